/*
 * Connects PhotoDetailActivity's annotated view fields to the views of its layout, and later
 * detaches them. bind goes through the ids in a fixed order. For each id it looks the view up in
 * source through the ButterKnife Finder, casts it to the field's type and stores it on target. For
 * the seven ids that also appear in the activity's @OnClick list, it attaches a listener object
 * that receives both this binder and target. unbind sets the same twenty-three fields back to
 * null.
 */
package com.brivofen.loreley.act;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivofen.bz.loreley.R;
import com.brivofen.bz.loreley.view.likeanimation.LikeButtonView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * T is bounded by PhotoDetailActivity so the binder can assign the activity's package-private view
 * fields directly, which works only because both classes share this package.
 */
public class PhotoDetailActivity$$ViewBinder<T extends PhotoDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Precondition: source must already hold the activity's layout, because findRequiredView
     * throws when an id is missing instead of returning null. The quoted description names the
     * field, and the method where there is one, so the failure message says which binding broke.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A single local view variable is reused for every lookup, so each lookup, cast and
        // listener call must stay together, in that order.
        view = finder.findRequiredView(source, R.id.lbv_like, "field 'ivNice'");
        target.ivNice = finder.castView(view, R.id.lbv_like, "field 'ivNice'");
        view = finder.findRequiredView(source, R.id.tv_nice_count, "field 'tvNiceCount'");
        target.tvNiceCount = finder.castView(view, R.id.tv_nice_count, "field 'tvNiceCount'");
        // Ids whose description also mentions method 'onClick' are the clickable ones; their
        // listener has to be attached before view is reassigned by the next lookup.
        view = finder.findRequiredView(source, R.id.ll_nice, "field 'llNice' and method 'onClick'");
        target.llNice = finder.castView(view, R.id.ll_nice, "field 'llNice'");
        // Every click listener is built with this binder and the target activity. A new clickable
        // view needs its lookup, cast and listener here, and its id in the activity's @OnClick
        // list and onClick switch.
        view.setOnClickListener(new PhotoDetailNiceClickListener(this, target));
        view = finder.findRequiredView(source, R.id.ll_exchange, "field 'llExchange' and method 'onClick'");
        target.llExchange = finder.castView(view, R.id.ll_exchange, "field 'llExchange'");
        view.setOnClickListener(new PhotoDetailExchangeClickListener(this, target));
        view = finder.findRequiredView(source, R.id.ll_chat, "field 'llChat' and method 'onClick'");
        target.llChat = finder.castView(view, R.id.ll_chat, "field 'llChat'");
        view.setOnClickListener(new PhotoDetailChatClickListener(this, target));
        view = finder.findRequiredView(source, R.id.tvCurrentTime, "field 'tvCurrentTime'");
        target.tvCurrentTime = finder.castView(view, R.id.tvCurrentTime, "field 'tvCurrentTime'");
        view = finder.findRequiredView(source, R.id.tvDurationTime, "field 'tvDurationTime'");
        target.tvDurationTime = finder.castView(view, R.id.tvDurationTime, "field 'tvDurationTime'");
        view = finder.findRequiredView(source, R.id.pbProgress, "field 'pbProgress'");
        target.pbProgress = finder.castView(view, R.id.pbProgress, "field 'pbProgress'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.iv_sex, "field 'ivSex'");
        target.ivSex = finder.castView(view, R.id.iv_sex, "field 'ivSex'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.rl_detail, "field 'rlDetail'");
        target.rlDetail = finder.castView(view, R.id.rl_detail, "field 'rlDetail'");
        view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
        target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
        view = finder.findRequiredView(source, R.id.civ_avatar, "field 'civAvatar'");
        target.civAvatar = finder.castView(view, R.id.civ_avatar, "field 'civAvatar'");
        view = finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'");
        target.tvDescription = finder.castView(view, R.id.tv_description, "field 'tvDescription'");
        view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
        target.tvTag = finder.castView(view, R.id.tv_tag, "field 'tvTag'");
        // ll_nice_record is bound only as a container; the activity fills it with liker avatars at
        // run time, while tv_nice_record below is the clickable part.
        view = finder.findRequiredView(source, R.id.ll_nice_record, "field 'llNiceRecord'");
        target.llNiceRecord = finder.castView(view, R.id.ll_nice_record, "field 'llNiceRecord'");
        view = finder.findRequiredView(source, R.id.tv_nice_record, "field 'tvNiceRecord' and method 'onClick'");
        target.tvNiceRecord = finder.castView(view, R.id.tv_nice_record, "field 'tvNiceRecord'");
        view.setOnClickListener(new PhotoDetailNiceRecordClickListener(this, target));
        view = finder.findRequiredView(source, R.id.tv_change_nice_count, "field 'mTvChangeNiceCount'");
        target.mTvChangeNiceCount = finder.castView(view, R.id.tv_change_nice_count, "field 'mTvChangeNiceCount'");
        view = finder.findRequiredView(source, R.id.ll_bottom_button, "field 'mLlBottomButton'");
        target.mLlBottomButton = finder.castView(view, R.id.ll_bottom_button, "field 'mLlBottomButton'");
        // The last three bindings are the playback bar's controls. In the activity's onClick
        // switch, their ids start or stop audio, show the bar and hide the bar respectively.
        view = finder.findRequiredView(source, R.id.iv_music_bar_play, "field 'mIvMusicBarPlay' and method 'onClick'");
        target.mIvMusicBarPlay = finder.castView(view, R.id.iv_music_bar_play, "field 'mIvMusicBarPlay'");
        view.setOnClickListener(new PhotoDetailMusicBarPlayClickListener(this, target));
        view = finder.findRequiredView(source, R.id.rl_play_bar, "field 'mRlPlayBar' and method 'onClick'");
        target.mRlPlayBar = finder.castView(view, R.id.rl_play_bar, "field 'mRlPlayBar'");
        view.setOnClickListener(new PhotoDetailPlayBarClickListener(this, target));
        view = finder.findRequiredView(source, R.id.iv_play_bar, "field 'mIvPlayBar' and method 'onClick'");
        target.mIvPlayBar = finder.castView(view, R.id.iv_play_bar, "field 'mIvPlayBar'");
        view.setOnClickListener(new PhotoDetailPlayBarIconClickListener(this, target));
    }

    /**
     * Clears every field set by bind, in the same order, so the activity no longer refers to its
     * views. Listeners attached to the views are not removed here.
     */
    @Override
    public void unbind(T target) {
        target.ivNice = null;
        target.tvNiceCount = null;
        target.llNice = null;
        target.llExchange = null;
        target.llChat = null;
        target.tvCurrentTime = null;
        target.tvDurationTime = null;
        target.pbProgress = null;
        target.tvName = null;
        target.ivSex = null;
        target.tvTime = null;
        target.rlDetail = null;
        target.ivPhoto = null;
        target.civAvatar = null;
        target.tvDescription = null;
        target.tvTag = null;
        target.llNiceRecord = null;
        target.tvNiceRecord = null;
        target.mTvChangeNiceCount = null;
        target.mLlBottomButton = null;
        target.mIvMusicBarPlay = null;
        target.mRlPlayBar = null;
        target.mIvPlayBar = null;
    }
}
