/*
 * Shows a command status passed in by intent and offers a way home. onCreate sets up the custom
 * action bar and puts the "status" extra into statusText. It wires the home icon to
 * ViewUtil.homeClicked and the OK button to MainActivity with "Wallet" set to "Home", finishing
 * this screen.
 */
package com.welriren.videocond2h.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welriren.videocond2h.R;
import com.welriren.videocond2h.util.ViewUtil;

public class CommandStatusActivity extends BaseNavActivity {
    private TextView titleText;
    private Button okButton;
    private TextView statusText;
    private TextView comandIdText;
    private ImageView homeIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and title go to the base class first, and the view lookups below depend on that.
        super.onCreate(savedInstanceState, R.layout.activity_command_status, R.string.app_name);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(this);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM
                | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME);
        View mCustomView = mInflater.inflate(R.layout.main_actionbar, null);
        actionBar.setCustomView(mCustomView);
        actionBar.setDisplayShowCustomEnabled(true);
        titleText=(TextView)findViewById(R.id.titleText);
        statusText = (TextView)findViewById(R.id.statusText);
        comandIdText=(TextView)findViewById(R.id.comandIdText);
        titleText.setText("Refresh Device");

        okButton=(Button)findViewById(R.id.okButton);

        homeIcon=(ImageView)findViewById(R.id.homeIcon);

        // A missing "status" extra gives null, which TextView shows as empty text.
        statusText.setText(getIntent().getStringExtra("status"));

        homeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.homeClicked(CommandStatusActivity.this);
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts MainActivity with the "Wallet" extra set to "Home" and finishes this
                // activity so it leaves the back stack.
                Intent commandIntent = new Intent(CommandStatusActivity.this,MainActivity.class);
                commandIntent.putExtra("Wallet","Home");
                startActivity(commandIntent);
                finish();
            }
        });
    }
}
