/*
 * Shows a fixed layout and empties the options menu every time it is prepared, before the default
 * handling runs, so no menu items appear.
 */
package com.welriren.videocond2h.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

import com.welriren.videocond2h.R;

public class MyActivity2 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myactivity2);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        return super.onPrepareOptionsMenu(menu);
    }


}
