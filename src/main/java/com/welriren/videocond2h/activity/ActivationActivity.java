/*
 * Shows the activation result for the customer carried in the intent extra "responseVM": name, ID,
 * contact number, the primary pack's name, box model, number and status, and one inflated row per
 * non-null secondary pack. Missing text values (null, empty or the literal string "null") become
 * "NA", or "Not Active" for status. A static reference to the running instance is set while the UI
 * is built and cleared in onDestroy, so other screens can reach it. Both the send button and the
 * "Yes" choice of the back-press dialog finish the stored MainActivity and FetchActivationActivity
 * instances, set RESULT_OK, open a fresh MainActivity with extra "Wallet"="Home", and close this
 * screen.
 */
package com.welriren.videocond2h.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welriren.videocond2h.R;
import com.welriren.videocond2h.adapter.SecondaryPackAdapter;
import com.welriren.videocond2h.util.AppLogger;
import com.welriren.videocond2h.util.Constants;
import com.welriren.videocond2h.util.ViewUtil;
import com.welriren.videocond2h.viewmodel.ResponseVM;
import com.welriren.videocond2h.viewmodel.SecondaryPackVM;

import java.util.ArrayList;
import java.util.List;

public class ActivationActivity extends BaseNavActivity {

    private Button senButton;
    private ProgressBar progressBar;
    private TextView primaryPackText, boxModelText, boxNoText, statusText, textSecondaryNA, custName, custId, textContactNo1, titleText;
    private List<SecondaryPackVM> secondaryPackVMs;
    LinearLayout secondaryPackLayout;
    private ImageView homeIcon;
    /**
     * Static handle to the live instance; setUI assigns it and onDestroy clears it only when it
     * still points to the instance being destroyed.
     */
    public static ActivationActivity activationActivity;
    public static String className = ActivationActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_activation, R.string.app_name);
        // Keeps the soft keyboard hidden whenever this screen gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setUI();
    }

    private void setUI() {
        secondaryPackVMs = new ArrayList<>();

        senButton = (Button) findViewById(R.id.senButton);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        primaryPackText = (TextView) findViewById(R.id.primaryPackText);
        boxModelText = (TextView) findViewById(R.id.boxModelText);
        boxNoText = (TextView) findViewById(R.id.boxNoText);
        statusText = (TextView) findViewById(R.id.statusText);
        secondaryPackLayout = (LinearLayout) findViewById(R.id.secondaryPackLayout);
        textSecondaryNA = (TextView) findViewById(R.id.textSecondaryNA);
        custId = (TextView) findViewById(R.id.custId);
        custName = (TextView) findViewById(R.id.custName);
        textContactNo1 = (TextView) findViewById(R.id.textContactNo1);
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater inflator = LayoutInflater.from(this);
        final View v = inflator.inflate(R.layout.main_actionbar, null);
        // Replaces the default title and icon with the inflated main_actionbar view, whose
        // homeIcon and titleText are looked up further down.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP);
        actionBar.setCustomView(v);
        actionBar.setDisplayShowCustomEnabled(true);
        activationActivity = this;
        Constants.unBlurBackground(ActivationActivity.this, R.id.drawer_layout);
        homeIcon = (ImageView) findViewById(R.id.homeIcon);
        homeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtil.homeClicked(ActivationActivity.this);
            }
        });
        senButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the stored instances first means they do not stay on the back stack
                // beneath the new MainActivity started below.
                if (MainActivity.mainActivity != null) {
                    MainActivity.mainActivity.finish();
                }
                if (FetchActivationActivity.fetchActivationActivity != null) {
                    FetchActivationActivity.fetchActivationActivity.finish();
                }

                Intent returnIntent = new Intent();
                // An empty intent with RESULT_OK is returned to whichever activity started this
                // one for a result.
                setResult(Activity.RESULT_OK, returnIntent);
                Intent i = new Intent(ActivationActivity.this, MainActivity.class);
                i.putExtra("Wallet", "Home");
                startActivity(i);
                finish();
            }
        });

        titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText("Activation Status");

        ResponseVM responseVM = new ResponseVM();
        // The "responseVM" extra must be present, with custInfo, RTN and primaryPack filled in,
        // because their fields are read directly below.
        responseVM = (ResponseVM) getIntent().getSerializableExtra("responseVM");
        custName.setText(responseVM.custInfo.Name);
        custId.setText(responseVM.custInfo.customerID);
        // Appending "" turns RTN1 into a String, so setText receives text whatever type RTN1 has.
        textContactNo1.setText(responseVM.custInfo.RTN.RTN1 + "");
        // A pack name that is null, empty or the text "null" counts as missing and is shown as
        // "NA"; the SCNumber and status checks below follow the same rule.
        if (responseVM.custInfo.primaryPack.packName != null && !responseVM.custInfo.primaryPack.packName.equals("") && !responseVM.custInfo.primaryPack.packName.equals("null")) {
            primaryPackText.setText(responseVM.custInfo.primaryPack.packName);
        } else {
            primaryPackText.setText("NA");
        }

        // With both parts present the model reads "category { name }", e.g. category "HD" and name
        // "S1" give "HD { S1 }"; with no name only the category is shown.
        if (responseVM.custInfo.primaryPack.ModelCategory != null && !responseVM.custInfo.primaryPack.ModelCategory.equals("") && !responseVM.custInfo.primaryPack.ModelCategory.equals("null")) {
            if (responseVM.custInfo.primaryPack.modelName != null) {
                boxModelText.setText(responseVM.custInfo.primaryPack.ModelCategory + " { " + responseVM.custInfo.primaryPack.modelName + " }");
            } else {
                boxModelText.setText(responseVM.custInfo.primaryPack.ModelCategory);
            }
        } else {
            boxModelText.setText("NA");
        }

        if (responseVM.custInfo.primaryPack.SCNumber != null && !responseVM.custInfo.primaryPack.SCNumber.equals("") && !responseVM.custInfo.primaryPack.SCNumber.equals("null")) {
            boxNoText.setText(responseVM.custInfo.primaryPack.SCNumber);
        } else {
            boxNoText.setText("NA");
        }

        if (responseVM.custInfo.primaryPack.status != null && !responseVM.custInfo.primaryPack.status.equals("") && !responseVM.custInfo.primaryPack.status.equals("null")) {
            statusText.setText(responseVM.custInfo.primaryPack.status);
        } else {
            // Unlike the other fields, a missing status falls back to "Not Active" rather than
            // "NA".
            statusText.setText("Not Active");
        }

        // Copies only the non-null secondary packs, so a list holding [null, packA] yields a
        // one-element list.
        for (SecondaryPackVM vm : responseVM.custInfo.secondaryPackLst) {
            if (vm != null) {
                secondaryPackVMs.add(vm);
            }
        }

        // The "not available" label is shown when the list is empty or its first entry is null;
        // otherwise it keeps its layout visibility.
        if (responseVM.custInfo.secondaryPackLst.size() > 0) {

            if (responseVM.custInfo.secondaryPackLst.get(0) == null || responseVM.custInfo.secondaryPackLst.get(0).equals("null")) {
                textSecondaryNA.setVisibility(View.VISIBLE);
            }

        } else {
            textSecondaryNA.setVisibility(View.VISIBLE);
        }


        if (responseVM.custInfo.secondaryPackLst != null && responseVM.custInfo.secondaryPackLst.size() > 0) {
            // Each non-null pack gets its own row; inflating with attachToRoot false applies the
            // container's layout params, and addView then appends the row in list order.
            for (final SecondaryPackVM pack : responseVM.custInfo.secondaryPackLst) {
                if (pack != null) {
                    LayoutInflater inflater = (LayoutInflater)
                            getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = inflater.inflate(R.layout.secondary_pack_item, secondaryPackLayout, false);
                    secondaryPackLayout.addView(view);
                    TextView packNameText = (TextView) view.findViewById(R.id.packNameText);
                    TextView modelText = (TextView) view.findViewById(R.id.modelText);
                    TextView alacarteText = (TextView) view.findViewById(R.id.alacarteText);
                    // This local statusText is the row's own view and hides the field of the same
                    // name inside this block.
                    TextView statusText = (TextView) view.findViewById(R.id.statusText);


                    if (pack.packName != null && !pack.packName.equals("") && !pack.packName.equals("null")) {
                        packNameText.setText(pack.packName);
                    } else {
                        packNameText.setText("NA");
                    }

                    if (pack.ModelCategory != null && !pack.ModelCategory.equals("") && !pack.ModelCategory.equals("null")) {
                        if (pack.modelName != null) {
                            modelText.setText(pack.ModelCategory + " { " + pack.modelName + " }");
                        } else {
                            modelText.setText(pack.ModelCategory);
                        }
                    } else {
                        modelText.setText("NA");
                    }

                    if (pack.SCNumber != null && !pack.SCNumber.equals("") && !pack.SCNumber.equals("null")) {
                        // Concatenating with "" passes SCNumber to setText as text, as in the
                        // primary-pack block.
                        alacarteText.setText("" + pack.SCNumber);
                    } else {
                        alacarteText.setText("NA");
                    }

                    if (pack.status != null && !pack.status.equals("") && !pack.status.equals("null")) {
                        statusText.setText(pack.status);
                    } else {
                        statusText.setText("Not Active");
                    }

                    System.out.println("added ::: ");
                }
            }
        }

        AppLogger.e("responseVM.custInfo.secondaryPackLst ::::: ", responseVM.custInfo.secondaryPackLst.size() + "");
        SecondaryPackAdapter secondaryPackAdapter = new SecondaryPackAdapter(this, secondaryPackVMs);

    }

    // This function is used to set the height of list View when used inside the scroll View
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        // The width spec uses the list's current width with UNSPECIFIED mode, so each child
        // measures at its natural size.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        // Reuses the previous item view as the convertView and adds up each item's measured
        // height; only the first view gets WRAP_CONTENT params.
        for (int i = 0; i < listAdapter.getCount(); i++) {
            view = listAdapter.getView(i, view, listView);
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of items, e.g. three 50 px items with 2 px dividers
        // give 150 + 2 × 2 = 154 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        System.out.println("height ::::: " + params.height);
        listView.setLayoutParams(params);
    }

    /**
     * Asks for confirmation before leaving; "Yes" repeats the send button's steps and also
     * dismisses the dialog, while "No" only dismisses it.
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivationActivity.this);
        builder.setMessage("Do you want to go Home Screen ?");
        builder.setCancelable(true);
        builder.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int id) {
                        if (MainActivity.mainActivity != null) {
                            MainActivity.mainActivity.finish();
                        }
                        if (FetchActivationActivity.fetchActivationActivity != null) {
                            FetchActivationActivity.fetchActivationActivity.finish();
                        }

                        Intent returnIntent = new Intent();
                        setResult(Activity.RESULT_OK, returnIntent);
                        Intent i = new Intent(ActivationActivity.this, MainActivity.class);
                        i.putExtra("Wallet", "Home");
                        startActivity(i);
                        finish();
                        dialog.cancel();
                    }
                });

        builder.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //  Action for 'NO' Button
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onBackPressed() {
        // The back key opens the confirmation dialog instead of closing the screen directly.
        showDialog();
    }

    @Override
    protected void onDestroy() {
        // The identity check keeps a newer instance's reference from being cleared when an older
        // instance is destroyed later.
        if (activationActivity == this) {
            activationActivity = null;
        }
        super.onDestroy();
    }
}
