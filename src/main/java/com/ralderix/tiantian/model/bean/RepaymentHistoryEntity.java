/*
 * Describes one past repayment: its amount and time, the period range it covered, an overdue flag
 * and the account. It also breaks the amount into principal, interest, overdue money, liquidated
 * damages and a service fee. Every value is a string, and the class carries them unchanged through
 * a thirteen-argument constructor, through setters, or through an Android Parcel. Writing and
 * reading the Parcel walk the same thirteen fields in one fixed order.
 */
package com.ralderix.tiantian.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 还款历史元素
 */

public class RepaymentHistoryEntity implements Parcelable {
    private String id;
    private String money;
    private String time;
    private String repayPeriodType;//类型
    /**
     * Start and end periods are kept as text. A range such as "3" to "5" is not checked here for
     * order, so nothing stops start from being above end.
     */
    private String startPeriod;//起始期数
    private String endPeriod;//结束期数
    private String overDueStatus;//是否逾期
    private String account;//账户
    /**
     * The breakdown fields are never summed or compared against money in this class. Nothing here
     * checks that principal, interest and the charges add up to the total.
     */
    private String principal;//本金
    private String interest;//利息
    private String overDueMoney;//逾期金额
    private String liquidatedDamages;//违约金
    private String collectionServiceMoney;//服务费

    public RepaymentHistoryEntity() {
    }

    /**
     * Every argument is a positional String, so the compiler cannot catch two swapped neighbours
     * such as startPeriod and endPeriod. Keep call sites in this exact order.
     */
    public RepaymentHistoryEntity(String id, String money, String time, String repayPeriodType, String startPeriod, String endPeriod, String overDueStatus, String account, String principal, String interest, String overDueMoney, String liquidatedDamages, String collectionServiceMoney) {
        this.id = id;
        this.money = money;
        this.time = time;
        this.repayPeriodType = repayPeriodType;
        this.startPeriod = startPeriod;
        this.endPeriod = endPeriod;
        this.overDueStatus = overDueStatus;
        this.account = account;
        this.principal = principal;
        this.interest = interest;
        this.overDueMoney = overDueMoney;
        this.liquidatedDamages = liquidatedDamages;
        this.collectionServiceMoney = collectionServiceMoney;
    }

    /**
     * Reads thirteen strings in the order writeToParcel wrote them. Because all are strings, a
     * mismatch raises no error and only shifts values. Adding a read here without the matching
     * write moves every later value one slot, so for example the account text would land in
     * principal.
     */
    protected RepaymentHistoryEntity(Parcel in) {
        id = in.readString();
        money = in.readString();
        time = in.readString();
        repayPeriodType = in.readString();
        startPeriod = in.readString();
        endPeriod = in.readString();
        overDueStatus = in.readString();
        account = in.readString();
        principal = in.readString();
        interest = in.readString();
        overDueMoney = in.readString();
        liquidatedDamages = in.readString();
        collectionServiceMoney = in.readString();
    }

    public static final Creator<RepaymentHistoryEntity> CREATOR = new Creator<RepaymentHistoryEntity>() {
        @Override
        public RepaymentHistoryEntity createFromParcel(Parcel in) {
            return new RepaymentHistoryEntity(in);
        }

        @Override
        public RepaymentHistoryEntity[] newArray(int size) {
            return new RepaymentHistoryEntity[size];
        }
    };

    /**
     * Any new field must be appended here and read at the same position in the Parcel constructor.
     * Otherwise every value after it is misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(money);
        dest.writeString(time);
        dest.writeString(repayPeriodType);
        dest.writeString(startPeriod);
        dest.writeString(endPeriod);
        dest.writeString(overDueStatus);
        dest.writeString(account);
        dest.writeString(principal);
        dest.writeString(interest);
        dest.writeString(overDueMoney);
        dest.writeString(liquidatedDamages);
        dest.writeString(collectionServiceMoney);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRepayPeriodType() {
        return repayPeriodType;
    }

    public void setRepayPeriodType(String repayPeriodType) {
        this.repayPeriodType = repayPeriodType;
    }

    public String getStartPeriod() {
        return startPeriod;
    }

    public void setStartPeriod(String startPeriod) {
        this.startPeriod = startPeriod;
    }

    public String getEndPeriod() {
        return endPeriod;
    }

    public void setEndPeriod(String endPeriod) {
        this.endPeriod = endPeriod;
    }

    public String getOverDueStatus() {
        return overDueStatus;
    }

    public void setOverDueStatus(String overDueStatus) {
        this.overDueStatus = overDueStatus;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPrincipal() {
        return principal;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getOverDueMoney() {
        return overDueMoney;
    }

    public void setOverDueMoney(String overDueMoney) {
        this.overDueMoney = overDueMoney;
    }

    public String getLiquidatedDamages() {
        return liquidatedDamages;
    }

    public void setLiquidatedDamages(String liquidatedDamages) {
        this.liquidatedDamages = liquidatedDamages;
    }

    public String getCollectionServiceMoney() {
        return collectionServiceMoney;
    }

    public void setCollectionServiceMoney(String collectionServiceMoney) {
        this.collectionServiceMoney = collectionServiceMoney;
    }

    /**
     * Returns zero because the Parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
