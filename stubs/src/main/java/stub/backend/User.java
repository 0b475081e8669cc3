// Part of the stand-in for the app's backend (see StubBackend): one user's state.
package stub.backend;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class User {
    public final String mobile;
    public final String token;
    /** "1" while the user has not submitted a loan demand yet, "0" after. */
    public String loanDemandStatus = "1";
    public String realName = "";
    /** "0" unknown, "1" female, "2" male (from the ID card). */
    public String sex = "0";
    /**
     * The auth steps by the names that UserBasicAutoStatus and HomeInfo read (userIdcardAuthStatus,
     * userInfoAuthStatus, userMobileAuthStatus, userTaobaoAuthStatus, userJingdongAuthStatus,
     * userCreditCardAuthStatus, userShebaoAuthStatus, userGongjijinAuthStatus,
     * userSalaryCardAuthStatus): "0" to do, "1" done, "2" in progress, "3" failed, "4" expired.
     */
    public final Map<String, String> auth = new LinkedHashMap<>();
    /** The bank cards, each a map of its fields as the app reads them. */
    public final List<Map<String, Object>> bankCards = new ArrayList<>();
    /** Whether the user's depository account is open: the first bank card opens it with an SMS code. */
    public boolean accountOpened;
    /**
     * The loan orders, oldest first, each a map: orderId, orderMoney, period (months), purpose,
     * bankCardId, bankName, bankCardNum, orderTime ("yyyy-MM-dd HH:mm"), status ("review" when
     * submitted, "lending" while being paid out, then "repaying", "settled"), lendTime (once paid
     * out), yearRate, totalInterest, platformFee, infoFee,
     * orderNeedRepayMoney, and repayPlan: one row a month, each a map of period (1..n), dueDate
     * ("yyyy-MM-dd"), month, principal, interest (the month's interest and fees), total, paid
     * (Boolean), overdueDays, overdueMoney, due (total and overdue money), paidTime. Money is a
     * string with two decimals. LoanApi.orders brings them up to date.
     */
    public final List<Map<String, Object>> orders = new ArrayList<>();
    /** The repayments, oldest first, each a map of the fields that RepaymentHistoryEntity reads. */
    public final List<Map<String, Object>> repayments = new ArrayList<>();
    /** The loan demand as the home form submitted it. */
    public final Map<String, String> loanDemand = new LinkedHashMap<>();
    /** The pictures uploaded for the identity (faces, ID card sides), by the name handed back for each. */
    public final Map<String, byte[]> pictures = new LinkedHashMap<>();
    /** The identity as the ID card step submitted it. */
    public final Map<String, String> identity = new LinkedHashMap<>();
    /** The personal, work and contact info as the personal info step submitted it. */
    public final Map<String, String> personalInfo = new LinkedHashMap<>();
    /** The phone's contacts as uploaded at the end of the senior steps, each {name, phone}. */
    public final List<Map<String, String>> contacts = new ArrayList<>();
    /**
     * The notice that the risk check puts on the home form, by its loan type: "0" none, "1" one
     * the user closes, "2" one that stays (loans stop). The texts come from the dictmap's loanType.
     */
    public String loanType = "0";

    /** The authorisations under way, by flow ("mobile", "jingdong", "shebaoGjj"). */
    public final Map<String, AuthTask> authTasks = new LinkedHashMap<>();

    /** An authorisation under way: the step it marks done, its login, and the checks still to pass. */
    public static class AuthTask {
        final String step;
        public final Map<String, String> login = new LinkedHashMap<>();
        /** "picture" and "sms", in the order they are asked for. */
        final Deque<String> checks = new ArrayDeque<>();
        /** The picture code last shown, as the user reads it off the image. */
        public String pictureCode;
        /** The SMS code last sent to the user's mobile. */
        String smsCode;

        AuthTask(String step) {
            this.step = step;
        }
    }

    User(String mobile, String token) {
        this.mobile = mobile;
        this.token = token;
        for (String step : new String[]{"userIdcardAuthStatus", "userInfoAuthStatus", "userMobileAuthStatus",
                "userTaobaoAuthStatus", "userJingdongAuthStatus", "userCreditCardAuthStatus", "userShebaoAuthStatus",
                "userGongjijinAuthStatus", "userSalaryCardAuthStatus"}) {
            auth.put(step, "0");
        }
    }
}
