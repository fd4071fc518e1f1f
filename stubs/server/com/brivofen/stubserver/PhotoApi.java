package com.brivofen.stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the photo part of the app's API server: publishing (the picture is kept and served
 * back with a thumbnail and a blurred copy made from it, and given the music of its style), photo
 * detail, likes (taps counted per user), exchanges (recorded on both photos), deleting, following,
 * reports and their reasons,
 * the owner's photo list (paged by time stamp), the cloud album (paged by page number), tag and
 * music-style catalogues, exchange records and the two like lists (paged by time stamp). Every
 * reply is built from what is stored on the server.
 */
public final class PhotoApi {
    /** Rows per page of each list. */
    static final int PHOTO_PAGE = 10;
    static final int CLOUD_PAGE = 12;
    static final int RECORD_PAGE = 20;

    /** Tag catalogue: group name -> tag names; a tag's path is "group/name". */
    static final Map<String, List<String>> TAGS = new LinkedHashMap<>();
    /** Music styles: code -> name. */
    static final Map<String, String> STYLES = new LinkedHashMap<>();
    /** Reasons offered for a report. */
    static final List<String> REASONS = Arrays.asList("Spam or advertising", "Sexual content",
            "Violence or abuse", "Stolen picture", "Other");

    static {
        TAGS.put("Mood", Arrays.asList("Happy", "Calm", "Lonely", "Excited", "Nostalgic"));
        TAGS.put("Scene", Arrays.asList("Sea", "City", "Mountain", "Night", "Rain"));
        TAGS.put("Subject", Arrays.asList("Friends", "Pets", "Food", "Travel", "Selfie"));
        STYLES.put("pop", "Pop");
        STYLES.put("rock", "Rock");
        STYLES.put("folk", "Folk");
        STYLES.put("jazz", "Jazz");
        STYLES.put("classical", "Classical");
    }

    private final StubApiServer server;
    private long lastTick;

    private PhotoApi(StubApiServer server) {
        this.server = server;
    }

    public static void install(StubApiServer s) {
        final PhotoApi api = new PhotoApi(s);
        s.route("api/upload/photo", api::upload);
        s.route("api/discover/photodetail", api::detail);
        s.route("api/discover/like", api::like);
        s.route("api/discover/exchange", api::exchange);
        s.route("api/profile/photodelete", api::delete);
        s.route("api/profile/follow", api::follow);
        s.route("api/app/spam", api::spam);
        s.route("api/app/showreason", call -> new JSONArray(REASONS));
        s.route("api/profile/photolist", api::photoList);
        s.route("api/upload/showtags", call -> tagGroups());
        s.route("api/upload/musicstyles", call -> musicStyles());
        s.route("api/discover/cloudphotos", api::cloudPhotos);
        s.route("api/discover/history", api::history);
        s.route("api/profile/likelistsAllOfUser", api::likesOfUser);
        s.route("api/discover/likelistsOfPointPhoto", api::likesOfPhoto);
    }

    /** Seconds now, but always later than the last time handed out, so cursors never skip a row. */
    synchronized long tick() {
        lastTick = Math.max(System.currentTimeMillis() / 1000, lastTick + 1);
        return lastTick;
    }

    Object upload(ApiCall call) throws Exception {
        byte[] image = call.files.get("imgStream");
        if (image == null || image.length == 0) {
            throw new ApiError("missing imgStream");
        }
        String style = call.require("musicStyleId");
        if (!STYLES.containsKey(style)) {
            throw new ApiError("unknown music style " + style);
        }
        Photo photo = new Photo(server.newId(), call.user.uid, tick());
        photo.imageUrl = server.saveFile(image, ".jpg");
        BufferedImage picture = ImageIO.read(new ByteArrayInputStream(image));
        if (picture == null) {
            // Not a picture this server can read: its copies are the picture itself.
            photo.thumbUrl = photo.imageUrl;
            photo.blurredUrl = photo.imageUrl;
        } else {
            BufferedImage thumb = scaled(picture, 240);
            photo.thumbUrl = server.saveFile(jpeg(thumb), ".jpg");
            photo.blurredUrl = server.saveFile(jpeg(blurred(thumb)), ".jpg");
        }
        photo.musicStyleId = style;
        // The music of its style: the server's tones go round the styles in their order.
        photo.musicUrl = server.musicUrls.get(new ArrayList<>(STYLES.keySet()).indexOf(style) % server.musicUrls.size());
        photo.description = call.param("description");
        // The app sends the place it located under postMusic.
        photo.city = call.param("postMusic");
        for (String path : call.param("tagId").split("\\|")) {
            if (tagName(path) != null && !photo.tagIds.contains(path)) {
                photo.tagIds.add(path);
            }
        }
        if (photo.tagIds.size() > 10) {
            throw new ApiError("at most 10 tags");
        }
        server.photos.add(photo);
        JSONObject data = new JSONObject();
        data.put("pid", photo.id);
        data.put("photo_url", photo.imageUrl);
        return data;
    }

