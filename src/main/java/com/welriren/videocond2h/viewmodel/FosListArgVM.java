/*
 * Request arguments with a dealer ID and a distributor ID, added to whatever BaseArgVM supplies.
 */
package com.welriren.videocond2h.viewmodel;

public class FosListArgVM extends BaseArgVM {

    public String dealerId;
    public String distributorID;
}
