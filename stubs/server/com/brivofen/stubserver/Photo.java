package com.brivofen.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One published photo of the stub server (the stand-in for the app's API server), with the music or voice that plays with it. */
public class Photo {
    public final String id;
    public final String ownerUid;
    /** Publication time, in seconds. */
    public final long time;
    public String imageUrl = "";
    public String thumbUrl = "";
    public String blurredUrl = "";
    public String musicUrl = "";
    public String voiceUrl = "";
    public String musicStyleId = "";
    public String description = "";
    /** The place it was published from. */
    public String city = "";
    public final List<String> tagIds = new ArrayList<>();
    /** Likes per user: uid -> taps counted. */
    public final Map<String, Integer> likes = new LinkedHashMap<>();
    /** When each user last liked it: uid -> seconds. */
    public final Map<String, Long> likeTimes = new LinkedHashMap<>();
    /** Exchanges, recorded on both photos: the other photo's id -> seconds. */
    public final Map<String, Long> exchanges = new LinkedHashMap<>();
    /** Reports against it: uid -> reason. */
    public final Map<String, String> reports = new LinkedHashMap<>();

    public Photo(String id, String ownerUid, long time) {
        this.id = id;
        this.ownerUid = ownerUid;
        this.time = time;
    }

    public int likeCount() {
        int sum = 0;
        for (int taps : likes.values()) {
            sum += taps;
        }
        return sum;
    }
}
