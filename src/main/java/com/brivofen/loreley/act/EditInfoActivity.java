/*
 * Shows and edits the user profile held by the application: avatar, nickname, city and gender.
 * Tapping the avatar, nickname, city or gender row starts a child screen for result and leaves
 * this one with a left fade. handleActivityResult routes each result by request code. Avatar and
 * city results are uploaded through apiService.profileSet, while nickname and gender results
 * refresh a text view from the application profile or from preferences. The constructor installs
 * the service connection and handler before initData binds the API service. releaseResources
 * undoes the service binding and the view binding and releases the avatar bitmap.
 */
package com.brivofen.loreley.act;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivofen.bz.loreley.LoreleyApp;
import com.brivofen.bz.loreley.R;
import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.loreley.data.UserProfile;
import com.brivofen.loreley.db.LocationDb;
import com.brivofen.bz.loreley.preferences.AppUtils;
import com.brivofen.bz.loreley.preferences.PreferenceUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class EditInfoActivity extends NoTitleFragAct {
    @Bind(R.id.rl_change_avatar)
    RelativeLayout              rlChangeAvatar;
    @Bind(R.id.rl_edit_nickname)
    RelativeLayout              rlEditNickname;
    @Bind(R.id.rl_city)           RelativeLayout              rlCity;
    @Bind(R.id.tv_city)           TextView                    tv_city;
    @Bind(R.id.rl_interest_tag)   RelativeLayout              rlInterestTag;
    @Bind(R.id.tvSex)             TextView                    tvSex;
    @Bind(R.id.tvNickName)        TextView                    tvNickName;
    @Bind(R.id.circleImageView)   CircleImageView             circleImageView;
    /**
     * Released by recycleAvatarBitmap, which releaseResources calls; it is null when no bitmap is
     * held.
     */
    private Bitmap                                            avatarBitmap;
    private DisplayImageOptions displayOptions;


    /**
     * Passed to startActivityForResult in onClick and matched in handleActivityResult, one code
     * per child screen so their results can be told apart.
     */
    private final int requestAvatar = 100;
    private final int requestNickname = 101;
    private final int requestCity = 102;
    private final int requestGender = 103;
    private final int requestCode500 = 500;
    private final int requestCode501 = 501;
    private final int requestCode600 = 600;
    private final int requestCode601 = 601;


    /**
     * Both objects exist from construction, so they are in place before initData calls
     * bindApiService.
     */
    public EditInfoActivity(){
        apiConnection = new EditInfoServiceConnection(this);
        handler = new EditInfoHandler(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 设置内容视图
        anchorView = getLayoutInflater().inflate(R.layout.layout_activity_edit_info, null);
        setContentView(anchorView);

        // 默认标题设置
        setupTitleBarDefault(R.id.titleView,
                true, null, R.mipmap.ic_back,
                true, getResources().getString(R.string.editInfo),
                null, false, null, -1);

        // 服务连接
        bindApiService();

    }

    /**
     * Builds display options that show ic_image_default for an empty URI, then fills the views
     * from the application profile; a null profile leaves the views unchanged. The avatar load is
     * skipped for an empty or null URL. Any gender other than exactly "male", including a
     * differently cased value, shows the female label.
     */
    public void showUserProfile() {
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.ic_image_default).build();
        UserProfile p = ((LoreleyApp)getApplication()).getUserProfile(false);
        if ( p != null){
            if (!TextUtils.isEmpty(p.getAvatarUrl())) {
                ImageLoader.getInstance().displayImage(p.getAvatarUrl(), circleImageView,displayOptions);
            }

            tvNickName.setText(p.getNickname());
            tv_city.setText(p.getCity());
            if (p.getGender().equals("male")) {
                tvSex.setText(getResources().getString(R.string.male));          }
            else{
                tvSex.setText(getResources().getString(R.string.female));          }
        }



    }

    @Override
    public void releaseResources() {
        // 取消服务绑定
        unbindServices();

        // 解除View绑定
        ButterKnife.unbind(this);

        // 回收头像缓存
        recycleAvatarBitmap();
    }

    @Override
    public boolean handleBackPressed() {
        // Back leaves with FADE2RIGHT and true, while every forward navigation in onClick uses
        // FADE2LEFT and false.
        finishWithTransition(NoTitleFragAct.TransitionType.FADE2RIGHT, true);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent) {
        return false;
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every child result as this activity's own result, whatever its request code,
        // before any branch runs.
        setResult(resultCode, data);
        switch (requestCode) {
            case requestAvatar:
                if (resultCode == RESULT_OK) {
                    // The child screen returns the chosen image's path under "outFilePath", which
                    // is uploaded as the new avatar.
                    String  imagePath  = data.getStringExtra("outFilePath");
                    uploadAvatar(imagePath);
                }
                break;
            case requestNickname:
                if (resultCode == RESULT_OK) {
                    // Rereads the profile from the application instead of reading the returned
                    // intent.
                    UserProfile  mUser =  ((LoreleyApp) getApplication()).getUserProfile(false);
                    tvNickName.setText(mUser.getNickname());

                }
                break;
            case requestCity:
                if (resultCode == RESULT_OK) {
                    // Each element is cast to LocationDb, and its name is appended to sbLoc
                    // followed by '|'.
                    Parcelable[] selectCity = data.getParcelableArrayExtra("resultLocation");
                    List<LocationDb> temCity = new ArrayList<LocationDb>();
                    StringBuilder sbLoc = new StringBuilder();
                    for (int i = 0; i < selectCity.length; i++) {
                        temCity.add((LocationDb) selectCity[i]);
                        sbLoc.append(temCity.get(i).getName()).append('|');
                    }
                    // Only the last entry's name is saved. For a returned array of locations A
                    // then B, updateCity receives B's name.
                    String city = temCity.get(temCity.size()-1).getName();
                    updateCity(city);
                }
                break;
            case requestGender:
                if (resultCode == RESULT_OK) {
                    // Reads "gender" from the "spNameUser" preferences; a missing value defaults
                    // to "female", and anything except "male" shows the female label.
                    String sex =  PreferenceUtils.getString(EditInfoActivity.this, "spNameUser", "gender" , "female");
                    if ( sex.equals("male")){
                        tvSex.setText(getResources().getString(R.string.male));
                    }else{
                        tvSex.setText(getResources().getString(R.string.female));
                    }

                }
                break;
            default:
                break;
        }
    }

    @OnClick({
            R.id.rl_change_avatar,
            R.id.rl_edit_nickname,
            R.id.rl_city,
            R.id.rl_gender,
            R.id.rl_interest_tag
    })
    @Override
    public void onClick(View v) {
        // Drops the click entirely when AppUtils.isClickAllowed returns false.
        if (!AppUtils.isClickAllowed()) {
            return;
        }

        switch (v.getId()) {
            case R.id.rl_change_avatar:
                // Starts LocalImageDirSelectAct with isNeedCut set and a 300 by 300 cutWidth and
                // cutHeight; its result returns under requestAvatar.
                Intent intentSelectAvatar = new Intent(this, LocalImageDirSelectAct.class);
                intentSelectAvatar.putExtra("isNeedCut", true);
                intentSelectAvatar.putExtra("showTitleRight", true);
                intentSelectAvatar.putExtra("cutWidth", 300);
                intentSelectAvatar.putExtra("cutHeight", 300);
                // 选择头像
                startActivityForResult(intentSelectAvatar, requestAvatar);
                finishWithTransition(NoTitleFragAct.TransitionType.FADE2LEFT, false);
                break;
            case R.id.rl_edit_nickname:
                Intent intent = new Intent(this,EditNicknameActivity.class);
                startActivityForResult(intent, requestNickname);
                finishWithTransition(NoTitleFragAct.TransitionType.FADE2LEFT, false);
                break;
            case R.id.rl_city:
                Intent intentCity = new Intent(this, LocationSelectAct.class);
                startActivityForResult(intentCity, requestCity);
                finishWithTransition(NoTitleFragAct.TransitionType.FADE2LEFT, false);
                break;
            case R.id.rl_gender:
                Intent intentGender = new Intent(this, EditGenderActivity.class);
                startActivityForResult(intentGender, requestGender);
                finishWithTransition(NoTitleFragAct.TransitionType.FADE2LEFT, false);
                break;
            case R.id.llTitleLeft:
                finishWithTransition(NoTitleFragAct.TransitionType.FADE2RIGHT, true);
                break;
        }
    }

    /**
     * Recycles only a bitmap that is not already recycled, then drops the reference, so repeated
     * calls do nothing.
     */
    public void recycleAvatarBitmap() {
        if (avatarBitmap != null) {
            if (!avatarBitmap.isRecycled()) {
                avatarBitmap.recycle();
            }
            avatarBitmap = null;
        }
    }

    /**
     * Shows loading, then calls profileSet with imagePath in the second string slot and empty
     * strings in the third and fourth. The callback also receives imagePath.
     */
    public void uploadAvatar(String imagePath) {
            // 显示保存进度
            showLoading(false);
            // 保存数据
            apiService.profileSet("profileset", imagePath, "", "", new EditInfoSaveCallback(EditInfoActivity.this, imagePath));
    }
    /**
     * Works like uploadAvatar but puts the city in the fourth string slot and leaves the second
     * and third empty.
     */
    public void updateCity(String city){
            // 显示保存进度
            showLoading(false);
            // 保存数据
            apiService.profileSet("profileset", "", "", city, new EditInfoCityCallback(EditInfoActivity.this));
    }
}
