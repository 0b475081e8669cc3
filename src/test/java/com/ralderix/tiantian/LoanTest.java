package com.ralderix.tiantian;

import static com.ralderix.tiantian.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ralderix.tiantian.ui.activity.AddBankCardActivity;
import com.ralderix.tiantian.ui.activity.CardSettingActivity;
import com.ralderix.tiantian.ui.activity.OpenAccountActivity;
import com.ralderix.tiantian.ui.activity.borrow.BorrowActivity;
import com.ralderix.tiantian.ui.activity.borrow.BorrowSuccessActivity;
import com.ralderix.tiantian.ui.activity.borrow.RepayPlanLIstActivity;
import com.ralderix.tiantian.ui.widget.ClickableBorrowLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.backend.User;

/** Jobs: add a bank card, open the account with the code, list and choose a card, borrow. */
public class LoanTest extends AppTest {
    private static final String MOBILE = "13800138000";
    private static final String CARD_MOBILE = "13900139000";
    private User user;

    @Before
    public void setUp() throws Exception {
        logIn(backend, MOBILE);
        user = backend.userByMobile(MOBILE);
    }

    @Test
    public void addACardTypedWithItsSpacing() {
        AddBankCardActivity add = launch(AddBankCardActivity.class);
        EditText number = add.findViewById(R.id.edit_text);
        EditText mobile = add.findViewById(R.id.activity_add_bank_mobile);
        number.setText("6225880137706868");
        // The number field regroups digits into blocks of four as they are set: "6225880137706868"
        // shows as "6225 8801 3770 6868".
        assertEquals("6225 8801 3770 6868", number.getText().toString());
        pickBank(add, "工商银行");
        // A seven-digit mobile is refused on the screen itself, so the toast is read at once
        // without waiting for the backend.
        mobile.setText("1390013");
        add.findViewById(R.id.bt_card_commit).performClick();
        assertEquals("您输入的手机号错误", lastToast());

        mobile.setText(CARD_MOBILE);
        add.findViewById(R.id.bt_card_commit).performClick();
        // The backend rejects a number that does not belong to the chosen bank, and no screen is
        // started.
        waitFor(() -> "卡号与所选银行不符".equals(lastToast()));
        assertNull(shadowOf(app()).getNextStartedActivity());

        pickBank(add, "招商银行");
        add.findViewById(R.id.bt_card_commit).performClick();
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent open = shadowOf(app()).getNextStartedActivity();
        assertEquals(OpenAccountActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(CARD_MOBILE, open.getStringExtra("mobile"));
        assertNotNull("the code goes to the reserved mobile", backend.lastSmsCode(CARD_MOBILE));
        // The open-account screen carries the reserved mobile and the code is sent there, yet no
        // card is stored until the account is opened with that code.
        assertTrue(user.bankCards.isEmpty());
    }

    @Test
    public void openTheAccountWithTheCodeOfAScannedCard() {
        BorrowActivity borrow = launchBorrow();
        waitFor(() -> "添加银行卡".equals(field(borrow, R.id.layout_bank).getText().toString()));
        borrow.findViewById(R.id.layout_bank).performClick();
        AddBankCardActivity add = (AddBankCardActivity) nextStarted();
        replies();
        add.findViewById(R.id.activity_add_bank_card_icon).performClick();
        returnResult(add, nextStarted());
        assertEquals("6225 8801 3770 6868", ((EditText) add.findViewById(R.id.edit_text)).getText().toString());
        assertEquals("招商银行", ((TextView) add.findViewById(R.id.activity_add_card_type)).getText().toString());
        ((EditText) add.findViewById(R.id.activity_add_bank_mobile)).setText(CARD_MOBILE);
        add.findViewById(R.id.bt_card_commit).performClick();
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        OpenAccountActivity open = (OpenAccountActivity) nextStarted();
        // The reserved mobile is shown with its middle four digits masked: 13900139000 becomes
        // "139 **** 9000".
        assertEquals("手机号码：139 **** 9000", ((TextView) open.findViewById(R.id.activity_open_account_verification_code_mobile)).getText().toString());

        open.findViewById(R.id.activity_open_account_product).performClick();
        assertTrue(shadowOf(app()).getNextStartedActivity().getStringExtra("h5_url").contains("/api/user/agreement?name=tripartite&token="));
        open.findViewById(R.id.activity_open_account_verification_code_time_btn).performClick();
        waitFor(() -> "验证码已发送至139****9000".equals(lastToast()));
        String code = backend.lastSmsCode(CARD_MOBILE);
        EditText codeInput = open.findViewById(R.id.activity_open_account_verification_code_et);
        // Types a code that surely differs from the one sent: "111111" when the sent code is
        // "000000", else "000000".
        codeInput.setText(code.equals("000000") ? "111111" : "000000");
        open.findViewById(R.id.activity_open_account_verification_code_btn).performClick();
        waitFor(() -> "验证码错误".equals(lastToast()));
        assertFalse(open.isFinishing());

        codeInput.setText(code);
        open.findViewById(R.id.activity_open_account_verification_code_btn).performClick();
        waitFor(open::isFinishing);
        assertTrue(add.isFinishing());
        assertTrue(user.accountOpened);
        assertEquals(1, user.bankCards.size());
        assertEquals("招商银行", user.bankCards.get(0).get("bankName"));
        // The stored card keeps only the last four digits of its number.
        assertEquals("6868", user.bankCards.get(0).get("bankCardNum"));
        // The borrow screen receives the add-card result and shows the new card as bank name plus
        // tail.
        returnResult(borrow, add);
        waitFor(() -> "招商银行(6868)".equals(field(borrow, R.id.layout_bank).getText().toString()));
    }

    @Test
    public void listTheCardsAndChooseOneToBorrowOn() {
        addCard("1", "工商银行", "0001");
        addCard("2", "建设银行", "0002");
        BorrowActivity borrow = launchBorrow();
        TextView bank = ((ClickableBorrowLayout) borrow.findViewById(R.id.layout_bank)).getEditText();
        // With no choice made, the borrow screen shows the first card of the list.
        waitFor(() -> "工商银行(0001)".equals(bank.getText().toString()));

        borrow.findViewById(R.id.layout_bank).performClick();
        CardSettingActivity cards = (CardSettingActivity) nextStarted();
        assertEquals("选择银行卡", ((TextView) cards.findViewById(R.id.center_title)).getText().toString());
        RecyclerView list = cards.findViewById(R.id.mRecyclerView);
        // Three rows: the two cards followed by the add-card row.
        waitFor(() -> rows(list) == 3);
        // Only the tail is shown; the other groups are masked.
        assertEquals("****  ****  ****  0002", ((TextView) list.getChildAt(1).findViewById(R.id.tv_bank_card_num)).getText().toString());
        assertEquals("+ 添加银行卡", ((TextView) ((ViewGroup) list.getChildAt(2)).getChildAt(0)).getText().toString());
        tap(list, 1);
        assertTrue(cards.isFinishing());
        returnResult(borrow, cards);
        assertEquals("建设银行(0002)", bank.getText().toString());
    }

    @Test
    public void borrowAnAmountOverAPeriod() {
        addCard("7", "招商银行", "6868");
        BorrowActivity borrow = fillBorrow();

        borrow.findViewById(R.id.layout_repay_method).performClick();
        RepayPlanLIstActivity planScreen = (RepayPlanLIstActivity) nextStarted();
        RecyclerView list = planScreen.findViewById(R.id.mRecyclerView);
        // Six plan rows, one per month; opening the plan does not create an order.
        waitFor(() -> rows(list) == 6);
        assertTrue("no order before submitting", user.orders.isEmpty());

        borrow.findViewById(R.id.layout_agreement).performClick();
        assertTrue(shadowOf(app()).getNextStartedActivity().getStringExtra("h5_url").contains("name=loan-group"));
        borrow.findViewById(R.id.bt_commit).performClick();
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Activity success = nextStarted();
        assertTrue(success instanceof BorrowSuccessActivity);
        assertEquals("5,000.00", ((TextView) success.findViewById(R.id.tv_borrow_amount)).getText().toString());
        assertEquals("借款金额 5000.00元,借款期限6个月", ((TextView) success.findViewById(R.id.tv_order_desc)).getText().toString());
        assertEquals("将放款到您的招商银行(6868)账户内", ((TextView) success.findViewById(R.id.tv_receive_desc)).getText().toString());

        Map<String, Object> order = user.orders.get(0);
        assertEquals("5000.00", order.get("orderMoney"));
        assertEquals("review", order.get("status"));
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> rows = (List<Map<String, Object>>) order.get("repayPlan");
        assertEquals(6, rows.size());
        BigDecimal principal = BigDecimal.ZERO;
        BigDecimal interest = BigDecimal.ZERO;
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < rows.size(); i++) {
            Map<String, Object> row = rows.get(i);
            principal = principal.add(new BigDecimal((String) row.get("principal")));
            interest = interest.add(new BigDecimal((String) row.get("interest")));
            total = total.add(new BigDecimal((String) row.get("total")));
            View shown = list.getChildAt(i);
            assertEquals(row.get("total"), ((TextView) shown.findViewById(R.id.tv_repay_amount)).getText().toString());
        }
        // Principal across the rows adds up exactly to the amount; the interest on the borrow page
        // and the order's amount to repay are the sums of the row interest and totals.
        assertEquals("5000.00", principal.toPlainString());
        assertEquals(interest.toPlainString() + "元", field(borrow, R.id.layout_intenest).getText().toString());
        assertEquals(order.get("orderNeedRepayMoney"), total.toPlainString());
        assertTrue(((TextView) planScreen.findViewById(R.id.tv_about_amount)).getText().toString().contains("总共还款" + total.toPlainString() + " (本金5000.00;"));

        // A second submission is refused while the first order is open, so the order count stays
        // at one.
        borrow.findViewById(R.id.bt_commit).performClick();
        waitFor(() -> "您有未结清的借款".equals(lastToast()));
        assertEquals(1, user.orders.size());
    }

