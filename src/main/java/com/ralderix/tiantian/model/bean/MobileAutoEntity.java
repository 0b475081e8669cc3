/*
 * Carries three strings, fields, smsNoSend and reqSmsDes, as a Parcelable, with a plain getter and
 * setter for each. Parcel stores values by position, so the Parcel constructor and writeToParcel
 * must use the same field order. CREATOR is what the platform calls to rebuild an instance from a
 * Parcel or to allocate a typed array.
 */
package com.ralderix.tiantian.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MobileAutoEntity implements Parcelable {
    private String fields;
    private String smsNoSend;
    private String reqSmsDes;

    public MobileAutoEntity() {
    }

    public MobileAutoEntity(String fields, String smsNoSend, String reqSmsDes) {
        this.fields = fields;
        this.smsNoSend = smsNoSend;
        this.reqSmsDes = reqSmsDes;
    }

    /**
     * Reads in the order fields, smsNoSend, reqSmsDes, matching writeToParcel. Any new field must
     * be appended at the same position in both methods, or every later value would land in the
     * wrong field.
     */
    protected MobileAutoEntity(Parcel in) {
        fields = in.readString();
        smsNoSend = in.readString();
        reqSmsDes = in.readString();
    }

    public static final Creator<MobileAutoEntity> CREATOR = new Creator<MobileAutoEntity>() {
        @Override
        public MobileAutoEntity createFromParcel(Parcel in) {
            return new MobileAutoEntity(in);
        }

        @Override
        public MobileAutoEntity[] newArray(int size) {
            return new MobileAutoEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fields);
        dest.writeString(smsNoSend);
        dest.writeString(reqSmsDes);
    }

    public String getFields() {
        return fields;
    }

    public void setFields(String fields) {
        this.fields = fields;
    }

    public String getSmsNoSend() {
        return smsNoSend;
    }

    public void setSmsNoSend(String smsNoSend) {
        this.smsNoSend = smsNoSend;
    }

    public String getReqSmsDes() {
        return reqSmsDes;
    }

    public void setReqSmsDes(String reqSmsDes) {
        this.reqSmsDes = reqSmsDes;
    }
}
