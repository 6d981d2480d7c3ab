/*
 * Base activity for screens with a navigation drawer. A subclass passes its layout to the
 * three-argument onCreate, which binds the drawer, the header text views and the arrow toggle,
 * then fills the drawer list from the saved login response's menu plus four fixed entries. Menu
 * labels pick icons by substring match, and entries containing two excluded labels are dropped
 * before the list reaches an ImageAdapter. The toggle is synced in onCreate, onPostCreate and on
 * configuration changes, and getTerminalBalance sends stored credentials to the API service and
 * writes the reply into the balance header.
 */
package com.welriren.videocond2h.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welriren.videocond2h.Application.MyApplication;
import com.welriren.videocond2h.R;
import com.welriren.videocond2h.adapter.ImageAdapter;
import com.welriren.videocond2h.ldrawer.ActionBarDrawerToggle;
import com.welriren.videocond2h.ldrawer.DrawerArrowDrawable;
import com.welriren.videocond2h.util.SharedPreferencesUtil;
import com.welriren.videocond2h.viewmodel.BalanceResponseVM;
import com.welriren.videocond2h.viewmodel.LoginArgVM;
import com.welriren.videocond2h.viewmodel.LoginResponseVM;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Subclasses must call onCreate(Bundle, int, int) rather than only the framework onCreate, since
 * every field below, including mDrawerToggle used in onPostCreate and onConfigurationChanged, is
 * set only there.
 */
public abstract class BaseNavActivity extends AppCompatActivity {

    /**
     * Points at the most recently created or resumed subclass instance; it is set in onCreate and
     * onResume and cleared when that instance is destroyed.
     */
    public  static BaseNavActivity baseNavActivity;
    /**This is the DrawerLayout that will be used for DrawerArrows*/
    private DrawerLayout mDrawerLayout;
    /** This is the Main view of Drawer layout list*/
    private ListView mDrawerList;
    /**This is the ActionBarDrawerToggle, integration is easy for ArrowDrawable*/
    public ActionBarDrawerToggle mDrawerToggle;


    /**DrawerLayout's ArrowDrawable*/
    private DrawerArrowDrawable drawerArrow;

    /**We added a boolean variable for changing color of DrawerArrowDrawable*/
    private boolean drawerArrowColor;
    private static final String TAG = "BaseNavActivity";
    /**
     * Header label for the terminal balance; getTerminalBalance writes it only on a 200 response.
     */
    private TextView balanceTextView;
    private TextView nameTextView;
    private TextView userType;
    /**
     * Drawer panel with the slidermenu id that the home button opens and closes; if the layout
     * lacks it, the home button leaves the drawer alone.
     */
    private RelativeLayout relativeLayout;

