/*
 * Connects EditInfoActivity's layout to its fields and click handlers. bind looks up each id in
 * source and stores the cast view on the target. It also attaches a listener to five rows, each
 * built from this binder and the target; rl_gender gets a listener but no field. unbind nulls
 * exactly the eight fields that bind set, so afterwards the activity holds no view from this
 * layout.
 */
package com.brivofen.loreley.act;

import android.view.View;

import butterknife.ButterKnife;

import com.brivofen.bz.loreley.R;

// Generated code from Butter Knife. Do not modify!
public class EditInfoActivity$$ViewBinder<T extends EditInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout that lacks any of these ids fails here during binding
    // rather than leaving a null field. The string is the description used in that failure.
    view = finder.findRequiredView(source, R.id.rl_change_avatar, "field 'rlChangeAvatar' and method 'onClick'");
    target.rlChangeAvatar = finder.castView(view, R.id.rl_change_avatar, "field 'rlChangeAvatar'");
    view.setOnClickListener(
      new EditInfoAvatarClickListener(this, target));
    view = finder.findRequiredView(source, R.id.rl_edit_nickname, "field 'rlEditNickname' and method 'onClick'");
    target.rlEditNickname = finder.castView(view, R.id.rl_edit_nickname, "field 'rlEditNickname'");
    view.setOnClickListener(
      new EditInfoNicknameClickListener(this, target));
    view = finder.findRequiredView(source, R.id.rl_city, "field 'rlCity' and method 'onClick'");
    target.rlCity = finder.castView(view, R.id.rl_city, "field 'rlCity'");
    view.setOnClickListener(
      new EditInfoCityClickListener(this, target));
    // tv_city, tvSex, tvNickName and circleImageView are stored for display only and get no
    // listener.
    target.tv_city = finder.castView(finder.findRequiredView(source, R.id.tv_city, "field 'tv_city'"), R.id.tv_city, "field 'tv_city'");
    view = finder.findRequiredView(source, R.id.rl_interest_tag, "field 'rlInterestTag' and method 'onClick'");
    target.rlInterestTag = finder.castView(view, R.id.rl_interest_tag, "field 'rlInterestTag'");
    view.setOnClickListener(
      new EditInfoInterestTagClickListener(this, target));
    target.tvSex = finder.castView(finder.findRequiredView(source, R.id.tvSex, "field 'tvSex'"), R.id.tvSex, "field 'tvSex'");
    target.tvNickName = finder.castView(finder.findRequiredView(source, R.id.tvNickName, "field 'tvNickName'"), R.id.tvNickName, "field 'tvNickName'");
    target.circleImageView = finder.castView(finder.findRequiredView(source, R.id.circleImageView, "field 'circleImageView'"), R.id.circleImageView, "field 'circleImageView'");
    view = finder.findRequiredView(source, R.id.rl_gender, "method 'onClick'");
    view.setOnClickListener(
      new EditInfoGenderClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.rlChangeAvatar = null;
    target.rlEditNickname = null;
    target.rlCity = null;
    target.tv_city = null;
    target.rlInterestTag = null;
    target.tvSex = null;
    target.tvNickName = null;
    target.circleImageView = null;
  }
}
