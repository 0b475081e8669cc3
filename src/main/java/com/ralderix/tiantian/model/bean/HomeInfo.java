/*
 * Holds the data behind a home screen: a verification status for each category, flags that choose
 * which buttons and texts are shown, loan state codes and money amounts. It has no logic, only
 * getters and setters. Unlike the sibling beans it is not Parcelable, so it cannot be put in an
 * Intent or Bundle as it stands. Every value except status is a string code or amount, so callers
 * compare codes with equals on strings such as "1" and "0" rather than with numbers.
 */
package com.ralderix.tiantian.model.bean;

public class HomeInfo {


    /**
     * userIdcardAuthStatus : 1
     * userInfoAuthStatus : 0
     * userMobileAuthStatus : 0
     * userTaobaoAuthStatus : 0
     * userJingdongAuthStatus : 0
     * userCreditCardAuthStatus : 0
     * userShebaoAuthStatus : 0
     * userGongjijinAuthStatus : 0
     * userSalaryCardAuthStatus : 0
     * buttonType : 1
     * button0Status : 1
     * loanTimes : 1
     * loanDemandStatus : 1
     * creditButtonStatus : 1
     * status : 1
     * userSex : 1
     */

    private String userIdcardAuthStatus;
    /**
     * This and the other auth status fields before buttonType share one pattern: a string code per
     * verification kind, which the block above samples as "1" or "0". A field missing from the
     * source stays null, so a null-safe check such as "1".equals(value) avoids a
     * NullPointerException.
     */
    private String userInfoAuthStatus;
    private String userMobileAuthStatus;
    private String userTaobaoAuthStatus;
    private String userJingdongAuthStatus;
    private String userCreditCardAuthStatus;
    private String userShebaoAuthStatus;
    private String userGongjijinAuthStatus;
    private String userSalaryCardAuthStatus;
    private String buttonType;//界面显示模式1、4
    private String button0Status;//是否显示立即提现,1显示 0不显示
    private String loanTimes;//试算提醒显示与隐藏 1显示 1显示每笔借款手续费率View、0隐藏
    private String loanDemandStatus;//可借款次数文本是否显示 0显示 1隐藏
    private String creditButtonStatus;//综合额度提醒是否显示1显示 0不显示
    /**
     * The only primitive field. When never set it reads as 0 rather than null, so an absent value
     * cannot be told apart from a real 0.
     */
    private int status;
    /**
     * realName, userSex and mobile are carried as given, with no masking or formatting in this
     * class.
     */
    private String realName;
    private String userSex;
    private String mobile;
    /**
     * Money fields here are strings as received, so display code shows them verbatim and any sum
     * or comparison needs parsing first.
     */
    private String drawMoney;//可提现金额
    /**
     * A code outside the listed ones reaches callers unchanged, so a branch on this value needs a
     * default case.
     */
    private String loanType;//0、3显示签约按钮，1，显示历史流水按钮，2显示还款中按钮，9显示放款中按钮
    private String money;//首页应还
    /**
     * month and time have no shown format and are returned exactly as set.
     */
    private String month;
    private String time;
    private String overdueStatus;//1 不逾期 ； 2 逾期
    private String creditOverdueStatus;//1 不逾期 ； 2 逾期
    private String creditMoney;
    private String availableMoney;//首页提现界面可用额度
//    0 待授信、授信失败、结清  显示签约按钮
//    1 还款中                    显示历史流水按钮
//    2 逾期                       显示立即还款按钮
//    3 提现失败                确定按钮
//    9 提现审核中 和 放款中         放款中按钮



    public String getDrawMoney() {
        return drawMoney;
    }

    public void setDrawMoney(String drawMoney) {
        this.drawMoney = drawMoney;
    }

    public String getLoanType() {
        return loanType;
    }

    public void setLoanType(String loanType) {
        this.loanType = loanType;
    }

