/*
 * Checks the launch path: SplashActivity starts MainActivity and finishes, and launch() builds
 * MainActivity from that same intent. privacyDialog() finds the consent dialog by its agree button
 * among the dialogs still showing and returns null if none is shown. Agreeing stores "1" as the
 * first-run flag and shows four tabs, and a later launch shows no dialog. Declining finishes
 * MainActivity and leaves the flag empty.
 */
package com.norravio.clevertree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.norravio.clevertree.utils.SPUtil;
import com.norravio.clevertree.view.SpecialTab;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The start: the launcher opens MainActivity, which asks for privacy consent on the first run. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        Stand.start();
    }

    private MainActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    private Dialog privacyDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // getShownDialogs also keeps dialogs from before, so only a showing one counts; this
            // is what lets the relaunch check get null.
            if (dialog.isShowing() && dialog.findViewById(R.id.agree) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void acceptingPrivacyShowsTheFourTabsAndIsRemembered() {
        MainActivity main = launch();
        privacyDialog().findViewById(R.id.agree).performClick();
        assertEquals("1", SPUtil.getFirst());
        PageNavigationView tabs = main.findViewById(R.id.tab);
        String[] titles = {"首页", "分类", "已购", "我的"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((SpecialTab) tabs.getChildAt(i)).getTitle());
        }
        // Runs pending main-looper work before the second launch.
        Stand.idle(200);
        launch();
        assertEquals(null, privacyDialog());
    }

    @Test
    public void decliningPrivacyClosesTheApp() {
        MainActivity main = launch();
        privacyDialog().findViewById(R.id.disagree).performClick();
        assertTrue(main.isFinishing());
        // Declining stores nothing, so the flag reads as an empty string.
        assertEquals("", SPUtil.getFirst());
    }
}
