/*
 * Builds and sends one blocking HTTP POST per API call and hands back the reply body as a string.
 * Every public method only names an endpoint path and lays out its arguments as name/value pairs
 * for post. post reads the base address from the stored settings, picks a url-encoded or a
 * multipart body, and reads the whole reply. Failures never throw: a missing base address, any
 * IOException or a status other than 200 all give null, so callers must check for it. init has to
 * run first, because the setting is read through the context it keeps.
 */
package com.brivofen.bz.loreley.service.impl;

import android.content.Context;
import android.text.TextUtils;

import com.brivofen.bz.loreley.preferences.PreferenceUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The API's HTTP client. One POST per call to the server named by the app setting "api_base_url";
 * form parameters, or multipart when a file goes with them. Each call returns the raw JSON reply
 * ({status, data, info/hud_msg/alert_msg}), or null when the server cannot be reached or does not
 * answer 200. Every call but getImAddress ends with the user's uid, access token and app version.
 */
public class ApiRequests
{
	/**
	 * Application context, kept statically so the class needs no instance and holds no Activity
	 * alive.
	 */
	private static Context appContext;

	/**
	 * Needed before the first call: the base url is read from the app settings.
	 */
	public static void init(Context context)
	{
		// A second init just replaces the context; the base address is read anew on every call, so
		// a changed setting applies from the next request.
		appContext = context.getApplicationContext();
	}

	public static String registerDevice(String deviceModel, String deviceBrand, String deviceId, String platform, String osVersion, String uid, String accessToken, String appVersion)
	{
		// Like every method here it runs on the calling thread and can block for the connect and
		// read timeouts together, so Android forbids calling it on the main thread.
		return post("api/account/registerdevice", null, null, "deviceModel", deviceModel, "deviceBrand", deviceBrand,
				"deviceId", deviceId, "platform", platform, "osVersion", osVersion,
				"uid", uid, "accessToken", accessToken, "appVersion", appVersion);
	}

	public static String mailRegister(String mail, String pwd, String uid, String accessToken, String appVersion)
	{
		// A null argument is not left out: post sends it as a field with an empty value.
		return post("api/account/mailregister", null, null, "mail", mail, "pwd", pwd,
				"uid", uid, "accessToken", accessToken, "appVersion", appVersion);
	}

	/**
	 * @param type what the code is for: "smslogin", "regnewuser", ...
	 */
	public static String sendCode(String phone, String type, String uid, String accessToken, String appVersion)
	{
		return post("api/account/sendcode", null, null, "phone", phone, "type", type,
				"uid", uid, "accessToken", accessToken, "appVersion", appVersion);
	}

	public static String mobileRegister(String phone, String captcha, String isSet, String pwd, String uid, String accessToken, String appVersion)
	{
		// isSet is a string like every field; the caller formats it and post sends it unchanged
		// apart from encoding.
		return post("api/account/mobileregister", null, null, "phone", phone, "captcha", captcha,
				"isSet", isSet, "pwd", pwd,
				"uid", uid, "accessToken", accessToken, "appVersion", appVersion);
	}

	/**
	 * @param loginType "password" or "smscode"; captcha is empty for "password"
	 */
	public static String login(String acc, String pwd, String loginType, String captcha, String uid, String accessToken, String appVersion)
	{
		// All seven fields are always sent, whatever loginType is, so a password login still
		// carries a captcha field.
		return post("api/account/login", null, null, "acc", acc, "pwd", pwd,
				"loginType", loginType, "captcha", captcha,
				"uid", uid, "accessToken", accessToken, "appVersion", appVersion);
	}

	public static String fetchFeed(String stringFetchKey, String uid, String accessToken, String appVersion)
	{
		return post("api/discover/fetch", null, null, "stringFetchKey", stringFetchKey,
				"uid", uid, "accessToken", accessToken, "appVersion", appVersion);
	}

	public static String latestFeed(String lastId, String uid, String accessToken, String appVersion)
	{
		return post("api/discover/latest", null, null, "lastId", lastId,
				"uid", uid, "accessToken", accessToken, "appVersion", appVersion);
	}

	public static String getDiscoverLists(String uid, String accessToken, String appVersion)
	{
		return post("api/discover/getlists", null, null,
				"uid", uid, "accessToken", accessToken, "appVersion", appVersion);
	}

	public static String cloudPhotos(String page, String uid, String accessToken, String appVersion)
	{
		// page is passed as text, so the caller turns the page number into a string.
		return post("api/discover/cloudphotos", null, null, "page", page,
				"uid", uid, "accessToken", accessToken, "appVersion", appVersion);
	}

