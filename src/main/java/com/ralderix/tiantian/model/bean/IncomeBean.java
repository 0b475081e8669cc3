package com.ralderix.tiantian.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收入选项: one entry of the dictionary's "income" list, a name to show and the sid that is submitted.
 */
public class IncomeBean implements Parcelable {
    private String sid;
    private String name;

    public IncomeBean() {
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
    protected IncomeBean(Parcel in) {
        sid = in.readString();
        name = in.readString();
    }

    public static final Creator<IncomeBean> CREATOR = new Creator<IncomeBean>() {
        @Override
        public IncomeBean createFromParcel(Parcel in) {
            return new IncomeBean(in);
        }

        @Override
        public IncomeBean[] newArray(int size) {
            return new IncomeBean[size];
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
