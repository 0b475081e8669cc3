// Part of the stand-in for the app's backend (see StubBackend): repaying the orders that borrowing
// created (the bill, the plan, paying one month or settling all), and the borrow and repayment
// histories.
package stub.backend;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

class RepayApi {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private final StubBackend backend;
    private final AtomicInteger ids = new AtomicInteger();

    RepayApi(StubBackend backend) {
        this.backend = backend;
        backend.route("/api/repay/index", this::index);
        backend.route("/api/repay/plan/detail", this::planDetail);
        backend.route("/api/repay/plan/list", this::planList);
        backend.route("/api/repay/account/settle/estimate", this::settleEstimate);
        backend.route("/api/repay/account/prepare", this::prepare);
        backend.route("/api/repay/payment/pay", this::pay);
        backend.route("/api/repay/record/list", this::recordList);
        backend.route("/api/lending/record/list", this::lendingRecordList);
    }

    /**
     * The repay tab (RepayEntity): the order being repaid, its current plan (the first row not
     * paid; an empty one when nothing is being repaid), what is left to pay, and haveNotRepay "1"
     * while something is.
     */
    private Object index(StubBackend.Request request) {
        Map<String, Object> order = null;
        for (Map<String, Object> each : backend.loans.orders(backend.user(request))) {
            if ("repaying".equals(each.get("status"))) {
                order = each;
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderId", order == null ? "" : order.get("orderId"));
        data.put("currentPlan", order == null ? new LinkedHashMap<>() : plan(order, unpaid(order).get(0)));
        data.put("totalMoney", order == null ? "0.00" : sum(unpaid(order), "due").toPlainString());
        data.put("haveNotRepay", order == null ? "0" : "1");
        return data;
    }

    /** One row of the plan (CurrentPlanEntity), by its orderPlanId. */
    private Object planDetail(StubBackend.Request request) {
        String id = request.param("orderPlanId");
        for (Map<String, Object> order : backend.loans.orders(backend.user(request))) {
            for (Map<String, Object> row : rows(order)) {
                if (id.equals(planId(order, row))) {
                    return plan(order, row);
                }
            }
        }
        throw new StubBackend.Failure("17001", "还款计划不存在");
    }

    /** An order's whole plan (AllRepayEntity) and what is left to pay on it. */
    private Object planList(StubBackend.Request request) {
        Map<String, Object> order = order(request);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : rows(order)) {
            list.add(plan(order, row));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderMoney", order.get("orderMoney"));
        data.put("orderId", order.get("orderId"));
        data.put("totalMoney", sum(unpaid(order), "due").toPlainString());
        data.put("list", list);
        return data;
    }

    /** Settling an order now (CurrentPlanEntity): every row not paid yet, with its overdue money. */
    private Object settleEstimate(StubBackend.Request request) {
        Map<String, Object> order = order(request);
        List<Map<String, Object>> rows = unpaid(order);
        if (rows.isEmpty()) {
            throw new StubBackend.Failure("17002", "该借款已结清");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderId", order.get("orderId"));
        data.put("money", sum(rows, "due").toPlainString());
        data.put("principal", sum(rows, "principal").toPlainString());
        data.put("interest", sum(rows, "interest").toPlainString());
        data.put("overDueStatus", overdue(rows) ? "1" : "0");
        data.put("overDueMoney", sum(rows, "overdueMoney").toPlainString());
        charges(data);
        data.put("defaultBankCard", card(order));
        return data;
    }

    /** Before paying: the rows and the card are checked and a code goes to the user's mobile. */
    private Object prepare(StubBackend.Request request) {
        User user = backend.user(request);
        toPay(request);
        payingCard(user, request);
        backend.sendSmsCode(user.mobile);
        return null;
    }

    /**
     * Pays from one of the user's cards: repayPeriodType "1" the row of orderPlanId, "2" every row
     * not paid yet. The rows are marked paid, the order is settled once none is left, and the
     * repayment is recorded. The reply (RepaySuccessEntity) tells the amount, whether the order is
     * settled, and overDueStatus "1" when a settled order had an overdue row or a row still to pay
     * is overdue.
     */
    private Object pay(StubBackend.Request request) {
        User user = backend.user(request);
        Map<String, Object> order = order(request);
        List<Map<String, Object>> rows = toPay(request);
        Map<String, Object> card = payingCard(user, request);
        String now = LocalDateTime.now().format(TIME);
        for (Map<String, Object> row : rows) {
            row.put("paid", true);
            row.put("paidTime", now);
        }
        boolean settled = unpaid(order).isEmpty();
        if (settled) {
            order.put("status", "settled");
        }
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("id", String.valueOf(ids.incrementAndGet()));
        record.put("money", sum(rows, "due").toPlainString());
        record.put("time", now);
        record.put("repayPeriodType", request.param("repayPeriodType"));
        record.put("startPeriod", rows.get(0).get("period"));
        record.put("endPeriod", rows.get(rows.size() - 1).get("period"));
        record.put("overDueStatus", overdue(rows) ? "1" : "0");
        record.put("account", card.get("bankName") + "(" + card.get("bankCardNum") + ")");
        record.put("principal", sum(rows, "principal").toPlainString());
        record.put("interest", sum(rows, "interest").toPlainString());
        record.put("overDueMoney", sum(rows, "overdueMoney").toPlainString());
        charges(record);
        user.repayments.add(record);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("money", record.get("money"));
        data.put("settleStatus", settled ? "1" : "0");
        data.put("overDueStatus", overdue(settled ? rows(order) : unpaid(order)) ? "1" : "0");
        return data;
    }

    /** The repayments (RepaymentHistoryEntity), newest first, a page at a time. */
    private Object recordList(StubBackend.Request request) {
        List<Map<String, Object>> records = new ArrayList<>(backend.user(request).repayments);
        Collections.reverse(records);
        return page(records, request);
    }

    /** The orders paid out (BorrowHistoryEntity), newest first, a page at a time; settleStatus "1" once settled. */
    private Object lendingRecordList(StubBackend.Request request) {
        List<Map<String, Object>> records = new ArrayList<>();
        for (Map<String, Object> order : backend.loans.orders(backend.user(request))) {
            if (order.containsKey("lendTime")) {
                Map<String, Object> record = new LinkedHashMap<>();
                record.put("orderId", order.get("orderId"));
                record.put("money", order.get("orderMoney"));
                record.put("time", ((String) order.get("lendTime")).substring(0, 10));
                record.put("settleStatus", "settled".equals(order.get("status")) ? "1" : "0");
                records.add(0, record);
            }
        }
        return page(records, request);
    }

    /** One page (1 first) of pageSize items under "data", and the number of pages under "totalPages". */
    private Object page(List<Map<String, Object>> items, StubBackend.Request request) {
        int size = backend.config.get("pageSize").getAsInt();
        int page = Integer.parseInt(request.params.getOrDefault("page", "1"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("data", items.subList(Math.min(items.size(), (page - 1) * size), Math.min(items.size(), page * size)));
        data.put("totalPages", (items.size() + size - 1) / size);
        return data;
    }

    /**
     * A row as CurrentPlanEntity reads it. overDueStatus: "1" overdue, "0" due this month, "-1"
     * due later (paying it is paying early). The backend charges no liquidated damages and no
     * collection service money.
     */
    private static Map<String, Object> plan(Map<String, Object> order, Map<String, Object> row) {
        LocalDate due = LocalDate.parse((String) row.get("dueDate"));
        Map<String, Object> plan = new LinkedHashMap<>();
        plan.put("orderPlanId", planId(order, row));
        plan.put("orderId", order.get("orderId"));
        plan.put("repayStatus", Boolean.TRUE.equals(row.get("paid")) ? "1" : "0");
        plan.put("month", row.get("month"));
        plan.put("period", row.get("period"));
        plan.put("money", row.get("due"));
        plan.put("principal", row.get("principal"));
        plan.put("interest", row.get("interest"));
        plan.put("needRepayTime", row.get("dueDate"));
        plan.put("repayTime", row.getOrDefault("paidTime", ""));
        plan.put("overDueStatus", overdue(Collections.singletonList(row)) ? "1" : YearMonth.from(due).equals(YearMonth.now()) ? "0" : "-1");
        plan.put("overDueDays", row.get("overdueDays"));
        plan.put("overDueMoney", row.get("overdueMoney"));
        charges(plan);
        plan.put("defaultBankCard", card(order));
        return plan;
    }

    private static void charges(Map<String, Object> into) {
        into.put("liquidatedDamages", "0.00");
        into.put("collectionServiceMoney", "0.00");
    }

    private static String planId(Map<String, Object> order, Map<String, Object> row) {
        return order.get("orderId") + "-" + row.get("period");
    }

    /** The card that an order was paid out to: the default card to repay it from. */
    private static Map<String, Object> card(Map<String, Object> order) {
        Map<String, Object> card = new LinkedHashMap<>();
        for (String key : new String[]{"bankCardId", "bankName", "bankCardNum"}) {
            card.put(key, order.get(key));
        }
        return card;
    }

    /** The user's order of the request's orderId. */
    private Map<String, Object> order(StubBackend.Request request) {
        String id = request.param("orderId");
        for (Map<String, Object> order : backend.loans.orders(backend.user(request))) {
            if (id.equals(order.get("orderId"))) {
                return order;
            }
        }
        throw new StubBackend.Failure("17003", "借款订单不存在");
    }

    /** The rows that a payment pays: the row of orderPlanId ("1") or every row not paid yet ("2"). */
    private List<Map<String, Object>> toPay(StubBackend.Request request) {
        Map<String, Object> order = order(request);
        if (!"repaying".equals(order.get("status"))) {
            throw new StubBackend.Failure("17002", "该借款不在还款中");
        }
        if ("2".equals(request.param("repayPeriodType"))) {
            return unpaid(order);
        }
        for (Map<String, Object> row : unpaid(order)) {
            if (planId(order, row).equals(request.param("orderPlanId"))) {
                return Collections.singletonList(row);
            }
        }
        throw new StubBackend.Failure("17001", "该期已还清或不存在");
    }

    private static Map<String, Object> payingCard(User user, StubBackend.Request request) {
        for (Map<String, Object> card : user.bankCards) {
            if (request.param("bankCardId").equals(card.get("bankCardId"))) {
                return card;
            }
        }
        throw new StubBackend.Failure("15003", "请选择您绑定的银行卡");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> rows(Map<String, Object> order) {
        return (List<Map<String, Object>>) order.get("repayPlan");
    }

    private static List<Map<String, Object>> unpaid(Map<String, Object> order) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : rows(order)) {
            if (!Boolean.TRUE.equals(row.get("paid"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static boolean overdue(List<Map<String, Object>> rows) {
        for (Map<String, Object> row : rows) {
            if (!"0".equals(row.get("overdueDays"))) {
                return true;
            }
        }
        return false;
    }

    private static BigDecimal sum(List<Map<String, Object>> rows, String key) {
        BigDecimal sum = new BigDecimal("0.00");
        for (Map<String, Object> row : rows) {
            sum = sum.add(new BigDecimal((String) row.get(key)));
        }
        return sum;
    }
}