    Object detail(ApiCall call) throws Exception {
        Photo photo = existing(call.require("photoId"));
        JSONObject data = new JSONObject();
        data.put("photo", photoJson(photo));
        data.put("profile", profileJson(server.users.get(photo.ownerUid)));
        JSONArray likers = new JSONArray();
        for (String uid : photo.likes.keySet()) {
            User liker = server.users.get(uid);
            likers.put(liker == null ? "" : liker.avatarUrl);
        }
        data.put("like", likers);
        return data;
    }

    /** type: the taps counted on the phone since the last request. */
    Object like(ApiCall call) throws Exception {
        Photo photo = existing(call.require("photoId"));
        int taps;
        try {
            taps = Integer.parseInt(call.require("type"));
        } catch (NumberFormatException e) {
            throw new ApiError("bad like count");
        }
        if (taps <= 0) {
            throw new ApiError("bad like count");
        }
        synchronized (photo) {
            Integer before = photo.likes.get(call.user.uid);
            photo.likes.put(call.user.uid, (before == null ? 0 : before) + taps);
            photo.likeTimes.put(call.user.uid, tick());
        }
        JSONObject data = new JSONObject();
        data.put("total_like_count", photo.likeCount());
        return data;
    }

    /** photoId is the photo asked for, exchangePhotoId the caller's own offered for it. */
    Object exchange(ApiCall call) throws Exception {
        Photo wanted = existing(call.require("photoId"));
        Photo offered = existing(call.require("exchangePhotoId"));
        if (!offered.ownerUid.equals(call.user.uid)) {
            throw new ApiError("you can only offer your own photo");
        }
        if (wanted.ownerUid.equals(call.user.uid)) {
            throw new ApiError("this photo is yours already");
        }
        long time = tick();
        wanted.exchanges.put(offered.id, time);
        offered.exchanges.put(wanted.id, time);
        return photoJson(wanted);
    }

    Object delete(ApiCall call) throws Exception {
        Photo photo = existing(call.require("photoId"));
        if (!photo.ownerUid.equals(call.user.uid)) {
            throw new ApiError("not your photo");
        }
        server.photos.remove(photo);
        return null;
    }

    Object follow(ApiCall call) throws Exception {
        User other = server.users.get(call.require("otherId"));
        if (other == null || other == call.user) {
            throw new ApiError("no such user");
        }
        String status = call.require("status");
        if ("follow".equals(status)) {
            call.user.following.add(other.uid);
        } else if ("unfollow".equals(status)) {
            call.user.following.remove(other.uid);
        } else {
            throw new ApiError("bad status " + status);
        }
        return otherUserJson(call.user, other);
    }

    /** spamType "photo" or "user"; spamId the photo or user reported. */
    Object spam(ApiCall call) throws Exception {
        String type = call.require("spamType");
        String reason = call.require("spamReason");
        if ("photo".equals(type)) {
            existing(call.require("spamId")).reports.put(call.user.uid, reason);
        } else if ("user".equals(type)) {
            User user = server.users.get(call.require("spamId"));
            if (user == null) {
                throw new ApiError("no such user");
            }
            user.reports.put(call.user.uid, reason);
        } else {
            throw new ApiError("bad spamType " + type);
        }
        return null;
    }

    /** The caller's photos, newest first, older than lastTimeStamp when it is given. */
    Object photoList(ApiCall call) throws Exception {
        long before = cursor(call.param("lastTimeStamp"));
        JSONArray page = new JSONArray();
        for (Photo photo : newestFirst(call.user.uid)) {
            if (photo.time < before && page.length() < PHOTO_PAGE) {
                JSONObject row = new JSONObject();
                row.put("pid", photo.id);
                row.put("time", time(photo.time));
                row.put("time_stamp", photo.time);
                row.put("description", photo.description);
                row.put("music_convert_progress", "100");
                row.put("pic_thumb_url", photo.thumbUrl);
                row.put("music_url", photo.musicUrl);
                row.put("voice_url", photo.voiceUrl);
                row.put("record_voice", photo.voiceUrl);
                page.put(row);
            }
        }
        return page;
    }

