/*
 * A titled header with min and max strings and six raw lists of selected-item data; it implements
 * Serializable so Java serialization can write it.
 */
package com.welriren.videocond2h.viewmodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ListHeader_new implements Serializable {
    public String title;
    public String min;
    public String max;
    /**
     * Raw lists accept any element type; writing fails with NotSerializableException if an element
     * is not Serializable, and nothing keeps the six lists the same length.
     */
    public List selecteditem_new_name = new ArrayList<>();
    public List selecteditem_new_id = new ArrayList<>();
    public List selecteditem_new_category_id = new ArrayList<>();
    public List selecteditem_new_price = new ArrayList<>();
    public List selecteditem_new_IsDefaultAddOn = new ArrayList<>();
    public List selecteditem_new_IsPreselected = new ArrayList<>();

}
