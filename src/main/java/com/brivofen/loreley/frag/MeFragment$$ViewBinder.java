/*
 * Binds the views of MeFragment's layout to its fields and wires their click listeners, for
 * ButterKnife to call with the fragment as target. bind looks up each id under source, casts the
 * view into the matching field, and for the eight clickable views attaches a listener built from
 * this binder and the target. unbind later nulls the same twelve fields. bind must run before the
 * fragment reads any of these fields.
 */
package com.brivofen.loreley.frag;

import android.view.View;

import butterknife.ButterKnife;

import com.brivofen.bz.loreley.R;

public class MeFragment$$ViewBinder<T extends MeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the given description when the id is absent, so
    // every view listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.tv_photo_count, "field 'tvPhotoCount'");
    target.tvPhotoCount = finder.castView(view, R.id.tv_photo_count, "field 'tvPhotoCount'");
    // One lookup serves both the field and the click listener, which is why the description names
    // both.
    view = finder.findRequiredView(source, R.id.ll_photo, "field 'llPhoto' and method 'onClick'");
    target.llPhoto = finder.castView(view, R.id.ll_photo, "field 'llPhoto'");
    view.setOnClickListener(
      new PhotoClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.tv_nice_count, "field 'tvNiceCount'");
    target.tvNiceCount = finder.castView(view, R.id.tv_nice_count, "field 'tvNiceCount'");
    view = finder.findRequiredView(source, R.id.ll_nice, "field 'llNice' and method 'onClick'");
    target.llNice = finder.castView(view, R.id.ll_nice, "field 'llNice'");
    view.setOnClickListener(
      new NiceClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.civ_avatar, "field 'civAvatar' and method 'onClick'");
    target.civAvatar = finder.castView(view, R.id.civ_avatar, "field 'civAvatar'");
    view.setOnClickListener(
      new AvatarClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.rl_sign, "field 'rlSign' and method 'onClick'");
    target.rlSign = finder.castView(view, R.id.rl_sign, "field 'rlSign'");
    view.setOnClickListener(
      new SignClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.rl_new_friend, "field 'rlNewFriend' and method 'onClick'");
    target.rlNewFriend = finder.castView(view, R.id.rl_new_friend, "field 'rlNewFriend'");
    view.setOnClickListener(
      new NewFriendClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.rl_exchange_detail, "field 'rlExchangeDetail' and method 'onClick'");
    target.rlExchangeDetail = finder.castView(view, R.id.rl_exchange_detail, "field 'rlExchangeDetail'");
    view.setOnClickListener(
      new ExchangeDetailClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.rl_collection, "field 'rlCollection' and method 'onClick'");
    target.rlCollection = finder.castView(view, R.id.rl_collection, "field 'rlCollection'");
    view.setOnClickListener(
      new CollectionClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.rl_setting, "field 'rlSetting' and method 'onClick'");
    target.rlSetting = finder.castView(view, R.id.rl_setting, "field 'rlSetting'");
    view.setOnClickListener(
      new SettingClickListener(this, target)
    );
    // mTvDailySign gets no listener. It is bound last, so a missing earlier view stops bind before
    // this field is set.
    view = finder.findRequiredView(source, R.id.tv_daily_sign, "field 'mTvDailySign'");
    target.mTvDailySign = finder.castView(view, R.id.tv_daily_sign, "field 'mTvDailySign'");
  }

  /**
   * Fields are nulled in the same order bind set them. The listeners attached in bind are not
   * removed here.
   */
  @Override public void unbind(T target) {
    target.tvPhotoCount = null;
    target.llPhoto = null;
    target.tvNiceCount = null;
    target.llNice = null;
    target.tvName = null;
    target.civAvatar = null;
    target.rlSign = null;
    target.rlNewFriend = null;
    target.rlExchangeDetail = null;
    target.rlCollection = null;
    target.rlSetting = null;
    target.mTvDailySign = null;
  }
}
