package com.ralderix.tiantian.model.bean;

import android.os.Parcel;

/**
 * 贷款类型选项: one entry of the dictionary's "loanType" list, a name and its sid.
 */
public class LoanTypeBean extends SelectorBean {

    public LoanTypeBean() {
    }

    protected LoanTypeBean(Parcel in) {
        super(in);
    }

    /**
     * Parcelable needs this static CREATOR. It rebuilds a LoanTypeBean, not a bare SelectorBean,
     * from the sid and name in the parcel.
     */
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
}
