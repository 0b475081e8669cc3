/*
 * Holds two address strings and makes them passable between Android components through Parcelable.
 * The Parcel constructor and writeToParcel mirror each other field for field, and CREATOR rebuilds
 * instances from a parcel.
 */
package com.ralderix.tiantian.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AmapLocationBean implements Parcelable {

    private String address;
    private String defaultAddress;

    public AmapLocationBean() {
    }

    public AmapLocationBean(String address, String defaultAddress) {
        this.address = address;
        this.defaultAddress = defaultAddress;
    }

    /**
     * Reads address first, then defaultAddress, matching the write order in writeToParcel; null
     * strings survive the round trip as null.
     */
    protected AmapLocationBean(Parcel in) {
        address = in.readString();
        defaultAddress = in.readString();
    }

    public static final Creator<AmapLocationBean> CREATOR = new Creator<AmapLocationBean>() {
        @Override
        public AmapLocationBean createFromParcel(Parcel in) {
            return new AmapLocationBean(in);
        }

        @Override
        public AmapLocationBean[] newArray(int size) {
            return new AmapLocationBean[size];
        }
    };

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDefaultAddress() {
        return defaultAddress;
    }

    public void setDefaultAddress(String defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(defaultAddress);
    }
}
