package com.ralderix.tiantian.model.bean;

/**
 * 借款页信息 from /api/loan/getUserBankCard: the yearly rate, the monthly repayment day and the
 * user's default bank card. bankCard is null when the user has no card yet.
 */
public class BorrowEntity {
    /**
     * The rate is kept as the string received.
     */
    private String yearRate;//年利率
    private String payDay;//每月还款日
    private DefaultBankCardBean bankCard;

    public String getYearRate() {
        return yearRate;
    }

    public String getPayDay() {
        return payDay;
    }

    /**
     * This is null when the user has no card. Check it before reading any card field.
     */
    public DefaultBankCardBean getBankCard() {
        return bankCard;
    }
}
