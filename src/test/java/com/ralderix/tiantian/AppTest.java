package com.ralderix.tiantian;

import static com.ralderix.tiantian.AppDriver.*;

import com.ralderix.tiantian.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.StubBackend;

/**
 * Base of the tests of the app's jobs: the stub backend is up, the permissions that the user
 * allows are granted, and nobody is logged in (the app's preferences outlive a test).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubBackend backend;
    protected SharedPreferencesUtil prefs;

    @Before
    public void startBackend() throws Exception {
        backend = StubBackend.startFromSettings();
        grantPermissions();
        prefs = SharedPreferencesUtil.getInstance(app());
        // Runs before any activity launches, so every test begins logged out.
        prefs.clearUserData();
    }

    @After
    public void stopBackend() {
        // Stopped after each test, because each test starts its own backend.
        backend.stop();
    }
}
