package com.ralderix.tiantian.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 单位类型（行业）选项: one entry of the dictionary's "companyType" list, a name to show and the sid that is
 * submitted.
 */
public class CompanyTypeBean implements Parcelable {
    private String sid;
    private String name;

    public CompanyTypeBean() {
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
    protected CompanyTypeBean(Parcel in) {
        sid = in.readString();
        name = in.readString();
    }

    public static final Creator<CompanyTypeBean> CREATOR = new Creator<CompanyTypeBean>() {
        @Override
        public CompanyTypeBean createFromParcel(Parcel in) {
            return new CompanyTypeBean(in);
        }

        @Override
        public CompanyTypeBean[] newArray(int size) {
            return new CompanyTypeBean[size];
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
