package com.ralderix.tiantian;

import static com.ralderix.tiantian.AppDriver.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ralderix.tiantian.ui.activity.GuideActivity;
import com.ralderix.tiantian.ui.activity.MainActivity;
import com.ralderix.tiantian.ui.activity.SplashActivity;
import com.ralderix.tiantian.util.SharedPreferencesUtil;

import org.junit.Test;

/** The start: the splash takes the app config from openApp, then goes on to the guide or main. */
public class StartTest extends AppTest {

    @Test
    public void firstStartSavesConfigAndGoesThroughTheGuideToMain() {
        // The backend sends this in the openApp config; the splash stores it as the int checked
        // below.
        backend.setAndroidForceUpdate("2");
        SharedPreferencesUtil.getInstance(app()).setFirstStart(true);
        SplashActivity splash = launch(SplashActivity.class);
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(splash);
        // The config arrives asynchronously; the other saved fields are read only once the service
        // number is in.
        waitFor(() -> "400-800-1234".equals(prefs.getKefuNumber()));
        assertEquals("200000", prefs.getAmountScope());
        assertEquals(2, prefs.getGoUpdate());
        advance(2500);
        Activity guide = nextStarted();
        assertTrue(guide instanceof GuideActivity);
        assertTrue(splash.isFinishing());

        ViewPager pager = guide.findViewById(R.id.activity_guidance_viewpager);
        View start = guide.findViewById(R.id.activity_guidance_starthome);
        // false skips the scroll animation, so the page changes at once; the start button is
        // expected only on this page.
        pager.setCurrentItem(2, false);
        idle();
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        assertTrue(nextStarted() instanceof MainActivity);
        assertFalse(prefs.isFirstStart());
    }

    @Test
    public void laterStartGoesStraightToMain() {
        SharedPreferencesUtil.getInstance(app()).setFirstStart(false);
        SplashActivity splash = launch(SplashActivity.class);
        // Tapping the countdown skips the wait; running the clock past it afterwards must start no
        // second main screen.
        splash.findViewById(R.id.tv_time).performClick();
        assertTrue(nextStarted() instanceof MainActivity);
        advance(2500);
        assertNull(nextStarted());
    }

    @Test
    public void withTheBackendDownTheSplashStillMovesOn() throws InterruptedException {
        // openApp fails, and the splash must still move on by its timer alone.
        backend.stop();
        SharedPreferencesUtil.getInstance(app()).setFirstStart(false);
        SplashActivity splash = launch(SplashActivity.class);
        advance(2500);
        assertTrue(nextStarted() instanceof MainActivity);
        assertTrue(splash.isFinishing());
        // the fallback timer that the failed request started comes due too, and moves on no more
        Thread.sleep(2500);
        idle();
        assertNull(nextStarted());
    }
}
