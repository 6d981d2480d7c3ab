/*
 * Fills the rows of a navigation drawer menu from parallel arrays of icon resource ids and titles,
 * and serves as the click listener for every row. A row tap rebuilds the drawer toggle and arrow
 * drawable, rewires the drawer list's item listener and closes the drawer. It then picks a
 * destination screen by comparing the tapped row's visible title text with fixed strings. Most
 * destinations cast the host to BaseNavActivity, and the host is finished afterwards unless it is
 * the shared MainActivity instance. Logout and a password reset dialog are also built here, and
 * logout clears stored preferences and restarts at the login screen.
 */
package com.welriren.videocond2h.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welriren.videocond2h.Application.MyApplication;
import com.welriren.videocond2h.R;
import com.welriren.videocond2h.activity.ActivityPrivacyPolicy;
import com.welriren.videocond2h.activity.AddMultiTVActivity;
import com.welriren.videocond2h.activity.AlacarteActivity;
import com.welriren.videocond2h.activity.BalanceTransferHomeActivity;
import com.welriren.videocond2h.activity.BaseNavActivity;
import com.welriren.videocond2h.activity.ChangePasswordActivity;
import com.welriren.videocond2h.activity.CreateCustomerActivity;
import com.welriren.videocond2h.activity.CreateFOSActivity;
import com.welriren.videocond2h.activity.CreateNewDealerActivity;
import com.welriren.videocond2h.activity.CustomerInfoActivity;
import com.welriren.videocond2h.activity.DeviceCommandActivity;
import com.welriren.videocond2h.activity.DistributorListCheckBalanceActivity;
import com.welriren.videocond2h.activity.FetchActivationActivity;
import com.welriren.videocond2h.activity.LoginActivity;
import com.welriren.videocond2h.activity.MainActivity;
import com.welriren.videocond2h.activity.NTOADVRequestActivity;
import com.welriren.videocond2h.activity.OrderPcsAmountHomeActivity;
import com.welriren.videocond2h.activity.PendingPCSOrderHomeActivity;
import com.welriren.videocond2h.activity.PendingPCSOrderWithDateActivity;
import com.welriren.videocond2h.activity.RechargeActivity;
import com.welriren.videocond2h.activity.UpdateAdhaarCardActivity;
import com.welriren.videocond2h.activity.UpgradeInfoActivity;
import com.welriren.videocond2h.ldrawer.ActionBarDrawerToggle;
import com.welriren.videocond2h.ldrawer.DrawerArrowDrawable;
import com.welriren.videocond2h.util.SharedPreferencesUtil;
import com.welriren.videocond2h.viewmodel.LoginArgVM;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ImageAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Drawable resource ids, one per row. Only this array's length sets getCount, so titles must
     * have at least as many entries or getView throws for the extra rows.
     */
    private Integer[] images;
    private String[] titles;
    private FragmentActivity activity;
    private LayoutInflater inflater;
    private DrawerArrowDrawable drawerArrow;
    /**
     * Flips on each position-3 item click to choose which of two arrow colours comes next; it
     * starts false, so the first such click applies the second colour.
     */
    private boolean drawerArrowColor;
    /**
     * Null until the first row tap, then rebuilt on every tap in onClick and installed as the
     * drawer listener, so it only ever holds the latest tap's toggle.
     */
    public ActionBarDrawerToggle mDrawerToggle;
    private ListView mDrawerList;
    /**
     * Stores the arrays as given with no length check; the inflater is fetched later, on the first
     * getView call.
     */
    public ImageAdapter(FragmentActivity activity, Integer[] img, String[] title) {
        this.activity = activity;
        images = img;
        titles = title;
    }

    public int getCount() {
        return images.length;
    }

    /**
     * Returns the boxed icon resource id at the position, not the title; a position past the array
     * end throws ArrayIndexOutOfBoundsException.
     */
    public Object getItem(int position) {
        return new Integer(images[position]);
    }

    /**
     * Row ids are plain positions, so an id names a different entry if the arrays are reordered.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Fetched once from the host and cached in the field, so later rows reuse it.
        if (inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row is reused as is, so its text, icon and listener must all be set again
        // below on every call.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.nav_drawer_row, null);
        // The tap target is this inner layout, not the whole row. onClick then looks up menuTitle
        // inside the tapped view, so menuTitle must be a descendant of detailsLayout in
        // nav_drawer_row.
        LinearLayout sliderLayout = (LinearLayout) convertView.findViewById(R.id.detailsLayout);
        final TextView txtTitle = (TextView) convertView.findViewById(R.id.menuTitle);
        final ImageView imgIcon = (ImageView) convertView.findViewById(R.id.menuImage);
        // Titles and icons are read in parallel, so position p shows titles[p] with images[p].
        txtTitle.setText(titles[position]);
        System.out.println("menu inside ImageAdapter " + txtTitle.getText().toString());
        imgIcon.setImageResource(images[position]);
        // slider menuListener
        sliderLayout.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The title is read back from the tapped row's own views, and every navigation decision
        // below keys on this text.
        final TextView txtTitle = (TextView) v.findViewById(R.id.menuTitle);
        DrawerLayout mDrawerLayout =  (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        RelativeLayout sliderLayout = (RelativeLayout) activity.findViewById(R.id.slidermenu);


        mDrawerList = (ListView) activity.findViewById(R.id.navdrawer);

        // A fresh arrow drawable on each tap, forced to left-to-right so it is never mirrored for
        // right-to-left layouts.
        drawerArrow = new DrawerArrowDrawable(activity) {
            @Override
            public boolean isLayoutRtl() {
                return false;
            }
        };
        // The toggle is built on the static BaseNavActivity.baseNavActivity rather than on the
        // host passed to this adapter.
        mDrawerToggle = new ActionBarDrawerToggle(BaseNavActivity.baseNavActivity, mDrawerLayout, drawerArrow, R.string.drawer_open, R.string.drawer_close) {

            /**
             * Called when a drawer has settled in a completely closed state.
             */
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                // Rebuilds the options menu once the drawer has fully closed.
                activity.invalidateOptionsMenu();
            }

            /**
             * Called when a drawer has settled in a completely open state.
             */
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Each full open refreshes the terminal balance through the base activity before
                // the options menu is rebuilt.
                BaseNavActivity.baseNavActivity.getTerminalBalance();
                activity.invalidateOptionsMenu();
            }
        };

        // Replaces any earlier item listener on the navdrawer list and is set again on every row
        // tap; it reacts to list position, not to title text.
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                System.out.println("clicked ::: " + position);
                switch (position) {
                    case 0:
                        // With animation off the toggle leaves the arrow where it is set, so
                        // progress 1 here and 0 in the next case pin it to the two ends of its
                        // transition.
                        mDrawerToggle.setAnimateEnabled(false);
                        drawerArrow.setProgress(1);
                        break;
                    case 1:
                        mDrawerToggle.setAnimateEnabled(false);
                        drawerArrow.setProgress(0);
                        break;
                    case 2:

                        // Turning animation back on and syncing lets the arrow follow the drawer
                        // state again.
                        mDrawerToggle.setAnimateEnabled(true);
                        mDrawerToggle.syncState();

                        break;
                    case 3:
                        // Alternates between the two colour resources on successive clicks, then
                        // syncs so the toggle redraws.
                        if (drawerArrowColor) {
                            drawerArrowColor = false;
                            drawerArrow.setColor(R.color.ldrawer_color);
                        } else {
                            drawerArrowColor = true;
                            drawerArrow.setColor(R.color.drawer_arrow_second_color);
                        }
                        mDrawerToggle.syncState();
                        break;
                    case 4:
                        // Opens a fixed web page in whatever app handles ACTION_VIEW.
                        String url = "https://github.com/IkiMuhendis/LDrawer";
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        activity.startActivity(i);
                        break;
                    case 5:
                        // Sends the app description plus two links as plain text through a chooser
                        // titled with the app name, with the app name also as subject.
                        Intent shareIntent = new Intent(
                                Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        String shareBody = activity
                                .getString(R.string.app_description)
                                + "\nGitHub Page :  https://github.com/IkiMuhendis/LDrawer" +
                                "\nSample App : https://play.google.com/store/apps/details?id="
                                + activity.getPackageName();
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                                activity.getString(R.string.app_name));

                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        activity.startActivity(Intent.createChooser(
                                shareIntent, activity.getString(R.string.app_name)));
                        break;
                    case 6:
                        // Builds the store page address from this app's package name, so it
                        // follows the installed package id.
                        String str = "https://play.google.com/store/apps/details?id="
                                + activity.getPackageName();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                                .parse(str));
                        activity.startActivity(intent);
                    default:
                        break;

                }
            }

        });


        // An open drawer is closed and a closed one opened, but the unconditional close in the
        // next statement leaves it closed either way before navigation starts.
        if (sliderLayout != null) {
            if (mDrawerLayout.isDrawerOpen(sliderLayout)) {
                mDrawerLayout.closeDrawer(sliderLayout);
            } else {
                mDrawerLayout.openDrawer(sliderLayout);
            }
        }

        mDrawerLayout.closeDrawer(sliderLayout);
        // From here only the toggle made on this tap receives drawer events, and syncState matches
        // its arrow to the drawer's current state.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();


        // Titles are compared exactly and case-sensitively, so renaming a title in the menu data
        // without changing it here leaves a row that only finishes the host. These first two
        // checks are separate ifs ahead of the else-if chain, but as titles are tested for
        // equality at most one branch matches.
        if (txtTitle.getText().toString().equals("Change Password")) {
            // The cast that follows needs the host to be a BaseNavActivity; switching off that
            // host toggle's animation after starting a screen repeats in most branches below.
            Intent intent = new Intent(activity, ChangePasswordActivity.class);
            activity.startActivity(intent);
            ((BaseNavActivity) activity).mDrawerToggle.setAnimateEnabled(false);
        }
        if (txtTitle.getText().toString().equals("Update Aadhaar Card")) {
            Intent intent = new Intent(activity, UpdateAdhaarCardActivity.class);
            activity.startActivity(intent);
            ((BaseNavActivity) activity).mDrawerToggle.setAnimateEnabled(false);
        }
        if (txtTitle.getText().toString().equals("Customer Information")) {
            Intent intent = new Intent(activity, CustomerInfoActivity.class);
            activity.startActivity(intent);
            ((BaseNavActivity) activity).mDrawerToggle.setAnimateEnabled(false);
        } else if (txtTitle.getText().toString().equals("Create Customer")) {
            Intent intent = new Intent(activity, CreateCustomerActivity.class);
            activity.startActivity(intent);
            ((BaseNavActivity) activity).mDrawerToggle.setAnimateEnabled(false);
        } else if (txtTitle.getText().toString().equals("Refresh Device")) {
            Intent intent = new Intent(activity, DeviceCommandActivity.class);
            activity.startActivity(intent);
            ((BaseNavActivity) activity).mDrawerToggle.setAnimateEnabled(false);
        } else if (txtTitle.getText().toString().equals("Customer Recharge")) {
            Intent intent = new Intent(activity, RechargeActivity.class);
            activity.startActivity(intent);
            ((BaseNavActivity) activity).mDrawerToggle.setAnimateEnabled(false);
        } else if (txtTitle.getText().toString().equals("Upgrade package")) {
            Intent intent = new Intent(activity, UpgradeInfoActivity.class);
            activity.startActivity(intent);
            ((BaseNavActivity) activity).mDrawerToggle.setAnimateEnabled(false);
        } else if (txtTitle.getText().toString().equals("Add Connection")) {
            Intent intent = new Intent(activity, AddMultiTVActivity.class);
            activity.startActivity(intent);
            ((BaseNavActivity) activity).mDrawerToggle.setAnimateEnabled(false);
        } else if (txtTitle.getText().toString().equals("Activation Status")) {
            Intent intent = new Intent(activity, FetchActivationActivity.class);
            activity.startActivity(intent);
            ((BaseNavActivity) activity).mDrawerToggle.setAnimateEnabled(false);
        } else if (txtTitle.getText().toString().equals("AlaCarte/Addon")) {
            Intent intent = new Intent(activity, AlacarteActivity.class);
            activity.startActivity(intent);
            ((BaseNavActivity) activity).mDrawerToggle.setAnimateEnabled(false);
        } else if (txtTitle.getText().toString().equals("Create FOS")) {
            Intent intent = new Intent(activity, CreateFOSActivity.class);
            activity.startActivity(intent);
            ((BaseNavActivity) activity).mDrawerToggle.setAnimateEnabled(false);
        } else if (txtTitle.getText().toString().equals("Create Dealer")) {
            Intent intent = new Intent(activity, CreateNewDealerActivity.class);
            activity.startActivity(intent);
            ((BaseNavActivity) activity).mDrawerToggle.setAnimateEnabled(false);
        } else if (txtTitle.getText().toString().equals("Order Pcs Amount")) {
            Intent intent = new Intent(activity, OrderPcsAmountHomeActivity.class);
            activity.startActivity(intent);
            ((BaseNavActivity) activity).mDrawerToggle.setAnimateEnabled(false);
        } else if (txtTitle.getText().toString().equals("Balance Transfer")) {
            Intent intent = new Intent(activity, BalanceTransferHomeActivity.class);
            activity.startActivity(intent);
            ((BaseNavActivity) activity).mDrawerToggle.setAnimateEnabled(false);
        } else if (txtTitle.getText().toString().equals("Check Balance")) {
            Intent intent = new Intent(activity, DistributorListCheckBalanceActivity.class);
            activity.startActivity(intent);
            ((BaseNavActivity) activity).mDrawerToggle.setAnimateEnabled(false);
        } else if(txtTitle.getText().toString().equals("Pending PCS Order")){
            // Only the user type FOS, matched case-sensitively, gets the date-based screen, and
            // every other type gets the home screen; a null user type would throw here.
            if(SharedPreferencesUtil.getInstance().getUserType().equals("FOS")){
                Intent intent = new Intent(activity, PendingPCSOrderWithDateActivity.class);
                activity.startActivity(intent);
            }else {
                Intent intent = new Intent(activity, PendingPCSOrderHomeActivity.class);
                activity.startActivity(intent);
            }
            ((BaseNavActivity) activity).mDrawerToggle.setAnimateEnabled(false);
        } else if (txtTitle.getText().toString().equals("Wallet Information")) {
            // Unlike most branches this neither casts the host nor touches its toggle. It sends
            // the extra key Wallet with value Wallet, while showResetDialog sends the same key
            // with Home.
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("Wallet","Wallet");
            activity.startActivity(intent);
        } else if (txtTitle.getText().toString().equals("Pack Change")) {
            // Stored NTO preferences are cleared before the request screen starts.
            SharedPreferencesUtil.getInstance().clearNTOPreferences();
            Intent intent = new Intent(activity, NTOADVRequestActivity.class);
            activity.startActivity(intent);
            ((BaseNavActivity) activity).mDrawerToggle.setAnimateEnabled(false);
        } else if (txtTitle.getText().toString().equals("Logout")) {
             // Only the confirmation dialog is shown here; logging out waits for its Yes button.
             LogoutDialog();
             return;
        } else if (txtTitle.getText().toString().equals("Privacy Policy")) {
            Intent intent = new Intent(activity, ActivityPrivacyPolicy.class);
            activity.startActivity(intent);
        }
        // Every tap except Logout, including titles that match nothing, finishes the host unless it
        // is MainActivity.mainActivity. Drawer screens therefore replace one another rather than
        // stacking on the back stack.
        if (!activity.isFinishing() && activity != MainActivity.mainActivity) {
            activity.finish();
        }
    }

    /**
     * Builds a cancellable yes/no dialog: Yes runs logout, while No or back just closes it and
     * leaves the session as it was.
     */
    public void LogoutDialog(){
        AlertDialog.Builder alertbox = new AlertDialog.Builder(activity);
            alertbox.setMessage("Do you want to logout?");
            alertbox.setCancelable(true);
            alertbox.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0,
                                            int arg1) {
                            logout();
                        }
                    });
            alertbox.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0,
                                            int id) {
                            arg0.cancel();
                        }
                    });
            alertbox.create().show();
        }


    /**
     * Copies the stored terminal credentials into a LoginArgVM, sends the logout call, then resets
     * the app without waiting for the reply.
     */
    private void logout() {

        LoginArgVM loginArgVM = new LoginArgVM();
        // A long plus a String concatenates, so a nanoTime of 123456 and a device id of abc give a
        // requestId of 123456abc.
        loginArgVM.requestId = System.nanoTime() + SharedPreferencesUtil.getInstance().getDeviceId();
        loginArgVM.TerminalNumber = SharedPreferencesUtil.getInstance().getTerminalNumber();
        loginArgVM.TerminalPassword = SharedPreferencesUtil.getInstance().getTerminalPassword();
        // The terminal number also serves as customer identification and login id, and the
        // terminal password as password; pincode, stateId and userType are sent empty.
        loginArgVM.customeridentification = SharedPreferencesUtil.getInstance().getTerminalNumber();
        loginArgVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        loginArgVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        loginArgVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        loginArgVM.pincode = "";
        loginArgVM.stateId = "";
        loginArgVM.userType = "";


        // Retrofit 1 runs this asynchronously, and both callbacks only show a toast, so the result
        // does not change what follows.
        MyApplication.getApiService().logOut(loginArgVM, new Callback<Void>() {


            @Override
            public void success(Void aVoid, Response response1) {
                Toast.makeText(activity,"Successfully logged out",Toast.LENGTH_SHORT).show();

            }

            @Override
            public void failure(RetrofitError error) {
                Toast toast = Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });

        // Runs as soon as the call is queued, so preferences are cleared even if the server logout
        // later fails; the request object already holds the values read above.
        SharedPreferencesUtil.getInstance().clearAll();
        Intent intent = new Intent(activity, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity already in the task, so pressing back on
        // the login screen cannot return to a logged-in screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

/**
 * Shows a non-cancellable dialog from password_reset_layout, so only its two buttons close it.
 */
public void showResetDialog(){

    final Dialog dialog = new Dialog(activity);
    dialog.setTitle("New Dealer Status");
    dialog.setCancelable(false);
    // requestWindowFeature must come before setContentView, or Android throws; with no title
    // feature the title set just above is not shown.
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.password_reset_layout);
    dialog.show();
    com.rey.material.widget.Button yesBtn= (com.rey.material.widget.Button) dialog.findViewById(R.id.yesButton);
    com.rey.material.widget.Button noBtn= (com.rey.material.widget.Button) dialog.findViewById(R.id.noButton);
    LinearLayout checkboxLayout= (LinearLayout) dialog.findViewById(R.id.checkboxLayout);
    CheckBox loginCheckBox= (CheckBox) dialog.findViewById(R.id.loginCheckBox);
    CheckBox transactionCheckBox= (CheckBox) dialog.findViewById(R.id.transactionCheckBox);
    TextView reset= (TextView) dialog.findViewById(R.id.resetText);
    // Needs a stored login response with a non-null TerminalType. FOS and Distributor, in any
    // letter case, show the checkbox layout and a changed prompt; other types keep the layout's
    // default visibility.
    if (SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType.equalsIgnoreCase("FOS") || SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType.equalsIgnoreCase("Distributor") ){
        checkboxLayout.setVisibility(View.VISIBLE);
        reset.setText("which  password do you want to reset ?");

    }
    // Both checkbox listeners only print to standard output, and neither button reads their state.
    loginCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            System.out.println("Login checkBox clicked");
            if(buttonView.isChecked()){
                System.out.println("Login checkBox clicked");
            }else {
                System.out.println("Login checkBox cancelled");
            }
        }
    });

    transactionCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            System.out.println("Login checkBox clicked");
            if(buttonView.isChecked()){
                System.out.println("Transaction checkBox clicked");
            }else {
                System.out.println("Transaction checkBox cancelled");
            }
        }
    });


    yesBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Shows the toast, then opens MainActivity with the Wallet extra set to Home. It
            // dismisses the dialog before finishing the host so the dialog window is not left
            // attached to a finishing activity.
            Toast toast = Toast.makeText(activity, "Password has been reset", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("Wallet","Home");
            activity.startActivity(intent);
            dialog.dismiss();
            activity.finish();
        }
    });
    noBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only closes the dialog and leaves the host running.
            dialog.dismiss();
        }
    });
}

}
