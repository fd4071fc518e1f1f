/*
 * Static helpers shared across the app; their only state is the time of the last accepted click.
 * Session values come from the spNameUser preferences, the language code from LoreleyApp's static
 * language index, and app folders are built under the external files directory, falling back to
 * internal storage. Download and model files are named by the MD5 of their URL, so the same URL
 * always maps to the same file. The time helpers take seconds or milliseconds depending on the
 * overload, so check the unit before calling.
 */
package com.brivofen.bz.loreley.preferences;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.brivofen.bz.loreley.LoreleyApp;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 应用工具类: 用户会话, 设备信息, 点击防抖, 统计, 格式化, 校验, 文件路径, 分享, 安装
 */
public class AppUtils {

	/**下载的模型类型*/
	public enum DownloadType {
		TYPE_downloadModel
	}

	/**两次点击的最小间隔(毫秒)*/
	private static final long CLICK_INTERVAL = 500L;
	/**
	 * Starts at minus the interval so the first check always passes: at elapsedRealtime 100, 100
	 * minus -500 is 600, which is not below 500.
	 */
	private static long lastClickTime = -CLICK_INTERVAL;

	/**系统消息账号*/
	private static final String SYSTEM_UID = "0";

	/**会话*****************************************************************/
	public static String getUid(Context context) {
		// Returns "" when no user id has been saved.
		return PreferenceUtils.getString(context, "spNameUser", "my_uid", "");
	}

	public static String getAccessToken(Context context) {
		return PreferenceUtils.getString(context, "spNameUser", "access_token", "");
	}

	public static String getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**设备*****************************************************************/
	public static String getDeviceModel() {
		return Build.MODEL;
	}

	public static String getDeviceBrand() {
		return Build.BRAND;
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getAppId(Context context) {
		return context.getPackageName();
	}

	/**渠道: manifest中的UMENG_CHANNEL, 没有时为"default"*/
	public static String getChannel(Context context) {
		// The meta-data value may be stored as a number, so String.valueOf turns any type into
		// text.
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			if (metaData != null && metaData.get("UMENG_CHANNEL") != null) {
				return String.valueOf(metaData.get("UMENG_CHANNEL"));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "default";
	}

	/**网页的语言参数*/
	public static String getLangCode() {
		// Follows the language index of LoreleyApp; any index other than 1 or 2 gives "zh-CN".
		switch (LoreleyApp.getLanguage()) {
			case 1:
				return "zh-TW";
			case 2:
				return "en";
			default:
				return "zh-CN";
		}
	}

	/**点击防抖*************************************************************/
	public static synchronized boolean isClickAllowed() {
		// One timer for the whole app, so a click anywhere blocks clicks anywhere for 500 ms. With
		// clicks at 1000 and 1300, the second is refused; a click at 1600 passes. A refused click
		// does not restart the timer.
		long now = SystemClock.elapsedRealtime();
		if (now - lastClickTime < CLICK_INTERVAL) {
			return false;
		}
		lastClickTime = now;
		return true;
	}

	/**统计*****************************************************************/
	public static void trackEvent(Context context, String eventId, String label, String value) {
		// With neither label nor value, the plain event is sent. Otherwise the map holds only the
		// keys that are not null.
		if (label == null && value == null) {
			MobclickAgent.onEvent(context, eventId);
		} else {
			HashMap<String, String> map = new HashMap<>();
			if (label != null) map.put("label", label);
			if (value != null) map.put("value", value);
			MobclickAgent.onEvent(context, eventId, map);
		}
	}

	/**日志*****************************************************************/
	public static void logDebug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void logInfo(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void logWarn(String tag, String msg) {
		Log.w(tag, msg);
	}

	/**界面*****************************************************************/
	public static int dpToPx(Context context, float dp) {
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics()) + 0.5F);
	}

	public static void hideSoftInput(Activity activity, View view) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void copyToClipboard(Context context, String text, String label) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
	}

	/**格式化***************************************************************/
	/**毫秒 -> mm:ss*/
	public static String formatDuration(long millis) {
		// Minutes are not capped at 60: 125000 ms gives "02:05", and 3725000 ms gives "62:05".
		long seconds = millis / 1000;
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}

	/**毫秒 -> mm:ss*/
	public static String formatTime(long millis) {
		return formatDuration(millis);
	}