    /** The caller's photos kept on the server, page by page (page 0 first). */
    Object cloudPhotos(ApiCall call) throws Exception {
        int pageNo;
        try {
            pageNo = Integer.parseInt(call.param("page").isEmpty() ? "0" : call.param("page"));
        } catch (NumberFormatException e) {
            throw new ApiError("bad page");
        }
        List<Photo> mine = newestFirst(call.user.uid);
        JSONArray page = new JSONArray();
        for (int i = pageNo * CLOUD_PAGE; i >= 0 && i < mine.size() && i < (pageNo + 1) * CLOUD_PAGE; i++) {
            Photo photo = mine.get(i);
            JSONObject row = new JSONObject();
            row.put("uid", photo.ownerUid);
            row.put("pid", photo.id);
            row.put("pic_thumb_url", photo.thumbUrl);
            row.put("time_stamp", photo.time);
            row.put("time", time(photo.time));
            page.put(row);
        }
        return page;
    }

    /** The caller's exchanges, newest first, older than lastId when it is given. */
    Object history(ApiCall call) throws Exception {
        long before = cursor(call.param("lastId"));
        List<JSONObject> rows = new ArrayList<>();
        for (Photo mine : server.photos) {
            if (!mine.ownerUid.equals(call.user.uid)) {
                continue;
            }
            for (Map.Entry<String, Long> exchange : mine.exchanges.entrySet()) {
                Photo other = server.photo(exchange.getKey());
                if (other != null && exchange.getValue() < before) {
                    JSONObject row = new JSONObject();
                    row.put("time_stamp", exchange.getValue());
                    row.put("time", time(exchange.getValue()));
                    row.put("pic", pictureJson(mine));
                    row.put("ex_pic", pictureJson(other));
                    rows.add(row);
                }
            }
        }
        rows.sort((a, b) -> Long.compare(b.optLong("time_stamp"), a.optLong("time_stamp")));
        return new JSONArray(rows.subList(0, Math.min(RECORD_PAGE, rows.size())));
    }

    /** Who liked any of the caller's photos; otherId carries the time-stamp cursor. */
    Object likesOfUser(ApiCall call) throws Exception {
        List<Photo> photos = new ArrayList<>();
        for (Photo photo : server.photos) {
            if (photo.ownerUid.equals(call.user.uid)) {
                photos.add(photo);
            }
        }
        return likeLists(photos, cursor(call.param("otherId")));
    }

    /** Who liked one photo; pageNum carries the time-stamp cursor. */
    Object likesOfPhoto(ApiCall call) throws Exception {
        return likeLists(Arrays.asList(existing(call.require("photoId"))), cursor(call.param("pageNum")));
    }

    private Object likeLists(List<Photo> photos, long before) throws JSONException {
        int likes = 0;
        int exchanges = 0;
        List<JSONObject> rows = new ArrayList<>();
        for (Photo photo : photos) {
            likes += photo.likeCount();
            exchanges += photo.exchanges.size();
            for (Map.Entry<String, Long> liked : photo.likeTimes.entrySet()) {
                User liker = server.users.get(liked.getKey());
                if (liker != null && liked.getValue() < before) {
                    JSONObject row = profileJson(liker);
                    row.put("likes_count", String.valueOf(photo.likes.get(liker.uid)));
                    row.put("time_stamp", liked.getValue());
                    row.put("time", time(liked.getValue()));
                    rows.add(row);
                }
            }
        }
        rows.sort((a, b) -> Long.compare(b.optLong("time_stamp"), a.optLong("time_stamp")));
        JSONObject data = new JSONObject();
        data.put("total_like_count", likes);
        data.put("total_exchange_count", exchanges);
        data.put("like_history", new JSONArray(rows.subList(0, Math.min(RECORD_PAGE, rows.size()))));
        return data;
    }

    static JSONArray tagGroups() throws JSONException {
        JSONArray groups = new JSONArray();
        for (Map.Entry<String, List<String>> group : TAGS.entrySet()) {
            JSONArray tags = new JSONArray();
            for (String name : group.getValue()) {
                tags.put(new JSONObject().put("name", name).put("path", group.getKey() + "/" + name));
            }
            groups.put(new JSONObject().put("tag_group", group.getKey()).put("tag_lists", tags));
        }
        return groups;
    }

    static JSONArray musicStyles() throws JSONException {
        JSONArray styles = new JSONArray();
        for (Map.Entry<String, String> style : STYLES.entrySet()) {
            styles.put(new JSONObject().put("music_style_code", style.getKey())
                    .put("music_style_name", style.getValue()).put("icon", ""));
        }
        return styles;
    }

