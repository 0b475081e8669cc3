/*
 * Holds a sid and a name string, set through setters or the two-argument constructor. It travels
 * between Android components as a Parcelable. writeToParcel writes sid then name, and the Parcel
 * constructor reads them in that same order, so the two methods must change together.
 */
package com.ralderix.tiantian.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RelationBean implements Parcelable {
    private String sid;
    private String name;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSid() {
        return sid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    protected RelationBean(Parcel in) {
        sid = in.readString();
        name = in.readString();
    }

    public RelationBean() {
    }

    /**
     * Takes name first and sid second, the reverse of the parcel order. Both parameters are
     * Strings, so a caller who swaps them gets no compile error.
     */
    public RelationBean(String name, String sid) {
        this.name = name;
        this.sid = sid;
    }

    public static final Creator<RelationBean> CREATOR = new Creator<RelationBean>() {
        @Override
        public RelationBean createFromParcel(Parcel in) {
            return new RelationBean(in);
        }

        @Override
        public RelationBean[] newArray(int size) {
            return new RelationBean[size];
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
