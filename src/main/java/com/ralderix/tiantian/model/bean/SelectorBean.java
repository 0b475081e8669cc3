package com.ralderix.tiantian.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One option of a dictionary list (the dictmap that SelectorDataEntity holds): a name to show and
 * the sid that is submitted. Each list has its own subclass, with the CREATOR that
 * SelectorDataEntity reads it back with.
 */
public abstract class SelectorBean implements Parcelable {
    /**
     * sid is the value that is submitted, and name is only shown. There are no setters, so both
     * come only from parsing or from a parcel.
     */
    private String sid;
    private String name;

    public SelectorBean() {
    }

    /**
     * Reads sid before name, matching writeToParcel.
     */
    protected SelectorBean(Parcel in) {
        sid = in.readString();
        name = in.readString();
    }

    public String getSid() {
        return sid;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor. Otherwise sid and
        // name come back swapped.
        dest.writeString(sid);
        dest.writeString(name);
    }
}
