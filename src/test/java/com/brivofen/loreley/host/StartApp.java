package com.brivofen.loreley.host;

import android.app.Activity;

import com.brivofen.bz.loreley.preferences.PreferenceUtils;
import com.brivofen.loreley.act.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (see README): launches SplashActivity as a person would, follows each screen
 * the app opens, prints each screen's activity and visible texts, and writes it as a PNG under
 * target/screens. With -Dstart.logined=true the start finds isLogined stored.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AndroidHost host = new AndroidHost();
        if (Boolean.getBoolean("start.logined")) {
            PreferenceUtils.putBoolean2(host.app, "spNameUser", "isLogined", true);
        }
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int n = 1; screen != null && n <= 6; n++) {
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
    }
}
