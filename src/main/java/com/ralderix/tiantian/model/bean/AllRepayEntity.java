/*
 * Carries one order's repayment amounts and its list of plan entries between Android components
 * through Parcelable. writeToParcel and the protected Parcel constructor form a pair: the
 * constructor reads back exactly the four values the writer emits, in the same order. CREATOR is
 * what the framework calls to rebuild an instance or an array of them.
 */
package com.ralderix.tiantian.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AllRepayEntity implements Parcelable {

    /**
     * Amounts are kept as strings, so no arithmetic or rounding happens here; whatever text was
     * set is exactly what gets parcelled.
     */
    private String orderMoney;
    private String orderId;
    private String totalMoney;
    private List<CurrentPlanEntity> list;

    public AllRepayEntity() {
    }

    public AllRepayEntity(String orderMoney, String orderId, String totalMoney, List<CurrentPlanEntity> list) {
        this.orderMoney = orderMoney;
        this.orderId = orderId;
        this.totalMoney = totalMoney;
        this.list = list;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public List<CurrentPlanEntity> getList() {
        return list;
    }

    public void setList(List<CurrentPlanEntity> list) {
        this.list = list;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderMoney);
        dest.writeString(this.orderId);
        dest.writeString(this.totalMoney);
        // The typed list is written as a count followed by each CurrentPlanEntity; a null list is
        // written as a count of -1 and comes back as null rather than as an empty list.
        dest.writeTypedList(this.list);
    }

    /**
     * Must read the fields in the same order writeToParcel writes them; swapping two reads would
     * silently move strings into the wrong fields, since all three are strings.
     */
    protected AllRepayEntity(Parcel in) {
        this.orderMoney = in.readString();
        this.orderId = in.readString();
        this.totalMoney = in.readString();
        this.list = in.createTypedArrayList(CurrentPlanEntity.CREATOR);
    }

    public static final Creator<AllRepayEntity> CREATOR = new Creator<AllRepayEntity>() {
        @Override
        public AllRepayEntity createFromParcel(Parcel source) {
            return new AllRepayEntity(source);
        }

        @Override
        public AllRepayEntity[] newArray(int size) {
            return new AllRepayEntity[size];
        }
    };
}