	/**秒 -> 相对时间(一天内), 否则日期*/
	public static String formatTime(long seconds, Context context) {
		// The argument is in seconds, unlike formatTime(long).
		long millis = seconds * 1000L;
		long now = System.currentTimeMillis();
		// Any time less than a day in the past, and any future time (the difference is then
		// negative), gets relative text at minute precision; older times get the date with the
		// year.
		if (now - millis < DateUtils.DAY_IN_MILLIS) {
			return DateUtils.getRelativeTimeSpanString(millis, now, DateUtils.MINUTE_IN_MILLIS).toString();
		}
		return DateUtils.formatDateTime(context, millis, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
	}

	/**毫秒 -> yyyy.MM.dd HH:mm (分隔符为separator)*/
	public static String formatTime(long millis, char separator) {
		return format(millis, "yyyy" + separator + "MM" + separator + "dd HH:mm");
	}

	/**秒 -> style 0: HH:mm; 1: 日期; 2: 日期 + 时间*/
	public static String formatTime(String seconds, char separator, int style) {
		// Text that is not a number becomes 0, which formats as the epoch in the local time zone.
		long millis = parseSeconds(seconds) * 1000L;
		String date = "yyyy" + separator + "MM" + separator + "dd";
		switch (style) {
			case 0:
				return format(millis, "HH:mm");
			case 1:
				return format(millis, date);
			// Any style other than 0 or 1 gives the date plus time.
			default:
				return format(millis, date + " HH:mm");
		}
	}

	/**毫秒 -> yyyy.MM.dd (分隔符为separator)*/
	public static String formatDate(long millis, char separator) {
		return format(millis, "yyyy" + separator + "MM" + separator + "dd");
	}

	/**秒 -> yyyy.MM.dd (分隔符为separator)*/
	public static String formatDate(String seconds, char separator) {
		return formatDate(parseSeconds(seconds) * 1000L, separator);
	}

	/**秒 -> yyyy-MM-dd, withTime时加 HH:mm:ss*/
	public static String formatDate(long seconds, char separator, boolean withTime) {
		String pattern = "yyyy" + separator + "MM" + separator + "dd";
		return format(seconds * 1000L, withTime ? pattern + " HH:mm:ss" : pattern);
	}

	public static String formatTimestamp(String seconds, char separator, boolean withTime) {
		return formatDate(parseSeconds(seconds), separator, withTime);
	}

	/**秒 -> 月 日 年, 以separator分隔*/
	public static String formatDateParts(String seconds, char separator) {
		// M and d are not zero-padded, so month and day may be one digit.
		return format(parseSeconds(seconds) * 1000L, "M" + separator + "d" + separator + "yyyy");
	}

	private static String format(long millis, String pattern) {
		// A new formatter on every call means no formatter state is shared between threads; it
		// uses the default Locale that switchLanguage sets.
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
	}

	private static long parseSeconds(String seconds) {
		try {
			// Surrounding spaces are trimmed first, so " 42 " parses as 42.
			return Long.parseLong(seconds.trim());
		} catch (NumberFormatException e) {
			return 0L;
		}
	}

	/**校验*****************************************************************/
	public static boolean isPhoneNumber(String phone) {
		// Accepts exactly 11 digits starting with 1; "+86" prefixes and spaces fail.
		return phone != null && phone.matches("^1\\d{10}$");
	}

	public static boolean isCaptcha(String captcha) {
		// Accepts 4 to 6 digits only.
		return captcha != null && captcha.matches("^\\d{4,6}$");
	}

	public static boolean isEmail(String email) {
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/**用户*****************************************************************/
	public static boolean isSystemUid(String uid) {
		return SYSTEM_UID.equals(uid);
	}

	/**可调试的安装包才是调试用户*/
	public static boolean isDebugUser(Context context) {
		// Reads the debuggable flag from the installed package.
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public static boolean shouldShowJsBridge(Context context) {
		return isDebugUser(context);
	}

	/**路径*****************************************************************/
	public static boolean isStorageReady(Context context) {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				&& context.getExternalFilesDir(null) != null;
	}

	/**应用目录下的子目录(不存在时创建)*/
	public static String getDirPath(Context context, String name) {
		// Null when external storage is unavailable, in which case the internal files directory is
		// used.
		File root = context.getExternalFilesDir(null);
		if (root == null) {
			root = context.getFilesDir();
		}
		File dir = new File(root, name);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	/**拍照目录, 以分隔符结尾*/
	public static String getFileDir(Context context) {
		// Ends with the separator so callers can append a file name directly.
		return getDirPath(context, "picture") + File.separator;
	}

	public static String getRecordDir(Context context) {
		return getDirPath(context, "record");
	}

	public static File getTempDir(Context context) {
		return new File(getDirPath(context, "temp"));
	}

	public static String getTempCachePath(Context context) {
		return getTempDir(context).getAbsolutePath();
	}

	/**图片缓存目录(ImageLoader的磁盘缓存)*/
	public static String getCachePath(Context context) {
		return StorageUtils.getIndividualCacheDirectory(context).getAbsolutePath();
	}

	public static File getDownloadDir(Context context) {
		return new File(getDirPath(context, "download"));
	}

	public static String getDownloadPath(Context context) {
		return getDownloadDir(context).getAbsolutePath();
	}

	/**在目录中放置.nomedia标记, 使下载的文件不进入媒体库*/
	public static void refreshCacheMarker(String dir) {
		File folder = new File(dir);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		// A .nomedia file in a folder keeps media scanners from indexing its contents.
		File marker = new File(folder, ".nomedia");
		try {
			if (!marker.exists()) {
				marker.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static boolean deleteFile(String path) {
		File file = new File(path);
		// Returns false for a missing file as well as for a failed delete.
		return file.exists() && file.delete();
	}

	/**聊天背景的保存位置*/
	public static File getChatBgFile(Context context, String uid) {
		// The name combines the current user's id and the peer's id, for example "12_34", so each
		// account keeps its own backgrounds per chat.
		return new File(getDirPath(context, "chatbg"), getUid(context) + "_" + uid);
	}

	/**已设置的聊天背景, 没有时为null*/
	public static File getChatBackgroundFile(Context context, String uid) {
		File file = getChatBgFile(context, uid);
		return file.exists() ? file : null;
	}

	/**下载*****************************************************************/
	public static File getDownloadFile(Context context, String url) {
		// For ".../b.mp3?x=1" the last path segment is "b.mp3", so the name is the URL's MD5 plus
		// ".mp3".
		return new File(getDownloadDir(context), md5(url) + "." + extensionOf(url));
	}

	public static Object loadModel(String url, File dir, DownloadType type) {
		// Matches the name saveModel writes only for TYPE_downloadModel, the one constant the enum
		// has.
		File file = new File(dir, md5(url) + "." + type.name());
		if (!file.exists()) {
			return null;
		}
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(new FileInputStream(file));
			return in.readObject();
		} catch (IOException | ClassNotFoundException e) {
			e.printStackTrace();
			// A missing file, a read error or an unknown class all give null.
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void saveModel(String url, File dir, Serializable model) {
		File file = new File(dir, md5(url) + "." + DownloadType.TYPE_downloadModel.name());
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(new FileOutputStream(file));
			out.writeObject(model);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**安装APK*/
	public static void installApk(Context context, String path) {
		File file = new File(path);
		// The authority must match a FileProvider declared in the manifest with this package name
		// plus ".fileprovider", or getUriForFile throws IllegalArgumentException.
		Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		// NEW_TASK lets a non-Activity context start the installer; the read grant lets the
		// installer open the content URI.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		context.startActivity(intent);
	}

	/**分享*****************************************************************/
	public static void share(Activity activity, String title, String content, boolean withImage,
							 SHARE_MEDIA platform, UMShareListener listener) {
		// Builds the share for one platform with the title and text and starts it; results go to
		// listener.
		ShareAction action = new ShareAction(activity).setPlatform(platform)
				.withTitle(title).withText(content).setCallback(listener);
		action.share();
	}

	private static String md5(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			StringBuilder sb = new StringBuilder();
			for (byte b : digest.digest(text.getBytes("UTF-8"))) {
				// Masking with 0xff prints a negative byte as two hex digits, so -1 gives "ff";
				// the result is 32 lowercase hex characters.
				sb.append(String.format(Locale.US, "%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException | IOException e) {
			// Falls back to the decimal String hashCode, which is shorter and less unique than the
			// hex digest.
			return String.valueOf(text.hashCode());
		}
	}

	/**从URL路径取扩展名, 没有时为"tmp"*/
	private static String extensionOf(String url) {
		String name = Uri.parse(url).getLastPathSegment();
		// Requires a dot that is neither the first nor the last character: "a.b.jpg" gives "jpg",
		// while ".nomedia" and "file." give "tmp".
		if (!TextUtils.isEmpty(name) && name.lastIndexOf('.') > 0 && name.lastIndexOf('.') < name.length() - 1) {
			return name.substring(name.lastIndexOf('.') + 1);
		}
		return "tmp";
	}
}
