/*
 * Plain mutable holder for a user's job and employer details. Industry, post and work duration are
 * each kept as a name plus an ID, alongside the company's name, address text, coordinates,
 * province, city, district and phone. WorkInfoEntityDao maps it onto fifteen TEXT columns. It
 * builds instances through the fifteen-argument constructor when reading rows, reads the getters
 * when binding writes, and writes into an existing instance through the setters. Every field is a
 * String that may be null, and no method checks or converts values.
 */
package com.ralderix.tiantian.model.bean;

/**
 * 职业信息（工作信息）
 */
public class WorkInfoEntity {

    /**
     * The name and ID of each pair are stored separately, and setting one never updates the other,
     * so code that changes a choice must set both.
     */
    private String userWorkIndustry; //所在行业（名称）
    private String userWorkIndustrySid; //所在行业（ID）
    private String userWorkPost; //职务（名称）
    private String userWorkPostSid; //职务（ID）
    private String userWorkDuration; //工作时长
    private String userWorkDurationSid; //工作时长ID

    private String userCompanyName; //公司名称
    private String userCompanyAddress; //公司地址
    private String userCompanyAddressDetail; //公司地址详细信息
    /**
     * Longitude and latitude are kept as text, so no numeric range or format is enforced here or
     * in the TEXT column the DAO maps them to.
     */
    private String userCompanyAddressLng; //公司地址经度
    private String userCompanyAddressLat; //公司地址纬度
    private String userCompanyProvince; //省
    private String userCompanyCity; //城市
    private String userCompanyArea; //区县

    private String userWorkCompanyMobile; //公司电话


    /**
     * Leaves all fifteen fields null; if saved unchanged, the DAO binds nothing and every column
     * of the row stays NULL.
     */
    public WorkInfoEntity() {
    }

    /**
     * Parameter order is the DAO's column order, from index 0 for userWorkIndustry through 14 for
     * userWorkCompanyMobile, and readEntity passes cursor values by position. Because every
     * parameter is a String, swapping two here still compiles but silently misplaces data in every
     * loaded row. For example, exchanging userCompanyProvince and userCompanyCity would put each
     * row's city into the province field.
     */
    public WorkInfoEntity(String userWorkIndustry, String userWorkIndustrySid, String userWorkPost,
                          String userWorkPostSid, String userWorkDuration, String userWorkDurationSid, String userCompanyName,
                          String userCompanyAddress, String userCompanyAddressDetail, String userCompanyAddressLng,
                          String userCompanyAddressLat, String userCompanyProvince, String userCompanyCity, String userCompanyArea,
                          String userWorkCompanyMobile) {
        this.userWorkIndustry = userWorkIndustry;
        this.userWorkIndustrySid = userWorkIndustrySid;
        this.userWorkPost = userWorkPost;
        this.userWorkPostSid = userWorkPostSid;
        this.userWorkDuration = userWorkDuration;
        this.userWorkDurationSid = userWorkDurationSid;
        this.userCompanyName = userCompanyName;
        this.userCompanyAddress = userCompanyAddress;
        this.userCompanyAddressDetail = userCompanyAddressDetail;
        this.userCompanyAddressLng = userCompanyAddressLng;
        this.userCompanyAddressLat = userCompanyAddressLat;
        this.userCompanyProvince = userCompanyProvince;
        this.userCompanyCity = userCompanyCity;
        this.userCompanyArea = userCompanyArea;
        this.userWorkCompanyMobile = userWorkCompanyMobile;
    }

    public String getUserWorkIndustry() {
        return this.userWorkIndustry;
    }

    /**
     * Setters accept any string, including null or empty, and store it without change.
     */
    public void setUserWorkIndustry(String userWorkIndustry) {
        this.userWorkIndustry = userWorkIndustry;
    }

    public String getUserWorkIndustrySid() {
        return this.userWorkIndustrySid;
    }

    public void setUserWorkIndustrySid(String userWorkIndustrySid) {
        this.userWorkIndustrySid = userWorkIndustrySid;
    }

    public String getUserWorkPost() {
        return this.userWorkPost;
    }

    public void setUserWorkPost(String userWorkPost) {
        this.userWorkPost = userWorkPost;
    }

    public String getUserWorkPostSid() {
        return this.userWorkPostSid;
    }

    public void setUserWorkPostSid(String userWorkPostSid) {
        this.userWorkPostSid = userWorkPostSid;
    }

    public String getUserWorkDuration() {
        return this.userWorkDuration;
    }

    public void setUserWorkDuration(String userWorkDuration) {
        this.userWorkDuration = userWorkDuration;
    }

    public String getUserWorkDurationSid() {
        return this.userWorkDurationSid;
    }

    public void setUserWorkDurationSid(String userWorkDurationSid) {
        this.userWorkDurationSid = userWorkDurationSid;
    }

    public String getUserCompanyName() {
        return this.userCompanyName;
    }

    public void setUserCompanyName(String userCompanyName) {
        this.userCompanyName = userCompanyName;
    }

    public String getUserCompanyAddress() {
        return this.userCompanyAddress;
    }

    public void setUserCompanyAddress(String userCompanyAddress) {
        this.userCompanyAddress = userCompanyAddress;
    }

    public String getUserCompanyAddressDetail() {
        return this.userCompanyAddressDetail;
    }

    public void setUserCompanyAddressDetail(String userCompanyAddressDetail) {
        this.userCompanyAddressDetail = userCompanyAddressDetail;
    }

    public String getUserCompanyAddressLng() {
        return this.userCompanyAddressLng;
    }

    public void setUserCompanyAddressLng(String userCompanyAddressLng) {
        this.userCompanyAddressLng = userCompanyAddressLng;
    }

    public String getUserCompanyAddressLat() {
        return this.userCompanyAddressLat;
    }

    public void setUserCompanyAddressLat(String userCompanyAddressLat) {
        this.userCompanyAddressLat = userCompanyAddressLat;
    }

    public String getUserCompanyProvince() {
        return this.userCompanyProvince;
    }

    public void setUserCompanyProvince(String userCompanyProvince) {
        this.userCompanyProvince = userCompanyProvince;
    }

    public String getUserCompanyCity() {
        return this.userCompanyCity;
    }

    public void setUserCompanyCity(String userCompanyCity) {
        this.userCompanyCity = userCompanyCity;
    }

    public String getUserCompanyArea() {
        return this.userCompanyArea;
    }

    public void setUserCompanyArea(String userCompanyArea) {
        this.userCompanyArea = userCompanyArea;
    }

    public String getUserWorkCompanyMobile() {
        return this.userWorkCompanyMobile;
    }

    public void setUserWorkCompanyMobile(String userWorkCompanyMobile) {
        this.userWorkCompanyMobile = userWorkCompanyMobile;
    }


}
