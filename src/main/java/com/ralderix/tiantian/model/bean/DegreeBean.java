package com.ralderix.tiantian.model.bean;

import android.os.Parcel;

/**
 * 学历选项: one entry of the dictionary's "degree" list, a name to show and the sid that is submitted.
 */
public class DegreeBean extends SelectorBean {

    public DegreeBean() {
    }

    protected DegreeBean(Parcel in) {
        super(in);
    }

    /**
     * Parcelable needs this static CREATOR. It rebuilds a DegreeBean, not a bare SelectorBean,
     * from the sid and name in the parcel.
     */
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
}
