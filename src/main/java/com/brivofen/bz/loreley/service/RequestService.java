/*
 * Declares the app's server requests: device and account registration, login, photo browsing and
 * exchange, likes, uploads, profile, sign-in, following, reporting, and version and policy checks.
 * Each method takes a tag string first. All other arguments are strings as well, including ids,
 * page numbers, years and months.
 */
package com.brivofen.bz.loreley.service;

import com.brivofen.app.loreley.base.BaseAsyncTask.ResultCallback;

/**
 * The API calls ApiSrv implements. Every method returns void, so results arrive through
 * ResultCallback, always the last parameter.
 */
public interface RequestService {

	void registerDevice(String tag, ResultCallback callback);

	void mailRegister(String tag, String mail, String pwd, ResultCallback callback);

	void sendCode(String tag, String phone, String type, ResultCallback callback);

	void mobileRegister(String tag, String phone, String captcha, String isSet, String pwd, ResultCallback callback);

	void login(String tag, String acc, String pwd, String loginType, String captcha, ResultCallback callback);

	void fetch(String tag, String stringFetchKey, ResultCallback callback);

	void getLists(String tag, ResultCallback callback);

	/**
	 * Paging arguments differ by method: page here, lastId in history and latest, lastTimeStamp in
	 * photoList, and pageNum in likeListsOfPointPhoto.
	 */
	void getCloudPhotos(String tag, String page, ResultCallback callback);

	void exchange(String tag, String photoId, String exchangePhotoId, ResultCallback callback);

	void like(String tag, String photoId, String type, ResultCallback callback);

	void history(String tag, String lastId, ResultCallback callback);

	/**
	 * The image is passed as a String through imgStream, as it is in profileSet and profileInit.
	 */
	void uploadPhoto(String tag, String imgStream, String postMusic, String musicStyleId, String description, String tagId, ResultCallback callback);

	void showTags(String tag, ResultCallback callback);

	void getMusicStyles(String tag, ResultCallback callback);

	/**
	 * The voice data is a String, tied to a photo through photoId.
	 */
	void uploadVoice(String tag, String voiceStream, String photoId, ResultCallback callback);

	void photoList(String tag, String lastTimeStamp, ResultCallback callback);

	void profileGet(String tag, ResultCallback callback);

	void profileSet(String tag, String imgStream, String nickname, String city, ResultCallback callback);

	void profileInit(String tag, String imgStream, String nickname, String city, String gender, ResultCallback callback);

	void modifyGender(String tag, String gender, ResultCallback callback);

	void signIn(String tag, ResultCallback callback);

	void getSignIn(String tag, String year, String month, ResultCallback callback);

	void other(String tag, String otherId, ResultCallback callback);

	void followOrUnfollow(String tag, String otherId, String status, ResultCallback callback);

	void blockList(String tag, String blockId, ResultCallback callback);

	void collectList(String tag, ResultCallback callback);

	void feedback(String tag, String feedback, ResultCallback callback);

	void newPassword(String tag, String oldPwd, String newPwd, ResultCallback callback);

	void logout(String tag, ResultCallback callback);

	void followerList(String tag, ResultCallback callback);

	void likeListsAllOfUser(String tag, String otherId, ResultCallback callback);

	void checkAppVersion(String tag, ResultCallback callback);

	void spam(String tag, String spamType, String spamId, String spamReason, String spamImgUrl, ResultCallback callback);

	void showReason(String tag, ResultCallback callback);

	void photoDetail(String tag, String photoId, ResultCallback callback);

	void photoDelete(String tag, String photoId, ResultCallback callback);

	void likeListsOfPointPhoto(String tag, String photoId, String pageNum, ResultCallback callback);

	void policyControl(String tag, ResultCallback callback);

	void latest(String tag, String lastId, ResultCallback callback);

	void musiclist(String tag, String photoId, ResultCallback callback);

	/**
	 * Lets a holder of the service hand out the RequestService instance, so callers depend only on
	 * this interface and not on ApiSrv.
	 */
	public static interface ServiceBinder {
		public RequestService getService();
	}
}
