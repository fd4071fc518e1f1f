package com.brivofen.stubserver;

import java.util.LinkedHashSet;
import java.util.Set;

/** One account of the stub server (the stand-in for the app's API server), as the API's replies describe it. */
public class User {
    public final String uid;
    public String phone = "";
    public String mail = "";
    public String password = "";
    public String nickname = "";
    public String gender = "";
    public String city = "";
    public String avatarUrl = "";
    public String token;
    public final Set<String> following = new LinkedHashSet<>();
    public final Set<String> blocked = new LinkedHashSet<>();
    /** Daily sign-ins, times in seconds; the profile's credit and is_signined come from them. */
    public final java.util.List<Long> signIns = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Feedback this user sent (SocialApi). */
    public final java.util.List<String> feedback = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Reports against this user: uid -> reason. */
    public final java.util.Map<String, String> reports = new java.util.LinkedHashMap<>();

    public User(String uid) {
        this.uid = uid;
    }

    /** A profile is finished once it has a nickname and a gender (profileinit sets both). */
    public boolean profileComplete() {
        return !nickname.isEmpty() && !gender.isEmpty();
    }
}
