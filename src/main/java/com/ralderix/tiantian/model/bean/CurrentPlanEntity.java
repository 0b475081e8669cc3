/*
 * Holds one plan record made of fifteen string fields and one nested DefaultBankCardBean, and
 * implements Parcelable so a record can be passed between Android components. Values come in
 * through either constructor or the setters and go out through the getters, and no method checks
 * or converts them. writeToParcel flattens the fields in one fixed order, the protected Parcel
 * constructor reads them back in that same order, and the static CREATOR is what Android calls to
 * rebuild an instance, so those three pieces must be changed together.
 */
package com.ralderix.tiantian.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CurrentPlanEntity implements Parcelable {

    /**
     * Amounts, counts, times and status codes are all kept as strings, so any arithmetic or
     * comparison needs parsing by the caller, and a null or non-numeric value reaches that caller
     * unchanged.
     */
    private String orderPlanId;
    private String repayStatus;
    private String month;
    private String period;
    private String money;
    private String principal;
    private String interest;
    private String needRepayTime;
    private String repayTime;
    private String overDueStatus;
    private String overDueDays;
    private String overDueMoney;
    private String orderId;
    private String liquidatedDamages;
    /**
     * The only non-string field. It may be null, because writeParcelable records a null marker and
     * readParcelable then returns null.
     */
    private DefaultBankCardBean defaultBankCard;
    private String collectionServiceMoney;

    /**
     * Leaves every field null until setters run. Parcelling such an instance writes null strings,
     * which read back as null.
     */
    public CurrentPlanEntity() {
    }

    /**
     * Fifteen of the sixteen parameters are Strings given in field-declaration order, so swapping
     * two of them still compiles and only shows up as wrong values.
     */
    public CurrentPlanEntity(String orderPlanId, String repayStatus, String month, String period, String money, String principal, String interest, String needRepayTime, String repayTime, String overDueStatus, String overDueDays, String overDueMoney, String orderId, String liquidatedDamages, DefaultBankCardBean defaultBankCard, String collectionServiceMoney) {
        this.orderPlanId = orderPlanId;
        this.repayStatus = repayStatus;
        this.month = month;
        this.period = period;
        this.money = money;
        this.principal = principal;
        this.interest = interest;
        this.needRepayTime = needRepayTime;
        this.repayTime = repayTime;
        this.overDueStatus = overDueStatus;
        this.overDueDays = overDueDays;
        this.overDueMoney = overDueMoney;
        this.orderId = orderId;
        this.liquidatedDamages = liquidatedDamages;
        this.defaultBankCard = defaultBankCard;
        this.collectionServiceMoney = collectionServiceMoney;
    }

    public String getOrderPlanId() {
        return orderPlanId;
    }

    public void setOrderPlanId(String orderPlanId) {
        this.orderPlanId = orderPlanId;
    }

    public String getRepayStatus() {
        return repayStatus;
    }

    public void setRepayStatus(String repayStatus) {
        this.repayStatus = repayStatus;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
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

    public String getNeedRepayTime() {
        return needRepayTime;
    }

    public void setNeedRepayTime(String needRepayTime) {
        this.needRepayTime = needRepayTime;
    }

    public String getRepayTime() {
        return repayTime;
    }

    public void setRepayTime(String repayTime) {
        this.repayTime = repayTime;
    }

    public String getOverDueStatus() {
        return overDueStatus;
    }

    public void setOverDueStatus(String overDueStatus) {
        this.overDueStatus = overDueStatus;
    }

    public String getOverDueDays() {
        return overDueDays;
    }

    public void setOverDueDays(String overDueDays) {
        this.overDueDays = overDueDays;
    }

    public String getOverDueMoney() {
        return overDueMoney;
    }

    public void setOverDueMoney(String overDueMoney) {
        this.overDueMoney = overDueMoney;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getLiquidatedDamages() {
        return liquidatedDamages;
    }

    public void setLiquidatedDamages(String liquidatedDamages) {
        this.liquidatedDamages = liquidatedDamages;
    }

    public DefaultBankCardBean getDefaultBankCard() {
        return defaultBankCard;
    }

    public void setDefaultBankCard(DefaultBankCardBean defaultBankCard) {
        this.defaultBankCard = defaultBankCard;
    }

    public String getCollectionServiceMoney() {
        return collectionServiceMoney;
    }

    public void setCollectionServiceMoney(String collectionServiceMoney) {
        this.collectionServiceMoney = collectionServiceMoney;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each field once in declaration order. Adding, removing or reordering a write without
     * the same change in the Parcel constructor shifts every later read onto the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderPlanId);
        dest.writeString(this.repayStatus);
        dest.writeString(this.month);
        dest.writeString(this.period);
        dest.writeString(this.money);
        dest.writeString(this.principal);
        dest.writeString(this.interest);
        dest.writeString(this.needRepayTime);
        dest.writeString(this.repayTime);
        dest.writeString(this.overDueStatus);
        dest.writeString(this.overDueDays);
        dest.writeString(this.overDueMoney);
        dest.writeString(this.orderId);
        dest.writeString(this.liquidatedDamages);
        // The nested card is written with its class name and its own data, and the outer flags are
        // passed on unchanged.
        dest.writeParcelable(this.defaultBankCard, flags);
        dest.writeString(this.collectionServiceMoney);
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them. For example, the fifteenth read
     * is the card, so collectionServiceMoney must stay the sixteenth read.
     */
    protected CurrentPlanEntity(Parcel in) {
        this.orderPlanId = in.readString();
        this.repayStatus = in.readString();
        this.month = in.readString();
        this.period = in.readString();
        this.money = in.readString();
        this.principal = in.readString();
        this.interest = in.readString();
        this.needRepayTime = in.readString();
        this.repayTime = in.readString();
        this.overDueStatus = in.readString();
        this.overDueDays = in.readString();
        this.overDueMoney = in.readString();
        this.orderId = in.readString();
        this.liquidatedDamages = in.readString();
        // Passing the card class's loader lets the framework find DefaultBankCardBean.CREATOR; a
        // card written as null comes back as null.
        this.defaultBankCard = in.readParcelable(DefaultBankCardBean.class.getClassLoader());
        this.collectionServiceMoney = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparcelling, so it must
     * keep that name and those modifiers.
     */
    public static final Creator<CurrentPlanEntity> CREATOR = new Creator<CurrentPlanEntity>() {
        @Override
        public CurrentPlanEntity createFromParcel(Parcel source) {
            return new CurrentPlanEntity(source);
        }

        @Override
        public CurrentPlanEntity[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null; the framework uses
            // it for arrays of this type.
            return new CurrentPlanEntity[size];
        }
    };
}