	/**
	 * @param photoId the photo asked for
	 * @param exchangePhotoId my photo offered for it
	 */
	public static String exchangePhoto(String photoId, String exchangePhotoId, String uid, String accessToken, String appVersion)
	{
		return post("api/discover/exchange", null, null, "photoId", photoId, "exchangePhotoId", exchangePhotoId,
				"uid", uid, "accessToken", accessToken, "appVersion", appVersion);
	}

	public static String likePhoto(String photoId, String type, String uid, String accessToken, String appVersion)
	{
		return post("api/discover/like", null, null, "photoId", photoId, "type", type,
				"uid", uid, "accessToken", accessToken, "appVersion", appVersion);
	}

	public static String discoverHistory(String lastId, String uid, String accessToken, String appVersion)
	{
		return post("api/discover/history", null, null, "lastId", lastId,
				"uid", uid, "accessToken", accessToken, "appVersion", appVersion);
	}

	/**
	 * @param imgStream path of the picture file, sent as a file
	 */
	public static String uploadPhoto(String imgStream, String postMusic, String musicStyleId, String description, String tagId, String uid, String accessToken, String appVersion)
	{
		// The picture goes as multipart only when imgStream is a non-empty path; with null or ""
		// the request falls back to a url-encoded form and no file field is sent.
		return post("api/upload/photo", "imgStream", imgStream, "postMusic", postMusic, "musicStyleId", musicStyleId,
				"description", description, "tagId", tagId,
				"uid", uid, "accessToken", accessToken, "appVersion", appVersion);
	}

	public static String showUploadTags(String uid, String accessToken, String appVersion)
	{
		return post("api/upload/showtags", null, null,
				"uid", uid, "accessToken", accessToken, "appVersion", appVersion);
	}

	public static String getMusicStyles(String uid, String accessToken, String appVersion)
	{
		return post("api/upload/musicstyles", null, null,
				"uid", uid, "accessToken", accessToken, "appVersion", appVersion);
	}

	/**
	 * @param voiceStream path of the recorded file, sent as a file
	 */
	public static String uploadVoice(String voiceStream, String photoId, String uid, String accessToken, String appVersion)
	{
		// Text fields are written before the file part, so photoId precedes the voice bytes in the
		// body.
		return post("api/upload/voice", "voiceStream", voiceStream, "photoId", photoId,
				"uid", uid, "accessToken", accessToken, "appVersion", appVersion);
	}

	public static String photoList(String lastTimeStamp, String uid, String accessToken, String appVersion)
	{
		return post("api/profile/photolist", null, null, "lastTimeStamp", lastTimeStamp,
				"uid", uid, "accessToken", accessToken, "appVersion", appVersion);
	}

	public static String getProfile(String uid, String accessToken, String appVersion)
	{
		return post("api/profile/profileget", null, null,
				"uid", uid, "accessToken", accessToken, "appVersion", appVersion);
	}

	/**
	 * Only the non-empty values change.
	 * 
	 * @param imgStream path of a new avatar, sent as a file
	 */
	public static String setProfile(String imgStream, String nickname, String city, String uid, String accessToken, String appVersion)
	{
		// With null or "" for imgStream the call goes as a plain form carrying just nickname, city
		// and the user fields.
		return post("api/profile/profileset", "imgStream", imgStream, "nickname", nickname, "city", city,
				"uid", uid, "accessToken", accessToken, "appVersion", appVersion);
	}

	public static String modifyGender(String gender, String uid, String accessToken, String appVersion)
	{
		return post("api/profile/modifygender", null, null, "gender", gender,
				"uid", uid, "accessToken", accessToken, "appVersion", appVersion);
	}

	/**
	 * @param imgStream path of the avatar, sent as a file
	 */
	public static String initProfile(String imgStream, String nickname, String city, String gender, String uid, String accessToken, String appVersion)
	{
		// Same multipart rule as setProfile, with gender added to the text fields.
		return post("api/profile/profileinit", "imgStream", imgStream, "nickname", nickname, "city", city,
				"gender", gender,
				"uid", uid, "accessToken", accessToken, "appVersion", appVersion);
	}

	public static String signIn(String uid, String accessToken, String appVersion)
	{
		return post("api/profile/signin", null, null,
				"uid", uid, "accessToken", accessToken, "appVersion", appVersion);
	}

	public static String getSignInRecord(String year, String month, String uid, String accessToken, String appVersion)
	{
		return post("api/profile/getsignin", null, null, "year", year, "month", month,
				"uid", uid, "accessToken", accessToken, "appVersion", appVersion);
	}

