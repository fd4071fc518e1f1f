/*
 * Shows the about screen: initData inflates the layout, sets a title bar with a back icon, then
 * hands off to initViews, which fills in the installed version name and a list of rows from the
 * aboutApp string array. Each row is drawn by CheckListAdapter with the ic_diction_right icon, and
 * row clicks go to an AboutAppItemListener that holds this activity. A back press and the title's
 * left layout both close the screen with a fade-to-right transition.
 */
package com.brivofen.loreley.act;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivofen.bz.loreley.R;
import com.brivofen.loreley.adapter.CheckListAdapter;
import com.brivofen.app.loreley.base.NoTitleFragAct;
import com.brivofen.bz.loreley.preferences.AppUtils;

public class AboutAppAct extends NoTitleFragAct {
    private ListView aboutListView;
    private String[] aboutItems;
    private CheckListAdapter aboutAdapter;

    private TextView versionNameView;

    @Override
    public void initData(Bundle savedInstanceState) {
        anchorView = getLayoutInflater().inflate(R.layout.lay_act_about_app, null);
        setContentView(anchorView);

        setupTitleBarDefault(R.id.titleView, true, null, R.mipmap.ic_back, true,
                getResources().getString(R.string.aboutApp), null, false, null, -1);

        initViews();
    }

    public void initViews() {
        aboutItems = getResources().getStringArray(R.array.aboutApp);

        versionNameView = (TextView) findViewById(R.id.tvVersionName);
        // If the lookup of this app's own package throws NameNotFoundException, the version view
        // keeps whatever text the layout gave it.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionNameView.setText(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            //ignore
        }

        // The adapter reads rows from the same aboutItems array loaded above, so the list shows
        // exactly the entries of that string array in order.
        aboutAdapter = new CheckListAdapter(getLayoutInflater(), aboutItems, null,
                R.mipmap.ic_diction_right,
                new AboutAppItemListener(this));

        aboutListView = (ListView) findViewById(R.id.listViewNoDivider);
        aboutListView.setAdapter(aboutAdapter);
    }

    @Override
    public void releaseResources() {
    }

    @Override
    public boolean handleBackPressed() {
        finishWithTransition(NoTitleFragAct.TransitionType.FADE2RIGHT, true);
        // Returning true reports the back press as handled here, because the finish with its
        // transition has already been started.
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent) {
        return false;
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onClick(View v) {
        // Any click, including the title's left layout, is dropped when AppUtils.isClickAllowed
        // returns false.
        if (!AppUtils.isClickAllowed()) {
            return;
        }

        switch (v.getId()) {
            case R.id.llTitleLeft:
                finishWithTransition(NoTitleFragAct.TransitionType.FADE2RIGHT, true);
                break;
        }
    }
}
