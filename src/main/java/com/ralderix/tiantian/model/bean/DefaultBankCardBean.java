/*
 * Holds three string values for a bank card and implements Parcelable, which lets
 * CurrentPlanEntity embed it with writeParcelable and read it back with readParcelable.
 */
package com.ralderix.tiantian.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DefaultBankCardBean implements Parcelable {

    private String bankCardId;
    private String bankName;
    private String bankCardNum;

    /**
     * Leaves all three fields null; they parcel and unparcel as null.
     */
    public DefaultBankCardBean() {
    }

    public DefaultBankCardBean(String bankCardId, String bankName, String bankCardNum) {
        this.bankCardId = bankCardId;
        this.bankName = bankName;
        this.bankCardNum = bankCardNum;
    }

    public String getBankCardId() {
        return bankCardId;
    }

    public void setBankCardId(String bankCardId) {
        this.bankCardId = bankCardId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCardNum() {
        return bankCardNum;
    }

    public void setBankCardNum(String bankCardNum) {
        this.bankCardNum = bankCardNum;
    }

    /**
     * Reads the three strings in the same order writeToParcel writes them. Changing one side
     * without the other swaps values between fields.
     */
    protected DefaultBankCardBean(Parcel in) {
        this.bankCardId = in.readString();
        this.bankName = in.readString();
        this.bankCardNum = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bankCardId);
        dest.writeString(this.bankName);
        dest.writeString(this.bankCardNum);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Found by name when a parcel holding this type is read, including when the card sits inside a
     * CurrentPlanEntity.
     */
    public static final Creator<DefaultBankCardBean> CREATOR = new Creator<DefaultBankCardBean>() {
        @Override
        public DefaultBankCardBean createFromParcel(Parcel source) {
            return new DefaultBankCardBean(source);
        }

        @Override
        public DefaultBankCardBean[] newArray(int size) {
            return new DefaultBankCardBean[size];
        }
    };
}
