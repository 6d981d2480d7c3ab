/*
 * Shows a customer's primary packs, one row per PackVM, with pack name, set-top box and card
 * numbers, model, and comma-joined add-on and à la carte names. Each row's warranty button sends a
 * warranty-status request for that row's card number. The request is built from the customer id
 * passed in and the login data held in SharedPreferencesUtil. While it runs, the drawer layout is
 * blurred and the activity's progress bar is shown; both callbacks undo this. They then show a
 * warranty dialog when the response code is "0", or a toast otherwise. The spinner field is set in
 * getView, so a row must be bound before getWarrantyStatus runs.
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
import com.welriren.videocond2h.viewmodel.PackVM;
import com.welriren.videocond2h.viewmodel.RequestVM;
import com.welriren.videocond2h.viewmodel.WarrantyStatus;
import com.rey.material.widget.Button;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PrimaryPackAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Set from the activity's progressBar on each getView call and used by the request callbacks;
     * it is null until the first row is bound.
     */
    private ProgressBar spinner;
    private List<PackVM> packVMs;
    private String custId;

    public PrimaryPackAdapter(Activity activity, List<PackVM> packVMs, String custId) {
        this.activity = activity;
        this.packVMs = packVMs;
        this.custId = custId;
    }

    @Override
    public int getCount() {
        return packVMs.size();
    }

    /**
     * Returns PackVM directly, narrowing the Object return type of BaseAdapter.
     */
    @Override
    public PackVM getItem(int location) {
        return packVMs.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Looked up on the activity, not the row, so every row shares one progress bar.
        spinner = (ProgressBar) activity.findViewById(R.id.progressBar);

        if (convertView == null)
            convertView = inflater.inflate(R.layout.primary_pack_item, null);

        TextView packname = (TextView) convertView.findViewById(R.id.packNameText);
        TextView modelname = (TextView) convertView.findViewById(R.id.modelText);
        TextView addon = (TextView) convertView.findViewById(R.id.addonText);
        TextView alacarte = (TextView) convertView.findViewById(R.id.alacarteText);
        TextView stb = (TextView) convertView.findViewById(R.id.boxnoText);
        TextView cardNo = (TextView) convertView.findViewById(R.id.cardNoText);
        Button warrantyButton = (Button) convertView.findViewById(R.id.warrantyButton);

        final PackVM packVM = packVMs.get(position);
        // Every bind clears the drawer blur unless a warranty request is still showing the spinner.
        if (spinner == null || spinner.getVisibility() != View.VISIBLE)
            Constants.unBlurBackground(activity, R.id.drawer_layout);
        System.out.println("adapter ::: " + position);

        // The listener captures this row's packVM, so the card number sent is the one shown.
        // Rebinding a recycled view sets a new listener for the new pack.
        warrantyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.blurBackground(activity, R.id.drawer_layout);
                spinner.setVisibility(View.VISIBLE);
                getWarrantyStatus(packVM.SCNumber);
            }
        });


        System.out.println("getPackName ::: " + packVM.getPackName());
        System.out.println("getMonthlyRecharge ::: " + packVM.getMonthlyRecharge());
        System.out.println("getBoxModel ::: " + packVM.getBoxModel());

        packname.setText(packVM.getPackName());
        // Both a real null and the text "null" count as missing and show Not Available; the card
        // number below follows the same rule.
        if (packVM.STBNumber != null) {
            if (packVM.STBNumber.equals("null")) {
                stb.setText("Not Available");
            } else {
                stb.setText(packVM.STBNumber);
            }
        } else {
            stb.setText("Not Available");
        }
        if (packVM.SCNumber != null) {
            System.out.println("ccc");
            if (packVM.SCNumber.equals("null")) {
                cardNo.setText("Not Available");
            } else {
                cardNo.setText(packVM.SCNumber);
            }
        } else {
            cardNo.setText("Not Available");
        }


        // With a model name, the text is the category followed by the name in braces: category X
        // and name Y give "X { Y } ". Otherwise only the category shows.
        if (packVM.modelName != null) {
            modelname.setText(packVM.ModelCategory + " { " + packVM.modelName + " } ");
        } else {
            modelname.setText(packVM.ModelCategory);
        }
        System.out.println("addon size ::" + packVM.addOn);
        // Both lists are built with append, so they are cleared first; otherwise a recycled row
        // would keep the previous pack's names.
        addon.setText("");
        alacarte.setText("");
        int addonIndex = 0;
        if (packVM.addOn != null) {
            for (AddonVM addonVM : packVM.addOn) {
                addon.append(addonVM.addOnName);
                // A comma follows every name but the last. Names A, B, C give "A,B,C", and a
                // single name gets no comma.
                if (addonIndex != packVM.addOn.size() - 1) {
                    addon.append(",");
                }
                addonIndex++;
            }
        }

        int ii = 0;
        if (packVM.alaCarte != null) {
            for (AlacarteVM alacarteVM : packVM.alaCarte) {
                alacarte.append(alacarteVM.alaCarteName);

                if (ii != packVM.alaCarte.size() - 1) {
                    alacarte.append(",");
                }
                ii++;
            }
        }

        return convertView;
    }

    /**
     * The customer id fills both custID and customeridentification. The remaining identity fields
     * come from the stored login.
     */
    public void getWarrantyStatus(String scNumber) {
        System.out.println("custId 1:: " + custId);
        RequestVM obj = new RequestVM();
        obj.custID = obj.customeridentification = custId;
        // Joins the current time in milliseconds with the device id as text, so ids differ per
        // device and per millisecond.
        obj.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        obj.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        obj.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        obj.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        obj.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        obj.stateId = "";
        obj.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        obj.scNumber = scNumber;
        // Repeats the blur and spinner from the click handler, so calls from elsewhere also show
        // progress.
        Constants.blurBackground(activity, R.id.drawer_layout);
        spinner.setVisibility(View.VISIBLE);

        MyApplication.getApiService().getWarrantyStatus(obj, new Callback<WarrantyStatus>() {
            @Override
            public void success(WarrantyStatus warrantyStatus, Response response) {
                Toast toast = Toast.makeText(activity, warrantyStatus.responseMessage, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                // Only response code "0" opens the dialog; any other code shows the server's
                // responseMessage in the centered toast prepared above. Both branches clear the
                // blur and spinner first.
                if (warrantyStatus.responseCode.equals("0")) {
                    Constants.unBlurBackground(activity, R.id.drawer_layout);
                    spinner.setVisibility(View.GONE);
                    showDialog(warrantyStatus);
                } else {
                    Constants.unBlurBackground(activity, R.id.drawer_layout);
                    spinner.setVisibility(View.GONE);
                    toast.show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A failed call shows the generic connection-error string instead of a server
                // message, after clearing the blur and spinner.
                Constants.unBlurBackground(activity, R.id.drawer_layout);
                spinner.setVisibility(View.GONE);
                Toast toast = Toast.makeText(activity, R.string.error_conn, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    public void showDialog(WarrantyStatus warrantyStatus) {
        final Dialog dialog = new Dialog(activity);
        // Not cancelable, so only the OK button closes it.
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Nothing is shown while the activity is finishing, since the dialog needs the activity's
        // live window.
        if (!activity.isFinishing()) {
            dialog.setContentView(R.layout.warranty_popup_layout);
            dialog.show();

            TextView activationDate = (TextView) dialog.findViewById(R.id.activationDateText);
            TextView warrantyText = (TextView) dialog.findViewById(R.id.warrantyText);
            TextView warrantyDateText = (TextView) dialog.findViewById(R.id.warrantyDateText);
            TextView installationText = (TextView) dialog.findViewById(R.id.installationWarrantyText);
            TextView installationDateText = (TextView) dialog.findViewById(R.id.installationWarrantyDateText);
            final TextView okButton = (TextView) dialog.findViewById(R.id.okButton);

            warrantyText.setText(warrantyStatus.DeviceWarrantyDetail.ProductWarranty);
            installationText.setText(warrantyStatus.DeviceWarrantyDetail.IntallationWarranty);
            // Server dates arrive as month/day/year and are shown as day, short month name and
            // year. The three are parsed in order, so a ParseException leaves the later date
            // fields with their layout text.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
            DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
            try {
                activationDate.setText(sdf.format(formatter.parse(warrantyStatus.DeviceWarrantyDetail.ActivationDate)));
                warrantyDateText.setText(sdf.format(formatter.parse(warrantyStatus.DeviceWarrantyDetail.ProductWarrantyDate)));
                installationDateText.setText(sdf.format(formatter.parse(warrantyStatus.DeviceWarrantyDetail.InstallationWarrantyDate)));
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
    }
}
