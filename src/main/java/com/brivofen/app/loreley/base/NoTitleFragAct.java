/*
 * Abstract FragmentActivity base that subclasses complete through initData, handleIntent,
 * handleActivityResult, releaseResources and handleBackPressed. onCreate hides the title feature,
 * makes the system bars transparent, pushes the activity onto ActivityStack and then calls
 * initData; onDestroy releases resources, unbinds services, unregisters receivers and pops the
 * stack. Subclasses assign the ServiceConnection and receiver fields before calling the bind and
 * register methods, whose flags block double binding or registration. It also offers a cached
 * title bar, toast, loading dialog, action sheet, share board and one- and two-button popups,
 * which handleResponse uses to present server replies.
 */
package com.brivofen.app.loreley.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivofen.bz.loreley.R;
import com.brivofen.loreley.act.WebsAct;
import com.brivofen.loreley.data.ErrorInfo;
import com.brivofen.loreley.data.UpgradeData;
import com.brivofen.loreley.db.MessageDbHelper;
import com.brivofen.loreley.im.extra.ImReceiver;
import com.brivofen.bz.loreley.service.RequestService;
import com.brivofen.bz.loreley.service.impl.ApiSrv;
import com.brivofen.bz.loreley.service.impl.DownSrv;
import com.brivofen.bz.loreley.service.impl.HttpReceiver;
import com.brivofen.bz.loreley.service.impl.ImSrv;
import com.brivofen.bz.loreley.service.impl.MediaPlayerReceiver;
import com.brivofen.bz.loreley.service.impl.MediaPlayerSrv;
import com.brivofen.bz.loreley.popup.SheetMenuItem;
import com.brivofen.bz.loreley.popup.SheetSelectListener;
import com.brivofen.bz.loreley.popup.SheetDismissListener;
import com.brivofen.bz.loreley.popup.SheetPopup;
import com.brivofen.bz.loreley.preferences.AppUtils;
import com.brivofen.bz.loreley.preferences.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 无标题栏的FragmentActivity基类
 */
