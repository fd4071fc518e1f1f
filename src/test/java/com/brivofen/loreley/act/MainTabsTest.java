package com.brivofen.loreley.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brivofen.loreley.db.ImTextDb;
import com.brivofen.loreley.db.MessageDbHelper;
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


/** Job 11: the main screen binds its services, shows its four tabs and counts unread messages. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    StubApiServer server;
    AndroidHost host;
    User me, other;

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
        host.storeLogin(server, me);
    }

    @After
    public void stop() {
        server.stop();
    }

    private void receive(int count) {
        MessageDbHelper db = MessageDbHelper.getInstance(host.app);
        for (int i = 1; i <= count; i++) {
            db.saveMessage(new ImTextDb(i, "hi " + i, other.uid, me.uid, String.valueOf(1700000000 + i), "0", "text"));
        }
    }

    private MainActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        host.settle(1500);
        return main;
    }

    /** Waits for the count thread to set the badge, then checks its text. */
    private void assertBadge(MainActivity main, String text) {
        host.waitFor(() -> text.contentEquals(main.badgeView.getText()));
        assertEquals(text, main.badgeView.getText().toString());
    }

    @Test
    public void tabsSwitchAndBadgeCountsUnread() {
        receive(3);
        MainActivity main = open();
        assertEquals("HomeFragment", main.tabManager.getCurrentTag());
        assertTrue(main.homeFragment.isVisible());
        assertBadge(main, "3");
        main.findViewById(com.brivofen.bz.loreley.R.id.rbMotion).performClick();
        host.settle(500);
        assertTrue(main.motionFragment.isVisible());
        assertTrue(!main.homeFragment.isVisible());
        main.findViewById(com.brivofen.bz.loreley.R.id.rbMsg).performClick();
        main.findViewById(com.brivofen.bz.loreley.R.id.rbMe).performClick();
        host.settle(500);
        assertEquals("MeFragment", main.tabManager.getCurrentTag());
        assertTrue(main.meFragment.isVisible() && !main.msgFragment.isVisible());
    }

    @Test
    public void badgeShows99PlusFrom100Unread() {
        receive(99);
        MainActivity main = open();
        assertBadge(main, "99");
        receive(120);
        main.refreshBadge();
        assertBadge(main, "99+");
    }
}