    /**
     * Subclasses call this in place of the framework onCreate. The layout must contain
     * drawer_layout and navdrawer, which are used without null checks; the name, user type and
     * slider views are optional.
     */
    protected void onCreate(Bundle savedInstanceState ,int layoutRes, int menuId) {
        super.onCreate(savedInstanceState);

        // setting the view to the main layout for drawer view
        setContentView(layoutRes);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        mDrawerList = (ListView) findViewById(R.id.navdrawer);
        balanceTextView = (TextView) findViewById(R.id.var_user_balance);
        nameTextView = (TextView) findViewById(R.id.var_user_name);
        userType = (TextView) findViewById(R.id.var_userTpe);
        relativeLayout = (RelativeLayout) findViewById(R.id.slidermenu);
        // Makes this the current instance; onResume sets it again when the screen returns to the
        // front after another instance took the field.
        baseNavActivity=this;
        // isLayoutRtl is fixed to false, so the drawable is always told the layout runs left to
        // right, whatever the device locale.
        drawerArrow = new DrawerArrowDrawable(this) {
            @Override
            public boolean isLayoutRtl() {
                return false;
            }
        };

        // Both callbacks call invalidateOptionsMenu so the options menu is prepared again each
        // time the drawer fully opens or closes.
        mDrawerToggle = new ActionBarDrawerToggle(this,mDrawerLayout,drawerArrow,R.string.drawer_open,R.string.drawer_close){
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                invalidateOptionsMenu();
            }
        };
        // The login response is read once from stored preferences; its UserName and TerminalType
        // fill the header and its menu array builds the drawer list.
        LoginResponseVM loginResponseVM=SharedPreferencesUtil.getInstance().getLoginResponse();
        if(nameTextView!=null) {
            nameTextView.setText("Name :" + loginResponseVM.UserName);
        }
        if(userType!=null) {
            userType.setText("UserType :" + loginResponseVM.TerminalType);
        }
        if(loginResponseVM.menu!=null) {
            // Four extra slots hold the fixed entries. Example: a three-item server menu gives
            // arrays of length 7, with server items at 0 to 2, Change Password at 3, Pack Change
            // at 4, Privacy Policy at 5 and Logout at 6.
            String[] listMenu = new String[loginResponseVM.menu.length+4];
            int[] listImage = new int[loginResponseVM.menu.length+4];
            // The icon checks run one after another, so a label containing several keys gets the
            // icon of the last matching check; a label matching none keeps 0, the int array
            // default.
            for (int i = 0; i < loginResponseVM.menu.length; i++) {

                System.out.println("menuds ::: "+loginResponseVM.menu[i]);
                listMenu[i] = loginResponseVM.menu[i];
                if (loginResponseVM.menu[i].contains("Customer Information")) {
                    listImage[i] = R.drawable.customers;

                }
                if (loginResponseVM.menu[i].contains("Customer Recharge")) {
                    listImage[i] = R.drawable.recharge;

                }
                if (loginResponseVM.menu[i].contains("Create Customer")) {
                    listImage[i] = R.drawable.add_user;

                }
                if (loginResponseVM.menu[i].contains("Add Connection")) {
                    listImage[i] = R.drawable.add_connection;

                }
                if (loginResponseVM.menu[i].contains("Activation Status")) {
                    listImage[i] = R.drawable.status;

                }
                if (loginResponseVM.menu[i].contains("Refresh Device")) {
                    listImage[i] = R.drawable.refresh;

                }
                if (loginResponseVM.menu[i].contains("Wallet Information")) {
                    listImage[i] = R.drawable.wallet;

                }
                if (loginResponseVM.menu[i].contains("Request Balance")) {
                    listImage[i] = R.drawable.request;

                }
                if (loginResponseVM.menu[i].contains("Order Pcs Amount")) {
                    listImage[i] = R.drawable.balance_transfer;

                }
                if (loginResponseVM.menu[i].contains("Balance Transfer")) {
                    listImage[i] = R.drawable.balancetransfericon;

                }
                if (loginResponseVM.menu[i].contains("Create Dealer")) {
                    listImage[i] = R.drawable.dealeroppsicon;

                }

                if (loginResponseVM.menu[i].contains("Pending PCS Order")) {
                    listImage[i] = R.drawable.pendingpcsorder;

                }

                if (loginResponseVM.menu[i].contains("Check Balance")) {
                    listImage[i] = R.drawable.checkbalanceicon;

                }
                if (loginResponseVM.menu[i].contains("Create FOS")) {
                    listImage[i] = R.drawable.create_fos_;

                }
                if (loginResponseVM.menu[i].contains("Update Aadhaar Card")) {
                    listImage[i] = R.drawable.aadhaar_card;

                }
            }
                // fixed entries appended after the server-provided menu
                listImage[loginResponseVM.menu.length+1]=R.drawable.nto_adv_request;
                listMenu[loginResponseVM.menu.length+1]="Pack Change";

                listImage[loginResponseVM.menu.length+3] = R.drawable.logout;
                listMenu[loginResponseVM.menu.length+3] = "Logout";
                listImage[loginResponseVM.menu.length] = R.drawable.customers;
                listMenu[loginResponseVM.menu.length] = "Change Password";
                listImage[loginResponseVM.menu.length +2] = R.drawable.privecy_policy;
                listMenu[loginResponseVM.menu.length +2] = "Privacy Policy";

            // Entries whose label contains AlaCarte/Addon or Upgrade package are dropped together
            // with their icons, keeping both lists aligned; seven entries with one such label
            // leave six rows.
            ArrayList<Integer> listImage1=new ArrayList<>();
            ArrayList<String> listMenu1=new ArrayList<>();
            for(int i=0;i<listMenu.length;i++)
            {

                if(!(listMenu[i].contains("AlaCarte/Addon") || listMenu[i].contains("Upgrade package"))) {
                    listImage1.add(listImage[i]);
                    listMenu1.add(listMenu[i]);

                }
            }

            // Converted to arrays because ImageAdapter takes Integer and String arrays; toArray
            // fills the passed array in place when its size fits, as it does here.
            Integer[] listImageInt=new Integer[listImage1.size()];
            listImageInt=listImage1.toArray(listImageInt);
            String[] listMenuStr=new String[listMenu1.size()];
            listMenuStr=listMenu1.toArray(listMenuStr);

            ImageAdapter imageAdapter = new ImageAdapter(this, listImageInt,listMenuStr);
            mDrawerList.setAdapter(imageAdapter);
            imageAdapter.notifyDataSetChanged();
        }



