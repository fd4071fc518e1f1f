/*
 * Application object that sets up process-wide state at launch: first the image loader, then the
 * interface language, which it applies to the default Locale and to the app's Resources. It caches
 * the user profile, read from and merged into the JSON stored under spNameUser. It also offers
 * helpers for network state, the Referer request header and starting a location client. The
 * language index lives in a static field so code without a Context, such as AppUtils.getLangCode,
 * can read it; the field only reflects the user's choice after onCreate has run switchLanguage.
 */
package com.brivofen.bz.loreley;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.location.LocationClient;
import com.brivofen.bz.loreley.preferences.PreferenceUtils;
import com.brivofen.loreley.data.UserProfile;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Locale;

/**
 * 应用: 语言, 用户资料缓存, 网络状态, 定位, 请求头, 图片加载器初始化
 */
public class LoreleyApp extends Application {

	/**语言: 0 简体中文, 1 繁體中文, 2 English*/
	public static final String[] languageNames = {"简体中文", "繁體中文", "English"};
	/**
	 * Indexed by the same language number as languageNames, so both arrays must keep the same
	 * order and length.
	 */
	private static final Locale[] languageLocales = {Locale.SIMPLIFIED_CHINESE, Locale.TRADITIONAL_CHINESE, Locale.ENGLISH};
	/**
	 * Static and shared by the whole process; it is read through getLanguage without a Context.
	 */
	private static int language = 0;

	private UserProfile userProfile; // 用户资料缓存
	private LocationClient locationClient; // 定位
	private double latitude, longitude;

	@Override
	public void onCreate() {
		super.onCreate();
		initImageLoader();
		// 启动时应用保存的语言, 没有保存时按系统语言
		switchLanguage(PreferenceUtils.getInt(this, "spNameAppSettings", "language", systemLanguage()), true);
	}

	/**启动页调用: 读取用户资料 (图片加载器已在 onCreate 初始化)*/
	public void initialize() {
		getUserProfile(true);
	}

	private void initImageLoader() {
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	/**当前语言*/
	public static int getLanguage() {
		return language;
	}

	/**地区数据库的语言, 与getLanguage相同*/
	public static int getLanguageType() {
		return getLanguage();
	}

	/**
	 * Maps the device locale to a language index. Any non-Chinese locale gives 2. Chinese in TW,
	 * HK or MO gives 1, for example zh_HK gives 1. Any other Chinese locale, such as zh_SG, gives
	 * 0.
	 */
	private int systemLanguage() {
		Locale locale = Locale.getDefault();
		if (!"zh".equals(locale.getLanguage())) {
			return 2;
		}
		String country = locale.getCountry();
		return "TW".equals(country) || "HK".equals(country) || "MO".equals(country) ? 1 : 0;
	}

	/**切换语言
	 * @param languageType 0 简体中文, 1 繁體中文, 2 English
	 * @param onlyApply true只应用到资源, 不保存(启动时)*/
	@SuppressWarnings("deprecation")
	public void switchLanguage(int languageType, boolean onlyApply) {
		// languageType must be 0, 1 or 2. Any other value throws ArrayIndexOutOfBoundsException
		// when languageLocales is indexed below, after this field and the preference have already
		// been written.
		language = languageType;
		if (!onlyApply) {
			PreferenceUtils.putInt(this, "spNameAppSettings", "language", languageType);
		}
		Locale locale = languageLocales[languageType];
		// Sets the JVM default as well as the resource configuration, so formatters that use
		// Locale.getDefault, such as AppUtils.format, follow the chosen language.
		Locale.setDefault(locale);
		Resources resources = getResources();
		Configuration config = resources.getConfiguration();
		config.setLocale(locale);
		// Updates the live Resources in place, so strings loaded after this call use the new
		// locale.
		resources.updateConfiguration(config, resources.getDisplayMetrics());
	}

	/**网络是否可用*/
	public boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, which gives false here.
		return info != null && info.isConnected();
	}

	/**请求头名称*/
	public String getRefererHeader() {
		return "Referer";
	}

	/**请求头内容: 包名和版本*/
	public String buildReferer() throws PackageManager.NameNotFoundException {
		String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		return "app://" + getPackageName() + "/" + versionName;
	}

	/**用户资料
	 * @param reload 是否重新读取保存的资料
	 * @return 没有保存资料时为null*/
	public UserProfile getUserProfile(boolean reload) {
		// The saved JSON is read again when reload is set, or when nothing is cached. With no
		// saved profile the cache stays null, so every call reads the preferences again.
		if (reload || userProfile == null) {
			String json = PreferenceUtils.getString(this, "spNameUser", "userProfile", null);
			if (json == null) {
				userProfile = null;
			} else {
				// Parsing is delegated to UserProfile.parseJson; this method never validates the
				// JSON itself.
				UserProfile profile = new UserProfile();
				profile.parseJson(json);
				userProfile = profile;
			}
		}
		return userProfile;
	}

	/**保存用户资料: 新的字段合并进已保存的资料, 常用字段另存一份*/
	public void saveUserProfile(String json) {
		try {
			// The saved profile defaults to "{}", so the first save starts from an empty object.
			JSONObject saved = new JSONObject(PreferenceUtils.getString(this, "spNameUser", "userProfile", "{}"));
			JSONObject update = new JSONObject(json);
			Iterator<String> keys = update.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				// The merge is shallow, top-level keys only. With saved {"a":1,"nickname":"x"} and
				// update {"nickname":"y"}, the result is {"a":1,"nickname":"y"}, and a nested
				// object in the update replaces the saved one whole.
				saved.put(key, update.get(key));
			}
			PreferenceUtils.putString(this, "spNameUser", "userProfile", saved.toString());
			// Only fields present in this update are also copied under their own keys in
			// spNameUser. Fields missing from the update keep their previous separate values.
			String[] fields = {"nickname", "gender", "city", "avatar_url", "avatar_thumb_url"};
			for (String field : fields) {
				if (update.has(field)) {
					PreferenceUtils.putString(this, "spNameUser", field, update.optString(field));
				}
			}
			// Reloads the cache so getUserProfile(false) returns the merged profile. If either
			// JSON text fails to parse, the exception skips every write, including this reload.
			getUserProfile(true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**修改用户资料的一个字段*/
	public void updateUserField(String key, String value) {
		try {
			// Wraps one key and value into a JSON object and goes through the same merge as
			// saveUserProfile.
			saveUserProfile(new JSONObject().put(key, value).toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**开始定位, 结果交给listener*/
	public void startLocation(BaseLocationListener listener) {
		// Stops the previous client first, so only one client delivers results at a time.
		if (locationClient != null) {
			locationClient.stop();
		}
		// A new client is created on every call, and the listener is registered before start so
		// the first result is not missed.
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(listener);
		locationClient.start();
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
