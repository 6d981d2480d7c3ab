/*
 * Customer lookup screen for recharges. The dealer enters a customer ID, RTN or box number, the
 * activity searches for that customer through the API service, and it then opens
 * RechargeTypeActivity with the search response. On creation it asks for the terminal balance for
 * the header. It also loads a feedback question and its answer options on a background task over a
 * raw OkHttp post. When the stored dealer eligibility flag is "true", a found customer passes
 * through up to two chained win-back eligibility calls; a positive result shows the eligibility
 * message and then the feedback question, and the chosen answer is posted before moving on. The
 * steps share fields: responseVM_ and cust_id_submit come from the search, questionHeading,
 * questionId, title and id come from the question task, and postUrl, postValue and jsonObject are
 * set before each task runs and reused by both tasks.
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

/**
 * Network steps call Constants.blurBackground before their request and Constants.unBlurBackground
 * in their callbacks, and the balance and search calls also show and hide the progress bar, so a
 * new request path should pair them the same way.
 */
public class RechargeActivity extends BaseNavActivity {
    private Button fetchInfoButton;
    private Button customerInfoButton;
    private EditText custIdText;
    private EditText rtnText,boxNoText;
    /**
     * Most recently created instance; each onCreate replaces it and onDestroy clears it.
     */
    public static RechargeActivity rechargeActivity;
    private TextView titleText;
    private ImageView homeIcon;
    /**
     * A progress bar despite its name; the answer picker in the dialogs is the separate Spinner
     * spinner_operator.
     */
    private ProgressBar spinner;
    /**
     * Last successful customer search result. Every path into RechargeTypeActivity after the
     * eligibility checks passes it as the "responseVM" extra, so it must be set before those
     * checks start.
     */
    private ResponseVM responseVM_;
    private TextView textor1,textor2;
    private TextView totalButton;