    /**
     * Puts the card straight into the stub user; bankCardNum holds only the last four digits.
     */
    private void addCard(String id, String bankName, String tail) {
        Map<String, Object> card = new HashMap<>();
        card.put("bankCardId", id);
        card.put("bankName", bankName);
        card.put("bankCardNum", tail);
        user.bankCards.add(card);
    }

    /** Opens the bank picker (once the bank list is in) and confirms the named bank. */
    private static void pickBank(AddBankCardActivity add, String bank) {
        replies();
        add.findViewById(R.id.activity_add_card_type_rl).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter banks = picker.getListView().getAdapter();
        for (int i = 0; i < banks.getCount(); i++) {
            // If no item matches the bank, nothing is selected and the label check below fails.
            if (bank.equals(banks.getItem(i).toString())) {
                picker.getListView().performItemClick(null, i, i);
            }
        }
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the dialog's choice reach the bank label before it is read.
        idle();
        assertEquals(bank, ((TextView) add.findViewById(R.id.activity_add_card_type)).getText().toString());
    }

    /** The started screen has finished: its result goes back to the screen that started it. */
    private static void returnResult(Activity caller, Activity started) {
        // Hands the started screen's result code and intent to the caller as if that screen had
        // finished, then runs the queued work.
        shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        idle();
    }
}
