package com.ralderix.tiantian;

import static com.ralderix.tiantian.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralderix.tiantian.ui.activity.BorrowHistoryActivity;
import com.ralderix.tiantian.ui.activity.MainActivity;
import com.ralderix.tiantian.ui.activity.borrow.BorrowActivity;
import com.ralderix.tiantian.ui.activity.repayment.AllRepaymentActivity;
import com.ralderix.tiantian.ui.activity.repayment.BorrowHistoryDetailActivity;
import com.ralderix.tiantian.ui.activity.repayment.RepaySuccessActivity;
import com.ralderix.tiantian.ui.activity.repayment.RepaymentHistoryActivity;
import com.ralderix.tiantian.ui.activity.repayment.RepaymentHistoryDetailActivity;
import com.ralderix.tiantian.ui.activity.repayment.SameMonthRepaymentActivity;
import com.ralderix.tiantian.ui.widget.TextViewRelativeLayout;
import com.ralderix.tiantian.util.StringUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.backend.StubBackend;
import stub.backend.User;

/** Jobs: the repay tab's bill, paying this month's plan and then all of it, the borrow and repayment histories. */
public class RepayTest extends AppTest {
    private static final String MOBILE = "13700137000";
    private User user;

    @Before
    public void setUp() throws Exception {
        prefs.setGoUpdate(0);
        prefs.setHomePageShowed(true);
        logIn(backend, MOBILE);
        prefs.setCommitIdentify(true);
        user = backend.userByMobile(MOBILE);
        user.auth.replaceAll((step, status) -> "1");
        Map<String, Object> card = new HashMap<>();
        card.put("bankCardId", "7");
        card.put("bankName", "招商银行");
        card.put("bankCardNum", "6868");
        user.bankCards.add(card);
    }

