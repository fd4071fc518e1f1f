/*
 * Robolectric tests that drive the account screens the way a user would. Each test starts a fresh
 * server, points an AndroidHost at it, then opens activities, types into fields, clicks, and
 * follows the activities each screen starts through host.nextActivity. The assertions check both
 * the screen reached and the state left on the server or in the spNameUser preferences, such as
 * the stored access token and the login flag. The helpers at the end follow every open and click
 * with host.settle, so the app's posted work runs before the next step.
 */
package com.brivofen.loreley.act;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivofen.bz.loreley.R;
import com.brivofen.bz.loreley.preferences.PreferenceUtils;
import com.brivofen.loreley.host.AndroidHost;
import com.brivofen.stubserver.StubApiServer;
import com.brivofen.stubserver.StubServers;
import com.brivofen.stubserver.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** Jobs 2-10: deep link, login, registration, the first profile, region picker, web pages, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Every finishedUser gets this phone number, so a login typed with it finds that user.
     */
    static final String PHONE = "13800138000";

    AndroidHost host;
    StubApiServer server;

    @Before
    public void start() throws Exception {
        // A new server per test keeps users, codes and tokens from carrying over between tests;
        // stop in @After ends it.
        server = StubServers.start();
        host = new AndroidHost();
        host.useServer(server);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void deepLinkOpensMainTabsForStoredLogin() {
        // With a login already stored, the deep link is expected to land on MainActivity.
        host.storeLogin(server, server.newUser());
        Robolectric.buildActivity(SchemeAct.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("loreley://open?d=1"))).setup();
        assertEquals(MainActivity.class, host.nextActivity().getClass());
    }

    @Test
    public void passwordLoginOpensMainTabs() {
        // The user must exist on the server with the phone and password typed below. finishedUser
        // also fills in nickname and gender, so the login goes to the main tabs and not to the
        // profile screen.
        User user = finishedUser();
        Activity login = open(PwdLoginActivity.class);
        type(login, R.id.et_username, PHONE);
        type(login, R.id.et_pwd, "secret1");
        click(login, R.id.btn_complete);
        assertEquals(MainActivity.class, host.nextActivity().getClass());
        assertEquals(user.token, pref("access_token"));
        assertTrue(PreferenceUtils.getBoolean(host.app, "spNameUser", "isLogined", false));
    }

    @Test
    public void smsLoginWithTheCodeTheServerSent() {
        User user = finishedUser();
        Activity login = open(SmsLoginActivity.class);
        type(login, R.id.et_phone, PHONE);
        click(login, R.id.btn_send_captcha);
        // The code is read back from the server for this phone under the smslogin key, so the test
        // needs no real SMS.
        type(login, R.id.et_captcha, server.account.code(PHONE, "smslogin"));
        click(login, R.id.btn_complete);
        assertEquals(MainActivity.class, host.nextActivity().getClass());
        assertEquals(user.token, pref("access_token"));
    }

    @Test
    public void smsRegisterPasswordProfileThenRestartOpensMain() {
        // The device: its id, and the user allowing the phone state to be read.
        android.provider.Settings.Secure.putString(host.app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4");
        shadowOf(host.app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity launcher = open(LauncherActivity.class);
        click(launcher, R.id.btn_register);
        Activity register = host.nextActivity();
        assertEquals(SmsRegisterActivity.class, register.getClass());
        // The device id placed in secure settings above has reached the server by the time the
        // register screen opens.
        assertTrue(server.account.devices.containsKey("a1b2c3d4"));
        // Lets the register screen run up to 300 ms of pending start-up work before its fields are
        // filled.
        host.settle(300);
        type(register, R.id.et_phone, PHONE);
        click(register, R.id.btn_send_captcha);
        type(register, R.id.et_captcha, server.account.code(PHONE, "regnewuser"));
        click(register, R.id.btn_next);
        Activity pwd = host.nextActivity();
        host.settle(300);
        type(pwd, R.id.et_pwd, "secret1");
        type(pwd, R.id.et_confirm_pwd, "secret1");
        click(pwd, R.id.btn_next);
        Activity info = host.nextActivity();
        assertEquals(ConsummateInfoActivity.class, info.getClass());
        User user = server.account.findUser(PHONE);
        assertEquals("secret1", user.password);
        assertEquals(user.uid, pref("my_uid"));
        // The password screen also hands RESULT_OK back to the screen that started it.
        assertEquals(Activity.RESULT_OK, shadowOf(pwd).getResultCode());
        // the profile with a region, then the main tabs; a restart goes straight to them
        type(info, R.id.et_nickname, "Ada");
        click(info, R.id.tv_location);
        Activity countries = host.nextActivity();
        clickText(countries, "Singapore");
        // returnResult plays Android's delivery of the picker's result into the profile screen,
        // because Robolectric does not deliver it when the picker finishes.
        host.returnResult(info, countries);
        click(info, R.id.ll_female);
        click(info, R.id.btn_complete);
        assertEquals(MainActivity.class, host.nextActivity().getClass());
        // Singapore has no provinces, so the first pick already completes the region.
        assertEquals("Ada/Singapore", user.nickname + "/" + user.city);
        // A fresh splash screen, with the login now stored, must go to the main tabs once 2000 ms
        // of settling have passed.
        Robolectric.buildActivity(SplashActivity.class).setup();
        host.settle(2000);
        assertEquals(MainActivity.class, host.nextActivity().getClass());
    }

    @Test
    public void mailRegisterLeadsToProfile() {
        Activity register = open(MailRegisterActivity.class);
        type(register, R.id.et_mail, "ada@example.org");
        type(register, R.id.et_pwd, "secret1");
        type(register, R.id.et_confirm_pwd, "secret1");
        click(register, R.id.btn_complete);
        assertEquals(ConsummateInfoActivity.class, host.nextActivity().getClass());
        // On the server the mail address identifies the account, as the phone does for SMS
        // registration.
        User user = server.account.findUser("ada@example.org");
        assertEquals("secret1", user.password);
        assertEquals(user.token, pref("access_token"));
    }

    @Test
    public void completeProfileWithAvatarAndRegion() throws Exception {
        User user = server.newUser();
        host.storeLogin(server, user);
        Activity info = open(ConsummateInfoActivity.class);
        click(info, R.id.civ_avatar);
        // A 300x300 picture file is created first, so the album result below points at a real file
        // to upload.
        File avatar = host.picture("avatar.jpg", 300, 300);
        ShadowActivity.IntentForResult album = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(LocalImageDirSelectAct.class.getName(), album.intent.getComponent().getClassName());
        // Answers the album request with the picture's path under outFilePath, the way the album
        // screen would.
        shadowOf(info).callOnActivityResult(album.requestCode, Activity.RESULT_OK, new Intent().putExtra("outFilePath", avatar.getPath()));
        // Removes the album launch from the queue of started activities, so the next
        // host.nextActivity returns the country picker.
        shadowOf(host.app).getNextStartedActivity(); // the album, played above
        type(info, R.id.et_nickname, "Ada");
        click(info, R.id.tv_location);
        Activity countries = host.nextActivity();
        clickText(countries, "China");
        Activity provinces = host.nextActivity();
        clickText(provinces, "Beijing");
        // Results are delivered innermost first: the province into the country picker, then the
        // country picker into the profile screen.
        host.returnResult(countries, provinces);
        host.returnResult(info, countries);
        assertEquals("Beijing", ((TextView) info.findViewById(R.id.tv_location)).getText().toString());
        click(info, R.id.ll_female);
        click(info, R.id.btn_complete);
        assertEquals(MainActivity.class, host.nextActivity().getClass());
        assertEquals("Ada/female/Beijing", user.nickname + "/" + user.gender + "/" + user.city);
        // The bytes the server holds under the user's avatar URL must match the picked file
        // exactly.
        assertArrayEquals(Files.readAllBytes(avatar.toPath()), server.file(user.avatarUrl));
    }

    @Test
    public void regionPickerGoesCountryProvinceCity() {
        Activity countries = open(LocationSelectAct.class);
        clickText(countries, "China");
        Activity provinces = host.nextActivity();
        clickText(provinces, "Guangdong");
        Activity cities = host.nextActivity();
        assertTrue(AndroidHost.visibleTexts(cities).contains("Guangzhou"));
        clickText(cities, "Shenzhen");
        // Results travel back one picker at a time: from cities to provinces, then from provinces
        // to countries.
        host.returnResult(provinces, cities);
        host.returnResult(countries, provinces);
        // names joins the returned LocationDb names in order, so the whole country, province and
        // city path must come back.
        assertEquals("China,Guangdong,Shenzhen", names(countries));
        assertTrue(countries.isFinishing());
    }

    @Test
    public void forgotPasswordAndEulaShowTheirPagesInTheWebView() {
        Activity login = open(PwdLoginActivity.class);
        click(login, R.id.tvForgetPwd);
        Activity web = host.nextActivity();
        assertEquals(WebsAct.class, web.getClass());
        // The forgot-password link loads the reset page into the web view, and the screen shows
        // the forgetPwd string.
        assertEquals("https://h5.app.example/app/resetpass",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.mWebView)).getLastLoadedUrl());
        assertTrue(AndroidHost.visibleTexts(web).contains(host.app.getString(R.string.forgetPwd)));

        Activity about = open(AboutAppAct.class);
        assertEquals("1.0", ((TextView) about.findViewById(R.id.tvVersionName)).getText().toString());
        clickText(about, host.app.getString(R.string.permitAndProtocol));
        web = host.nextActivity();
        // Only the prefix is checked; the lang value is left open.
        assertTrue(shadowOf((android.webkit.WebView) web.findViewById(R.id.mWebView)).getLastLoadedUrl()
                .startsWith("https://www.app-site.example/info/eula?lang="));
    }

    @Test
    public void logoutThenTheSameUserLogsInBySmsAndByPassword() {
        User user = finishedUser();
        host.storeLogin(server, user);
        Activity settings = open(SettingActivity.class);
        click(settings, R.id.btn_logout);
        // Logging out asks for confirmation in a two-button popup, and its left button confirms.
        popupClick(R.id.tvTowBtnWindowLeft);
        Activity launcher = host.nextActivity();
        assertEquals(LauncherActivity.class, launcher.getClass());
        // The server's copy of the token is cleared as well, not just the app's preferences.
        assertNull(user.token);
        assertFalse(PreferenceUtils.getBoolean(host.app, "spNameUser", "isLogined", false));
        // the same user comes back by SMS (the login screen's link), then, logged out again, by password
        android.provider.Settings.Secure.putString(host.app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4");
        shadowOf(host.app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Gives the launcher time to handle the device id and permission set above before login is
        // tapped.
        host.settle(600);
        click(launcher, R.id.btn_login);
        // The login screen's SMS link leads to the SMS login screen.
        click(host.nextActivity(), R.id.btn_sms_login);
        Activity sms = host.nextActivity();
        type(sms, R.id.et_phone, PHONE);
        click(sms, R.id.btn_send_captcha);
        type(sms, R.id.et_captcha, server.account.code(PHONE, "smslogin"));
        click(sms, R.id.btn_complete);
        assertEquals(MainActivity.class, host.nextActivity().getClass());
        assertEquals(user.token, pref("access_token"));
        // Second log-out. After it, the launcher's login button leads straight to password login.
        click(open(SettingActivity.class), R.id.btn_logout);
        popupClick(R.id.tvTowBtnWindowLeft);
        click(host.nextActivity(), R.id.btn_login);
        Activity login = host.nextActivity();
        type(login, R.id.et_username, PHONE);
        type(login, R.id.et_pwd, "secret1");
        click(login, R.id.btn_complete);
        assertEquals(MainActivity.class, host.nextActivity().getClass());
        assertEquals(user.token, pref("access_token"));
    }

    @Test
    public void staleTokenBringsTheReloginPrompt() {
        User user = finishedUser();
        host.storeLogin(server, user);
        // A new token makes the one stored in the app stale.
        server.issueToken(user); // signed in elsewhere since
        Activity settings = open(SettingActivity.class);
        click(settings, R.id.btn_logout);
        popupClick(R.id.tvTowBtnWindowLeft);
        // The logout call meets the stale token, and a one-button popup appears instead of the
        // launcher.
        assertEquals("please log in again", popupText(R.id.tvOneBtnWindowMsg));
        popupClick(R.id.tvOneBtnWindowSure);
        assertEquals(PwdLoginActivity.class, host.nextActivity().getClass());
        // Confirming the prompt clears the stored token and opens password login.
        assertEquals("", pref("access_token"));
    }

    // ---- the rules these jobs rest on ----

    @Test
    public void wrongPasswordAndMissingFieldsStayOnTheScreen() {
        finishedUser();
        Activity login = open(PwdLoginActivity.class);
        type(login, R.id.et_username, PHONE);
        // The button stays disabled while the password field is empty.
        assertFalse(login.findViewById(R.id.btn_complete).isEnabled());
        // A password other than the one finishedUser set must be refused.
        type(login, R.id.et_pwd, "secret2");
        click(login, R.id.btn_complete);
        assertEquals("wrong account or password", ShadowToast.getTextOfLatestToast());
        assertNull(host.nextActivity());
        assertEquals("", pref("access_token"));

        Activity pwd = open(SettingPwdActivity.class);
        // Three characters fall below the length the password screen accepts.
        type(pwd, R.id.et_pwd, "abc");
        type(pwd, R.id.et_confirm_pwd, "abc");
        click(pwd, R.id.btn_next);
        assertEquals(host.app.getString(R.string.pwdLengthError), ShadowToast.getTextOfLatestToast());

        host.storeLogin(server, server.newUser());
        Activity info = open(ConsummateInfoActivity.class);
        // Only the nickname is given; with no region or gender picked, the form reports a
        // parameter error.
        type(info, R.id.et_nickname, "Ada");
        click(info, R.id.btn_complete);
        assertEquals(host.app.getString(R.string.parameterError), ShadowToast.getTextOfLatestToast());
        assertNull(host.nextActivity());
    }

    /** A login reply that lacks one of its keys shows the data error and stores no login, by password or by SMS code. */
    @Test
    public void loginReplyLackingAKeyStoresNoLogin() {
        User user = finishedUser();
        // Overrides the server's login reply with one that holds only access_token and uid. The
        // same reply answers both the password login and the SMS login below.
        server.open("api/account/login", call -> new org.json.JSONObject().put("access_token", "t1").put("uid", user.uid));
        Activity login = open(PwdLoginActivity.class);
        type(login, R.id.et_username, PHONE);
        type(login, R.id.et_pwd, "secret1");
        click(login, R.id.btn_complete);
        Activity sms = open(SmsLoginActivity.class);
        type(sms, R.id.et_phone, PHONE);
        // Any code will do because the reply is fixed. The toast is reset so the check below sees
        // the SMS login's toast and not the password login's.
        type(sms, R.id.et_captcha, "123456");
        ShadowToast.reset();
        click(sms, R.id.btn_complete);
        assertEquals(com.brivofen.app.loreley.base.BaseAsyncTask.dataErrorMessage(), ShadowToast.getTextOfLatestToast());
        assertNull(host.nextActivity());
        assertFalse(PreferenceUtils.getBoolean(host.app, "spNameUser", "isLogined", false));
        assertEquals("", pref("access_token"));
    }

    @Test
    public void wrongSmsCodeIsRefusedAndTheTimerHoldsTheResend() {
        finishedUser();
        Activity login = open(SmsLoginActivity.class);
        type(login, R.id.et_phone, PHONE);
        Button send = (Button) login.findViewById(R.id.btn_send_captcha);
        assertTrue(send.isEnabled());
        click(login, R.id.btn_send_captcha);
        // Sending starts a countdown: the button is disabled and its label begins with Resend.
        assertFalse(send.isEnabled());
        assertTrue(send.getText().toString().startsWith("Resend ("));
        String code = server.account.code(PHONE, "smslogin");
        // Changes only the sixth character of the real code, so the typed code has the right
        // length but is wrong. For example, 482910 becomes 482911 and 482915 becomes 482910.
        type(login, R.id.et_captcha, code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0'));
        click(login, R.id.btn_complete);
        assertEquals("wrong SMS code", ShadowToast.getTextOfLatestToast());
        assertNull(host.nextActivity());
        // Moving the main looper sixty seconds ahead runs out the countdown, so the button is
        // enabled again with its first label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(send.isEnabled());
        assertEquals(host.app.getString(R.string.sendCaptcha), send.getText().toString());
    }

    @Test
    public void regionWithoutProvincesReturnsAtOnce() {
        Activity countries = open(LocationSelectAct.class);
        clickText(countries, "Singapore");
        // No province screen starts for a country without provinces; the picker finishes with that
        // single name.
        assertNull(host.nextActivity());
        assertTrue(countries.isFinishing());
        assertEquals("Singapore", names(countries));
    }

    @Test
    public void unfinishedProfileLoginOpensTheProfileScreen() {
        User user = server.newUser();
        // Unlike finishedUser, this user gets no nickname or gender here.
        user.mail = "ada@example.org";
        user.password = "secret1";
        Activity login = open(PwdLoginActivity.class);
        type(login, R.id.et_username, "ada@example.org");
        type(login, R.id.et_pwd, "secret1");
        click(login, R.id.btn_complete);
        assertEquals(ConsummateInfoActivity.class, host.nextActivity().getClass());
    }

    @Test
    public void switchedOffFeatureReachesTheAppWithItsReason() {
        // Switches off the photo upload route on the server, with a reason text.
        server.account.switchOff("api/upload/photo", "Uploads are paused tonight");
        host.storeLogin(server, finishedUser());
        open(MainActivity.class);
        host.settle(1500);
        // The app stores the switch state under the route name and the reason under the route name
        // plus /reason.
        assertEquals("yes", pref("api/upload/photo"));
        assertEquals("Uploads are paused tonight", pref("api/upload/photo/reason"));
    }

    // ---- helpers: what a person does on the screens, and Android's returning of results ----

    User finishedUser() {
        // A complete account: with phone, password, nickname and gender set, logins go to the main
        // tabs.
        User user = server.newUser();
        user.phone = PHONE;
        user.password = "secret1";
        user.nickname = "Ada";
        user.gender = "female";
        return user;
    }

    String pref(String key) {
        // Returns an empty string when the key is missing, which is what the no-login checks
        // compare against.
        return PreferenceUtils.getString(host.app, "spNameUser", key, "");
    }

    <T extends Activity> Activity open(Class<T> cls) {
        // setup runs create through resume, and settle then lets the screen's start-up work
        // finish.
        Activity activity = Robolectric.buildActivity(cls).setup().get();
        host.settle(600);
        return activity;
    }

    /**
     * Only setText is used, so any TextWatcher on the field runs as it would with typing.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Every click is followed by 1500 ms of settling, so the requests it starts and the
        // screens they open are done before the test looks.
        host.settle(1500);
    }

    /** Taps the row that shows the text. */
    void clickText(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        // The matching TextView is seldom clickable itself, so this climbs to the first clickable
        // ancestor, such as the list row that shows it.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        host.settle(600);
    }

    static View find(View view, String text) {
        // Depth-first search with an exact text match; the first match in child order wins, and
        // null means no view shows the text.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The names of the picked region, as the picker hands them back. */
    static String names(Activity picker) {
        StringBuilder names = new StringBuilder();
        // resultLocation holds LocationDb parcelables, one per picked level. For example, China,
        // Guangdong and Shenzhen give "China,Guangdong,Shenzhen".
        for (android.os.Parcelable location : shadowOf(picker).getResultIntent().getParcelableArrayExtra("resultLocation")) {
            names.append(names.length() > 0 ? "," : "").append(((com.brivofen.loreley.db.LocationDb) location).getName());
        }
        return names.toString();
    }

    void popupClick(int id) {
        // Clicks inside the latest popup window the app showed, which is where this app's confirm
        // dialogs appear.
        shadowOf(host.app).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        host.settle(1500);
    }

    String popupText(int id) {
        PopupWindow popup = shadowOf(host.app).getLatestPopupWindow();
        // Fails if the latest popup was already dismissed, so stale text is never read.
        assertTrue(popup.isShowing());
        return ((TextView) popup.getContentView().findViewById(id)).getText().toString();
    }
}
