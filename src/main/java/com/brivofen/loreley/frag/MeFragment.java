/*
 * Shows the user profile (name, like and photo counts, daily sign label, avatar) in a pull-to-zoom
 * scroll view and routes taps to other screens. createContentView inflates the layout, binds
 * fields inside the scroll view, builds the two avatar display options and calls loadUserInfo.
 * loadUserInfo asks the API service for the profile at most once until refresh clears the
 * requested flag. showUserInfo fills the bound views from a given profile or from the
 * application's stored one. Screens opened for a result come back through handleActivityResult,
 * which may redraw the profile, clear the host's fragments or start an avatar upload.
 */
package com.brivofen.loreley.frag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivofen.bz.loreley.LoreleyApp;
import com.brivofen.bz.loreley.R;
import com.brivofen.loreley.data.UserProfile;
import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;
import com.brivofen.loreley.act.CollectListActivity;
import com.brivofen.loreley.act.ExchangeRecordActivity;
import com.brivofen.loreley.act.LikeListForUserActivity;
import com.brivofen.loreley.act.LocalImageDirSelectAct;
import com.brivofen.loreley.act.MainActivity;
import com.brivofen.loreley.act.PhotoListActivity;
import com.brivofen.loreley.act.SettingActivity;
import com.brivofen.loreley.act.SignActivity;
import com.brivofen.app.loreley.base.BaseFragment;
import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.bz.loreley.preferences.AppUtils;
import com.brivofen.bz.loreley.preferences.PreferenceUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class MeFragment extends BaseFragment {
    /**
     * TAG also serves as the request tag passed to profileGet.
     */
    public static String TAG = MeFragment.class.getSimpleName();
    @Bind(R.id.tv_photo_count)
    TextView tvPhotoCount;// 照片统计
    @Bind(R.id.ll_photo)
    LinearLayout llPhoto;// 照片

    @Bind(R.id.tv_nice_count)
    TextView tvNiceCount;// 点赞统计
    @Bind(R.id.ll_nice)
    LinearLayout llNice;// 点赞

    @Bind(R.id.tv_name)
    TextView tvName;// 昵称
    @Bind(R.id.civ_avatar)
    CircleImageView civAvatar;// 头像

    @Bind(R.id.rl_sign)
    RelativeLayout rlSign;// 每日打卡

    @Bind(R.id.rl_new_friend)
    RelativeLayout rlNewFriend;// 身边的陌生人

    @Bind(R.id.rl_exchange_detail)
    RelativeLayout rlExchangeDetail;// 收益列表

    @Bind(R.id.rl_collection)
    RelativeLayout rlCollection;// 喜欢

    @Bind(R.id.rl_setting)
    RelativeLayout rlSetting;// 设置
    @Bind(R.id.tv_daily_sign)
    TextView mTvDailySign;

    /**
     * pullZoomView is the container ButterKnife binds against.
     */
    private PullToZoomScrollViewEx pullZoomView;
    /**
     * The two option sets differ only in the placeholder shown for an empty URI or a failed load.
     * showUserInfo picks one of them by gender.
     */
    private DisplayImageOptions femaleOptions, maleOptions;
    /**
     * The request codes are consecutive: settings 10000, sign 10001, avatar crop 10002.
     * handleActivityResult switches on them.
     */
    private final int REQUEST_SETTING = 10000;
    private final int REQUEST_SIGN = REQUEST_SETTING + 1;
    private final int REQUEST_AVATAR_CROP = REQUEST_SIGN + 1;
    private final int MSG_USER_INFO_LOADED = 500;
    private final int MSG_USER_INFO_ERROR = MSG_USER_INFO_LOADED + 1;

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public void parseArguments(Bundle bundle) {
    }

    @Override
    public void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_fragment_me, null);
        pullZoomView = (PullToZoomScrollViewEx) rootView.findViewById(R.id.scrollView);
        pullZoomView.setOnPullZoomListener(new PullZoomListener(this));
        // Because binding runs against pullZoomView rather than rootView, every @Bind view must
        // sit inside the scroll view.
        ButterKnife.bind(this, pullZoomView);
        femaleOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).showImageForEmptyUri(R.mipmap.ic_female_default)
                .showImageOnFail(R.mipmap.ic_female_default).build();
        maleOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).showImageForEmptyUri(R.mipmap.ic_male_default)
                .showImageOnFail(R.mipmap.ic_male_default).build();
        // This call runs last, after the fields are bound. Because requested is not reset here, a
        // second createContentView on the same instance sends no new request unless refresh ran
        // first.
        loadUserInfo();
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent result) {
        // Only the three request codes are handled. Any other code falls through the switch and
        // changes nothing.
        switch (requestCode) {
            case REQUEST_SETTING:
                // A settings result with any code other than these two leaves the screen as it is.
                if (resultCode == 528003) {
                    // Passing null makes showUserInfo take the application's stored profile
                    // instead of a freshly fetched one.
                    showUserInfo(null);
                } else if (resultCode == 528002) {
                    ((MainActivity) getActivity()).stopPlaybackIfNeeded();
                    ((MainActivity) getActivity()).clearFragments();
                }
                break;
            case REQUEST_SIGN:
                if (resultCode == Activity.RESULT_OK) {
                    showUserInfo(null);
                }
                break;
            case REQUEST_AVATAR_CROP:
                if (resultCode == Activity.RESULT_OK) {
                    // The crop screen returns its output file path under "outFilePath", and that
                    // path is what uploadAvatar sends.
                    String photoPath = result.getStringExtra("outFilePath");
                    uploadAvatar(photoPath);
                }
        }
    }

    @Override
    public void releaseViews() {
        ButterKnife.unbind(this);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    @OnClick({R.id.rl_sign, R.id.ll_nice, R.id.rl_new_friend, R.id.rl_exchange_detail, R.id.rl_collection, R.id.rl_setting, R.id.ll_photo, R.id.civ_avatar})
    public void onClick(View v) {
        // Every case opens another screen and then calls finishWithTransition(FADE2LEFT, false) on
        // the host, so the host must be a NoTitleFragAct. Ids not listed in @OnClick never reach
        // this switch.
        switch (v.getId()) {
            case R.id.civ_avatar:
                // The picker is asked to crop to 300 by 300, and its result comes back through
                // REQUEST_AVATAR_CROP.
                Intent photoIntent = new Intent(getActivity(), LocalImageDirSelectAct.class);
                photoIntent.putExtra("isNeedCut", true);
                photoIntent.putExtra("showTitleRight", true);
                photoIntent.putExtra("cutWidth", 300);
                photoIntent.putExtra("cutHeight", 300);
                startActivityForResult(photoIntent, REQUEST_AVATAR_CROP);
                ((NoTitleFragAct) getActivity()).finishWithTransition(NoTitleFragAct.TransitionType.FADE2LEFT, false);
                break;
            case R.id.ll_nice:
                startActivity(new Intent(getActivity(), LikeListForUserActivity.class));
                ((NoTitleFragAct) getActivity()).finishWithTransition(NoTitleFragAct.TransitionType.FADE2LEFT, false);
                break;
            case R.id.rl_sign:
                AppUtils.trackEvent(getActivity(), "MineFrag_tvSign", null, null);
                // Only the sign, settings and avatar screens are started for a result. The other
                // screens return nothing here.
                startActivityForResult(new Intent(getActivity(), SignActivity.class), REQUEST_SIGN);
                ((NoTitleFragAct) getActivity()).finishWithTransition(NoTitleFragAct.TransitionType.FADE2LEFT, false);
                break;
            case R.id.rl_new_friend:// 身边的陌生人
                Intent newFriendIntent = new Intent(getActivity(), CollectListActivity.class);
                // New friends and likes open the same CollectListActivity. The isNewFriendList
                // extra, true here and false for rl_collection, selects the list.
                newFriendIntent.putExtra("isNewFriendList", true);
                startActivity(newFriendIntent);
                ((NoTitleFragAct) getActivity()).finishWithTransition(NoTitleFragAct.TransitionType.FADE2LEFT, false);
                break;
            case R.id.rl_exchange_detail:
                startActivity(new Intent(getActivity(), ExchangeRecordActivity.class));
                ((NoTitleFragAct) getActivity()).finishWithTransition(NoTitleFragAct.TransitionType.FADE2LEFT, false);
                break;
            case R.id.rl_collection:// 喜欢
                Intent likeIntent = new Intent(getActivity(), CollectListActivity.class);
                likeIntent.putExtra("isNewFriendList", false);
                startActivity(likeIntent);
                ((NoTitleFragAct) getActivity()).finishWithTransition(NoTitleFragAct.TransitionType.FADE2LEFT, false);
                break;
            case R.id.rl_setting:// 设置
                AppUtils.trackEvent(getActivity(), "MineFrag_llTitleRight", null, null);
                startActivityForResult(new Intent(getActivity(), SettingActivity.class), REQUEST_SETTING);
                ((NoTitleFragAct) getActivity()).finishWithTransition(NoTitleFragAct.TransitionType.FADE2LEFT, false);
                break;
            case R.id.ll_photo:
                getActivity().startActivity(new Intent(getActivity(), PhotoListActivity.class));
                ((NoTitleFragAct) getActivity()).finishWithTransition(NoTitleFragAct.TransitionType.FADE2LEFT, false);
                break;
        }
    }

    public void showUserInfo(UserProfile profile) {
        // A null profile, as passed after a settings or sign result, is replaced by the
        // application's copy from getUserProfile(true). If that copy is also null, no view
        // changes.
        if (profile == null) {
            profile = ((LoreleyApp) getActivity().getApplication()).getUserProfile(true);
        }
        if (profile != null) {
            tvName.setText(profile.getNickname());
            tvNiceCount.setText(String.valueOf(profile.getLikesCount()));
            tvPhotoCount.setText(String.valueOf(profile.getPhotosCount()));
            // Only the exact string "no" shows the daily sign label; any other value hides it.
            if (profile.getIsSignedIn().equals("no")) {
                mTvDailySign.setVisibility(View.VISIBLE);
            } else {
                mTvDailySign.setVisibility(View.GONE);
            }
            // The male check reads gender from the profile, but the female check reads it from
            // stored preferences. The avatar URL always comes from preferences. If neither branch
            // matches, the avatar is left unchanged. An empty stored URL shows that gender's
            // default image through showImageForEmptyUri.
            if (profile.getGender().equals("male")) {
                ImageLoader.getInstance().displayImage(PreferenceUtils.getString(getContext(), "spNameUser", "avatar_thumb_url", ""), civAvatar, maleOptions);
            } else if (PreferenceUtils.getString(getContext(), "spNameUser", "gender", "").equals("female")) {
                ImageLoader.getInstance().displayImage(PreferenceUtils.getString(getContext(), "spNameUser", "avatar_thumb_url", ""), civAvatar, femaleOptions);
            }
        }
    }

    /**
     * Set by the first loadUserInfo call; only refresh clears it for a new fetch.
     */
    boolean requested = false;

    /**
     * Fetches the profile again, e.g. after a change made on another screen.
     */
    public void refresh() {
        requested = false;
        loadUserInfo();
    }

    public void loadUserInfo() {
        // The flag is set before the request goes out, so repeated calls while a response is
        // pending still send only one request.
        if (!requested) {
            requested = true;
            ((NoTitleFragAct) getActivity()).getApiService().profileGet(TAG, new UserInfoCallback(this));
        }
    }

    Handler handler = new MeHandler(this);

    /**
     * Shows the host's loading state, then sends profileSet tagged "profileset" with the cropped
     * file path and two empty strings. The callback receives both this fragment and the path.
     */
    public void uploadAvatar(String photoPath) {
        ((NoTitleFragAct) getActivity()).showLoading(false);
        ((NoTitleFragAct) getActivity()).getApiService().profileSet("profileset", photoPath, "", "", new AvatarUploadCallback(this, photoPath));
    }
}
