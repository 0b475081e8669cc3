/*
 * Describes one past borrowing record, with order id, amount, time and settlement status all held
 * as strings, and makes it Parcelable. writeToParcel and the protected Parcel constructor move the
 * four strings in one fixed order. CREATOR rebuilds instances on the receiving side.
 */
package com.ralderix.tiantian.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BorrowHistoryEntity implements Parcelable {

    private String orderId;
    /**
     * Amount and time are kept as free text; nothing here parses or validates them.
     */
    private String money;
    private String time;
    /**
     * Kept as raw text; this class gives no particular status value any meaning.
     */
    private String settleStatus;

    public BorrowHistoryEntity() {
    }

    public BorrowHistoryEntity(String orderId, String money, String time, String settleStatus) {
        this.orderId = orderId;
        this.money = money;
        this.time = time;
        this.settleStatus = settleStatus;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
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

    public String getSettleStatus() {
        return settleStatus;
    }

    public void setSettleStatus(String settleStatus) {
        this.settleStatus = settleStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeString(this.money);
        dest.writeString(this.time);
        dest.writeString(this.settleStatus);
    }

    /**
     * Reads the four strings in write order (orderId, money, time, settleStatus); a new field has
     * to go at the same position in both methods.
     */
    protected BorrowHistoryEntity(Parcel in) {
        this.orderId = in.readString();
        this.money = in.readString();
        this.time = in.readString();
        this.settleStatus = in.readString();
    }

    public static final Creator<BorrowHistoryEntity> CREATOR = new Creator<BorrowHistoryEntity>() {
        @Override
        public BorrowHistoryEntity createFromParcel(Parcel source) {
            return new BorrowHistoryEntity(source);
        }

        @Override
        public BorrowHistoryEntity[] newArray(int size) {
            return new BorrowHistoryEntity[size];
        }
    };
}
