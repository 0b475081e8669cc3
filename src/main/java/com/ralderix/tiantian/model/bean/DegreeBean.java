package com.ralderix.tiantian.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 学历选项: one entry of the dictionary's "degree" list, a name to show and the sid that is submitted.
 */
public class DegreeBean implements Parcelable {
    private String sid;
    private String name;

    public DegreeBean() {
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
    protected DegreeBean(Parcel in) {
        sid = in.readString();
        name = in.readString();
    }

    public static final Creator<DegreeBean> CREATOR = new Creator<DegreeBean>() {
        @Override
        public DegreeBean createFromParcel(Parcel in) {
            return new DegreeBean(in);
        }

        @Override
        public DegreeBean[] newArray(int size) {
            return new DegreeBean[size];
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
