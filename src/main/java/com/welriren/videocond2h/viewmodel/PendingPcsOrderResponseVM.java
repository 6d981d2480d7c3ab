/*
 * Pending-order totals, terminal balance and the list of PendingPCS rows.
 */
package com.welriren.videocond2h.viewmodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PendingPcsOrderResponseVM extends BaseResponseVM implements Serializable {

    public String totalPendingAmount;
    public String totalPendingOrderCount;
    public String terminalBalance;
    /**
     * Starts empty, so a JSON response without this key leaves an empty list here rather than
     * null.
     */
    public List<PendingPCS> pendingPCS = new ArrayList<>();
}
