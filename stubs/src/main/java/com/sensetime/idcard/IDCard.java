// Stand-in for the SenseTime ID-card SDK (a device): the fields recognized on one side of an ID card.
package com.sensetime.idcard;

import android.os.Parcel;
import android.os.Parcelable;

/** Front: name, ID number, address, nation. Back: validity period, issuing authority. */
public class IDCard implements Parcelable {

    public enum Side {
        FRONT,
        BACK
    }

    private final Side side;
    private final String strName;
    private final String strID;
    private final String strAddress;
    private final String strNation;
    private final String strValidity;
    private final String strAuthority;

    IDCard(Side side, String strName, String strID, String strAddress, String strNation,
           String strValidity, String strAuthority) {
        this.side = side;
        this.strName = strName;
        this.strID = strID;
        this.strAddress = strAddress;
        this.strNation = strNation;
        this.strValidity = strValidity;
        this.strAuthority = strAuthority;
    }

    public Side getSide() {
        return side;
    }

    public String getStrName() {
        return strName;
    }

    public String getStrID() {
        return strID;
    }

    public String getStrAddress() {
        return strAddress;
    }

    public String getStrNation() {
        return strNation;
    }

    public String getStrValidity() {
        return strValidity;
    }

    public String getStrAuthority() {
        return strAuthority;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(side.name());
        dest.writeString(strName);
        dest.writeString(strID);
        dest.writeString(strAddress);
        dest.writeString(strNation);
        dest.writeString(strValidity);
        dest.writeString(strAuthority);
    }

    public static final Creator<IDCard> CREATOR = new Creator<IDCard>() {
        @Override
        public IDCard createFromParcel(Parcel in) {
            return new IDCard(Side.valueOf(in.readString()), in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public IDCard[] newArray(int size) {
            return new IDCard[size];
        }
    };
}
