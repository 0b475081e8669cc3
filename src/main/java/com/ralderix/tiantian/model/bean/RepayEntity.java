/*
 * Carries one order's repayment state: the order id, the current plan object and two amounts kept
 * as text. It flattens this state to an Android Parcel so it can travel in an Intent or Bundle.
 * The receiving side rebuilds it through CREATOR, and writeToParcel and the Parcel constructor
 * must handle the four fields in the same order.
 */
package com.ralderix.tiantian.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RepayEntity implements Parcelable {
    private String orderId;//订单id
    private CurrentPlanEntity currentPlan;//当前计划
    /**
     * Amounts stay as strings. Nothing here parses or adds them, so their format and rounding are
     * whatever the setter or sender supplied.
     */
    private String totalMoney;//总剩余应还
    private String haveNotRepay;//还未能还款的金额

    public RepayEntity() {
    }

    public RepayEntity(String orderId, CurrentPlanEntity currentPlan, String totalMoney, String haveNotRepay) {
        this.orderId = orderId;
        this.currentPlan = currentPlan;
        this.totalMoney = totalMoney;
        this.haveNotRepay = haveNotRepay;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public CurrentPlanEntity getCurrentPlan() {
        return currentPlan;
    }

    public void setCurrentPlan(CurrentPlanEntity currentPlan) {
        this.currentPlan = currentPlan;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getHaveNotRepay() {
        return haveNotRepay;
    }

    public void setHaveNotRepay(String haveNotRepay) {
        this.haveNotRepay = haveNotRepay;
    }


    public static final Creator<RepayEntity> CREATOR = new Creator<RepayEntity>() {
        @Override
        public RepayEntity createFromParcel(Parcel in) {
            return new RepayEntity(in);
        }

        @Override
        public RepayEntity[] newArray(int size) {
            return new RepayEntity[size];
        }
    };

    /**
     * Reads back in the exact order writeToParcel wrote. If totalMoney "1000.00" and haveNotRepay
     * "200.00" were read in swapped order, the two amounts would silently trade places.
     */
    protected RepayEntity(Parcel in) {
        orderId = in.readString();
        // CurrentPlanEntity's class loader lets the Parcel rebuild the nested object, and a null
        // plan written by writeParcelable comes back as null.
        currentPlan = in.readParcelable(CurrentPlanEntity.class.getClassLoader());
        totalMoney = in.readString();
        haveNotRepay = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeParcelable(currentPlan, flags);
        dest.writeString(totalMoney);
        dest.writeString(haveNotRepay);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
