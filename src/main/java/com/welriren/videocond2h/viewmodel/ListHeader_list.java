/*
 * Wraps a list of ListHeader_new that starts out empty rather than null.
 */
package com.welriren.videocond2h.viewmodel;

import java.util.ArrayList;
import java.util.List;

public class ListHeader_list {

    /**
     * Because it starts empty, callers can add to it without a null check unless they replace it.
     */
    public List<ListHeader_new> listHeader_bellow = new ArrayList<>();
}
