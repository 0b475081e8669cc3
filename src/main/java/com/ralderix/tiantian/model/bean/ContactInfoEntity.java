/*
 * Holds two related contacts of a user, each as four strings: a relation, a relation sid, a name
 * and a mobile number. ContactInfoEntityDao stores it as one row whose eight columns follow the
 * field order here. The DAO builds new instances through the eight-argument constructor and
 * refreshes existing ones through the setters.
 */
package com.ralderix.tiantian.model.bean;

/**
 * 联系人
 */
public class ContactInfoEntity {
    /**
     * Fields ending in First describe the first contact, at DAO column positions 0 to 3; any of
     * them may be null, and the DAO then stores SQL NULL.
     */
    private String userRelationFirst;
    private String userRelationFirstSid;
    private String userRelationNameFirst;
    private String userRelationMobileFirst;
    /**
     * Fields ending in Second mirror the first group for the second contact, at DAO column
     * positions 4 to 7.
     */
    private String userRelationSecond;
    private String userRelationSecondSid;
    private String userRelationNameSecond;
    private String userRelationMobileSecond;

    public ContactInfoEntity() {
    }

    /**
     * Parameter order is the column order the DAO reads, 0 through 7. Reordering the parameters
     * would make readEntity put each column into the wrong field without any error, since all
     * eight are strings.
     */
    public ContactInfoEntity(String userRelationFirst, String userRelationFirstSid, String userRelationNameFirst, String userRelationMobileFirst, String userRelationSecond,
            String userRelationSecondSid, String userRelationNameSecond, String userRelationMobileSecond) {
        this.userRelationFirst = userRelationFirst;
        this.userRelationFirstSid = userRelationFirstSid;
        this.userRelationNameFirst = userRelationNameFirst;
        this.userRelationMobileFirst = userRelationMobileFirst;
        this.userRelationSecond = userRelationSecond;
        this.userRelationSecondSid = userRelationSecondSid;
        this.userRelationNameSecond = userRelationNameSecond;
        this.userRelationMobileSecond = userRelationMobileSecond;
    }

    public String getUserRelationFirst() {
        return userRelationFirst;
    }

    /**
     * ContactInfoEntityDao.readEntity(cursor, entity, offset) uses these setters to overwrite an
     * existing instance from a row.
     */
    public void setUserRelationFirst(String userRelationFirst) {
        this.userRelationFirst = userRelationFirst;
    }

    public String getUserRelationFirstSid() {
        return userRelationFirstSid;
    }

    public void setUserRelationFirstSid(String userRelationFirstSid) {
        this.userRelationFirstSid = userRelationFirstSid;
    }

    public String getUserRelationNameFirst() {
        return userRelationNameFirst;
    }

    public void setUserRelationNameFirst(String userRelationNameFirst) {
        this.userRelationNameFirst = userRelationNameFirst;
    }

    public String getUserRelationMobileFirst() {
        return userRelationMobileFirst;
    }

    public void setUserRelationMobileFirst(String userRelationMobileFirst) {
        this.userRelationMobileFirst = userRelationMobileFirst;
    }

    public String getUserRelationSecond() {
        return userRelationSecond;
    }

    public void setUserRelationSecond(String userRelationSecond) {
        this.userRelationSecond = userRelationSecond;
    }

    public String getUserRelationSecondSid() {
        return userRelationSecondSid;
    }

    public void setUserRelationSecondSid(String userRelationSecondSid) {
        this.userRelationSecondSid = userRelationSecondSid;
    }

    public String getUserRelationNameSecond() {
        return userRelationNameSecond;
    }

    public void setUserRelationNameSecond(String userRelationNameSecond) {
        this.userRelationNameSecond = userRelationNameSecond;
    }

    public String getUserRelationMobileSecond() {
        return userRelationMobileSecond;
    }

    public void setUserRelationMobileSecond(String userRelationMobileSecond) {
        this.userRelationMobileSecond = userRelationMobileSecond;
    }

}
