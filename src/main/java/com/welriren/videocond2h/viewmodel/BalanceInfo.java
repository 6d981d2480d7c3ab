/*
 * Holds one user's balance record (id, name, mobile number, balance, user type and login id), all
 * as strings, on top of the inherited response code and message. It is parcelable, with a
 * constructor and writeToParcel that share a fixed six-field order. Three nested comparators let
 * callers sort by name or balance.
 */
package com.welriren.videocond2h.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.GsonBuilder;

import java.util.Comparator;

public class BalanceInfo extends BaseResponseVM implements Comparable<BalanceInfo>, Parcelable {
    public String id;
    public String name;
    public String mobileNo;
    public String currentBalance;
    public String userLoginId;

    /**
     * Reads in writeToParcel's order: id, name, mobileNo, currentBalance, TypeOfUser, userLoginId;
     * TypeOfUser is declared further down but is read fifth.
     */
    protected BalanceInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        mobileNo = in.readString();
        currentBalance = in.readString();
        TypeOfUser = in.readString();
        userLoginId = in.readString();
    }

    public String getUserLoginId() {
        return userLoginId;
    }

    public void setUserLoginId(String userLoginId) {
        this.userLoginId = userLoginId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(mobileNo);
        dest.writeString(currentBalance);
        dest.writeString(TypeOfUser);
        dest.writeString(userLoginId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BalanceInfo> CREATOR = new Creator<BalanceInfo>() {
        @Override
        public BalanceInfo createFromParcel(Parcel in) {
            return new BalanceInfo(in);
        }

        @Override
        public BalanceInfo[] newArray(int size) {
            return new BalanceInfo[size];
        }
    };

    /**
     * Accessed through getUserType and setUserType, whose names differ from the field; Gson uses
     * the field name TypeOfUser as the JSON key.
     */
    public String TypeOfUser;

    /**
     * The arguments follow the parcel order, so new BalanceInfo(a, b, c, d, e, f) fills id, name,
     * mobileNo, currentBalance, TypeOfUser and userLoginId in turn.
     */
    public BalanceInfo(String id, String name, String mobileNo, String currentBalance, String typeOfUser,String loginId) {
        this.id=id;
        this.name=name;
        this.mobileNo=mobileNo;
        this.currentBalance=currentBalance;
        this.TypeOfUser=typeOfUser;
        this.userLoginId=loginId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getCurrentBalance() {
        return currentBalance;
    }

    public void setCurrentBalance(String currentBalance) {
        this.currentBalance = currentBalance;
    }

    public String getUserType() {
        return TypeOfUser;
    }

    public void setUserType(String typeOfUser) {
        this.TypeOfUser = typeOfUser;
    }

    @Override
    public int compareTo(@NonNull BalanceInfo balanceInfo) {
        return 0;
    }

    /**
     * Compares plain strings, not BalanceInfo objects, so it sorts a list of names; "bob" comes
     * before "Carol" because case is ignored, whereas plain compareTo would put "Carol" first
     * since 'C' sorts below 'b'. A null string throws NullPointerException.
     */
    public static class SortByDealerName implements Comparator<String> {

        @Override
        public int compare(String str1, String str2) {
            return str1.compareToIgnoreCase(str2);
        }
    }

    /**
     * Parses each currentBalance with Double.valueOf, so "100.5" sorts after "20" by value, where
     * string order would put it first. A null balance throws NullPointerException and a
     * non-numeric one throws NumberFormatException.
     */
    public static class SortByBalance implements Comparator<BalanceInfo> {

        @Override
        public int compare(BalanceInfo o1, BalanceInfo o2) {
            return Double.compare(Double.valueOf(o1.getCurrentBalance()), Double.valueOf(o2.getCurrentBalance()));
        }
    }

    /**
     * Orders by name ignoring case; a null name in either object throws NullPointerException.
     */
    public static class SortByCustomer implements Comparator<BalanceInfo> {

        @Override
        public int compare(BalanceInfo o1, BalanceInfo o2) {
            return o1.getName().compareToIgnoreCase(o2.getName());
        }
    }



    @Override
    public String toString() {
        // Gson also writes the inherited responseCode and responseMessage, leaving out any that
        // are null.
        return new GsonBuilder().create().toJson(this,BalanceInfo.class);
    }
}
