/*
 * Optimization result that bundles arrays of packages, gained, lost and full channel lists with
 * the price totals and the flow type, all as strings.
 */
package com.welriren.videocond2h.viewmodel;

import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class OptimizedList implements Serializable {

    public OptimizePackageList[] OptimizePackageList;
    public GainChannelList[] GainChannelList;
    public LossChannelList[] LossChannelList;
    public ChannelList[] ChannelList;
    /**
     * All prices are strings; a missing key leaves its field null, and toString omits it again.
     */
    public String BestFitPrice;
    public String SelectPakageId;
    public String BouquetPrice;
    public String BouquetNCFFTAPrice;
    public String NCFPrice;
    public String FTAPrice;
    public String DPOAndNCFPrice;

    public String TotalPriceWithGST;
    public String FlowType;

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this, OptimizedList.class);
    }
}
