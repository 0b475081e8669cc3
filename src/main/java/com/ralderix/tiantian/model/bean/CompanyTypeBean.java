package com.ralderix.tiantian.model.bean;

import android.os.Parcel;

/**
 * 单位类型（行业）选项: one entry of the dictionary's "companyType" list, a name to show and the sid that is
 * submitted.
 */
public class CompanyTypeBean extends SelectorBean {

    public CompanyTypeBean() {
    }

    protected CompanyTypeBean(Parcel in) {
        super(in);
    }

    /**
     * Parcelable needs this static CREATOR. It rebuilds a CompanyTypeBean, not a bare
     * SelectorBean, from the sid and name in the parcel.
     */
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
}
