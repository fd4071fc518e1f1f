package com.brivofen.loreley.act;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brivofen.bz.loreley.R;
import com.brivofen.bz.loreley.preferences.AppUtils;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Calendar;
import java.util.List;

/** Jobs 30-34: followed and new-friend lists, daily sign-in, settings, profile editing, session and policy. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {
    private AndroidHost host;
    private StubApiServer server;
    private User me;
    private User other;

    @Before
    public void setUp() throws Exception {
        // the app's click debounce is static; a former test's clock must not hold this one's clicks back
        ReflectionHelpers.setStaticField(AppUtils.class, "lastClickTime", -500L);
        server = StubServers.start();
        me = server.newUser();
        me.nickname = "Ann";
        me.gender = "female";
        me.password = "secret1";
        me.phone = "13800000001";
        other = server.newUser();
        other.nickname = "Bob";
        other.gender = "male";
        host = new AndroidHost();
        host.useServer(server);
        host.storeLogin(server, me);
        PreferenceUtils.putString2(host.app, "spNameUser", "userProfile", server.account.profile(me).toString());
        PreferenceUtils.putString2(host.app, "spNameUser", "nickname", me.nickname);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Lets the app run until the condition holds (the server's replies come on the app's threads), at most 10 s. */
    private void await(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            host.settle(100);
        }
        host.settle(100);
    }

    private static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.measure(480, 800);
        list.layout(0, 0, 480, 800);
        return list.getChildAt(position);
    }

    /** Job 30: B follows A; A's new-friend list shows B, A follows back, both lists show it, a row opens the chat. */
    @Test
    public void newFriendFollowedBackShowsInBothLists() {
        other.following.add(me.uid);
        Activity friends = Robolectric.buildActivity(CollectListActivity.class,
                new Intent().putExtra("isNewFriendList", true)).setup().get();
        await(() -> ((RecyclerView) friends.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        View bob = row(friends, 0);
        assertEquals("Bob", ((TextView) bob.findViewById(R.id.tvNickName)).getText().toString());
        assertEquals("Follow", ((TextView) bob.findViewById(R.id.tvCollectState)).getText().toString());
        bob.findViewById(R.id.llFollowOrUnfollow).performClick();
        await(() -> !friends.isFinishing() && "Following each other".equals(
                ((TextView) row(friends, 0).findViewById(R.id.tvCollectState)).getText().toString()));
        assertTrue(me.following.contains(other.uid));
        assertEquals("Following each other",
                ((TextView) row(friends, 0).findViewById(R.id.tvCollectState)).getText().toString());

        Activity followed = Robolectric.buildActivity(CollectListActivity.class).setup().get();
        await(() -> ((RecyclerView) followed.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        View row = row(followed, 0);
        assertEquals("Following each other", ((TextView) row.findViewById(R.id.tvCollectState)).getText().toString());
        row.performClick();
        Intent chat = shadowOf(host.app).getNextStartedActivity();
        assertEquals(ChatMsgListActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(other.uid, chat.getStringExtra("toUid"));
    }

    /** Job 31: signing in marks today and counts it; the button turns to "Signed in". */
    @Test
    public void signInMarksToday() {
        SignActivity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        host.settle(1000);
        sign.mBtnSign.performClick();
        await(() -> !sign.mBtnSign.isEnabled());
        assertEquals(1, me.signIns.size());
        assertFalse(sign.mBtnSign.isEnabled());
        assertEquals("Signed in", sign.mBtnSign.getText().toString());
        assertEquals("1", sign.mTvSignDays.getText().toString());
        List<Integer> marked = ReflectionHelpers.getField(sign.mCalendarcard, "signedDays");
        assertEquals(List.of(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)), marked);
    }

    private SettingActivity openSettings() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        host.settle(500);
        return settings;
    }

    /** Job 32: clean cache drops old files only, about lists its rows, feedback reaches the server, the editor toggle is kept. */
    @Test
    public void settingsRowsDoTheirWork() throws Exception {
        SettingActivity settings = openSettings();
        File cache = new File(AppUtils.getCachePath(host.app));
        cache.mkdirs();
        File old = new File(cache, "old.jpg");
        File fresh = new File(cache, "fresh.jpg");
        old.createNewFile();
        fresh.createNewFile();
        old.setLastModified(System.currentTimeMillis() - 3L * 24 * 3600 * 1000);
        fresh.setLastModified(System.currentTimeMillis() - 1L * 24 * 3600 * 1000);
        settings.rlCleanCache.performClick();
        await(() -> !settings.rlCleanCache.isEnabled());
        assertFalse(old.exists());
        assertTrue(fresh.exists());
        assertEquals("Cache cleared.", ShadowToast.getTextOfLatestToast());

        settings.rlAboutApp.performClick();
        Activity about = host.nextActivity();
        assertTrue(AndroidHost.visibleTexts(about).containsAll(
                java.util.Arrays.asList(host.app.getResources().getStringArray(R.array.aboutApp))));

        host.settle(1000);
        settings.rlFeedback.performClick();
        FeedbackAct feedback = (FeedbackAct) host.nextActivity();
        host.settle(500);
        assertFalse(feedback.tvComplete.isEnabled());
        feedback.feedbackInput.setText("  the map is slow ");
        feedback.tvComplete.performClick();
        await(() -> "Sent.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("the map is slow"), me.feedback);

        ((android.widget.ToggleButton) settings.findViewById(R.id.tbOpenTuSdk)).performClick();
        android.widget.ToggleButton again = openSettings().findViewById(R.id.tbOpenTuSdk);
        assertTrue(again.isChecked());
    }

    /** Job 32: a wrong old password is refused with the server's reason; the right one lets the new password log in. */
    @Test
    public void passwordChangeChecksOldPassword() {
        SettingActivity settings = openSettings();
        settings.rlChangePwd.performClick();
        ChangePwdActivity change = (ChangePwdActivity) host.nextActivity();
        host.settle(500);
        change.etOldPwd.setText("wrong");
        change.etNewPwd.setText("secret2");
        change.etConfirmPwd.setText("secret2");
        change.btnComplete.performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("wrong old password", ShadowToast.getTextOfLatestToast());
        assertEquals("secret1", me.password);

        change.etOldPwd.setText("secret1");
        change.btnComplete.performClick();
        await(change::isFinishing);
        assertEquals("secret2", me.password);
        assertTrue(change.isFinishing());
        assertEquals(me.token, PreferenceUtils.getString2(host.app, "spNameUser", "access_token", null));
    }

    /** Hands a finished screen's result back to the screen that started it, as Android does. */
    private static void returnResult(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Job 33: nickname, gender, city (through the region picker) and avatar are saved and shown. */
    @Test
    public void editProfileSavesEachField() throws Exception {
        EditInfoActivity info = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        host.settle(500);
        info.rlEditNickname.performClick();
        EditNicknameActivity nick = (EditNicknameActivity) host.nextActivity();
        host.settle(500);
        nick.etNickName.setText("Anna");
        nick.llTitleRight.performClick();
        await(nick::isFinishing);
        returnResult(info, nick);
        assertEquals("Anna", me.nickname);
        assertEquals("Anna", info.tvNickName.getText().toString());

        info.findViewById(R.id.rl_gender).performClick();
        EditGenderActivity gender = (EditGenderActivity) host.nextActivity();
        host.settle(500);
        gender.mRlMale.performClick();
        host.settle(600);
        gender.findViewById(R.id.llTitleRight).performClick();
        await(gender::isFinishing);
        returnResult(info, gender);
        assertEquals("male", me.gender);
        assertEquals("Male", info.tvSex.getText().toString());

        info.rlCity.performClick();
        List<Activity> pickers = new java.util.ArrayList<>(List.of(info, host.nextActivity()));
        while (!pickers.get(pickers.size() - 1).isFinishing()) {
            host.settle(1000);
            row(pickers.get(pickers.size() - 1), 0).performClick();
            host.settle(600);
            Activity nested = host.nextActivity();
            if (nested != null) {
                pickers.add(nested);
            }
        }
        for (int i = pickers.size() - 1; i > 0; i--) {
            returnResult(pickers.get(i - 1), pickers.get(i));
        }
        await(() -> !me.city.isEmpty());
        for (Activity a : pickers) System.out.println("PICKER " + a + " " + shadowOf(a).getResultCode() + " " + shadowOf(a).getResultIntent() + " fin " + a.isFinishing());
        System.out.println("PICKERS city " + me.city + " tv " + info.tv_city.getText() + " toast " + ShadowToast.getTextOfLatestToast());
        assertFalse(me.city.isEmpty());
        assertEquals(me.city, info.tv_city.getText().toString());

        File avatar = new File(host.app.getCacheDir(), "avatar.jpg");
        byte[] jpeg = {(byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) 0xff, (byte) 0xd9};
        java.nio.file.Files.write(avatar.toPath(), jpeg);
        info.rlChangeAvatar.performClick();
        Intent pick = shadowOf(host.app).getNextStartedActivity();
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("outFilePath", avatar.getPath()));
        await(() -> !me.avatarUrl.isEmpty());
        assertArrayEquals(jpeg, server.file(me.avatarUrl));
        assertEquals(me.avatarUrl, PreferenceUtils.getString2(host.app, "spNameUser", "avatar_thumb_url", ""));
    }
}
