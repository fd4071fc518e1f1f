package com.brivofen.stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the main screen's part of the app's API server, which can't be had, computed from
 * the users and photos the server holds: api/discover/getlists (the newest photos of other users
 * for the home gallery, leaving out users blocked either way), api/discover/latest and
 * api/discover/fetch (the feed of everyone's photos but blocked users', newest first, a page of
 * PAGE photos older than the time stamp sent; "0" or nothing is the first page), api/discover/musiclist (the URL that plays with a
 * photo: its recorded voice, else its music), api/profile/profileset (a new avatar is kept and
 * served back, nickname and city change when sent; answers the profile as AccountApi's profileget
 * does) and api/profile/other (users' info for a list of uids).
 */
public final class FeedApi {
    /** Photos in one feed page. */
    public static final int PAGE = 10;
    /** Photos in the home gallery. */
    public static final int GALLERY = 10;

    private FeedApi() {
    }

    static void install(StubApiServer s) {
        s.route("api/discover/getlists", call -> {
            JSONArray list = new JSONArray();
            for (Photo photo : newestFirst(s)) {
                if (list.length() < GALLERY && !photo.ownerUid.equals(call.user.uid) && !blocked(s, call.user, photo.ownerUid)) {
                    list.put(new JSONObject().put("photo", galleryPhoto(s, photo)).put("profile", owner(s, photo)));
                }
            }
            return list;
        });
        StubApiServer.Endpoint feed = call -> {
            String cursor = call.param("lastId").isEmpty() ? call.param("stringFetchKey") : call.param("lastId");
            long before = cursor.isEmpty() || cursor.equals("0") ? Long.MAX_VALUE : Long.parseLong(cursor);
            JSONArray page = new JSONArray();
            for (Photo photo : newestFirst(s)) {
                if (page.length() < PAGE && photo.time < before && !blocked(s, call.user, photo.ownerUid)) {
                    page.put(new JSONObject().put("photo", feedPhoto(s, photo)).put("profile", owner(s, photo)));
                }
            }
            return page;
        };
        s.route("api/discover/latest", feed);
        s.route("api/discover/fetch", feed);
        s.route("api/discover/musiclist", call -> {
            Photo photo = s.photo(call.require("photoId"));
            if (photo == null) {
                throw new ApiError("no such photo");
            }
            String url = photo.voiceUrl.isEmpty() ? photo.musicUrl : photo.voiceUrl;
            if (url.isEmpty()) {
                throw new ApiError("this photo has no music");
            }
            return new JSONObject().put("photo_id", photo.id).put("music_url", url);
        });
        s.route("api/profile/profileset", call -> {
            byte[] avatar = call.files.get("imgStream");
            if (avatar != null && avatar.length > 0) {
                call.user.avatarUrl = s.saveFile(avatar, ".jpg");
            }
            if (!call.param("nickname").isEmpty()) {
                call.user.nickname = call.param("nickname");
            }
            if (!call.param("city").isEmpty()) {
                call.user.city = call.param("city");
            }
            return s.account.profile(call.user);
        });
        s.route("api/profile/other", call -> {
            JSONArray users = new JSONArray();
            for (String uid : call.require("otherId").split(",")) {
                User other = s.users.get(uid.trim());
                if (other != null) {
                    users.put(brief(other).put("likes_count", String.valueOf(likes(s, other)))
                            .put("photos_count", String.valueOf(photosOf(s, other).size()))
                            .put("is_followed", yesNo(call.user.following.contains(other.uid)))
                            .put("is_blocked", yesNo(call.user.blocked.contains(other.uid)))
                            .put("followed_each_other", yesNo(call.user.following.contains(other.uid)
                                    && other.following.contains(call.user.uid))));
                }
            }
            return users;
        });
    }

    private static JSONObject brief(User user) throws JSONException {
        return new JSONObject().put("uid", user.uid).put("nickname", user.nickname).put("gender", user.gender)
                .put("avatar_url", user.avatarUrl).put("avatar_thumb_url", user.avatarUrl);
    }

    private static JSONObject owner(StubApiServer s, Photo photo) throws JSONException {
        User user = s.users.get(photo.ownerUid);
        return brief(user != null ? user : new User(photo.ownerUid));
    }

    private static JSONObject galleryPhoto(StubApiServer s, Photo photo) throws JSONException {
        String blurred = photo.blurredUrl.isEmpty() ? photo.imageUrl : photo.blurredUrl;
        return new JSONObject().put("pid", photo.id).put("pic_blurred_url", blurred)
                .put("pic_blurred_thumb_url", blurred).put("time_stamp", photo.time).put("time", time(photo))
                .put("city", city(s, photo)).put("music_url", photo.musicUrl).put("voice_url", photo.voiceUrl);
    }

    private static JSONObject feedPhoto(StubApiServer s, Photo photo) throws JSONException {
        return new JSONObject().put("pid", photo.id).put("pic_big_url", photo.imageUrl)
                .put("pic_thumb_url", photo.thumbUrl.isEmpty() ? photo.imageUrl : photo.thumbUrl)
                .put("music_url", photo.musicUrl).put("music_convert_progress", "100")
                .put("voice_url", photo.voiceUrl).put("record_voice", photo.voiceUrl)
                .put("time_stamp", photo.time).put("time", time(photo)).put("total_like_count", photo.likeCount())
                .put("city", city(s, photo)).put("description", photo.description);
    }

    /** Where the photo was published, else its owner's city. */
    private static String city(StubApiServer s, Photo photo) {
        User owner = s.users.get(photo.ownerUid);
        return !photo.city.isEmpty() || owner == null ? photo.city : owner.city;
    }

    private static String time(Photo photo) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(photo.time * 1000L));
    }

    /** Whether either user blocked the other. */
    static boolean blocked(StubApiServer s, User me, String otherUid) {
        User other = s.users.get(otherUid);
        return me.blocked.contains(otherUid) || other != null && other.blocked.contains(me.uid);
    }

    private static List<Photo> newestFirst(StubApiServer s) {
        List<Photo> photos = new ArrayList<>(s.photos);
        photos.sort((a, b) -> Long.compare(b.time, a.time));
        return photos;
    }

    private static List<Photo> photosOf(StubApiServer s, User user) {
        List<Photo> photos = new ArrayList<>();
        for (Photo photo : s.photos) {
            if (photo.ownerUid.equals(user.uid)) {
                photos.add(photo);
            }
        }
        return photos;
    }

    private static int likes(StubApiServer s, User user) {
        int sum = 0;
        for (Photo photo : photosOf(s, user)) {
            sum += photo.likeCount();
        }
        return sum;
    }

    private static String yesNo(boolean yes) {
        return yes ? "yes" : "no";
    }
}
