/*
 * Groups eleven named option lists, such as income, marriage, degree and relation. Each list is
 * made of RiskInfo entries with a name and an sid string. The class is a plain holder with getters
 * and setters only. It does not implement Parcelable, so it cannot be put into an Intent or Bundle
 * as it stands. SplashEntity keeps one of these as its dictmap field.
 */
package com.ralderix.tiantian.model.bean;

import java.util.List;

public class RiskListInfo {

    /**
     * Every list stays null until it is set. No getter substitutes an empty list, so callers must
     * check for null before iterating.
     */
    private List<RiskInfo> duration;
    private List<RiskInfo> income;
    private List<RiskInfo> month;
    private List<RiskInfo> loanType;
    private List<RiskInfo> post;
    private List<RiskInfo> purpose;
    private List<RiskInfo> companyType;
    private List<RiskInfo> marriage;
    private List<RiskInfo> degree;
    private List<RiskInfo> relation;
    private List<RiskInfo> workDuration;

    public List<RiskInfo> getDuration() {
        return duration;
    }

    public void setDuration(List<RiskInfo> duration) {
        this.duration = duration;
    }

    public List<RiskInfo> getIncome() {
        return income;
    }

    public void setIncome(List<RiskInfo> income) {
        this.income = income;
    }

    public List<RiskInfo> getMonth() {
        return month;
    }

    public void setMonth(List<RiskInfo> month) {
        this.month = month;
    }

    public List<RiskInfo> getLoanType() {
        return loanType;
    }

    public void setLoanType(List<RiskInfo> loanType) {
        this.loanType = loanType;
    }

    public List<RiskInfo> getPost() {
        return post;
    }

    public void setPost(List<RiskInfo> post) {
        this.post = post;
    }

    public List<RiskInfo> getPurpose() {
        return purpose;
    }

    public void setPurpose(List<RiskInfo> purpose) {
        this.purpose = purpose;
    }

    public List<RiskInfo> getCompanyType() {
        return companyType;
    }

    public void setCompanyType(List<RiskInfo> companyType) {
        this.companyType = companyType;
    }

    public List<RiskInfo> getMarriage() {
        return marriage;
    }

    public void setMarriage(List<RiskInfo> marriage) {
        this.marriage = marriage;
    }

    public List<RiskInfo> getDegree() {
        return degree;
    }

    public void setDegree(List<RiskInfo> degree) {
        this.degree = degree;
    }

    public List<RiskInfo> getRelation() {
        return relation;
    }

    public void setRelation(List<RiskInfo> relation) {
        this.relation = relation;
    }

    public List<RiskInfo> getWorkDuration() {
        return workDuration;
    }

    public void setWorkDuration(List<RiskInfo> workDuration) {
        this.workDuration = workDuration;
    }

    /**
     * A static nested class, so it can be created without an outer RiskListInfo. The same type
     * serves all eleven lists. In SelectorDataEntity, by contrast, each list has its own bean
     * type.
     */
    public static class RiskInfo {

        private String name;
        private String sid;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }
    }
}
