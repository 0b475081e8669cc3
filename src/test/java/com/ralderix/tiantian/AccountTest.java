package com.ralderix.tiantian;

import static com.ralderix.tiantian.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralderix.tiantian.ui.activity.LoginActivity;
import com.ralderix.tiantian.ui.activity.MainActivity;
import com.ralderix.tiantian.ui.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

/** Jobs: log in, the main shell's tabs, log out from the drawer, the settings gate. */
public class AccountTest extends AppTest {
    private static final String MOBILE = "13800138000";

    @Test
    public void logInWithTheCodeTheBackendSent() {
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.bar_right_icon1).performClick();
        LoginActivity login = (LoginActivity) nextStarted();
        EditText mobile = login.findViewById(R.id.activity_login_mobile_et);
        EditText code = login.findViewById(R.id.activity_login_verification_code_et);
        View send = login.findViewById(R.id.activity_login_timeButton);
        View logIn = login.findViewById(R.id.activity_login_btn);

        // Seven digits is no full mobile number, so the app refuses it without a request and the
        // toast is checked at once.
        mobile.setText("1380013");
        send.performClick();
        assertEquals("您输入的手机号错误", lastToast());

        mobile.setText(MOBILE);
        send.performClick();
        waitFor(() -> backend.lastSmsCode(MOBILE) != null);
        String sent = backend.lastSmsCode(MOBILE);
        // Any code other than the one sent. The test picks between two so it never matches by
        // chance.
        code.setText(sent.equals("000000") ? "111111" : "000000");
        logIn.performClick();
        waitFor(() -> "验证码错误".equals(lastToast()));
        // A wrong code leaves the user logged out.
        assertFalse(prefs.isLogin());

        code.setText(sent);
        logIn.performClick();
        // The login screen finishing is the sign that login succeeded.
        waitFor(login::isFinishing);
        assertTrue(prefs.isLogin());
        assertEquals(backend.userByMobile(MOBILE).token, prefs.getUserToken());
        assertEquals(MOBILE, prefs.getMobile());
    }

    @Test
    public void tabsShowOnceLoggedInWithALoanDemand() {
        MainActivity main = launch(MainActivity.class);
        View tabs = main.findViewById(R.id.mTabLayout);
        assertEquals(View.GONE, tabs.getVisibility());

        logIn(backend, MOBILE);
        main = launch(MainActivity.class);
        assertEquals("a new user fills the home form first", View.GONE, main.findViewById(R.id.mTabLayout).getVisibility());

        // The status is picked up on a fresh login, hence clearing the user data and logging in
        // again.
        backend.userByMobile(MOBILE).loanDemandStatus = "0";
        prefs.clearUserData();
        logIn(backend, MOBILE);
        main = launch(MainActivity.class);
        assertEquals(View.VISIBLE, main.findViewById(R.id.mTabLayout).getVisibility());
        assertEquals("借款", ((TextView) main.findViewById(R.id.center_title)).getText().toString());
    }

    @Test
    public void logOutFromTheDrawer() {
        logIn(backend, MOBILE);
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.left_icon).performClick();
        DrawerLayout drawer = main.findViewById(R.id.mDrawerLayout);
        // Without playing the slide frame by frame the drawer never counts as open.
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // The mobile number keeps its first 3 and last 4 digits, for example 13800138000 becomes
        // 138****8000.
        assertEquals("138****8000", ((TextView) main.findViewById(R.id.tv_mobile)).getText().toString());

        main.findViewById(R.id.bt_logout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the confirm button posted.
        idle();
        assertFalse(prefs.isLogin());
        // After logging out the token is empty, not null.
        assertEquals("", prefs.getUserToken());
        assertEquals(View.GONE, main.findViewById(R.id.mTabLayout).getVisibility());
    }

    @Test
    public void settingsOpenOnlyWithABankCardBound() {
        logIn(backend, MOBILE);
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.left_icon).performClick();
        settle(main.findViewById(R.id.mDrawerLayout));
        main.findViewById(R.id.fragment_personal_setting).performClick();
        waitFor(() -> "请先绑定银行卡".equals(lastToast()));
        // While no card is bound, nothing is started.
        assertNull(shadowOf(app()).getNextStartedActivity());

        // A single card entry, even an empty one, opens the gate here.
        backend.userByMobile(MOBILE).bankCards.add(new HashMap<>());
        main.findViewById(R.id.fragment_personal_setting).performClick();
        // peek leaves the intent in place for nextStarted to take.
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertTrue(nextStarted() instanceof SettingActivity);
    }
}
