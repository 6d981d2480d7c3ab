/*
 * Holds one secondary pack with its box details, addon and à la carte lists, so it can be sent
 * between Android components as a Parcel or printed as JSON. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order. The CREATOR field links them, and
 * Android calls it to rebuild the object. Only four fields have getters and setters; the rest are
 * used directly.
 */
package com.welriren.videocond2h.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.List;

/**
 * Implements both Serializable and Parcelable, and the Parcel form carries all eleven fields.
 */
public class SecondaryPackVM implements Serializable,Parcelable {

    public String SCNumber;
    public String STBNumber;
    public String packID;
    public String packName;
    public String ModelCategory;
    public String monthlyRecharge;
    public String boxModel;
    public String status;
    /**
     * Typed as AddonVM here, while several related classes hold addons as AddonForUpgrade.
     */
    public List<AddonVM> addOnLst;
    public List<AlacarteVM> alaCarteLst;
    public String modelName;

    /**
     * Plain accessor; the value comes back unchanged, and it may be null if it was never set.
     */
    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getPackID() {
        return packID;
    }

    public void setPackID(String packID) {
        this.packID = packID;
    }

    public String getMonthlyRecharge() {
        return monthlyRecharge;
    }

    public void setMonthlyRecharge(String monthlyRecharge) {
        this.monthlyRecharge = monthlyRecharge;
    }

    public String getBoxModel() {
        return boxModel;
    }

    public void setBoxModel(String boxModel) {
        this.boxModel = boxModel;
    }


    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the contract: five strings, then alaCarteLst before addOnLst, then four
     * more strings. Any new field must be added at the same position in the constructor, or every
     * later read takes the wrong value.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(packID);
        parcel.writeString(packName);
        parcel.writeString(status);
        parcel.writeString(monthlyRecharge);
        parcel.writeString(boxModel);
        // writeList writes each element through writeValue, so every element must be a type Parcel
        // can write, such as a Parcelable or Serializable, or the call throws. A null list is
        // written as a marker and read back as null.
        parcel.writeList(this.alaCarteLst);
        parcel.writeList(this.addOnLst);
        parcel.writeString(SCNumber);
        parcel.writeString(STBNumber);
        parcel.writeString(ModelCategory);
        parcel.writeString(modelName);

    }
    /**
     * Android reads this public static field to rebuild instances from a Parcel and to size arrays
     * of them.
     */
    public static final Creator<SecondaryPackVM> CREATOR = new Creator<SecondaryPackVM>() {
        @Override
        public SecondaryPackVM createFromParcel(Parcel parcel) {
            return new SecondaryPackVM(parcel);
        }

        @Override
        public SecondaryPackVM[] newArray(int i) {
            // Returns an array of nulls with length i, which the framework fills in.
            return new SecondaryPackVM[i];
        }


    };
    /**
     * This is the only constructor, so any code that builds an instance must supply a Parcel, and
     * each read must match the type and position of its write.
     */
    public SecondaryPackVM(Parcel parcel) {
        packID = parcel.readString();
        packName = parcel.readString();
        status = parcel.readString();
        monthlyRecharge = parcel.readString();
        boxModel = parcel.readString();
        // read in the same order as writeToParcel writes the lists
        alaCarteLst=parcel.readArrayList(AlacarteVM.class.getClassLoader());
        // readArrayList always gives back an ArrayList, whatever List type was written, and loads
        // the elements with the AddonVM class loader.
        addOnLst=parcel.readArrayList(AddonVM.class.getClassLoader());
        SCNumber = parcel.readString();
        STBNumber = parcel.readString();
        ModelCategory = parcel.readString();
        modelName = parcel.readString();
    }

    @Override
    public String toString() {
        // The JSON comes from the Java fields, not from the Parcel form, so it reflects the
        // current field values directly.
        return new GsonBuilder().create().toJson(this, SecondaryPackVM.class);
    }

}
