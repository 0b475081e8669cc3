package com.ralderix.tiantian.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 婚姻状况选项: one entry of the dictionary's "marriage" list, a name to show and the sid that is
 * submitted.
 */
public class MarriageBean implements Parcelable {
    private String sid;
    private String name;

    public MarriageBean() {
    }

    public String getSid() {
        return sid;
    }

    public String getName() {
        return name;
    }

    /**
     * Reads sid before name, matching writeToParcel.
     */
    protected MarriageBean(Parcel in) {
        sid = in.readString();
        name = in.readString();
    }

    public static final Creator<MarriageBean> CREATOR = new Creator<MarriageBean>() {
        @Override
        public MarriageBean createFromParcel(Parcel in) {
            return new MarriageBean(in);
        }

        @Override
        public MarriageBean[] newArray(int size) {
            return new MarriageBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sid);
        dest.writeString(name);
    }
}
