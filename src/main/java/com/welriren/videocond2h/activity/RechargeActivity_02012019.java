/*
 * Looks up a subscriber by customer id, RTN or box number and then opens RechargeTypeActivity,
 * sometimes after a win-back eligibility check and a feedback question. onCreate wires three
 * search fields so only one is in use at a time, requests the terminal balance through the
 * Retrofit service and loads a feedback question with a raw OkHttp POST in an AsyncTask. A
 * successful fetchCustInfo stores the response in responseVM_ and cust_id_submit, which every
 * later step reads. When the stored dealer eligibility flag is "true", it chains a customer check,
 * a final dealer check, a result dialog and possibly an answer post. postValue and postUrl are
 * shared fields that must be set just before a task is executed, and jsonObject receives the
 * parsed reply of whichever task ran last.
 */
package com.welriren.videocond2h.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.welriren.videocond2h.Application.MyApplication;
import com.welriren.videocond2h.R;
import com.welriren.videocond2h.util.AppLogger;
import com.welriren.videocond2h.util.Constants;
import com.welriren.videocond2h.util.SharedPreferencesUtil;
import com.welriren.videocond2h.util.ViewUtil;
import com.welriren.videocond2h.viewmodel.BalanceResponseVM;
import com.welriren.videocond2h.viewmodel.CheckCustomerStatusArgVM;
import com.welriren.videocond2h.viewmodel.CheckDealerEligibilityStatusResponseVM;
import com.welriren.videocond2h.viewmodel.CheckFinalElegibilityStatusResponseVM;
import com.welriren.videocond2h.viewmodel.CheckFinalEligibilityVM;
import com.welriren.videocond2h.viewmodel.CustInfoArgVM;
import com.welriren.videocond2h.viewmodel.LoginArgVM;
import com.welriren.videocond2h.viewmodel.ResponseVM;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RechargeActivity_02012019 extends BaseNavActivity {
    private ProgressBar spinner;
    private EditText custIdText, rtnText, boxNoText;
    private ImageView homeIcon;
    private Button customerInfoButton, fetchInfoButton;
    /**
     * Index chosen in the answer spinner of successDialog; it is used to index the id list when
     * the answer is posted.
     */
    int spinner_position = 0;
    /**
     * Answer titles from the question reply's OperatorList, in reply order; the spinner adapter is
     * built directly over this list.
     */
    List<String> title = new ArrayList<String>();
    /**
     * AnsID values kept parallel to title, so entry n of id is meant to match title n; both lists
     * are only ever appended to.
     */
    List<String> id = new ArrayList<String>();
    private TextView textor1, textor2, titleText, totalButton;
    /**
     * Last successful search response, passed as the "responseVM" extra on every path that opens
     * RechargeTypeActivity.
     */
    private ResponseVM responseVM_;
    /**
     * Written by doInBackground of both AsyncTasks and read in their onPostExecute, so the two
     * tasks share this one slot.
     */
    private JSONObject jsonObject;
    /**
     * Request body and URL read by the next AsyncTask; callers set both immediately before calling
     * execute.
     */
    private String postValue, postUrl;
    /**
     * cust_id_submit comes from the search result, while questionHeading and questionId come from
     * the getQuestion reply.
     */
    private String cust_id_submit, questionHeading, questionId;
    public static RechargeActivity_02012019 rechargeActivity;
    public TextView.OnEditorActionListener actionListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState, R.layout.activity_recharge, R.string.app_name);
        // Public static reference to the latest created instance, set on every onCreate and
        // cleared in onDestroy.
        rechargeActivity = RechargeActivity_02012019.this;

        // Replaces the default action bar title and home icon with the inflated main_actionbar
        // view.
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(this);
        mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME);
        View mCustomView = mInflater.inflate(R.layout.main_actionbar, null);
        mActionBar.setCustomView(mCustomView);
        mActionBar.setDisplayShowCustomEnabled(true);

        spinner = (ProgressBar) findViewById(R.id.spinner);
        totalButton = (TextView) findViewById(R.id.totalButton);
        homeIcon = (ImageView) findViewById(R.id.homeIcon);
        custIdText = (EditText) findViewById(R.id.custIdText);
        rtnText = (EditText) findViewById(R.id.rtnText);
        boxNoText = (EditText) findViewById(R.id.boxNoText);
        textor1 = (TextView) findViewById(R.id.textor1);
        textor2 = (TextView) findViewById(R.id.textor2);
        fetchInfoButton = (Button) findViewById(R.id.fetchInfoButton);
        customerInfoButton = (Button) findViewById(R.id.customerInfoButton);
        titleText = (TextView) findViewById(R.id.titleText);

        titleText.setText("Customer Recharge");

        Constants.unBlurBackground(RechargeActivity_02012019.this, R.id.drawer_layout);

        actionListener = new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Handles both a hardware Enter key event and the keyboard Done action; both
                // branches return false, so the event is not reported as consumed.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {

                    AppLogger.i("", "Enter pressed");

                    // The same search as the fetch button, customer care number check included.
                    fetchInfoButton.performClick();
                    return false;
                }
                return false;
            }
        };
        // Both requests are asynchronous and start at once; the question list must have arrived
        // before successDialog is shown, or its spinner is empty.
        getTerminalBalanceForMini();
        toGetQuestionList();
        custIdText.setOnEditorActionListener(actionListener);
        rtnText.setOnEditorActionListener(actionListener);
        boxNoText.setOnEditorActionListener(actionListener);

        homeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.homeClicked(RechargeActivity_02012019.this);
            }
        });

        // Touching one field clears and hides the other two fields and both "or" labels, so only
        // one search key can be filled; onBackPressed shows them again. Returning false lets the
        // touch still focus the field and place the cursor.
        custIdText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                custIdText.setFocusable(true);
                custIdText.setFocusableInTouchMode(true);
                rtnText.setText("");
                boxNoText.setText("");
                rtnText.setVisibility(View.GONE);
                boxNoText.setVisibility(View.GONE);
                textor1.setVisibility(View.GONE);
                textor2.setVisibility(View.GONE);
                return false;
            }
        });

        // Same narrowing as the customer id field, keeping only the RTN field.
        rtnText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                rtnText.setFocusable(true);
                rtnText.setFocusableInTouchMode(true);
                custIdText.setText("");
                boxNoText.setText("");
                custIdText.setVisibility(View.GONE);
                boxNoText.setVisibility(View.GONE);
                textor1.setVisibility(View.GONE);
                textor2.setVisibility(View.GONE);

                return false;
            }
        });


        // Same narrowing, keeping only the box number field.
        boxNoText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boxNoText.setFocusable(true);
                boxNoText.setFocusableInTouchMode(true);
                custIdText.setText("");
                rtnText.setText("");
                custIdText.setVisibility(View.GONE);
                rtnText.setVisibility(View.GONE);
                textor1.setVisibility(View.GONE);
                textor2.setVisibility(View.GONE);

                return false;
            }
        });

        fetchInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Fields are tried in a fixed order (id, then RTN, then box) and the first
                // non-empty one is searched. toString never returns null, so only the empty check
                // decides.
                if (custIdText.getText().toString() != null && !custIdText.getText().toString().equals("")) {
                    fetchCustInfo(custIdText.getText().toString(), "id");
                } else if (rtnText.getText().toString() != null && !rtnText.getText().toString().equals("")) {

                    // These two fixed numbers are rejected with a toast and no search is made; the
                    // comparison ignores case.
                    if (rtnText.getText().toString().equalsIgnoreCase("9115691156") ||
                            rtnText.getText().toString().equalsIgnoreCase("9250092500")) {
                        Toast fill_all_rtnToast = Toast.makeText(getApplicationContext(),
                                "Please enter a valid RTN as this is D2H CC number", Toast.LENGTH_SHORT);
                        fill_all_rtnToast.setGravity(Gravity.CENTER, 0, 0);
                        fill_all_rtnToast.show();

                    } else {
                        System.out.println("rtnText :: " + rtnText.getText().toString());
                        fetchCustInfo(rtnText.getText().toString(), "rtn");
                    }
                } else if (boxNoText.getText().toString() != null && !boxNoText.getText().toString().equals("")) {


                    fetchCustInfo(boxNoText.getText().toString(), "box");

                } else {
                    // Reached only when all three fields are empty.
                    Toast fill_all_fieldToast = Toast.makeText(getApplicationContext(),
                            "Fill all the information !!!", Toast.LENGTH_SHORT);
                    fill_all_fieldToast.setGravity(Gravity.CENTER, 0, 0);

                    fill_all_fieldToast.show();

                }
            }
        });


        // Opens CustomerDetailActivity with no extras.
        customerInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RechargeActivity_02012019.this, CustomerDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only if the static field still points to this instance, so a newer instance
        // created before this one is destroyed keeps its reference.
        if (rechargeActivity == this) {
            rechargeActivity = null;
        }
    }


    public void getTerminalBalanceForMini() {
        // The blur and progress spinner stay on until the callback removes them, in both success
        // and failure.
        Constants.blurBackground(RechargeActivity_02012019.this, R.id.drawer_layout);
        spinner.setVisibility(View.VISIBLE);
        LoginArgVM loginArgVM = new LoginArgVM();
        // Concatenates the current milliseconds with the device id as text: for example, 1000 and
        // "D1" give "1000D1".
        loginArgVM.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        loginArgVM.stateId = "";
        loginArgVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        loginArgVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        loginArgVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        // Reads fields of the stored login response, so a login response must already be saved
        // before this screen opens.
        loginArgVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        loginArgVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;

        // The terminal number is sent in three fields and the password in two, under both naming
        // styles of the request model.
        loginArgVM.TerminalNumber = SharedPreferencesUtil.getInstance().getTerminalNumber();
        loginArgVM.customeridentification = SharedPreferencesUtil.getInstance().getTerminalNumber();
        loginArgVM.TerminalPassword = SharedPreferencesUtil.getInstance().getTerminalPassword();


        MyApplication.getApiService().getTerminalBalance(loginArgVM, new Callback<BalanceResponseVM>() {

            @Override
            public void success(BalanceResponseVM balanceResponseVM, Response response) {

                spinner.setVisibility(View.GONE);
                Constants.unBlurBackground(RechargeActivity_02012019.this, R.id.drawer_layout);

                // The code is compared as the string "200", with the literal on the left, so a
                // null code takes the else branch. Because of the "" + prefix, a null message
                // shows as "null".
                if ("200".equals(balanceResponseVM.responseCode)) {
                    System.out.println("getTerminalBalance success ::: ");

                    totalButton.setText("");

                    // For example, a Balance of 150 shows "Terminal Balance : Rs. 150".
                    totalButton.setText("Terminal Balance : Rs. " + balanceResponseVM.Balance);


                } else {
                    Toast.makeText(RechargeActivity_02012019.this, "" + balanceResponseVM.responseMessage, Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void failure(RetrofitError error) {

                Constants.unBlurBackground(RechargeActivity_02012019.this, R.id.drawer_layout);
                spinner.setVisibility(View.GONE);
                error.printStackTrace();

            }

        });

    }


    /**
     * type must be "id", "rtn" or "box" and picks which request field carries the value. Any other
     * type leaves every key field unset but still sends the request.
     */
    public void fetchCustInfo(String id, String type) {

        spinner.setVisibility(View.VISIBLE);
        Constants.blurBackground(RechargeActivity_02012019.this, R.id.drawer_layout);
        final CustInfoArgVM custInfoArgVM = new CustInfoArgVM();

        System.out.println("custId ::: " + id);
        System.out.println("type ::: " + type);

        // The value is also copied into customeridentification for each of the three types.
        if (type.equals("id")) {
            custInfoArgVM.custID = id;
            custInfoArgVM.customeridentification = id;
        } else if (type.equals("rtn")) {
            custInfoArgVM.custRTN = id;
            custInfoArgVM.customeridentification = id;
        } else if (type.equals("box")) {
            custInfoArgVM.cardNo = id;
            custInfoArgVM.customeridentification = id;
        }

        custInfoArgVM.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        custInfoArgVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        custInfoArgVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        custInfoArgVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        custInfoArgVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        custInfoArgVM.stateId = "";
        custInfoArgVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;

        // The button stays disabled and grey while the search is in flight; both callbacks enable
        // it again and restore colorPrimary.
        fetchInfoButton.setEnabled(false);
        fetchInfoButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.light_gray));


        MyApplication.getApiService().searchCustomer(custInfoArgVM, new Callback<ResponseVM>() {
            @Override
            public void success(ResponseVM custInfoResponseVM, Response response) {
                fetchInfoButton.setEnabled(true);
                fetchInfoButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                Constants.unBlurBackground(RechargeActivity_02012019.this, R.id.drawer_layout);
                spinner.setVisibility(View.GONE);
                if (custInfoResponseVM != null) {
                    // A match needs a non-null custInfo whose responseCode is "0". Otherwise the
                    // toast shows the outer response's message.
                    if (custInfoResponseVM.custInfo != null && custInfoResponseVM.custInfo.responseCode.equals("0")) {

                        // Saved before branching, because the eligibility callbacks, the dialogs
                        // and setAnswer read these fields later instead of receiving them as
                        // arguments.
                        responseVM_ = custInfoResponseVM;
                        cust_id_submit = responseVM_.custInfo.customerID;
                        // With the stored dealer flag "true" (any case), the win-back flow runs.
                        // Any other value goes straight to RechargeTypeActivity.
                        if (SharedPreferencesUtil.getInstance().getDealerEligibilityStatusString().equalsIgnoreCase("true")) {
                            toCheckCustomerElegibilityForWinbackOffer(custInfoResponseVM.custInfo.customerID);
                        } else {
                            Intent intent = new Intent(RechargeActivity_02012019.this, RechargeTypeActivity.class);
                            intent.putExtra("responseVM", custInfoResponseVM);
                            startActivity(intent);
                        }

                    } else {
                        Toast fetchinfofailedToast = Toast.makeText(getApplicationContext(),
                                custInfoResponseVM.responseMessage, Toast.LENGTH_SHORT);
                        fetchinfofailedToast.setGravity(Gravity.CENTER, 0, 0);
                        fetchinfofailedToast.show();
                    }

                } else {
                    Toast.makeText(RechargeActivity_02012019.this, "Reponse is Null", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void failure(RetrofitError error) {
                fetchInfoButton.setEnabled(true);
                fetchInfoButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                Constants.unBlurBackground(RechargeActivity_02012019.this, R.id.drawer_layout);
                spinner.setVisibility(View.GONE);
                AppLogger.d("error Recharge Activity", "" + error.getUrl());
                error.printStackTrace();
                Toast.makeText(RechargeActivity_02012019.this, R.string.error_conn, Toast.LENGTH_SHORT).show();
            }

        });

    }


    /**
     * Sends cust_id_submit with a fixed recharge amount and method name. Every success outcome
     * either goes on to the final check or opens RechargeTypeActivity, while a failure only toasts
     * and leaves the user on this screen.
     */
    private void toCheckCustomerElegibilityForWinbackOffer(String custId_submit) {

        final CheckCustomerStatusArgVM checkCustomerStatusArgVM = new CheckCustomerStatusArgVM();
        checkCustomerStatusArgVM.RechargeAmount = "450";
        checkCustomerStatusArgVM.CustomerID = cust_id_submit;
        checkCustomerStatusArgVM.MethodName = "CheckCustomerElegibilityForWinbackOfferJSON";
        Constants.blurBackground(RechargeActivity_02012019.this, R.id.drawer_layout);
        MyApplication.getApiService().checkCustomerElegibilityForWinbackOffer(checkCustomerStatusArgVM, new Callback<CheckDealerEligibilityStatusResponseVM>() {
            @Override
            public void success(CheckDealerEligibilityStatusResponseVM checkDealerEligibilityStatusResponseVM, Response response) {


                // Status "true" moves to the final check; any other non-empty status goes to
                // recharge types. A null or empty status first toasts responseMessage, then also
                // goes to recharge types.
                if (checkDealerEligibilityStatusResponseVM.status != null &&
                        !checkDealerEligibilityStatusResponseVM.status.equalsIgnoreCase("")) {
                    if (checkDealerEligibilityStatusResponseVM.status.equalsIgnoreCase("true")) {
                        toCheckFinalElegibilityForWinbackOffer();
                        Constants.unBlurBackground(RechargeActivity_02012019.this, R.id.drawer_layout);
                    } else {
                        Constants.unBlurBackground(RechargeActivity_02012019.this, R.id.drawer_layout);
                        Intent intent = new Intent(RechargeActivity_02012019.this, RechargeTypeActivity.class);
                        intent.putExtra("responseVM", responseVM_);
                        startActivity(intent);
                    }
                } else {
                    Constants.unBlurBackground(RechargeActivity_02012019.this, R.id.drawer_layout);
                    Toast failureToast = Toast.makeText(RechargeActivity_02012019.this, checkDealerEligibilityStatusResponseVM.responseMessage, Toast.LENGTH_SHORT);
                    failureToast.setGravity(Gravity.CENTER, 0, 0);
                    failureToast.show();
                    Intent intent = new Intent(RechargeActivity_02012019.this, RechargeTypeActivity.class);
                    intent.putExtra("responseVM", responseVM_);
                    startActivity(intent);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Constants.unBlurBackground(RechargeActivity_02012019.this, R.id.drawer_layout);
                Toast t = Toast.makeText(RechargeActivity_02012019.this, R.string.error_conn,
                        Toast.LENGTH_SHORT);
                t.setGravity(Gravity.CENTER, 0, 0);
                t.show();
            }
        });
    }

    /***
     * Final Status……Eligible
     */

    private void toCheckFinalElegibilityForWinbackOffer() {

        // The final check sends the terminal number as LogInId along with the saved customer id.
        final CheckFinalEligibilityVM checkFinalEligibilityVM = new CheckFinalEligibilityVM();
        checkFinalEligibilityVM.LogInId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        checkFinalEligibilityVM.CustomerID = cust_id_submit;
        checkFinalEligibilityVM.MethodName = "CheckDealerElegibilityJSON";
        Constants.blurBackground(RechargeActivity_02012019.this, R.id.drawer_layout);
        MyApplication.getApiService().GetFinalDealerStatus(checkFinalEligibilityVM, new Callback<CheckFinalElegibilityStatusResponseVM>() {

            @Override
            public void success(CheckFinalElegibilityStatusResponseVM checkFinalElegibilityStatusResponseVM, Response response) {
                // Only status "true" (any case) shows the success dialog with EligibilityMessage.
                // Anything else, including null, shows the failure dialog with responseMessage.
                if (checkFinalElegibilityStatusResponseVM.status != null &&
                        checkFinalElegibilityStatusResponseVM.status.equalsIgnoreCase("true")) {
                    successDialogforCustomer(checkFinalElegibilityStatusResponseVM.EligibilityMessage);
                } else {
                    failureDialogforCustomer(checkFinalElegibilityStatusResponseVM.responseMessage);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Constants.unBlurBackground(RechargeActivity_02012019.this, R.id.drawer_layout);
                Toast t = Toast.makeText(RechargeActivity_02012019.this, R.string.error_conn,
                        Toast.LENGTH_SHORT);
                t.setGravity(Gravity.CENTER, 0, 0);
                t.show();
            }
        });

    }


    /**
     * The dialog is not cancelable, so only OK closes it. The operator spinner is hidden here, and
     * OK opens the feedback question dialog before dismissing this one.
     */
    private void successDialogforCustomer(String EligibilityMessage) {
        final Dialog dialog = new Dialog(RechargeActivity_02012019.this);
        dialog.setTitle("Customer Feedback");
        dialog.setCancelable(false);
        // requestWindowFeature must be called before setContentView, because Android rejects
        // window features once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_popup_dialog);
        dialog.show();


        TextView question_text = (TextView) dialog.findViewById(R.id.question_text);
        question_text.setText(EligibilityMessage);


        com.rey.material.widget.Button okButton = (com.rey.material.widget.Button) dialog.findViewById(R.id.okButton);
        Spinner spinner_operator = (Spinner) dialog.findViewById(R.id.spinner_operator);
        spinner_operator.setVisibility(View.GONE);

        // add a click listener to the button

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                successDialog();

                dialog.dismiss();
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // When all three fields are visible, the form is not narrowed, so the base back behaviour
        // runs. The overridden onBackPressed would only restore fields.
        if (keyCode == KeyEvent.KEYCODE_BACK && custIdText.getVisibility() == View.VISIBLE && rtnText.getVisibility() == View.VISIBLE
                && boxNoText.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        }


        // Before Jelly Bean, the first Back press calls the override directly; repeated presses
        // (repeat count above 0) skip it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                onBackPressed();
            }
        }
        // The key is still passed to the base handler in every case.
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onBackPressed() {
        // Shows all fields and labels again without calling super, so Back on a narrowed form
        // restores it instead of leaving the screen.
        custIdText.setVisibility(View.VISIBLE);
        rtnText.setVisibility(View.VISIBLE);
        boxNoText.setVisibility(View.VISIBLE);
        textor1.setVisibility(View.VISIBLE);
        textor2.setVisibility(View.VISIBLE);

    }

    /**
     * Shows questionHeading with a spinner over the title list. The chosen index is kept in
     * spinner_position, and OK either posts the answer or goes straight to recharge types.
     */
    public void successDialog() {

        final Dialog dialog = new Dialog(RechargeActivity_02012019.this);
        dialog.setTitle("Customer Feedback");
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_popup_dialog);
        dialog.show();


        TextView question_text = (TextView) dialog.findViewById(R.id.question_text);
        question_text.setText(questionHeading);


        // if button is clicked, close the custom dialog
        com.rey.material.widget.Button okButton = (com.rey.material.widget.Button) dialog.findViewById(R.id.okButton);
        Spinner spinner_operator = (Spinner) dialog.findViewById(R.id.spinner_operator);


        // The adapter wraps the shared title list itself, so it shows whatever getQuestion has
        // added by the time the dialog opens.
        ArrayAdapter<String> arrayAdapter1 = new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_item, title);
        arrayAdapter1.notifyDataSetChanged();
        arrayAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_operator.setAdapter(arrayAdapter1);
        spinner_operator.setSelection(0);


        spinner_operator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {

                // Only records the index; nothing is sent until OK is pressed.
                spinner_position = position;

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapter) {

            }
        });


        // add a click listener to the button

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Replaces the question URL with the answer URL before setAnswer runs, since both
                // tasks read the same postUrl field.
                postUrl = String.valueOf(getResources().getString(R.string.base_url_feedback_answer));
                postValue = "";
                // Guards the id lookup below. With an empty list, position 0 gives 0 >= 0, and if
                // an entry lacked AnsID, title can be one longer than id. In either case, no
                // answer is posted and the user goes to recharge types.
                if (spinner_position >= id.size()) {
                    dialog.dismiss();
                    Intent intent = new Intent(RechargeActivity_02012019.this, RechargeTypeActivity.class);
                    intent.putExtra("responseVM", responseVM_);
                    startActivity(intent);
                    return;
                }

                // The body is built by string concatenation, so the values go in exactly as they
                // are. For example, customer "C1", terminal "T9", question "Q1" and id entry "5" give
                // {"customerId":"C1","requesterId":"T9","QuestionID":"Q1","Ans":"5","Source":"DealerApp"}.
                postValue = "{\"customerId\":\"" + cust_id_submit + "\",\"requesterId\":\"" +
                        SharedPreferencesUtil.getInstance().getTerminalNumber() + "\",\"QuestionID\":\"" +
                        questionId + "\",\"Ans\":\"" +
                        id.get(spinner_position).toString() + "\",\"Source\":\"DealerApp\"}";

                // The dialog is dismissed before the background post starts; navigation happens
                // later, in setAnswer's onPostExecute.
                dialog.dismiss();
                new setAnswer().execute();



            }
        });
    }


    /**
     * Posts postValue to postUrl off the main thread. onPostExecute runs on the main thread and
     * opens RechargeTypeActivity in both its success and error branches.
     */
    public class setAnswer extends AsyncTask<String, Void, Void> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(String... arg0) {
            try {

                // Any exception is swallowed here. getJsonObject already turns network and parse
                // failures into null, which onPostExecute then handles.
                jsonObject = getJsonObject(postValue, postUrl);

            } catch (Exception ex) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // If the reply is null or has no "message", the catch shows a connection error and
                // opens the recharge type screen.
                Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_LONG).show();


                Intent intent = new Intent(RechargeActivity_02012019.this, RechargeTypeActivity.class);
                intent.putExtra("responseVM", responseVM_);
                startActivity(intent);

            } catch (Exception e) {

                e.getMessage();
                Toast.makeText(getApplicationContext(), R.string.error_conn, Toast.LENGTH_LONG).show();
                Intent intent = new Intent(RechargeActivity_02012019.this, RechargeTypeActivity.class);
                intent.putExtra("responseVM", responseVM_);
                startActivity(intent);
            }
        }

    }


    /**
     * Posts the empty postValue to the feedback URL. The reply must hold "question" and
     * "OperatorList"; "QuestionID" is optional.
     */
    public class getQuestion extends AsyncTask<String, Void, Void> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(String... arg0) {
            try {
                jsonObject = getJsonObject(postValue, postUrl);

            } catch (Exception ex) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            try {

                String title_ = "";
                // getString throws when "question" is missing, which skips the whole parse and
                // leaves the answer lists unchanged.
                questionHeading = jsonObject.getString("question");
                // optString returns "" when the key is missing instead of throwing, so a reply
                // without QuestionID still fills the lists.
                questionId = jsonObject.optString("QuestionID");
                JSONArray jsonArray2 = jsonObject.getJSONArray("OperatorList");


                if (jsonArray2 != null) {
                    if (jsonArray2.length() > 0) {
                        for (int j = 0; j < jsonArray2.length(); j++) {
                            JSONObject object = jsonArray2.getJSONObject(j);
                            // Each title is added before its id is read. For example, 3 entries
                            // where the third lacks AnsID leave title with 3 items and id with 2,
                            // and the catch ends the loop.
                            title_ = object.getString("AnsTitle");
                            title.add(title_);
                            String id_ = object.getString("AnsID");
                            id.add(id_);
                        }

                    }
                }


            } catch (Exception e) {
                e.getMessage();
            }
        }


    }

    /**
     * Sets the feedback URL and an empty body in the shared fields, then starts getQuestion.
     */
    private void toGetQuestionList() {
        postUrl = String.valueOf(getResources().getString(R.string.base_url_feedback));
        postValue = "";

        new getQuestion().execute();
    }


    /**
     * Makes a blocking POST with a JSON content type, so it must run off the main thread, as the
     * AsyncTasks do. It returns the body text for any HTTP status, or null on any exception.
     */
    public String serviceRequest(String postValue, String base_url_feedback) {

        String response = null;

        try {

            OkHttpClient client = new OkHttpClient();

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postValue);

            Request request = new Request.Builder()
                    .url(base_url_feedback)
                    .post(body)
                    .build();

            // 1 * 60000 ms sets the read timeout to one minute.
            client.setReadTimeout(1 * 60000, TimeUnit.MILLISECONDS);

            com.squareup.okhttp.Response response1 = client.newCall(request).execute();
            // The body is read fully into a String, so a reply is only available after the whole
            // response has arrived.
            response = response1.body().string();

        } catch (Exception e) {
            response = null;
            e.getMessage();
        }
        return response;
    }

    /**
     * Like getJsonObject, but it skips parsing when the request returned null and keeps null in
     * that case.
     */
    public JSONObject register(String postValue, String base_url_feedback) {

        JSONObject jsonObject1 = null;
        String responce = serviceRequest(postValue, base_url_feedback);
        if (responce != null) {

            try {
                jsonObject1 = new JSONObject(responce);


            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        return jsonObject1;
    }


    /**
     * Any parse failure, including a null reply from serviceRequest, is caught and yields null.
     * Callers therefore see null both for network errors and for non-JSON replies.
     */
    public JSONObject getJsonObject(String postValue, String base_url_feedback) {


        String business_responce;
        JSONObject jsonObject;

        business_responce = serviceRequest(postValue, base_url_feedback);

        try {
            jsonObject = new JSONObject(business_responce);
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }


    /**
     * Shows the final-check message with the spinner hidden. OK dismisses the dialog and opens
     * RechargeTypeActivity with the saved search response.
     */
    private void failureDialogforCustomer(String EligibilityMessage) {
        final Dialog dialog = new Dialog(RechargeActivity_02012019.this);
        dialog.setTitle("Customer Feedback");
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_popup_dialog);
        dialog.show();


        TextView question_text = (TextView) dialog.findViewById(R.id.question_text);
        question_text.setText(EligibilityMessage);


        com.rey.material.widget.Button okButton = (com.rey.material.widget.Button) dialog.findViewById(R.id.okButton);
        Spinner spinner_operator = (Spinner) dialog.findViewById(R.id.spinner_operator);
        spinner_operator.setVisibility(View.GONE);

        // add a click listener to the button

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                Intent intent = new Intent(RechargeActivity_02012019.this, RechargeTypeActivity.class);
                intent.putExtra("responseVM", responseVM_);
                startActivity(intent);
            }
        });


    }


}
