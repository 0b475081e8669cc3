package com.ralderix.tiantian.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 工作年限选项: one entry of the dictionary's "workDuration" list, a name to show and the sid that is
 * submitted.
 */
public class WorkDurationBean implements Parcelable {
    private String sid;
    private String name;

    public WorkDurationBean() {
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
    protected WorkDurationBean(Parcel in) {
        sid = in.readString();
        name = in.readString();
    }

    public static final Creator<WorkDurationBean> CREATOR = new Creator<WorkDurationBean>() {
        @Override
        public WorkDurationBean createFromParcel(Parcel in) {
            return new WorkDurationBean(in);
        }

        @Override
        public WorkDurationBean[] newArray(int size) {
            return new WorkDurationBean[size];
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
