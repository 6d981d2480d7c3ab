/*
 * Shows the add/upgrade package status screen inside the BaseNavActivity frame, swapping the
 * action bar title for an inflated custom view and setting the title text to "Add/Upgrade
 * Package".
 */
package com.welriren.videocond2h.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welriren.videocond2h.R;

public class UpgradeStatusActivity extends BaseNavActivity  {
    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_upgrade_status,R.string.app_name);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater inflator = LayoutInflater.from(this);
        // setDisplayOptions replaces every display flag, so the home flag set here overrides the
        // earlier setDisplayShowHomeEnabled(false); the title flag is left out, so the title stays
        // hidden.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME
                | ActionBar.DISPLAY_SHOW_CUSTOM
                | ActionBar.DISPLAY_HOME_AS_UP);
        View customNav = inflator.inflate(R.layout.main_actionbar, null);
        actionBar.setCustomView(customNav);
        actionBar.setDisplayShowCustomEnabled(true);
        titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText("Add/Upgrade Package");
    }
}
