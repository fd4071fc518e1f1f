/*
 * Exercises the social screens under Robolectric against a stub API server that each test starts
 * in setUp and stops in tearDown. setUp creates two users on that server and stores the first
 * one's login and profile through an AndroidHost, so every activity built afterwards talks to the
 * server as that user. A test builds an activity, taps it through click, and waits with
 * host.waitFor until the server's user records or the stored preferences show the effect. It then
 * asserts on both the server and the views. Screens that a tap opens are taken with
 * host.nextActivity, and their results go back with host.returnResult.
 */
package com.brivofen.loreley.act;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brivofen.bz.loreley.R;
import com.brivofen.bz.loreley.preferences.AppUtils;
import com.brivofen.bz.loreley.preferences.PreferenceUtils;
import com.brivofen.bz.loreley.service.impl.ApiSrv;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Calendar;
import java.util.List;

/** Jobs 30-34: followed and new-friend lists, daily sign-in, settings, profile editing, session and policy. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {
    /**
     * Rebuilt in setUp for every test and bound to that test's server before any activity exists.
     */
    private AndroidHost host;
    private StubApiServer server;
    /**
     * The signed-in user; after an action, tests read its fields to see what the server stored,
     * such as following, signIns, feedback, password or avatarUrl.
     */
    private User me;
    private User other;
    /**
     * Captured when the test instance is built, and put back in tearDown because the language test
     * changes the default locale.
     */
    private final java.util.Locale locale = java.util.Locale.getDefault();

    @Before
    public void setUp() throws Exception {
        // A new stub server for each test; both users below are created on it.
        server = StubServers.start();
        me = server.newUser();
        me.nickname = "Ann";
        me.gender = "female";
        me.password = "secret1";
        // The phone number is the username that the password test types on the login screen.
        me.phone = "13800000001";
        other = server.newUser();
        other.nickname = "Bob";
        other.gender = "male";
        // The host points at the server first, and login and profile are stored before any
        // activity is built, so every screen starts out signed in.
        host = new AndroidHost();
        host.useServer(server);
        host.storeLogin(server, me);
        host.storeProfile(server, me);
    }

    @After
    public void tearDown() {
        // Stopped after every test, including failed ones, so the next test's StubServers.start
        // gets its own server.
        server.stop();
        // leave no language behind for the next test
        java.util.Locale.setDefault(locale);
    }

    /** A tap, half a second after the one before (the app drops taps closer than that). */
    private void click(View view) {
        // The half second passes before the tap, so it also covers the time since the activity was
        // set up or the previous tap.
        host.settle(500);
        view.performClick();
    }

    /**
     * Returns the row at that position of the activity's recyclerView, or null when the list has
     * fewer children.
     */
    private static View row(Activity activity, int position) {
        return row((android.view.ViewGroup) activity.findViewById(R.id.recyclerView), position);
    }

    private static View row(android.view.ViewGroup list, int position) {
        // Measuring and laying out by hand with fixed sizes makes the list create its child rows;
        // without this, getChildAt may find no rows after the adapter changed.
        list.measure(480, 800);
        list.layout(0, 0, 480, 800);
        return list.getChildAt(position);
    }

    /** Job 30: B follows A; A's new-friend list shows B, A follows back, both lists show it, a row opens the chat. */
    @Test
    public void newFriendFollowedBackShowsInBothLists() {
        // The other user already follows the signed-in one, which is what puts them on the
        // new-friend list.
        other.following.add(me.uid);
        // The isNewFriendList extra makes CollectListActivity show new friends; the activity built
        // further down without it shows the followed list.
        Activity friends = Robolectric.buildActivity(CollectListActivity.class,
                new Intent().putExtra("isNewFriendList", true)).setup().get();
        // Waits for the server's list to reach the adapter before reading row 0.
        host.waitFor(() -> ((RecyclerView) friends.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        View bob = row(friends, 0);
        assertEquals("Bob", ((TextView) bob.findViewById(R.id.tvNickName)).getText().toString());
        // Follow is the state of a new friend who has not been followed back.
        assertEquals("Follow", ((TextView) bob.findViewById(R.id.tvCollectState)).getText().toString());
        click(bob.findViewById(R.id.llFollowOrUnfollow));
        // The row is looked up again on every check because the list may rebind its rows once the
        // follow reply arrives.
        host.waitFor(() -> !friends.isFinishing() && "Following each other".equals(
                ((TextView) row(friends, 0).findViewById(R.id.tvCollectState)).getText().toString()));
        // The server record shows the follow back as well as the label.
        assertTrue(me.following.contains(other.uid));
        assertEquals("Following each other",
                ((TextView) row(friends, 0).findViewById(R.id.tvCollectState)).getText().toString());

        // Without the extra the same activity lists the users the signed-in user follows, which
        // now includes the other user.
        Activity followed = Robolectric.buildActivity(CollectListActivity.class).setup().get();
        host.waitFor(() -> ((RecyclerView) followed.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        View row = row(followed, 0);
        assertEquals("Following each other", ((TextView) row.findViewById(R.id.tvCollectState)).getText().toString());
        // A tap on the row itself, not on its follow button, starts the chat with that user's uid
        // in toUid.
        click(row);
        // getNextStartedActivity takes the intent off the application's queue, so each started
        // screen is read only once.
        Intent chat = shadowOf(host.app).getNextStartedActivity();
        assertEquals(ChatMsgListActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(other.uid, chat.getStringExtra("toUid"));
    }

    /** Job 31: signing in marks today and counts it; the button turns to "Signed in". */
    @Test
    public void signInMarksToday() {
        SignActivity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        // A second lets the sign history load before the tap.
        host.settle(1000);
        click(sign.mBtnSign);
        // Waits for both a disabled button and a count of 1, which together show that the sign-in
        // reply was handled.
        host.waitFor(() -> !sign.mBtnSign.isEnabled() && "1".equals(sign.mTvSignDays.getText().toString()));
        assertEquals(1, me.signIns.size());
        assertFalse(sign.mBtnSign.isEnabled());
        assertEquals("Signed in", sign.mBtnSign.getText().toString());
        assertEquals("1", sign.mTvSignDays.getText().toString());
        // signedDays is a private list of day-of-month numbers held by the calendar card and read
        // by reflection; after one sign-in on the 17th it would hold just [17].
        List<Integer> marked = ReflectionHelpers.getField(sign.mCalendarcard, "signedDays");
        assertEquals(List.of(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)), marked);
    }

    /**
     * Builds a new SettingActivity on every call and lets half a second pass, so the first tap on
     * it is not dropped.
     */
    private SettingActivity openSettings() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        host.settle(500);
        return settings;
    }

    /** Job 32: clean cache drops old files only, about lists its rows, feedback reaches the server, the editor toggle is kept. */
    @Test
    public void settingsRowsDoTheirWork() throws Exception {
        SettingActivity settings = openSettings();
        // The cache directory may not exist yet in a new test application, hence mkdirs before the
        // files are made.
        File cache = new File(AppUtils.getCachePath(host.app));
        cache.mkdirs();
        File old = new File(cache, "old.jpg");
        File fresh = new File(cache, "fresh.jpg");
        old.createNewFile();
        fresh.createNewFile();
        // The old file is dated three days back (3 × 24 × 3600 × 1000 = 259,200,000 ms) and the
        // fresh one one day back; since cleaning removes the first and keeps the second, the age
        // limit lies between the two.
        old.setLastModified(System.currentTimeMillis() - 3L * 24 * 3600 * 1000);
        fresh.setLastModified(System.currentTimeMillis() - 1L * 24 * 3600 * 1000);
        click(settings.rlCleanCache);
        // The row turns disabled while it works, and the toast comes when cleaning ends; waiting
        // for both avoids checking the files too early.
        host.waitFor(() -> !settings.rlCleanCache.isEnabled() && "Cache cleared.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(old.exists());
        assertTrue(fresh.exists());
        assertEquals("Cache cleared.", ShadowToast.getTextOfLatestToast());

        click(settings.rlAboutApp);
        Activity about = host.nextActivity();
        // Every string of the aboutApp array resource must be among the about screen's visible
        // texts.
        assertTrue(AndroidHost.visibleTexts(about).containsAll(
                java.util.Arrays.asList(host.app.getResources().getStringArray(R.array.aboutApp))));

        host.settle(1000);
        click(settings.rlFeedback);
        FeedbackAct feedback = (FeedbackAct) host.nextActivity();
        host.settle(500);
        // Completing is refused while the input is still empty.
        assertFalse(feedback.tvComplete.isEnabled());
        // The padded text reaches the server trimmed, as the list compared below shows.
        feedback.feedbackInput.setText("  the map is slow ");
        click(feedback.tvComplete);
        host.waitFor(() -> "Sent.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("the map is slow"), me.feedback);

        // The toggle is read back from a newly built settings screen, so its state must have been
        // stored rather than only held by the view.
        click(settings.findViewById(R.id.tbOpenTuSdk));
        android.widget.ToggleButton again = openSettings().findViewById(R.id.tbOpenTuSdk);
        assertTrue(again.isChecked());
    }

    /** Job 32: a wrong old password is refused with the server's reason; the right one lets the new password log in. */
    @Test
    public void passwordChangeChecksOldPassword() {
        SettingActivity settings = openSettings();
        click(settings.rlChangePwd);
        ChangePwdActivity change = (ChangePwdActivity) host.nextActivity();
        host.settle(500);
        change.etOldPwd.setText("wrong");
        change.etNewPwd.setText("secret2");
        change.etConfirmPwd.setText("secret2");
        click(change.btnComplete);
        // Any toast ends the wait; its text must be the server's refusal reason, unchanged.
        host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("wrong old password", ShadowToast.getTextOfLatestToast());
        // A refused change leaves the server's password as it was.
        assertEquals("secret1", me.password);

        // Only the old password is corrected; the new and confirm fields still hold secret2.
        change.etOldPwd.setText("secret1");
        click(change.btnComplete);
        host.waitFor(change::isFinishing);
        assertEquals("secret2", me.password);
        assertTrue(change.isFinishing());
        // The stored access token still equals the user's token, so the change does not sign the
        // device out.
        assertEquals(me.token, PreferenceUtils.getString(host.app, "spNameUser", "access_token", null));
        // A new login screen checks the new password against the server, with the phone number as
        // username; success starts MainActivity.
        PwdLoginActivity login = Robolectric.buildActivity(PwdLoginActivity.class).setup().get();
        AccountTest.type(login, R.id.et_username, me.phone);
        AccountTest.type(login, R.id.et_pwd, "secret2");
        click(login.findViewById(R.id.btn_complete));
        // peekNextStartedActivity looks without taking, so the intent is still there for the
        // assertion on the next line.
        host.waitFor(() -> shadowOf(host.app).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(host.app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 33: nickname, gender, city (through the region picker) and avatar are saved and shown. */
    @Test
    public void editProfileSavesEachField() throws Exception {
        EditInfoActivity info = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        host.settle(500);
        click(info.rlEditNickname);
        EditNicknameActivity nick = (EditNicknameActivity) host.nextActivity();
        host.settle(500);
        nick.etNickName.setText("Anna");
        click(nick.llTitleRight);
        host.waitFor(nick::isFinishing);
        // The finished editor's result is handed to the info screen, which only then shows the new
        // nickname.
        host.returnResult(info, nick);
        assertEquals("Anna", me.nickname);
        assertEquals("Anna", info.tvNickName.getText().toString());

        click(info.findViewById(R.id.rl_gender));
        EditGenderActivity gender = (EditGenderActivity) host.nextActivity();
        host.settle(500);
        click(gender.mRlMale);
        // 600 ms pass after choosing before the save tap, which goes on the title bar's right
        // side.
        host.settle(600);
        click(gender.findViewById(R.id.llTitleRight));
        host.waitFor(gender::isFinishing);
        host.returnResult(info, gender);
        assertEquals("male", me.gender);
        // The server stores the lower-case value, while the screen shows the capitalised label.
        assertEquals("Male", info.tvSex.getText().toString());

        // The region picker may open further levels; each pass taps the first row of the topmost
        // screen and adds any screen that tap started, until the topmost one finishes because a
        // final level was chosen.
        click(info.rlCity);
        // Index 0 is the info screen and index 1 the first picker level.
        List<Activity> pickers = new java.util.ArrayList<>(List.of(info, host.nextActivity()));
        while (!pickers.get(pickers.size() - 1).isFinishing()) {
            host.settle(500);
            click(row(pickers.get(pickers.size() - 1), 0));
            host.settle(600);
            Activity nested = host.nextActivity();
            if (nested != null) {
                pickers.add(nested);
            }
        }
        // Results travel from the deepest level up; with [info, p1, p2, p3], p3 goes to p2, then
        // p2 to p1, and the next line hands p1 to info.
        for (int i = pickers.size() - 1; i > 1; i--) {
            host.returnResult(pickers.get(i - 1), pickers.get(i));
        }
        host.returnResult(info, pickers.get(1));
        // The city is set on the server and shown on screen only after the whole chain of results
        // has been delivered.
        host.waitFor(() -> !me.city.isEmpty() && me.city.equals(info.tv_city.getText().toString()));
        assertFalse(me.city.isEmpty());
        assertEquals(me.city, info.tv_city.getText().toString());

        File avatar = host.picture("avatar.jpg", 300, 300);
        byte[] jpeg = java.nio.file.Files.readAllBytes(avatar.toPath());
        click(info.rlChangeAvatar);
        Intent pick = shadowOf(host.app).getNextStartedActivity();
        // The picker's intent is answered directly with the file path under outFilePath, so no
        // album screen is involved.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("outFilePath", avatar.getPath()));
        // The upload is done once the server's avatar URL is set and equals the thumbnail URL
        // stored in preferences.
        host.waitFor(() -> !me.avatarUrl.isEmpty()
                && me.avatarUrl.equals(PreferenceUtils.getString(host.app, "spNameUser", "avatar_thumb_url", "")));
        // The server holds exactly the bytes of the chosen picture.
        assertArrayEquals(jpeg, server.file(me.avatarUrl));
        assertEquals(me.avatarUrl, PreferenceUtils.getString(host.app, "spNameUser", "avatar_thumb_url", ""));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The me tab of a newly built main screen must show the saved nickname.
        click(main.findViewById(R.id.rbMe));
        host.waitFor(() -> AndroidHost.visibleTexts(main).contains("Anna"));
        assertTrue(AndroidHost.visibleTexts(main).contains("Anna"));
        // the me tab's avatar is the one uploaded
        host.waitFor(() -> !com.nostra13.universalimageloader.utils.MemoryCacheUtils.findCachedBitmapsForImageUri(me.avatarUrl,
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().getMemoryCache()).isEmpty());
    }

    /** Job 34: the heartbeat of a starting ApiSrv fetches a session; back from the background, a feature the server switches off shows its reason. */
    @Test
    public void heartbeatAndPolicy() {
        // Creating ApiSrv starts its heartbeat; the wait ends when the server holds a session for
        // the user and the same value is stored as webSession.
        ApiSrv srv = Robolectric.buildService(ApiSrv.class).create().get();
        host.waitFor(() -> server.account.sessions.containsKey(me.uid)
                && server.account.sessions.get(me.uid).equals(PreferenceUtils.getString(host.app, "spNameUser", "webSession", null)));
        assertEquals(server.account.sessions.get(me.uid),
                PreferenceUtils.getString(host.app, "spNameUser", "webSession", null));
        // onDestroy is called by hand, since the controller only created the service.
        srv.onDestroy();

        // The follow makes the new-friend list non-empty, so there is a row to tap later.
        other.following.add(me.uid);
        // From here the server refuses the follow API with this reason.
        server.account.switchOff("api/profile/follow", "following is paused");
        org.robolectric.android.controller.ActivityController<CollectListActivity> controller =
                Robolectric.buildActivity(CollectListActivity.class, new Intent().putExtra("isNewFriendList", true)).setup();
        CollectListActivity friends = controller.get();
        host.waitFor(() -> friends.listAdapter.getItemCount() > 0);
        // a return from another screen of the app asks for no policy, a return from the background does
        controller.pause().stop().restart().start().resume();
        // A second passes for any policy request that the in-app return might have started.
        host.settle(1000);
        // The policy flag, stored under the API's own path, stays at its default no.
        assertEquals("no", PreferenceUtils.getString(host.app, "spNameUser", "api/profile/follow", "no"));
        // Reporting the app's own process as background makes the next return count as one from
        // the background.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(host.app.getPackageName(), android.os.Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        // The shadow ActivityManager lists only this faked process.
        shadowOf(host.app.getSystemService(ActivityManager.class)).setProcesses(List.of(process));
        controller.pause().stop().restart().start().resume();
        // The background return fetches the policy and stores yes for the switched-off API.
        host.waitFor(() -> "yes".equals(PreferenceUtils.getString(host.app, "spNameUser", "api/profile/follow", "no")));
        // The row is laid out again, so its follow button belongs to the current view.
        click(row(friends, 0).findViewById(R.id.llFollowOrUnfollow));
        host.settle(500);
        assertEquals("following is paused", ShadowToast.getTextOfLatestToast());
        // The refused follow leaves the signed-in user's following list unchanged.
        assertFalse(me.following.contains(other.uid));
    }

    /** Job 32: choosing another language from the me tab switches the app's locale, closes settings with 528002, and the main tabs, their labels and the about screen show in it. */
    @Test
    public void languageSwitchChangesLocale() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 1.5 seconds let the main screen's first loads finish before the tabs are used.
        host.settle(1500);
        click(main.findViewById(R.id.rbMe));
        // The settings row lives in the me fragment's view, not in the activity's own layout.
        click(main.meFragment.getView().findViewById(R.id.rl_setting));
        SettingActivity settings = (SettingActivity) host.nextActivity();
        host.settle(500);
        click(settings.rlLanguage);
        SetLanguageAct language = (SetLanguageAct) host.nextActivity();
        // The title text view is a private field of the language screen, read by reflection.
        assertEquals("Language", ((TextView) ReflectionHelpers.getField(language, "titleCenterText")).getText().toString());
        // The first row of the language list is the choice that the assertions below store as 0
        // and apply as Simplified Chinese.
        click(row((android.view.ViewGroup) language.findViewById(R.id.listViewNoDivider), 0).findViewById(R.id.tvTitle));
        click(language.findViewById(R.id.llTitleRight));
        // Confirming sets the result code that settings reacts to by finishing itself.
        assertEquals(528002, shadowOf(language).getResultCode());
        host.returnResult(settings, language);
        assertTrue(settings.isFinishing());
        // The chosen index is stored in the app settings preferences, not in the user's.
        assertEquals(0, PreferenceUtils.getInt(host.app, "spNameAppSettings", "language", -1));
        assertEquals(java.util.Locale.SIMPLIFIED_CHINESE, host.app.getResources().getConfiguration().getLocales().get(0));
        host.returnResult(main, settings);
        // The main screen's tab labels are shown in the new locale after settings' result returns.
        assertTrue(AndroidHost.visibleTexts(main).containsAll(List.of("首页", "动态", "消息", "我")));

        // An about screen built after the switch shows its title and rows in the new locale.
        AboutAppAct about = Robolectric.buildActivity(AboutAppAct.class).setup().get();
        assertEquals("关于", ((TextView) ReflectionHelpers.getField(about, "titleCenterText")).getText().toString());
        TextView faq = row((android.view.ViewGroup) about.findViewById(R.id.listViewNoDivider), 0).findViewById(R.id.tvTitle);
        assertEquals("常见问题", faq.getText().toString());
        click(faq);
        // The FAQ link handed to the web screen ends with the locale as its lang query.
        assertTrue(shadowOf(host.app).getNextStartedActivity().getStringExtra("loadUrl").endsWith("lang=zh-CN"));
    }

    /** The server takes one sign-in a day: a second one (from a screen that still shows "Sign in") is refused with its reason. */
    @Test
    public void secondSignInSameDayIsRefused() {
        // A sign-in at the current second, in epoch seconds as the server keeps them, makes today
        // already signed on the server.
        me.signIns.add(System.currentTimeMillis() / 1000);
        SignActivity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        // The count of 1 shows that the history was loaded before the tap.
        host.waitFor(() -> "1".equals(sign.mTvSignDays.getText().toString()));
        click(sign.mBtnSign);
        host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("already signed in today", ShadowToast.getTextOfLatestToast());
        assertEquals(1, me.signIns.size());
        // After the refusal the server keeps one sign-in and the button is still enabled.
        assertTrue(sign.mBtnSign.isEnabled());
    }

    /** The calendar marks the signed days of this month only, and a second history load does not count them twice. */
    @Test
    public void calendarMarksSignedDaysOfTheMonth() {
        // Sign-ins are placed on the 1st and 3rd of this month and on the 3rd of the month before.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, 1);
        // Noon keeps each time well inside its day.
        day.set(Calendar.HOUR_OF_DAY, 12);
        me.signIns.add(day.getTimeInMillis() / 1000);
        day.set(Calendar.DAY_OF_MONTH, 3);
        me.signIns.add(day.getTimeInMillis() / 1000);
        // From the 3rd of this month this moves to the 3rd of the previous month, which must be
        // neither counted nor marked.
        day.add(Calendar.MONTH, -1);
        me.signIns.add(day.getTimeInMillis() / 1000);
        SignActivity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        host.waitFor(() -> "2".equals(sign.mTvSignDays.getText().toString()));
        // A second history load on the same screen must replace the marks, not add to them.
        sign.loadSignHistory(false);
        host.settle(1000);
        assertEquals("2", sign.mTvSignDays.getText().toString());
        List<Integer> marked = ReflectionHelpers.getField(sign.mCalendarcard, "signedDays");
        // Only days 1 and 3 are marked, once each, not [1, 3, 1, 3].
        assertEquals(List.of(1, 3), marked);
    }
}
