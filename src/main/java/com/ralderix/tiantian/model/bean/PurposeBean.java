package com.ralderix.tiantian.model.bean;

import android.os.Parcel;

/**
 * 借款用途选项: one entry of the dictionary's "purpose" list, a name and its sid.
 */
public class PurposeBean extends SelectorBean {

    public PurposeBean() {
    }

    protected PurposeBean(Parcel in) {
        super(in);
    }

    /**
     * Parcelable needs this static CREATOR. It rebuilds a PurposeBean, not a bare SelectorBean,
     * from the sid and name in the parcel.
     */
    public static final Creator<PurposeBean> CREATOR = new Creator<PurposeBean>() {
        @Override
        public PurposeBean createFromParcel(Parcel in) {
            return new PurposeBean(in);
        }

        @Override
        public PurposeBean[] newArray(int size) {
            return new PurposeBean[size];
        }
    };
}
