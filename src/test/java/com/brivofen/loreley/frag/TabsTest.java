package com.brivofen.loreley.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import com.brivofen.bz.loreley.R;
import com.brivofen.bz.loreley.service.impl.MediaPlayerSrv;
import com.brivofen.loreley.act.MainActivity;
import com.brivofen.loreley.act.PhotoDetailActivity;
import com.brivofen.loreley.db.MessageDbHelper;
import com.brivofen.loreley.host.AndroidHost;
import com.brivofen.stubserver.Photo;
import com.brivofen.stubserver.StubApiServer;
import com.brivofen.stubserver.StubServers;
import com.brivofen.stubserver.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Jobs 12-15: the four tabs of the main screen, each showing what the stub server holds. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    StubApiServer server;
    AndroidHost host;
    User me, other, blocked;

    @Before
    public void start() throws Exception {
        server = StubServers.start();
        host = new AndroidHost();
        host.useServer(server);
        me = server.newUser();
        me.nickname = "Ann";
        me.gender = "female";
        other = server.newUser();
        other.nickname = "Bob";
        other.gender = "male";
        other.city = "Lyon";
        blocked = server.newUser();
        blocked.nickname = "Eve";
        blocked.gender = "female";
        me.blocked.add(blocked.uid);
        host.storeLogin(server, me);
        // the device plays every file for two seconds
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    @After
    public void stop() {
        MessageDbHelper.getInstance(host.app).closeDatabase();
        server.stop();
    }

    private Photo publish(User owner, long time) {
        Photo photo = new Photo(server.newId(), owner.uid, time);
        photo.imageUrl = server.saveFile(new byte[]{1, 2, 3}, ".jpg");
        photo.musicUrl = server.musicUrls.get(0);
        photo.description = "photo " + time;
        server.photos.add(photo);
        return photo;
    }

    /** Lets the app's threads work until the condition holds (at most ten seconds). */
    private void until(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            host.settle(100);
        }
        System.err.println("DBG waited " + (System.currentTimeMillis() - end + 10000));
        assertTrue(condition.getAsBoolean());
    }

    private MainActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        host.settle(1500);
        return main;
    }

    @Test
    public void homeShowsOtherUsersPhotosPlaysAndOpens() {
        publish(me, 1700000100);
        publish(blocked, 1700000200);
        Photo photo = publish(other, 1700000300);
        MainActivity main = open();
        HomeFragment home = main.homeFragment;
        assertEquals(1, home.galleryItems.size());
        assertEquals(photo.id, home.galleryItems.get(0).getPhoto().getPid());
        assertEquals("Bob", home.tvName.getText().toString());
        assertEquals("Lyon", home.tvCity.getText().toString());

        System.err.println("DBG click " + home.ivStartOrPause.performClick() + " " + shadowOf(home.ivStartOrPause.getDrawable()).getCreatedFromResId() + " " + R.mipmap.ic_pause_white);
        MediaPlayerSrv player = host.service(MediaPlayerSrv.class);
        until(() -> player.isPlayingId("HomeFragment"));

        home.vpPhoto.findViewById(R.id.ivItemMidVp).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PhotoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("HomeFragment", next.getStringExtra("photofrom"));
    }
}
