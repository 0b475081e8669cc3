package com.ralderix.tiantian.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 居住时长选项: one entry of the dictionary's "duration" list, a name to show and the sid that is
 * submitted.
 */
public class DurationBean implements Parcelable {
    private String sid;
    private String name;

    public DurationBean() {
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
    protected DurationBean(Parcel in) {
        sid = in.readString();
        name = in.readString();
    }

    public static final Creator<DurationBean> CREATOR = new Creator<DurationBean>() {
        @Override
        public DurationBean createFromParcel(Parcel in) {
            return new DurationBean(in);
        }

        @Override
        public DurationBean[] newArray(int size) {
            return new DurationBean[size];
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
