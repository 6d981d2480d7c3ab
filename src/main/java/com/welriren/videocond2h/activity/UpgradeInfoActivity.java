/*
 * Runs a lookup screen where the user identifies a customer by customer id, RTN or serial number
 * and then asks for an omni-offer check, an upgrade-pack lookup or a package change. Touching one
 * of the three input fields clears and hides the other two and the separators between them. The
 * back key restores them, or leaves the screen once all three are already showing. Each button
 * takes the first non-empty field, in the order customer id, RTN, serial number, and sends a
 * Retrofit request. While a request is pending a spinner shows, the drawer layout is blurred and
 * most callers also disable and grey their button. Every callback restores that state, then opens
 * another activity with the response as an extra or shows a centred toast.
 */
package com.welriren.videocond2h.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.welriren.videocond2h.Application.MyApplication;
import com.welriren.videocond2h.R;
import com.welriren.videocond2h.util.Constants;
import com.welriren.videocond2h.util.SharedPreferencesUtil;
import com.welriren.videocond2h.util.ViewUtil;
import com.welriren.videocond2h.viewmodel.ChangePackArg;
import com.welriren.videocond2h.viewmodel.ChangePackageVM;
import com.welriren.videocond2h.viewmodel.CustInfoArgVM;
import com.welriren.videocond2h.viewmodel.GetCustomerPackDetailsWithCustomerIdArgVM;
import com.welriren.videocond2h.viewmodel.GetCustomerPackDetailsWithCustomerIdResponseVM;
import com.welriren.videocond2h.viewmodel.GetCustomerPackDetailsWithRTNArgVM;
import com.welriren.videocond2h.viewmodel.ResponseVM;
import com.welriren.videocond2h.viewmodel.UpgradePackArg;
import com.welriren.videocond2h.viewmodel.UpgradePackResponse;
import com.rey.material.widget.Button;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UpgradeInfoActivity extends BaseNavActivity {

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at the instance being
     * destroyed. A newer instance registered before an older one is destroyed is therefore not
     * wiped out.
     */
    public static UpgradeInfoActivity upgradeInfoActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The base activity receives the layout and title resource; the views looked up below are
        // expected to come from that layout.
        super.onCreate(savedInstanceState, R.layout.activity_upgrade_info, R.string.app_name);
        mTracker = ((MyApplication) getApplication()).getDefaultTracker();
        fetchInfoForOmniOffer = (Button) findViewById(R.id.fetchInfoForOmniOffer);
        changePackage = (Button) findViewById(R.id.changePackage);
        fetchInfoButton = (Button) findViewById(R.id.fetchInfoButton);
        custIdText = (EditText) findViewById(R.id.custIdText);
        rtnText = (EditText) findViewById(R.id.rtnText);
        serialNoText = (EditText) findViewById(R.id.serialNoText);
        textor1 = (TextView) findViewById(R.id.textor1);
        textor2 = (TextView) findViewById(R.id.textor2);

        progressBar = (ProgressBar) findViewById(R.id.spinner);
        // Published statically so other code can reach the live screen; reset in onDestroy.
        upgradeInfoActivity = this;

        // Starts the screen unblurred; each request blurs the same drawer layout and its callbacks
        // undo it.
        Constants.unBlurBackground(this, R.id.drawer_layout);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        LayoutInflater mInflater = LayoutInflater.from(this);

        // setDisplayOptions replaces the whole option set. Show-home is therefore on again after
        // being switched off above, and the title stays off because its flag is not in the mask.
        int titleBarSetup = ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME;
        actionBar.setDisplayOptions(titleBarSetup);


        // Inflated with no parent, so the root layout params of main_actionbar are not applied;
        // the action bar hosts it as its custom view.
        View customNav = mInflater.inflate(R.layout.main_actionbar, null);
        actionBar.setCustomView(customNav);
        actionBar.setDisplayShowCustomEnabled(true);

        // Looked up only after setCustomView, because the title view lives inside the inflated
        // action-bar layout and must be attached to the window before it can be found.
        titleText = ((TextView) findViewById(R.id.titleText));
        titleText.setText("Add/Upgrade Package");

        // Makes the customer-id field the only input. Clearing the other two matters because the
        // buttons pick the first non-empty field. Stale RTN or serial text would not win here, but
        // it would linger if the user returned to another field. Returning false lets the EditText
        // still handle the touch itself, so focus and cursor placement work normally.
        custIdText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Focusability is switched on here on each touch, so the field can take the
                // keyboard even if the layout started it unfocusable.
                custIdText.setFocusable(true);
                custIdText.setFocusableInTouchMode(true);
                rtnText.setText("");
                serialNoText.setText("");
                rtnText.setVisibility(View.GONE);
                serialNoText.setVisibility(View.GONE);
                textor1.setVisibility(View.GONE);
                textor2.setVisibility(View.GONE);
                return false;
            }
        });

        // Same narrowing as the customer-id listener, keeping only the RTN field. Clearing the
        // customer-id text is essential here, since that field is checked first and any leftover
        // text in it would be used instead of the RTN.
        rtnText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                rtnText.setFocusable(true);
                rtnText.setFocusableInTouchMode(true);
                custIdText.setText("");
                serialNoText.setText("");
                custIdText.setVisibility(View.GONE);
                serialNoText.setVisibility(View.GONE);
                textor1.setVisibility(View.GONE);
                textor2.setVisibility(View.GONE);
                return false;
            }
        });

        // Keeps only the serial-number field. Both earlier fields are emptied because serial
        // number is checked last by every button and would otherwise never be chosen.
        serialNoText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                serialNoText.setFocusable(true);
                serialNoText.setFocusableInTouchMode(true);
                custIdText.setText("");
                rtnText.setText("");
                custIdText.setVisibility(View.GONE);
                rtnText.setVisibility(View.GONE);
                textor1.setVisibility(View.GONE);
                textor2.setVisibility(View.GONE);
                return false;
            }
        });

        homeIcon = (ImageView) findViewById(R.id.homeIcon);
        // Home navigation is delegated to ViewUtil with this activity as context.
        homeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtil.homeClicked(UpgradeInfoActivity.this);
            }
        });
        // Sends the first non-empty identifier to the customer-info check with a type tag that
        // fetchCustInfo matches exactly. If all three fields are empty, the click does nothing.
        fetchInfoForOmniOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (custIdText.getText().toString() != null && !custIdText.getText().toString().equals("")) {
                    fetchCustInfo(custIdText.getText().toString(), "custId");
                } else if (rtnText.getText().toString() != null && !rtnText.getText().toString().equals("")) {
                    fetchCustInfo(rtnText.getText().toString(), "rtn");
                } else if (serialNoText.getText().toString() != null && !serialNoText.getText().toString().equals("")) {
                    fetchCustInfo(serialNoText.getText().toString(), "serialNo");
                }
            }
        });

        // Same field priority as the omni-offer button, but the identifier goes to the
        // upgrade-pack lookup.
        fetchInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (custIdText.getText().toString() != null && !custIdText.getText().toString().equals("")) {
                    upgrade(custIdText.getText().toString(), "custId");
                } else if (rtnText.getText().toString() != null && !rtnText.getText().toString().equals("")) {
                    upgrade(rtnText.getText().toString(), "rtn");
                } else if (serialNoText.getText().toString() != null && !serialNoText.getText().toString().equals("")) {
                    upgrade(serialNoText.getText().toString(), "serialNo");
                }

            }
        });

        // A customer id goes to the pack-detail lookup by customer id and an RTN to the lookup by
        // RTN. Only a serial number reaches changePack, with the tag "serialNo".
        changePackage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (custIdText.getText().toString() != null && !custIdText.getText().toString().equals("")) {
                    GetCustomerPackDetailsWithCustomerId(custIdText.getText().toString(),"CustomerId");
                } else if (rtnText.getText().toString() != null && !rtnText.getText().toString().equals("")) {
                    GetCustomerPackDetailsWithRTN(rtnText.getText().toString(),"rtn");
                } else if (serialNoText.getText().toString() != null && !serialNoText.getText().toString().equals("")) {
                    changePack(serialNoText.getText().toString(), "serialNo");
                }

            }
        });

        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /*
    Change Package
     */

    public void changePack(String id, String type) {
        // For "custId" or "rtn", exactly one identifier is filled and the other is sent as an
        // empty string.
        final ChangePackArg changePackArg = new ChangePackArg();
        if (type.equals("custId")) {
            changePackArg.CustomerId = id;
            changePackArg.custRTN = "";
        } else if (type.equals("rtn")) {
            changePackArg.CustomerId = "";
            changePackArg.custRTN = id;
        }

        // Spinner, blur and a disabled, grey change-package button mark the request as pending.
        // This blocks a second tap from sending a duplicate. Both callbacks undo all three.
        progressBar.setVisibility(View.VISIBLE);
        Constants.blurBackground(this, R.id.drawer_layout);
        this.changePackage.setEnabled(false);
        changePackage.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.light_gray));

        // Retrofit 1 asynchronous call on the newer API service. On Android its callbacks run on
        // the main thread, which is why they can touch views directly.
        MyApplication.getApiServiceNew().changePack(changePackArg, new Callback<ChangePackageVM>() {
            @Override
            public void success(ChangePackageVM changePackageVM, Response response) {
                // The button, spinner and blur are restored before the body is inspected, so every
                // success path leaves the screen usable again.
                UpgradeInfoActivity.this.changePackage.setEnabled(true);
                changePackage.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(UpgradeInfoActivity.this, R.id.drawer_layout);
                UpgradeInfoActivity.this.changePackage.setEnabled(true);
                changePackage.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                // A body with no response code is reported as bad input rather than a connection
                // problem.
                if (changePackageVM.ResponseCode != null) {

                    // "0" is the only code treated as success; any other code shows the server's
                    // Message text.
                    if (changePackageVM.ResponseCode.equals("0")) {
                        // An empty room list stops here with a toast. Otherwise the whole response
                        // goes to ChangePackageActivity under the key "changePackageVM", which
                        // requires the response type to be Serializable or Parcelable for
                        // putExtra.
                        if (changePackageVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection.length == 0) {
                            Toast toast = Toast.makeText(UpgradeInfoActivity.this, "Room Details are missing", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                            toast.show();
                        } else {
                            Intent intent = new Intent(UpgradeInfoActivity.this, ChangePackageActivity.class);
                            intent.putExtra("changePackageVM", changePackageVM);
                            startActivity(intent);
                        }
                    } else {
                        Toast toast = Toast.makeText(UpgradeInfoActivity.this, "" + changePackageVM.Message, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                        toast.show();
                    }
                } else {
                    Toast toast = Toast.makeText(UpgradeInfoActivity.this, "Please check the input", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();

                }
            }

            // Retrofit 1 calls failure for network errors, unparseable bodies and non-2xx HTTP
            // statuses alike. All of them produce the same generic connection message after the
            // busy state is undone.
            @Override
            public void failure(RetrofitError error) {
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(UpgradeInfoActivity.this, R.id.drawer_layout);
                UpgradeInfoActivity.this.changePackage.setEnabled(true);
                changePackage.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                UpgradeInfoActivity.this.changePackage.setEnabled(true);
                changePackage.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                Toast toast = Toast.makeText(UpgradeInfoActivity.this, R.string.error_conn, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();

            }
        });

    }

    /*
     Upgrade Pack
      */
    public void upgrade(String id, String type) {
        // Maps the type tag onto the request. A customer id fills custID, an RTN fills custRTN and
        // a serial number fills cardNo. customeridentification always carries the raw id for these
        // three tags, and boxNo is always blank.
        final UpgradePackArg upgradePackArg = new UpgradePackArg();
        if (type.equals("custId")) {
            upgradePackArg.custID = id;
            upgradePackArg.custRTN = "";
            upgradePackArg.boxNo = "";
            upgradePackArg.cardNo = "";
            upgradePackArg.customeridentification = id;
        } else if (type.equals("rtn")) {
            upgradePackArg.custID = "";
            upgradePackArg.custRTN = id;
            upgradePackArg.customeridentification = id;
            upgradePackArg.boxNo = "";
            upgradePackArg.cardNo = "";
        } else if (type.equals("serialNo")) {
            upgradePackArg.custID = "";
            upgradePackArg.custRTN = "";
            upgradePackArg.cardNo = id;
            upgradePackArg.customeridentification = id;
            upgradePackArg.boxNo = "";
        }

        // Combines the current millisecond clock with the device id, so two requests from one
        // device get different request ids.
        upgradePackArg.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        // Credentials and terminal data come from the stored login. getLoginResponse() is
        // dereferenced twice, so a login response must already be saved before this screen sends a
        // request.
        upgradePackArg.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        upgradePackArg.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        upgradePackArg.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        upgradePackArg.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        upgradePackArg.stateId = "";
        upgradePackArg.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;


        // Same busy state as changePack, applied to the fetch-info button instead.
        progressBar.setVisibility(View.VISIBLE);
        Constants.blurBackground(this, R.id.drawer_layout);
        fetchInfoButton.setEnabled(false);
        fetchInfoButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.light_gray));
        // Uses the original API service, unlike the change-package calls, which use
        // getApiServiceNew.
        MyApplication.getApiService().availableUpgradePack(upgradePackArg, new Callback<UpgradePackResponse>() {
            @Override
            public void success(UpgradePackResponse returnedVal, Response response) {

                fetchInfoButton.setEnabled(true);
                fetchInfoButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(UpgradeInfoActivity.this, R.id.drawer_layout);
                fetchInfoButton.setEnabled(true);
                fetchInfoButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                // On code "0" the response travels to PackageInfoActivity and this screen
                // finishes. Back from package info therefore does not return here. Any other code
                // shows responseMessage and keeps the screen open.
                if (returnedVal.responseCode.equals("0")) {
                    Intent intent = new Intent(UpgradeInfoActivity.this, PackageInfoActivity.class);
                    intent.putExtra("upgradePackResponse", returnedVal);
                    startActivity(intent);
                    finish();
                } else {
                    Toast toast = Toast.makeText(UpgradeInfoActivity.this, "" + returnedVal.responseMessage, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
            }

            // Restores the busy state exactly as the success path does, then shows the generic
            // connection error.
            @Override
            public void failure(RetrofitError error) {
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(UpgradeInfoActivity.this, R.id.drawer_layout);
                fetchInfoButton.setEnabled(true);
                fetchInfoButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                fetchInfoButton.setEnabled(true);
                fetchInfoButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                Toast toast = Toast.makeText(UpgradeInfoActivity.this, R.string.error_conn, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();

            }
        });

    }

    /**
     * Back first checks whether all three fields are visible, meaning none was chosen by touch. In
     * that case the default back handling runs and the activity leaves. On versions below Jelly
     * Bean the first, non-repeated back press calls the overridden onBackPressed directly. Finally
     * the framework's onKeyDown runs. On newer versions it tracks the key, and key-up then calls
     * the overridden onBackPressed to show the hidden fields again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //Handle the back button
        if (keyCode == KeyEvent.KEYCODE_BACK && custIdText.getVisibility() == View.VISIBLE && rtnText.getVisibility() == View.VISIBLE && serialNoText.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Never calls the superclass, so a back press alone does not close the screen. It only undoes
     * a touch listener's narrowing. Leaving happens through onKeyDown once all fields are visible
     * again. For example, the first back after choosing RTN restores the fields, and a second back
     * leaves.
     */
    @Override
    public void onBackPressed() {
        custIdText.setVisibility(View.VISIBLE);
        rtnText.setVisibility(View.VISIBLE);
        serialNoText.setVisibility(View.VISIBLE);
        textor1.setVisibility(View.VISIBLE);
        textor2.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Identity check so that destroying an old instance cannot clear the reference to a newer
        // one.
        if (upgradeInfoActivity == this) {
            upgradeInfoActivity = null;
        }
        super.onDestroy();
    }

    /**
     * The three mutually exclusive identifier inputs. At most one keeps text after a touch, and
     * that one drives every button.
     */
    private EditText custIdText;
    private EditText rtnText;
    private EditText serialNoText;
    private ImageView homeIcon;
    /**
     * Analytics tracker obtained from the application in onCreate.
     */
    private Tracker mTracker;
    private Button changePackage;

    /**
     * Shared spinner shown by every request and hidden in each of their callbacks.
     */
    private ProgressBar progressBar;
    private Button fetchInfoButton;

    private Button fetchInfoForOmniOffer;
    private GoogleApiClient client;
    private TextView titleText;
    /**
     * The two separator labels between the inputs. They are hidden together with the unchosen
     * fields and restored on back.
     */
    private TextView textor1;
    private TextView textor2;

    /*
    Customized Fixed Amount for omnioffer
     */

    public void fetchCustInfo(String id, final String type) {
        // Writes the tag and id to standard output, which on Android lands in logcat.
        System.out.println("Type :: " + type);
        System.out.println("ID :: " + id);
        // Identifier mapping matches upgrade. The chosen field's value also goes into
        // customeridentification, and a serial number is sent as cardNo.
        CustInfoArgVM custInfo = new CustInfoArgVM();
        if (type.equals("custId")) {
            custInfo.custID = id;
            custInfo.custRTN = "";
            custInfo.customeridentification = id;
            custInfo.boxNo = "";
            custInfo.cardNo = "";
        } else if (type.equals("rtn")) {
            custInfo.custID = "";
            custInfo.custRTN = id;
            custInfo.customeridentification = id;
            custInfo.boxNo = "";
            custInfo.cardNo = "";

        } else if (type.equals("serialNo")) {
            custInfo.custID = "";
            custInfo.custRTN = "";
            custInfo.cardNo = id;
            custInfo.customeridentification = id;
            custInfo.boxNo = "";
        }

        System.out.println("SharedPreferencesUtil.getInstance().getDeviceId()   " + SharedPreferencesUtil.getInstance().getDeviceId());
        // Same request id scheme as upgrade: clock milliseconds plus device id.
        custInfo.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        custInfo.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        custInfo.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        custInfo.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        custInfo.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        custInfo.stateId = "";
        custInfo.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;

        // Unlike the other requests, no button is disabled here. Only the spinner and blur show
        // that a call is pending.
        progressBar.setVisibility(View.VISIBLE);
        Constants.blurBackground(this, R.id.drawer_layout);

        // The customer-info response decides whether the omni offer can go ahead and how large the
        // remaining amount is.
        MyApplication.getApiService().getCustomerInfo(custInfo, new Callback<ResponseVM>() {
            @Override
            public void success(ResponseVM returnedVal, Response response) {
                Constants.unBlurBackground(UpgradeInfoActivity.this, R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);
                // A null body is reported with the same message as a network failure.
                if (returnedVal != null) {
                    // Short-circuit order matters. A missing custInfo goes straight to the else
                    // branch, so responseCode is read only when custInfo exists. That else branch
                    // shows the top-level responseMessage.
                    if (returnedVal.custInfo != null && returnedVal.custInfo.responseCode.equals("0")) {

                        // Strips every character except digits and dots before parsing, so
                        // "1,250.00" becomes "1250.00". Text with no digits at all leaves a blank
                        // string, which is reported before any parseDouble below.
                        String balance = returnedVal.custInfo.balanceAsOn.replaceAll("[^\\d.]", "");
                        // A customer without a primary pack id gets the primarypack message and no
                        // further checks.
                        if (returnedVal.custInfo.primaryPack.packID == null) {
                            Toast toast = Toast.makeText(getApplicationContext(), R.string.primarypack, Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                            toast.show();

                        } else if (returnedVal.custInfo.primaryPack.packID.equalsIgnoreCase("3227") || returnedVal.custInfo.primaryPack.packID.equalsIgnoreCase("3228")) {
                            Toast toast = Toast.makeText(getApplicationContext(), R.string.already_subsribed, Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                            toast.show();

                        } else if (balance.trim().isEmpty()) {
                            Toast toast = Toast.makeText(getApplicationContext(), R.string.error_conn, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                            toast.show();

                        } else {
                            // With more than one connection, the required amount is a base plus a
                            // per-extra-connection charge. It is computed in int arithmetic, then
                            // widened to double. The balance is then compared with it.
                            if (returnedVal.custInfo.totalExistingConnection>1){
                                // Only HD and SD categories, compared case-insensitively, are
                                // routed. Any other category opens no screen and shows no message.
                                if (returnedVal.custInfo.primaryPack.ModelCategory.equalsIgnoreCase("HD")) {
                                    double fixed_amount = 0.0;
                                    // HD: 4999 plus 2999 for each connection beyond the first. For
                                    // 3 connections this is 4999 + 2 × 2999 = 10997.
                                    fixed_amount = 4999 + (returnedVal.custInfo.totalExistingConnection - 1) * 2999;
                                    // A balance at or above the amount opens OmniActivity. The
                                    // fixed_amount extra is amount minus balance, so it is zero or
                                    // negative. For example, a balance of 12000 against 10997
                                    // passes -1003.
                                    if (Double.parseDouble(balance.trim()) >= fixed_amount) {
                                        Intent intent = new Intent(UpgradeInfoActivity.this, OmniActivity.class);
                                        intent.putExtra("Hardware", "HD");
                                        intent.putExtra("customerId", custIdText.getText().toString());
                                        intent.putExtra("fixed_amount", fixed_amount - Double.parseDouble(balance.trim()));
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(UpgradeInfoActivity.this, RechargeTypeActivity.class);
                                        intent.putExtra("responseVM", returnedVal);
                                        intent.putExtra("Hardware", "HD");
                                        intent.putExtra("omnioffer", "omnioffer");
                                        intent.putExtra("fixed_amount", fixed_amount - Double.parseDouble(balance.trim()));
                                        startActivity(intent);
                                    }
                                } else if (returnedVal.custInfo.primaryPack.ModelCategory.equalsIgnoreCase("SD")) {
                                    double fixed_amount = 0.0;
                                    // SD: 3999 plus 2799 for each extra connection. For 2
                                    // connections this is 3999 + 2799 = 6798.
                                    fixed_amount = 3999 + (returnedVal.custInfo.totalExistingConnection - 1) * 2799;
                                    if (Double.parseDouble(balance.trim()) >= fixed_amount) {
                                        Intent intent = new Intent(UpgradeInfoActivity.this, OmniActivity.class);
                                        intent.putExtra("Hardware", "SD");
                                        intent.putExtra("customerId", custIdText.getText().toString());
                                        intent.putExtra("fixed_amount", fixed_amount - Double.parseDouble(balance.trim()));
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(UpgradeInfoActivity.this, RechargeTypeActivity.class);
                                        intent.putExtra("responseVM", returnedVal);
                                        intent.putExtra("Hardware", "SD");
                                        intent.putExtra("omnioffer", "omnioffer");
                                        intent.putExtra("fixed_amount", fixed_amount - Double.parseDouble(balance.trim()));
                                        startActivity(intent);
                                    }
                                }
                            }else {
                                    if (returnedVal.custInfo.primaryPack.ModelCategory.equalsIgnoreCase("HD")) {
                                        if (Double.parseDouble(balance.trim()) >= 4999) {
                                            Intent intent = new Intent(UpgradeInfoActivity.this, OmniActivity.class);
                                            intent.putExtra("Hardware", "HD");
                                            intent.putExtra("customerId", custIdText.getText().toString());
                                            intent.putExtra("fixed_amount", 4999 - Double.parseDouble(balance.trim()));
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(UpgradeInfoActivity.this, RechargeTypeActivity.class);
                                            intent.putExtra("responseVM", returnedVal);
                                            intent.putExtra("Hardware", "HD");
                                            intent.putExtra("omnioffer", "omnioffer");
                                            intent.putExtra("fixed_amount", 4999 - Double.parseDouble(balance.trim()));
                                            startActivity(intent);
                                        }
                                    } else if (returnedVal.custInfo.primaryPack.ModelCategory.equalsIgnoreCase("SD")) {
                                        // Example: an SD customer with a balance of 2500 falls
                                        // short of 3999. RechargeTypeActivity receives a
                                        // fixed_amount of 1499.
                                        if (Double.parseDouble(balance.trim()) >= 3999) {
                                            Intent intent = new Intent(UpgradeInfoActivity.this, OmniActivity.class);
                                            intent.putExtra("Hardware", "SD");
                                            intent.putExtra("customerId", custIdText.getText().toString());
                                            intent.putExtra("fixed_amount", 3999 - Double.parseDouble(balance.trim()));
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(UpgradeInfoActivity.this, RechargeTypeActivity.class);
                                            intent.putExtra("responseVM", returnedVal);
                                            intent.putExtra("Hardware", "SD");
                                            intent.putExtra("omnioffer", "omnioffer");
                                            intent.putExtra("fixed_amount", 3999 - Double.parseDouble(balance.trim()));
                                            startActivity(intent);
                                        }
                                    }

                                }
                        }
                    } else {

                        // Shown when custInfo is missing or its code is not "0", using the
                        // top-level message rather than the one inside custInfo.
                        Toast toast = Toast.makeText(getApplicationContext(), returnedVal.responseMessage, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                        toast.show();

                    }
                } else {
                    // Reached only when Retrofit delivers a null body.
                    Toast toast = Toast.makeText(getApplicationContext(), R.string.error_conn, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
            }

            // No button was disabled for this request, so failure only clears the spinner and
            // blur, shows the generic error and prints the stack trace.
            @Override
            public void failure(RetrofitError e) {
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(UpgradeInfoActivity.this, R.id.drawer_layout);
                Toast toast = Toast.makeText(getApplicationContext(), R.string.error_conn, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
                e.printStackTrace();
            }
        });
    }

    /*
    Get Customer Pack Details With RTN
     */

    public void GetCustomerPackDetailsWithRTN(String id, String type) {

        // The request carries only the RTN; the type argument is not used in building it.
        GetCustomerPackDetailsWithRTNArgVM getCustomerPackDetailsArguments = new GetCustomerPackDetailsWithRTNArgVM();

        getCustomerPackDetailsArguments.RTN = id;
        progressBar.setVisibility(View.VISIBLE);
        Constants.blurBackground(this, R.id.drawer_layout);
        // Busy state shared with the other change-package paths, so the button cannot fire twice
        // while this lookup runs.
        this.changePackage.setEnabled(false);
        changePackage.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.light_gray));

        // Callback handling mirrors changePack: restore the UI, then branch on ResponseCode, the
        // "0" code and the room count.
        MyApplication.getApiServiceNew().GetCustomerPackDetailsWithRTN(getCustomerPackDetailsArguments, new retrofit.Callback<GetCustomerPackDetailsWithCustomerIdResponseVM>() {
            @Override
            public void success(GetCustomerPackDetailsWithCustomerIdResponseVM getCustomerPackDetailsResponseVM, Response response) {

                UpgradeInfoActivity.this.changePackage.setEnabled(true);
                changePackage.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(UpgradeInfoActivity.this, R.id.drawer_layout);
                UpgradeInfoActivity.this.changePackage.setEnabled(true);
                changePackage.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                if (getCustomerPackDetailsResponseVM.ResponseCode != null) {

                    if (getCustomerPackDetailsResponseVM.ResponseCode.equals("0")) {
                        // The room-count check runs before index 0 is read below, so that read
                        // cannot go out of bounds.
                        if (getCustomerPackDetailsResponseVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection.length == 0) {
                            Toast toast = Toast.makeText(UpgradeInfoActivity.this, "Room Details are missing", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                            toast.show();
                        } else {
                            Intent intent = new Intent(UpgradeInfoActivity.this, ChangePackageActivity.class);
                            // Uses the same extra key as the customer-id lookup, so
                            // ChangePackageActivity reads one key for both lookups.
                            intent.putExtra("getCustomerPackDetailsWithCustomerIdResponseVM", getCustomerPackDetailsResponseVM);
                            // Stores the first room's smart card number before the next screen
                            // starts. Only the RTN path saves it here. SmartCardNumber must be
                            // non-null, because toString() is called on it.
                            SharedPreferencesUtil.getInstance().saveSmartCardNumnber(getCustomerPackDetailsResponseVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection[0].SmartCardNumber.toString(), null);
                            startActivity(intent);
                        }
                    } else {
                        Toast toast = Toast.makeText(UpgradeInfoActivity.this, "" + getCustomerPackDetailsResponseVM.Message, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                        toast.show();
                    }
                } else {
                    Toast toast = Toast.makeText(UpgradeInfoActivity.this, "Please check the input", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();

                }

            }

            // Same restore-and-toast sequence as the other change-package failures.
            @Override
            public void failure(RetrofitError error) {
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(UpgradeInfoActivity.this, R.id.drawer_layout);
                UpgradeInfoActivity.this.changePackage.setEnabled(true);
                changePackage.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                UpgradeInfoActivity.this.changePackage.setEnabled(true);
                changePackage.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                Toast toast = Toast.makeText(UpgradeInfoActivity.this, R.string.error_conn, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();

            }
        });

    }

    /*
    Get Customer Pack Details With Customer Id
     */

    public void GetCustomerPackDetailsWithCustomerId(String customerId, String type) {

        // Builds a request that carries only the customer id; the type argument is not used.
        GetCustomerPackDetailsWithCustomerIdArgVM getCustomerPackDetailsArguments = new GetCustomerPackDetailsWithCustomerIdArgVM();

        getCustomerPackDetailsArguments.CustomerId = customerId;

        progressBar.setVisibility(View.VISIBLE);
        Constants.blurBackground(this, R.id.drawer_layout);
        // Disables the change-package button until one of the callbacks re-enables it.
        this.changePackage.setEnabled(false);
        changePackage.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.light_gray));

        MyApplication.getApiServiceNew().GetCustomerPackDetailsWithCustomerId(getCustomerPackDetailsArguments, new retrofit.Callback<GetCustomerPackDetailsWithCustomerIdResponseVM>() {
            @Override
            public void success(GetCustomerPackDetailsWithCustomerIdResponseVM getCustomerPackDetailsResponseVM, Response response) {


                UpgradeInfoActivity.this.changePackage.setEnabled(true);
                changePackage.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(UpgradeInfoActivity.this, R.id.drawer_layout);
                UpgradeInfoActivity.this.changePackage.setEnabled(true);
                changePackage.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                if (getCustomerPackDetailsResponseVM.ResponseCode != null) {

                    // Code "0" with at least one room opens ChangePackageActivity. An empty room
                    // list, another code or a missing code each produce their own toast instead.
                    if (getCustomerPackDetailsResponseVM.ResponseCode.equals("0")) {
                        if (getCustomerPackDetailsResponseVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection.length == 0) {
                            Toast toast = Toast.makeText(UpgradeInfoActivity.this, "Room Details are missing", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                            toast.show();
                        } else {
                            Intent intent = new Intent(UpgradeInfoActivity.this, ChangePackageActivity.class);
                            // Passes the full response under the key shared with the RTN lookup.
                            // Unlike that path, no smart card number is saved to preferences.
                            intent.putExtra("getCustomerPackDetailsWithCustomerIdResponseVM", getCustomerPackDetailsResponseVM);
                            startActivity(intent);
                        }
                    } else {
                        Toast toast = Toast.makeText(UpgradeInfoActivity.this, "" + getCustomerPackDetailsResponseVM.Message, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                        toast.show();

                    }
                } else {
                    Toast toast = Toast.makeText(UpgradeInfoActivity.this, "Please check the input", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();

                }

            }

            // Network, conversion and HTTP errors all end here with the busy state undone and the
            // generic connection message.
            @Override
            public void failure(RetrofitError error) {
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(UpgradeInfoActivity.this, R.id.drawer_layout);
                UpgradeInfoActivity.this.changePackage.setEnabled(true);
                changePackage.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                UpgradeInfoActivity.this.changePackage.setEnabled(true);
                changePackage.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                Toast toast = Toast.makeText(UpgradeInfoActivity.this, R.string.error_conn, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();

            }
        });

    }
}
