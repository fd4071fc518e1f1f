/*
 * A bottom popup that lists either text rows built from SheetMenuItems or a horizontal row of icon
 * resource ids. Rows are built by reset, not by the constructors, so callers must call reset
 * before show. show adds the optional cancel row and displays the popup at the bottom of the
 * activity's window. A tap dismisses the popup, which notifies the dismiss listener through
 * onDismiss, and then reports the chosen item and its index to the select listener; the cancel row
 * reports nothing.
 */
package com.brivofen.bz.loreley.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivofen.bz.loreley.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的操作列表(ActionSheet: 文字项)或分享面板(ShareBoard: 图标), 选中后关闭并通知监听器
 */
public class SheetPopup extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {

	/**
	 * Chooses both the panel orientation and which list, menu or icons, reset and onClick read.
	 */
	public enum SheetType {
		ActionSheet, ShareBoard
	}

	private final Activity activity;
	private SheetType type;
	private List<SheetMenuItem> menu; // ActionSheet的项
	private List<Integer> icons; // ShareBoard的图标
	private SheetSelectListener listener;
	private final SheetDismissListener dismissListener;
	private final LinearLayout panel; // 选项
	private final LinearLayout cancelPanel; // 取消按钮

	/**操作列表*/
	public SheetPopup(SheetMenuItem cancelItem, ArrayList<SheetMenuItem> menu, Activity activity,
					  SheetType type, int colorRes, SheetSelectListener listener,
					  SheetDismissListener dismissListener) {
		// Passes null icons, so this constructor is for ActionSheet; menu is set afterwards
		// because the other constructor does not take it.
		this(activity, type, null, listener, dismissListener);
		this.menu = menu;
		// Replaces the white background that the other constructor gave the root layout.
		getContentView().setBackgroundResource(colorRes);
	}

	/**分享面板*/
	public SheetPopup(Activity activity, SheetType type, List<Integer> icons,
					  SheetSelectListener listener, SheetDismissListener dismissListener) {
		// This constructor leaves menu null, so it is only usable with ShareBoard.
		super(activity);
		this.activity = activity;
		this.type = type;
		this.icons = icons;
		this.listener = listener;
		this.dismissListener = dismissListener;

		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		int padding = dp(8);
		root.setPadding(padding, padding, padding, padding);
		panel = new LinearLayout(activity);
		// Icons are laid out side by side, and text rows are stacked.
		panel.setOrientation(type == SheetType.ShareBoard ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
		cancelPanel = new LinearLayout(activity);
		cancelPanel.setOrientation(LinearLayout.VERTICAL);
		root.addView(panel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		root.addView(cancelPanel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		setContentView(root);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// A non-null background drawable is what lets a PopupWindow close on outside touches on
		// older platform versions; transparent keeps the root's own background visible.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setAnimationStyle(R.style.popupWindowAnimStyle_translate02b_b20_alpha_021_120);
		setOnDismissListener(this);
	}

	/**按当前的列表重建选项(列表可能已被修改)*/
	public void reset() {
		// Reads icons or menu at this moment, so after changing a list the rows must be rebuilt
		// here. A null list for the current type throws NullPointerException.
		panel.removeAllViews();
		if (type == SheetType.ShareBoard) {
			for (int i = 0; i < icons.size(); i++) {
				ImageView icon = new ImageView(activity);
				icon.setImageResource(icons.get(i));
				icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				icon.setPadding(dp(8), dp(8), dp(8), dp(8));
				// The tag holds the list position that onClick uses to look up the chosen item.
				icon.setTag(i);
				icon.setOnClickListener(this);
				// Zero width with weight 1 splits the panel width evenly among the icons; with 4
				// icons each gets a quarter.
				panel.addView(icon, new LinearLayout.LayoutParams(0, dp(64), 1.0F));
			}
		} else {
			for (int i = 0; i < menu.size(); i++) {
				TextView row = createRow(menu.get(i));
				row.setTag(i);
				row.setOnClickListener(this);
				panel.addView(row, rowParams());
			}
		}
	}

	/**显示在屏幕底部
	 * @param cancelItem 取消按钮, null时不显示
	 * @param type 类型
	 * @param listener 选择监听器*/
	public void show(SheetMenuItem cancelItem, SheetType type, SheetSelectListener listener) {
		this.listener = listener;
		cancelPanel.removeAllViews();
		if (cancelItem != null) {
			TextView cancel = createRow(cancelItem);
			// The negative tag marks the cancel row, which onClick closes without notifying the
			// select listener.
			cancel.setTag(-1);
			cancel.setOnClickListener(this);
			cancelPanel.addView(cancel, rowParams());
		}
		// When the popup is already showing, only the listener and the cancel row change.
		if (!isShowing()) {
			showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		}
	}

	@Override
	public void onClick(View v) {
		// Every clickable view built here carries an Integer tag, so this cast holds for rows from
		// reset and show.
		int index = (Integer) v.getTag();
		// dismiss runs onDismiss synchronously, so the dismiss listener is called before the
		// select listener.
		dismiss();
		// 取消按钮只关闭
		if (index < 0) return;
		// For ShareBoard the result is the Integer icon resource id; for ActionSheet it is the
		// SheetMenuItem at that index.
		Object result = type == SheetType.ShareBoard ? icons.get(index) : menu.get(index);
		listener.onDialogResult(result, index);
	}

	@Override
	public void onDismiss() {
		if (dismissListener != null) dismissListener.onSheetDismiss();
	}

	private TextView createRow(SheetMenuItem item) {
		TextView row = new TextView(activity);
		row.setGravity(Gravity.CENTER);
		row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		row.setText(item.getTextRes());
		row.setTextColor(activity.getResources().getColor(item.getTextColorRes()));
		row.setBackgroundResource(item.getBackgroundRes());
		return row;
	}

	private LinearLayout.LayoutParams rowParams() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, dp(44));
		params.topMargin = dp(8);
		return params;
	}

	/**
	 * Rounds to the nearest pixel by adding 0.5 and truncating; at density 1.3125, 8 dp is 10.5
	 * and becomes 11.
	 */
	private int dp(float value) {
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				activity.getResources().getDisplayMetrics()) + 0.5F);
	}
}
