package com.ralderix.tiantian;

import static com.ralderix.tiantian.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralderix.tiantian.ui.activity.H5WebViewActivity;
import com.ralderix.tiantian.ui.activity.IdentifyCenterActivity;
import com.ralderix.tiantian.ui.widget.ClickableEditTextLayout;
import com.ralderix.tiantian.ui.widget.IdentifyItemLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.Scanner;

import stub.backend.StubBackend;
import stub.backend.User;

/** Jobs: the mobile operator, housing fund (social security alike) and JingDong authorisations. */
public class AuthTest extends AppTest {
    private static final String MOBILE = "13800138003";
    private final Screens screens = new Screens();
    private User user;

    @Before
    public void setUp() throws Exception {
        logIn(backend, MOBILE);
        user = backend.userByMobile(MOBILE);
        // With the ID card and user info done, only the mobile item is left, so progress reads " 2
        // / 3" and, once the mobile is done too, " 3 / 3".
        user.auth.put("userIdcardAuthStatus", "1");
        user.auth.put("userInfoAuthStatus", "1");
    }

    private static String status(Activity center, int item) {
        return ((IdentifyItemLayout) center.findViewById(item)).getTv_right_text().getText().toString();
    }

    private static String progress(Activity center) {
        return ((TextView) center.findViewById(R.id.tv_progress)).getText().toString();
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private Activity started(Activity caller) throws Exception {
        // peek leaves the intent for screens.next to take.
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return screens.next(caller);
    }

    /** The SMS code dialog, once shown, with the code that the backend sent to the mobile typed in. */
    private Dialog smsDialog() {
        // The latest dialog must be the SMS one with its field, not just any dialog that is
        // showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sms_et) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.dialog_sms_et)).setText(backend.lastSmsCode(MOBILE));
        return dialog;
    }

    private IdentifyCenterActivity seniorPage() {
        user.auth.put("userMobileAuthStatus", "1");
        IdentifyCenterActivity center = screens.open(IdentifyCenterActivity.class);
        // The leading space is part of the progress text as shown.
        waitFor(() -> " 3 / 3".equals(progress(center)));
        center.findViewById(R.id.pager_identify_basic_btn).performClick();
        // The button moves the pager to its second page, the senior items.
        assertEquals(1, ((ViewPager) center.findViewById(R.id.identify_viewpager)).getCurrentItem());
        return center;
    }

    /** Types the key into the page's search box and taps the first match. */
    private static void search(View page, String key) {
        RecyclerView list = page.findViewById(R.id.mRecyclerView);
        // Searching before the list has loaded would find no matches.
        waitFor(() -> !((BaseQuickAdapter) list.getAdapter()).getData().isEmpty());
        ((TextView) page.findViewById(R.id.search_view)).setText(key);
        RecyclerView matches = page.findViewById(R.id.mSearchListView);
        // Matches appear in their own list, not in the full one.
        waitFor(() -> matches.getChildCount() > 0);
        matches.getChildAt(0).performClick();
    }

    @Test
    public void mobileOperatorFromTheAuthPageThenTheSmsCode() throws Exception {
        IdentifyCenterActivity center = screens.open(IdentifyCenterActivity.class);
        waitFor(() -> " 2 / 3".equals(progress(center)));
        center.findViewById(R.id.pager_identify_basic_phone_info).performClick();
        H5WebViewActivity page = (H5WebViewActivity) started(center);
        String url = shadowOf(page.getWebView()).getLastLoadedUrl();
        // The page is fetched from the stub backend over a real socket. The check is that its
        // button's script opens the mobile auth and then finishes the page.
        assertTrue(new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next()
                .contains("tiantian.openMobileAuth(); tiantian.finishPage();"));
        // The page's button, as its script calls the app.
        H5WebViewActivity.JSNotify js = (H5WebViewActivity.JSNotify) shadowOf(page.getWebView()).getJavascriptInterface("tiantian");
        // Called in the order the page's script calls them.
        js.openMobileAuth();
        js.finishPage();
        Activity password = screens.next(page);
        screens.close(page, null);
        // The middle four digits of the mobile are masked.
        assertEquals("手机号码：138 **** 8003", ((TextView) password.findViewById(R.id.pager_mobile_auto_service_password_mobile)).getText().toString());
        type(password, R.id.pager_mobile_auto_service_password_ed, "246810");
        password.findViewById(R.id.pager_mobile_auto_service_password_btn).performClick();
        Activity code = started(password);
        type(code, R.id.activity_mobile_auto_verification_code, backend.lastSmsCode(MOBILE));
        // The route is swapped for a handler returning null for one try, then put back. The first
        // tap must fail with 授权失败 and leave the screen open for the second tap.
        StubBackend.Route commit = backend.route("/api/auth/mobileAuth/commitTwo");
        backend.route("/api/auth/mobileAuth/commitTwo", request -> null);
        code.findViewById(R.id.activity_mobile_auto_verification_code_btn).performClick();
        waitFor(() -> "授权失败".equals(lastToast()));
        assertFalse(code.isFinishing());
        backend.route("/api/auth/mobileAuth/commitTwo", commit);
        code.findViewById(R.id.activity_mobile_auto_verification_code_btn).performClick();
        waitFor(code::isFinishing);
        // Success also finishes the password screen before it.
        assertTrue(password.isFinishing());
        assertEquals("1", user.auth.get("userMobileAuthStatus"));
        screens.close(code, password);
        screens.close(password, center);
        waitFor(() -> "已认证".equals(status(center, R.id.pager_identify_basic_phone_info)));
    }

    @Test
    public void pageThatFailsShowsTheErrorViewAndADownloadNoAppOpensIsLeft() {
        // The URL is never fetched. The test calls the client's callbacks itself, with a
        // connection-refused error.
        String url = "http://localhost:1/static/h5/mobile-auth.html";
        H5WebViewActivity page = launch(H5WebViewActivity.class, new Intent(app(), H5WebViewActivity.class).putExtra("h5_url", url));
        WebView view = page.getWebView();
        WebViewClient client = shadowOf(view).getWebViewClient();
        client.onPageStarted(view, url, null);
        client.onReceivedError(view, -6, "net::ERR_CONNECTION_REFUSED", url);
        client.onPageFinished(view, url);
        assertEquals(View.VISIBLE, page.findViewById(R.id.load_reeor).getVisibility());
        // With this check on, starting an intent that no activity handles throws, as on a phone.
        // The unknown scheme has no handler, so the download must leave nothing started.
        shadowOf(app()).checkActivities(true);
        shadowOf(view).getDownloadListener().onDownloadStart("tiantian-unknown://file.apk", "", "", "application/octet-stream", 0);
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void housingFundCityFoundBySearchThenItsPictureAndSmsCodes() throws Exception {
        IdentifyCenterActivity center = seniorPage();
        center.findViewById(R.id.pager_identify_senior_gongjijin).performClick();
        Activity regions = started(center);
        ViewPager pages = regions.findViewById(R.id.identify_viewpager);
        // ListPagerAdapter adds each page at index 0, the provinces first: they end up as child 1.
        search(pages.getChildAt(1), "zj");
        // After the province pick, the city page is child 0.
        search(pages.getChildAt(0), "hang");
        Activity login = started(regions);
        ViewGroup form = login.findViewById(R.id.dynamic_layout);
        // The login form is built from the backend's fields: two of them, an account and a
        // password.
        waitFor(() -> form.getChildCount() == 2);
        assertEquals("杭州公积金中心", ((ClickableEditTextLayout) login.findViewById(R.id.layout_social_center)).getEditText().getText().toString());
        EditText account = ((ClickableEditTextLayout) form.findViewById(R.id.layout_text)).getEditText();
        // Typed key by key through the virtual keyboard's events, as a user types, rather than set
        // all at once.
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("hz330100888123".toCharArray())) {
            account.dispatchKeyEvent(key);
        }
        ((ClickableEditTextLayout) form.findViewById(R.id.layout_pwd)).getEditText().setText("gjj2468");
        login.findViewById(R.id.bt_commit).performClick();
        Activity picture = started(login);

        User.AuthTask task = user.authTasks.get("shebaoGjj");
        assertEquals("hz330100888123", task.login.get("account"));
        // Appending "0" makes the code wrong. The wait then also needs the backend to hold a
        // picture code again before the right one is typed.
        type(picture, R.id.et_pic_captcha, task.pictureCode + "0");
        picture.findViewById(R.id.bt_pic_captcha_commit).performClick();
        waitFor(() -> "图片验证码错误,请重新输入图片验证码".equals(lastToast()) && task.pictureCode != null);
        type(picture, R.id.et_pic_captcha, task.pictureCode);
        picture.findViewById(R.id.bt_pic_captcha_commit).performClick();
        smsDialog().findViewById(R.id.bt_commit).performClick();
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        // Success returns to the auth centre through a newly started activity.
        assertEquals(IdentifyCenterActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", user.auth.get("userGongjijinAuthStatus"));
    }

    @Test
    public void jingDongAccountThenSmsCode() throws Exception {
        IdentifyCenterActivity center = seniorPage();
        center.findViewById(R.id.pager_identify_senior_jingdong).performClick();
        Activity jingDong = started(center);
        type(jingDong, R.id.et_account, "lin_xy@jd");
        type(jingDong, R.id.et_pwd, "jd135790");
        jingDong.findViewById(R.id.bt_jd_commit).performClick();
        smsDialog().findViewById(R.id.bt_commit).performClick();
        // The JingDong screen finishing marks a passed authorisation.
        waitFor(jingDong::isFinishing);
        assertEquals("京东授权通过", lastToast());
        screens.close(jingDong, center);
        waitFor(() -> "已认证".equals(status(center, R.id.pager_identify_senior_jingdong)));
    }
}
