/*
 * Callback for a tap on an item, giving the view and position.
 */
package com.welriren.videocond2h.activity;

import android.view.View;

public interface CustomItemClickListener {
    public void onItemClick(View v, int position);
}
