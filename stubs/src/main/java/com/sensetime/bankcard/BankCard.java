// Stand-in for the SenseTime bank-card SDK (a device): the number and bank recognized on a bank card.
package com.sensetime.bankcard;

import android.os.Parcel;
import android.os.Parcelable;

public class BankCard implements Parcelable {

    private final String number;
    private final String bankName;

    BankCard(String number, String bankName) {
        this.number = number;
        this.bankName = bankName;
    }

    public String getNumber() {
        return number;
    }

    public String getBankName() {
        return bankName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(number);
        dest.writeString(bankName);
    }

    public static final Creator<BankCard> CREATOR = new Creator<BankCard>() {
        @Override
        public BankCard createFromParcel(Parcel in) {
            return new BankCard(in.readString(), in.readString());
        }

        @Override
        public BankCard[] newArray(int size) {
            return new BankCard[size];
        }
    };
}