    /** Borrows 5000 over 6 months on the borrow page; the order is then dated that many minutes back. */
    private Map<String, Object> borrow(long minutesAgo) {
        BorrowActivity borrow = fillBorrow();
        borrow.findViewById(R.id.bt_commit).performClick();
        // Takes the success screen off the queue so the next started screen read afterwards is a
        // later one.
        waitFor(() -> shadowOf(app()).getNextStartedActivity() != null);
        // The newest order is the last in the list.
        Map<String, Object> order = user.orders.get(user.orders.size() - 1);
        // Backdating orderTime makes months of the plan due or overdue.
        order.put("orderTime", LocalDateTime.now().minusMinutes(minutesAgo).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        return order;
    }

    /** The repay tab of the main screen, its bill in. */
    private static MainActivity repayTab() {
        MainActivity main = launch(MainActivity.class);
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.mTabLayout)).getChildAt(0)).getChildAt(2).performClick();
        replies();
        return main;
    }

    /** Pays on the sheet that the screen's button opens; the sheet shows the money and the order's card. */
    private static RepaySuccessActivity pay(FragmentActivity screen, int button, String money) {
        screen.findViewById(button).performClick();
        // Lets the sheet's fragment be added before it is looked up by its tag; replies() then
        // fills it.
        idle();
        View sheet = screen.getSupportFragmentManager().findFragmentByTag("payFragment").getView();
        replies();
        // The sheet shows the money formatted; the success screen shows it as given.
        assertEquals(StringUtils.formatMoney(money), text(sheet, R.id.dialog_confirm_pay_money));
        assertEquals("招商银行 6868", right(sheet, R.id.dialog_confirm_pay_bank));
        sheet.findViewById(R.id.dialog_confirm_pay_button).performClick();
        // Paying finishes the screen the sheet was opened from.
        waitFor(screen::isFinishing);
        RepaySuccessActivity success = (RepaySuccessActivity) nextStarted();
        assertEquals("成功还款" + money + "元", text(success.getWindow().getDecorView(), R.id.activity_repay_success_money));
        return success;
    }

    private static String detail(Activity success) {
        return text(success.getWindow().getDecorView(), R.id.activity_repay_success_detail);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String right(View parent, int id) {
        return ((TextViewRelativeLayout) parent.findViewById(id)).getRight_text().getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> plan(Map<String, Object> order) {
        return (List<Map<String, Object>>) order.get("repayPlan");
    }

    private static BigDecimal sum(List<Map<String, Object>> rows, String key) {
        // Starts at scale 2 so an empty list still gives "0.00" and sums keep cents.
        BigDecimal sum = new BigDecimal("0.00");
        for (Map<String, Object> row : rows) {
            sum = sum.add(new BigDecimal((String) row.get(key)));
        }
        return sum;
    }

    @Test
    public void repayTabShowsTheBillOnceThePayOutIsDone() {
        Map<String, Object> order = borrow(0);
        View review = repayTab().findViewById(R.id.fg_content);
        // Just after borrowing the order is still in review, so there is no bill.
        assertEquals("暂无待还", text(review, R.id.fragment_repay_head_money));
        assertEquals("0.00元", right(review, R.id.fragment_repay_month_stay));

        order.put("orderTime", LocalDateTime.now().minusDays(45).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        // reviewed and paid out 45 days ago: the first month is overdue
        View bill = repayTab().findViewById(R.id.fg_content);
        Map<String, Object> first = plan(order).get(0);
        assertEquals(first.get("month") + "月待还", ((TextViewRelativeLayout) bill.findViewById(R.id.fragment_repay_month_stay)).getLeft_text().getText().toString());
        assertEquals(StringUtils.formatMoney((String) first.get("due")) + "元(已逾期)", right(bill, R.id.fragment_repay_month_stay));
        String total = StringUtils.formatMoney(sum(plan(order), "due").toPlainString());
        // The head shows the whole and the decimal part in two views; together they give the
        // formatted total of all months.
        assertEquals(total, text(bill, R.id.fragment_repay_head_money) + text(bill, R.id.fragment_repay_head_money_decimal));
    }

    @Test
    public void payTheOverdueMonthThenSettleAll() {
        // 75 days back, in minutes (108000).
        Map<String, Object> order = borrow(75 * 24 * 60);
        repayTab().findViewById(R.id.fragment_repay_month_stay).performClick();
        SameMonthRepaymentActivity month = (SameMonthRepaymentActivity) nextStarted();
        replies();
        Map<String, Object> first = plan(order).get(0);
        long days = ChronoUnit.DAYS.between(LocalDate.parse((String) first.get("dueDate")), LocalDate.now());
        // Late fee is the first month's total times 0.0005 per day late, e.g. 1000.00 over 10 days
        // gives 5.00; due is total plus fee, rounded half-up to cents.
        BigDecimal overdue = new BigDecimal((String) first.get("total")).multiply(new BigDecimal("0.0005")).multiply(new BigDecimal(days));
        View screen = month.getWindow().getDecorView();
        assertEquals("逾期还款", text(screen, R.id.activity_same_month_repay_button));
        assertEquals("第1期", right(screen, R.id.layout_same_month_head_center_period));
        assertEquals(first.get("principal") + "元", right(screen, R.id.layout_same_month_head_center_principal));
        assertEquals(days + "天", right(screen, R.id.layout_same_month_head_center_overDueDays));
        assertEquals(overdue.setScale(2, RoundingMode.HALF_UP) + "元", right(screen, R.id.layout_same_month_head_center_overDueMoney));
        String due = (String) first.get("due");
        assertEquals(new BigDecimal((String) first.get("total")).add(overdue).setScale(2, RoundingMode.HALF_UP).toPlainString(), due);

        RepaySuccessActivity success = pay(month, R.id.activity_same_month_repay_button, due);
        // At 75 days the second month is overdue too, so paying the first does not settle the
        // loan.
        assertEquals("the next month is overdue too", app().getString(R.string.repay_success_OverDue_no_Settle), detail(success));
        assertEquals(true, first.get("paid"));
        assertEquals(false, plan(order).get(1).get("paid"));

        repayTab().findViewById(R.id.fragment_repay_month_all).performClick();
        AllRepaymentActivity all = (AllRepaymentActivity) nextStarted();
        replies();
        // Periods 2 to 6: subList's end index is exclusive.
        String rest = sum(plan(order).subList(1, 6), "due").toPlainString();
        assertEquals(StringUtils.formatMoney(rest), text(all.getWindow().getDecorView(), R.id.all_repay_head_view_money));
        // The list still holds all six periods, including the paid one.
        assertEquals(6, rows((RecyclerView) all.findViewById(R.id.mRecyclerView)));
        success = pay(all, R.id.view_base_list_activity_btn, rest);
        assertEquals(app().getString(R.string.repay_success_OverDue_Settle), detail(success));
        assertEquals(View.VISIBLE, success.findViewById(R.id.activity_repay_success_settleStatus).getVisibility());
        assertEquals("settled", order.get("status"));
        for (Map<String, Object> row : plan(order)) {
            assertEquals(true, row.get("paid"));
        }
    }

    @Test
    public void settleAllConfirmedWithoutItsEstimateStaysOpen() {
        borrow(15);
        // The settle estimate fails with code "10000"; confirming payment then leaves the
        // all-repayment screen open.
        backend.route("/api/repay/account/settle/estimate", request -> {
            throw new StubBackend.Failure("10000", "服务繁忙");
        });
        repayTab().findViewById(R.id.fragment_repay_month_all).performClick();
        AllRepaymentActivity all = (AllRepaymentActivity) nextStarted();
        replies();
        all.findViewById(R.id.view_base_list_activity_btn).performClick();
        idle();
        View sheet = all.getSupportFragmentManager().findFragmentByTag("payFragment").getView();
        replies();
        sheet.findViewById(R.id.dialog_confirm_pay_button).performClick();
        idle();
        assertFalse(all.isFinishing());
    }

    @Test
    public void allRepaymentOpenedWithoutABillShowsItsList() {
        // Opened with no order at all, the list still shows.
        AllRepaymentActivity all = launch(AllRepaymentActivity.class);
        assertEquals(View.VISIBLE, all.findViewById(R.id.mRecyclerView).getVisibility());
    }

    @Test
    public void historiesListTheLoansAndRepaymentsPageByPage() {
        // One record per page, so the two loans and two repayments each span two pages.
        backend.config.addProperty("pageSize", 1);
        Map<String, Object> first = borrow(15);
        repayTab().findViewById(R.id.fragment_repay_month_stay).performClick();
        SameMonthRepaymentActivity month = (SameMonthRepaymentActivity) nextStarted();
        replies();
        // Fifteen minutes in, the first month is not yet due, so the button offers early
        // repayment.
        assertEquals("提前还款", text(month.getWindow().getDecorView(), R.id.activity_same_month_repay_button));
        RepaySuccessActivity success = pay(month, R.id.activity_same_month_repay_button, (String) plan(first).get(0).get("due"));
        assertEquals(app().getString(R.string.repay_success_normal_Settle), detail(success));
        // A loan settled with nothing overdue hides the settle-status view.
        assertEquals(View.GONE, success.findViewById(R.id.activity_repay_success_settleStatus).getVisibility());
        repayTab().findViewById(R.id.fragment_repay_month_all).performClick();
        AllRepaymentActivity all = (AllRepaymentActivity) nextStarted();
        replies();
        String rest = sum(plan(first).subList(1, 6), "due").toPlainString();
        pay(all, R.id.view_base_list_activity_btn, rest);
        Map<String, Object> second = borrow(15);

        // the second page fails once; the footer then offers a retry
        StubBackend.Route history = backend.route("/api/lending/record/list");
        boolean[] failed = {false};
        backend.route("/api/lending/record/list", request -> {
            // Only the first request for page 2 fails; the retry reaches the stock handler.
            if ("2".equals(request.params.get("page")) && !failed[0]) {
                failed[0] = true;
                throw new StubBackend.Failure("10000", "服务繁忙");
            }
            return history.handle(request);
        });
        MainActivity main = repayTab();
        main.findViewById(R.id.fragment_borrow_history).performClick();
        BorrowHistoryActivity loans = (BorrowHistoryActivity) nextStarted();
        RecyclerView loanList = loans.findViewById(R.id.mRecyclerView);
        waitFor(() -> failed[0] && "服务繁忙".equals(lastToast()));
        // The last child is the list footer; tapping it retries the failed page.
        loanList.getChildAt(loanList.getChildCount() - 1).performClick();
        waitFor(() -> rows(loanList) == 2);
        // offline, a pull keeps the rows and ends its spinner
        ConnectivityManager network = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network, onReload must clear the spinner and keep the loaded rows; the
        // network is restored afterwards for the remaining requests.
        shadowOf(network).setActiveNetworkInfo(null);
        SwipeRefreshLayout pull = loans.findViewById(R.id.mSwipeRefreshLayout);
        pull.setRefreshing(true);
        loans.onReload();
        assertFalse(pull.isRefreshing());
        assertEquals(2, rows(loanList));
        shadowOf(network).setActiveNetworkInfo(online);
        // Newest loan first: the second is awaiting repayment, the first settled.
        assertEquals("待还款", text(loanList.getChildAt(0), R.id.item_borrow_history_repayStatus));
        assertEquals("已结清", text(loanList.getChildAt(1), R.id.item_borrow_history_repayStatus));
        // The first ten characters of lendTime are its date part.
        assertEquals("借款日期：" + ((String) second.get("lendTime")).substring(0, 10), text(loanList.getChildAt(0), R.id.item_borrow_history_data));
        tap(loanList, 1);
        BorrowHistoryDetailActivity plans = (BorrowHistoryDetailActivity) nextStarted();
        replies();
        assertEquals("5,000.00", text(plans.getWindow().getDecorView(), R.id.all_repay_head_view_money));
        assertEquals(6, rows((RecyclerView) plans.findViewById(R.id.mRecyclerView)));

        main.findViewById(R.id.fragment_repayment_history).performClick();
        RepaymentHistoryActivity repayments = (RepaymentHistoryActivity) nextStarted();
        RecyclerView list = repayments.findViewById(R.id.mRecyclerView);
        waitFor(() -> rows(list) == 2);
        // Newest repayment first; settling periods 2 to 6 at once makes a single record.
        assertEquals("第2-6期", text(list.getChildAt(0), R.id.item_repayment_history_period));
        assertEquals("第1期", text(list.getChildAt(1), R.id.item_repayment_history_period));
        tap(list, 0);
        RepaymentHistoryDetailActivity detail = (RepaymentHistoryDetailActivity) nextStarted();
        assertEquals("招商银行(6868)", right(detail.getWindow().getDecorView(), R.id.activity_repayment_history_detail_account));
        detail.findViewById(R.id.activity_repayment_history_detail_doubt).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The detail dialog shows the principal and the whole sum paid for periods 2 to 6.
        assertEquals(sum(plan(first).subList(1, 6), "principal") + "元", text(dialog, R.id.dialog_repayment_history_detail_principal));
        assertEquals(rest + "元", text(dialog, R.id.dialog_repayment_history_detail_all));
    }
}
