/*
 * Holds two strings, token and loanDemandStatus, behind getters and setters, and is Parcelable so
 * Android can pass it between components. writeToParcel writes the two strings in a fixed order.
 * The Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.ralderix.tiantian.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginEntity implements Parcelable {
    private String token;
    private String loanDemandStatus;

    public LoginEntity() {
    }

    public LoginEntity(String token, String loanDemandStatus) {
        this.token = token;
        this.loanDemandStatus = loanDemandStatus;
    }

    /**
     * Reads the fields in the order writeToParcel wrote them. Both fields are Strings, so swapping
     * the two reads would silently exchange the values instead of failing.
     */
    protected LoginEntity(Parcel in) {
        token = in.readString();
        loanDemandStatus = in.readString();
    }

    public static final Creator<LoginEntity> CREATOR = new Creator<LoginEntity>() {
        @Override
        public LoginEntity createFromParcel(Parcel in) {
            return new LoginEntity(in);
        }

        @Override
        public LoginEntity[] newArray(int size) {
            return new LoginEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        dest.writeString(loanDemandStatus);
    }

    public String getLoanDemandStatus() {
        return loanDemandStatus;
    }

    public void setLoanDemandStatus(String loanDemandStatus) {
        this.loanDemandStatus = loanDemandStatus;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