    /**
     * Index of the answer last picked in successDialog's spinner, used to read the matching entry
     * of id when the answer is posted; it starts at 0, the first option.
     */
    int spinner_position=0;
    /**
     * Answer titles and their ids from the question task, appended in pairs so index i in one
     * matches index i in the other; title also backs the dialog's spinner adapter.
     */
    List<String> title = new ArrayList<String>();
    List<String> id = new ArrayList<String>();
    /**
     * postUrl and postValue are the inputs the background tasks read, so each caller sets both
     * before execute; cust_id_submit is the found customer's id, and questionHeading and
     * questionId come from the question response.
     */
    private String postValue, postUrl,cust_id_submit,questionHeading,questionId;
    /**
     * Parsed reply of the latest background post, written by doInBackground and read by
     * onPostExecute of the same task; null when the request or the parse failed.
     */
    private JSONObject jsonObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_recharge, R.string.app_name);
        rechargeActivity = this;

        // Hides the stock title and home icon and shows the inflated main_actionbar layout as a
        // custom view instead.
        ActionBar ab = getSupportActionBar();
         ab.setDisplayShowHomeEnabled(false);
       ab.setDisplayShowTitleEnabled(false);

        LayoutInflater inflator = LayoutInflater.from(this);
        // setDisplayOptions replaces the whole flag set, so after this line custom view, home and
        // up are on and the stock title stays off, whatever the lines above set.
        ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME);
        View v = inflator.inflate(R.layout.main_actionbar, null);
        ab.setCustomView(v);
        ab.setDisplayShowCustomEnabled(true);

        spinner = (ProgressBar)findViewById(R.id.spinner);
        totalButton = (TextView)findViewById(R.id.totalButton);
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

        // Starts from an unblurred drawer_layout; getTerminalBalanceForMini below blurs it again
        // until its reply arrives.
        Constants.unBlurBackground(RechargeActivity.this,R.id.drawer_layout);

        // Assigned here, before the three setOnEditorActionListener calls below read the field;
        // moving those calls above this would register null.
        actionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both a hardware Enter key and the keyboard's Done action. Returning false lets
                // the default handling run as well.
                if (((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    AppLogger.i("", "Enter pressed");

                    // The same search as the fetch button, customer care number check included.
                    fetchInfoButton.performClick();
                }
                return false;
            }
        };
        // Both requests start together without waiting for each other: the balance call runs
        // through API service callbacks and the question list through an AsyncTask.
        getTerminalBalanceForMini();

        // The question has to arrive before successDialog runs, because that dialog reads title,
        // id, questionHeading and questionId as they stand at that moment.
        toGetQuestionList();

        custIdText.setOnEditorActionListener(actionListener);
        rtnText.setOnEditorActionListener(actionListener);
        boxNoText.setOnEditorActionListener(actionListener);

        homeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.homeClicked(RechargeActivity.this);
            }
        });

        // Touching a field makes it the only search key: the other two are emptied and hidden
        // along with the "or" labels, and onBackPressed shows them all again. Each listener
        // returns false so the touch still reaches the EditText and places the cursor.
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


        // Precedence is customer ID, then RTN, then box number; the touch listeners normally leave
        // only one filled. Example: ID empty and RTN "12345" gives fetchCustInfo("12345", "rtn").
        fetchInfoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (custIdText.getText().toString() != null && !custIdText.getText().toString().equals("")) {
                    fetchCustInfo(custIdText.getText().toString(), "id");

                } else if (rtnText.getText().toString() != null && !rtnText.getText().toString().equals("")) {

                    // The customer care numbers are not valid RTNs
                    if (rtnText.getText().toString().equalsIgnoreCase("9115691156") || rtnText.getText().toString().equalsIgnoreCase("9250092500"))
                    {
                        Toast toast = Toast.makeText(getApplicationContext(),"Please enter a valid RTN as this is D2H CC number", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();

                    }else
                    {
                        System.out.println("rtnText :: "+ rtnText.getText().toString());
                        fetchCustInfo(rtnText.getText().toString(), "rtn");
                    }

                } else if (boxNoText.getText().toString() != null && !boxNoText.getText().toString().equals("")) {
                    fetchCustInfo(boxNoText.getText().toString(), "box");
                } else {
                    // All three fields empty: no request is sent.
                    Toast toast = Toast.makeText(getApplicationContext(),"Fill all the information !!!", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });
        // Opens CustomerDetailActivity with no extras, whether or not a search has run.
        customerInfoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent1 = new Intent(RechargeActivity.this, CustomerDetailActivity.class);
                startActivity(intent1);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only while it still points at this instance, so a newer
        // instance created before this one is destroyed keeps its own reference.
        if (rechargeActivity == this) {
            rechargeActivity = null;
        }
    }

    /**
     * Fetches the terminal's balance with the stored login credentials and writes it into
     * totalButton. A responseCode other than "200" shows the server message instead, and a network
     * failure only restores the screen.
     */
    public void getTerminalBalanceForMini() {

        Constants.blurBackground(RechargeActivity.this,R.id.drawer_layout);
        spinner.setVisibility(View.VISIBLE);
        LoginArgVM param = new LoginArgVM();
        // requestId joins the current time in milliseconds with the device id string, e.g. 1234
        // and "dev" give "1234dev", so requests from one device get distinct ids as long as their
        // milliseconds differ.
        param.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        param.stateId = "";
        param.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        param.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        param.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        // getLoginResponse is dereferenced directly, so a stored login response must exist when
        // this screen opens.
        param.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        param.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        param.TerminalNumber = SharedPreferencesUtil.getInstance().getTerminalNumber();
        param.customeridentification = SharedPreferencesUtil.getInstance().getTerminalNumber();
        param.TerminalPassword = SharedPreferencesUtil.getInstance().getTerminalPassword();
        MyApplication.getApiService().getTerminalBalance(param, new Callback<BalanceResponseVM>() {
            @Override
            public void success(BalanceResponseVM mResponseVM, Response response) {
                spinner.setVisibility(View.GONE);
                Constants.unBlurBackground(RechargeActivity.this,R.id.drawer_layout);
                if ("200".equals(mResponseVM.responseCode)) {
                    System.out.println("getTerminalBalance success ::: ");

                    totalButton.setText("");
                    totalButton.setText("Terminal Balance : Rs. " + mResponseVM.Balance);
                } else {
                    Toast.makeText(RechargeActivity.this, "" + mResponseVM.responseMessage, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Constants.unBlurBackground(RechargeActivity.this,R.id.drawer_layout);
                spinner.setVisibility(View.GONE);
                // A failure leaves totalButton unchanged and shows no toast.
                error.printStackTrace();
            }
        });
    }
    /**
     * Searches for one customer by the given key. type picks the field that carries id: "id" sets
     * custID, "rtn" sets custRTN, "box" sets cardNo, and each also sets customeridentification;
     * any other type sends only the common login fields.
     */
    public void fetchCustInfo(String id, String type) {
        spinner.setVisibility(View.VISIBLE);
        Constants.blurBackground(RechargeActivity.this,R.id.drawer_layout);
        CustInfoArgVM param = new CustInfoArgVM();

        System.out.println("custId ::: "+id);
        System.out.println("type ::: "+type);

        if (type.equals("id")) {
            param.custID = id;
            param.customeridentification = id;
        }
        else if (type.equals("rtn")) {
            param.custRTN = id;
            param.customeridentification = id;
        }
        else if (type.equals("box")) {
            param.cardNo = id;
            param.customeridentification = id;
        }

        param.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        param.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        param.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        param.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        param.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        param.stateId = "";
        param.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;

        // The fetch button stays disabled and grayed until either callback runs, which blocks a
        // second search while one is pending.
        fetchInfoButton.setEnabled(false);
        fetchInfoButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.light_gray));

        MyApplication.getApiService().searchCustomer(param, new Callback<ResponseVM>() {
            @Override
            public void success(ResponseVM responseVM, Response response) {
                fetchInfoButton.setEnabled(true);
                fetchInfoButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));

                Constants.unBlurBackground(RechargeActivity.this,R.id.drawer_layout);
                spinner.setVisibility(View.GONE);
                if (responseVM != null) {
                    // responseCode "0" marks a found customer. A null custInfo falls to the else
                    // branch, which shows the top-level responseMessage.
                    if (responseVM.custInfo != null && responseVM.custInfo.responseCode.equals("0")) {

                            // Both fields are set before the eligibility calls, which read
                            // cust_id_submit and forward responseVM_.
                            responseVM_ = responseVM;
                            cust_id_submit = responseVM_.custInfo.customerID;

                        // The stored dealer flag decides the route: "true" runs the win-back
                        // eligibility check, and any other value goes straight to
                        // RechargeTypeActivity with this response.
                        if (SharedPreferencesUtil.getInstance().getDealerEligibilityStatusString().equalsIgnoreCase("true")) {
                            toCheckCustomerElegibilityForWinbackOffer(responseVM.custInfo.customerID);
                        } else {
                            Intent intent = new Intent(RechargeActivity.this, RechargeTypeActivity.class);
                            intent.putExtra("responseVM", responseVM);
                            startActivity(intent);
                        }

                    } else {
                            Toast toast = Toast.makeText(getApplicationContext(),responseVM.responseMessage ,Toast.LENGTH_SHORT );
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();

                    }
                } else {
                    Toast.makeText(RechargeActivity.this, "Reponse is Null", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                fetchInfoButton.setEnabled(true);
                fetchInfoButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                Constants.unBlurBackground(RechargeActivity.this,R.id.drawer_layout);

                spinner.setVisibility(View.GONE);
                // Concatenating "" turns a null URL into the text "null" for the log.
                AppLogger.d("error Recharge Activity", error.getUrl() + "");
                error.printStackTrace();
                Toast.makeText(RechargeActivity.this, R.string.error_conn, Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * First of the two eligibility checks. It sends cust_id_submit rather than the customerId
     * argument, but fetchCustInfo sets both from the same custInfo.customerID just before calling,
     * so they match. The recharge amount is sent as a fixed string.
     */
    private void toCheckCustomerElegibilityForWinbackOffer(String customerId) {
        CheckCustomerStatusArgVM param = new CheckCustomerStatusArgVM();
        param.RechargeAmount = "450";
        param.CustomerID = cust_id_submit;
        param.MethodName = "CheckCustomerElegibilityForWinbackOfferJSON";

        Constants.blurBackground(RechargeActivity.this, R.id.drawer_layout);

        MyApplication.getApiService().checkCustomerElegibilityForWinbackOffer(param, new Callback<CheckDealerEligibilityStatusResponseVM>() {
            @Override
            public void success(CheckDealerEligibilityStatusResponseVM checkDealerEligibilityStatusResponseVM, Response response) {
                // Three outcomes: status "true" goes on to the final check, any other non-empty
                // status goes straight to RechargeTypeActivity, and a null or empty status shows
                // the server message and then also opens RechargeTypeActivity.
                if (checkDealerEligibilityStatusResponseVM.status != null && !checkDealerEligibilityStatusResponseVM.status.equalsIgnoreCase("")) {
                    if (checkDealerEligibilityStatusResponseVM.status.equalsIgnoreCase("true")) {
                        // toCheckFinalElegibilityForWinbackOffer only starts its request and
                        // returns, so the unblur on the next line runs before that reply arrives.
                        toCheckFinalElegibilityForWinbackOffer();
                        Constants.unBlurBackground(RechargeActivity.this, R.id.drawer_layout);
                    } else {
                        Constants.unBlurBackground(RechargeActivity.this, R.id.drawer_layout);
                        Intent intent = new Intent(RechargeActivity.this, RechargeTypeActivity.class);
                        intent.putExtra("responseVM", responseVM_);
                        startActivity(intent);
                    }
                } else {
                    Constants.unBlurBackground(RechargeActivity.this, R.id.drawer_layout);
                    Toast toast = Toast.makeText(RechargeActivity.this, checkDealerEligibilityStatusResponseVM.responseMessage, Toast.LENGTH_SHORT);
                       toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    Intent intent = new Intent(RechargeActivity.this, RechargeTypeActivity.class);
                    intent.putExtra("responseVM", responseVM_);
                    startActivity(intent);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On a network failure the user stays on this screen and can search again.
                Constants.unBlurBackground(RechargeActivity.this, R.id.drawer_layout);
                Toast toast = Toast.makeText(RechargeActivity.this, R.string.error_conn, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    /**
     * Second check, for the dealer login and the customer. Status "true" shows the
     * EligibilityMessage and leads on to the feedback question. Any other result, including a null
     * status, shows responseMessage in a dialog whose OK opens RechargeTypeActivity.
     */
    private void toCheckFinalElegibilityForWinbackOffer() {
        CheckFinalEligibilityVM param = new CheckFinalEligibilityVM();
        param.LogInId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        param.CustomerID = cust_id_submit;
        param.MethodName = "CheckDealerElegibilityJSON";

        Constants.blurBackground(RechargeActivity.this, R.id.drawer_layout);

        MyApplication.getApiService().GetFinalDealerStatus(param, new Callback<CheckFinalElegibilityStatusResponseVM>() {
            @Override
            public void success(CheckFinalElegibilityStatusResponseVM checkFinalElegibilityStatusResponseVM, Response response) {
                if (checkFinalElegibilityStatusResponseVM.status != null && checkFinalElegibilityStatusResponseVM.status.equalsIgnoreCase("true")) {
                    successDialogforCustomer(checkFinalElegibilityStatusResponseVM.EligibilityMessage);
                } else {
                    failureDialogforCustomer(checkFinalElegibilityStatusResponseVM.responseMessage);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Constants.unBlurBackground(RechargeActivity.this, R.id.drawer_layout);
                Toast toast = Toast.makeText(RechargeActivity.this, R.string.error_conn, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    /**
     * Shows the eligibility message in the shared custom_popup_dialog layout with its answer
     * spinner hidden. The dialog cannot be cancelled, so OK is the only way on, and OK opens the
     * feedback question before dismissing this dialog.
     */
    private void successDialogforCustomer(String eligibilityMessage) {
            final Dialog dialog = new Dialog(RechargeActivity.this);
            dialog.setTitle("Customer Feedback");
            dialog.setCancelable(false);
            // requestWindowFeature has to come before setContentView or the window rejects it;
            // with no title feature, the setTitle text is not displayed.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_popup_dialog);
            if (!dialog.isShowing()) {
                   dialog.show();
            }
             TextView question_text = (TextView) dialog.findViewById(R.id.question_text);
              question_text.setText(eligibilityMessage);
            Button ok = (com.rey.material.widget.Button) dialog.findViewById(R.id.okButton);
            Spinner spinner_operator = (Spinner) dialog.findViewById(R.id.spinner_operator);
            spinner_operator.setVisibility(View.GONE);

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    successDialog();
                    dialog.dismiss();
                }
            });
    }

    /**
     * Back handling has two cases. With all three fields visible, the superclass back action runs.
     * Before Jelly Bean, a first, non-repeated back press also calls the onBackPressed override,
     * which only makes the fields visible again. In every case the key then goes to
     * super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && custIdText.getVisibility()== View.VISIBLE && rtnText.getVisibility()== View.VISIBLE && boxNoText.getVisibility()== View.VISIBLE) {
            super.onBackPressed();
        }
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Restores the three search fields and the "or" labels hidden by the touch listeners without
     * leaving the screen; leaving goes through super.onBackPressed in onKeyDown.
     */
    @Override
    public void onBackPressed() {
        custIdText.setVisibility(View.VISIBLE);
        rtnText.setVisibility(View.VISIBLE);
        boxNoText.setVisibility(View.VISIBLE);
        textor1.setVisibility(View.VISIBLE);
        textor2.setVisibility(View.VISIBLE);
    }

    /**
     * Background fetch of the feedback question from postUrl, with postValue as the body;
     * toGetQuestionList sets both before execute.
     */
    public class getQuestion extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            // An exception here leaves jsonObject unchanged; getJsonObject already returns null
            // for its own failures.
            try {
                jsonObject = getJsonObject(postValue, postUrl);
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            try {
                // getString throws when "question" is missing, which ends the parse with empty
                // lists, while optString gives "" for a missing QuestionID; a null jsonObject also
                // lands in the catch. Example: OperatorList
                // [{AnsTitle:"Yes",AnsID:"1"},{AnsTitle:"No",AnsID:"2"}] yields title [Yes, No]
                // and id [1, 2].
                questionHeading = jsonObject.getString("question");
                questionId = jsonObject.optString("QuestionID");

                JSONArray qa_array = jsonObject.getJSONArray("OperatorList");
                if (qa_array != null && qa_array.length() > 0) {
                    for (int i = 0; i < qa_array.length(); i++) {
                        JSONObject jsonobj = qa_array.getJSONObject(i);
                        title.add(jsonobj.getString("AnsTitle"));
                        id.add(jsonobj.getString("AnsID"));
                    }
                }
            } catch (Exception e) {
                String msg = e.getMessage();
            }
        }
    }

    /**
     * Shows questionHeading with the answer titles in spinner_operator. OK posts the chosen answer
     * through setAnswer, which then opens RechargeTypeActivity.
     */
    public void successDialog() {

            final Dialog dialog = new Dialog(RechargeActivity.this);
            dialog.setTitle("Customer Feedback");
            dialog.setCancelable(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_popup_dialog);
            dialog.show();

            TextView question_text = (TextView) dialog.findViewById(R.id.question_text);
            question_text.setText(questionHeading);

            Button ok = (com.rey.material.widget.Button) dialog.findViewById(R.id.okButton);
            Spinner spinner_operator = (Spinner) dialog.findViewById(R.id.spinner_operator);

            // The adapter wraps the title list itself, so its options are whatever getQuestion had
            // added by the time this dialog opens.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_item, title);
            adapter.notifyDataSetChanged();
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_operator.setAdapter(adapter);

            spinner_operator.setSelection(0);
            spinner_operator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long rowId) {
                    spinner_position = position;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The answer goes to a different URL from the question list. Example body for
                    // customer C1, terminal T9, question Q2 and answer A3:
                    // {"customerId":"C1","requesterId":"T9","QuestionID":"Q2","Ans":"A3","Source":"DealerApp"}.
                    postUrl = String.valueOf(getResources().getString(R.string.base_url_feedback_answer));
                    postValue = "";
                    try {
                        // spinner_position indexes id, which getQuestion fills in step with title,
                        // so the chosen row maps to its id. With an empty list get throws, and the
                        // catch skips the post and opens the recharge type screen.
                        postValue = "{\"customerId\":\"" + cust_id_submit + "\",\"requesterId\":\"" + SharedPreferencesUtil.getInstance().getTerminalNumber() + "\",\"QuestionID\":\"" + questionId + "\",\"Ans\":\"" + id.get(spinner_position).toString() + "\",\"Source\":\"DealerApp\"}";
                    } catch (Exception e) {
                        e.printStackTrace();
                        dialog.dismiss();
                        Intent intent = new Intent(RechargeActivity.this, RechargeTypeActivity.class);
                        intent.putExtra("responseVM", responseVM_);
                        startActivity(intent);
                        return;
                    }
                    // Both postUrl and postValue are set by this point because setAnswer reads
                    // them on its worker thread.
                    dialog.dismiss();
                    new setAnswer().execute();
                }
            });
    }

    /**
     * Points postUrl at the question endpoint with an empty body, then runs getQuestion;
     * successDialog later overwrites both fields for setAnswer.
     */
    private void toGetQuestionList() {
        postUrl = String.valueOf(getResources().getString(R.string.base_url_feedback));
        postValue = "";
        new getQuestion().execute();
    }

    /**
     * Blocking POST of jsonPostString as a JSON body to postUrl, so it must run off the main
     * thread, as both tasks do. Returns the response body as text, even for an error status, or
     * null on any exception.
     */
    public String serviceRequest(String jsonPostString, String postUrl) {
        try {
            OkHttpClient client = new OkHttpClient();
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonPostString);
            Request request = new Request.Builder().url(postUrl).post(body).build();
            // Read timeout of 1 * 60 * 1000 = 60000 ms, one minute, set before newCall builds the
            // call.
            client.setReadTimeout(1 * 60 * 1000, TimeUnit.MILLISECONDS);

            com.squareup.okhttp.Response response = client.newCall(request).execute();
            return response.body().string();
        } catch (Exception e) {
            String msg = e.getMessage();
            return null;
        }
    }

    /**
     * Like getJsonObject, but skips parsing when serviceRequest returned null; a body that is not
     * a JSON object also yields null.
     */
    public JSONObject register(String postValue, String postUrl) {

        JSONObject jObj = null;
        String json = serviceRequest(postValue, postUrl);
        if (json != null) {
            try {
                jObj = new JSONObject(json);
            } catch (Exception e) {
                jObj = null;
                e.printStackTrace();
            }
        }
        return jObj;
    }
    /**
     * Used by both tasks. Any failure, in the request or in the parse, ends in null, which their
     * onPostExecute catch blocks handle.
     */
    public JSONObject getJsonObject(String postValue, String postUrl) {

        JSONObject jObj = null;
        String json = serviceRequest(postValue, postUrl);
        try {
            jObj = new JSONObject(json);
        } catch (Exception e) {
            jObj = null;
            e.printStackTrace();
        }
        return jObj;
    }

    /**
     * Shows the final check's responseMessage; OK opens RechargeTypeActivity with responseVM_, so
     * a failed eligibility still leads on to recharge.
     */
    private void failureDialogforCustomer(final String eligibilityMessage) {
        final Dialog dialog = new Dialog(RechargeActivity.this);
        dialog.setTitle("Customer Feedback");
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_popup_dialog);
        dialog.show();

        TextView question_text = (TextView) dialog.findViewById(R.id.question_text);
        question_text.setText(eligibilityMessage);

        Button ok = (com.rey.material.widget.Button) dialog.findViewById(R.id.okButton);
        Spinner spinner_operator = (Spinner) dialog.findViewById(R.id.spinner_operator);
        spinner_operator.setVisibility(View.GONE);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(RechargeActivity.this, RechargeTypeActivity.class);
                intent.putExtra("responseVM", responseVM_);
                startActivity(intent);

            }
        });
    }

    /**
     * Posts the answer built by successDialog's OK handler and, whether or not the post succeeds,
     * then opens RechargeTypeActivity.
     */
    public class setAnswer extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                // Overwrites the jsonObject left by getQuestion; the question fields were already
                // read, so only this reply matters now.
                jsonObject = getJsonObject(postValue, postUrl);
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            try {
                // If the post failed, jsonObject is null or has no "message"; the catch then shows
                // a connection error and opens the recharge type screen.
                Toast.makeText(getApplicationContext(),jsonObject.getString("message"), Toast.LENGTH_LONG).show();

                Intent intent = new Intent(RechargeActivity.this, RechargeTypeActivity.class);
                intent.putExtra("responseVM", responseVM_);
                startActivity(intent);
            } catch (Exception e) {
                String msg = e.getMessage();
                Toast.makeText(getApplicationContext(), R.string.error_conn, Toast.LENGTH_LONG).show();
                Intent intent = new Intent(RechargeActivity.this, RechargeTypeActivity.class);
                intent.putExtra("responseVM", responseVM_);
                startActivity(intent);
            }
        }
    }

    /**
     * Assigned in onCreate and shared by the three EditTexts, so Enter or Done in any of them runs
     * the same search.
     */
    public TextView.OnEditorActionListener actionListener;
}
