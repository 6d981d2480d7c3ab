/*
 * Shows a customer's current subscription for each smart card and leads either to a channel
 * listing or to package-change screens. onCreate reads the serialized pack details from the
 * launching intent, builds the card spinner and calls setData for a chosen room. setData writes
 * that room's card and mirror status to SharedPreferencesUtil, fills the pack, add-on, a-la-carte
 * and amount views, and rebuilds selectedPackageId, AddonIds and AlacarteIds. The view-all link
 * sends those ids to getCombinedChannelList, and the upgrade button calls GetBestFitPack, whose
 * response chooses between BestFitActivity and DPOPackActivity. Both actions read state that
 * setData leaves behind, so setData has to run first.
 */
package com.welriren.videocond2h.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.welriren.videocond2h.Application.MyApplication;
import com.welriren.videocond2h.R;
import com.welriren.videocond2h.util.Constants;
import com.welriren.videocond2h.util.SharedPreferencesUtil;
import com.welriren.videocond2h.util.ViewUtil;
import com.welriren.videocond2h.viewmodel.AddonAlacarteList;
import com.welriren.videocond2h.viewmodel.CombinedChannelListResponse;
import com.welriren.videocond2h.viewmodel.CombinedChannelListRqVM;
import com.welriren.videocond2h.viewmodel.GetBestFitPackResponse;
import com.welriren.videocond2h.viewmodel.GetBestFitPackRqVM;
import com.welriren.videocond2h.viewmodel.GetCustomerPackDetailsWithCustomerIdResponseVM;
import com.welriren.videocond2h.viewmodel.SecondaryPackLst;
import com.rey.material.widget.Button;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ChangePackageActivity extends BaseNavActivity {
    /**
     * Pack details passed in by the launching activity as a serializable extra; setData and
     * GetBestFitPack read every displayed value and extra from it, so a missing extra makes those
     * reads throw inside the surrounding catch blocks.
     */
    GetCustomerPackDetailsWithCustomerIdResponseVM getCustomerPackDetailsWithCustomerIdResponseVM;
    /**
     * Static handle on the running instance, set in onCreate and cleared in onDestroy only while
     * it still points to this object, so an older instance finishing does not null out a newer
     * one.
     */
    public static ChangePackageActivity changePackageActivity;
    private TextView CustomerName;
    private TextView statusText;

    private TextView addonText;
    private TextView alacarteText;
    private TextView textPrimaryPack;
    private Button upgradeButton;
    private Button upgradeButton1;
    private ImageView homeIcon;
    private ProgressBar progressBar;
    private TextView titleText;
    private TextView customer_id;
    private boolean showPopup;
    private MaterialSpinner spSelectCard;
    /**
     * Smart card numbers in RoomWiseDetailCollection order, so entry i belongs to room i; the
     * spinner adapter is built on this same list object.
     */
    private ArrayList<String> cardNumberList;
    /**
     * Request state for getCombinedChannelList; setData rebuilds all three for the chosen room,
     * and the buffers hold comma-joined ids such as "12,15" with no trailing comma.
     */
    private String selectedPackageId = "";
    private StringBuffer AlacarteIds = new StringBuffer();
    private StringBuffer AddonIds = new StringBuffer();
    private TextView tv_ViewAll_changepackage;
    /**
     * Room index for the first setData call and the delayed spinner selection; onCreate sets it to
     * the last room whose package CategoryId is "1", and it stays 0 when no room matches.
     */
    private int selectedPosition = 0;
    private RadioGroup radio_group_pre_post;
    private RadioButton radio_pre, radio_post;
    private SecondaryPackLst secondaryPackLst;
    /**
     * "1" or "0" from IsMigrated of the last room with package CategoryId "1"; it stays null when
     * no such room exists, and then the upgrade button shows the migrate toast whenever mirror
     * status is "1".
     */
    private String isPrimaryMigrated;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_change_package, R.string.app_name);

        SecondaryPacks.resetAddonData();

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        CustomerName = (TextView) findViewById(R.id.customerName);
        customer_id = (TextView) findViewById(R.id.customer_id);
        textPrimaryPack = (TextView) findViewById(R.id.textPrimaryPack);
        addonText = (TextView) findViewById(R.id.addonText);
        alacarteText = (TextView) findViewById(R.id.alacarteText);
        spSelectCard = (MaterialSpinner) findViewById(R.id.spCardSelect);
        tv_ViewAll_changepackage = (TextView) findViewById(R.id.tv_ViewAll_changepackage);
        tv_ViewAll_changepackage.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The link stays hidden until setData reaches its visibility call, so it cannot send a
        // request before selectedPackageId and the id buffers are filled.
        tv_ViewAll_changepackage.setVisibility(View.GONE);
        statusText = (TextView) findViewById(R.id.statusText);
        upgradeButton1 = (Button) findViewById(R.id.upgradeButton1);
        radio_group_pre_post = (RadioGroup) findViewById(R.id.radio_group_pre_post);
        // The pre/post choice starts hidden, with the post option checked by default.
        radio_group_pre_post.setVisibility(View.GONE);
        radio_pre = (RadioButton) findViewById(R.id.radio_pre);
        radio_post = (RadioButton) findViewById(R.id.radio_post);
        radio_post.setChecked(true);


        changePackageActivity = this;
        // The drawer starts unblurred; getCombinedChannelList blurs it while a request runs and
        // both of its callbacks undo that.
        Constants.unBlurBackground(this, R.id.drawer_layout);
        final ActionBar actionBar = getSupportActionBar();
        // Replaces the default title with the main_actionbar layout; titleText is looked up on the
        // activity only after setCustomView, so the inflated view is attached by then.
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater inflator = LayoutInflater.from(this);
        View v = inflator.inflate(R.layout.main_actionbar, null);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME
                | ActionBar.DISPLAY_SHOW_CUSTOM
                | ActionBar.DISPLAY_HOME_AS_UP);
        actionBar.setCustomView(v);
        actionBar.setDisplayShowCustomEnabled(true);
        titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText("Change Package");
        cardNumberList = new ArrayList<String>();

        tv_ViewAll_changepackage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getCurrentFocus() returns null when no view has focus, which makes
                // getWindowToken throw; the catch keeps that from stopping the request below.
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // selectedPackageId holds the selected room's package id as set in setData. AddonIds
                // and AlacarteIds are the comma-joined ids from the last
                // setData call, so this request always reflects the card currently shown.
                getCombinedChannelList(selectedPackageId, AddonIds, AlacarteIds);
            }
        });

        getCustomerPackDetailsWithCustomerIdResponseVM = (GetCustomerPackDetailsWithCustomerIdResponseVM) getIntent().getSerializableExtra("getCustomerPackDetailsWithCustomerIdResponseVM");
        try {
            // The card picker is shown only when the customer has more than one room; with a
            // single room it is hidden, but setData still runs for that room below.
            if (getCustomerPackDetailsWithCustomerIdResponseVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection.length > 1) {
                spSelectCard.setVisibility(View.VISIBLE);
            } else {
                spSelectCard.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        homeIcon = (ImageView) findViewById(R.id.homeIcon);
        homeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.homeClicked(ChangePackageActivity.this);
            }
        });
        upgradeButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror status is the value setData last saved for the selected room ("1" when
                // its package CategoryId is "5"); in that case the best-fit request goes out only
                // once the primary room is migrated.
                if (SharedPreferencesUtil.getInstance().getSelectedIsMirrorStatus().equalsIgnoreCase("1")) {
                    if ("1".equalsIgnoreCase(isPrimaryMigrated)) {
                        GetBestFitPack();
                    } else {
                        Toast.makeText(ChangePackageActivity.this, "Please migrate your primary connection to change your package", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    GetBestFitPack();
                }

            }
        });

        // The adapter is built while cardNumberList is still empty; the numbers added below still
        // reach the spinner because ArrayAdapter keeps a reference to the list it was given, and
        // the delayed selection runs after they are added.
        setSpinner();

        try {
            // Scans every room; when several have CategoryId "1", the last one decides
            // isPrimaryMigrated.
            for (int i = 0; i < getCustomerPackDetailsWithCustomerIdResponseVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection.length; i++) {
                if (getCustomerPackDetailsWithCustomerIdResponseVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection[i].CurrentProductDetails.PackageDetail.CategoryId.equalsIgnoreCase("1")) {
                    if (getCustomerPackDetailsWithCustomerIdResponseVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection[i].IsMigrated) {
                        isPrimaryMigrated = "1";
                    } else {
                        isPrimaryMigrated = "0";
                    }
                }
            }
            // Fills the card list and picks the last category "1" room as the start; with rooms
            // whose categories are [5, 1, 5], selectedPosition becomes 1 and the second card is
            // displayed.
            if (getCustomerPackDetailsWithCustomerIdResponseVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection.length > 0) {
                for (int i = 0; i < getCustomerPackDetailsWithCustomerIdResponseVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection.length; i++) {
                    cardNumberList.add(getCustomerPackDetailsWithCustomerIdResponseVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection[i].SmartCardNumber);
                    if (getCustomerPackDetailsWithCustomerIdResponseVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection[i].CurrentProductDetails.PackageDetail.CategoryId.equalsIgnoreCase("1")) {
                        selectedPosition = i;
                    }
                }
                // Fills the screen at once; one second later the spinner's delayed selection
                // triggers setData again for the same card.
                setData(true, selectedPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the package id plus the comma-joined add-on and a-la-carte ids, with the progress bar
     * shown and the drawer blurred until either callback runs.
     */
    private void getCombinedChannelList(String packageId, StringBuffer packAddonIds, StringBuffer packAlacarteIds) {
        CombinedChannelListRqVM combinedChannelListRqVM = new CombinedChannelListRqVM();
        combinedChannelListRqVM.PackageId = packageId;
        combinedChannelListRqVM.AddonIds = packAddonIds.toString();
        combinedChannelListRqVM.AlacarteIds = packAlacarteIds.toString();
        progressBar.setVisibility(View.VISIBLE);
        Constants.blurBackground(ChangePackageActivity.this, R.id.drawer_layout);
        MyApplication.getApiServiceNew().getCombinedChannelList(combinedChannelListRqVM, new Callback<CombinedChannelListResponse>() {
            @Override
            public void success(CombinedChannelListResponse combinedChannelListResponse, Response response) {
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(ChangePackageActivity.this, R.id.drawer_layout);
                // Both callbacks re-enable upgradeButton1 and reset its color, whatever the
                // outcome.
                upgradeButton1.setEnabled(true);
                upgradeButton1.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                // Only ResponseCode "0" can open ViewAllActivity, and only when
                // CombinedChannelList has entries, so an empty list shows nothing; any other code
                // toasts the server Message, where a null Message shows as the text "null".
                if (combinedChannelListResponse.ResponseCode.equals("0")) {
                    try {
                        // The try covers a null TRAIChannelList, which would otherwise throw
                        // before the length check.
                        if (combinedChannelListResponse.TRAIChannelList.CombinedChannelList != null && combinedChannelListResponse.TRAIChannelList.CombinedChannelList.length > 0) {
                            Intent intent = new Intent(ChangePackageActivity.this, ViewAllActivity.class);
                            intent.putExtra("CombinedChannelListResponse", combinedChannelListResponse);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast toast = Toast.makeText(ChangePackageActivity.this, "" + combinedChannelListResponse.Message, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(ChangePackageActivity.this, R.id.drawer_layout);
                upgradeButton1.setEnabled(true);
                upgradeButton1.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                Toast toast = Toast.makeText(ChangePackageActivity.this, R.string.error_conn, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    /**
     * Keeps entries whose CategoryId is "2", appending names to addonText and ids to AddonIds; j
     * counts kept entries so a comma goes only between items, e.g. kept ids 4 and 9 give "4,9".
     */
    public void addonList(AddonAlacarteList[] addonalaCarteLists) {
        int j = 0;
        addonText.setText("");
        List<AddonAlacarteList> addonList = new ArrayList<AddonAlacarteList>();
        // Cleared first so that calling setData for another card replaces the ids instead of
        // adding to them.
        AddonIds.delete(0, AddonIds.length());
        for (AddonAlacarteList addonalaCarteList : addonalaCarteLists) {
            // An entry with a null CategoryId throws here and ends the loop; setData's catch then
            // leaves the text and ids filled only up to that entry.
            if (addonalaCarteList.CategoryId.equalsIgnoreCase("2")) {
                addonList.add(addonalaCarteList);
                if (j > 0) {
                    addonText.append(",");
                    AddonIds.append(",");
                }
                AddonIds.append(addonalaCarteList.Id);
                addonText.append(addonalaCarteList.getName());
                j++;
            }
        }
    }

    /**
     * Same joining as addonList but for CategoryId "6"; a null or empty array leaves both
     * alacarteText and AlacarteIds empty.
     */
    public void alacarteList(AddonAlacarteList[] addonAlacarteLists) {
        alacarteText.setText("");
        AlacarteIds.delete(0, AlacarteIds.length());
        if (addonAlacarteLists != null && addonAlacarteLists.length > 0) {
            int j = 0;
            for (AddonAlacarteList addonAlacarteList : addonAlacarteLists) {
                if (addonAlacarteList.CategoryId.equalsIgnoreCase("6")) {
                    if (j > 0) {
                        alacarteText.append(",");
                        AlacarteIds.append(",");
                    }
                    alacarteText.append(addonAlacarteList.getName());
                    AlacarteIds.append(addonAlacarteList.Id);
                    j++;
                }
            }
        }
    }

    /**
     * Uses the customer id currently shown in customer_id, which setData fills from the pack
     * details; until then the request carries whatever text that view holds.
     */
    private void GetBestFitPack() {
        GetBestFitPackRqVM getBestFitPackRqVM = new GetBestFitPackRqVM();
        getBestFitPackRqVM.customerId = customer_id.getText().toString();
        progressBar.setVisibility(View.VISIBLE);
        MyApplication.getApiServiceNew().GetBestFitPack(getBestFitPackRqVM, new Callback<GetBestFitPackResponse>() {
            @Override
            public void success(GetBestFitPackResponse getBestFitPackResponse, Response response) {
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(ChangePackageActivity.this, R.id.drawer_layout);

                try {
                    // Only a non-null "0" code navigates; any other code just hides the progress
                    // bar and stays on this screen.
                    if (getBestFitPackResponse.ResponseCode != null && getBestFitPackResponse.ResponseCode.equals("0")) {
                        Intent intent = null;
                        // FlowType "BESTFIT" (case ignored), together with a non-mirror room and a
                        // current pack id below 3653, opens BestFitActivity; every other
                        // combination, including a null FlowType, opens DPOPackActivity. For
                        // example, mirror "0" with pack id "3600" gives BestFitActivity, while
                        // pack id "3653" gives DPOPackActivity.
                        if (getBestFitPackResponse.OptimizedList.FlowType != null) {
                            if (getBestFitPackResponse.OptimizedList.FlowType.equalsIgnoreCase("BESTFIT")) {
                                // Integer.parseInt throws on a null or non-numeric stored pack id;
                                // the outer catch swallows that and no screen opens.
                                if (!(SharedPreferencesUtil.getInstance().getSelectedIsMirrorStatus().equalsIgnoreCase("1")) && Integer.parseInt(SharedPreferencesUtil.getInstance().getCustomerCurrentPackId()) < 3653) {
                                    // Finishes an open UpgradeInfoActivity through its static
                                    // handle before the best-fit screen starts.
                                    if (UpgradeInfoActivity.upgradeInfoActivity != null) {
                                        UpgradeInfoActivity.upgradeInfoActivity.finish();
                                    }


                                    intent = new Intent(ChangePackageActivity.this, BestFitActivity.class);
                                    intent.putExtra("LanguageId", getCustomerPackDetailsWithCustomerIdResponseVM.TRAICustomerWithPackDetailCollection.Languagekey);
                                    intent.putExtra("CustomrId", getCustomerPackDetailsWithCustomerIdResponseVM.TRAICustomerWithPackDetailCollection.CustomrId);
                                    intent.putExtra("Language", getCustomerPackDetailsWithCustomerIdResponseVM.TRAICustomerWithPackDetailCollection.Language);
                                    // IsHdBox is read from the first room in every branch, not
                                    // from the room selected in the spinner.
                                    intent.putExtra("IsHdBox", getCustomerPackDetailsWithCustomerIdResponseVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection[0].IsHDHardware);
                                    startActivity(intent);
                                } else {


                                    intent = new Intent(ChangePackageActivity.this, DPOPackActivity.class);
                                    intent.putExtra("Language", getCustomerPackDetailsWithCustomerIdResponseVM.TRAICustomerWithPackDetailCollection.Language);
                                    intent.putExtra("CustomrId", getCustomerPackDetailsWithCustomerIdResponseVM.TRAICustomerWithPackDetailCollection.CustomrId);
                                    intent.putExtra("IsHdBox", getCustomerPackDetailsWithCustomerIdResponseVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection[0].IsHDHardware);
                                    startActivity(intent);
                                }
                            } else {

                                intent = new Intent(ChangePackageActivity.this, DPOPackActivity.class);
                                intent.putExtra("Language", getCustomerPackDetailsWithCustomerIdResponseVM.TRAICustomerWithPackDetailCollection.Language);
                                intent.putExtra("CustomrId", getCustomerPackDetailsWithCustomerIdResponseVM.TRAICustomerWithPackDetailCollection.CustomrId);
                                intent.putExtra("IsHdBox", getCustomerPackDetailsWithCustomerIdResponseVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection[0].IsHDHardware);
                                startActivity(intent);
                            }
                        } else {


                            intent = new Intent(ChangePackageActivity.this, DPOPackActivity.class);
                            intent.putExtra("Language", getCustomerPackDetailsWithCustomerIdResponseVM.TRAICustomerWithPackDetailCollection.Language);
                            intent.putExtra("CustomrId", getCustomerPackDetailsWithCustomerIdResponseVM.TRAICustomerWithPackDetailCollection.CustomrId);
                            intent.putExtra("IsHdBox", getCustomerPackDetailsWithCustomerIdResponseVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection[0].IsHDHardware);
                            startActivity(intent);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void failure(RetrofitError error) {
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(ChangePackageActivity.this, R.id.drawer_layout);
                Toast toast = Toast.makeText(ChangePackageActivity.this, R.string.error_conn, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    private void setSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, cardNumberList);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spSelectCard.setAdapter(adapter);
        // Every selection, whether made by the user or by the delayed setSelection, reloads the
        // screen through setData; the try keeps an exception there from escaping the listener.
        spSelectCard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    setData(true, position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The Handler is created on the UI thread, so the delayed Runnable also runs there and may
        // touch the spinner.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // Runs 1000 ms after setup and selects selectedPosition (+1 for the hint row).
                // That fires onItemSelected, so setData runs again for the same card the onCreate
                // call at the end displayed.
                spSelectCard.setSelection(selectedPosition + 1, true);
            }
        }, 1000);

    }

    /**
     * With b true, loads room position: saves its card and mirror status, sets selectedPackageId,
     * customer name and id, pack name, amount, a-la-carte and add-ons, each in its own try so one
     * bad field leaves the rest filled. With b false, it shows placeholders and hides the link;
     * both callers in this class pass true.
     */
    private void setData(boolean b, int position) {
        if (b) {
            try {
                // The saved card number and mirror status are what upgradeButton1 and
                // GetBestFitPack read back later; an out-of-range position throws here and each
                // later try throws the same way.
                SharedPreferencesUtil.getInstance().saveSelectedRoomSmartCardNumber(getCustomerPackDetailsWithCustomerIdResponseVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection[position].SmartCardNumber, null);
                // Package CategoryId "5" stores mirror status "1" and any other value stores "0";
                // a null CategoryId throws and leaves the previously stored status in place.
                if (getCustomerPackDetailsWithCustomerIdResponseVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection[position].CurrentProductDetails.PackageDetail.CategoryId.equalsIgnoreCase("5")) {
                    SharedPreferencesUtil.getInstance().saveSelectedIsMirrorStatus("1", null);
                } else {
                    SharedPreferencesUtil.getInstance().saveSelectedIsMirrorStatus("0", null);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                // Any failure while reading the package id leaves selectedPackageId as an empty string,
                // through the else branch or the catch.
                if (getCustomerPackDetailsWithCustomerIdResponseVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection[position].CurrentProductDetails.PackageDetail.getId().equalsIgnoreCase("") ||
                        getCustomerPackDetailsWithCustomerIdResponseVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection[position].CurrentProductDetails.PackageDetail.getId() == null) {
                    selectedPackageId = "";
                } else {
                    selectedPackageId = getCustomerPackDetailsWithCustomerIdResponseVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection[position].CurrentProductDetails.PackageDetail.getId();
                }
            } catch (Exception e) {
                selectedPackageId = "";
            }
            // The link is shown even when selectedPackageId ended up empty.
            tv_ViewAll_changepackage.setVisibility(View.VISIBLE);
            try {
                // Name and id come from the collection level, so they are the same for every
                // position.
                CustomerName.setText(getCustomerPackDetailsWithCustomerIdResponseVM.TRAICustomerWithPackDetailCollection.getCustomerName());
                customer_id.setText(getCustomerPackDetailsWithCustomerIdResponseVM.TRAICustomerWithPackDetailCollection.getCustomrId());
            } catch (Exception e) {
                e.printStackTrace();
                CustomerName.setText("");
            }

            try {
                // The pack name is shown unless it is null, empty or the literal text "null", and
                // all three fall back to "NA".
                if (getCustomerPackDetailsWithCustomerIdResponseVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection[position].CurrentProductDetails.PackageDetail.getName() != null
                        && !getCustomerPackDetailsWithCustomerIdResponseVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection[position].CurrentProductDetails.PackageDetail.getName().equals("")
                        && !getCustomerPackDetailsWithCustomerIdResponseVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection[position].CurrentProductDetails.PackageDetail.getName().equals("null")) {
                    textPrimaryPack.setText(getCustomerPackDetailsWithCustomerIdResponseVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection[position].CurrentProductDetails.PackageDetail.getName());
                } else {
                    textPrimaryPack.setText("NA");
                }
            } catch (Exception e) {
                e.printStackTrace();
                textPrimaryPack.setText("NA");
            }

            try {
                if (String.valueOf(getCustomerPackDetailsWithCustomerIdResponseVM.amt) != null && !String.valueOf(getCustomerPackDetailsWithCustomerIdResponseVM.amt).equals("") && !String.valueOf(getCustomerPackDetailsWithCustomerIdResponseVM.amt).equals("null")) {

                    // Formatted to two decimals after a currency symbol, e.g. 236.5 becomes
                    // "236.50"; String.format uses the default locale, so some locales print a
                    // comma as the decimal mark.
                    double amount = getCustomerPackDetailsWithCustomerIdResponseVM.amt;
                    statusText.setText("\u20B9 " + String.format("%.2f", amount));
                } else {
                    statusText.setText("0");
                }
            } catch (Exception e) {
                statusText.setText("0");
                e.printStackTrace();
            }


            // a-la-carte
            AlacarteIds.delete(0, AlacarteIds.length());
            // Both buffers are cleared here so that, when this room's list is null or empty, ids
            // from the previously selected card do not carry into the next getCombinedChannelList
            // request.
            AddonIds.delete(0, AddonIds.length());
            try {
                // A null list shows "N/A" for a-la-carte, while an empty array shows an empty
                // text.
                if (getCustomerPackDetailsWithCustomerIdResponseVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection[position].CurrentProductDetails.AddonAlacarteList != null &&
                        !getCustomerPackDetailsWithCustomerIdResponseVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection[position].CurrentProductDetails.AddonAlacarteList.equals("") && !getCustomerPackDetailsWithCustomerIdResponseVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection[position].CurrentProductDetails.AddonAlacarteList.equals("null")) {
                    if (getCustomerPackDetailsWithCustomerIdResponseVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection[position].CurrentProductDetails.AddonAlacarteList.length == 0) {
                        alacarteText.setText("");
                    } else {
                        alacarteList(getCustomerPackDetailsWithCustomerIdResponseVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection[position].CurrentProductDetails.AddonAlacarteList);
                    }
                } else {
                    alacarteText.setText("N/A");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // addon
            try {
                // Add-ons, like a-la-carte entries, come from the selected position.
                if (getCustomerPackDetailsWithCustomerIdResponseVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection[position].CurrentProductDetails.AddonAlacarteList != null &&
                        !getCustomerPackDetailsWithCustomerIdResponseVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection[position].CurrentProductDetails.AddonAlacarteList.equals("") && !getCustomerPackDetailsWithCustomerIdResponseVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection[position].CurrentProductDetails.AddonAlacarteList.equals("null")) {
                    // For add-ons the placeholders are reversed: an empty array shows "N/A" and a
                    // null list shows an empty text.
                    if (getCustomerPackDetailsWithCustomerIdResponseVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection[position].CurrentProductDetails.AddonAlacarteList.length == 0) {
                        addonText.setText("N/A");
                    } else {
                        addonList(getCustomerPackDetailsWithCustomerIdResponseVM.TRAICustomerWithPackDetailCollection.RoomWiseDetailCollection[position].CurrentProductDetails.AddonAlacarteList);
                    }
                } else {
                    addonText.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            // Placeholder state for when no room is loaded, with the link hidden so no request can
            // be sent.
            textPrimaryPack.setText("N/A");
            alacarteText.setText("N/A");
            addonText.setText("N/A");
            statusText.setText("N/A");
            tv_ViewAll_changepackage.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static handle before the superclass teardown, so nothing keeps a reference to
        // the destroyed activity.
        if (changePackageActivity == this) {
            changePackageActivity = null;
        }
        super.onDestroy();
    }

    private void showPopup() {
        final Dialog dialog = new Dialog(this);
        dialog.setTitle("Change Package");
        // Not cancelable, so the back key and outside touches leave it open; only its two buttons
        // close it.
        dialog.setCancelable(false);
        // requestWindowFeature must come before setContentView, otherwise Android throws an
        // AndroidRuntimeException.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_change_package);

        dialog.show();
        // The buttons are looked up after show; setContentView has already attached them, and both
        // buttons only dismiss the dialog.
        Button okButton = (Button) dialog.findViewById(R.id.okButton);
        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }


}
