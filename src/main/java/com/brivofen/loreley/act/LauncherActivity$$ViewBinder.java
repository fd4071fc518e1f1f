/*
 * Binds the launcher activity's view fields by id, sends its pager's page changes and both button
 * clicks back to the activity, and clears those fields on unbind. bind must run after the layout
 * exists, because each lookup searches source for a view that is required to be there.
 */
package com.brivofen.loreley.act;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivofen.bz.loreley.R;

public class LauncherActivity$$ViewBinder<T extends LauncherActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops binding with the quoted field description if the id is absent from
    // the layout.
    view = finder.findRequiredView(source, R.id.rg_viewpager_index, "field 'rgViewpagerIndex'");
    target.rgViewpagerIndex = finder.castView(view, R.id.rg_viewpager_index, "field 'rgViewpagerIndex'");
    view = finder.findRequiredView(source, R.id.vp_launcher_pic, "field 'vpLauncherPic' and method 'onPageSelected'");
    target.vpLauncherPic = finder.castView(view, R.id.vp_launcher_pic, "field 'vpLauncherPic'");
    ((ViewPager) view).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrollStateChanged(int p0) {
      }

      @Override public void onPageScrolled(int p0, float p1, int p2) {
      }

      @Override public void onPageSelected(int p0) {
        target.onPageSelected(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    // Both buttons forward to the same onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.rgViewpagerIndex = null;
    target.vpLauncherPic = null;
    target.btnLogin = null;
    target.btnRegister = null;
  }
}
