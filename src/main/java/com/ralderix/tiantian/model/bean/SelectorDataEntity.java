/*
 * Holds the option lists for selectors under the same eleven keys as RiskListInfo, duration
 * through workDuration, but with a separate bean type for each list. It parcels them so the whole
 * set can be passed between Android components. writeToParcel writes each list as a typed list.
 * The Parcel constructor rebuilds each list with that bean type's CREATOR, following the same
 * eleven-step order.
 */
package com.ralderix.tiantian.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 选择器数据
 */

public class SelectorDataEntity implements Parcelable {
    private List<DurationBean> duration;//期限
    private List<IncomeBean> income;//收入
    private List<MonthBean> month;//月
    private List<LoanTypeBean> loanType;//贷款类型
    private List<PostBean> post;//职位
    private List<PurposeBean> purpose;//用途
    private List<CompanyTypeBean> companyType;//单位类型
    private List<MarriageBean> marriage;//婚姻
    private List<DegreeBean> degree;//学位
    private List<RelationBean> relation;//联系人关系
    private List<WorkDurationBean> workDuration;//工作时长

    /**
     * The no-argument constructor leaves every list null.
     */
    public SelectorDataEntity() {
    }

    /**
     * Stores the caller's list references as given, so later changes to those lists show through
     * this object.
     */
    public SelectorDataEntity(List<DurationBean> duration, List<IncomeBean> income, List<MonthBean> month, List<LoanTypeBean> loanType, List<PostBean> post, List<PurposeBean> purpose, List<CompanyTypeBean> companyType, List<MarriageBean> marriage, List<DegreeBean> degree, List<RelationBean> relation, List<WorkDurationBean> workDuration) {
        this.duration = duration;
        this.income = income;
        this.month = month;
        this.loanType = loanType;
        this.post = post;
        this.purpose = purpose;
        this.companyType = companyType;
        this.marriage = marriage;
        this.degree = degree;
        this.relation = relation;
        this.workDuration = workDuration;
    }

    public List<DurationBean> getDuration() {
        return duration;
    }

    public void setDuration(List<DurationBean> duration) {
        this.duration = duration;
    }

    public List<IncomeBean> getIncome() {
        return income;
    }

    public void setIncome(List<IncomeBean> income) {
        this.income = income;
    }

    public List<MonthBean> getMonth() {
        return month;
    }

    public void setMonth(List<MonthBean> month) {
        this.month = month;
    }

    public List<LoanTypeBean> getLoanType() {
        return loanType;
    }

    public void setLoanType(List<LoanTypeBean> loanType) {
        this.loanType = loanType;
    }

    public List<PostBean> getPost() {
        return post;
    }

    public void setPost(List<PostBean> post) {
        this.post = post;
    }

    public List<PurposeBean> getPurpose() {
        return purpose;
    }

    public void setPurpose(List<PurposeBean> purpose) {
        this.purpose = purpose;
    }

    public List<CompanyTypeBean> getCompanyType() {
        return companyType;
    }

    public void setCompanyType(List<CompanyTypeBean> companyType) {
        this.companyType = companyType;
    }

    public List<MarriageBean> getMarriage() {
        return marriage;
    }

    public void setMarriage(List<MarriageBean> marriage) {
        this.marriage = marriage;
    }

    public List<DegreeBean> getDegree() {
        return degree;
    }

    public void setDegree(List<DegreeBean> degree) {
        this.degree = degree;
    }

    public List<RelationBean> getRelation() {
        return relation;
    }

    public void setRelation(List<RelationBean> relation) {
        this.relation = relation;
    }

    public List<WorkDurationBean> getWorkDuration() {
        return workDuration;
    }

    public void setWorkDuration(List<WorkDurationBean> workDuration) {
        this.workDuration = workDuration;
    }

    /**
     * Android finds this static CREATOR by name to rebuild the object from a Parcel. newArray
     * hands back an array of nulls.
     */
    public static final Creator<SelectorDataEntity> CREATOR = new Creator<SelectorDataEntity>() {
        @Override
        public SelectorDataEntity createFromParcel(Parcel in) {
            return new SelectorDataEntity(in);
        }

        @Override
        public SelectorDataEntity[] newArray(int size) {
            return new SelectorDataEntity[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes a null list as a count of -1, so an unset list comes back from the
        // round trip as null rather than empty. A null element inside a list is written as a 0
        // marker and read back as null.
        dest.writeTypedList(duration);
        dest.writeTypedList(income);
        dest.writeTypedList(month);
        dest.writeTypedList(loanType);
        dest.writeTypedList(post);
        dest.writeTypedList(purpose);
        dest.writeTypedList(companyType);
        dest.writeTypedList(marriage);
        dest.writeTypedList(degree);
        dest.writeTypedList(relation);
        dest.writeTypedList(workDuration);
    }

    /**
     * Each createTypedArrayList must use the CREATOR of the type written at the same position.
     * Reading income with DurationBean.CREATOR, for example, would try to build duration beans
     * from income's data and throw off every later list.
     */
    protected SelectorDataEntity(Parcel in) {
        duration = in.createTypedArrayList(DurationBean.CREATOR);
        income = in.createTypedArrayList(IncomeBean.CREATOR);
        month = in.createTypedArrayList(MonthBean.CREATOR);
        loanType = in.createTypedArrayList(LoanTypeBean.CREATOR);
        post = in.createTypedArrayList(PostBean.CREATOR);
        purpose = in.createTypedArrayList(PurposeBean.CREATOR);
        companyType = in.createTypedArrayList(CompanyTypeBean.CREATOR);
        marriage = in.createTypedArrayList(MarriageBean.CREATOR);
        degree = in.createTypedArrayList(DegreeBean.CREATOR);
        relation = in.createTypedArrayList(RelationBean.CREATOR);
        workDuration = in.createTypedArrayList(WorkDurationBean.CREATOR);
    }
}
