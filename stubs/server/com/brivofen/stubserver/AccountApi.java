package com.brivofen.stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the account part of the app's API server (the real one can't be had): devices,
 * SMS codes, registration by phone or mail, login by password or SMS code, the first profile,
 * the profile, password change, logout, the web session and the server's policy. SMS codes are
 * made at random per phone and purpose, printed on stdout (no SMS goes out) and kept for
 * code(phone, type). Features are switched off with switchOff(api_name, reason).
 */
public class AccountApi {
    private final StubApiServer server;
    private final SecureRandom random = new SecureRandom();
    /** "phone/type" -> the code sent last. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** deviceId -> what the device told about itself. */
    public final Map<String, JSONObject> devices = new ConcurrentHashMap<>();
    /** uid -> the web session handed out last. */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** api_name -> reason while switched off, "" once switched on again. */
    private final Map<String, String> policies = new LinkedHashMap<>();

    private AccountApi(StubApiServer server) {
        this.server = server;
    }

    public static AccountApi install(StubApiServer s) {
        AccountApi api = new AccountApi(s);
        s.account = api;
        s.open("api/account/registerdevice", api::registerDevice);
        s.open("api/account/sendcode", api::sendCode);
        s.open("api/account/mobileregister", api::mobileRegister);
        s.open("api/account/mailregister", api::mailRegister);
        s.open("api/account/login", api::login);
        s.route("api/profile/profileinit", api::profileInit);
        s.route("api/profile/profileget", call -> api.profile(call.user));
        s.route("api/account/newpassword", api::newPassword);
        s.route("api/account/logout", api::logout);
        s.route("api/account/session", api::session);
        s.route("api/app/policycontrol", call -> api.policy());
        return api;
    }

    /** The SMS code last sent to the phone for the type ("regnewuser", "smslogin"), or null. */
    public String code(String phone, String type) {
        return codes.get(phone + "/" + type);
    }

    /** Switches a feature (its api_name, e.g. "api/upload/photo") off; the app shows the reason. */
    public synchronized void switchOff(String apiName, String reason) {
        policies.put(apiName, reason);
    }

    public synchronized void switchOn(String apiName) {
        policies.put(apiName, "");
    }

    /** The user registered with this phone or mail, or null. */
    public User findUser(String account) {
        for (User user : server.users.values()) {
            if (!account.isEmpty() && (account.equals(user.phone) || account.equals(user.mail))) {
                return user;
            }
        }
        return null;
    }

    /** The profile as profileget, profileinit (and the screens after them) read it. */
    public JSONObject profile(User user) throws Exception {
        int photos = 0;
        int likes = 0;
        int liked = 0;
        for (Photo photo : server.photos) {
            if (photo.ownerUid.equals(user.uid)) {
                photos++;
                likes += photo.likeCount();
            }
            if (photo.likes.containsKey(user.uid)) {
                liked++;
            }
        }
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        boolean signed = false;
        for (long time : user.signIns) {
            signed |= today.equals(new SimpleDateFormat("yyyyMMdd").format(new Date(time * 1000)));
        }
        return new JSONObject().put("uid", user.uid).put("nickname", user.nickname).put("city", user.city)
                .put("gender", user.gender).put("avatar_url", user.avatarUrl).put("avatar_thumb_url", user.avatarUrl)
                .put("photos_count", photos).put("likes_count", likes).put("favourite", liked)
                .put("credit", user.signIns.size()).put("is_signined", signed ? "yes" : "no");
    }

    private Object registerDevice(ApiCall call) throws Exception {
        JSONObject device = new JSONObject(call.params);
        devices.put(call.require("deviceId"), device);
        return null;
    }

    private Object sendCode(ApiCall call) throws Exception {
        String phone = call.require("phone");
        String type = call.require("type");
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError("not a phone number: " + phone);
        }
        if (type.equals("regnewuser") && findUser(phone) != null) {
            throw new ApiError("this phone number is already registered");
        }
        if (type.equals("smslogin") && findUser(phone) == null) {
            throw new ApiError("no account with this phone number");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + "/" + type, code);
        System.out.println("[stub server] SMS code for " + phone + " (" + type + "): " + code);
        return null;
    }

    /** Takes the code sent for the phone and type; a wrong or missing one refuses the call. */
    private void useCode(String phone, String type, String captcha) throws ApiError {
        if (captcha.isEmpty() || !codes.remove(phone + "/" + type, captcha)) {
            throw new ApiError("wrong SMS code");
        }
    }

    private JSONObject signIn(User user) throws Exception {
        return new JSONObject().put("uid", user.uid).put("access_token", server.issueToken(user));
    }

    private Object mobileRegister(ApiCall call) throws Exception {
        String phone = call.require("phone");
        if (findUser(phone) != null) {
            throw new ApiError("this phone number is already registered");
        }
        useCode(phone, "regnewuser", call.param("captcha"));
        User user = server.newUser();
        user.phone = phone;
        if (call.param("isSet").equals("1")) {
            user.password = call.require("pwd");
        }
        return signIn(user);
    }

    private Object mailRegister(ApiCall call) throws Exception {
        String mail = call.require("mail");
        String pwd = call.require("pwd");
        if (!mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new ApiError("not a mail address: " + mail);
        }
        if (findUser(mail) != null) {
            throw new ApiError("this mail address is already registered");
        }
        User user = server.newUser();
        user.mail = mail;
        user.password = pwd;
        return signIn(user);
    }

    private Object login(ApiCall call) throws Exception {
        String acc = call.require("acc");
        User user = findUser(acc);
        if (call.param("loginType").equals("smscode")) {
            if (user == null) {
                throw new ApiError("no account with this phone number");
            }
            useCode(acc, "smslogin", call.param("captcha"));
        } else if (user == null || user.password.isEmpty() || !user.password.equals(call.param("pwd"))) {
            throw new ApiError("wrong account or password");
        }
        return signIn(user).put("need_fulfill_profile", user.profileComplete() ? "no" : "yes");
    }

    private Object profileInit(ApiCall call) throws Exception {
        User user = call.user;
        String nickname = call.require("nickname");
        String gender = call.require("gender");
        byte[] avatar = call.files.get("imgStream");
        if (avatar != null && avatar.length > 0) {
            user.avatarUrl = server.saveFile(avatar, ".jpg");
        }
        user.nickname = nickname;
        user.gender = gender;
        user.city = call.param("city");
        return profile(user);
    }

    private Object newPassword(ApiCall call) throws Exception {
        if (!call.user.password.equals(call.param("oldPwd"))) {
            throw new ApiError("wrong old password");
        }
        call.user.password = call.require("newPwd");
        return signIn(call.user);
    }

    private Object logout(ApiCall call) {
        call.user.token = null;
        sessions.remove(call.user.uid);
        return null;
    }

    private Object session(ApiCall call) throws Exception {
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(call.user.uid, session);
        return new JSONObject().put("session_token", session);
    }

    private synchronized Object policy() throws Exception {
        JSONArray list = new JSONArray();
        for (Map.Entry<String, String> entry : policies.entrySet()) {
            boolean off = !entry.getValue().isEmpty();
            list.put(new JSONObject().put("api_name", entry.getKey()).put("disabled", off ? "yes" : "no")
                    .put("reason", entry.getValue()));
        }
        return list;
    }
}
