/*
 * Exposes the app's server API as an Android bound service. Each RequestService method builds an
 * ApiRequest for one ApiMethod, attaches the caller's callback and executes it with its own
 * arguments followed by the uid, access token and app version. onCreate initialises ApiRequests
 * and starts a heartbeat thread once. refreshSession fetches a web session token and stores it
 * with its timestamp in the user preferences, or flags expiry when refreshing keeps failing past
 * fifteen minutes. Clients reach this instance through LocalBinder.
 */
package com.brivofen.bz.loreley.service.impl;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.brivofen.app.loreley.base.BaseAsyncTask.ResultCallback;
import com.brivofen.bz.loreley.service.RequestService;
import com.brivofen.bz.loreley.service.RequestService.ServiceBinder;
import com.brivofen.bz.loreley.preferences.AppUtils;
import com.brivofen.bz.loreley.preferences.PreferenceUtils;
import com.brivofen.bz.loreley.request.ApiRequest;
import com.brivofen.bz.loreley.request.ApiRequest.ApiMethod;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiSrv extends Service implements RequestService
{

	/**
	 * Fifteen minutes in milliseconds: 1000 × 60 × 15 = 900,000. refreshSession compares the age
	 * of the last stored session against this.
	 */
	private final int sessionTimeout = 1000 * 60 * 15;

	/** service is running */
	boolean running;

	/** sync thread has started */
	boolean syncStarted;

	/** user session has expired */
	boolean sessionExpired;

	@Override
	public IBinder onBind(Intent intent)
	{
		// A fresh LocalBinder is returned per bind, but each one hands back this same service
		// object. That works only for callers in this process, because the binder returns the
		// object itself rather than a remote interface.
		return new LocalBinder();
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		// ApiRequests is initialised before the heartbeat starts, so helpers such as getSession,
		// used by refreshSession, run after init.
		ApiRequests.init(this);
		// Set before startSync, so the flag is already true when the heartbeat thread begins.
		running = true;
		startSync();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Only the flag changes here; nothing in this method stops the heartbeat thread.
		running = false;
	}

	/**
	 * Sends the device model, brand, device id, the literal platform name and the OS version, then
	 * the uid, access token and app version. Every request method in this class ends with those
	 * three values. ApiRequest receives its values by position, so reordering them changes which
	 * value lands in which slot.
	 */
	@Override
	public void registerDevice(String tag, ResultCallback callback)
	{
		ApiRequest api = new ApiRequest(ApiMethod.registerdevice);
		api.setCallback(callback);
		api.execute(AppUtils.getDeviceModel(), AppUtils.getDeviceBrand(),
				AppUtils.getDeviceId(this), "Android", AppUtils.getOsVersion(),
				AppUtils.getUid(this), AppUtils.getAccessToken(this),
				AppUtils.getAppVersion(this));
	}

	/**
	 * Unlike registerDevice, no device fields are sent: the mail and password come first.
	 */
	@Override
	public void mailRegister(String tag, String mail, String pwd, ResultCallback callback)
	{
		ApiRequest api = new ApiRequest(ApiMethod.mailregister);
		api.setCallback(callback);
		api.execute(mail, pwd, AppUtils.getUid(this),
				AppUtils.getAccessToken(this), AppUtils.getAppVersion(this));
	}

	/**
	 * The phone and type values are forwarded without any check, so a null or empty value reaches
	 * the request as it is.
	 */
	@Override
	public void sendCode(String tag, String phone, String type, ResultCallback callback)
	{
		ApiRequest api = new ApiRequest(ApiMethod.sendcode);
		api.setCallback(callback);
		api.execute(phone, type, AppUtils.getUid(this),
				AppUtils.getAccessToken(this), AppUtils.getAppVersion(this));
	}

	/**
	 * The four fields go in parameter order, with isSet between the captcha and the password.
	 */
	@Override
	public void mobileRegister(String tag, String phone, String captcha, String isSet, String pwd, ResultCallback callback)
	{
		ApiRequest api = new ApiRequest(ApiMethod.mobileregister);
		api.setCallback(callback);
		api.execute(phone, captcha, isSet, pwd,
				AppUtils.getUid(this), AppUtils.getAccessToken(this),
				AppUtils.getAppVersion(this));
	}

	/**
	 * The account and password come first, then loginType and captcha, in that order.
	 */
	@Override
	public void login(String tag, String acc, String pwd, String loginType, String captcha, ResultCallback callback)
	{
		ApiRequest api = new ApiRequest(ApiMethod.login);
		api.setCallback(callback);
		api.execute(acc, pwd, loginType, captcha,
				AppUtils.getUid(this), AppUtils.getAccessToken(this), AppUtils.getAppVersion(this));
	}

	/**
	 * stringFetchKey is the only request-specific value and precedes the shared trio.
	 */
	@Override
	public void fetch(String tag, String stringFetchKey, ResultCallback callback)
	{
		ApiRequest api = new ApiRequest(ApiMethod.fetch);
		api.setCallback(callback);
		api.execute(stringFetchKey, AppUtils.getUid(this),
				AppUtils.getAccessToken(this), AppUtils.getAppVersion(this));
	}

	@Override
	public void getLists(String tag, ResultCallback callback)
	{
		ApiRequest api = new ApiRequest(ApiMethod.getlists);
		api.setCallback(callback);
		api.execute(AppUtils.getUid(this),
				AppUtils.getAccessToken(this), AppUtils.getAppVersion(this));
	}

	/**
	 * The page number travels as a String, so the caller formats it before the call.
	 */
	@Override
	public void getCloudPhotos(String tag, String page, ResultCallback callback)
	{
		ApiRequest api = new ApiRequest(ApiMethod.cloudphotos);
		api.setCallback(callback);
		api.execute(page, AppUtils.getUid(this),
				AppUtils.getAccessToken(this), AppUtils.getAppVersion(this));
	}

	/**
	 * The two ids keep their order, photoId first, then exchangePhotoId; swapping them swaps their
	 * roles in the request.
	 */
	@Override
	public void exchange(String tag, String photoId, String exchangePhotoId, ResultCallback callback)
	{
		ApiRequest api = new ApiRequest(ApiMethod.exchange);
		api.setCallback(callback);
		api.execute(photoId, exchangePhotoId, AppUtils.getUid(this),
				AppUtils.getAccessToken(this), AppUtils.getAppVersion(this));
	}

	@Override
	public void like(String tag, String photoId, String type, ResultCallback callback)
	{
		ApiRequest api = new ApiRequest(ApiMethod.like);
		api.setCallback(callback);
		api.execute(photoId, type, AppUtils.getUid(this),
				AppUtils.getAccessToken(this), AppUtils.getAppVersion(this));
	}

	@Override
	public void history(String tag, String lastId, ResultCallback callback)
	{
		ApiRequest api = new ApiRequest(ApiMethod.history);
		api.setCallback(callback);
		api.execute(lastId, AppUtils.getUid(this),
				AppUtils.getAccessToken(this), AppUtils.getAppVersion(this));
	}

	/**
	 * The image arrives as a String, so the caller must already have turned it into text. It is
	 * the first of five content fields that precede the shared trio.
	 */
	@Override
	public void uploadPhoto(String tag, String imgStream, String postMusic, String musicStyleId, String description, String tagId, ResultCallback callback)
	{
		ApiRequest api = new ApiRequest(ApiMethod.uploadphoto);
		api.setCallback(callback);
		api.execute(imgStream, postMusic, musicStyleId, description, tagId,
				AppUtils.getUid(this), AppUtils.getAccessToken(this), AppUtils.getAppVersion(this));
	}

	@Override
	public void showTags(String tag, ResultCallback callback)
	{
		ApiRequest api = new ApiRequest(ApiMethod.showtags);
		api.setCallback(callback);
		api.execute(AppUtils.getUid(this),
				AppUtils.getAccessToken(this), AppUtils.getAppVersion(this));
	}

	@Override
	public void getMusicStyles(String tag, ResultCallback callback)
	{
		ApiRequest api = new ApiRequest(ApiMethod.musicstyles);
		api.setCallback(callback);
		api.execute(AppUtils.getUid(this),
				AppUtils.getAccessToken(this), AppUtils.getAppVersion(this));
	}

	/**
	 * Like uploadPhoto, the audio is passed as a String prepared by the caller, followed by the id
	 * of the photo it belongs to.
	 */
	@Override
	public void uploadVoice(String tag, String voiceStream, String photoId, ResultCallback callback)
	{
		ApiRequest api = new ApiRequest(ApiMethod.uploadvoice);
		api.setCallback(callback);
		api.execute(voiceStream, photoId,
				AppUtils.getUid(this), AppUtils.getAccessToken(this), AppUtils.getAppVersion(this));
	}

	/**
	 * lastTimeStamp is forwarded as given; any paging it drives happens outside this class.
	 */
	@Override
	public void photoList(String tag, String lastTimeStamp, ResultCallback callback)
	{
		ApiRequest api = new ApiRequest(ApiMethod.photolist);
		api.setCallback(callback);
		api.execute(lastTimeStamp, AppUtils.getUid(this),
				AppUtils.getAccessToken(this), AppUtils.getAppVersion(this));
	}

	@Override
	public void profileGet(String tag, ResultCallback callback)
	{
		ApiRequest api = new ApiRequest(ApiMethod.profileget);
		api.setCallback(callback);
		api.execute(AppUtils.getUid(this),
				AppUtils.getAccessToken(this), AppUtils.getAppVersion(this));
	}

	/**
	 * Sends the image, nickname and city, with no gender; profileInit below adds gender as a
	 * fourth field.
	 */
	@Override
	public void profileSet(String tag, String imgStream, String nickname, String city, ResultCallback callback)
	{
		ApiRequest api = new ApiRequest(ApiMethod.profileset);
		api.setCallback(callback);
		api.execute(imgStream, nickname, city,
				AppUtils.getUid(this), AppUtils.getAccessToken(this),
				AppUtils.getAppVersion(this));
	}

	/**
	 * Sends the same fields as profileSet, plus gender before the shared trio.
	 */
	@Override
	public void profileInit(String tag, String imgStream, String nickname, String city, String gender, ResultCallback callback)
	{
		ApiRequest api = new ApiRequest(ApiMethod.profileinit);
		api.setCallback(callback);
		api.execute(imgStream, nickname, city, gender,
				AppUtils.getUid(this), AppUtils.getAccessToken(this),
				AppUtils.getAppVersion(this));
	}

	@Override
	public void modifyGender(String tag, String gender, ResultCallback callback)
	{
		ApiRequest api = new ApiRequest(ApiMethod.modifygender);
		api.setCallback(callback);
		api.execute(gender, AppUtils.getUid(this),
				AppUtils.getAccessToken(this), AppUtils.getAppVersion(this));
	}

	@Override
	public void signIn(String tag, ResultCallback callback)
	{
		ApiRequest api = new ApiRequest(ApiMethod.signin);
		api.setCallback(callback);
		api.execute(AppUtils.getUid(this),
				AppUtils.getAccessToken(this), AppUtils.getAppVersion(this));
	}

	/**
	 * The year and month are separate Strings, sent year first.
	 */
	@Override
	public void getSignIn(String tag, String year, String month, ResultCallback callback)
	{
		ApiRequest api = new ApiRequest(ApiMethod.getsignin);
		api.setCallback(callback);
		api.execute(year, month, AppUtils.getUid(this),
				AppUtils.getAccessToken(this), AppUtils.getAppVersion(this));
	}

	@Override
	public void other(String tag, String otherId, ResultCallback callback)
	{
		ApiRequest api = new ApiRequest(ApiMethod.other);
		api.setCallback(callback);
		api.execute(otherId, AppUtils.getUid(this),
				AppUtils.getAccessToken(this), AppUtils.getAppVersion(this));
	}

	/**
	 * One method covers both directions; the status value sent after otherId decides which one the
	 * request means.
	 */
	@Override
	public void followOrUnfollow(String tag, String otherId, String status, ResultCallback callback)
	{
		ApiRequest api = new ApiRequest(ApiMethod.followOrUnFollow);
		api.setCallback(callback);
		api.execute(otherId, status,
				AppUtils.getUid(this), AppUtils.getAccessToken(this),
				AppUtils.getAppVersion(this));
	}

	@Override
	public void blockList(String tag, String blockId, ResultCallback callback)
	{
		ApiRequest api = new ApiRequest(ApiMethod.blocklist);
		api.setCallback(callback);
		api.execute(blockId, AppUtils.getUid(this),
				AppUtils.getAccessToken(this), AppUtils.getAppVersion(this));
	}

	@Override
	public void collectList(String tag, ResultCallback callback)
	{
		ApiRequest api = new ApiRequest(ApiMethod.collectlist);
		api.setCallback(callback);
		api.execute(AppUtils.getUid(this),
				AppUtils.getAccessToken(this), AppUtils.getAppVersion(this));
	}

	@Override
	public void feedback(String tag, String feedback, ResultCallback callback)
	{
		ApiRequest api = new ApiRequest(ApiMethod.feedback);
		api.setCallback(callback);
		api.execute(feedback, AppUtils.getUid(this),
				AppUtils.getAccessToken(this), AppUtils.getAppVersion(this));
	}

	@Override
	public void newPassword(String tag, String oldPwd, String newPwd, ResultCallback callback)
	{
		ApiRequest api = new ApiRequest(ApiMethod.newpassword);
		api.setCallback(callback);
		api.execute(oldPwd, newPwd, AppUtils.getUid(this),
				AppUtils.getAccessToken(this), AppUtils.getAppVersion(this));
	}

	@Override
	public void logout(String tag, ResultCallback callback)
	{
		ApiRequest api = new ApiRequest(ApiMethod.logout);
		api.setCallback(callback);
		api.execute(AppUtils.getUid(this),
				AppUtils.getAccessToken(this), AppUtils.getAppVersion(this));
	}

	@Override
	public void followerList(String tag, ResultCallback callback)
	{
		ApiRequest api = new ApiRequest(ApiMethod.followerlist);
		api.setCallback(callback);
		api.execute(AppUtils.getUid(this),
				AppUtils.getAccessToken(this), AppUtils.getAppVersion(this));
	}

	@Override
	public void likeListsAllOfUser(String tag, String otherId, ResultCallback callback)
	{
		ApiRequest api = new ApiRequest(ApiMethod.likelistsAllOfUser);
		api.setCallback(callback);
		api.execute(otherId, AppUtils.getUid(this),
				AppUtils.getAccessToken(this), AppUtils.getAppVersion(this));
	}

	@Override
	public void checkAppVersion(String tag, ResultCallback callback)
	{
		ApiRequest api = new ApiRequest(ApiMethod.checkAppVersion);
		api.setCallback(callback);
		api.execute(AppUtils.getUid(this),
				AppUtils.getAccessToken(this), AppUtils.getAppVersion(this));
	}

	/**
	 * The four report fields keep the type, id, reason and image URL order ahead of the shared
	 * trio.
	 */
	@Override
	public void spam(String tag, String spamType, String spamId, String spamReason, String spamImgUrl, ResultCallback callback)
	{
		ApiRequest api = new ApiRequest(ApiMethod.spam);
		api.setCallback(callback);
		api.execute(spamType, spamId, spamReason, spamImgUrl,
				AppUtils.getUid(this), AppUtils.getAccessToken(this),
				AppUtils.getAppVersion(this));
	}

	@Override
	public void showReason(String tag, ResultCallback callback)
	{
		ApiRequest api = new ApiRequest(ApiMethod.showreason);
		api.setCallback(callback);
		api.execute(AppUtils.getUid(this),
				AppUtils.getAccessToken(this), AppUtils.getAppVersion(this));
	}

	@Override
	public void photoDetail(String tag, String photoId, ResultCallback callback)
	{
		ApiRequest api = new ApiRequest(ApiMethod.photodetail);
		api.setCallback(callback);
		api.execute(photoId, AppUtils.getUid(this),
				AppUtils.getAccessToken(this), AppUtils.getAppVersion(this));
	}

	@Override
	public void photoDelete(String tag, String photoId, ResultCallback callback)
	{
		ApiRequest api = new ApiRequest(ApiMethod.photodelete);
		api.setCallback(callback);
		api.execute(photoId, AppUtils.getUid(this),
				AppUtils.getAccessToken(this), AppUtils.getAppVersion(this));
	}

	/**
	 * photoId comes before pageNum here, the reverse of methods where the page is the only extra
	 * value.
	 */
	@Override
	public void likeListsOfPointPhoto(String tag, String photoId, String pageNum, ResultCallback callback)
	{
		ApiRequest api = new ApiRequest(ApiMethod.likelistsOfPointPhoto);
		api.setCallback(callback);
		api.execute(photoId, pageNum,
				AppUtils.getUid(this), AppUtils.getAccessToken(this),
				AppUtils.getAppVersion(this));
	}

	@Override
	public void policyControl(String tag, ResultCallback callback)
	{
		ApiRequest api = new ApiRequest(ApiMethod.policycontrol);
		api.setCallback(callback);
		api.execute(AppUtils.getUid(this),
				AppUtils.getAccessToken(this), AppUtils.getAppVersion(this));
	}

	@Override
	public void latest(String tag, String lastId, ResultCallback callback)
	{
		ApiRequest api = new ApiRequest(ApiMethod.latest);
		api.setCallback(callback);
		api.execute(lastId, AppUtils.getUid(this),
				AppUtils.getAccessToken(this), AppUtils.getAppVersion(this));
	}

	/**
	 * photoId is the only request-specific value.
	 */
	@Override
	public void musiclist(String tag, String photoId, ResultCallback callback)
	{
		ApiRequest api = new ApiRequest(ApiMethod.musiclist);
		api.setCallback(callback);
		api.execute(photoId, AppUtils.getUid(this),
				AppUtils.getAccessToken(this), AppUtils.getAppVersion(this));
	}

	/**
	 * syncStarted makes repeated calls start at most one HeartbeatThread per service instance.
	 * onCreate is the only caller in this file.
	 */
	final void startSync()
	{
		if (!syncStarted)
		{
			syncStarted = true;
			new HeartbeatThread(this).start();
		}
	}

	/**
	 * Refreshes the web session if a user access token is stored.
	 * 
	 * @return whether a user access token is stored
	 */
	final boolean refreshSession()
	{

		boolean hasUserSession = false;

		// The presence check reads the token stored in the user preferences, while the request
		// itself sends AppUtils.getAccessToken. The return value depends only on this stored
		// token, not on whether the refresh works.
		final String uToken = PreferenceUtils.getString(
				getApplicationContext(),
				"spNameUser",
				"access_token", null);

		if (!TextUtils.isEmpty(uToken))
		{
			hasUserSession = true;

			String refreshResult = null;

			refreshResult = ApiRequests.getSession(AppUtils.getUid(this),
					AppUtils.getAccessToken(this), AppUtils.getAppVersion(this));
			// A null result counts as a failed refresh. For example, if the last session was
			// stored at time t and now is t + 900,001 ms, then 900,001 > 900,000 and
			// sessionExpired is set. If no time was ever stored, the default 0 makes any current
			// time exceed the limit.
			if (refreshResult == null)
			{

				final long lastSessTimeMillis = PreferenceUtils.getLong(
						getApplicationContext(),
						"spNameUser",
						"webSessionTimeMillis", 0L);

				if (System.currentTimeMillis() - lastSessTimeMillis > sessionTimeout)
				{
					sessionExpired = true;
				}

			} else
			{

				try
				{

					// Expects an object whose data member holds session_token. A missing key or
					// malformed text throws JSONException, caught below, which leaves both stored
					// values unchanged.
					final JSONObject sessValue = new JSONObject(refreshResult);
					final JSONObject data = sessValue.getJSONObject("data");
					final String session = data.getString("session_token");

					PreferenceUtils.putString(getApplicationContext(),
							"spNameUser",
							"webSession", session);

					// The timestamp is written only after the session string is stored, so the
					// expiry check measures time since the last successful parse.
					PreferenceUtils.putLong(getApplicationContext(),
							"spNameUser",
							"webSessionTimeMillis",
							System.currentTimeMillis());

				} catch (JSONException e)
				{

					// Parse failures are only logged; the method still returns true because a
					// token is stored.
					e.printStackTrace();
				}
			}
		}
		return hasUserSession;
	}

	/**
	 * Gives bound clients two views of the same outer instance: getService returns the
	 * RequestService interface and getApiSrv the concrete class.
	 */
	class LocalBinder extends Binder implements ServiceBinder
	{
		@Override
		public RequestService getService()
		{
			return getApiSrv();
		}

		public ApiSrv getApiSrv()
		{
			return ApiSrv.this;
		}
	}

}