    /** The name of the tag at "group/name", or null when the catalogue has none there. */
    static String tagName(String path) {
        int slash = path.indexOf('/');
        List<String> group = slash < 0 ? null : TAGS.get(path.substring(0, slash));
        return group != null && group.contains(path.substring(slash + 1)) ? path.substring(slash + 1) : null;
    }

    /** The photo as ImageDetailData.PhotoEntity reads it. */
    static JSONObject photoJson(Photo photo) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("pid", photo.id);
        json.put("pic_big_url", photo.imageUrl);
        json.put("pic_thumb_url", photo.thumbUrl);
        json.put("pic_blurred_url", photo.blurredUrl);
        json.put("time_stamp", photo.time);
        json.put("time", time(photo.time));
        json.put("city", photo.city);
        json.put("music_convert_progress", "100");
        json.put("music_url", photo.musicUrl);
        // as in the upload-voice reply: voice_url is the music, record_voice the recorded voice
        json.put("voice_url", photo.musicUrl);
        json.put("record_voice", photo.voiceUrl);
        JSONArray tags = new JSONArray();
        for (String path : photo.tagIds) {
            tags.put(tagName(path));
        }
        json.put("photo_tag", tags);
        json.put("description", photo.description);
        json.put("total_exchange_count", photo.exchanges.size());
        json.put("total_like_count", photo.likeCount());
        return json;
    }

    static JSONObject profileJson(User user) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("uid", user == null ? "" : user.uid);
        json.put("nickname", user == null ? "" : user.nickname);
        json.put("gender", user == null ? "" : user.gender);
        json.put("avatar_url", user == null ? "" : user.avatarUrl);
        json.put("avatar_thumb_url", user == null ? "" : user.avatarUrl);
        return json;
    }

    /** Another user as the viewer sees them (OtherUserInfo's fields). */
    JSONObject otherUserJson(User viewer, User other) throws JSONException {
        JSONObject json = profileJson(other);
        boolean follows = viewer.following.contains(other.uid);
        json.put("is_followed", follows ? "yes" : "no");
        json.put("is_blocked", viewer.blocked.contains(other.uid) ? "yes" : "no");
        json.put("followed_each_other", follows && other.following.contains(viewer.uid) ? "yes" : "no");
        int likes = 0;
        int photos = 0;
        for (Photo photo : server.photos) {
            if (photo.ownerUid.equals(other.uid)) {
                photos++;
                likes += photo.likeCount();
            }
        }
        json.put("likes_count", String.valueOf(likes));
        json.put("photos_count", String.valueOf(photos));
        json.put("time_stamp", tick());
        return json;
    }

    private JSONObject pictureJson(Photo photo) throws JSONException {
        return new JSONObject().put("photo", new JSONObject().put("pid", photo.id).put("pic_thumb_url", photo.thumbUrl))
                .put("profile", profileJson(server.users.get(photo.ownerUid)));
    }

    private Photo existing(String pid) throws ApiError {
        Photo photo = server.photo(pid);
        if (photo == null) {
            throw new ApiError("photo not found");
        }
        return photo;
    }

    private List<Photo> newestFirst(String uid) {
        List<Photo> list = new ArrayList<>();
        for (Photo photo : server.photos) {
            if (photo.ownerUid.equals(uid)) {
                list.add(photo);
            }
        }
        list.sort((a, b) -> Long.compare(b.time, a.time));
        return list;
    }

    /** A time-stamp cursor: rows older than it; empty or 0 means from the newest. */
    private static long cursor(String value) throws ApiError {
        try {
            long cursor = value.isEmpty() ? 0 : Long.parseLong(value);
            return cursor <= 0 ? Long.MAX_VALUE : cursor;
        } catch (NumberFormatException e) {
            throw new ApiError("bad cursor " + value);
        }
    }

    static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(seconds * 1000));
    }

    private static BufferedImage scaled(BufferedImage picture, int side) {
        double scale = Math.min(1.0, (double) side / Math.max(picture.getWidth(), picture.getHeight()));
        int width = Math.max(1, (int) (picture.getWidth() * scale));
        int height = Math.max(1, (int) (picture.getHeight() * scale));
        BufferedImage thumb = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = thumb.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(picture, 0, 0, width, height, null);
        g.dispose();
        return thumb;
    }

    private static BufferedImage blurred(BufferedImage picture) {
        float[] box = new float[15 * 15];
        Arrays.fill(box, 1f / box.length);
        return new ConvolveOp(new Kernel(15, 15, box), ConvolveOp.EDGE_NO_OP, null).filter(picture, null);
    }

    private static byte[] jpeg(BufferedImage picture) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(picture, "jpg", out);
        return out.toByteArray();
    }
}