    /**
     * Returns an int, so callers compare it with ==, unlike every other status here, which is a
     * String.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLoanTimes() {
        return loanTimes;
    }

    public void setLoanTimes(String loanTimes) {
        this.loanTimes = loanTimes;
    }

    public String getLoanDemandStatus() {
        return loanDemandStatus;
    }

    public void setLoanDemandStatus(String loanDemandStatus) {
        this.loanDemandStatus = loanDemandStatus;
    }

    public String getCreditButtonStatus() {
        return creditButtonStatus;
    }

    public void setCreditButtonStatus(String creditButtonStatus) {
        this.creditButtonStatus = creditButtonStatus;
    }

    public String getUserIdcardAuthStatus() {
        return userIdcardAuthStatus;
    }

    public void setUserIdcardAuthStatus(String userIdcardAuthStatus) {
        this.userIdcardAuthStatus = userIdcardAuthStatus;
    }

    public String getUserInfoAuthStatus() {
        return userInfoAuthStatus;
    }

    public void setUserInfoAuthStatus(String userInfoAuthStatus) {
        this.userInfoAuthStatus = userInfoAuthStatus;
    }

    public String getUserMobileAuthStatus() {
        return userMobileAuthStatus;
    }

    public void setUserMobileAuthStatus(String userMobileAuthStatus) {
        this.userMobileAuthStatus = userMobileAuthStatus;
    }

    public String getUserTaobaoAuthStatus() {
        return userTaobaoAuthStatus;
    }

    public void setUserTaobaoAuthStatus(String userTaobaoAuthStatus) {
        this.userTaobaoAuthStatus = userTaobaoAuthStatus;
    }

    public String getUserJingdongAuthStatus() {
        return userJingdongAuthStatus;
    }

    public void setUserJingdongAuthStatus(String userJingdongAuthStatus) {
        this.userJingdongAuthStatus = userJingdongAuthStatus;
    }

    public String getUserCreditCardAuthStatus() {
        return userCreditCardAuthStatus;
    }

    public void setUserCreditCardAuthStatus(String userCreditCardAuthStatus) {
        this.userCreditCardAuthStatus = userCreditCardAuthStatus;
    }

    public String getUserShebaoAuthStatus() {
        return userShebaoAuthStatus;
    }

    public void setUserShebaoAuthStatus(String userShebaoAuthStatus) {
        this.userShebaoAuthStatus = userShebaoAuthStatus;
    }

    public String getUserGongjijinAuthStatus() {
        return userGongjijinAuthStatus;
    }

    public void setUserGongjijinAuthStatus(String userGongjijinAuthStatus) {
        this.userGongjijinAuthStatus = userGongjijinAuthStatus;
    }

    public String getUserSalaryCardAuthStatus() {
        return userSalaryCardAuthStatus;
    }

    public void setUserSalaryCardAuthStatus(String userSalaryCardAuthStatus) {
        this.userSalaryCardAuthStatus = userSalaryCardAuthStatus;
    }

    public String getButtonType() {
        return buttonType;
    }

    public void setButtonType(String buttonType) {
        this.buttonType = buttonType;
    }

    public String getButton0Status() {
        return button0Status;
    }

    public void setButton0Status(String button0Status) {
        this.button0Status = button0Status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getOverdueStatus() {
        return overdueStatus;
    }

    public void setOverdueStatus(String overdueStatus) {
        this.overdueStatus = overdueStatus;
    }

    public String getCreditOverdueStatus() {
        return creditOverdueStatus;
    }

    public void setCreditOverdueStatus(String creditOverdueStatus) {
        this.creditOverdueStatus = creditOverdueStatus;
    }

    public String getCreditMoney() {
        return creditMoney;
    }

    public void setCreditMoney(String creditMoney) {
        this.creditMoney = creditMoney;
    }

    public String getAvailableMoney() {
        return availableMoney;
    }

    /**
     * Like every setter in this class, it stores the value without checking, so null or an
     * unexpected code is kept and returned as is.
     */
    public void setAvailableMoney(String availableMoney) {
        this.availableMoney = availableMoney;
    }
}
