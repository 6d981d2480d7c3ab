package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Encapsulates the full information of a Subscriber.
 */
public class CustInfo implements Serializable{
    //---fields populated from the customer info API response---//
    /** Name of the subscriber*/
    public String Name;
    /** Ref Terminal Number details*/
    public RTNVm RTN;
    /** Unique id for a customer*/
    public String customerID;
    /** Type id of the customer*/
    public String CustomerTypeId;

    /** Description for subscription status*/
    public String subscriptionStatus;

    /** Amount that should be recharged for the next month*/
    public String MinimumMonthlyRecharge;

    /** User's address*/
    public AddressVM address;

    /** Date of the next scheduled top up */
    public String nextRechargeDate;

    /** Latest Balance amount*/
    public String balanceAsOn;

    /** The pack to which the user is currently subscribed to*/
    public PackVM primaryPack;

    /** List of add-on packs selected by the subscriber*/
    public ArrayList<SecondaryPackVM> secondaryPackLst;

    /** Number of allowed connections for a subscriber*/
    public int allowedConnection;

    /** Total number of connections for a subscriber*/
    public int totalExistingConnection;

    /** Whether the customer is a non-ODU customer*/
    public boolean IsNonOduCustomer;

    /** Response status for the API call*/
    public String responseCode;

    /** Response message for the API call*/
    public String responseMessage;

    /**
     * The int and boolean fields are always written, as zero or false when unset, while null
     * object fields are left out. Java serialization also needs every non-null nested value, such
     * as address and the packs, to be Serializable.
     */
    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this,
                CustInfo.class);
    }
}
