package com.ralderix.tiantian;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.ralderix.tiantian.ui.activity.LoginActivity;
import com.ralderix.tiantian.ui.activity.borrow.BorrowActivity;
import com.ralderix.tiantian.ui.widget.ClickableBorrowLayout;
import com.ralderix.tiantian.util.GetJsonDataUtil;
import com.ralderix.tiantian.util.SharedPreferencesUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.backend.StubBackend;

/**
 * Drives the app as a phone would under Robolectric: grants what the user would allow, starts
 * activities the way the system does, and runs the main looper while replies come back from the
 * stub backend on real sockets.
 */
public class AppDriver {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The user allows the permissions that the splash asks for. */
    public static void grantPermissions() {
        // Granted ahead, so that no screen's permission check waits on a prompt.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE);
    }

    public static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(app(), type));
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup runs through resume and visible. The idle then runs what those steps posted.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    /** Runs what is due on the main looper now. */
    public static void idle() {
        // Does not move the looper's clock, so delayed work stays pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the main looper's clock on, running what falls due. */
    public static void advance(long millis) {
        // Only the looper's clock moves; wall-clock time does not pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Plays a view's scroll animation (a drawer sliding, say) frame by frame: the host lays views
     * out but does not draw them, and drawing is what moves such an animation on.
     */
    public static void settle(View view) {
        // 60 frames of 16 ms give about 1 s of looper time, and each computeScroll moves the
        // scroller on by a frame. A longer animation would not finish here.
        for (int frame = 0; frame < 60; frame++) {
            advance(16);
            view.computeScroll();
        }
    }

    /** Runs the main looper until the condition holds, waiting for replies for up to 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time because replies come on real sockets. The looper's clock
        // stands still here, so delayed work runs only if the condition advances it.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // The last toast is included as the app's latest message.
                throw new AssertionError("timed out waiting; last toast: " + lastToast());
            }
            idle();
            try {
                // The sleep gives the network threads time to deliver replies.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs in through the login screen with the code that the backend sent to the mobile. */
    public static void logIn(StubBackend backend, String mobile) {
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.activity_login_mobile_et)).setText(mobile);
        // The code from before is remembered, so the wait ends only on a newly sent code, not on
        // one left from an earlier login to the same mobile.
        String before = backend.lastSmsCode(mobile);
        login.findViewById(R.id.activity_login_timeButton).performClick();
        waitFor(() -> backend.lastSmsCode(mobile) != null && !backend.lastSmsCode(mobile).equals(before));
        ((EditText) login.findViewById(R.id.activity_login_verification_code_et)).setText(backend.lastSmsCode(mobile));
        login.findViewById(R.id.activity_login_btn).performClick();
        waitFor(login::isFinishing);
    }

    /** The text of the last toast shown. */
    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The activity that the app started last, launched as the system would; null if none. */
    public static Activity nextStarted() {
        // Taking the intent consumes it, so a second call returns the next one or null.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return launch(type, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The borrow page, opened from the home page with the option lists that the splash saved. */
    public static BorrowActivity launchBorrow() {
        // Stored before the launch, so the page finds its option lists when it is created.
        SharedPreferencesUtil.getInstance(app()).setRiskInfo(GetJsonDataUtil.readAssetAsString(app(), "riskinfo.json"));
        Intent intent = new Intent(app(), BorrowActivity.class);
        intent.putExtra("availableAmount", "20000");
        return launch(BorrowActivity.class, intent);
    }

    public static TextView field(Activity activity, int id) {
        return ((ClickableBorrowLayout) activity.findViewById(id)).getEditText();
    }

    public static int rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** Picks an option in one of the borrow page's list dialogs. */
    public static void choose(BorrowActivity borrow, int layout, String option) {
        borrow.findViewById(layout).performClick();
        idle();
        RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.dg_recyclerview);
        // Only rows that are laid out are searched, so the option must be on screen. Every
        // matching row is clicked.
        for (int i = 0; i < options.getChildCount(); i++) {
            TextView item = options.getChildAt(i).findViewById(R.id.tv_option_select);
            if (option.equals(item.getText().toString())) {
                options.getChildAt(i).performClick();
            }
        }
        idle();
        // Checks that the pick reached the page's field.
        assertEquals(option, field(borrow, layout).getText().toString());
    }

    /**
     * Opens the borrow page on the default card 招商银行(6868) and asks for 5000 over 6 months for
     * 教育, until the page shows the interest that the backend computed.
     */
    public static BorrowActivity fillBorrow() {
        BorrowActivity borrow = launchBorrow();
        waitFor(() -> "招商银行(6868)".equals(field(borrow, R.id.layout_bank).getText().toString()));
        choose(borrow, R.id.layout_period, "6个月");
        choose(borrow, R.id.layout_purpose, "教育");
        ((EditText) borrow.findViewById(R.id.amout_edit_text)).setText("5000");
        // The interest field fills once the backend's reply is handled.
        waitFor(() -> field(borrow, R.id.layout_intenest).length() > 0);
        return borrow;
    }

    /** A finger taps the list's row at a position. */
    public static void tap(RecyclerView list, int position) {
        View row = list.getChildAt(position);
        // The centre of the row, in the list's coordinates. The position is an index among
        // attached children, which equals the adapter position only while the list is unscrolled.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // Down and up share time 0, so the gesture is a tap, not a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Waits until the replies in flight have come back and been handled. */
    public static void replies() {
        // Only running calls on OkHttpUtils' client are counted. The final idle runs the callbacks
        // they posted.
        waitFor(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        idle();
    }
}
