package com.brivofen.stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the media part of the app's API server, which can't be had: the music it offers
 * (tones it makes itself, as WAV files served under files/ with byte ranges), api/upload/voice
 * (the recorded voice is kept, served, and becomes the photo's voice) and
 * api/app/checkAppVersion (offers the newer package set in StubApiServer.newerApp, which is
 * served like any file). A forced newer package refuses every other call from an older app
 * version with 10015 and the upgrade data.
 */
public final class MediaApi {
    private MediaApi() {
    }

    /** A newer package of the app: its version, where it is served, and whether it is forced. */
    public static final class AppPackage {
        public final String versionName;
        public final String downloadUrl;
        public final boolean force;

        public AppPackage(String versionName, String downloadUrl, boolean force) {
            this.versionName = versionName;
            this.downloadUrl = downloadUrl;
            this.force = force;
        }

        /** The fields the app's UpgradeData reads. */
        JSONObject toJson() throws JSONException {
            return new JSONObject().put("download_url", downloadUrl).put("version_name", versionName)
                    .put("force_update", force ? "yes" : "no");
        }
    }

    static void install(StubApiServer s) {
        // three tones of two seconds: A4, C5, E5
        for (int hz : new int[]{440, 523, 659}) {
            s.musicUrls.add(s.saveFile(tone(hz, 2000), ".wav"));
        }
        s.route("api/upload/voice", call -> {
            Photo photo = s.photo(call.require("photoId"));
            if (photo == null || !photo.ownerUid.equals(call.user.uid)) {
                throw new ApiError("no such photo");
            }
            byte[] voice = call.files.get("voiceStream");
            if (voice == null || voice.length == 0) {
                throw new ApiError("missing voiceStream");
            }
            photo.voiceUrl = s.saveFile(voice, ".mp3");
            return photoJson(photo);
        });
        s.open("api/app/checkAppVersion", call -> {
            AppPackage app = s.newerApp;
            if (app == null || !older(call.param("appVersion"), app.versionName)) {
                throw new ApiError("this is the latest version");
            }
            return app.toJson();
        });
        s.checks.add(call -> {
            AppPackage app = s.newerApp;
            if (app != null && app.force && !call.path.equals("api/app/checkAppVersion")
                    && older(call.param("appVersion"), app.versionName)) {
                throw new ApiError(ApiError.UPGRADE, "please upgrade to " + app.versionName, app.toJson());
            }
            return null;
        });
    }

    /** The photo as the upload reply's data (ImageDetailData.PhotoEntity): the voice is record_voice. */
    static JSONObject photoJson(Photo photo) throws JSONException {
        return new JSONObject().put("pid", photo.id).put("pic_big_url", photo.imageUrl)
                .put("pic_thumb_url", photo.thumbUrl).put("pic_blurred_url", photo.blurredUrl)
                .put("time_stamp", photo.time).put("description", photo.description)
                .put("music_url", photo.musicUrl).put("voice_url", photo.musicUrl)
                .put("record_voice", photo.voiceUrl).put("photo_tag", new JSONArray())
                .put("total_like_count", photo.likeCount());
    }

    /** Whether version a is below b, comparing dot-separated numbers ("" is below any). */
    static boolean older(String a, String b) {
        String[] x = a.isEmpty() ? new String[0] : a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) {
                return p < q;
            }
        }
        return false;
    }

    /** A sine tone as a 44100 Hz mono 16-bit WAV file. */
    public static byte[] tone(int hz, int millis) {
        int samples = 44100 * millis / 1000;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("RIFF".getBytes());
        le(out, 36 + samples * 2, 4);
        out.writeBytes("WAVEfmt ".getBytes());
        le(out, 16, 4);
        le(out, 1, 2);
        le(out, 1, 2);
        le(out, 44100, 4);
        le(out, 88200, 4);
        le(out, 2, 2);
        le(out, 16, 2);
        out.writeBytes("data".getBytes());
        le(out, samples * 2, 4);
        for (int i = 0; i < samples; i++) {
            le(out, (int) (12000 * Math.sin(2 * Math.PI * hz * i / 44100)), 2);
        }
        return out.toByteArray();
    }

    private static void le(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write(value >> (8 * i));
        }
    }
}
