/*
 * Carries the results of an identity check between Android components: three face capture values,
 * front and back ID card images, and text fields taken from the card, all as strings. The Parcel
 * constructor and writeToParcel walk the eleven fields in one shared order, and CREATOR is what
 * the framework calls to rebuild an instance.
 */
package com.ralderix.tiantian.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class IdentifyInfoImageEntity implements Parcelable {
    /**
     * The five image fields are plain strings. Their content format is set by the code that fills
     * them and is not checked here.
     */
    private String userFaceFirst; // 看着镜头露出头部
    private String userFaceSecond; // 看着镜头露出眼睛
    private String userFaceThird; // 闭上嘴巴发一声啊啊啊
    private String userIdCardFront; // 身份证人像面
    private String userIdCardBack; // 身份证国徽面
    /**
     * The remaining fields are text values that travel with the images. None is parsed, so the ID
     * number and validity period keep whatever format they arrived in.
     */
    private String userRealName; // 用户真实姓名
    private String userIdCardNo; // 用户身份证号码
    private String userNativePlace; // 用户户籍所在地
    private String userNation; // 用户民族
    private String userIdNoEffectiveDates; //用户有效期
    private String userIssuingAuthority; // 用户身份证签发机关

    /**
     * Leaves every field null; such an instance still parcels, writing eleven nulls.
     */
    public IdentifyInfoImageEntity() {
    }

    /**
     * All eleven parameters are Strings in field-declaration order, so a swapped pair compiles and
     * only shows up as wrong data.
     */
    public IdentifyInfoImageEntity(String userFaceFirst, String userFaceSecond, String userFaceThird, String userIdCardFront, String userIdCardBack, String userRealName, String userIdCardNo, String userNativePlace, String userNation, String userIdNoEffectiveDates, String userIssuingAuthority) {
        this.userFaceFirst = userFaceFirst;
        this.userFaceSecond = userFaceSecond;
        this.userFaceThird = userFaceThird;
        this.userIdCardFront = userIdCardFront;
        this.userIdCardBack = userIdCardBack;
        this.userRealName = userRealName;
        this.userIdCardNo = userIdCardNo;
        this.userNativePlace = userNativePlace;
        this.userNation = userNation;
        this.userIdNoEffectiveDates = userIdNoEffectiveDates;
        this.userIssuingAuthority = userIssuingAuthority;
    }

    /**
     * Reads in the order writeToParcel writes. If the userRealName read were dropped, the sixth
     * value written, the name, would land in userIdCardNo, and each later field would shift the
     * same way.
     */
    protected IdentifyInfoImageEntity(Parcel in) {
        this.userFaceFirst = in.readString();
        this.userFaceSecond = in.readString();
        this.userFaceThird = in.readString();
        this.userIdCardFront = in.readString();
        this.userIdCardBack = in.readString();
        this.userRealName = in.readString();
        this.userIdCardNo = in.readString();
        this.userNativePlace = in.readString();
        this.userNation = in.readString();
        this.userIdNoEffectiveDates = in.readString();
        this.userIssuingAuthority = in.readString();
    }

    /**
     * Returns 0 as no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each of the eleven fields once. The flags argument is unused because nothing nested
     * is written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userFaceFirst);
        dest.writeString(this.userFaceSecond);
        dest.writeString(this.userFaceThird);
        dest.writeString(this.userIdCardFront);
        dest.writeString(this.userIdCardBack);
        dest.writeString(this.userRealName);
        dest.writeString(this.userIdCardNo);
        dest.writeString(this.userNativePlace);
        dest.writeString(this.userNation);
        dest.writeString(this.userIdNoEffectiveDates);
        dest.writeString(this.userIssuingAuthority);
    }

    public String getUserFaceFirst() {
        return userFaceFirst;
    }

    public void setUserFaceFirst(String userFaceFirst) {
        this.userFaceFirst = userFaceFirst;
    }

    public String getUserFaceSecond() {
        return userFaceSecond;
    }

    public void setUserFaceSecond(String userFaceSecond) {
        this.userFaceSecond = userFaceSecond;
    }

    public String getUserFaceThird() {
        return userFaceThird;
    }

    public void setUserFaceThird(String userFaceThird) {
        this.userFaceThird = userFaceThird;
    }

    public String getUserIdCardFront() {
        return userIdCardFront;
    }

    public void setUserIdCardFront(String userIdCardFront) {
        this.userIdCardFront = userIdCardFront;
    }

    public String getUserIdCardBack() {
        return userIdCardBack;
    }

    public void setUserIdCardBack(String userIdCardBack) {
        this.userIdCardBack = userIdCardBack;
    }

    public String getUserRealName() {
        return userRealName;
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    public String getUserIdCardNo() {
        return userIdCardNo;
    }

    public void setUserIdCardNo(String userIdCardNo) {
        this.userIdCardNo = userIdCardNo;
    }

    public String getUserNativePlace() {
        return userNativePlace;
    }

    public void setUserNativePlace(String userNativePlace) {
        this.userNativePlace = userNativePlace;
    }

    public String getUserNation() {
        return userNation;
    }

    public void setUserNation(String userNation) {
        this.userNation = userNation;
    }

    public String getUserIdNoEffectiveDates() {
        return userIdNoEffectiveDates;
    }

    public void setUserIdNoEffectiveDates(String userIdNoEffectiveDates) {
        this.userIdNoEffectiveDates = userIdNoEffectiveDates;
    }

    public String getUserIssuingAuthority() {
        return userIssuingAuthority;
    }

    public void setUserIssuingAuthority(String userIssuingAuthority) {
        this.userIssuingAuthority = userIssuingAuthority;
    }

    /**
     * Must stay public, static and named CREATOR for the framework to find it.
     */
    public static final Creator<IdentifyInfoImageEntity> CREATOR = new Creator<IdentifyInfoImageEntity>() {
        @Override
        public IdentifyInfoImageEntity createFromParcel(Parcel source) {
            return new IdentifyInfoImageEntity(source);
        }

        @Override
        public IdentifyInfoImageEntity[] newArray(int size) {
            return new IdentifyInfoImageEntity[size];
        }
    };
}
