/*
 * Shows the terminal's wallet screen. Account fields come from the login response stored in
 * SharedPreferencesUtil. The balance is fetched from the API service each time the view is built.
 * onCreateView fills the static fields, wires the two statement buttons and then calls
 * getTerminalBalance, whose callback sets amount. Both buttons read amount, so they open a
 * statement screen only after a successful balance reply and show a retry toast until then.
 * onResume installs a back-key handler that swaps this fragment for a new home fragment.
 */
package com.welriren.videocond2h.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welriren.videocond2h.Application.MyApplication;
import com.welriren.videocond2h.R;
import com.welriren.videocond2h.activity.AccountDetailActivity;
import com.welriren.videocond2h.activity.MainActivity;
import com.welriren.videocond2h.activity.StatementActivity;
import com.welriren.videocond2h.util.Constants;
import com.welriren.videocond2h.util.SharedPreferencesUtil;
import com.welriren.videocond2h.viewmodel.BalanceResponseVM;
import com.welriren.videocond2h.viewmodel.LoginArgVM;
import com.rey.material.widget.Button;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyTerminalFragment extends Fragment {
    private TextView                 titleText,balanceText;
    private TextView                 terminalTypeText,accountIdText,mobileText,asOnText,nameText,typeText;
    private Button                   detailStmtButton,miniStmtButton;
    private ImageView                homeIcon;
    private ProgressBar              spinner;
    /**
     * Balance text from the last reply whose response code was "200". It stays null until such a
     * reply arrives, and it is passed to both statement screens as the "amount" extra.
     */
    private String amount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY | InputMethodManager.HIDE_NOT_ALWAYS);

        View view = inflater.inflate(R.layout.wallet_fragment, container, false);
        detailStmtButton                = (Button) view.findViewById(R.id.detailStmtButton);
        miniStmtButton                  = (Button) view.findViewById(R.id.miniStmtButton);

        balanceText  = (TextView) view.findViewById(R.id.balanceText);
        terminalTypeText  =(TextView) view.findViewById(R.id.terminalTypeText);
        accountIdText  = (TextView) view.findViewById(R.id.accountIdText);
        mobileText  = (TextView) view.findViewById(R.id.mobileText);
        asOnText  = (TextView) view.findViewById(R.id.asOnText);
        nameText  = (TextView) view.findViewById(R.id.nameText);
        typeText  = (TextView) view.findViewById(R.id.typeText);
        spinner         = (ProgressBar) view.findViewById(R.id.spinner);
        // homeIcon and titleText belong to the hosting activity's layout, not to this fragment's
        // view, so they are looked up through getActivity() and are shared with other screens
        // shown in the same activity.
        homeIcon        = (ImageView) getActivity().findViewById(R.id.homeIcon);
        titleText       = (TextView) getActivity().findViewById(R.id.titleText);

        // Clears any blur left on the drawer layout. Errors are printed and ignored so the view is
        // still built; getTerminalBalance blurs it again right after.
        try{
            Constants.unBlurBackground(MainActivity.activity, R.id.drawer_layout);
        }catch(Exception e){
            e.printStackTrace();
        }

        titleText.setText("    "+"Wallet Information");
        // All four fields read the stored login response, so getLoginResponse() must return an
        // object here or building the view fails.
        typeText.setText(SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType);
        accountIdText.setText(SharedPreferencesUtil.getInstance().getLoginResponse().AccountID);
        nameText.setText(SharedPreferencesUtil.getInstance().getLoginResponse().UserName);
        mobileText.setText(SharedPreferencesUtil.getInstance().getLoginResponse().MobileNo);
        detailStmtButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // amount is set only by a successful balance reply, so a tap before that reply, or
                // after a failed one, shows the centred toast instead of opening the screen.
                if (amount!=null) {
                    Intent i = new Intent(getActivity(), StatementActivity.class);
                    i.putExtra("amount",amount);
                    startActivity(i);
                }else{

                   Toast toast=Toast.makeText(getActivity(),"Connection Error,Please Retry",Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });

        miniStmtButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard as the detailed statement button, but this one opens the account
                // detail screen.
                if (amount!=null) {
                    Intent i = new Intent(getActivity(), AccountDetailActivity.class);
                    i.putExtra("amount",amount);
                    startActivity(i);
                }else{

                    Toast toast=Toast.makeText(getActivity(),"Connection Error,Please Retry",Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });

        // Called after the listeners are set. The reply comes later through the callback, so the
        // view is returned with the spinner showing and the balance text not yet filled.
        getTerminalBalance();
        return view;

    }
    public void getTerminalBalance(){
        // Blurs the drawer and shows the spinner until the callback runs; both the success and the
        // failure path undo these.
        Constants.blurBackground(getActivity(), R.id.drawer_layout);
        spinner.setVisibility(View.VISIBLE);
        LoginArgVM args = new LoginArgVM();
        // The long from currentTimeMillis is concatenated with the device id string, so a time of
        // 1234 and an id of "abc" give "1234abc".
        args.requestId = System.currentTimeMillis() + SharedPreferencesUtil.getInstance().getDeviceId();
        args.stateId="";
        args.deviceId =  SharedPreferencesUtil.getInstance().getDeviceId();
        args.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        // The terminal number fills loginId, TerminalNumber and customeridentification alike, and
        // the terminal password fills both password fields.
        args.loginId =SharedPreferencesUtil.getInstance().getTerminalNumber();
        args.pincode = SharedPreferencesUtil.getInstance().getLoginResponse().Pincode;
        args.userType = SharedPreferencesUtil.getInstance().getLoginResponse().TerminalType;
        args.TerminalNumber =  SharedPreferencesUtil.getInstance().getTerminalNumber();
        args.customeridentification =  SharedPreferencesUtil.getInstance().getTerminalNumber();
        args.TerminalPassword = SharedPreferencesUtil.getInstance().getTerminalPassword();
        MyApplication.getApiService().getTerminalBalance(args, new Callback<BalanceResponseVM>() {
            @Override
            public void success(BalanceResponseVM vm, Response response) {
               spinner.setVisibility(View.GONE);
                try{
                    Constants.unBlurBackground(getActivity(), R.id.drawer_layout);
                }catch(Exception e){
                    e.printStackTrace();
                }
                // The code is compared as a string, so only the exact text "200" counts as
                // success. Any other code leaves amount unchanged and shows the server's message.
                if ("200".equals(vm.responseCode)) {
                    System.out.println("getTerminalBalance success ::: ");
                    amount = vm.Balance;
                    Date dt = Calendar.getInstance().getTime();
                    // Day, short month name and four-digit year, then 12-hour time with an AM/PM
                    // marker taken from the device clock when the reply arrives.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a");
                    String todaysDate = sdf.format(dt);

                    balanceText.setText("₹ "+vm.Balance+" as on "+todaysDate);
                }else{
                    // Prefixing "" turns a null message into the text "null" instead of failing.
                    Toast.makeText(getContext(),""+vm.responseMessage,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure only the blur and spinner are undone. amount keeps its earlier value,
                // so if no balance has arrived yet the buttons keep showing the retry toast.
                Constants.unBlurBackground(getActivity(), R.id.drawer_layout);
                spinner.setVisibility(View.GONE);
                error.printStackTrace();
            }
        });
    }



    @Override
    public void onResume() {
        super.onResume();
        MyApplication.getInstance().trackScreenView("Wallet Screen");
        // The root view must be focusable and hold focus to receive key events; otherwise the key
        // listener below never sees the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key release is acted on; the press returns false. On release a new home
                // fragment replaces the content of placeHolder under the tag "Home", and returning
                // true stops the activity's own back handling.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    FragmentManager fragmentManager = MyTerminalFragment.this.getFragmentManager();
                    HomeFragment homeFragment = new HomeFragment();
                    fragmentManager.beginTransaction().replace(R.id.placeHolder, homeFragment, "Home").commit();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }
}
