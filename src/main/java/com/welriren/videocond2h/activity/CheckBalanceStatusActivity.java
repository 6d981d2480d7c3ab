/*
 * Shows the balance response that CheckBalanceHomeActivity passes under the "BalanceResponse"
 * extra. After setting up the custom action bar, it inflates one check_balance_status row into
 * secondaryPackLayout for each non-null BalanceInfo and fills in its id, name, mobile number and
 * current balance. The OK button opens MainActivity with the extra "Wallet" set to "Home" and
 * closes this screen.
 */
package com.welriren.videocond2h.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welriren.videocond2h.R;
import com.welriren.videocond2h.util.ViewUtil;
import com.welriren.videocond2h.viewmodel.BalanceInfo;
import com.welriren.videocond2h.viewmodel.CheckBalanceResponseVM;

public class CheckBalanceStatusActivity extends BaseNavActivity {

    Button okButton;
    LinearLayout SecondarypackLayout;
    private LayoutInflater layoutInflater;
    TextView idText, nameText, mobileText, balanceText;
    CheckBalanceResponseVM checkBalanceResponseVM;
    TextView titleText;
    private ImageView homeIcon;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_check_balance_status, R.string.app_name);
        okButton = (Button) findViewById(R.id.okButton);
        SecondarypackLayout = (LinearLayout) findViewById(R.id.secondaryPackLayout);
        layoutInflater = (LayoutInflater) this.getSystemService(this.LAYOUT_INFLATER_SERVICE);
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(this);

        View mCustomView = mInflater.inflate(R.layout.main_actionbar, null);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME
                | ActionBar.DISPLAY_HOME_AS_UP);
        actionBar.setCustomView(mCustomView);
        actionBar.setDisplayShowCustomEnabled(true);
        titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText("Check Balance Status");
        homeIcon = (ImageView) findViewById(R.id.homeIcon);
        homeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.homeClicked(CheckBalanceStatusActivity.this);
            }
        });

        // The extra has to be present; CheckBalanceHomeActivity only starts this screen with it
        // after a response code of "0".
        checkBalanceResponseVM = (CheckBalanceResponseVM) getIntent().getSerializableExtra("BalanceResponse");

        // A null or empty balanceInfo list leaves the layout empty, and the OK button still works.
        if (checkBalanceResponseVM.balanceInfo != null && checkBalanceResponseVM.balanceInfo.size() > 0) {
            for (BalanceInfo balanceInfo : checkBalanceResponseVM.balanceInfo) {
                if (balanceInfo != null) {
                    // Inflating against the container without attaching picks up its layout
                    // params, and addView then attaches the row, so three entries give three rows
                    // in list order.
                    View view = layoutInflater.inflate(R.layout.check_balance_status, SecondarypackLayout, false);
                    SecondarypackLayout.addView(view);
                    // Each row's TextViews are found inside that row's own view, so the ids
                    // repeated across rows never resolve to another row.
                    TextView idText, nameText, mobileText, currentBalanceText;

                    idText = (TextView) view.findViewById(R.id.idText);
                    nameText = (TextView) view.findViewById(R.id.nameText);
                    mobileText = (TextView) view.findViewById(R.id.mobileNoText);
                    currentBalanceText = (TextView) view.findViewById(R.id.curentBalanceText);


                    idText.setText(balanceInfo.id);
                    nameText.setText(balanceInfo.name);
                    mobileText.setText(balanceInfo.mobileNo);
                    currentBalanceText.setText(balanceInfo.currentBalance);

                }
            }
        }

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK always goes to MainActivity rather than back, because the home screen
                // finished itself before opening this one.
                Intent intent = new Intent(CheckBalanceStatusActivity.this, MainActivity.class);
                intent.putExtra("Wallet", "Home");
                startActivity(intent);
                finish();
            }
        });
    }
}
