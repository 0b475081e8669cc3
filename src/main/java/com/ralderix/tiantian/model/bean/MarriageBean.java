package com.ralderix.tiantian.model.bean;

import android.os.Parcel;

/**
 * 婚姻状况选项: one entry of the dictionary's "marriage" list, a name to show and the sid that is
 * submitted.
 */
public class MarriageBean extends SelectorBean {

    public MarriageBean() {
    }

    protected MarriageBean(Parcel in) {
        super(in);
    }

    /**
     * Parcelable needs this static CREATOR. It rebuilds a MarriageBean, not a bare SelectorBean,
     * from the sid and name in the parcel.
     */
    public static final Creator<MarriageBean> CREATOR = new Creator<MarriageBean>() {
        @Override
        public MarriageBean createFromParcel(Parcel in) {
            return new MarriageBean(in);
        }

        @Override
        public MarriageBean[] newArray(int size) {
            return new MarriageBean[size];
        }
    };
}