@SuppressLint("NewApi")
public abstract class NoTitleFragAct extends FragmentActivity
		implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**标题栏组件*****************************************************************/
    protected View titleView;
	protected RelativeLayout titleBarLayout;
	protected LinearLayout titleLeftLayout, titleRightLayout, titleCenterLayout;
	protected TextView titleLeftText, titleRightText, titleCenterText;
	protected ImageView titleLeftIcon, titleRightIcon;
	protected RadioGroup titleSegmentGroup;
	/**
	 * visible starts true in onCreate, is cleared by onStop only when the process is in the
	 * background, and is set again in onResume; updatePolicyTimestamp also requires it to be true.
	 * titleEnabled is true here and this class never changes it.
	 */
	private boolean titleEnabled = true, visible;

	private Toast toast; // 常驻Toast
	private Dialog loadingDialog; // 加载进度Dialog
	private SheetPopup actionSheet, shareBoard; // ActionSheet & 分享Popup
	private List<Integer> shareIcons; // 分享icon列表
    private PopupWindow loadingPopup;
	PopupWindow twoBtnPopup; // 提示窗
	private View twoBtnView;
	private LinearLayout twoBtnLayout;
	private TextView twoBtnTitle, twoBtnMsg, twoBtnLeft, twoBtnRight;
	private PopupWindow oneBtnPopup;
	private View oneBtnView, oneBtnAlpha;
	LinearLayout oneBtnLayout;
	private TextView oneBtnTitle, oneBtnMsg, oneBtnSure;
	protected View anchorView; // 锚点
    public Handler handler;

    /**服务*********************************************************************/
    //Api
    protected ServiceConnection apiConnection;
    /**
     * Each bound flag holds the return value of bindService, so a rejected bind leaves it false
     * and a later bind call tries again. The service fields are not assigned in this class; the
     * code here that reads them checks for null first.
     */
    public RequestService apiService;
    protected boolean apiBound;
    //IM
    protected ServiceConnection imConnection;
    public ImSrv imService;
    protected boolean imBound;
    //Download
    protected ServiceConnection downConnection;
    public DownSrv downService;
    protected boolean downBound;
    //MP3
    protected ServiceConnection mediaPlayerConnection;
    public MediaPlayerSrv mediaPlayerService;
    protected boolean mediaPlayerBound;

    /**接收器*******************************************************************/
    protected HttpReceiver httpReceiver;
    protected ImReceiver imReceiver;
    protected MediaPlayerReceiver mediaPlayerReceiver;
    /**
     * The flags mirror whether each receiver is currently registered; the register methods set
     * them before registering, and unregisterReceivers clears them together with the receiver
     * fields.
     */
    private boolean httpRegistered = false, imRegistered = false, mediaRegistered = false;

	/**最大requestCode*/
	protected final int maxRequestCode = 100000;
	/**状态栏高度*/
	private static int statusBarHeight = -1;

	@Override
	public void onCreate(Bundle bundle) {
		// requestWindowFeature has to be called before content is added to the window, so it runs
		// ahead of initData and any setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(bundle);
		// Window styling and the ActivityStack push happen before initData, so subclass setup
		// already runs with transparent bars and a registered activity; onDestroy undoes the push
		// with ActivityStack.remove.
		applyStatusBarStyle();
		visible = true;
		ActivityStack.push(this);
		initData(bundle);
	}

    /**
     * 修改状态栏为全透明, 魅族和小米设备上将状态栏文字改为暗色
     */
    public void applyStatusBarStyle() {
        // BRAND is lowercased so the equals checks below ignore case. On API 21+ the first brand
        // checked gets dark icons and layout under both system bars, and any other brand gets
        // layout under the status bar only. On API 19–20 the status bar becomes translucent and
        // the second brand gets its dark mode by reflection. Below API 19 nothing changes.
        String manufacturer = Build.BRAND.toLowerCase();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                if (manufacturer.equals("meizu")) {
                    setMeizuDarkIcon(this, true);
                    // Clearing the translucent flags and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                    // is what makes the colour setters below take effect; the transparent status
                    // colour set here replaces the white one setMeizuDarkIcon just applied.
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS|WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    // These three layout flags let content draw under both the status bar and the
                    // navigation bar, with insets kept stable when the bars change visibility.
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.TRANSPARENT);
                    window.setNavigationBarColor(Color.TRANSPARENT);
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    // This branch sets only LAYOUT_FULLSCREEN, so content extends under the status
                    // bar while the navigation bar keeps its normal layout.
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.TRANSPARENT);
                    window.setNavigationBarColor(Color.TRANSPARENT);
                }
            } else {
                // API 19–20 have no setStatusBarColor, so a translucent status bar is the only
                // choice on these versions.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                if (manufacturer.equals("xiaomi")) {
                    Class<? extends Window> aClass = this.getWindow().getClass();
                    try {
                        // The vendor LayoutParams class and Window.setExtraFlags are found by
                        // reflection. On a device that lacks them, one of the caught exceptions is
                        // printed and the window keeps only the translucent flag.
                        Class<?> miuiBarClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                        Field filStatusDark = miuiBarClass.getField("EXTRA_FLAG_STATUS_BAR_TRANSPARENT");
                        int flag = filStatusDark.getInt(miuiBarClass);
                        Field filExtra = miuiBarClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                        int extraFlag = filExtra.getInt(miuiBarClass);
                        Method method = aClass.getMethod("setExtraFlags", int.class, int.class);
                        method.invoke(getWindow(), extraFlag, extraFlag);
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // Reads the platform's internal dimen id for status_bar_height by reflection and turns it
        // into pixels through the caller's resources. Any failure is printed and -1 is returned.
        if (statusBarHeight == -1) {
            try {
                Class<?> clazz = Class.forName("com.android.internal.R$dimen");
                Object object = clazz.newInstance();
                // The static field's value is the resource id; it comes back as an Object and is
                // parsed from its string form.
                int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(height);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    /**
     * 设置魅族状态栏文字及图标为暗色(深色)
     * @param activity 需要设置的 activity
     * @param dark 是否把状态栏文字及图标颜色设置为暗色
     */
    public static void setMeizuDarkIcon(Activity activity, boolean dark) {
        // Reflection reads the dark-icon bit constant and the hidden meizuFlags field of the
        // window's current LayoutParams. dark ORs the bit in; otherwise it is masked out with
        // ~value, so origin 0b0110 with value 0b0010 gives 0b0100. Where these fields are missing,
        // the exception is printed and the colour call after it is skipped.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        try {
            Class<?> instance = Class.forName("android.view.WindowManager$LayoutParams");
            int value = instance.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON").getInt(params);
            Field filed = instance.getDeclaredField("meizuFlags");
            filed.setAccessible(true);
            int origin = filed.getInt(params);
            if (dark) {
                filed.set(params, origin | value);//设置或清除为暗色值
            } else {
                filed.set(params, (~value) & origin);
            }
            // setStatusBarColor needs API 21; applyStatusBarStyle calls this method only from its
            // Lollipop branch.
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.cWhite));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called at the end of onCreate, after window styling and the ActivityStack push; subclasses
     * do their setup here.
     */
    public abstract void initData(Bundle bundle);

    @Override
	public void onPostCreate(Bundle bundle) {
		super.onPostCreate(bundle);
	}

    //绑定ApiService
    public RequestService getApiService() {
        return apiService;
    }
    /**
     * Binds only when not yet bound and the subclass has supplied apiConnection. ApiSrv is
     * addressed by class, while the other services are addressed by action string.
     */
    public void bindApiService() {
        if (!apiBound && apiConnection != null) {
            Intent serviceIntent = new Intent(this, ApiSrv.class);
            serviceIntent.setPackage(getPackageName());
            apiBound = bindService(serviceIntent, apiConnection, Context.BIND_AUTO_CREATE);
        }
    }

    //绑定报文收发服务
    public ImSrv getImService() {
        return imService;
    }
    public void bindImService() {
        if (!imBound && imConnection != null) {
            // An action string alone makes an implicit intent, which bindService rejects from API
            // 21; setPackage limits it to this app's package so the bind can resolve.
            Intent serviceIntent = new Intent("com.brivofen.bz.loreley.isrv.iml.ImSrv");
            serviceIntent.setPackage(getPackageName());
            imBound = bindService(serviceIntent, imConnection, Context.BIND_AUTO_CREATE);
        }
    }
    /**
     * Uses the same guard as the other bind methods. unbindServices later reads downService to
     * stop the running task before it unbinds.
     */
    public void bindDownService() {
        if (!downBound && downConnection != null) {
            Intent serviceIntent = new Intent("com.brivofen.bz.loreley.isrv.iml.DownSrv");
            serviceIntent.setPackage(getPackageName());
            downBound = bindService(serviceIntent, downConnection, Context.BIND_AUTO_CREATE);
        }
    }

    //绑定播放服务
    public MediaPlayerSrv getMediaPlayerService() {
        return mediaPlayerService;
    }
    /**
     * stopPlaybackIfNeeded reads mediaPlayerService before every activity launch, so launching a
     * screen stops playback only while that field holds a service.
     */
    public void bindMediaPlayerService() {
        if (!mediaPlayerBound && mediaPlayerConnection != null) {
            Intent serviceIntent = new Intent("com.brivofen.bz.loreley.isrv.iml.MediaPlayerSrv");
            serviceIntent.setPackage(getPackageName());
            mediaPlayerBound = bindService(serviceIntent, mediaPlayerConnection, Context.BIND_AUTO_CREATE);
        }
    }

    //解绑
    public void unbindServices() {
        //解绑ApiService
        if (apiConnection != null && apiBound) {
            // Each block checks both the connection and its flag and clears the flag afterwards,
            // so a repeated call, or a call with nothing bound, skips that service.
            unbindService(apiConnection);
            apiBound = false;
        }

        //解绑IM服务
        if (imConnection != null && imBound) {
            unbindService(imConnection);
            imBound = false;
        }
        //解绑下载服务
        if (downConnection != null && downBound) {
            // The download service is told to stop its current task before the connection is
            // dropped.
            if (downService != null) downService.stopCurrentTask();
            unbindService(downConnection);
            downBound = false;
        }

        //解绑播放MP3服务
        if (mediaPlayerConnection != null && mediaPlayerBound) {
            unbindService(mediaPlayerConnection);
            mediaPlayerBound = false;
        }

    }

	//需要的时候再注册httpReceiver
	protected void registerHttpReceiver() {
		// The flag is set before registering so later calls are ignored; nothing happens until the
		// subclass has assigned httpReceiver.
		if (this.httpReceiver != null && !httpRegistered) {
			httpRegistered = true;
			// The filter matches this single action string only; senders must broadcast with
			// exactly this action to reach the receiver.
			IntentFilter intentFilter = new IntentFilter("com.brivofen.bz.loreley.isrv.iml.HttpReceiver");
            registerAppReceiver(httpReceiver, intentFilter);
		}
	}

	//需要的时候再注册imReceiver
	protected void registerImReceiver() {
        if (this.imReceiver != null && !imRegistered) {
            imRegistered = true;
            IntentFilter intentFilter = new IntentFilter("com.brivofen.bz.loreley.im.extra.ImReceiver");
            registerAppReceiver(imReceiver, intentFilter);
        }
	}

	//需要的时候再注册mediaPlayerReceiver
	protected void registerMediaPlayerReceiver() {
		if (this.mediaPlayerReceiver != null && !mediaRegistered) {
			mediaRegistered = true;
			IntentFilter intentFilter = new IntentFilter("com.brivofen.bz.loreley.isrv.iml.MediaPlayerReceiver");
            registerAppReceiver(mediaPlayerReceiver, intentFilter);
		}
	}

	/**注册应用内广播的接收器; Android 14起须声明不导出*/
	private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter intentFilter) {
		// From API 26 the overload that takes a flags argument is used, with
		// RECEIVER_NOT_EXPORTED; older versions use the two-argument overload with no flags.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, intentFilter);
		}
	}

	//反注册接收器
	protected void unregisterReceivers() {
		// A receiver is unregistered only if registered, and its field is then set to null, so a
		// subclass must assign a new receiver before the matching register method will register
		// again.
		if (imReceiver != null && imRegistered) {
			unregisterReceiver(imReceiver);
			imReceiver = null;
			imRegistered = false;
		}
		if (httpReceiver != null && httpRegistered) {
			unregisterReceiver(httpReceiver);
			httpReceiver = null;
			httpRegistered = false;
		}
		if (mediaPlayerReceiver != null && mediaRegistered) {
			unregisterReceiver(mediaPlayerReceiver);
			mediaPlayerReceiver = null;
			mediaRegistered = false;
		}
	}

	/**
	 * handleIntent gets each intent from onNewIntent, whose result is ignored here.
	 * handleActivityResult gets each onActivityResult, and releaseResources runs first in
	 * onDestroy cleanup. handleBackPressed is asked about Back only when no sheet or popup took
	 * the key; returning false passes Back to the default handling.
	 */
	public abstract boolean handleIntent(Intent intent);
	public abstract void handleActivityResult(int requestCode, int resultCode, Intent intent);
	public abstract void releaseResources();
	public abstract boolean handleBackPressed();

	@Override
	public void onDestroy() {
		// Cleanup order after super.onDestroy: subclass resources first, then service bindings,
		// then receivers, and finally removal from ActivityStack.
		super.onDestroy();
		releaseResources();
		unbindServices();
        unregisterReceivers();
		ActivityStack.remove(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled in this order: an open action sheet is dismissed; an open one- or
		// two-button popup swallows the key with no action; an open share board is dismissed;
		// otherwise handleBackPressed decides. Every case except the fall-through returns true and
		// consumes the key.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (isActionSheetShowing()) {
					dismissActionSheet();
				} else if (isOneBtnShowing() || isTwoBtnShowing()) { // 提示框显示时忽略返回键
				} else if (isShareBoardShowing()) {
					dismissShareBoard();
				} else if (!handleBackPressed()) {
					// The default Back behaviour runs only when the subclass reports it did not
					// handle the key.
					return super.onKeyDown(keyCode, event);
				}
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStop() {
		super.onStop();
        // visible is cleared only when the process is at IMPORTANCE_BACKGROUND. onResume
        // refreshes the policy only after visible was cleared, so it runs once per return from the
        // background and not on returns within the app.
        if (isAppBackground(this)) {
            visible = false;
        }
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with MobclickAgent.onResume in onResume, so the analytics agent sees each pause
		// and resume of this activity.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// visible is set back to true before updatePolicyTimestamp runs, because that method
		// proceeds only while visible is true.
		if (!visible) {
			visible = true;
			updatePolicyTimestamp();
		}
		MobclickAgent.onResume(this);
	}

	@Override
	public void setContentView(View viewGroup) {
		super.setContentView(viewGroup);
		if (titleEnabled) {
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	@Override
	public void startActivity(Intent intent) {
		// Every launch through this activity first stops playback when the media service reports
		// playing; startActivityForResult runs the same check.
		stopPlaybackIfNeeded();
		super.startActivity(intent);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		stopPlaybackIfNeeded();
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// The subclass receives the result after the superclass has handled it.
		handleActivityResult(requestCode, resultCode, intent);
	}

	/**暂停不必要的音频播放*/
	private void stopPlaybackIfNeeded() {
		// When no media service is set, the null check short-circuits and nothing is stopped.
		if (getMediaPlayerService() != null && getMediaPlayerService().isPlayingId(null)) {
			getMediaPlayerService().stopPlayback(true);
		}
	}

	/**显示Toast
	 * @param msg 待显示的消息*/
	public void showToast(String msg) {
		// One Toast is created lazily and reused, so rapid calls replace its text instead of
		// queuing separate toasts.
		if (toast == null) {
			toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		}
		toast.setText(msg);
		toast.show();
	}

	/**自定义标题栏
	 * @param titleId 标题栏根View的Id
	 * @param leftVisible 左按钮是否可见
	 * @param leftTextStr 左按钮文字
	 * @param leftIconResId 左边按钮的图标
	 * @param centerVisible 中按钮是否可见
	 * @param centerTextStr 中按钮的文字
	 * @param centerSegment segment标题, 为null表示中按钮的文字标题
	 * @param rightVisible 右按钮是否可见
	 * @param rightTextStr 右按钮的文字
	 * @param rightIconResId 右边按钮的图标
	 * @param titleBarParams 是否需要调整标题栏Paddingtop*/
	public void setupTitleBar(int titleId,
			boolean leftVisible, String leftTextStr, int leftIconResId,
			boolean centerVisible, String centerTextStr, String[] centerSegment,
			boolean rightVisible, String rightTextStr, int rightIconResId,
			boolean titleBarParams) {
		// Views are looked up on the first call and cached in fields, so later calls only change
		// visibility, text and icons. The current layout must contain every id used below, or the
		// casts and calls fail.
		if (titleView == null) {
			titleView = findViewById(titleId);
		}
		//设置标题栏Paddingtop
		if (titleBarLayout == null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				if (titleBarParams) {
					titleBarLayout = (RelativeLayout) findViewById(R.id.rltitleviewparams);
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleBarLayout.getLayoutParams();
					int top = PreferenceUtils.getInt(this, "spNameAppSettings",
                            "status_bar_height", AppUtils.dpToPx(this, 20.0F));
                    lp.setMargins(0, top, 0, 0);
					titleBarLayout.setLayoutParams(lp);
				}
			}
		}
		//设置左按钮
		if (titleLeftLayout == null) {
			titleLeftLayout = (LinearLayout) findViewById(R.id.llTitleLeft);
			titleLeftLayout.setOnClickListener(this);
		}
		if (leftVisible) {
			titleLeftLayout.setVisibility(View.VISIBLE);
			if (titleLeftText == null) {
				titleLeftText = (TextView) findViewById(R.id.tvTitleLeft);
			}
			// Empty text or an icon id of -1 keeps the existing text or icon rather than clearing
			// it; the same rule applies on the right side.
			if (!TextUtils.isEmpty(leftTextStr)) {
				titleLeftText.setText(leftTextStr);
			}
			if (titleLeftIcon == null) {
				titleLeftIcon = (ImageView) findViewById(R.id.ivTitleLeft);
			}
			if (leftIconResId != -1) {
				titleLeftIcon.setImageResource(leftIconResId);
			}
		} else {
			titleLeftLayout.setVisibility(View.GONE);
		}
        //设置右按钮
		if (titleRightLayout == null) {
			titleRightLayout = (LinearLayout) findViewById(R.id.llTitleRight);
			// Clicks on the left and right areas go to this activity's onClick, which subclasses
			// implement.
			titleRightLayout.setOnClickListener(this);
		}
		if (rightVisible) {
			titleRightLayout.setVisibility(View.VISIBLE);
			if (titleRightText == null) {
				titleRightText = (TextView) findViewById(R.id.tvTitleRight);
			}
			if (!TextUtils.isEmpty(rightTextStr)) {
				titleRightText.setText(rightTextStr);
			}
			if (titleRightIcon == null) {
				titleRightIcon = (ImageView) findViewById(R.id.ivTitleRight);
			}
			if (rightIconResId != -1) {
				titleRightIcon.setImageResource(rightIconResId);
			}
		} else {
			titleRightLayout.setVisibility(View.GONE);
		}
        //设置中部文字或者segmentRadioGroup
		if (titleCenterLayout == null) {
			titleCenterLayout = (LinearLayout) findViewById(R.id.llTitleCenter);
		}
		if (centerVisible) {
			titleCenterLayout.setVisibility(View.VISIBLE);
			if (titleCenterText == null) {
				titleCenterText = (TextView) findViewById(R.id.tvTitleCenter);
			}
			if (!TextUtils.isEmpty(centerTextStr)) {
				titleCenterText.setText(centerTextStr);
			}
			if (titleSegmentGroup == null) {
				titleSegmentGroup = (RadioGroup) findViewById(R.id.rgTitle);
				// The segment group reports checks to onCheckedChanged, which does nothing here
				// unless a subclass overrides it.
				titleSegmentGroup.setOnCheckedChangeListener(this);
			}
			if (centerSegment != null) { // 设置SegmentGroup
				// A segment array must hold exactly two labels; any other length throws after the
				// centre layout has already been made visible. A null array hides the group and
				// leaves only the centre text.
				if (centerSegment.length != 2) // 暂时只支持2个选项的segment
					throw new IllegalArgumentException("暂时只支持2个选项的Segment");
				titleSegmentGroup.setVisibility(View.VISIBLE);
				((RadioButton) findViewById(R.id.rbTitleFromMe)).setText(centerSegment[0]);
				((RadioButton) findViewById(R.id.rbTitleToMe)).setText(centerSegment[1]);
			} else {
				titleSegmentGroup.setVisibility(View.GONE);
			}
		} else {
			titleCenterLayout.setVisibility(View.GONE);
		}
	}

	/**默认标题栏*/
	public void setupTitleBarDefault(int titleId,
			boolean leftVisible, String leftTextStr, int leftIconResId,
			boolean centerVisible, String centerTextStr, String[] centerSegment,
			boolean rightVisible, String rightTextStr, int rightIconResId) {
		// Same as setupTitleBar with titleBarParams set to true, so the status-bar top margin is
		// applied.
		setupTitleBar(titleId,
				leftVisible, leftTextStr, leftIconResId,
				centerVisible, centerTextStr, centerSegment,
				rightVisible, rightTextStr, rightIconResId, true);
	}

	/**设置标题栏右按钮是否可用*/
	public void setTitleRightEnabled(boolean enabled) {
		// Looks the views up by id each time instead of using the cached fields, so it works
		// whether or not setupTitleBar has run, as long as the layout has these ids.
		findViewById(R.id.llTitleRight).setEnabled(enabled);
		findViewById(R.id.tvTitleRight).setEnabled(enabled);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {}

	/**转场动画, animation为true时先关闭当前Activity*/
	public void finishWithTransition(TransitionType transitionType, boolean animation) {
		// Each enum constant picks an enter/exit animation pair; -1 remains only for an unhandled
		// constant, and in that case no transition is overridden.
		int enterAnim = -1, exitAnim = -1;
		switch (transitionType) {
		case FADE2LEFT:
			enterAnim = R.anim.anim_r20;
			exitAnim = R.anim.anim_02l;
			break;
		case FADE2RIGHT:
			enterAnim = R.anim.anim_l20;
			exitAnim = R.anim.anim_02r;
			break;
		case FADE2TOP:
			enterAnim = R.anim.anim_b20;
			exitAnim = R.anim.anim_02t;
			break;
		case FADE2BOTTOM:
			enterAnim = R.anim.anim_t20;
			exitAnim = R.anim.anim_02b;
			break;
		case ALPHA:
			enterAnim = R.anim.anim_alpha_0921;
			exitAnim = R.anim.anim_alpha_1209;
            break;
		}
		// finish runs before overridePendingTransition so the pair applies to this activity's
		// exit. With animation false the activity stays, and the pair applies to the pending
		// transition, such as an activity just started.
		if (animation) finish();
		if (exitAnim != -1 && enterAnim != -1)
		overridePendingTransition(enterAnim, exitAnim);
	}

	/**显示加载进度对话框
	 * @param cancelable 对话框是否可取消*/
	public void showLoading(boolean cancelable) {
		// The dialog is built once and reused; cancelable is applied again on every call, so each
		// caller decides whether Back can cancel it.
		if (loadingDialog == null) {
			loadingDialog = new Dialog(this, R.style.Translucent_NoTitle);
			loadingDialog.setContentView(R.layout.layout_dialog_loading);
		}
		loadingDialog.setCancelable(cancelable);
		loadingDialog.show();
	}

	/**关闭加载Dialog*/
	public void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**初始化用户操作列表选择框
	 * @param cancleItem 取消按钮
	 * @param menu 操作按钮列表
	 * @param spDarkColor 传给ActionSheet的颜色参数
	 * @param actionListener 选择了具体操作的事件监听器
	 * @param dismissListener actionSheet消失监听器
	 * @param reInitialize 是否需要初始化ActionSheet
	 */
	public void showActionSheet(SheetMenuItem cancleItem, ArrayList<SheetMenuItem> menu,
								int spDarkColor,
								SheetSelectListener actionListener,
								SheetDismissListener dismissListener,
								boolean reInitialize) {
		// The sheet is rebuilt only when reInitialize is true or none exists; otherwise the old
		// instance is reset and shown again. Later calls therefore lose their dismissListener and
		// spDarkColor, while actionListener is still passed to show each time.
		if (reInitialize || actionSheet == null) {
			actionSheet = new SheetPopup(cancleItem, menu, this,
					SheetPopup.SheetType.ActionSheet, spDarkColor, actionListener, dismissListener);
		}
		actionSheet.reset();
		actionSheet.show(cancleItem, SheetPopup.SheetType.ActionSheet, actionListener);
	}

	/**判断ActionSheet是否在显示
	 * @return ActionSheet是否显示中*/
	public boolean isActionSheetShowing() {
		return actionSheet == null ? false : actionSheet.isShowing();
	}

	/**隐藏ActionSheet*/
	public void dismissActionSheet() {
		if (isActionSheetShowing()) actionSheet.dismiss();
	}

	/**展示分享面板*/
	public void showShareBoard(SheetMenuItem cancleItem, String title,
							   String content, boolean needDown,
							   UMShareListener customListener,
							   SheetDismissListener dismissListener,
							   boolean reInitialize) {
		// Like the action sheet, the share board keeps the dismissListener it was created with;
		// the share callback is rebuilt on every call from title, content, needDown and
		// customListener.
		if (reInitialize || shareBoard == null) {
			shareBoard = new SheetPopup(this, SheetPopup.SheetType.ShareBoard,
					getShareIcons(), null, dismissListener);
		}
		shareBoard.reset();
		shareBoard.show(cancleItem, SheetPopup.SheetType.ShareBoard,
				new ShareMediaCallback(this, title, content, needDown, customListener));
	}

	/**判断分享面板是否在显示
	 * @return shareBoard是否显示中*/
	public boolean isShareBoardShowing() {
		return shareBoard == null ? false : shareBoard.isShowing();
	}

	/**隐藏分享面板*/
	public void dismissShareBoard() {
		if (isShareBoardShowing()) shareBoard.dismiss();
	}

	/**获取分享媒体列表*/
	public List<Integer> getShareIcons() {
		// Built once with four icon resource ids in a fixed order. The same list object is
		// returned on later calls, so any change a caller makes to it persists.
		if (shareIcons == null) {
			shareIcons = new ArrayList<>();
			shareIcons.add(R.mipmap.ic_qq_light);
			shareIcons.add(R.mipmap.ic_qzone_light);
			shareIcons.add(R.mipmap.ic_wechat_light);
			shareIcons.add(R.mipmap.ic_wechat_circle_light);
		}
		return shareIcons;
	}

	/**关闭加载Popup*/
	public void dismissLoadingPopup() {
		if (loadingPopup != null && loadingPopup.isShowing()) {
			loadingPopup.dismiss();
		}
	}

    /**
     * 登出, 清空缓存, 关闭所有的Activity, 再启动指定的Activity
     *
     * @param loginActivity 登出之后启动的Activity
     */
    public void logoutTo(Class<? extends FragmentActivity> loginActivity) {
        //清空缓存(User)
        PreferenceUtils.clear(this, "spNameUser");
        //关闭数据库
        MessageDbHelper.getInstance(getApplicationContext()).closeDatabase();
        //重启应用
        if (loginActivity != null) {
            // The given activity is launched, and this one finishes with the right-slide pair,
            // before ActivityStack.finishAll closes the rest. With a null class the user
            // preferences are still cleared, including policy_timestamp written by
            // updatePolicyTimestamp, and the database is still closed.
            startActivity(new Intent(this, loginActivity));
            finishWithTransition(TransitionType.FADE2RIGHT, true);
        }
        //清空Activity栈
        ActivityStack.finishAll();
    }

	public void openForgetPassword() {
		// Opens the web screen with title and address extras; passing false to
		// finishWithTransition keeps this activity open and applies the left-slide pair to the
		// launch.
		Intent intent = new Intent(this, WebsAct.class);
		intent.putExtra("titleCenter", this.getResources().getString(R.string.forgetPwd));
		intent.putExtra("loadUrl", "https://h5.app.example/app/resetpass");
		startActivity(intent);
		finishWithTransition(TransitionType.FADE2LEFT, false);
	}

	public void showAlertDialog(String title, String msg,
								String pos, String neu, String neg,
								DialogInterface.OnClickListener onClickListener, boolean cancelable) {
		// Each null argument is skipped, so the dialog can have any subset of title, message and
		// the three buttons; the one listener gets every button click and tells them apart by its
		// which value.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		if (title != null) builder.setTitle(title);
		if (msg != null) builder.setMessage(msg);
		if (pos != null) builder.setPositiveButton(pos, onClickListener);
		if (neu != null) builder.setNeutralButton(neu, onClickListener);
		if (neg != null) builder.setNegativeButton(neg, onClickListener);
		builder.setCancelable(cancelable);
		builder.show();
	}

	/**展示提示框
	 * @param title 标题
	 * @param msg 内容
	 * @param left 左按钮描述
	 * @param right 右按钮描述
	 * @param clickListener 事件处理方法*/
	public void showTwoBtnDialog(String title, String msg,
								 String left, String right,
								 View.OnClickListener clickListener) {
		// The popup view is inflated once and reused. Its card is three quarters of the screen
		// width, so a 1080 px screen gives 810 px.
		if (twoBtnPopup == null) {
			twoBtnView = getLayoutInflater().inflate(R.layout.lay_dialog_tow_btn, null);
			twoBtnLayout = (LinearLayout) twoBtnView.findViewById(R.id.llTwoBtnWindow);
			twoBtnTitle = (TextView) twoBtnView.findViewById(R.id.tvTowBtnWindowTitle);
			twoBtnMsg = (TextView) twoBtnView.findViewById(R.id.tvTowBtnWindowMsg);
			twoBtnLeft = (TextView)twoBtnView.findViewById(R.id.tvTowBtnWindowLeft);
			twoBtnRight = (TextView)twoBtnView.findViewById(R.id.tvTowBtnWindowRight);
			twoBtnPopup = new PopupWindow(twoBtnView,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, false);
            twoBtnPopup.setBackgroundDrawable(getResources().getDrawable(R.color.c99c7c6cd));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) twoBtnLayout.getLayoutParams();
            params.width = getResources().getDisplayMetrics().widthPixels * 3 / 4;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            twoBtnLayout.setLayoutParams(params);
		}

		// The same listener is set on both buttons and on the full-screen root view, so a tap
		// outside the card reaches it too; the listener must tell the clicks apart by view.
		twoBtnLeft.setOnClickListener(clickListener);
		twoBtnRight.setOnClickListener(clickListener);
		twoBtnView.setOnClickListener(clickListener);
		twoBtnTitle.setText(title);
		twoBtnMsg.setText(msg);
		twoBtnLeft.setText(left);
		twoBtnRight.setText(right);
		// If the popup is already showing, only texts and listeners change. Otherwise it is
		// centred over anchorView, which a subclass must have assigned, and the card plays its
		// entry animation.
		if (!isTwoBtnShowing()) {
			twoBtnPopup.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_scal_alpha_021);
			animation.setFillAfter(true);
			twoBtnLayout.startAnimation(animation);
		}
	}

	/**关闭Popup*/
	public void dismissTwoBtnPopup() {
		if (twoBtnPopup != null && twoBtnPopup.isShowing()) {
			// Only the exit animation starts here, so the popup is still showing when this
			// returns; the animation's callbacks go to a TwoBtnHideListener built with this
			// activity.
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_scal_alpha_120);
			animation.setFillAfter(true);
			animation.setAnimationListener(new TwoBtnHideListener(this));
			twoBtnLayout.startAnimation(animation);
		}
	}

	/**Popup是否在显示中*/
	public boolean isTwoBtnShowing() {
		return twoBtnPopup != null && twoBtnPopup.isShowing();
	}

	/**单按钮提示框
	 * @param title 提示框标题
	 * @param msg 提示信息
	 * @param sureStr 按钮描述
	 * @param onClickListener 事件处理方法*/
	public void showOneBtnDialog(String title, String msg,
								 String sureStr, View.OnClickListener onClickListener) {
		if (oneBtnPopup == null) {
			oneBtnView = getLayoutInflater().inflate(R.layout.lay_dialog_one_btn, null);
			oneBtnAlpha = oneBtnView.findViewById(R.id.vOneBtnAlph);
			oneBtnLayout = (LinearLayout) oneBtnView.findViewById(R.id.llOneBtn);
			oneBtnTitle = (TextView) oneBtnView.findViewById(R.id.tvOneBtnWindowTitle);
			oneBtnMsg = (TextView) oneBtnView.findViewById(R.id.tvOneBtnWindowMsg);
			oneBtnSure = (TextView) oneBtnView.findViewById(R.id.tvOneBtnWindowSure);
			// Unlike the two-button popup, this one has a clear background and is placed with
			// CENTER_VERTICAL. Only the confirm button gets the listener, so taps outside the card
			// do nothing.
			oneBtnPopup = new PopupWindow(oneBtnView,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, false);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) oneBtnLayout.getLayoutParams();
			params.width = getResources().getDisplayMetrics().widthPixels * 3 / 4;
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			oneBtnLayout.setLayoutParams(params);
			oneBtnPopup.setBackgroundDrawable(getResources().getDrawable(R.color.cClear));
		}
        oneBtnSure.setOnClickListener(onClickListener);
		oneBtnTitle.setText(title);
		oneBtnMsg.setText(msg);
		oneBtnSure.setText(sureStr);
		if (!isOneBtnShowing()) {
			oneBtnPopup.showAtLocation(anchorView, Gravity.CENTER_VERTICAL, 0, 0);
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_scal_alpha_021);
			animation.setFillAfter(true);
            oneBtnLayout.startAnimation(animation);
		}
	}

	/**关闭Popup*/
	public void dismissOneBtnPopup() {
		if (isOneBtnShowing()) {
			oneBtnPopup.dismiss();
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_scal_alpha_021);
			animation.setFillAfter(true);
			animation.setAnimationListener(new OneBtnHideListener(this));
		}
	}

	/**一个按钮的Dialog是否正在显示中*/
	public boolean isOneBtnShowing() {
		return oneBtnPopup != null && oneBtnPopup.isShowing();
	}

    /**
     * 处理网络数据包, 按状态码弹出提示框或升级框, 否则Toast提示
     * 
     * @param pkg       网络数据包
     * @param needClose 是否需要关闭LoadingDialog; true关闭加载框; false不关闭加载框
     */
    public boolean handleResponse(final ErrorInfo pkg, boolean needClose) {
        // pkg must not be null. The alert message selects the code path, the info comes next, and the
        // hud message is used only when non-empty.
        if (needClose)
            dismissLoadingDialog();
        // 处理报文
        String msg;
        // A non-null alert message is shown, and the code picks the dialog.
        if ((msg = pkg.getAlertMsg()) != null) {
            // Codes 10004 and 10016 both show the one-button notice with the alert text; they
            // differ only in the listener, a LoginClickListener or a OneBtnDismissClickListener.
            switch (pkg.getCode()) {
                case 10004:
                    showOneBtnDialog(getResources().getString(R.string.notice), msg,
                            getResources().getString(R.string.sure), new LoginClickListener(this));
                    break;
                case 10015: // 版本升级
                    try {
                        // A missing or malformed data is caught and no dialog is shown. Force
                        // update holds only when the value equals "yes".
                        UpgradeData upgradeData = new UpgradeData(
                                new JSONObject(pkg.getData()));
                        showUpgradeDialog(pkg.getAlertMsg(), upgradeData, "yes"
                                .equals(upgradeData.getForceUpdate()));
                    } catch (JSONException | NullPointerException e) {
                        // 升级数据无效时忽略
                    }
                    break;
                case 10016:
                    showOneBtnDialog(getResources().getString(R.string.notice), msg,
                            getResources().getString(R.string.sure), new OneBtnDismissClickListener(this));
                    break;
                default:
                    // Any other code closes a one-button popup if one is open and shows nothing new.
                    dismissOneBtnPopup();
                    break;
            }
        } else if ((msg = pkg.getInfo()) != null) {
            showToast(msg);
        } else {
            msg = pkg.getHudMsg();
            if (!TextUtils.isEmpty(msg)) {
                showToast(msg);
            }
        }

        // Every path returns false, so the result cannot tell a caller whether anything was shown.
        return false;
    }

	/**更新提示框*/
	public void showUpgradeDialog(String msg, UpgradeData upgradeData, boolean forceUpdate) {
		String left = getResources().getString(R.string.sure);
		String right = getResources().getString(R.string.quit);
		String title = getResources().getString(R.string.notice);
		// Left is the confirm label and right is quit. UpgradeClickListener receives the parsed
		// data and the force flag; handleResponse sets that flag only when forceUpdate equals
		// "yes".
		showTwoBtnDialog(title, msg, left, right, new UpgradeClickListener(this, upgradeData, forceUpdate));
	}

    /**
     * 记录隐私条款时间戳并请求隐私条款
     */
    public void updatePolicyTimestamp() {
        // Runs only when the API service is set, visible is true, and the access token is
        // non-empty. The current time in milliseconds is saved under policy_timestamp before the
        // request is sent.
        if (getApiService() != null && visible && !TextUtils.isEmpty(AppUtils.getAccessToken(this))) {
            PreferenceUtils.putLong(this, "spNameUser",
                    "policy_timestamp", System.currentTimeMillis());
            getApiService().policyControl("NoTitleFragmentActivity", new ApiStatusCallback(this));
        }
    }

    /**
     * 判断app进程是否处于后台
     *
     * @param context 上下文
     * @return 进程重要性为后台时返回true，否则返回false
     */
    public static boolean isAppBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        // The first process whose name equals the package name decides: true only for importance
        // exactly IMPORTANCE_BACKGROUND, false for any other importance. If no process matches,
        // the result is false.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**转场类型*/
	public enum TransitionType {FADE2LEFT, FADE2RIGHT, FADE2TOP, FADE2BOTTOM, ALPHA}
}
