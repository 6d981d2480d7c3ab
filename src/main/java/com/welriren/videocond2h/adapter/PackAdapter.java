/*
 * Binds a customer's SecondaryPackVM entries into list rows showing pack name, model, box and card
 * numbers, add-ons and à-la-carte names, each with a warranty button. Pressing the button shows
 * the activity's progress bar and blur, then getWarrantyStatus sends a RequestVM built from the
 * stored customer id, session values and the pack's SC number. A responseCode of "0" opens the
 * warranty popup through showDialog; any other code or a failure shows a toast. The spinner field
 * is shared by getView, the click handler and the callbacks, and getView checks its visibility
 * before clearing the blur.
 */
package com.welriren.videocond2h.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welriren.videocond2h.Application.MyApplication;
import com.welriren.videocond2h.R;
import com.welriren.videocond2h.util.Constants;
import com.welriren.videocond2h.util.SharedPreferencesUtil;
import com.welriren.videocond2h.viewmodel.AddonVM;
import com.welriren.videocond2h.viewmodel.AlacarteVM;
import com.welriren.videocond2h.viewmodel.RequestVM;
import com.welriren.videocond2h.viewmodel.SecondaryPackVM;
import com.welriren.videocond2h.viewmodel.WarrantyStatus;
import com.rey.material.widget.Button;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PackAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private ArrayList<SecondaryPackVM> packVMs;
    /**
     * Customer id given at construction; every warranty request sends it as both custID and
     * customeridentification.
     */
    private String custId;
    /**
     * Set on each getView from the activity's progressBar. getWarrantyStatus and its callbacks
     * read this field, so a row must have been bound before any of them runs.
     */
    ProgressBar spinner;

    public PackAdapter(Activity activity, ArrayList<SecondaryPackVM> packVMs, String id) {
        this.activity = activity;
        this.custId = id;
        this.packVMs = packVMs;
    }

    @Override
    public int getCount() {
        return packVMs.size();
    }

    @Override
    public SecondaryPackVM getItem(int location) {
        return packVMs.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {

        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A layout is inflated only when no recycled view is offered. The child lookups still run
        // on every bind.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.pack_item_layout, null);

        final TextView packNameText = (TextView) convertView
                .findViewById(R.id.packNameText);

        final TextView modelText = (TextView) convertView
                .findViewById(R.id.modelText);

        final TextView addonText = (TextView) convertView
                .findViewById(R.id.addonText);

        final TextView alacarteText = (TextView) convertView
                .findViewById(R.id.alacarteText);
        final TextView boxNoText = (TextView) convertView
                .findViewById(R.id.boxnoText);
        final TextView cardNoText = (TextView) convertView
                .findViewById(R.id.cardNoText);

        final Button warrantyButton = (Button) convertView
                .findViewById(R.id.warrantyButton);
        spinner = (ProgressBar) activity.findViewById(R.id.progressBar);
        final SecondaryPackVM packVM = packVMs.get(i);
        System.out.println("adapter ::: " + i);
        // Every bind clears the background blur unless a warranty request is still showing the spinner.
        if (spinner == null || spinner.getVisibility() != View.VISIBLE)
            Constants.unBlurBackground(activity, R.id.drawer_layout);
        // Replaced on every bind. The click captures this row's pack, so the warranty query uses
        // the SC number of the row that was pressed.
        warrantyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                spinner.setVisibility(View.VISIBLE);
                Constants.blurBackground(activity, R.id.drawer_layout);
                getWarrantyStatus(packVM);
            }
        });
        packNameText.setText(packVM.getPackName());

        // A null box number or the literal text "null" both show "Not Available". The same rule
        // applies to the card number below.
        if (packVM.STBNumber != null)
            if (packVM.STBNumber.equals("null"))
                boxNoText.setText("Not Available");
            else
                boxNoText.setText(packVM.STBNumber);
        else boxNoText.setText("Not Available");

        if (packVM.SCNumber != null)
            if (packVM.SCNumber.equals("null"))
                cardNoText.setText("Not Available");
            else
                cardNoText.setText(packVM.SCNumber);
        else cardNoText.setText("Not Available");

        // With a model name the text becomes category plus the name in braces, for example "HD {
        // X1 }" for category "HD" and name "X1". Otherwise only the category is shown.
        if (packVM.modelName != null)
            modelText.setText(packVM.ModelCategory + " { " + packVM.modelName + " }");
        else modelText.setText(packVM.ModelCategory);

        // The position parameter is reused as a counter once packVM has been fetched. The text is
        // cleared first because append on a recycled row would otherwise add to the old names.
        i = 0;
        addonText.setText("");
        for (AddonVM addon : packVM.addOnLst) {
            addonText.append(addon.addOnName);
            // A comma follows every name except the last, so add-ons A, B and C give "A,B,C". An
            // empty list leaves the text empty.
            if (i != packVM.addOnLst.size() - 1)
                addonText.append(",");
            i++;
        }
        i = 0;
        alacarteText.setText("");
        for (AlacarteVM alaCarte : packVM.alaCarteLst) {
            alacarteText.append(alaCarte.alaCarteName);
            // Same comma rule as for the add-ons, applied to the à-la-carte names.
            if (i != packVM.alaCarteLst.size() - 1)
                alacarteText.append(",");
            i++;
        }
        return convertView;
    }


    /**
     * Shows the warranty details in a dialog that cannot be cancelled and closes only through OK.
     * Dates arrive as MM/dd/yyyy and are shown as dd-MMM-yyyy.
     */
    public void showDialog(WarrantyStatus warrantyStatus) {
        final Dialog dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.warranty_popup_layout);
        dialog.show();

        TextView activationDateText = (TextView) dialog.findViewById(R.id.activationDateText);
        TextView warrantyText = (TextView) dialog.findViewById(R.id.warrantyText);
        TextView warrantyDateText = (TextView) dialog.findViewById(R.id.warrantyDateText);
        TextView installationWarrantyText = (TextView) dialog.findViewById(R.id.installationWarrantyText);
        TextView installationWarrantyDateText = (TextView) dialog.findViewById(R.id.installationWarrantyDateText);
        TextView okButton = (TextView) dialog.findViewById(R.id.okButton);

        warrantyText.setText(warrantyStatus.DeviceWarrantyDetail.ProductWarranty);

        installationWarrantyText.setText(warrantyStatus.DeviceWarrantyDetail.IntallationWarranty);

        SimpleDateFormat targetFormat = new SimpleDateFormat(
                "dd-MMM-yyyy");
        DateFormat originalFormat = new SimpleDateFormat("MM/dd/yyyy");
        // The three dates are converted in order in one try block. If one fails to parse, the
        // dates before it are already set and the ones after it stay at their layout text.
        try {
            String ActivationDate = targetFormat.format(originalFormat.parse(warrantyStatus.DeviceWarrantyDetail.ActivationDate));
            activationDateText.setText(ActivationDate);
            String ProductWarrantyDate = targetFormat.format(originalFormat.parse(warrantyStatus.DeviceWarrantyDetail.ProductWarrantyDate));
            warrantyDateText.setText(ProductWarrantyDate);
            String InstallationWarrantyDate = targetFormat.format(originalFormat.parse(warrantyStatus.DeviceWarrantyDetail.InstallationWarrantyDate));
            installationWarrantyDateText.setText(InstallationWarrantyDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
    }

    /**
     * Queries the warranty for one pack's card number, using the custId given to the constructor.
     */
    public void getWarrantyStatus(SecondaryPackVM packVM) {


        System.out.println("custId 1:: " + custId);
        RequestVM requestVM = new RequestVM();
        requestVM.custID = custId;
        requestVM.customeridentification = custId;
        // Long plus String concatenates, so requestId is the current time in ms followed by the
        // device id.
        requestVM.requestId = System.currentTimeMillis() +
                SharedPreferencesUtil.getInstance().getDeviceId();
        requestVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        requestVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        requestVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        requestVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        requestVM.stateId = "";
        requestVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        requestVM.scNumber = packVM.SCNumber;
        // Blur and spinner are set here again, so the request shows them even when it is called
        // directly rather than from the button.
        Constants.blurBackground(activity, R.id.drawer_layout);
        spinner.setVisibility(View.VISIBLE);

        MyApplication.getApiService().getWarrantyStatus(requestVM, new Callback<WarrantyStatus>() {
            @Override
            public void success(WarrantyStatus warrantyStatus, Response response) {
                // "0" marks success for this service. Both branches hide the spinner and blur
                // before showing their result.
                if (warrantyStatus.responseCode.equals("0")) {

                    Constants.unBlurBackground(activity, R.id.drawer_layout);
                    PackAdapter.this.spinner.setVisibility(View.GONE);
                    // Skips the popup when the activity is already finishing, because a dialog
                    // cannot be attached to a window that is going away.
                    if (!activity.isFinishing())
                        showDialog(warrantyStatus);

                } else {
                    Constants.unBlurBackground(activity, R.id.drawer_layout);
                    PackAdapter.this.spinner.setVisibility(View.GONE);
                    Toast toast = Toast.makeText(activity, warrantyStatus.responseMessage, Toast.LENGTH_LONG);

                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

            }


            // A transport or conversion failure hides the spinner, removes the blur and shows the
            // connection-error toast.
            @Override
            public void failure(RetrofitError arg0) {
                Constants.unBlurBackground(activity, R.id.drawer_layout);
                spinner.setVisibility(View.GONE);
                Toast toast = Toast.makeText(activity, R.string.error_conn, Toast.LENGTH_SHORT);

                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }
}
