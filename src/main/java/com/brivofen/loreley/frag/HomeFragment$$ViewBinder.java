/*
 * Wires HomeFragment's view fields and listeners. For each view id, bind finds the required view
 * in source, casts it to the field's type and stores it on the target. The pager gets a
 * page-change listener that forwards selection and scroll-state changes to the fragment. The
 * start-or-pause and refresh views get click listeners built from this binder and the target.
 * unbind nulls each field that bind set but leaves the listeners attached to the views.
 */
package com.brivofen.loreley.frag;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.brivofen.bz.loreley.R;

/**
 * The type parameter lets this binder fill any subclass of HomeFragment, since it only touches
 * fields and methods that HomeFragment declares.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field, and any bound methods, so a failure to find the view
    // reports which binding it belongs to.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.vp_photo, "field 'vpPhoto', method 'onPageSelected', and method 'onPageScrollStateChanged'");
    target.vpPhoto = finder.castView(view, R.id.vp_photo, "field 'vpPhoto'");
    ((ViewPager) view).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      // Only selection and scroll-state changes reach the fragment; scroll offsets are dropped
      // here.
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override public void onPageSelected(int position) {
        target.onPageSelected(position);
      }

      @Override public void onPageScrollStateChanged(int state) {
        target.onPageScrollStateChanged(state);
      }
    });
    view = finder.findRequiredView(source, R.id.civ_avatar, "field 'civAvatar'");
    target.civAvatar = finder.castView(view, R.id.civ_avatar, "field 'civAvatar'");
    view = finder.findRequiredView(source, R.id.ivStartOrPause, "field 'ivStartOrPause' and method 'onClick'");
    target.ivStartOrPause = finder.castView(view, R.id.ivStartOrPause, "field 'ivStartOrPause'");
    // Both click views are described as bound to method 'onClick', which on the fragment switches
    // on the clicked view's id.
    view.setOnClickListener(new HomeStartOrPauseClickListener(this, target));
    view = finder.findRequiredView(source, R.id.rl_gallery, "field 'rlGallery'");
    target.rlGallery = finder.castView(view, R.id.rl_gallery, "field 'rlGallery'");
    view = finder.findRequiredView(source, R.id.iv_gender, "field 'ivGender'");
    target.ivGender = finder.castView(view, R.id.iv_gender, "field 'ivGender'");
    view = finder.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'onClick'");
    target.ivRefresh = finder.castView(view, R.id.iv_refresh, "field 'ivRefresh'");
    view.setOnClickListener(new HomeRefreshClickListener(this, target));
    view = finder.findRequiredView(source, R.id.wave, "field 'wave'");
    target.wave = finder.castView(view, R.id.wave, "field 'wave'");
    view = finder.findRequiredView(source, R.id.pbProgress, "field 'pbProgress'");
    target.pbProgress = finder.castView(view, R.id.pbProgress, "field 'pbProgress'");
    view = finder.findRequiredView(source, R.id.tvDurationTime, "field 'tvDurationTime'");
    target.tvDurationTime = finder.castView(view, R.id.tvDurationTime, "field 'tvDurationTime'");
    view = finder.findRequiredView(source, R.id.tvCurrentTime, "field 'tvCurrentTime'");
    target.tvCurrentTime = finder.castView(view, R.id.tvCurrentTime, "field 'tvCurrentTime'");
  }

  /**
   * Runs on view teardown from releaseViews through ButterKnife.unbind; the fragment must not
   * touch these fields afterwards.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvTime = null;
    target.tvCity = null;
    target.vpPhoto = null;
    target.civAvatar = null;
    target.ivStartOrPause = null;
    target.rlGallery = null;
    target.ivGender = null;
    target.ivRefresh = null;
    target.wave = null;
    target.pbProgress = null;
    target.tvDurationTime = null;
    target.tvCurrentTime = null;
  }
}
