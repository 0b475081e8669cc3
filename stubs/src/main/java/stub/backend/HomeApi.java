// Part of the stand-in for the app's backend (see StubBackend): the home form's loan demand, and
// the home info that the borrow tab shows, derived from the user's state.
package stub.backend;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class HomeApi {
    private final StubBackend backend;

    HomeApi(StubBackend backend) {
        this.backend = backend;
        backend.route("/api/user/loanDemand", this::loanDemand);
        backend.route("/api/user/initPage", this::initPage);
    }

    /** Stores the amount, term, purpose and borrow way that the home form submits. */
    private Object loanDemand(StubBackend.Request request) {
        User user = backend.user(request);
        for (String field : new String[]{"money", "month", "purpose", "loanType"}) {
            user.loanDemand.put(field, request.param(field));
        }
        user.loanDemandStatus = "0";
        return null;
    }

    /**
     * The home info (HomeInfo): the auth steps; a credit line of the demanded amount once the
     * identity is done, less what the open orders hold; and the card to show: "0" for an open order
     * (button0Status "3" while repaying, with the bill due; "1" under review or being paid out),
     * else "1" to borrow once the identity is done, else "2" to identify.
     */
    private Object initPage(StubBackend.Request request) {
        User user = backend.user(request);
        Map<String, Object> info = new LinkedHashMap<>(user.auth);
        info.put("loanDemandStatus", user.loanDemandStatus);
        info.put("realName", user.realName);
        info.put("userSex", user.sex);
        info.put("mobile", user.mobile);
        boolean identified = identified(user);
        int credit = identified && user.loanDemand.containsKey("money") ? Integer.parseInt(user.loanDemand.get("money")) : 0;
        int used = 0;
        int loans = 0;
        Map<String, Object> open = null;
        for (Map<String, Object> order : backend.loans.orders(user)) {
            Object status = order.get("status");
            if (!"settled".equals(status)) {
                used += new BigDecimal((String) order.get("orderMoney")).intValue();
                open = order;
            }
            if ("repaying".equals(status) || "settled".equals(status)) {
                loans++;
            }
        }
        info.put("creditMoney", String.valueOf(credit));
        info.put("availableMoney", String.valueOf(Math.max(0, credit - used)));
        info.put("creditButtonStatus", identified ? "1" : "0");
        info.put("creditOverdueStatus", user.auth.containsValue("4") ? "1" : "0");
        info.put("loanTimes", String.valueOf(loans));
        info.put("loanType", open != null && "lending".equals(open.get("status")) ? "9" : user.loanType);
        if (open == null) {
            info.put("buttonType", identified ? "1" : "2");
        } else if ("repaying".equals(open.get("status"))) {
            info.put("buttonType", "0");
            info.put("button0Status", "3");
            // the bill due: the first plan row not paid yet
            for (Object each : (List<?>) open.get("repayPlan")) {
                Map<?, ?> row = (Map<?, ?>) each;
                if (!Boolean.TRUE.equals(row.get("paid"))) {
                    info.put("month", row.get("month"));
                    info.put("money", row.get("due"));
                    info.put("overdueStatus", LocalDate.parse((String) row.get("dueDate")).isBefore(LocalDate.now()) ? "1" : "0");
                    break;
                }
            }
        } else {
            info.put("buttonType", "0");
            info.put("button0Status", "1");
        }
        return info;
    }

    /**
     * The identity is done when the steps that the identity center asks for have passed (an
     * expired one, "4", still counts): ID card, personal info and carrier, an e-commerce auth
     * (JingDong or Taobao), and social insurance or housing fund.
     */
    private static boolean identified(User user) {
        return passed(user, "userIdcardAuthStatus") && passed(user, "userInfoAuthStatus") && passed(user, "userMobileAuthStatus")
                && (passed(user, "userJingdongAuthStatus") || passed(user, "userTaobaoAuthStatus"))
                && (passed(user, "userShebaoAuthStatus") || passed(user, "userGongjijinAuthStatus"));
    }

    private static boolean passed(User user, String step) {
        String status = user.auth.get(step);
        return "1".equals(status) || "4".equals(status);
    }
}
