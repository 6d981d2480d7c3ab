/*
 * Runs the splash screen. It asks the user to install the D2H app when that package is missing,
 * then gets a device id and uses it to log in the stored terminal. On a good login it fetches the
 * config and compares the server's version with the installed one. The chain runs in a fixed
 * order: the READ_PHONE_STATE result (or onCreate below M) calls saveDeviceId, which calls login,
 * whose success calls getConfigInfo. getConfigInfo then opens MainActivity or updateDialog. Each
 * request's failure and each rejected login ends the screen, and the credentials and device id
 * come from the shared SharedPreferencesUtil instance throughout.
 */
package com.welriren.videocond2h.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.welriren.videocond2h.Application.MyApi;
import com.welriren.videocond2h.Application.MyApplication;
import com.welriren.videocond2h.R;
import com.welriren.videocond2h.util.SharedPreferencesUtil;
import com.welriren.videocond2h.viewmodel.BaseArgVM;
import com.welriren.videocond2h.viewmodel.ConfigResponse;
import com.welriren.videocond2h.viewmodel.LoginArgVM;
import com.welriren.videocond2h.viewmodel.LoginResponseVM;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

public class SplashActivity extends Activity {

    ProgressBar spinner;
    /**
     * Static reference to the current splash instance; onCreate sets it and onDestroy clears it.
     */
    public static SplashActivity splashActivity;
    /**
     * A single argument object is reused by login, which rewrites every field it sends on each
     * call.
     */
    LoginArgVM loginArgVM;
    MyApi api;
    /**
     * Request codes matched in onRequestPermissionsResult; READ_PHONE_STATE is requested under
     * PERMISSION_READ_PHONE.
     */
    static final int PERMISSION_REQUEST_CODE = 100;
    static final int PERMISSION_READ_PHONE = 101;
    static final int PERMISSION_READ_SMS = 102;
    static final int PERMISSION_RECEIVE_SMS = 103;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splashActivity = this;
        spinner = (ProgressBar) findViewById(R.id.spinner);
        loginArgVM = new LoginArgVM();
        // From M on, READ_PHONE_STATE is asked for at run time; its result starts the login.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The D2H install prompt is shown on both paths, whatever the permission outcome.
            check();
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSION_READ_PHONE);
        } else {
            check();
            // Below M the permission is granted at install time, so the id is read and the login
            // starts at once.
            saveDeviceId();
        }

        // Builds a Retrofit client with 30-second read, connect and write timeouts against the
        // base_url_dev endpoint, with request logging off.
        com.squareup.okhttp.OkHttpClient okHttpClient = new com.squareup.okhttp.OkHttpClient();
        okHttpClient.setReadTimeout(30, TimeUnit.SECONDS);
        okHttpClient.setConnectTimeout(30, TimeUnit.SECONDS);
        okHttpClient.setWriteTimeout(30, TimeUnit.SECONDS);
        api = new RestAdapter.Builder().setClient(new OkClient(okHttpClient)).setLogLevel(RestAdapter.LogLevel.NONE)
                .setEndpoint(getResources().getString(R.string.base_url_dev))
                .build().create(MyApi.class);


    }

    public void check() {
        // looks up the D2H app, then asks the user to install it when it is missing
        if (!appInstalledOrNot("com.welriren.d2h")) {
            // Showing the dialog does not block, so the rest of onCreate and the login go ahead
            // while the prompt is up.
            installNewApp();
        }
    }

    private void installNewApp() {

        // shows a dialog box; if user clicks on ok then go to playstore to install D2H

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // The prompt cannot be cancelled, and its only button leads to the store.
        builder.setMessage(getResources().getString(R.string.app_install_message))
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int id) {
                        d.cancel();
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        // The market URI opens the store page for the D2H package; if no app
                        // handles it, the exception is only printed and nothing else opens.
                        i.setData(Uri.parse("market://details?id=com.welriren.d2h"));
                        i.setAction(Intent.ACTION_VIEW);
                        try {
                            startActivity(i);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }

                    }
                });


        builder.setCancelable(false);
        AlertDialog alert = builder.create();
        try {
            // A failure while showing the dialog is printed rather than thrown, so the splash flow
            // continues without the prompt.
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uninstallOldVersion() {

        // shows a dialog box; if user clicks on ok then asks the system to uninstall this application

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(getResources().getString(R.string.uninstall_app_message))
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int id) {
                        d.cancel();
                        // ACTION_DELETE with a package URI asks the system to show its uninstall
                        // screen for this app; this activity finishes right after starting it.
                        Intent i = new Intent(Intent.ACTION_DELETE);
                        i.setData(Uri.parse("package:com.welriren.videocond2h"));
                        startActivity(i);
                        finish();


                    }
                });


        AlertDialog alert = builder.create();
        builder.setCancelable(false);
        try {
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The requestCode tells which permission request this result answers.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // The result arrays are empty when the request is interrupted, so the length is
                // checked before index 0 is read. For this code an id is fetched only when none is
                // stored yet.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    System.out.println("Permission Granted ::::");
                    if (SharedPreferencesUtil.getInstance().getDeviceId() == null) {
                        saveDeviceId();
                    } else {
                        System.out.println("Permission Denied ::::");
                    }
                }
                break;


            case PERMISSION_READ_PHONE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    System.out.println("Permission Granted 12 ::::");
                    // Reading and storing the id also starts the login.
                    saveDeviceId();
                    if (SharedPreferencesUtil.getInstance().getDeviceId() != null) {

                        System.out.println("Permission  1::::");
                        // After that, the permission is asked for again only when the system
                        // reports that a rationale should be shown.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSION_READ_PHONE);
                        }

                    }
                }

                break;

        }
    }

    /**
     * Does nothing unless READ_PHONE_STATE is granted. The telephony id is stored, or ANDROID_ID
     * when the telephony id is null.
     */
    public void saveDeviceId() {
        // Checked here as well because the method is also reached from onCreate below M and from
        // login.
        if (PermissionChecker.checkSelfPermission(SplashActivity.this,
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

            TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = tm.getDeviceId();
            String android_id = "";

            if (tm.getDeviceId() != null) {
                android_id = tm.getDeviceId();
                SharedPreferencesUtil.getInstance().saveDeviceId(android_id);

            } else {
                android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                SharedPreferencesUtil.getInstance().saveDeviceId(android_id);
            }

            // Each stored id is followed at once by a login with the shared loginArgVM.
            login(loginArgVM);

        }

    }

    public void login(LoginArgVM loginArgVM) {
        // The requestId joins nanoTime and the stored device id as text; for example, 123456789
        // and "abc" give "123456789abc", so successive requests differ.
        loginArgVM.requestId = System.nanoTime() + SharedPreferencesUtil.getInstance().getDeviceId();
        loginArgVM.TerminalNumber = SharedPreferencesUtil.getInstance().getTerminalNumber();
        loginArgVM.TerminalPassword = SharedPreferencesUtil.getInstance().getTerminalPassword();
        // The terminal number is sent both as customeridentification and, below, as loginId.
        loginArgVM.customeridentification = SharedPreferencesUtil.getInstance().getTerminalNumber();

        // A stored id that is the literal text "null", in any letter case, is looked up again
        // before it is sent.
        if (SharedPreferencesUtil.getInstance().getDeviceId() != null)
            if (SharedPreferencesUtil.getInstance().getDeviceId().equalsIgnoreCase(null) || SharedPreferencesUtil.getInstance().getDeviceId().equalsIgnoreCase("null")) {
                saveDeviceId();
            }

        loginArgVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        loginArgVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        loginArgVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        // pincode and stateId are sent as empty strings.
        loginArgVM.pincode = "";
        loginArgVM.stateId = "";
        loginArgVM.userType = SharedPreferencesUtil.getInstance().getUserType();

        MyApplication.getApiService().terminalLogin(loginArgVM, new Callback<LoginResponseVM>() {
            @Override
            public void success(LoginResponseVM loginResponseVM, Response response) {
                // A null body shows reponse_null and closes the splash; any other body first shows
                // the server's responseMessage.
                if (loginResponseVM != null) {
                    Toast toast = Toast.makeText(SplashActivity.this.getApplicationContext(), loginResponseVM.responseMessage, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    // Only the exact string "200" counts as success. The whole response is then
                    // stored under the key "LoginResponseVM" before the config is fetched.
                    if (loginResponseVM.responseCode != null && loginResponseVM.responseCode.equals("200")) {
                        SharedPreferencesUtil.getInstance().saveObject("LoginResponseVM", loginResponseVM);
                        System.out.println("Login success :::::: ");
                        getConfigInfo();
                    } else {
                        // Any other code, including a missing one, sends the user to
                        // LoginActivity.
                        Intent mainIntent = new Intent(SplashActivity.this, LoginActivity.class);
                        startActivity(mainIntent);
                        // Be sure to call finish() on the current activity to prevent user from returning
                        finish();
                    }
                } else {
                    Toast toast = Toast.makeText(SplashActivity.this.getApplicationContext(), R.string.reponse_null, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    finish();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // A network or HTTP error shows error_conn and ends the splash, so there is no
                // retry from here.
                Toast toast = Toast.makeText(SplashActivity.this.getApplicationContext(), R.string.error_conn, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                finish();
                error.printStackTrace();
            }
        });
    }


    public void getConfigInfo() {
        // Sends the same stored credentials as login, except that userType goes empty.
        BaseArgVM baseArgVM = new BaseArgVM();
        baseArgVM.deviceId = SharedPreferencesUtil.getInstance().getDeviceId();
        baseArgVM.requestId = System.nanoTime() + SharedPreferencesUtil.getInstance().getDeviceId();
        baseArgVM.customeridentification = SharedPreferencesUtil.getInstance().getTerminalNumber();
        baseArgVM.password = SharedPreferencesUtil.getInstance().getTerminalPassword();
        baseArgVM.loginId = SharedPreferencesUtil.getInstance().getTerminalNumber();
        baseArgVM.pincode = "";
        baseArgVM.stateId = "";
        baseArgVM.userType = "";
        MyApplication.getApiService().getConfigInfo(baseArgVM, new Callback<ConfigResponse>() {
            @Override
            public void success(ConfigResponse configResponse, Response response) {

                // isUpdateRequired holds a version and an optional flag joined by a pipe, which is
                // escaped because split takes a regex. "2.1|mandatory" gives newVersion "2.1" and
                // updateFlag "mandatory"; "2.1" alone leaves the flag empty.
                String updatevalues[] = configResponse.isUpdateRequired.split("\\|");
                if(updatevalues!=null &&updatevalues.length!=0) {
                    String newVersion = updatevalues[0];
                    String updateFlag = "";
                    // With three or more parts the flag stays empty, so the update counts as
                    // optional.
                    if (updatevalues.length == 2) {
                        updateFlag = updatevalues[1];
                    }
                    System.out.println("updatevalues[0] ::: " + updatevalues[0]);

                    // Only an exact text match with the installed versionName skips the update
                    // dialog; any difference, higher or lower, shows it.
                    if (getVersion().equals(newVersion)) {
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        intent.putExtra("Wallet", "Home");
                        startActivity(intent);
                        finish();
                    } else {
                        // Only the lowercase word "mandatory" makes the update compulsory; every
                        // other flag gives the optional dialog.
                        if ("mandatory".equals(updateFlag)) {

                            System.out.println("mandatory :: ");
                            updateDialog(true);

                        } else {
                            System.out.println("optional :: ");
                            updateDialog(false);

                        }
                    }
                }

            }

            @Override
            public void failure(RetrofitError error) {
                // Same handling as a login failure: a toast, then the splash closes.
                Toast toast = Toast.makeText(SplashActivity.this.getApplicationContext(), R.string.error_conn, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                finish();
                error.printStackTrace();
            }
        });

    }

    public void updateDialog(Boolean isMandatory) {
        final Dialog dialog = new Dialog(this);
        dialog.setTitle("Update Version");
        System.out.println("aBoolean :: " + isMandatory);

        // A mandatory dialog cannot be closed by back or an outside touch, and its No button is
        // hidden below, so the store is the only way on.
        if (isMandatory) {
            dialog.setCancelable(false);
        } else {
            dialog.setCancelable(true);
        }


        // requestWindowFeature has to come before setContentView, or the framework throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.update_dialog);
        dialog.show();

        // The buttons are looked up in the dialog's own content view, not in the activity's
        // layout.
        Button yesButton = (Button) dialog.findViewById(R.id.yesButton);
        Button noButton = (Button) dialog.findViewById(R.id.noButton);

        if (isMandatory) {
            noButton.setVisibility(View.GONE);
        }

        yesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                try {
                    // The dialog stays open after Yes. The market link is tried first, and the
                    // https store page is the fallback when no app handles market links.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reachable only for optional updates; it dismisses the dialog, then continues as
                // if the versions matched.
                dialog.dismiss();
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                intent.putExtra("Wallet", "Home");
                startActivity(intent);
                finish();
            }
        });
    }


    public String getVersion() {
        PackageManager packageManager = getPackageManager();
        PackageInfo info = null;
        try {
            // Flags 0 fetch only the basic package info, whose versionName is compared with the
            // server's version.
            info = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        System.out.println("info.versionName ::::: " + info.versionName);
        return info.versionName;
    }

    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            // A NameNotFoundException is the signal that the package is absent; GET_ACTIVITIES
            // only adds activity details to a result that is then discarded.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
            e.printStackTrace();
        }
        return app_installed;
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only while it still points here, so destroying an older
        // instance never clears a newer one.
        if (splashActivity == this)
            splashActivity = null;
        super.onDestroy();
    }
}
