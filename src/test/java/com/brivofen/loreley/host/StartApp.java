/*
 * A single JUnit test under Robolectric with native graphics, so snapshot draws real pixels. The
 * server URL and any stored login go into the app's preferences before SplashActivity is built, so
 * the app finds both on its first read. Each pass waits, records the current screen, then waits
 * again and takes whatever activity it started.
 */
package com.brivofen.loreley.host;

import android.app.Activity;

import com.brivofen.loreley.act.SplashActivity;
import com.brivofen.stubserver.StubApiServer;
import com.brivofen.stubserver.StubServers;
import com.brivofen.stubserver.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (see README): launches SplashActivity as a person would, follows each screen
 * the app opens, prints each screen's activity and visible texts, and writes it as a PNG under
 * target/screens. The app talks to the stand-in servers of stubs/, started on this machine. With
 * -Dstart.logined=true the start finds a user's login stored.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubApiServer server = StubServers.start();
        AndroidHost host = new AndroidHost();
        host.useServer(server);
        // Boolean.getBoolean reads the system property, so any value other than "true" (case
        // ignored) leaves the app logged out.
        if (Boolean.getBoolean("start.logined")) {
            User user = server.newUser();
            user.nickname = "Ada";
            user.gender = "female";
            host.storeLogin(server, user);
        }
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Stops after six screens, or as soon as a screen starts no explicit activity.
        for (int n = 1; screen != null && n <= 6; n++) {
            // Half a second of app time lets the screen finish loading before it is printed and
            // drawn. The 3 s after drawing lets delayed work such as timers run and start the next
            // screen.
            host.settle(500);
            System.out.println("== screen " + n + ": " + screen.getClass().getSimpleName());
            for (String text : AndroidHost.visibleTexts(screen)) {
                System.out.println("   " + text);
            }
            File png = new File("target/screens/" + n + "-" + screen.getClass().getSimpleName() + ".png");
            AndroidHost.snapshot(screen, png);
            System.out.println("   picture: " + png);
            host.settle(3000);
            screen = host.nextActivity();
        }
        server.stop();
    }
}
