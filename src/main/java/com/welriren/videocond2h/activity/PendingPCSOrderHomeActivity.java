/*
 * Screen that lets a user pick a FOS entry and then moves on to the pending PCS order date screen.
 * Tapping the FOS text field calls getFosList, which sends a request built from the stored login
 * and device data. On a "200" reply it opens the FOS list screen for a result under request code
 * 102. onActivityResult reads the chosen item back into fosId, fosName and selectedPositions,
 * which the two buttons then forward to PendingPCSOrderWithDateActivity before this screen
 * finishes. getFosButton is disabled and grayed when the lookup returns an error code or the list
 * screen returns no data.
 */
package com.welriren.videocond2h.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welriren.videocond2h.Application.MyApplication;
import com.welriren.videocond2h.R;
import com.welriren.videocond2h.util.Constants;
import com.welriren.videocond2h.util.SharedPreferencesUtil;
import com.welriren.videocond2h.util.ViewUtil;
import com.welriren.videocond2h.viewmodel.FOSList;
import com.welriren.videocond2h.viewmodel.FOSReqVM;
import com.welriren.videocond2h.viewmodel.FOSResponseVM;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PendingPCSOrderHomeActivity extends BaseNavActivity {
    Button getDistributorPendingOrderListButton,getFosButton;
    /**
     * Indexes chosen on the FOS list screen; sent out with each list request and replaced by the
     * list returned in onActivityResult.
     */
    private ArrayList<Integer> selectedPositions = new ArrayList<>();
    /**
     * Set only in onActivityResult, so both stay null until a FOS item has been chosen; they are
     * forwarded as extras as they stand.
     */
    private String fosId,fosName;
    EditText fosText;
    ProgressBar spinner;
    private ImageView homeIcon;
    private TextView titleText;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Passes the layout and title to the base class, which is expected to set the content
		// view, so the findViewById calls below rely on it running first.
		super.onCreate(savedInstanceState, R.layout.activity_pending_pcsorder_home, R.string.app_name);

        // Any exception during view and action bar setup is caught and shown as a centered toast,
        // and the listeners after the failing step are not attached.
        try {
            fosText = (EditText) findViewById(R.id.terminaltypeText);
            getFosButton = (Button) findViewById(R.id.getFosButton);
            getDistributorPendingOrderListButton = (Button) findViewById(R.id.getDistributorPendingOrderList);
            spinner = (ProgressBar) findViewById(R.id.spinner);

            ActionBar mActionBar = getSupportActionBar();
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowTitleEnabled(false);
            LayoutInflater mInflater = LayoutInflater.from(this);

            View actionBarCustomView = mInflater.inflate(R.layout.main_actionbar, null);

            // The combined flags show the home area, the up affordance and the custom view; the
            // inflated main_actionbar layout supplies the titleText and homeIcon looked up just
            // below.
            mActionBar.setDisplayOptions(0
                    | ActionBar.DISPLAY_SHOW_HOME
                    | ActionBar.DISPLAY_HOME_AS_UP
                    | ActionBar.DISPLAY_SHOW_CUSTOM);

            mActionBar.setCustomView(actionBarCustomView);
            mActionBar.setDisplayShowCustomEnabled(true);

            titleText = (TextView) findViewById(R.id.titleText);
            titleText.setText("Pending PCS Order Home");

            homeIcon = (ImageView) findViewById(R.id.homeIcon);
            homeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewUtil.homeClicked(PendingPCSOrderHomeActivity.this);
                }
            });
            // The FOS field acts as a button: tapping it starts the server lookup.
            fosText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getFosList();
                }
            });

            // Despite its name, this button opens the date screen with the currently chosen FOS,
            // the same as the distributor button.
            getFosButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getpendingPcsOrderMethod();

                }
            });

            getDistributorPendingOrderListButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPendingPCSOrderMethodForDistributor();
                }
            });



        }catch (Exception e) {
            Toast mToast = Toast.makeText(PendingPCSOrderHomeActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.show();
            e.printStackTrace();
        }
    }

    /**
     * Builds the FOS list request from SharedPreferencesUtil values, blocks the screen with the
     * spinner and blur, and makes an asynchronous call whose two callbacks both hide the spinner
     * and remove the blur before anything else.
     */
    public void getFosList()
    {
        FOSReqVM fosReqVm = new FOSReqVM();

        fosReqVm.distributorID = SharedPreferencesUtil.getInstance()
                .getLoginResponse().AccountID;
        fosReqVm.dealerId = "";
        fosReqVm.userType=SharedPreferencesUtil.getInstance()
                .getLoginResponse().TerminalType;
        fosReqVm.requestId = System.currentTimeMillis()
                + SharedPreferencesUtil.getInstance().getDeviceId();
        fosReqVm.loginId = SharedPreferencesUtil.getInstance()
                .getTerminalNumber();
        fosReqVm.password = SharedPreferencesUtil.getInstance()
                .getTerminalPassword();
        fosReqVm.customeridentification = SharedPreferencesUtil.getInstance()
                .getTerminalNumber();
        fosReqVm.deviceId = SharedPreferencesUtil.getInstance()
                .getDeviceId();
        fosReqVm.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        fosReqVm.stateId = "";
        getFosButton.setBackgroundColor(ContextCompat.getColor
                (getApplicationContext(), R.color.colorPrimary));

        spinner.setVisibility(View.VISIBLE);
        Constants.blurBackground(PendingPCSOrderHomeActivity.this,R.id.drawer_layout);

        MyApplication.getApiService().getFosList(fosReqVm, new Callback<FOSResponseVM>() {
            @Override
            public void success(FOSResponseVM fosResponseVM, Response response)
            {
                spinner.setVisibility(View.GONE);
                Constants.unBlurBackground(PendingPCSOrderHomeActivity.this, R.id.drawer_layout);

                // Null-safe check: only the exact string "200" counts as success; any other code,
                // including a missing one, goes to the error branch.
                if(fosResponseVM.responseCode!= null && fosResponseVM.responseCode.equals("200"))
                {
                    Intent intent = new Intent(PendingPCSOrderHomeActivity.this,FOSListForPendingOrderActvity.class);
                    intent.putExtra("FOSListResponse", fosResponseVM);
                    intent.putIntegerArrayListExtra("selectedPositions", selectedPositions);

                    // Request code 102 must match the check in onActivityResult, which is where
                    // the chosen item comes back.
                    startActivityForResult(intent, 102);

                }else {
                    Toast mToast = Toast.makeText(getApplicationContext(),
                            fosResponseVM.responseMessage,Toast.LENGTH_LONG);
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    mToast.show();
                    // After an error reply the button stays disabled until a later list result
                    // re-enables it in onActivityResult.
                    getFosButton.setEnabled(false);
                    getFosButton.setBackgroundColor(ContextCompat.getColor
                            (getApplicationContext(),R.color.light_gray));
                }
            }

            @Override
            public void failure(RetrofitError error)
            {
                // Network failures only restore the screen and log the error; the user sees no
                // message and the button keeps the color set before the call.
                Constants.unBlurBackground(PendingPCSOrderHomeActivity.this, R.id.drawer_layout);
                spinner.setVisibility(View.GONE);
                error.printStackTrace();
            }
        });

    }

    /**
     * Carries fosId and fosName, null if nothing was chosen, to the date screen and finishes this
     * activity so Back does not return here.
     */
    public void getPendingPCSOrderMethodForDistributor()
    {
        Intent i = new Intent(this, PendingPCSOrderWithDateActivity.class);
        i.putExtra("FOSId", fosId);
        System.out.println("FosId in pending pcs Home "+fosId);
        i.putExtra("FOSName", fosName);
        startActivity(i);
        finish();
    }


    /**
     * Same steps as getPendingPCSOrderMethodForDistributor.
     */
    public void getpendingPcsOrderMethod()
    {
        Intent i = new Intent(this, PendingPCSOrderWithDateActivity.class);
        i.putExtra("FOSId", fosId);
        System.out.println("FosId in pending pcs Home "+fosId);
        i.putExtra("FOSName", fosName);
        startActivity(i);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-null data on code 102 means an item was chosen; the list screen returns it as a
        // FOSList under selectedItems together with the updated selectedPositions.
        if(data != null && requestCode == 102)
        {
            getFosButton.setEnabled(true);
            FOSList result = null;
            result = (FOSList) data.getSerializableExtra("selectedItems");
            selectedPositions.clear();
            selectedPositions = data.getIntegerArrayListExtra("selectedPositions");
            System.out.println("selectedPositions :::: " + selectedPositions.size());
            System.out.println("resultArr :::: " + result.FOSID);
            fosText.setText(result.FOSName);
            fosId = result.FOSID;
            fosName = result.FOSName;
            System.out.println("Fos Id "+fosId);
            System.out.println("Fos Name "+fosName);
        }

        else if(data == null && requestCode == 102)
        {
            // No data on code 102, as when the list screen closes without setting a result,
            // disables and grays the button and clears the field, while fosId and fosName keep any
            // earlier values.
            getFosButton.setEnabled(false);
            fosText.setText("");
            getFosButton.setBackgroundColor(ContextCompat.getColor
                    (getApplicationContext(), R.color.light_gray));
        }
    }
}
