package com.ralderix.tiantian;

import static com.ralderix.tiantian.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralderix.tiantian.ui.activity.IdentifyCenterActivity;
import com.ralderix.tiantian.ui.activity.ImageActivity;
import com.ralderix.tiantian.ui.activity.MainActivity;
import com.ralderix.tiantian.ui.activity.SplashActivity;
import com.ralderix.tiantian.ui.base.BaseDialog;
import com.ralderix.tiantian.ui.fragment.BorrowFragment;
import com.ralderix.tiantian.util.PagerUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import stub.backend.User;

/** Jobs: the home form (loan demand, first-visit guide), the borrow tab's card and links, the start dialogs. */
public class HomeTest extends AppTest {
    /**
     * Every screen in this class logs in with this number, so each backend lookup by it returns
     * the same user.
     */
    private static final String MOBILE = "13900139000";

    /**
     * Each run starts past the first-start flow, with loan type "0", no update prompt and the home
     * guide marked as seen. Tests that need the guide turn it back on.
     */
    @Before
    public void setUp() throws Exception {
        prefs.setFirstStart(false);
        prefs.setLoanType("0");
        prefs.setGoUpdate(0);
        prefs.setHomePageShowed(true);
    }

    /** Opens the app from the launcher: the splash, then the main screen. */
    private MainActivity start() {
        // Cleared so the wait below passes only once the splash has fetched the amount scope
        // again. A value left from an earlier run would let it pass at once.
        prefs.setAmountScope("");
        launch(SplashActivity.class);
        waitFor(() -> !prefs.getAmountScope().isEmpty());
        // Moves the clock 2.5 s on so the splash hands over to the main screen before that screen
        // is read.
        advance(2500);
        return (MainActivity) nextStarted();
    }

    /** A user whose loan demand the backend holds, logged in afresh. */
    private User userWithADemand() {
        logIn(backend, MOBILE);
        User user = backend.userByMobile(MOBILE);
        // Status "0" plus a money entry gives the backend a stored demand of 30000.
        user.loanDemandStatus = "0";
        user.loanDemand.put("money", "30000");
        // Clearing local user data before the second login makes the app read the demand from the
        // backend rather than from what the first login stored.
        prefs.clearUserData();
        logIn(backend, MOBILE);
        return user;
    }