        // This listener is set even when the menu is null and no adapter exists. Positions 0 and 1
        // turn animation off and fix the arrow at progress 1 or 0, 2 turns animation back on and
        // re-syncs, 3 swaps between two arrow colours tracked by drawerArrowColor, and 4 to 6
        // start outside intents; any other position does nothing.
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (position){

                        case 0 : {
                            mDrawerToggle.setAnimateEnabled(false);
                            drawerArrow.setProgress(1f);

                            break;
                        }
                        case 1 : {
                            mDrawerToggle.setAnimateEnabled(false);
                            drawerArrow.setProgress(0f);
                            break;
                        }
                        case 2 : {
                            mDrawerToggle.setAnimateEnabled(true);
                            mDrawerToggle.syncState();
                            break;
                        }
                        case 3 : {
                            if(drawerArrowColor){
                                drawerArrowColor = false;
                                drawerArrow.setColor(R.color.ldrawer_color);
                            }else{
                                drawerArrowColor = true;
                                drawerArrow.setColor(R.color.drawer_arrow_second_color);
                            }

                            mDrawerToggle.syncState();
                            break;
                        }
                        case 4 : {
                            // Opens a fixed web page in whichever app handles ACTION_VIEW for that
                            // URI.
                            Intent gitHub = new Intent(Intent.ACTION_VIEW, Uri.parse("https://github.com/IkiMuhendis/LDrawer"));
                            startActivity(gitHub);
                            break;
                        }
                        case 5:
                        {
                            // Shares plain text made of the app description and two fixed links,
                            // through a chooser titled with the app name.
                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("text/plain");
                            share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                            share.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_description) + "\n" + "GitHub Page :  " +
                                    "https://github.com/IkiMuhendis/LDrawer" + "\n" + "Sample App : " + "https://play.google.com/store/apps/details?id=" + getPackageName());
                            startActivity(Intent.createChooser(share, getString(R.string.app_name)));
                            break;

                        }
                        case 6 : {
                            // The store link is built from this app's package name at run time.
                            String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                            break;
                        }
                    }
            }
        });

        // The toggle is attached as drawer listener so it receives slide and open or close events,
        // then synced to the drawer's current state.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
    }
    //end onCreate

    @Override
    protected void onResume() {
        super.onResume();
        // Reclaims the static reference when this screen comes back to the front, since another
        // instance's onCreate may have replaced it.
        baseNavActivity=this;
    }

    @Override
    protected void onDestroy() {
        // Clears the field only when it still points here, so destroying an older screen after a
        // newer one took the field leaves the newer reference intact.
        if (baseNavActivity == this) {
            baseNavActivity = null;
        }
        super.onDestroy();
    }

    /**
     * Left empty, so calls to this overload set no title on any subclass.
     */
    @Override
    public void setTitle(CharSequence title) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home button toggles the slider panel, but the event still goes to super and its
        // result is returned, so it is not reported as consumed here.
        if(id == android.R.id.home){

            if(relativeLayout!=null) {
                if (mDrawerLayout.isDrawerOpen(relativeLayout)) {
                    mDrawerLayout.closeDrawer(relativeLayout);
                } else {
                    mDrawerLayout.openDrawer(relativeLayout);
                }
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // onPostCreate runs after onCreate and any saved-state restore, so syncing here makes the
        // toggle match the drawer's restored state.
        super.onPostCreate(savedInstanceState);
        mDrawerToggle.syncState();
    }

    /**
     * Builds the request from stored preferences: the terminal number fills loginId,
     * TerminalNumber and customeridentification, the terminal password fills both password fields,
     * and pincode and userType come from the saved login response; stateId is sent empty.
     */
    public void getTerminalBalance()
    {
        LoginArgVM loginArgVM =new LoginArgVM();
        // The request id joins the current time in milliseconds with the device id, so it changes
        // from one call to the next.
        loginArgVM.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        loginArgVM.stateId = "";
        loginArgVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        loginArgVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        loginArgVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        loginArgVM.pincode=SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        loginArgVM.userType=SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        loginArgVM.TerminalNumber = SharedPreferencesUtil.getInstance().getTerminalNumber();
        loginArgVM.customeridentification=SharedPreferencesUtil.getInstance().getTerminalNumber();
        loginArgVM.TerminalPassword = SharedPreferencesUtil.getInstance().getTerminalPassword();
        MyApplication.getApiService().getTerminalBalance(loginArgVM, new Callback<BalanceResponseVM>() {
            @Override
            public void success(final BalanceResponseVM s, Response response) {
                // Comparing from the constant means a null responseCode takes the else branch
                // instead of throwing; any code other than the string 200 shows the server
                // message, which prints as null if absent.
                if ("200".equals(s.responseCode)) {
                    balanceTextView.setText("Balance: \u20b9 " +
                            s.Balance);

                } else {
                    Toast.makeText(getApplicationContext(), ""+s.responseMessage, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void failure(RetrofitError error) {
                // Network or conversion failures print the stack trace and show a centred
                // connection-error toast, and the balance text keeps its previous value.
                error.printStackTrace();
                Toast toast = Toast.makeText(getApplicationContext(), R.string.error_conn, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the toggle can update itself for the new configuration when the activity
        // handles the change without being recreated.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }


}
