/*
 * Carries one resolved location as six strings: an entered address with its latitude and
 * longitude, plus province, city and area. It implements Parcelable so it can be passed between
 * Android components.
 */
package com.ralderix.tiantian.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationResultBean implements Parcelable {

    private String inputAddress;
    /**
     * Coordinates are kept as strings, so map or distance code must parse them and handle null or
     * non-numeric text.
     */
    private String inputAddressLat;
    private String inputAddressLng;
    private String userArea;
    private String userCity;
    private String userProvince;

    public LocationResultBean() {
    }

    /**
     * Parameter order is address, latitude, longitude, area, city, province, which differs from
     * the parcel order.
     */
    public LocationResultBean(String inputAddress, String inputAddressLat, String inputAddressLng, String userArea, String userCity, String userProvince) {
        this.inputAddress = inputAddress;
        this.inputAddressLat = inputAddressLat;
        this.inputAddressLng = inputAddressLng;
        this.userArea = userArea;
        this.userCity = userCity;
        this.userProvince = userProvince;
    }

    public String getInputAddress() {
        return inputAddress;
    }

    public void setInputAddress(String inputAddress) {
        this.inputAddress = inputAddress;
    }

    public String getInputAddressLat() {
        return inputAddressLat;
    }

    public void setInputAddressLat(String inputAddressLat) {
        this.inputAddressLat = inputAddressLat;
    }

    public String getInputAddressLng() {
        return inputAddressLng;
    }

    public void setInputAddressLng(String inputAddressLng) {
        this.inputAddressLng = inputAddressLng;
    }

    public String getUserArea() {
        return userArea;
    }

    public void setUserArea(String userArea) {
        this.userArea = userArea;
    }

    public String getUserCity() {
        return userCity;
    }

    public void setUserCity(String userCity) {
        this.userCity = userCity;
    }

    public String getUserProvince() {
        return userProvince;
    }

    public void setUserProvince(String userProvince) {
        this.userProvince = userProvince;
    }

    /**
     * Reads fields in reverse of their declaration order, longitude first and area last, matching
     * writeToParcel exactly. The two must keep the same sequence or values land in the wrong
     * fields, for example latitude read as longitude.
     */
    protected LocationResultBean(Parcel in) {
        this.inputAddressLng = in.readString();
        this.inputAddressLat = in.readString();
        this.inputAddress = in.readString();
        this.userProvince = in.readString();
        this.userCity = in.readString();
        this.userArea = in.readString();
    }

    /**
     * Writes longitude, latitude, address, province, city and area in that order, the sequence the
     * Parcel constructor expects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.inputAddressLng);
        dest.writeString(this.inputAddressLat);
        dest.writeString(this.inputAddress);
        dest.writeString(this.userProvince);
        dest.writeString(this.userCity);
        dest.writeString(this.userArea);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The framework finds this field by the name CREATOR when it reads a LocationResultBean from a
     * parcel.
     */
    public static final Creator<LocationResultBean> CREATOR = new Creator<LocationResultBean>() {
        @Override
        public LocationResultBean createFromParcel(Parcel source) {
            return new LocationResultBean(source);
        }

        @Override
        public LocationResultBean[] newArray(int size) {
            return new LocationResultBean[size];
        }
    };
}