	/**
	 * @param otherId one uid, or several joined by ','
	 */
	public static String getOtherProfile(String otherId, String uid, String accessToken, String appVersion)
	{
		// otherId goes as a single field, so a list of uids travels already joined.
		return post("api/profile/other", null, null, "otherId", otherId,
				"uid", uid, "accessToken", accessToken, "appVersion", appVersion);
	}

	public static String followUser(String otherId, String status, String uid, String accessToken, String appVersion)
	{
		return post("api/profile/follow", null, null, "otherId", otherId, "status", status,
				"uid", uid, "accessToken", accessToken, "appVersion", appVersion);
	}

	public static String getBlockList(String blockId, String uid, String accessToken, String appVersion)
	{
		return post("api/profile/blocklist", null, null, "blockId", blockId,
				"uid", uid, "accessToken", accessToken, "appVersion", appVersion);
	}

	public static String getCollectList(String uid, String accessToken, String appVersion)
	{
		return post("api/profile/collectlist", null, null,
				"uid", uid, "accessToken", accessToken, "appVersion", appVersion);
	}

	public static String sendFeedback(String feedback, String uid, String accessToken, String appVersion)
	{
		return post("api/app/feedback", null, null, "feedback", feedback,
				"uid", uid, "accessToken", accessToken, "appVersion", appVersion);
	}

	public static String changePassword(String oldPwd, String newPwd, String uid, String accessToken, String appVersion)
	{
		return post("api/account/newpassword", null, null, "oldPwd", oldPwd, "newPwd", newPwd,
				"uid", uid, "accessToken", accessToken, "appVersion", appVersion);
	}

	public static String logout(String uid, String accessToken, String appVersion)
	{
		return post("api/account/logout", null, null,
				"uid", uid, "accessToken", accessToken, "appVersion", appVersion);
	}

	public static String getFollowerList(String uid, String accessToken, String appVersion)
	{
		return post("api/profile/followerlist", null, null,
				"uid", uid, "accessToken", accessToken, "appVersion", appVersion);
	}

	public static String getLikeLists(String otherId, String uid, String accessToken, String appVersion)
	{
		return post("api/profile/likelistsAllOfUser", null, null, "otherId", otherId,
				"uid", uid, "accessToken", accessToken, "appVersion", appVersion);
	}

	public static String getAppVersion(String uid, String accessToken, String appVersion)
	{
		return post("api/app/checkAppVersion", null, null,
				"uid", uid, "accessToken", accessToken, "appVersion", appVersion);
	}

	/**
	 * @param spamType "user" or "photo"
	 * @param spamId the uid or pid reported
	 */
	public static String reportSpam(String spamType, String spamId, String spamReason, String spamImgUrl, String uid, String accessToken, String appVersion)
	{
		return post("api/app/spam", null, null, "spamType", spamType, "spamId", spamId,
				"spamReason", spamReason, "spamImgUrl", spamImgUrl,
				"uid", uid, "accessToken", accessToken, "appVersion", appVersion);
	}

	public static String showReportReasons(String uid, String accessToken, String appVersion)
	{
		return post("api/app/showreason", null, null,
				"uid", uid, "accessToken", accessToken, "appVersion", appVersion);
	}

	public static String getPhotoDetail(String photoId, String uid, String accessToken, String appVersion)
	{
		return post("api/discover/photodetail", null, null, "photoId", photoId,
				"uid", uid, "accessToken", accessToken, "appVersion", appVersion);
	}

	public static String deletePhoto(String photoId, String uid, String accessToken, String appVersion)
	{
		return post("api/profile/photodelete", null, null, "photoId", photoId,
				"uid", uid, "accessToken", accessToken, "appVersion", appVersion);
	}

	public static String getPhotoMusicList(String photoId, String uid, String accessToken, String appVersion)
	{
		return post("api/discover/musiclist", null, null, "photoId", photoId,
				"uid", uid, "accessToken", accessToken, "appVersion", appVersion);
	}

	public static String mutePhoto(String photoId, String uid, String accessToken, String appVersion)
	{
		return post("api/profile/photoMute", null, null, "photoId", photoId,
				"uid", uid, "accessToken", accessToken, "appVersion", appVersion);
	}

	public static String getPhotoLikeLists(String photoId, String pageNum, String uid, String accessToken, String appVersion)
	{
		return post("api/discover/likelistsOfPointPhoto", null, null, "photoId", photoId, "pageNum", pageNum,
				"uid", uid, "accessToken", accessToken, "appVersion", appVersion);
	}

	public static String getUiControl(String uid, String accessToken, String appVersion)
	{
		return post("api/app/uicontrol", null, null,
				"uid", uid, "accessToken", accessToken, "appVersion", appVersion);
	}

