/*
 * Checks where the splash screen leads, under Robolectric and with no stub server. With nothing
 * stored it opens the guide pages, whose checked dot follows the pager. With the isLogined flag in
 * the user preferences it opens the main tabs instead. Each test builds its own AndroidHost and
 * lets the splash delay pass with settle before taking the started activity.
 */
package com.brivofen.loreley.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brivofen.bz.loreley.R;
import com.brivofen.bz.loreley.preferences.PreferenceUtils;
import com.brivofen.loreley.host.AndroidHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the splash leads a new user to the guide pages, and a stored login to the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void newUserSeesGuidePages() {
        AndroidHost host = new AndroidHost();
        Robolectric.buildActivity(SplashActivity.class).setup();
        host.settle(3000);
        Activity next = host.nextActivity();
        assertEquals(LauncherActivity.class, next.getClass());
        assertTrue(AndroidHost.visibleTexts(next).contains("Register"));
        // swiping the guide pages moves the one checked dot along
        ViewPager pager = next.findViewById(R.id.vp_launcher_pic);
        // The group holds one dot per guide page.
        RadioGroup dots = next.findViewById(R.id.rg_viewpager_index);
        // Pages 1 and 2 are visited; on page 1 only dot 1 is checked, on page 2 only dot 2.
        for (int page = 1; page < 3; page++) {
            pager.setCurrentItem(page);
            for (int i = 0; i < 3; i++) {
                assertEquals(i == page, ((RadioButton) dots.getChildAt(i)).isChecked());
            }
        }
    }

    @Test
    public void storedLoginOpensMainTabs() {
        AndroidHost host = new AndroidHost();
        // The flag is stored before the splash is built, since the splash reads it when it starts.
        PreferenceUtils.putBoolean(host.app, "spNameUser", "isLogined", true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        host.settle(2000);
        Activity next = host.nextActivity();
        assertEquals(MainActivity.class, next.getClass());
        assertTrue(AndroidHost.visibleTexts(next).contains("Messages"));
    }
}
