package com.ralderix.tiantian;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralderix.tiantian.ui.activity.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.backend.StubBackend;

/**
 * The start command (README): starts the stub backend, launches the launcher activity under
 * Robolectric as a launcher does, runs the main looper through the splash (and through the
 * guide, as a first-time user does), prints each activity that comes to the front with its
 * visible texts, and saves a screenshot of the last screen to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The backend is stopped in the finally block, so it is stopped even when a step throws.
        StubBackend backend = StubBackend.startFromSettings();
        try {
            // Granted before the launcher activity starts, so its permission checks pass as if the
            // user had allowed them.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION);
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity front = bringToFront(launcher);
            Intent next;
            // The loop ends once no activity is started within the wait, so front is the last
            // screen shown.
            while ((next = waitForNextStarted()) != null) {
                front = bringToFront(next);
                if (front instanceof GuideActivity) {
                    // a first-time user swipes to the last guide page and taps its button
                    ViewPager pager = front.findViewById(R.id.activity_guidance_viewpager);
                    // With smooth scrolling off the pager jumps straight to the last page (count -
                    // 1), so an idle is enough to settle it.
                    pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
                    // Lets the page switch complete before the last page's button is clicked.
                    shadowOf(Looper.getMainLooper()).idle();
                    front.findViewById(R.id.activity_guidance_starthome).performClick();
                }
            }
            saveScreenshot(front, new File("target/start-screen.png"));
        } finally {
            backend.stop();
        }
    }

    private static Activity bringToFront(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup runs create, start, resume and visible, so the views are laid out before their
        // texts are read.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs what the activity posted while it started.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + type.getSimpleName() + ": " + String.join(" | ", visibleTexts(activity.getWindow().getDecorView())));
        return activity;
    }

    /** Runs the main looper (its clock and the network replies) until an activity is started. */
    private static Intent waitForNextStarted() throws InterruptedException {
        // 50 rounds of 100 ms of looper time give about 5 s of the app's clock. The 20 ms real
        // sleeps let the backend's replies, sent on real sockets, arrive meanwhile.
        for (int i = 0; i < 50; i++) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return null;
    }

    private static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown also requires every ancestor to be visible. Empty texts are skipped, and texts
        // come out depth first in layout order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static void saveScreenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + file.getAbsolutePath());
    }
}
