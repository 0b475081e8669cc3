package com.ralderix.tiantian.model.bean;

import java.util.List;

/**
 * 还款计划 from /api/loan/getInterestAndOrderPlan; its "repayPlan" list holds one entry per month.
 */
public class RepayPlanEntity {
    /**
     * The months are in the order received. This is null when the reply has no "repayPlan".
     */
    private List<RepayPlanBean> repayPlan;

    public List<RepayPlanBean> getRepayPlan() {
        return repayPlan;
    }

    /**
     * One month of the plan: the amount due, split into principal and interest. Amounts are kept as
     * the strings received.
     */
    public static class RepayPlanBean {
        /**
         * Every amount stays as the string received. Nothing here adds or checks them.
         */
        private String total;
        private String principal;
        private String interest;
        /**
         * Identifies the month of the plan this entry is for, as received.
         */
        private String month;

        public String getTotal() {
            return total;
        }

        public String getPrincipal() {
            return principal;
        }

        public String getInterest() {
            return interest;
        }

        public String getMonth() {
            return month;
        }
    }
}
