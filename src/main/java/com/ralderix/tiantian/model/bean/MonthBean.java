package com.ralderix.tiantian.model.bean;

import android.os.Parcel;

/**
 * 借款月数选项: one entry of the dictionary's "month" list, a name and its sid.
 */
public class MonthBean extends SelectorBean {

    public MonthBean() {
    }

    protected MonthBean(Parcel in) {
        super(in);
    }

    /**
     * Parcelable needs this static CREATOR. It rebuilds a MonthBean, not a bare SelectorBean, from
     * the sid and name in the parcel.
     */
    public static final Creator<MonthBean> CREATOR = new Creator<MonthBean>() {
        @Override
        public MonthBean createFromParcel(Parcel in) {
            return new MonthBean(in);
        }

        @Override
        public MonthBean[] newArray(int size) {
            return new MonthBean[size];
        }
    };
}
