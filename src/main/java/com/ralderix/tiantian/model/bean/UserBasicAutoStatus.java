/*
 * Holds a user's nine per-step verification status strings plus a loan type, and carries them
 * between Android components as a Parcelable. The Parcel constructor, reached through CREATOR,
 * reads the ten strings in exactly the order writeToParcel writes them, so the two lists form one
 * wire format that must change together. Getters and setters only read or replace single fields,
 * without checks.
 */
package com.ralderix.tiantian.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 流程完成状态
 */

public class UserBasicAutoStatus implements Parcelable {
    //身份证认证状态
    private String userIdcardAuthStatus;
    //基本信息认证状态
    private String userInfoAuthStatus;
    //运营商认证状态
    private String userMobileAuthStatus;
    //淘宝认证状态
    private String userTaobaoAuthStatus;
    //京东认证状态
    private String userJingdongAuthStatus;
    //信用卡认证状态
    private String userCreditCardAuthStatus;
    //社保认证状态
    private String userShebaoAuthStatus;
    //公积金认证状态
    private String userGongjijinAuthStatus;
    //工资卡认证状态
    private String userSalaryCardAuthStatus;
    //贷款类型
    private String loanType;


    /**
     * Protected and the only constructor, so outside subclasses, instances come from CREATOR
     * unpacking a Parcel. Each readString consumes the next value written, and a null written by
     * writeToParcel comes back as null. If a field were added here but not in writeToParcel, say
     * between the third and fourth reads, every later field would receive its neighbour's value.
     */
    protected UserBasicAutoStatus(Parcel in) {
        userIdcardAuthStatus = in.readString();
        userInfoAuthStatus = in.readString();
        userMobileAuthStatus = in.readString();
        userTaobaoAuthStatus = in.readString();
        userJingdongAuthStatus = in.readString();
        userCreditCardAuthStatus = in.readString();
        userShebaoAuthStatus = in.readString();
        userGongjijinAuthStatus = in.readString();
        userSalaryCardAuthStatus = in.readString();
        loanType = in.readString();
    }

    /**
     * This is the Parcelable entry point Android uses to rebuild objects. createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an array of nulls of the
     * requested size.
     */
    public static final Creator<UserBasicAutoStatus> CREATOR = new Creator<UserBasicAutoStatus>() {
        @Override
        public UserBasicAutoStatus createFromParcel(Parcel in) {
            return new UserBasicAutoStatus(in);
        }

        @Override
        public UserBasicAutoStatus[] newArray(int size) {
            return new UserBasicAutoStatus[size];
        }
    };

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

    public String getLoanType() {
        return loanType;
    }

    public void setLoanType(String loanType) {
        this.loanType = loanType;
    }

    /**
     * Writes the ten fields in the same order the Parcel constructor reads them. Null fields are
     * written as null strings and survive the round trip. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userIdcardAuthStatus);
        dest.writeString(userInfoAuthStatus);
        dest.writeString(userMobileAuthStatus);
        dest.writeString(userTaobaoAuthStatus);
        dest.writeString(userJingdongAuthStatus);
        dest.writeString(userCreditCardAuthStatus);
        dest.writeString(userShebaoAuthStatus);
        dest.writeString(userGongjijinAuthStatus);
        dest.writeString(userSalaryCardAuthStatus);
        dest.writeString(loanType);
    }

    /**
     * Returns 0 because no field is a file descriptor; every field is a String.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
