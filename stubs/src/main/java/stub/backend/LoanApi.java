// Part of the stand-in for the app's backend (see StubBackend): the user's bank cards, the
// depository account that the first card opens, and borrowing (the plan, the order, its review
// and pay-out).
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

class LoanApi {
    private final StubBackend backend;
    /**
     * The loan settings of backend.json: yearRate, the monthly fee rates, the banks and their BINs,
     * the minutes that the review and the pay-out take, the daily rate of overdue money.
     */
    private final JsonObject loan;
    /** A card waiting for its owner's account to open, by the owner's token. */
    private final Map<String, PendingCard> pendingCards = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger();
    private static final DateTimeFormatter ORDER_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private static class PendingCard {
        final Map<String, Object> card;
        final String mobile;
        String code;

        PendingCard(Map<String, Object> card, String mobile) {
            this.card = card;
            this.mobile = mobile;
        }
    }

    LoanApi(StubBackend backend) {
        this.backend = backend;
        loan = backend.config.getAsJsonObject("loan");
        backend.route("/api/loan/getSupportBanks", this::getSupportBanks);
        backend.route("/api/loan/addUserBankCard", this::addUserBankCard);
        backend.route("/api/loan/sendPingAnMobileCode", this::sendPingAnMobileCode);
        backend.route("/api/loan/reAddUserBankCard", this::reAddUserBankCard);
        backend.route("/api/loan/getUserBankCardList", this::getUserBankCardList);
        backend.route("/api/loan/getUserBankCard", this::getUserBankCard);
        backend.route("/api/loan/getInterestAndOrderPlan", this::getInterestAndOrderPlan);
        backend.route("/api/loan/submitOrder", this::submitOrder);
    }

    private Object getSupportBanks(StubBackend.Request request) {
        backend.user(request);
        List<String> names = new ArrayList<>();
        for (JsonElement bank : loan.getAsJsonArray("banks")) {
            names.add(bank.getAsJsonObject().get("name").getAsString());
        }
        return names;
    }

    /**
     * Checks the card (a supported bank, a valid number, the number's BIN of that bank) and binds
     * it; while the user's account is not open, the card waits and the reserved mobile gets the
     * code that opens it. The outcome goes back as infoCode: 14003 bound, 14002 open the account
     * first, 14000 refused.
     */
    private Object addUserBankCard(StubBackend.Request request) {
        User user = backend.user(request);
        String number = request.param("bankCardNun");
        String mobile = request.param("cardMobile");
        String bankName = request.param("bankName");
        if (!mobile.matches("1\\d{10}")) {
            throw new StubBackend.Failure("10001", "预留手机号格式错误");
        }
        JsonObject bank = bank(bankName);
        if (bank == null) {
            return info("14000", "暂不支持该银行");
        }
        if (!number.matches("\\d{15,19}") || !luhnValid(number)) {
            return info("14000", "银行卡号有误");
        }
        if (!hasBin(bank, number)) {
            return info("14000", "卡号与所选银行不符");
        }
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("bankCardId", String.valueOf(ids.incrementAndGet()));
        card.put("bankName", bankName);
        card.put("bankCardNum", number.substring(number.length() - 4));
        if (!user.accountOpened) {
            PendingCard pending = new PendingCard(card, mobile);
            pending.code = backend.sendSmsCode(mobile);
            pendingCards.put(user.token, pending);
            return info("14002", "请先开通存管账户");
        }
        user.bankCards.add(card);
        return info("14003", "绑卡成功");
    }

    /** Sends a new code to the waiting card's reserved mobile; the app reads code 13010 as "sent". */
    private Object sendPingAnMobileCode(StubBackend.Request request) {
        PendingCard pending = pending(backend.user(request));
        pending.code = backend.sendSmsCode(pending.mobile);
        throw new StubBackend.Failure("13010", "验证码已发送至" + pending.mobile.substring(0, 3) + "****" + pending.mobile.substring(7));
    }

    /** Opens the account with the code sent to the reserved mobile, and binds the waiting card. */
    private Object reAddUserBankCard(StubBackend.Request request) {
        User user = backend.user(request);
        PendingCard pending = pending(user);
        if (!pending.code.equals(request.param("mobileCode"))) {
            throw new StubBackend.Failure("10004", "验证码错误");
        }
        pendingCards.remove(user.token);
        user.accountOpened = true;
        user.bankCards.add(pending.card);
        return null;
    }

