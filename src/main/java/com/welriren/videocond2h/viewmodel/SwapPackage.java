/*
 * Request arguments for swapping a customer's package, extending BaseArgVM with the package,
 * addons and client fields.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

public class SwapPackage extends BaseArgVM {

    public String CustomerId;
    public String PackageId;
    public String AddOnsList;
    public String ClientPassword;
    public String ClientHost;
    public String ClientUserID;
    public String RequestGuid;

    @Override
    public String toString() {
        // Output includes every non-null field declared here and in BaseArgVM, ClientPassword
        // among them.
        return new GsonBuilder().create().toJson(this, SwapPackage.class);
    }

}
