/*
 * Lets the user pick a customer's primary pack and a command from a server-supplied list, then
 * sends that command and reports the result. onCreate wires the views, reads the ResponseVM passed
 * in the intent under "responseVM" and starts getListOfErrorCommands, which keeps the send button
 * disabled until the command names arrive and then fills the spinner. The pack checkbox sets
 * scNumber, and the send handler checks it together with the spinner choice. sendErrorCommands
 * then builds a RequestVM from stored login data and shows a success dialog or a toast depending
 * on the response code. The success dialog leads back to MainActivity with the extra "Wallet" set
 * to "Home".
 */
package com.welriren.videocond2h.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welriren.videocond2h.Application.MyApplication;
import com.welriren.videocond2h.R;
import com.welriren.videocond2h.util.AppLogger;
import com.welriren.videocond2h.util.Constants;
import com.welriren.videocond2h.util.SharedPreferencesUtil;
import com.welriren.videocond2h.util.ViewUtil;
import com.welriren.videocond2h.viewmodel.ErrorCommand;
import com.welriren.videocond2h.viewmodel.RequestVM;
import com.welriren.videocond2h.viewmodel.ResponseVM;
import com.rey.material.widget.CheckBox;

import fr.ganfra.materialspinner.MaterialSpinner;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CommandActivity extends BaseNavActivity {

    private CheckBox radioButton1;
    private CheckBox radioButton2;
    /**
     * Assigned only when the command list loads successfully, so it is null until then; the send
     * button stays disabled for that whole time.
     */
    private MaterialSpinner spinner;
    private TextView textCustId;
    private TextView textCustName;
    private ProgressBar progressBar;
    private Button sendCommandButton;
    /**
     * The checkbox states are tracked by hand: each click toggles these flags and sets the widget
     * to match, instead of reading isChecked.
     */
    private Boolean checked1=false;
    private Boolean checked2=false;
    /**
     * SC number of the chosen pack; an empty string means no pack is selected, and the send
     * handler refuses to proceed in that case.
     */
    private String scNumber="";
    private TextView titleText;
    private StringBuilder scNumberList = new StringBuilder();
    private LinearLayout secondaryPackLayout;
    private TextView primaryPackText;
    private ImageView homeIcon;
    private TextView primaryModelText;
    private TextView primaryBoxText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class takes the layout and title resource, so views can only be looked up after
        // this call.
        super.onCreate(savedInstanceState, R.layout.activity_command, R.string.app_name);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(this);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM
                | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME);
        View mCustomView = mInflater.inflate(R.layout.main_actionbar, null);
        actionBar.setCustomView(mCustomView);
        actionBar.setDisplayShowCustomEnabled(true);

        radioButton1 = (CheckBox) findViewById(R.id.radioButton1);
        radioButton2 = (CheckBox) findViewById(R.id.radioButton2);
        textCustId = (TextView) findViewById(R.id.textCustId);
        textCustName = (TextView) findViewById(R.id.textCustName);
        secondaryPackLayout = (LinearLayout) findViewById(R.id.secondaryPackLayout);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        titleText = (TextView) findViewById(R.id.titleText);
        actionBar.setCustomView(mCustomView);
        actionBar.setDisplayShowCustomEnabled(true);
        titleText.setText("Refresh Device");
        // Clears any blur left on the drawer layout; sendErrorCommands blurs it while a request is
        // in flight.
        Constants.unBlurBackground(CommandActivity.this,R.id.drawer_layout);
        primaryPackText = (TextView) findViewById(R.id.primaryPackText);
        homeIcon=(ImageView)findViewById(R.id.homeIcon);
        homeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.homeClicked(CommandActivity.this);
            }
        });

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Every later step reads custInfo from this object, so supplying it in the launching
        // intent is a precondition for opening this screen.
        final ResponseVM responseVM = (ResponseVM) getIntent().getSerializableExtra("responseVM");

        AppLogger.d("List of SC Numbers", scNumberList.toString()+"");
        radioButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts as a toggle: a second click clears the selection and empties scNumber, so
                // the send check treats the pack as unselected again.
                if (checked1){
                    radioButton1.setChecked(false);
                    checked1=false;
                    scNumber="";

                }else{
                    radioButton1.setChecked(true);
                    checked1=true;
                    // Selecting takes the primary pack's SC number, the only pack this listener
                    // offers.
                    scNumber=responseVM.custInfo.primaryPack.SCNumber;
                }

                // Clears the second checkbox so only one pack appears selected at a time.
                if (checked2){
                    radioButton2=(CheckBox)findViewById(R.id.radioButton2);
                    radioButton2.setChecked(false);
                    checked2=false;
                }

            }
        });

        sendCommandButton = (Button) findViewById(R.id.senButton);
        titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText("Refresh Device");
        sendCommandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pack is validated first, then the command; the spinner counts as unselected
                // when it has no item or still shows the "Select Command" text.
                if (scNumber !=null && "".equals(scNumber)) {
                    Toast toast = Toast.makeText(getApplicationContext(), "Please select pack !", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else if (spinner.getSelectedItem() ==null || spinner.getSelectedItem().toString().equals("Select Command")) {
                    Toast toast = Toast.makeText(getApplicationContext(), "Please select command !", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                } else {
                        // run() is called directly, so sendErrorCommands executes at once on the
                        // click's thread; the network call itself is left to the asynchronous
                        // Retrofit callback.
                        new Runnable() {
                            @Override
                            public void run() {
                                sendErrorCommands(responseVM);
                            }
                        }.run();
                }
            }
        });

        textCustId.setText(responseVM.custInfo.customerID);
        textCustName.setText(responseVM.custInfo.Name);

        // Starting the load here disables the send button until the command list arrives.
        getListOfErrorCommands();
    }

    /**
     * Builds the request from stored credentials and login data plus the customer ID, the chosen
     * SC number and the spinner text as CommandName. It then shows the progress bar and blurs the
     * background until a callback clears both.
     */
    public void sendErrorCommands(ResponseVM responseVM) {
        RequestVM requestVM = new RequestVM();
        // A long added to a String concatenates, so a time of 1234 and device ID "D7" give
        // "1234D7"; IDs from one device differ only by time.
        requestVM.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        requestVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        requestVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        requestVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        requestVM.stateId = "";
        // Expects a stored login response to exist, since Pincode and TerminalType are read from
        // it.
        requestVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        requestVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        requestVM.customeridentification = responseVM.custInfo.customerID;
        requestVM.CustomerId = responseVM.custInfo.customerID;
        requestVM.scNumber = scNumber;
        requestVM.CommandName = spinner.getSelectedItem().toString();
        progressBar.setVisibility(View.VISIBLE);
        Constants.blurBackground(CommandActivity.this,R.id.drawer_layout);

        MyApplication.getApiService().sendErrorCommands(requestVM, new Callback<ResponseVM>() {
            @Override
            public void success(ResponseVM responseVM, Response response) {
                // Both callbacks undo the blur and hide the progress bar first, so the screen is
                // usable whatever the outcome.
                Constants.unBlurBackground(CommandActivity.this,R.id.drawer_layout);
                progressBar.setVisibility(View.GONE);
                // A response code of "0" is treated as success; any other code shows the server
                // message as a toast and leaves the user on this screen to try again.
                if (responseVM.responseCode.equals("0"))
                {
                    // The dialog is skipped if the activity is already finishing, since the
                    // response can arrive after the user has left.
                    if (!CommandActivity.this.isFinishing()) {
                        showSuccessDialog(responseVM.responseMessage);
                    }
                }
                else
                {
                    Toast toast = Toast.makeText(CommandActivity.this, responseVM.responseMessage, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }


                System.out.println("Refresh Device  :::: " + responseVM.responseMessage);
            }

            @Override
            public void failure(RetrofitError error) {
                progressBar.setVisibility(View.GONE);
                Constants.unBlurBackground(CommandActivity.this,R.id.drawer_layout);
                // Network or conversion failures get a generic connection message rather than text
                // from the server.
                Toast toast = Toast.makeText(CommandActivity.this, R.string.error_conn, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                error.printStackTrace();
            }
        });

    }

    /**
     * Uses the same credential fields as sendErrorCommands but no customer data, since it only
     * fetches the names of available commands.
     */
    public void getListOfErrorCommands() {
        RequestVM requestVM = new RequestVM();
        requestVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        requestVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        requestVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        requestVM.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        requestVM.stateId = "";
        requestVM.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        requestVM.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        // Disabled and greyed until success; the failure path never re-enables it, so no command
        // can be sent without a loaded list.
        sendCommandButton.setEnabled(false);
        sendCommandButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.light_gray));
        MyApplication.getApiService().getListOfErrorCommands(requestVM, new Callback<ErrorCommand>() {
            @Override
            public void success(ErrorCommand errorCommand, Response response) {
                sendCommandButton.setEnabled(true);
                sendCommandButton.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.colorPrimary));
                System.out.println("Size :::: " +errorCommand.errorCommandsList.size());
                // Copies each command's name into an array in server order; an empty list yields
                // an empty spinner.
                String [] items = new String [errorCommand.errorCommandsList.size()];
                for (int i=0;i<errorCommand.errorCommandsList.size();i++)
                {
                    items[i]=errorCommand.errorCommandsList.get(i).errorCommandName;
                }
                final ArrayAdapter<String> adapter = new ArrayAdapter<String>(CommandActivity.this,android.R.layout.simple_spinner_item,items);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // Looked up here rather than in onCreate, which is why spinner stays null until
                // this point.
                spinner = (MaterialSpinner) findViewById(R.id.spinner);
                spinner.setAdapter(adapter);
            }

            @Override
            public void failure(RetrofitError error) {
                Toast toast = Toast.makeText(getApplicationContext(), R.string.error_conn, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });

    }

    public void showSuccessDialog(String message)
    {
        final Dialog dialog = new Dialog(CommandActivity.this);
        dialog.setTitle("Refresh Device");
        // Not cancelable, so the OK button is the only way to leave the dialog.
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.refresh_command_success_dialog);
        // The view lookups below work because the content view was set above.
        dialog.show();
        TextView responseText=(TextView) dialog.findViewById(R.id.textResponse);
        com.rey.material.widget.Button okButton = (com.rey.material.widget.Button)dialog.findViewById(R.id.okButton);

        responseText.setText(message);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Returns to MainActivity with "Wallet" set to "Home", and finishes this activity
                // so Back does not return to the command just sent.
                Intent intent = new Intent(CommandActivity.this,MainActivity.class);
                intent.putExtra("Wallet","Home");
                startActivity(intent);
                dialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Follows the same flow as showSuccessDialog, with a different layout and a yes button that
     * clears the message before leaving.
     */
    public void showDialog(String message)
    {
        final Dialog dialog = new Dialog(CommandActivity.this);
        dialog.setTitle("Refresh Device");
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.command_dialog);
        dialog.show();
        final TextView messageText=(TextView) dialog.findViewById(R.id.messageText);
        com.rey.material.widget.Button yesButton = (com.rey.material.widget.Button)dialog.findViewById(R.id.yesButton);

        messageText.setText(message);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageText.setText("");
                Intent intent = new Intent(CommandActivity.this,MainActivity.class);
                intent.putExtra("Wallet","Home");
                startActivity(intent);
                dialog.dismiss();
                finish();
            }
        });
    }
}
