/*
 * Wires each view field of an ExchangeRecordAdapter row holder to its widget in the row and clears
 * them again. bind looks up eleven views by id in the given source, casts each to its field's type
 * and stores it in the holder. unbind sets the same eleven fields back to null. The holder's
 * constructor calls ButterKnife.bind, so every field is set before the adapter reads any of them.
 */
package com.brivofen.loreley.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivofen.bz.loreley.R;
import com.brivofen.bz.loreley.view.RoundImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ExchangeRecordAdapter$ViewHolder$$ViewBinder<T extends ExchangeRecordAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
	/**
	 * Each lookup goes through findRequiredView and then castView. These fail with an error naming
	 * the quoted field if the id is absent from the row or the view has another type. So a layout
	 * change that drops or retypes one of these ids breaks holder creation instead of leaving a
	 * null field. The quoted descriptions serve only those error messages.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.ll_no_more_record, "field 'llNoMoreRecord'");
		target.llNoMoreRecord = finder.castView(view, R.id.ll_no_more_record, "field 'llNoMoreRecord'");
		view = finder.findRequiredView(source, R.id.tv_exchange_time, "field 'tvExchangeTime'");
		target.tvExchangeTime = finder.castView(view, R.id.tv_exchange_time, "field 'tvExchangeTime'");
		view = finder.findRequiredView(source, R.id.ll_exchange_time, "field 'llExchangeTime'");
		target.llExchangeTime = finder.castView(view, R.id.ll_exchange_time, "field 'llExchangeTime'");
		view = finder.findRequiredView(source, R.id.civ_exchange_avatar, "field 'civExchangeAvatar'");
		target.civExchangeAvatar = finder.castView(view, R.id.civ_exchange_avatar, "field 'civExchangeAvatar'");
		view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
		target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
		view = finder.findRequiredView(source, R.id.ll_detail, "field 'llDetail'");
		target.llDetail = finder.castView(view, R.id.ll_detail, "field 'llDetail'");
		view = finder.findRequiredView(source, R.id.riv_exchange, "field 'rivExchange'");
		target.rivExchange = finder.castView(view, R.id.riv_exchange, "field 'rivExchange'");
		view = finder.findRequiredView(source, R.id.riv_exchanged, "field 'rivExchanged'");
		target.rivExchanged = finder.castView(view, R.id.riv_exchanged, "field 'rivExchanged'");
		view = finder.findRequiredView(source, R.id.civ_exchanged_avatar, "field 'civExchangedAvatar'");
		target.civExchangedAvatar = finder.castView(view, R.id.civ_exchanged_avatar, "field 'civExchangedAvatar'");
		view = finder.findRequiredView(source, R.id.cv_params, "field 'cvParams'");
		target.cvParams = finder.castView(view, R.id.cv_params, "field 'cvParams'");
		view = finder.findRequiredView(source, R.id.iv_gender, "field 'ivGender'");
		target.ivGender = finder.castView(view, R.id.iv_gender, "field 'ivGender'");
	}

	/**
	 * Drops every reference the holder keeps to its row's views. bind must run again before the
	 * adapter can use the fields.
	 */
	@Override public void unbind(T target) {
		target.llNoMoreRecord = null;
		target.tvExchangeTime = null;
		target.llExchangeTime = null;
		target.civExchangeAvatar = null;
		target.tvName = null;
		target.llDetail = null;
		target.rivExchange = null;
		target.rivExchanged = null;
		target.civExchangedAvatar = null;
		target.cvParams = null;
		target.ivGender = null;
	}
}