    @Test
    public void loggedOutHomeShowsEachWayWithItsIconAndEndsAPull() {
        MainActivity main = start();
        RecyclerView ways = main.findViewById(R.id.form_recyclerview);
        int[] icons = {R.drawable.ic_fund_unselected, R.drawable.ic_social_insurance_unselected,
                R.drawable.ic_salary_card_unselected, R.drawable.ic_credit_card_unselected};
        String[] names = {"公积金", "社保", "工资卡", "信用卡"};
        // Children are read by index, so names and icons must follow the order the form lists the
        // ways in. None is chosen yet, hence the unselected icons.
        for (int i = 0; i < names.length; i++) {
            View way = ways.getChildAt(i);
            assertEquals(names[i], ((TextView) way.findViewById(R.id.tv_borrow_way)).getText().toString());
            assertEquals(icons[i], shadowOf(((ImageView) way.findViewById(R.id.iv_borrow_way)).getDrawable()).getCreatedFromResId());
        }
        // a pull starts the spinner and asks the page to show again; logged out, nothing is asked of the backend
        SwipeRefreshLayout pull = main.findViewById(R.id.mSwipeRefreshLayout);
        pull.setRefreshing(true);
        for (Object fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BorrowFragment) {
                ((BorrowFragment) fragment).onShow();
            }
        }
        idle();
        assertFalse(pull.isRefreshing());
    }

    /**
     * Returns null while the card holder is empty. Callers compare the tag by identity with the
     * PagerUtil.Tag constants.
     */
    private static Object card(MainActivity main) {
        ViewGroup card = main.findViewById(R.id.core_card_view);
        return card.getChildCount() == 0 ? null : card.getChildAt(0).getTag();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static String cardText(MainActivity main, int id) {
        return ((TextView) main.findViewById(R.id.core_card_view).findViewById(id)).getText().toString();
    }

    /**
     * The option's dialog is only shown after idle. The item is a zero-based row in its list.
     */
    private static void pick(int option, int item, MainActivity main) {
        main.findViewById(option).performClick();
        idle();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.dg_recyclerview);
        list.getChildAt(item).performClick();
    }

    @Test
    public void firstVisitGuideThenTheFormSubmitsALoanDemand() {
        prefs.setHomePageShowed(false);
        logIn(backend, MOBILE);
        MainActivity main = start();
        ViewGroup content = main.findViewById(android.R.id.content);
        // Each of the three guide steps is an overlay added as a second child of the content view.
        // A click moves on, and the last click removes it.
        for (int step = 0; step < 3; step++) {
            assertEquals("guide step " + step, 2, content.getChildCount());
            content.getChildAt(1).performClick();
        }
        assertEquals(1, content.getChildCount());
        assertTrue(prefs.isHomePageShowed());

        EditText amount = main.findViewById(R.id.et_amount);
        View submit = main.findViewById(R.id.bt_form_commit);
        // The upper bound shown is 200,000.00. Typing 200100 is regrouped as 200,100 and then
        // refused with the 200000 limit.
        assertEquals("200,000.00", text(main, R.id.tv_amount));
        amount.setText("200100");
        assertEquals("200,100", amount.getText().toString());
        submit.performClick();
        assertEquals("借款金额不得高于200000", lastToast());

        amount.setText("30000");
        // Term row 1 reads 6个月 and is stored as month "6". Usage row 0 is stored as purpose "1".
        // The salary card, at index 2, is stored as loanType "3".
        pick(R.id.rl_option_term, 1, main);
        pick(R.id.rl_option_usage, 0, main);
        assertEquals("6个月", text(main, R.id.tv_month));
        submit.performClick();
        assertEquals("请选择借款方式", lastToast());
        RecyclerView ways = main.findViewById(R.id.form_recyclerview);
        ways.getChildAt(2).performClick();
        idle();
        ImageView salaryCard = ways.getChildAt(2).findViewById(R.id.iv_borrow_way);
        assertEquals(R.drawable.ic_salary_card_selected, shadowOf(salaryCard.getDrawable()).getCreatedFromResId());
        // Choosing one way leaves the others unselected.
        assertFalse(ways.getChildAt(0).findViewById(R.id.tv_borrow_way).isSelected());
        submit.performClick();
        // A successful submit shows as the card switching to the identify card.
        waitFor(() -> card(main) == PagerUtil.Tag.IDENTIFY);
        Map<String, String> demand = new HashMap<>();
        demand.put("money", "30000");
        demand.put("month", "6");
        demand.put("purpose", "1");
        demand.put("loanType", "3");
        assertEquals(demand, backend.userByMobile(MOBILE).loanDemand);
        assertEquals(View.VISIBLE, main.findViewById(R.id.mTabLayout).getVisibility());
        assertEquals("the guide shows on the first visit only", 1,
                ((ViewGroup) launch(MainActivity.class).findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void borrowTabShowsTheCardForTheUsersState() {
        User user = userWithADemand();
        MainActivity first = launch(MainActivity.class);
        waitFor(() -> card(first) == PagerUtil.Tag.IDENTIFY);
        first.findViewById(R.id.bt_identify).performClick();
        assertEquals(IdentifyCenterActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        // Lets the banner's own timing run first. The page in view is then found by its left edge
        // matching the banner's scroll offset.
        advance(4100);
        ViewGroup banner = first.findViewById(R.id.home_banner);
        settle(banner);
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) banner.getChildAt(i).performClick();
        }
        assertTrue(shadowOf(app()).getNextStartedActivity().getStringExtra("h5_url").endsWith("/static/h5/gift.html"));
        first.findViewById(R.id.grid_home_tips_help_center).performClick();
        assertTrue(shadowOf(app()).getNextStartedActivity().getStringExtra("h5_url").endsWith("/static/h5/help.html"));
        first.findViewById(R.id.grid_home_tips_borrowing_strategy).performClick();
        Intent image = shadowOf(app()).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), image.getComponent().getClassName());
        assertEquals("borrow", image.getStringExtra("ImageActivity"));

        // With every auth step at "1", the card turns to the borrow card showing the 30,000.00
        // demand.
        user.auth.replaceAll((step, status) -> "1");
        MainActivity borrow = launch(MainActivity.class);
        waitFor(() -> card(borrow) == PagerUtil.Tag.BORROW);
        assertEquals("30,000.00", cardText(borrow, R.id.tv_amount));
        assertTrue(prefs.isUserIdCardAuth() && prefs.isCommitIdentify() && prefs.isCreditButtonVisible());

        Map<String, Object> order = new HashMap<>();
        Map<String, Object> bill = new HashMap<>();
        bill.put("month", "5");
        bill.put("total", "1800.00");
        // One bill for month 5, due three days from today.
        bill.put("dueDate", LocalDate.now().plusDays(3).toString());
        order.put("orderMoney", "10000.00");
        order.put("repayPlan", Collections.singletonList(bill));
        order.put("status", "review");
        order.put("orderTime", LocalDate.now() + " 23:59");
        user.orders.add(order);
        MainActivity review = launch(MainActivity.class);
        waitFor(() -> card(review) == PagerUtil.Tag.WAITING);
        assertEquals("审核中", cardText(review, R.id.tv_status));

        // The same order, now repaying, shows the repay card for the bill's month 5. The available
        // 20,000.00 equals the 30,000 demand less the 10,000 order.
        order.put("status", "repaying");
        MainActivity repay = launch(MainActivity.class);
        waitFor(() -> card(repay) == PagerUtil.Tag.REPAY);
        assertEquals("5月份待还", cardText(repay, R.id.tv_status));
        assertEquals("20,000.00", cardText(repay, R.id.tv_availabel_amount));
        View tab = repay.findViewById(R.id.core_card_view);
        assertEquals("the card takes the tab's width", tab.getWidth(), ((ViewGroup) tab).getChildAt(0).getWidth());
    }

    @Test
    public void riskNoticeShowsByTheLoanTypeOnTheNextStart() {
        userWithADemand().loanType = "1";
        launch(MainActivity.class);
        // Launching once stores the backend's loan type in prefs. The notice appears only on the
        // start after that.
        waitFor(() -> prefs.getLoanType() == 1);
        start();
        // The notice is told apart from other shown dialogs by having no close icon.
        Dialog notice = ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> dialog instanceof BaseDialog && dialog.isShowing() && dialog.findViewById(R.id.iv_close) == null).findFirst().get();
        ViewGroup tips = (ViewGroup) ((ViewGroup) notice.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("近期借款申请较多，审核可能延迟，请耐心等待", ((TextView) tips.getChildAt(0)).getText().toString());
        tips.getChildAt(1).performClick();
        assertFalse(notice.isShowing());
    }

    @Test
    public void forcedUpdateLeavesOnlyUpdateOrExit() {
        // Force update "2" hides the refuse option, so the dialog stays after the store opens and
        // only exit ends the screen.
        backend.setAndroidForceUpdate("2");
        MainActivity main = start();
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("最新版本号1.0.0", ((TextView) update.findViewById(R.id.tv_version_name)).getText().toString());
        assertEquals(View.GONE, update.findViewById(R.id.layout_refuse).getVisibility());
        update.findViewById(R.id.bt_upate).performClick();
        assertEquals("market://details?id=com.ralderix.tiantian", shadowOf(app()).getNextStartedActivity().getDataString());
        assertTrue(update.isShowing());
        update.findViewById(R.id.layout_exit).performClick();
        assertTrue(main.isFinishing());
    }
}
