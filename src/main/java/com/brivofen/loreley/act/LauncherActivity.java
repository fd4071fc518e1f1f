/*
 * Shows a three-page intro pager whose images depend on the app language and keeps a radio group
 * in step with the current page. A login or register click first obtains the phone-state
 * permission and then registers the device. The clicked button id is stored in pendingId, so the
 * permission result callback can resume the same action after the dialog closes. initData inflates
 * the layout, binds the views and binds the API service. initViewPager builds the pages and needs
 * the bound pager.
 */
package com.brivofen.loreley.act;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.brivofen.bz.loreley.LoreleyApp;
import com.brivofen.bz.loreley.R;
import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.bz.loreley.preferences.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class LauncherActivity extends NoTitleFragAct {

    @Bind(R.id.rg_viewpager_index)
    RadioGroup rgViewpagerIndex;
    @Bind(R.id.vp_launcher_pic)
    ViewPager vpLauncherPic;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.btn_register)
    Button btnRegister;

    /**
     * Id of the last accepted click, read again by onRequestPermissionsResult once the permission
     * dialog returns.
     */
    private int pendingId;
    private List<View> pageViews;

    private final int codeS=100;
    private final int codeT=101;
    private final int codeU=102;
    private final int codeV=103;

    public LauncherActivity() {
        // Both assignments set fields of the base class and hand each helper this activity.
        apiConnection=new LauncherServiceConnection(LauncherActivity.this);
        handler=new LauncherHandler(LauncherActivity.this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        anchorView=getLayoutInflater().inflate(R.layout.layout_activity_launcher, null);
        setContentView(anchorView);//在获取anchorView之后设置这个内容
        // Binding needs the content view already set, because the ids are looked up inside it.
        ButterKnife.bind(this);
        bindApiService();
    }

    final void initViewPager(){
        // pageViews must be filled before the adapter is attached, because getCount reads its
        // size.
        initPageViews();
        vpLauncherPic.setAdapter(new LauncherActivity.LauncherPagerAdapter());
        vpLauncherPic.setCurrentItem(0);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void releaseResources(){
    }

    @Override
    public boolean handleBackPressed(){
        return false;
    }

    @Override
    public boolean handleIntent(Intent intent){
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // request code used for the READ_PHONE_STATE permission
        if(requestCode == 25104814){
            // An empty result array counts as a denial and shows the toast.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                startSession(pendingId);
            } else {
                showToast(getResources().getString(R.string.please_allow_to_read_phone_status));
            }
        }else {
            // Other request codes are left to the base class.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Each page is the prebuilt view from pageViews, and that view also serves as its own key
     * object.
     */
    class LauncherPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // An identity check is enough because instantiateItem returns the page view itself as
            // the key.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is removed only from the container and stays in pageViews, so the same
            // instance is added again when the page returns.
            container.removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }
    }

    @OnPageChange(R.id.vp_launcher_pic)
    public void onPageSelected(int position){
        // Child index is taken to equal page index, and each child is cast to RadioButton;
        // checking one clears the group's other buttons.
        if (!((RadioButton) rgViewpagerIndex.getChildAt(position)).isChecked()) {
            ((RadioButton) rgViewpagerIndex.getChildAt(position)).setChecked(true);
        }
    }

    @Override
    @OnClick({R.id.btn_login,R.id.btn_register})
    public void onClick(View view){
        // pendingId changes only when the click passes this gate.
        if(AppUtils.isClickAllowed()){
            pendingId=view.getId();
            // Runtime permission checks apply only from API 23; older versions start the session
            // straight away.
            if (Build.VERSION.SDK_INT >= 23) {
                int permissionPhone = checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
                if (permissionPhone != PackageManager.PERMISSION_GRANTED) {
                    // The rationale toast is shown in addition to the request, not instead of it.
                    if(shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)){
                        showToast(getResources().getString(R.string.please_allow_to_read_phone_status));
                    }
                    requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE},25104814);
                } else {
                    startSession(pendingId);
                }
            } else {
                startSession(pendingId);
            }
        }
    }

    public int[] getGuideImages(){
        // The entries stay 0 when the language value is not 0, 1 or 2, since no default case fills
        // them.
        int[] list = new int[3];
        switch (LoreleyApp.getLanguage()){
            case 0:
                list[0] = R.mipmap.ic_launcher_cn_0;
                list[1] = R.mipmap.ic_launcher_cn_1;
                list[2] = R.mipmap.ic_launcher_cn_2;
                break;
            case 1:
                list[0] = R.mipmap.ic_launcher_tw_0;
                list[1] = R.mipmap.ic_launcher_tw_1;
                list[2] = R.mipmap.ic_launcher_tw_2;
                break;
            case 2:
                list[0] = R.mipmap.ic_launcher_us_0;
                list[1] = R.mipmap.ic_launcher_us_1;
                list[2] = R.mipmap.ic_launcher_us_2;
                break;
        }
        return list;
    }

    public void initPageViews() {
        pageViews = new ArrayList<View>();
        int[] imageArray = getGuideImages();
        // One page is inflated per image, in array order, so page i shows imageArray[i].
        for ( int i = 0; i < imageArray.length; i++) {
            View view = getLayoutInflater().inflate(R.layout.layout_item_launcher_viewpage, null);
            ImageView imageView = ((ImageView) view.findViewById(R.id.iv_guide));
            imageView.setImageResource(imageArray[i]);
            pageViews.add(view);
        }
    }

    public void startSession(int id){
        // Loading is shown before the asynchronous registerDevice. The callback receives the
        // clicked button id.
        showLoading(true);
        getApiService().registerDevice(LauncherActivity.class.getSimpleName(), new LauncherLoadCallback(LauncherActivity.this, id));
    }
}
