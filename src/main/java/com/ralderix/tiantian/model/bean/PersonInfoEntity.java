/*
 * Plain data holder for fifteen String fields. Seven are named for a living address: address text,
 * detail, longitude, latitude, province, city and area. The rest cover living duration, education,
 * marriage and income, and each of those four has a companion Sid field. It is not Parcelable;
 * PersonInfoEntityDao stores it in the PERSON_INFO_ENTITY table. The DAO builds fresh instances
 * through the fifteen-argument constructor and refreshes existing ones through the setters.
 */
package com.ralderix.tiantian.model.bean;

public class PersonInfoEntity {
    private String userLivingAddress;
    private String userLivingAddressDetail;
    /**
     * Kept as text, like the latitude below. This class does no numeric parsing or range check on
     * coordinates, so any string, including an empty one, is accepted.
     */
    private String userLivingAddressLng;
    private String userLivingAddressLat;
    private String userLivingProvince;
    private String userLivingCity;
    private String userLivingArea;
    private String userLivingDuration;
    /**
     * Set independently of userLivingDuration. Nothing in this class keeps the pair consistent, so
     * one can be null while the other holds a value.
     */
    private String userLivingDurationSid;
    private String userEdu;
    private String userEduSid;
    private String userMarriage;
    private String userMarriageSid;
    private String userIncome;
    private String userIncomeSid;

    /**
     * Leaves every field null. The DAO's in-place readEntity can then fill the fields through the
     * setters.
     */
    public PersonInfoEntity() {
    }

    /**
     * Parameter order is exactly the DAO's column order, from index 0 for userLivingAddress to 14
     * for userIncomeSid. PersonInfoEntityDao.readEntity passes cursor values to this constructor
     * by position. Because every parameter is a String, reordering them here without changing that
     * call compiles cleanly but stores values in the wrong fields.
     */
    public PersonInfoEntity(String userLivingAddress, String userLivingAddressDetail, String userLivingAddressLng, String userLivingAddressLat, String userLivingProvince, String userLivingCity, String userLivingArea, String userLivingDuration, String userLivingDurationSid, String userEdu, String userEduSid, String userMarriage, String userMarriageSid, String userIncome, String userIncomeSid) {
        this.userLivingAddress = userLivingAddress;
        this.userLivingAddressDetail = userLivingAddressDetail;
        this.userLivingAddressLng = userLivingAddressLng;
        this.userLivingAddressLat = userLivingAddressLat;
        this.userLivingProvince = userLivingProvince;
        this.userLivingCity = userLivingCity;
        this.userLivingArea = userLivingArea;
        this.userLivingDuration = userLivingDuration;
        this.userLivingDurationSid = userLivingDurationSid;
        this.userEdu = userEdu;
        this.userEduSid = userEduSid;
        this.userMarriage = userMarriage;
        this.userMarriageSid = userMarriageSid;
        this.userIncome = userIncome;
        this.userIncomeSid = userIncomeSid;
    }

    public String getUserLivingAddress() {
        return userLivingAddress;
    }

    public void setUserLivingAddress(String userLivingAddress) {
        this.userLivingAddress = userLivingAddress;
    }

    public String getUserLivingAddressDetail() {
        return userLivingAddressDetail;
    }

    public void setUserLivingAddressDetail(String userLivingAddressDetail) {
        this.userLivingAddressDetail = userLivingAddressDetail;
    }

    public String getUserLivingAddressLng() {
        return userLivingAddressLng;
    }

    public void setUserLivingAddressLng(String userLivingAddressLng) {
        this.userLivingAddressLng = userLivingAddressLng;
    }

    public String getUserLivingAddressLat() {
        return userLivingAddressLat;
    }

    public void setUserLivingAddressLat(String userLivingAddressLat) {
        this.userLivingAddressLat = userLivingAddressLat;
    }

    public String getUserLivingProvince() {
        return userLivingProvince;
    }

    public void setUserLivingProvince(String userLivingProvince) {
        this.userLivingProvince = userLivingProvince;
    }

    public String getUserLivingCity() {
        return userLivingCity;
    }

    public void setUserLivingCity(String userLivingCity) {
        this.userLivingCity = userLivingCity;
    }

    public String getUserLivingArea() {
        return userLivingArea;
    }

    public void setUserLivingArea(String userLivingArea) {
        this.userLivingArea = userLivingArea;
    }

    public String getUserLivingDuration() {
        return userLivingDuration;
    }

    public void setUserLivingDuration(String userLivingDuration) {
        this.userLivingDuration = userLivingDuration;
    }

    public String getUserLivingDurationSid() {
        return userLivingDurationSid;
    }

    public void setUserLivingDurationSid(String userLivingDurationSid) {
        this.userLivingDurationSid = userLivingDurationSid;
    }

    public String getUserEdu() {
        return userEdu;
    }

    public void setUserEdu(String userEdu) {
        this.userEdu = userEdu;
    }

    public String getUserEduSid() {
        return userEduSid;
    }

    public void setUserEduSid(String userEduSid) {
        this.userEduSid = userEduSid;
    }

    public String getUserMarriage() {
        return userMarriage;
    }

    public void setUserMarriage(String userMarriage) {
        this.userMarriage = userMarriage;
    }

    public String getUserMarriageSid() {
        return userMarriageSid;
    }

    public void setUserMarriageSid(String userMarriageSid) {
        this.userMarriageSid = userMarriageSid;
    }

    public String getUserIncome() {
        return userIncome;
    }

    public void setUserIncome(String userIncome) {
        this.userIncome = userIncome;
    }

    public String getUserIncomeSid() {
        return userIncomeSid;
    }

    public void setUserIncomeSid(String userIncomeSid) {
        this.userIncomeSid = userIncomeSid;
    }
}
