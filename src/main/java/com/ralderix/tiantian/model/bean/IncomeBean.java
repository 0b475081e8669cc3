package com.ralderix.tiantian.model.bean;

import android.os.Parcel;

/**
 * 收入选项: one entry of the dictionary's "income" list, a name to show and the sid that is submitted.
 */
public class IncomeBean extends SelectorBean {

    public IncomeBean() {
    }

    protected IncomeBean(Parcel in) {
        super(in);
    }

    /**
     * Parcelable needs this static CREATOR. It rebuilds an IncomeBean, not a bare SelectorBean,
     * from the sid and name in the parcel.
     */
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
}
