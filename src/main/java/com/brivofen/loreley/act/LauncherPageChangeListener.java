/*
 * ViewPager listener that passes only the selected page index to the activity's onPageSelected;
 * scroll offsets and scroll state changes are ignored.
 */
package com.brivofen.loreley.act;

import android.support.v4.view.ViewPager;

class LauncherPageChangeListener implements ViewPager.OnPageChangeListener {
    final LauncherActivity$$ViewBinder binder;
    final LauncherActivity activity;

    LauncherPageChangeListener(LauncherActivity$$ViewBinder binder, LauncherActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Called with the new index, for example 2 after a swipe from page 1 to page 2.
        activity.onPageSelected(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
