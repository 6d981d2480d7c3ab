/*
 * Hosts the main screen: a custom action bar, three tabs that swap a fragment into the
 * placeholder, and, for dealers, a winback eligibility flow. onCreate builds the views, picks the
 * first fragment from the launching intent's "Wallet" extra and wires the tab clicks. For a
 * "Dealer" user it then calls the eligibility service. An answer other than "true" opens a
 * non-cancellable agreement dialog, whose OK button calls the set-status service; a "true" reply
 * there closes the dialog. Outcomes are stored as "true" or "false" through
 * checkDealerEligibilityStatus. The drawer layout is blurred before each service call and
 * unblurred in every callback path.
 */
package com.welriren.videocond2h.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welriren.videocond2h.Application.MyApplication;
import com.welriren.videocond2h.R;
import com.welriren.videocond2h.fragment.HomeFragment;
import com.welriren.videocond2h.fragment.MyTerminalFragment;
import com.welriren.videocond2h.fragment.NotificationFragment;
import com.welriren.videocond2h.util.Constants;
import com.welriren.videocond2h.util.SharedPreferencesUtil;
import com.welriren.videocond2h.viewmodel.CheckDealerEligibilityStatusArgVM;
import com.welriren.videocond2h.viewmodel.CheckDealerEligibilityStatusResponseVM;
import com.rey.material.widget.Button;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MainActivity extends BaseNavActivity {
    /**
     * Set to the current instance in onCreate. The eligibility callbacks and the dialog's toasts
     * use it as their context instead of the anonymous inner class's this.
     */
    public static MainActivity activity;
    private LinearLayout homeLayout;
    private LinearLayout walletLayout;
    private LinearLayout infoLayout;
    private TextView homeText;
    private TextView walletText;
    private TextView infoText;

    public static MainActivity mainActivity;
    public ImageView homeIcon;
    private boolean walletClicked = false;
    private boolean infoClicked = false;
    private TextView titleText;
    private TextView typeText;
    private boolean homeClicked=false;
    Dialog dialog;
    ProgressBar spinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_main, R.string.app_name);

        mainActivity=this;
        // Keeps the soft keyboard closed when the screen opens, even if a field in the first
        // fragment takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        homeLayout = (LinearLayout) findViewById(R.id.homeLayout);
        walletLayout = (LinearLayout) findViewById(R.id.walletLayout);
        infoLayout = (LinearLayout) findViewById(R.id.infoLayout);
        homeText = (TextView) findViewById(R.id.homeText);
        walletText = (TextView) findViewById(R.id.walletText);
        infoText = (TextView) findViewById(R.id.infoText);

        activity = this;

        // Hides the default home icon and title and shows main_actionbar instead, which holds the
        // icon, title and user-type views looked up below.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(this);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM
                | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP);
        View mCustomView = mInflater
                .inflate(R.layout.main_actionbar, null);

        homeIcon = (ImageView) mCustomView
                .findViewById(R.id.homeIcon);
        titleText = (TextView) mCustomView
                .findViewById(R.id.titleText);
        typeText = (TextView) mCustomView
                .findViewById(R.id.typeText);

        actionBar.setCustomView(mCustomView);
        actionBar.setDisplayShowCustomEnabled(true);


        // One bold font asset is shared by the three tab labels so they match whichever tab is
        // highlighted.
        Typeface typeface= Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/FallingSkyExBd.otf");
        walletText.setTypeface(typeface);
        homeText.setTypeface(typeface);
        infoText.setTypeface(typeface);
        typeText.setVisibility(View.VISIBLE);
        // The label is filled only when the stored login response has a TerminalType. Otherwise
        // typeText is still made visible but keeps the text from its layout.
        if (SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType != null) {

            typeText.setText("User Type : " + SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType);
        }
        homeIcon.setImageResource(R.drawable.videocon_icon);


            // The Home tab starts highlighted. The Wallet and Notification branches below move the highlight.
            homeLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
          homeText.setTextColor(getResources().getColor(R.color.white));
        // The first fragment goes into R.id.placeHolder. Each later tab click replaces whatever
        // fragment sits there.
        final FragmentManager fragmentManager = getSupportFragmentManager();

        // The launching intent must carry a "Wallet" extra of "Wallet", "Home" or "Notification".
        // Any other value leaves the placeholder empty. None of these first fragments is
        // back-stacked, so Back leaves the activity.
        if (getIntent().getStringExtra("Wallet").equals("Wallet")) {
            // Moves the default Home highlight to the Wallet tab so the bar matches the fragment
            // shown.
            homeLayout.setBackgroundColor(getResources().getColor(R.color.white));
            homeText.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            walletLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            walletText.setTextColor(getResources().getColor(R.color.white));

            MyTerminalFragment myTerminalFragment = new MyTerminalFragment();
            fragmentManager.beginTransaction().replace(R.id.placeHolder, myTerminalFragment).commit();

        } else if(getIntent().getStringExtra("Wallet").equals("Home")){
            HomeFragment homeFragment = new HomeFragment();
            // Only this startup path gives HomeFragment the "Home" tag. The tab click handler
            // below adds it untagged, so a lookup by that tag finds it only after this launch
            // path.
            fragmentManager.beginTransaction().replace(R.id.placeHolder, homeFragment,"Home").commit();

        } else if(getIntent().getStringExtra("Wallet").equals("Notification")){
            homeLayout.setBackgroundColor(getResources().getColor(R.color.white));
            homeText.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            infoLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            infoText.setTextColor(getResources().getColor(R.color.white));
            NotificationFragment notificationFragment = new NotificationFragment();
            fragmentManager.beginTransaction().replace(R.id.placeHolder, notificationFragment,"Notification").commit();

        }


        // Each tab handler follows the same pattern. It sets its own flag and clears the other
        // two, paints its tab dark with white text and the other two white with dark text, then
        // replaces the placeholder with a new fragment instance. Clicking the tab that is already
        // shown still builds a fresh fragment. None of these transactions is back-stacked.
        homeLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                homeClicked=true;
                walletClicked=false;
                infoClicked=false;
                homeText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                walletText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark));
                infoText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark));

                homeLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark));
                walletLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                infoLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.white));

                final FragmentManager fragmentManager = getSupportFragmentManager();
                HomeFragment homeFragment = new HomeFragment();
                fragmentManager.beginTransaction().replace(R.id.placeHolder, homeFragment).commit();

            }
        });

        walletLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                homeClicked=false;
                walletClicked=true;
                infoClicked=false;
                homeText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark));
                walletText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                infoText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark));

                homeLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                walletLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark));
                infoLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.white));

                final FragmentManager fragmentManager = getSupportFragmentManager();
                MyTerminalFragment myTerminalFragment = new MyTerminalFragment();
                fragmentManager.beginTransaction().replace(R.id.placeHolder, myTerminalFragment).commit();
            }
        });

        infoLayout.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                homeClicked=false;
                walletClicked=false;
                infoClicked=true;
                homeText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark));
                walletText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark));
                infoText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                homeLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                walletLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                infoLayout.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark));
                final FragmentManager fragmentManager = getSupportFragmentManager();
                NotificationFragment notificationFragment = new NotificationFragment();
                fragmentManager.beginTransaction().replace(R.id.placeHolder, notificationFragment).commit();
            }
        });
        // The user-type comparison ignores case, so "dealer" and "DEALER" also trigger the
        // eligibility check. Other users never see the agreement dialog.
        if (SharedPreferencesUtil.getInstance().getUserType().equalsIgnoreCase("Dealer")) {
            toCheckDealerEligibilityForWinback();
        }
    }

    /**
     * Sends the stored terminal number as LogInId with the "CheckDealerEligibilityStatusJSON"
     * method name. The branches on the reply's status work as follows. "true" stores "true" and
     * closes nothing. "false", or any other non-empty value, stores "false", toasts the server's
     * message and opens the agreement dialog. A null or empty status opens the dialog without
     * storing anything. The match is case-sensitive, so a reply of "TRUE" takes the else branch
     * and still opens the dialog.
     */
    public void toCheckDealerEligibilityForWinback (){
        CheckDealerEligibilityStatusArgVM checkDealerEligibilityStatusArgVM = new CheckDealerEligibilityStatusArgVM();
        checkDealerEligibilityStatusArgVM.LogInId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        checkDealerEligibilityStatusArgVM.UserType = "dealer";
        checkDealerEligibilityStatusArgVM.MethodName = "CheckDealerEligibilityStatusJSON";
        // The blur is lifted in every branch of both callbacks, so every reply or failure clears
        // it.
        Constants.blurBackground(activity, R.id.drawer_layout);
        MyApplication.getApiService().checkDealerEligibilityForWinback(checkDealerEligibilityStatusArgVM, new Callback<CheckDealerEligibilityStatusResponseVM>() {
            @Override
            public void success(CheckDealerEligibilityStatusResponseVM checkDealerEligibilityStatusResponseVM, Response response) {
                if (checkDealerEligibilityStatusResponseVM.status != null && !checkDealerEligibilityStatusResponseVM.status.equalsIgnoreCase("")) {
                    if (checkDealerEligibilityStatusResponseVM.status.equals("true")) {
                        SharedPreferencesUtil.getInstance().checkDealerEligibilityStatus("true");
                        Constants.unBlurBackground(activity, R.id.drawer_layout);
                    } else if (checkDealerEligibilityStatusResponseVM.status.equals("false")) {
                        SharedPreferencesUtil.getInstance().checkDealerEligibilityStatus("false");
                        Toast toast = Toast.makeText(activity, checkDealerEligibilityStatusResponseVM.responseMessage, Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        Constants.unBlurBackground(activity, R.id.drawer_layout);
                        successDialog();

                    } else {
                        SharedPreferencesUtil.getInstance().checkDealerEligibilityStatus("false");
                        Constants.unBlurBackground(activity, R.id.drawer_layout);
                        Toast toast = Toast.makeText(activity, checkDealerEligibilityStatusResponseVM.responseMessage, Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        successDialog();
                    }
                } else {
                    successDialog();
                    Constants.unBlurBackground(activity, R.id.drawer_layout);

                }
            }

            @Override
            public void failure(RetrofitError error) {
                Constants.unBlurBackground(activity, R.id.drawer_layout);
                Toast toast = Toast.makeText(activity, R.string.error_conn, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the screen view on every resume, including returns from other activities, not
        // just on first creation.
        MyApplication.getInstance().trackScreenView("Home Screen");
    }

    /**
     * Keeps the dialog in a field so setDealerEligibilityStatus can dismiss it once the server
     * accepts. If it is called again before dismissal, the field points to the newest dialog only.
     * Because it is not cancellable, Back and outside taps leave it open. Only the cross view or a
     * "true" reply from the set-status call close it.
     */
    public void successDialog(){
        dialog = new Dialog(this);
        dialog.setTitle("Agreement");
        dialog.setCancelable(false);
        // Window features must be requested before content is added, so this has to precede
        // setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.agreement_dialog);
        dialog.show();
        final Button okButton = (Button) dialog.findViewById(R.id.okButton);
        final CheckBox checkBox_agree = (CheckBox) dialog.findViewById(R.id.agree_checkbox);
        final TextView agreeText = (TextView) dialog.findViewById(R.id.agree_text);
        final ImageView transactionView  = (ImageView) dialog.findViewById(R.id.transactionText);
        final TextView crossView = (TextView) dialog.findViewById(R.id.cross_image);
        agreeText.setText("I Agree T&C");
        // ORs in the underline flag so the existing paint flags, such as anti-aliasing, are kept.
        agreeText.setPaintFlags(agreeText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Replaces the dialog window's default background so only the agreement layout's own
        // drawing shows around it.
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Declining by the cross view stores "false" locally and closes the dialog without
        // contacting the server.
        crossView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferencesUtil.getInstance().checkDealerEligibilityStatus("false");
                dialog.dismiss();

            }
        });
        // The image and the agreement text both open the agreement URL through a chooser.
        // resolveActivity is checked first, so if nothing can handle it a toast appears instead of
        // starting an activity.
        transactionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.agree_url))), "Choose browser of your choice");
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    Toast toast = Toast.makeText(MainActivity.activity, "No Browser Available", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });

        agreeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.agree_url))), "Choose browser of your choice");
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    Toast toast = Toast.makeText(MainActivity.activity, "No Browser Available", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });
       // OK goes to the server only when the checkbox is ticked. The dialog stays open until
       // setDealerEligibilityStatus gets a "true" reply.
       okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkBox_agree.isChecked()) {
                    setDealerEligibilityStatus();
                } else {
                    Toast toast = Toast.makeText(MainActivity.activity,"Please Agree Terms and Conditions", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });

    }

    /**
     * Sends the same request shape as the eligibility check but with the
     * "SetDealerEligibilityStatusJSON" method name. Only a status exactly equal to "true" stores
     * "true" and dismisses the dialog. Every other reply, including null or empty, stores "false"
     * and toasts responseMessage while the dialog stays up, so the dealer can press OK again or
     * leave through the cross view.
     */
    public void setDealerEligibilityStatus (){
        CheckDealerEligibilityStatusArgVM checkDealerEligibilityStatusArgVM = new CheckDealerEligibilityStatusArgVM();
        checkDealerEligibilityStatusArgVM.LogInId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        checkDealerEligibilityStatusArgVM.UserType = "dealer";
        checkDealerEligibilityStatusArgVM.MethodName = "SetDealerEligibilityStatusJSON";
        Constants.blurBackground(activity, R.id.drawer_layout);
        MyApplication.getApiService().SetDealerEligibilityStatus(checkDealerEligibilityStatusArgVM, new Callback<CheckDealerEligibilityStatusResponseVM>() {
            @Override
            public void success(CheckDealerEligibilityStatusResponseVM checkDealerEligibilityStatusResponseVM, Response response) {
                if (checkDealerEligibilityStatusResponseVM.status != null && !checkDealerEligibilityStatusResponseVM.status.equalsIgnoreCase("")) {
                    if (checkDealerEligibilityStatusResponseVM.status.equals("true")) {
                        Constants.unBlurBackground(activity, R.id.drawer_layout);
                        SharedPreferencesUtil.getInstance().checkDealerEligibilityStatus("true");
                        Toast toast = Toast.makeText(activity, checkDealerEligibilityStatusResponseVM.responseMessage, Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        dialog.dismiss();


                    } else {
                        SharedPreferencesUtil.getInstance().checkDealerEligibilityStatus("false");
                        Constants.unBlurBackground(activity, R.id.drawer_layout);
                        Toast toast = Toast.makeText(activity, checkDealerEligibilityStatusResponseVM.responseMessage, Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }


                } else {
                    SharedPreferencesUtil.getInstance().checkDealerEligibilityStatus("false");
                    Constants.unBlurBackground(activity, R.id.drawer_layout);
                    Toast toast = Toast.makeText(activity, checkDealerEligibilityStatusResponseVM.responseMessage, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A failed call leaves the stored status and the open dialog unchanged and only
                // reports the connection error.
                Constants.unBlurBackground(activity, R.id.drawer_layout);
                Toast toast = Toast.makeText(activity, R.string.error_conn, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

}
