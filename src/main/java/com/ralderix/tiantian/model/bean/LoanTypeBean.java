package com.ralderix.tiantian.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 贷款类型选项: one entry of the dictionary's "loanType" list, a name and its sid.
 */
public class LoanTypeBean implements Parcelable {
    private String sid;
    private String name;

    public LoanTypeBean() {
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
    protected LoanTypeBean(Parcel in) {
        sid = in.readString();
        name = in.readString();
    }

    public static final Creator<LoanTypeBean> CREATOR = new Creator<LoanTypeBean>() {
        @Override
        public LoanTypeBean createFromParcel(Parcel in) {
            return new LoanTypeBean(in);
        }

        @Override
        public LoanTypeBean[] newArray(int size) {
            return new LoanTypeBean[size];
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
