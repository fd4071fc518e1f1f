package com.brivofen.stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;

/**
 * Stand-in for the social part of the app's API server, which can't be had, computed from the
 * users it keeps: api/profile/collectlist (the users the caller follows), api/profile/followerlist
 * (the users who follow the caller), api/profile/signin (once a day, by this machine's calendar),
 * api/profile/getsignin (the caller's sign-ins of one year and month), api/app/feedback (kept on
 * the user) and api/profile/modifygender.
 */
public final class SocialApi {
    private SocialApi() {
    }

    static void install(StubApiServer s) {
        s.route("api/profile/collectlist", call -> {
            JSONArray list = new JSONArray();
            for (String uid : call.user.following) {
                User other = s.users.get(uid);
                if (other != null) {
                    list.put(userJson(s, call.user, other));
                }
            }
            return list;
        });
        s.route("api/profile/followerlist", call -> {
            JSONArray list = new JSONArray();
            for (User other : s.users.values()) {
                if (other.following.contains(call.user.uid)) {
                    list.put(userJson(s, call.user, other));
                }
            }
            return list;
        });
        s.route("api/profile/signin", call -> {
            long now = System.currentTimeMillis() / 1000;
            if (signedInToday(call.user)) {
                throw new ApiError("already signed in today");
            }
            call.user.signIns.add(now);
            return new JSONObject().put("uid", call.user.uid).put("signin_time", String.valueOf(now));
        });
        s.route("api/profile/getsignin", call -> {
            int year = Integer.parseInt(call.require("year"));
            int month = Integer.parseInt(call.require("month"));
            JSONArray list = new JSONArray();
            for (long time : call.user.signIns) {
                Calendar day = day(time);
                if (day.get(Calendar.YEAR) == year && day.get(Calendar.MONTH) + 1 == month) {
                    list.put(new JSONObject().put("uid", call.user.uid).put("signin_time", String.valueOf(time)));
                }
            }
            return list;
        });
        s.route("api/app/feedback", call -> {
            call.user.feedback.add(call.require("feedback"));
            return null;
        });
        s.route("api/profile/modifygender", call -> {
            String gender = call.require("gender");
            if (!gender.equals("male") && !gender.equals("female")) {
                throw new ApiError("unknown gender " + gender);
            }
            call.user.gender = gender;
            return new JSONObject().put("gender", gender);
        });
    }

    /** Whether the user signed in on this machine's calendar day. */
    private static boolean signedInToday(User user) {
        Calendar today = day(System.currentTimeMillis() / 1000);
        for (long time : user.signIns) {
            Calendar day = day(time);
            if (day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                    && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
                return true;
            }
        }
        return false;
    }

    private static Calendar day(long seconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(seconds * 1000);
        return calendar;
    }

    /** Another user as the viewer sees them in a list. */
    static JSONObject userJson(StubApiServer s, User viewer, User other) throws JSONException {
        int photos = 0;
        int likes = 0;
        for (Photo photo : s.photos) {
            if (photo.ownerUid.equals(other.uid)) {
                photos++;
                likes += photo.likeCount();
            }
        }
        boolean followed = viewer.following.contains(other.uid);
        return new JSONObject().put("uid", other.uid).put("nickname", other.nickname)
                .put("avatar_url", other.avatarUrl).put("avatar_thumb_url", other.avatarUrl)
                .put("gender", other.gender)
                .put("is_blocked", viewer.blocked.contains(other.uid) ? "yes" : "no")
                .put("is_followed", followed ? "yes" : "no")
                .put("followed_each_other", followed && other.following.contains(viewer.uid) ? "yes" : "no")
                .put("likes_count", String.valueOf(likes)).put("photos_count", String.valueOf(photos))
                .put("time_stamp", (int) (System.currentTimeMillis() / 1000));
    }
}
