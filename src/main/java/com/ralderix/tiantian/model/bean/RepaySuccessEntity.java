/*
 * Holds the result of a successful repayment: the amount plus the settle and overdue statuses, all
 * as strings. It parcels them so the result can be passed between Android components.
 */
package com.ralderix.tiantian.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 还款成功数据
 */

public class RepaySuccessEntity implements Parcelable {
    private String money;
    /**
     * Status values are plain strings here, and no code in this class checks or maps them.
     */
    private String settleStatus;//结清状态
    private String overDueStatus;//逾期状态


    public RepaySuccessEntity() {
    }

    public RepaySuccessEntity(String money, String settleStatus, String overDueStatus) {
        this.money = money;
        this.settleStatus = settleStatus;
        this.overDueStatus = overDueStatus;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getSettleStatus() {
        return settleStatus;
    }

    public void setSettleStatus(String settleStatus) {
        this.settleStatus = settleStatus;
    }

    public String getOverDueStatus() {
        return overDueStatus;
    }

    public void setOverDueStatus(String overDueStatus) {
        this.overDueStatus = overDueStatus;
    }

    /**
     * The field order money, settleStatus, overDueStatus must match writeToParcel. A null string
     * written there is read back as null.
     */
    protected RepaySuccessEntity(Parcel in) {
        money = in.readString();
        settleStatus = in.readString();
        overDueStatus = in.readString();
    }

    /**
     * Android looks up this static CREATOR by name when unparceling. newArray returns an array of
     * nulls of the requested size for the caller to fill.
     */
    public static final Creator<RepaySuccessEntity> CREATOR = new Creator<RepaySuccessEntity>() {
        @Override
        public RepaySuccessEntity createFromParcel(Parcel in) {
            return new RepaySuccessEntity(in);
        }

        @Override
        public RepaySuccessEntity[] newArray(int size) {
            return new RepaySuccessEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(money);
        dest.writeString(settleStatus);
        dest.writeString(overDueStatus);
    }
}
