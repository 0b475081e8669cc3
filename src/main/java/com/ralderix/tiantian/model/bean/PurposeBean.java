package com.ralderix.tiantian.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 借款用途选项: one entry of the dictionary's "purpose" list, a name and its sid.
 */
public class PurposeBean implements Parcelable {
    private String sid;
    private String name;

    public PurposeBean() {
    }

    public String getSid() {
        return sid;
    }

    public String getName() {
        return name;
    }

    /**
     * Reads sid before name, matching writeToParcel.
     */
    protected PurposeBean(Parcel in) {
        sid = in.readString();
        name = in.readString();
    }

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sid);
        dest.writeString(name);
    }
}
