/*
 * Shows the outcome of a transfer that has already succeeded, using the BalanceTransferResponseVM
 * passed in the "response" extra, and builds a one-line summary from it. The same extras tell the
 * OK button where to go next. A pending order returns to PendingPCSOrderActivity with its FOS id,
 * name and optional date range. A direct transfer returns to MainActivity's home wallet view.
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
import com.welriren.videocond2h.viewmodel.BalanceTransferResponseVM;

public class BalanceTransferStatusActivity extends BaseNavActivity {

    TextView transactionId;
    TextView status;
    TextView amountTransfered, titleText;
    TextView availableBalance, userType;
    Button okButton;
    BalanceTransferResponseVM balanceTransferResponseVM;
    String Name, dealerId;
    private ImageView homeIcon;
    private String pending, fromDate, toDate;
    private String fosid, fosName;
    String selectedItem;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);


        super.onCreate(savedInstanceState, R.layout.activity_balance_transfer_status, R.string.app_name);

        userType = (TextView) findViewById(R.id.userType);
        transactionId = (TextView) findViewById(R.id.TransactionIdText);
        status = (TextView) findViewById(R.id.statusText);
        amountTransfered = (TextView) findViewById(R.id.amountCreditedText);
        availableBalance = (TextView) findViewById(R.id.availableBalanceText);
        okButton = (Button) findViewById(R.id.okButton);

        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(this);

        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_HOME_AS_UP);

        View mCustomView = mInflater.inflate(R.layout.main_actionbar, null);
        actionBar.setCustomView(mCustomView);
        actionBar.setDisplayShowCustomEnabled(true);

        titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText("Balance Transfer Status");

        homeIcon = (ImageView) findViewById(R.id.homeIcon);
        homeIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ViewUtil.homeClicked(BalanceTransferStatusActivity.this);

            }
        });


        // The response extra is dereferenced below without a null check, so the caller must always
        // supply it.
        balanceTransferResponseVM = (BalanceTransferResponseVM) getIntent().getSerializableExtra("response");
        pending = getIntent().getStringExtra("Pending");
        System.out.println("In Status from Date "+getIntent().getStringExtra("fromDate")+"to Date "+getIntent().getStringExtra("toDate"));
        fromDate = getIntent().getStringExtra("fromDate");
        toDate = getIntent().getStringExtra("toDate");

        fosid = getIntent().getStringExtra("FOSId");
        fosName = getIntent().getStringExtra("FOSName");
        dealerId = getIntent().getStringExtra("dealerId");
        selectedItem = getIntent().getStringExtra("selectedItem");
        System.out.println("cvcvcvcvcvcvcvcv "+fosid);
        System.out.println("vcvcvcvcvcvcvcvc "+fosName);
        System.out.println("ccccccvvvvvvvvvv "+selectedItem);

        // Pending orders always use dealer wording. Otherwise a non-empty fosName gives FOS
        // wording, e.g. 500 and "F1" produce "500 Rs/- has been transferred to FOS F1
        // Successfully." In the dealer wording, an absent selectedItem is concatenated as "null".
        if (pending.equals("Yes")) {


            userType.setText(balanceTransferResponseVM.amountTransferred
                    + " Rs/- has been transferred to Dealer " + selectedItem + " " + dealerId + " Successfully.");
        } else {

            if (fosName != null && fosName.length() > 0) {
                userType.setText(balanceTransferResponseVM.amountTransferred
                        + " Rs/- has been transferred to FOS " + fosName + " Successfully.");
            } else {
                userType.setText(balanceTransferResponseVM.amountTransferred
                        + " Rs/- has been transferred to Dealer " + selectedItem + " " + dealerId + " Successfully.");


            }
        }
        // String.valueOf turns the numeric or null fields into text, so none of these calls
        // throws.
        transactionId.setText(String.valueOf(balanceTransferResponseVM.transactionId));
        status.setText(balanceTransferResponseVM.status);
        amountTransfered.setText(String.valueOf(balanceTransferResponseVM.amountTransferred));
        availableBalance.setText(String.valueOf(balanceTransferResponseVM.newAvaiBal));

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Pending orders go back to the pending order list, carrying the FOS id and name
                // so it can reload the same list.
                if (pending.equals("Yes")) {
                    Intent intent = new Intent(BalanceTransferStatusActivity.this, PendingPCSOrderActivity.class);

                    System.out.println("fromDate After ok button pressed and to date  "+ fromDate+" "+toDate);
                    System.out.println("FOSId and FOSName after ok button pressed " + fosid + " " + fosName);

                    intent.putExtra("FOSId", fosid);
                    intent.putExtra("FOSName", fosName);

                    // Both dates are forwarded whenever fromDate was supplied, which the confirm
                    // screen only does when it had both dates.
                    if (getIntent().getStringExtra("fromDate") != null){
                        System.out.println("kkkkkkkkkkkkkkkkkkkkk  ");
                        intent.putExtra("fromDate",fromDate);
                        intent.putExtra("toDate",toDate);
                    }




                    startActivity(intent);
                    finish();


                } else {

                    // Direct transfers end on the home wallet view, and this screen is finished.
                    Intent i = new Intent(BalanceTransferStatusActivity.this, MainActivity.class);
                    i.putExtra("Wallet", "Home");
                    startActivity(i);
                    finish();
                }

            }


        });

    }
}
