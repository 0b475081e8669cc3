package com.ralderix.tiantian.model.bean;

import android.os.Parcel;

/**
 * 居住时长选项: one entry of the dictionary's "duration" list, a name to show and the sid that is
 * submitted.
 */
public class DurationBean extends SelectorBean {

    public DurationBean() {
    }

    protected DurationBean(Parcel in) {
        super(in);
    }

    /**
     * Parcelable needs this static CREATOR. It rebuilds a DurationBean, not a bare SelectorBean,
     * from the sid and name in the parcel.
     */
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
}
