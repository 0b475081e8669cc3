/*
 * Pairs an infoCode string with an info string and makes the pair Parcelable, so it can travel in
 * an Intent or Bundle. Values are written and read by position, infoCode first, so the Parcel
 * constructor and writeToParcel depend on each other's order.
 */
package com.ralderix.tiantian.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OpenAccountStatusEntity implements Parcelable {
    private String infoCode;
    private String info;

    public OpenAccountStatusEntity() {
    }

    public OpenAccountStatusEntity(String infoCode, String info) {
        this.infoCode = infoCode;
        this.info = info;
    }

    /**
     * Parcel's string methods accept null, so a null field is written and read back as null here
     * without special handling.
     */
    protected OpenAccountStatusEntity(Parcel in) {
        infoCode = in.readString();
        info = in.readString();
    }

    public static final Creator<OpenAccountStatusEntity> CREATOR = new Creator<OpenAccountStatusEntity>() {
        @Override
        public OpenAccountStatusEntity createFromParcel(Parcel in) {
            return new OpenAccountStatusEntity(in);
        }

        @Override
        public OpenAccountStatusEntity[] newArray(int size) {
            return new OpenAccountStatusEntity[size];
        }
    };

    /**
     * Returns 0 because the object carries only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(infoCode);
        dest.writeString(info);
    }

    public String getInfoCode() {
        return infoCode;
    }

    public void setInfoCode(String infoCode) {
        this.infoCode = infoCode;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

}