	public static String getSession(String uid, String accessToken, String appVersion)
	{
		return post("api/account/session", null, null,
				"uid", uid, "accessToken", accessToken, "appVersion", appVersion);
	}

	public static String getPolicyControl(String uid, String accessToken, String appVersion)
	{
		return post("api/app/policycontrol", null, null,
				"uid", uid, "accessToken", accessToken, "appVersion", appVersion);
	}

	/**
	 * Chat server addresses: {data:{address1, address2}}. Needs no user.
	 */
	public static String getImAddress(String appId, String appVersion, String channel)
	{
		// The only call that sends no uid or accessToken, so it works before login; appVersion
		// comes second here, not last.
		return post("api/app/imaddress", null, null, "appId", appId, "appVersion", appVersion, "channel", channel);
	}

	/**
	 * @param fileKey name of the file part, or null
	 * @param filePath file sent under fileKey when non-empty; then the request is multipart
	 * @param params names and values in turn; a null value is sent as ""
	 */
	private static String post(String path, String fileKey, String filePath, String... params)
	{
		// A null default means an unset setting gives null at once, before any connection is made.
		String base = PreferenceUtils.getString(appContext, "spNameAppSettings", "api_base_url", null);
		if (TextUtils.isEmpty(base))
			return null;
		HttpURLConnection connection = null;
		try
		{
			// Joins base and path with exactly one '/': "host/v1" and "host/v1/" both give
			// "host/v1/api/app/spam". No path here starts with '/', so none is doubled.
			URL url = new URL(base.endsWith("/") ? base + path : base + "/" + path);
			connection = (HttpURLConnection) url.openConnection();
			// Connecting gives up after 10 s and each read after 30 s; a timeout surfaces as an
			// IOException and ends in null.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(30000);
			connection.setRequestMethod("POST");
			connection.setUseCaches(false);
			// Needed before getOutputStream, which is what gives the request a body.
			connection.setDoOutput(true);
			// Both a part name and a non-empty path are needed; otherwise the file is ignored and
			// only the pairs are sent, url-encoded.
			if (fileKey != null && !TextUtils.isEmpty(filePath))
			{
				// The boundary changes each millisecond and is not checked against the field
				// values or the file content.
				String boundary = "----loreley" + System.currentTimeMillis();
				connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
				DataOutputStream out = new DataOutputStream(connection.getOutputStream());
				// Walks the pairs two at a time; with an odd count the last name has no value and
				// is skipped: five params send pairs 0-1 and 2-3 only.
				for (int i = 0; i + 1 < params.length; i += 2)
				{
					out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + params[i]
							+ "\"\r\n\r\n").getBytes("UTF-8"));
					// Values are written raw as UTF-8, with no escaping inside the part.
					out.write((params[i + 1] == null ? "" : params[i + 1]).getBytes("UTF-8"));
					out.write("\r\n".getBytes("UTF-8"));
				}
				File file = new File(filePath);
				// The file part follows all text parts; only the last path segment goes out as
				// filename, typed application/octet-stream.
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileKey
						+ "\"; filename=\"" + file.getName()
						+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
				// A missing or unreadable file throws FileNotFoundException, an IOException, so
				// the whole call returns null.
				InputStream in = new FileInputStream(file);
				try
				{
					copy(in, out);
				} finally
				{
					in.close();
				}
				// The closing delimiter is the boundary with "--" on both sides, and it ends the
				// body.
				out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
				// Closing the body finishes the upload; getResponseCode below then waits for the
				// reply.
				out.close();
			} else
			{
				StringBuilder form = new StringBuilder();
				for (int i = 0; i + 1 < params.length; i += 2)
				{
					if (form.length() > 0)
						form.append('&');
					// Percent-encodes names and values as UTF-8, with spaces as '+': "a b&c"
					// becomes "a+b%26c".
					form.append(URLEncoder.encode(params[i], "UTF-8")).append('=')
							.append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
				}
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = connection.getOutputStream();
				out.write(form.toString().getBytes("UTF-8"));
				out.close();
			}
			// Any code but 200 gives null, 201 and 204 included, and the error body is never read.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			try
			{
				copy(in, reply);
			} finally
			{
				in.close();
			}
			// The whole reply is buffered in memory and decoded as UTF-8 in one go.
			return reply.toString("UTF-8");
		} catch (IOException e)
		{
			e.printStackTrace();
			return null;
		} finally
		{
			// Runs on every path, the early null returns included, so no connection is left open.
			if (connection != null)
				connection.disconnect();
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException
	{
		// Copies 8 KB at a time until read returns -1; neither stream is closed here, so callers
		// close them.
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1)
			out.write(buffer, 0, n);
	}
}
