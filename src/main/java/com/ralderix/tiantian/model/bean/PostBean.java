package com.ralderix.tiantian.model.bean;

import android.os.Parcel;

/**
 * 职位选项: one entry of the dictionary's "post" list, a name to show and the sid that is submitted.
 */
public class PostBean extends SelectorBean {

    public PostBean() {
    }

    protected PostBean(Parcel in) {
        super(in);
    }

    /**
     * Parcelable needs this static CREATOR. It rebuilds a PostBean, not a bare SelectorBean, from
     * the sid and name in the parcel.
     */
    public static final Creator<PostBean> CREATOR = new Creator<PostBean>() {
        @Override
        public PostBean createFromParcel(Parcel in) {
            return new PostBean(in);
        }

        @Override
        public PostBean[] newArray(int size) {
            return new PostBean[size];
        }
    };
}
