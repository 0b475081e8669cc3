package com.ralderix.tiantian;

import static com.ralderix.tiantian.AppDriver.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens screens as the system does and keeps each one's lifecycle: the screen under a new one
 * pauses, a finished screen pauses and goes, and its result, when it was started for one, reaches
 * the screen under it, which then resumes.
 */
class Screens {
    /**
     * Each screen maps to its own controller, so later steps drive that same instance. A closed
     * screen is removed, and a second close of it would throw.
     */
    private final Map<Activity, ActivityController<? extends Activity>> open = new HashMap<>();
    private final Map<Activity, Integer> requestCodes = new HashMap<>();

    <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(app(), type));
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the screen through create, start and resume, so it is returned in the
        // foreground.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        open.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /** The screen that caller started last, opened over it. */
    Activity next(Activity caller) throws ClassNotFoundException {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        // Both queues are drained: the app's names the screen and the caller's gives the request
        // code, so the next call sees the following start.
        int requestCode = shadowOf(caller).getNextStartedActivityForResult().requestCode;
        // The caller pauses before the new screen is built, as the system orders it.
        open.get(caller).pause();
        Activity screen = open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        requestCodes.put(screen, requestCode);
        return screen;
    }

    /** The finished screen goes; the one under it, if any, gets its result and resumes. */
    void close(Activity screen, Activity caller) {
        open.remove(screen).pause().stop().destroy();
        Integer requestCode = requestCodes.remove(screen);
        if (caller != null) {
            // A negative code means the screen was started without asking for a result
            // (startActivity passes -1), so nothing is delivered.
            if (requestCode != null && requestCode >= 0) {
                shadowOf(caller).callOnActivityResult(requestCode, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
            }
            open.get(caller).resume();
        }
        idle();
    }

    /** A system screen that caller started for a result (a picker) answers with data, or, with none, is backed out of. */
    void answer(Activity caller, Intent data) {
        // Taken only to keep the app's queue in step; no screen is built for a system picker.
        shadowOf(app()).getNextStartedActivity();
        int requestCode = shadowOf(caller).getNextStartedActivityForResult().requestCode;
        open.get(caller).pause();
        shadowOf(caller).callOnActivityResult(requestCode, data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
        open.get(caller).resume();
        idle();
    }

    /** The user leaves the screen for another app and comes back. */
    void comeBack(Activity screen) {
        open.get(screen).pause().resume();
        idle();
    }
}
