package com.welriren.videocond2h.adapter;

/**
 * Adapter for the navigation spinner items. The channel screens only declare a field of this
 * type; none creates or uses one.
 */
public class AdapterTagSpinnerItem {
}
