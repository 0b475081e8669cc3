package com.ralderix.tiantian.model.bean;

/**
 * 借款申请成功 data from /api/loan/submitOrder: the amount, when it was applied for and the card
 * the money goes to. All values are kept as the strings received.
 */
public class BorrowSuccessentity {
    /**
     * Every field stays as the string received. Nothing here parses amounts or times.
     */
    private String orderMoney;//借款金额
    private String orderTime;//申请时间
    private String bankName;
    /**
     * The card number is kept as received.
     */
    private String bankCardNum;

    public String getOrderMoney() {
        return orderMoney;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankCardNum() {
        return bankCardNum;
    }
}
