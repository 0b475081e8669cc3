package com.ralderix.tiantian.model.bean;

import android.os.Parcel;

/**
 * 工作年限选项: one entry of the dictionary's "workDuration" list, a name to show and the sid that is
 * submitted.
 */
public class WorkDurationBean extends SelectorBean {

    public WorkDurationBean() {
    }

    protected WorkDurationBean(Parcel in) {
        super(in);
    }

    /**
     * Parcelable needs this static CREATOR. It rebuilds a WorkDurationBean, not a bare
     * SelectorBean, from the sid and name in the parcel.
     */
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
}
