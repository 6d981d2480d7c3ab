/*
 * Renders a terminal's transaction statement and lets eligible debits be reversed. Row text comes
 * from the HashMap list, indexed by the same position as the TransactionVM list. getView formats
 * the date and decides whether the reverse button is shown. Tapping that button opens
 * initCommentPopup, which checks the terminal password. On a match it calls toReverseTransaction,
 * which sends the request asynchronously. A successful response shows the balances through
 * showDialog; its buttons restart the activity so the statement reloads. The background blur and
 * the activity's spinner view are switched on before the request and switched off in every
 * callback.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welriren.videocond2h.Application.MyApplication;
import com.welriren.videocond2h.R;
import com.welriren.videocond2h.util.AppLogger;
import com.welriren.videocond2h.util.Constants;
import com.welriren.videocond2h.util.SharedPreferencesUtil;
import com.welriren.videocond2h.viewmodel.ReverseResponseVM;
import com.welriren.videocond2h.viewmodel.ReverseTransArg;
import com.welriren.videocond2h.viewmodel.TransactionVM;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Its getCount follows statementVMs, while getView reads row data from the map list. Both lists
 * must therefore have at least as many entries as there are rows.
 */
public class StatementAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<TransactionVM> statementVMs;
    /**
     * Shared fields are overwritten by each getView call. They therefore hold values for the most
     * recently drawn row, not a particular one.
     */
    Button reverseButton;
    int numberTrans;
    ArrayList<HashMap> list;
    /**
     * Reset on every path through getView before it is read, so a previous row's value never
     * carries over.
     */
    boolean checkdate = false;

    public StatementAdapter(Activity activity, List<TransactionVM> statementVMs, ArrayList<? extends HashMap> listMap) {
        this.activity = activity;
        this.statementVMs = statementVMs;
        // The wildcard list is cast to a raw HashMap list so its entries can be read by string key
        // below.
        this.list = (ArrayList<HashMap>) listMap;
    }

    @Override
    public int getCount() {
        return statementVMs.size();
    }

    @Override
    public TransactionVM getItem(int location) {
        return statementVMs.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The inflater is obtained once from the activity and reused. A recycled row view is
        // reused as well, and every field is rewritten below.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null)
            convertView = inflater.inflate(R.layout.detail_statement_item, null);

        RelativeLayout relativeLayout = (RelativeLayout) convertView.findViewById(R.id.relativeLayout);
        TextView textTerminalBal = (TextView) convertView.findViewById(R.id.textTerminalBal);
        TextView textICCTransaction1 = (TextView) convertView.findViewById(R.id.textICCTransaction1);
        TextView textICCTransaction = (TextView) convertView.findViewById(R.id.textICCTransaction);
        TextView dateText = (TextView) convertView.findViewById(R.id.dateText);
        final TextView amountText = (TextView) convertView.findViewById(R.id.amountText);
        final TextView typeText = (TextView) convertView.findViewById(R.id.horizontalScrollView);
        TextView balanceText = (TextView) convertView.findViewById(R.id.balanceText);
        final TextView ifCreditText = (TextView) convertView.findViewById(R.id.ifCreditText);
        // Each row gets its own listener. The listener captures the final position, so a tap opens
        // the popup for that row's map even though the field is overwritten later.
        reverseButton = (Button) convertView.findViewById(R.id.reverseButton);
        HashMap map = null;
        if (this.list != null) {
            map = this.list.get(position);
        }
        numberTrans = this.list.size();
        reverseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The blur and spinner are shown and then removed right after initCommentPopup
                // returns. Dialog.show does not block, so this pair only brackets the popup setup;
                // the request's own blur is set later, inside the popup.
                Constants.blurBackground(activity, R.id.drawer_layout);
                activity.findViewById(R.id.spinner).setVisibility(View.VISIBLE);

                System.out.println("statementVM ::: " + statementVMs.get(position).Amount);
                initCommentPopup(list.get(position));

                Constants.unBlurBackground(activity, R.id.drawer_layout);
                activity.findViewById(R.id.spinner).setVisibility(View.GONE);
            }
        });

        balanceText.setText("Rs." + map.get("TerminalBalance").toString() + "/-");
        // When a transaction ID is present, its label and value are shown. Otherwise the value is
        // cleared, so a recycled row does not keep a previous ID.
        if (map.get("TransactionID") != null && map.get("TransactionID").toString() != null && map.get("TransactionID").toString() != null) {
            textICCTransaction.setText("TransactionID :");
            textICCTransaction1.setText("" + map.get("TransactionID").toString());
            textTerminalBal.setText("Balance  : ");
            balanceText.setText("Rs." + map.get("TerminalBalance").toString() + "/-");
        } else {
            textICCTransaction1.setText("");
            balanceText.setText("Rs." + map.get("TerminalBalance").toString() + "/-");
        }
        dateText.setText(map.get("TransactionDate").toString());
        System.out.println("Before date");
        // Stored dates are read in English with seconds, then shown in the minute-level format
        // with an AM/PM marker using the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss", Locale.ENGLISH);

        try {
            // Formatting and re-parsing the current time drops its seconds. Both ends of the
            // comparison then have minute precision.
            Date d = sdf.parse(sdf.format(new Date()));

            Date d1 = sdf1.parse(dateText.getText().toString());
            AppLogger.e("Current dateText str", dateText.getText().toString());

            // The stored time is also truncated to minutes, and the displayed text is replaced by
            // the reformatted value.
            Date d2 = sdf.parse(sdf.format(d1));
            dateText.setText(sdf.format(d2));
            long elapsed = d.getTime() - d2.getTime();
            System.out.println("Current time " + d.getTime());
            System.out.println("response time " + d2.getTime());
            AppLogger.e("response time", String.valueOf(d2.getTime()));
            System.out.println(TimeUnit.HOURS.convert(elapsed, TimeUnit.MILLISECONDS));
            System.out.println("difference " + "  " + TimeUnit.HOURS.convert(elapsed, TimeUnit.MILLISECONDS) + " Icc " + map.get("TransactionID").toString());
            // TimeUnit.HOURS.convert truncates, so any age below 25 hours counts. For example, 24
            // h 59 min converts to 24 and passes, while 25 h 0 min converts to 25 and fails. A
            // future-dated entry gives a negative value and also passes.
            if (TimeUnit.HOURS.convert(elapsed, TimeUnit.MILLISECONDS) <= 24) {
                checkdate = true;
            } else {
                // Every branch of this block sets false. Any row older than the window is
                // ineligible, whatever its date text holds.
                if (dateText == null || dateText.getText() == null
                        || dateText.getText().toString() == null
                        || dateText.getText().toString().equalsIgnoreCase("")) {
                    checkdate = false;
                } else {
                    if (dateText.getText().toString().equalsIgnoreCase("null")) {
                        checkdate = false;
                    } else {
                        checkdate = false;
                    }
                }

            }
        } catch (Exception e) {
            try {
                checkdate = false;
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        try {
            // FOS and Distributor users never see the reverse button. Other users see it only for
            // a DEBIT inside the time window. Any exception here, such as a missing user type or
            // description, hides it.
            if (SharedPreferencesUtil.getInstance().getUserType().equalsIgnoreCase("FOS") ||
                    SharedPreferencesUtil.getInstance().getUserType().equalsIgnoreCase("Distributor")) {
                reverseButton.setVisibility(View.GONE);
            } else {
                if (map.get("TransTypeDesc").toString().contains("DEBIT") && checkdate) {
                    reverseButton.setVisibility(View.VISIBLE);
                } else {
                    reverseButton.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reverseButton.setVisibility(View.GONE);
        }

        System.out.println("After date");

        typeText.setText(map.get("TransTypeDesc").toString());


        // Debits are shown in red with a minus sign, and credits further down in green with a plus
        // sign. The ifCreditText line names the other party.
        if (map.get("TransTypeDesc").toString().contains("DEBIT")) {
            amountText.setTextColor(activity.getResources().getColor(R.color.red));
            amountText.setText("- " + map.get("Amount").toString());
            // With a recipient ID and type present, the row first shows "For <type> :<id>". For an
            // FOS or DEALER recipient this is replaced with the mobile number when one exists. If
            // that lookup throws, the ID text stays.
            if (map.get("RecipientId") != null && map.get("RecipientId").toString() != null && map.get("RecipientUserType") != null) {
                ifCreditText.setText("For ".concat(map.get("RecipientUserType").toString()).concat(" :") + map.get("RecipientId").toString());
                if (map.get("RecipientUserType").toString().equalsIgnoreCase("FOS")
                        || map.get("RecipientUserType").toString().equalsIgnoreCase("DEALER")) {
                    try {
                        ifCreditText.setText("For ".concat(map.get("RecipientUserType").toString()).concat(" :") + map.get("MobileNumber").toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Recipients of any other type, and debits with no recipient details, fall
                    // back to the customer ID.
                    ifCreditText.setText("For "+"CustID :" + map.get("CustomerID").toString());

                }

            } else {
                ifCreditText.setText("For "+"CustID :" + map.get("CustomerID").toString());

            }


        } else if (map.get("TransTypeDesc").toString().contains("CREDIT")) {
            amountText.setTextColor(activity.getResources().getColor(R.color.admin_green));
            amountText.setText("+ " + map.get("Amount").toString());
            if (map.get("RecipientId") != null && map.get("RecipientId").toString() != null && map.get("RecipientUserType") != null) {
                ifCreditText.setText("From ".concat(map.get("RecipientUserType").toString()).concat(" : ") + map.get("RecipientId").toString());
            } else {
                ifCreditText.setText("From "+"CustID :" + map.get("CustomerID").toString());
            }
        } else {
            // Rows that are neither DEBIT nor CREDIT keep their amount text and color as set
            // earlier. Only the counterpart line changes.
            ifCreditText.setText("From REPL");
        }

        return convertView;
    }

    /**
     * Builds the reversal confirmation dialog from one statement map. Any exception while building
     * it is logged, and no dialog appears.
     */
    private void initCommentPopup(HashMap transactionVM) {
        try {
            final Dialog dialog = new Dialog(activity);
            dialog.setTitle("Recharge");
            dialog.setCancelable(false);
            // The no-title feature is requested before setContentView, because window features
            // must be set before content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.reverse_popup);

            final EditText idText = (EditText) dialog.findViewById(R.id.custIdText);
            final EditText amountText = (EditText) dialog.findViewById(R.id.amtText);
            final EditText passwdText = (EditText) dialog.findViewById(R.id.passwdText);
            final Button revButton = (Button) dialog.findViewById(R.id.revButton);
            Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);
            final EditText transAccIdText = (EditText) dialog.findViewById(R.id.transText);
            // The customer, amount and transaction fields are prefilled and disabled. Only the
            // password is typed. The amount field carries an "Rs." prefix, and that text is what
            // gets passed on.
            idText.setText("" + transactionVM.get("CustomerID").toString());
            amountText.setText("Rs." + transactionVM.get("Amount").toString());
            transAccIdText.setText("" + transactionVM.get("TransactionID").toString());
            passwdText.setText(passwdText.getText().toString());

            idText.setEnabled(false);
            amountText.setEnabled(false);
            transAccIdText.setEnabled(false);

            revButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Button button = (Button) view;
                    // The typed password must exactly match the stored terminal password before
                    // any request is sent. On a mismatch, a toast is shown and the dialog stays
                    // open.
                    if (passwdText.getText().toString()
                            .equals(SharedPreferencesUtil.getInstance().getTerminalPassword())) {
                        toReverseTransaction(button, idText.getText().toString(),
                                amountText.getText().toString(), transAccIdText.getText().toString(), passwdText.getText().toString());
                        // The dialog closes right after the asynchronous request is queued. The
                        // blur and spinner then stay on until one of the request callbacks removes
                        // them.
                        dialog.dismiss();
                        Constants.blurBackground(activity, R.id.drawer_layout);
                        activity.findViewById(R.id.spinner).setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(activity, "Incorrect Password", Toast.LENGTH_SHORT).show();
                    }

                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            AppLogger.e("", "initCommentPopup: exception" + e.toString());
        }
    }

    /**
     * Builds a reversal request from stored login data plus the popup values, then sends it
     * through the application's API service. The result is handled in the callback.
     */
    public void toReverseTransaction(Button button, String custId, String amount,
                                     String transId, String password) {

        System.out.println("custId ::: " + custId);
        System.out.println("amount ::: " + amount);
        System.out.println("transId :::: " + transId);
        final ReverseTransArg reverseTrans = new ReverseTransArg();

        reverseTrans.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        reverseTrans.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        reverseTrans.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        reverseTrans.stateId = "";
        reverseTrans.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        reverseTrans.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        long requestId = System.currentTimeMillis();
        String devicce = SharedPreferencesUtil.getInstance().getDeviceId();
        // The request ID is the current millisecond time followed by the device ID. For example,
        // time 1234 with device D1 gives "1234D1".
        reverseTrans.requestId = "" + requestId + devicce;
        reverseTrans.customeridentification = custId;
        reverseTrans.TerminalNumber = SharedPreferencesUtil.getInstance().getTerminalNumber();
        reverseTrans.TerminalPassword = password;
        // The customer and transaction IDs are passed through Constants.Base64 before being sent.
        // customeridentification and Amount are sent as they came from the popup.
        reverseTrans.CustomerID = Constants.Base64(custId);
        reverseTrans.customeridentification = custId;
        reverseTrans.Amount = amount;
        reverseTrans.ICCTransactionID = Constants.Base64(transId);


        MyApplication.getApiService().toReverseTransaction(reverseTrans,
                new Callback<ReverseResponseVM>() {
                    @Override
                    public void success(ReverseResponseVM response,
                                        Response arg1) {
                        // Success is decided by the response code string "200", not by the HTTP
                        // status. Any other code shows the server's message and clears the loading
                        // state.
                        if (response.responseCode.equals("200")) {
                            showDialog(response);
                            Constants.unBlurBackground(activity, R.id.drawer_layout);
                            activity.findViewById(R.id.spinner).setVisibility(View.GONE);
                            Toast toast = Toast.makeText(activity, response.responseMessage, Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            System.out.println("toReverseTransaction success ::: ");
                        } else {
                            Toast.makeText(activity, "" + response.responseMessage,
                                    Toast.LENGTH_SHORT).show();
                            Constants.unBlurBackground(activity, R.id.drawer_layout);
                            activity.findViewById(R.id.spinner).setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Toast toast = Toast.makeText(activity,
                                R.string.error_conn, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        error.printStackTrace();
                        Constants.unBlurBackground(activity, R.id.drawer_layout);
                        activity.findViewById(R.id.spinner).setVisibility(View.GONE);

                    }
                });
    }

    /**
     * Shows the balances returned by a successful reversal. The dialog cannot be cancelled, so the
     * user must press one of its two buttons.
     */
    public void showDialog(ReverseResponseVM responseVM) {

        final Dialog dialog = new Dialog(activity);
        dialog.setTitle("Description");
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.mini_statement_dialog);
        // The dialog is shown before its views are looked up. Its content was set above, so
        // findViewById can find them.
        dialog.show();

        TextView textTerminalBal = (TextView) dialog.findViewById(R.id.textTerminalBal);
        TextView textCustId = (TextView) dialog.findViewById(R.id.textCustId);
        TextView textCustBal = (TextView) dialog.findViewById(R.id.textCustBal);
        com.rey.material.widget.Button yesButton = (com.rey.material.widget.Button) dialog.findViewById(R.id.yesButton);
        com.rey.material.widget.Button noButton = (com.rey.material.widget.Button) dialog.findViewById(R.id.noButton);

        textTerminalBal.setText("Rs." + responseVM.TerminalBalance);
        textCustId.setText("" + responseVM.CustomerID);
        textCustBal.setText("Rs." + responseVM.CustomerBalance);

        // Both buttons finish the activity and start it again with its original intent. This
        // reloads the statement, so the reversed entry reflects the server's new state.
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                activity.finish();
                activity.startActivity(activity.getIntent());
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
                activity.finish();
                activity.startActivity(activity.getIntent());
            }
        });

    }

}
