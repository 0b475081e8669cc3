package com.ralderix.tiantian.model.bean;

/**
 * One of the user's bank cards, as listed under "bankCardList" by /api/loan/getUserBankCardList
 * and offered in the repayment bank picker.
 */
public class BankCardList extends DefaultBankCardBean {
}
