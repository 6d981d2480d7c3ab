/*
 * Carries the submission of a customer's package selection. It holds the selected package ids, the
 * FTA list, the totals and the zone, DPO, source and screen values.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class SumbitNToDataRqVM implements Serializable {
    public String Ftalist;
    /**
     * The totals are kept as strings, so Gson writes them quoted, and no numeric check or rounding
     * happens in this class.
     */
    public String TotalNCFAmount;
    public String CustomerId;
    public String SmartCardNo;
    public String Selectedpacakgeids;
    public String Remarks;
    public String TotalAmount;
    public String TotalPackageAmount;
    public String zoneid;
    public String DPOID;
    public String Source;
    public String Screen;

    @Override
    public String toString() {
        // Prints every non-null field as a JSON string.
        return new GsonBuilder().create().toJson(this, SumbitNToDataRqVM.class);
    }
}
