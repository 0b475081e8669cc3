/*
 * Pairs a title with an image resource id and makes the pair Parcelable. The Parcel constructor
 * reads the string and then the int, exactly as writeToParcel writes them, and CREATOR rebuilds
 * instances from a parcel.
 */
package com.ralderix.tiantian.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BorrowCenterCardEntity implements Parcelable {

    private String title;
    /**
     * Kept as a raw int resource id; an instance made with the no-arg constructor holds 0 here.
     */
    private int imageResId;

    public BorrowCenterCardEntity() {
    }

    public BorrowCenterCardEntity(String title, int imageResId) {
        this.title = title;
        this.imageResId = imageResId;
    }

    protected BorrowCenterCardEntity(Parcel in) {
        title = in.readString();
        imageResId = in.readInt();
    }

    public static final Creator<BorrowCenterCardEntity> CREATOR = new Creator<BorrowCenterCardEntity>() {
        @Override
        public BorrowCenterCardEntity createFromParcel(Parcel in) {
            return new BorrowCenterCardEntity(in);
        }

        @Override
        public BorrowCenterCardEntity[] newArray(int size) {
            return new BorrowCenterCardEntity[size];
        }
    };

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public String getTitle() {
        return title;
    }

    public int getImageResId() {
        return imageResId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // String first, int second; the Parcel constructor depends on this order.
        dest.writeString(title);
        dest.writeInt(imageResId);

    }
}
