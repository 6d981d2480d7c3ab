/*
 * Connection status screen that shows a customer's id, name, pack, add-on and work order id from
 * the intent extras. The status is always shown as Pending. The OK button, the home icon and a
 * confirmed back press all leave the screen; OK and the confirmed back press open MainActivity
 * with Wallet set to Home. Back opens a Yes/No dialog instead of closing the screen directly.
 */
package com.welriren.videocond2h.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

public class StatusActivity extends BaseNavActivity {
    private TextView titleText;
    private ImageView homeIcon;
    private TextView custIdText;
    private TextView custnameText;
    private TextView rtnText;
    private TextView statusText;
    private TextView addonText;
    private TextView packText;
    private TextView woIDText;
    private Button okButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class sets the layout and the app name title before any view is looked up.
        super.onCreate(savedInstanceState,R.layout.activity_status,R.string.app_name);

        ActionBar bar = getSupportActionBar();
        bar.setDisplayShowHomeEnabled(false);
        bar.setDisplayShowTitleEnabled(false);
        LayoutInflater inflater = LayoutInflater.from(this);
        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP);
        bar.setCustomView(inflater.inflate(R.layout.main_actionbar, null));
        bar.setDisplayShowCustomEnabled(true);

        titleText = (TextView)findViewById(R.id.titleText);
        custIdText = (TextView)findViewById(R.id.custIdText);
        custnameText = (TextView)findViewById(R.id.custnameText);
        rtnText = (TextView)findViewById(R.id.rtnText);
        statusText = (TextView)findViewById(R.id.statusText);
        packText = (TextView)findViewById(R.id.packText);
        addonText = (TextView)findViewById(R.id.addonText);
        woIDText = (TextView)findViewById(R.id.woIDText);

        titleText.setText("Connection Status");
        okButton = (Button)findViewById(R.id.okButton);
        homeIcon = (ImageView)findViewById(R.id.homeIcon);
        homeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.homeClicked(StatusActivity.this);
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StatusActivity.this, MainActivity.class);
                intent.putExtra("Wallet", "Home");
                startActivity(intent);
                finish();
            }
        });

        // Extras are read without defaults; a missing key leaves its field empty, because
        // setText(null) shows no text.
        custIdText.setText(getIntent().getStringExtra("id"));
        custnameText.setText(getIntent().getStringExtra("name"));
        packText.setText(getIntent().getStringExtra("pack"));
        addonText.setText(getIntent().getStringExtra("addon"));
        // The status is fixed to Pending and does not come from the intent.
        statusText.setText("Pending");
        woIDText.setText(getIntent().getStringExtra("woID"));
    }

    @Override
    public void onBackPressed() {
        // The default back behaviour is replaced, so the screen closes only through the dialog, OK
        // or the home icon.
        showDialog();
    }

    public  void showDialog(){

        // setup the alert builder
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage("Do you want to go to home?");
        // add the buttons
        builder.setCancelable(true);
        // Yes opens MainActivity with Wallet set to Home and finishes this screen, so back from
        // home does not return here.
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(StatusActivity.this, MainActivity.class);
                intent.putExtra("Wallet", "Home");
                startActivity(intent);
                finish();
                dialog.cancel();
            }
        });
        // No only closes the dialog; because the dialog is cancelable, back or an outside touch
        // does the same.
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        // create and show the alert dialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
