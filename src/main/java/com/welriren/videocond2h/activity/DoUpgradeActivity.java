/*
 * Shows the add/upgrade package screen inside the shared navigation layout and replaces the action
 * bar's title with a custom bar whose title text is set here. Tapping the upgrade button opens
 * UpgradeStatusActivity.
 */
package com.welriren.videocond2h.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welriren.videocond2h.R;
import com.rey.material.widget.Button;

public class DoUpgradeActivity extends BaseNavActivity {

    private Button upgradeButton;

    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_do_upgrade, R.string.app_name);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater inflater = LayoutInflater.from(this);
        // The default home and title display are switched off first, so only the inflated
        // main_actionbar custom view shows as the bar.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME);
        actionBar.setCustomView(inflater.inflate(R.layout.main_actionbar, null));
        actionBar.setDisplayShowCustomEnabled(true);

        upgradeButton = (Button) findViewById(R.id.upgradeButton);
        titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText("Add/Upgrade Package");

        upgradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This only navigates; the Intent carries no extras.
                startActivity(new Intent(DoUpgradeActivity.this, UpgradeStatusActivity.class));
            }
        });
    }

}