    private Object getUserBankCardList(StubBackend.Request request) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("bankCardList", backend.user(request).bankCards);
        return data;
    }

    /** The borrow page's settings and the default card (the first bound; none before). */
    private Object getUserBankCard(StubBackend.Request request) {
        User user = backend.user(request);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("yearRate", loan.get("yearRate").getAsString());
        data.put("payDay", String.valueOf(payDay(LocalDate.now())));
        data.put("bankCard", user.bankCards.isEmpty() ? null : user.bankCards.get(0));
        return data;
    }

    private Object getInterestAndOrderPlan(StubBackend.Request request) throws Exception {
        backend.user(request);
        return plan(amount(request), period(request), LocalDate.now());
    }

    /** Creates the order on one of the user's cards, with its plan; one open order at a time. */
    private Object submitOrder(StubBackend.Request request) throws Exception {
        User user = backend.user(request);
        BigDecimal amount = amount(request);
        int period = period(request);
        String purpose = request.param("purpose");
        Map<String, Object> card = null;
        for (Map<String, Object> each : user.bankCards) {
            if (request.param("bankCardId").equals(each.get("bankCardId"))) {
                card = each;
            }
        }
        if (card == null) {
            throw new StubBackend.Failure("15003", "请选择您绑定的银行卡");
        }
        for (Map<String, Object> order : orders(user)) {
            if (!"settled".equals(order.get("status"))) {
                throw new StubBackend.Failure("15004", "您有未结清的借款");
            }
        }
        Map<String, Object> plan = plan(amount, period, LocalDate.now());
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderId", String.valueOf(ids.incrementAndGet()));
        order.put("orderMoney", plan.get("orderMoney"));
        order.put("period", String.valueOf(period));
        order.put("purpose", purpose);
        order.put("bankCardId", card.get("bankCardId"));
        order.put("bankName", card.get("bankName"));
        order.put("bankCardNum", card.get("bankCardNum"));
        order.put("orderTime", LocalDateTime.now().format(ORDER_TIME));
        order.put("status", "review");
        for (String key : new String[]{"yearRate", "totalInterest", "platformFee", "infoFee", "orderNeedRepayMoney", "repayPlan"}) {
            order.put(key, plan.get(key));
        }
        user.orders.add(order);
        Map<String, Object> data = new LinkedHashMap<>();
        for (String key : new String[]{"orderMoney", "orderTime", "bankName", "bankCardNum"}) {
            data.put(key, order.get(key));
        }
        return data;
    }

    /**
     * The user's orders, brought up to date. An order is under review for reviewMinutes from its
     * orderTime, then being paid out for lendingMinutes; then it is repaid, its plan falling due
     * monthly from the pay-out (lendTime). An unpaid row past its due date is overdue: for each
     * day it owes overdueDailyRate of its total as overdue money (overdueDays, overdueMoney; due
     * is the row's total with it). A paid row keeps the figures it was paid with.
     */
    List<Map<String, Object>> orders(User user) {
        LocalDateTime now = LocalDateTime.now();
        for (Map<String, Object> order : user.orders) {
            Object status = order.get("status");
            if ("review".equals(status) || "lending".equals(status)) {
                LocalDateTime reviewed = LocalDateTime.parse((String) order.get("orderTime"), ORDER_TIME).plusMinutes(loan.get("reviewMinutes").getAsLong());
                LocalDateTime lent = reviewed.plusMinutes(loan.get("lendingMinutes").getAsLong());
                if (!now.isBefore(lent)) {
                    order.put("status", "repaying");
                    order.put("lendTime", lent.format(ORDER_TIME));
                    for (Object each : (List<?>) order.get("repayPlan")) {
                        @SuppressWarnings("unchecked")
                        Map<String, Object> row = (Map<String, Object>) each;
                        LocalDate due = dueDate(lent.toLocalDate(), Integer.parseInt((String) row.get("period")));
                        row.put("dueDate", due.toString());
                        row.put("month", String.valueOf(due.getMonthValue()));
                    }
                } else if (!now.isBefore(reviewed)) {
                    order.put("status", "lending");
                }
            }
            for (Object each : (List<?>) order.get("repayPlan")) {
                @SuppressWarnings("unchecked")
                Map<String, Object> row = (Map<String, Object>) each;
                if (!Boolean.TRUE.equals(row.get("paid"))) {
                    long days = Math.max(0, ChronoUnit.DAYS.between(LocalDate.parse((String) row.get("dueDate")), now.toLocalDate()));
                    BigDecimal total = new BigDecimal((String) row.get("total"));
                    BigDecimal overdue = money(total.multiply(new BigDecimal(loan.get("overdueDailyRate").getAsString())).multiply(new BigDecimal(days)));
                    row.put("overdueDays", String.valueOf(days));
                    row.put("overdueMoney", overdue.toPlainString());
                    row.put("due", total.add(overdue).toPlainString());
                }
            }
        }
        return user.orders;
    }

    /**
     * The plan of a loan taken on a day, in equal monthly instalments of principal and interest
     * (the month rate is yearRate / 12), plus each month's fees as rates of the amount. Each row's
     * interest holds the month's interest and fees; zongHeLiXi is their sum over the loan.
     */
    private Map<String, Object> plan(BigDecimal amount, int period, LocalDate day) {
        BigDecimal yearRate = new BigDecimal(loan.get("yearRate").getAsString());
        BigDecimal rate = yearRate.divide(new BigDecimal(12), 12, RoundingMode.HALF_UP);
        BigDecimal growth = BigDecimal.ONE.add(rate).pow(period);
        BigDecimal instalment = money(amount.multiply(rate).multiply(growth).divide(growth.subtract(BigDecimal.ONE), 12, RoundingMode.HALF_UP));
        BigDecimal platformMonthly = money(amount.multiply(new BigDecimal(loan.get("platformFeeMonthlyRate").getAsString())));
        BigDecimal infoMonthly = money(amount.multiply(new BigDecimal(loan.get("infoFeeMonthlyRate").getAsString())));
        BigDecimal monthlyFees = platformMonthly.add(infoMonthly);
        BigDecimal platformFee = platformMonthly.multiply(new BigDecimal(period));
        BigDecimal infoFee = infoMonthly.multiply(new BigDecimal(period));
        BigDecimal remaining = money(amount);
        BigDecimal totalInterest = BigDecimal.ZERO;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int month = 1; month <= period; month++) {
            BigDecimal interest = money(remaining.multiply(rate));
            BigDecimal principal = month == period ? remaining : instalment.subtract(interest);
            remaining = remaining.subtract(principal);
            totalInterest = totalInterest.add(interest);
            LocalDate due = dueDate(day, month);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("period", String.valueOf(month));
            row.put("dueDate", due.toString());
            row.put("month", String.valueOf(due.getMonthValue()));
            row.put("principal", principal.toPlainString());
            row.put("interest", interest.add(monthlyFees).toPlainString());
            row.put("total", principal.add(interest).add(monthlyFees).toPlainString());
            row.put("paid", false);
            rows.add(row);
        }
        Map<String, Object> plan = new LinkedHashMap<>();
        plan.put("yearRate", yearRate.toPlainString());
        plan.put("orderMoney", money(amount).toPlainString());
        plan.put("totalInterest", totalInterest.toPlainString());
        plan.put("platformFee", platformFee.toPlainString());
        plan.put("infoFee", infoFee.toPlainString());
        plan.put("orderNeedRepayMoney", money(amount).add(totalInterest).add(platformFee).add(infoFee).toPlainString());
        plan.put("zongHeLiXi", totalInterest.add(platformFee).add(infoFee).toPlainString() + "元");
        plan.put("payDay", String.valueOf(payDay(day)));
        plan.put("repayPlan", rows);
        return plan;
    }

    /** The due date of a month's instalment of a loan taken on a day. */
    private static LocalDate dueDate(LocalDate day, int month) {
        return day.plusMonths(month).withDayOfMonth(payDay(day));
    }

    /** Instalments fall due on the loan day's day of the month, or the 28th in a month's last days. */
    private static int payDay(LocalDate day) {
        return Math.min(day.getDayOfMonth(), 28);
    }

    private static BigDecimal money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP);
    }

    private static BigDecimal amount(StubBackend.Request request) {
        try {
            BigDecimal amount = new BigDecimal(request.param("orderMoney"));
            if (amount.signum() > 0) {
                return amount;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new StubBackend.Failure("15001", "借款金额有误");
    }

    /** The period in months, one of the month options of the dictionary that openApp hands out. */
    private int period(StubBackend.Request request) throws Exception {
        String period = request.param("period");
        JsonObject dictmap = JsonParser.parseString(StubBackend.read(new File(backend.config.get("dictmapFile").getAsString()))).getAsJsonObject();
        for (JsonElement month : dictmap.getAsJsonArray("month")) {
            if (period.equals(month.getAsJsonObject().get("sid").getAsString())) {
                return Integer.parseInt(period);
            }
        }
        throw new StubBackend.Failure("15002", "借款期限有误");
    }

    private PendingCard pending(User user) {
        PendingCard pending = pendingCards.get(user.token);
        if (pending == null) {
            throw new StubBackend.Failure("14001", "请先添加银行卡");
        }
        return pending;
    }

    private JsonObject bank(String name) {
        for (JsonElement bank : loan.getAsJsonArray("banks")) {
            if (bank.getAsJsonObject().get("name").getAsString().equals(name)) {
                return bank.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean hasBin(JsonObject bank, String number) {
        for (JsonElement bin : bank.getAsJsonArray("bins")) {
            if (number.startsWith(bin.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static boolean luhnValid(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    private static Map<String, Object> info(String infoCode, String info) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("infoCode", infoCode);
        data.put("info", info);
        return data;
    }
}
