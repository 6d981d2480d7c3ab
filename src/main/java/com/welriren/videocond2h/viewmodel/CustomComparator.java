/*
 * Orders PendingPCS items by ascending orderDate, placing items without a date first; two missing
 * dates compare equal.
 */
package com.welriren.videocond2h.viewmodel;

import java.util.Comparator;

public class CustomComparator  implements Comparator<PendingPCS> {

    @Override
    public int compare(PendingPCS pcs1, PendingPCS pcs2){
        // missing order dates sort first
        if (pcs1.orderDate == null) return pcs2.orderDate == null ? 0 : -1;
        if (pcs2.orderDate == null) return 1;
        return pcs1.orderDate.compareTo(pcs2.orderDate);
    }
}
