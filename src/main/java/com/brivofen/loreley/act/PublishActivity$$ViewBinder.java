/*
 * Wires PublishActivity's eleven view fields to views in its layout and routes clicks on three of
 * them to the activity. bind finds each id under source, casts it to the field's type and stores
 * it. For rl_add_tag, rl_music_style and btn_publish, bind also sets a listener that calls
 * target.onClick with the clicked view. unbind sets all eleven fields back to null.
 */
package com.brivofen.loreley.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivofen.bz.loreley.R;

public class PublishActivity$$ViewBinder<T extends PublishActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final so the anonymous click listeners below can still call onClick on it after bind
   * returns.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error built from the description string when the id is
    // missing, so every id listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.et_description, "field 'etDescription'");
    target.etDescription = finder.castView(view, R.id.et_description, "field 'etDescription'");
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
    // The description names both the field and the onClick method, since this view serves both.
    view = finder.findRequiredView(source, R.id.rl_add_tag, "field 'rlAddTag' and method 'onClick'");
    target.rlAddTag = finder.castView(view, R.id.rl_add_tag, "field 'rlAddTag'");
    // Clicks pass through DebouncingOnClickListener, which ignores repeat clicks in quick
    // succession. onClick then also applies AppUtils.isClickAllowed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_music_style, "field 'rlMusicStyle' and method 'onClick'");
    // The listener is set on view, which is the same object just stored in rlMusicStyle, so each
    // clickable id gets one lookup plus one listener.
    target.rlMusicStyle = finder.castView(view, R.id.rl_music_style, "field 'rlMusicStyle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_publish, "field 'btnPublish' and method 'onClick'");
    target.btnPublish = finder.castView(view, R.id.btn_publish, "field 'btnPublish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_music_type, "field 'mTvMusicType'");
    target.mTvMusicType = finder.castView(view, R.id.tv_music_type, "field 'mTvMusicType'");
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'mTvTag'");
    target.mTvTag = finder.castView(view, R.id.tv_tag, "field 'mTvTag'");
    view = finder.findRequiredView(source, R.id.cbQQ, "field 'cbQQ'");
    target.cbQQ = finder.castView(view, R.id.cbQQ, "field 'cbQQ'");
    view = finder.findRequiredView(source, R.id.cbQzone, "field 'cbQzone'");
    target.cbQzone = finder.castView(view, R.id.cbQzone, "field 'cbQzone'");
    view = finder.findRequiredView(source, R.id.cbWechat, "field 'cbWechat'");
    target.cbWechat = finder.castView(view, R.id.cbWechat, "field 'cbWechat'");
    view = finder.findRequiredView(source, R.id.cbWechatCircle, "field 'cbWechatCircle'");
    target.cbWechatCircle = finder.castView(view, R.id.cbWechatCircle, "field 'cbWechatCircle'");
  }

  /**
   * Every field set in bind is cleared here, so these fields are null after unbind.
   */
  @Override public void unbind(T target) {
    target.etDescription = null;
    target.ivPhoto = null;
    target.rlAddTag = null;
    target.rlMusicStyle = null;
    target.btnPublish = null;
    target.mTvMusicType = null;
    target.mTvTag = null;
    target.cbQQ = null;
    target.cbQzone = null;
    target.cbWechat = null;
    target.cbWechatCircle = null;
  }
}
