/*
 * Shows the customer recharge form with its custom action bar title, filling the type and amount
 * fields from the "type" and "amount" intent extras. The recharge button is only looked up here.
 */
package com.welriren.videocond2h.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welriren.videocond2h.R;

/**
 * Do Recharge Activity.
 */
public class DoRechargeActivity extends BaseNavActivity {

    private EditText amountText;
    private EditText typeText;
    private TextView titleText;

    private Button rechargeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_do_recharge, R.string.app_name);

        typeText = (EditText) findViewById(R.id.typeText);
        amountText = (EditText) findViewById(R.id.amountText);
        rechargeButton = (Button) findViewById(R.id.rechargeButton);

        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(this);
        mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_CUSTOM);
        View mCustomView = mInflater.inflate(R.layout.main_actionbar, null);
        mActionBar.setCustomView(mCustomView);
        mActionBar.setDisplayShowCustomEnabled(true);

        titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText("Customer Recharge");


        System.out.println("amount :: "+getIntent().getStringExtra("amount"));
        System.out.println("type :: "+getIntent().getStringExtra("type"));


        typeText.setText(getIntent().getStringExtra("type"));
        // The caller is expected to pass an "amount" extra: a non-empty one is shown as it is, and
        // an empty one makes the field show the fixed fallback amount.
        if(!getIntent().getStringExtra("amount").equals("")){
            amountText.setText(getIntent().getStringExtra("amount"));
        }else{
            amountText.setText("546");
        }


    }
}
