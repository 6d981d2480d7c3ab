/*
 * Runs whole account flows through the real screens under Robolectric: launch, login, password
 * reset by OTP, password change, dealer agreement, main screen tabs, drawer and logout. Each test
 * drives views by id with the helpers it inherits (type, click, waitFor, next, loginAs, menu,
 * drawer). It then checks both the screen and either the server's data, reached through server, or
 * the shared preferences. Replies that arrive asynchronously are awaited with waitFor; assertions
 * made straight after a click cover checks the app makes before sending anything.
 */
package com.welriren.videocond2h;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welriren.videocond2h.activity.ActivityPrivacyPolicy;
import com.welriren.videocond2h.activity.ChangePasswordActivity;
import com.welriren.videocond2h.activity.CustomerInfoActivity;
import com.welriren.videocond2h.activity.LoginActivity;
import com.welriren.videocond2h.activity.MainActivity;
import com.welriren.videocond2h.activity.SplashActivity;
import com.welriren.videocond2h.fragment.HomeFragment;
import com.welriren.videocond2h.fragment.MyTerminalFragment;
import com.welriren.videocond2h.fragment.NotificationFragment;
import com.welriren.videocond2h.util.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, log in, forgotten and changed passwords, dealer agreement, main screen and drawer. */
public class AccountJobsTest extends AppTest {

    /**
     * Starts whatever activity the package declares as its launcher, which must be SplashActivity
     * for the cast to hold, and takes it through setup until it is resumed.
     */
    private SplashActivity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = (SplashActivity) Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        // The splash screen must ask for READ_PHONE_STATE first; the test then grants the
        // permission itself and delivers the result to the screen.
        assertTrue(shadowOf(splash).getLastRequestedPermission().requestedPermissions[0].equals(Manifest.permission.READ_PHONE_STATE));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The grant is recorded on the application before the callback reports PERMISSION_GRANTED,
        // so the screen sees the same state that a real grant would leave.
        splash.onRequestPermissionsResult(101, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        return splash;
    }

    /**
     * Writes the three preference entries directly, with no login request, so the next launch
     * starts as an already logged-in terminal.
     */
    private static void storeLogin(String userType, String id, String password) {
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance();
        prefs.saveString("UserType", userType);
        prefs.saveString("TerminalNumber", id);
        prefs.saveString("TerminalPassword", password);
    }

    /**
     * Changes the version and update flag in the server's config data; the lambda returns null
     * only because withData expects a result.
     */
    private void setUpdateRequired(String version, String flag) {
        server.withData(d -> {
            d.config().addProperty("appVersion", version);
            d.config().addProperty("updateFlag", flag);
            return null;
        });
    }

    @Test
    public void startWithoutStoredLoginOpensLogin() throws Exception {
        // With no stored login, the splash spinner is shown and LoginActivity follows.
        SplashActivity splash = launch();
        assertTrue(splash.findViewById(R.id.spinner).isShown());
        LoginActivity login = next(splash, LoginActivity.class);
        assertNotNull(login.findViewById(R.id.btn_login));
    }

    @Test
    public void startWithStoredLoginFollowsTheServerVersion() throws Exception {
        storeLogin("Dealer", "9000100002", "Dealer@456");
        // Server version "1.0" with "optional" goes straight to MainActivity, while "2.0" brings a
        // dialog, so the dialog depends on the server version and not only on the flag.
        setUpdateRequired("1.0", "optional");
        next(launch(), MainActivity.class);

        setUpdateRequired("2.0", "mandatory");
        launch();
        // For "mandatory" the update dialog hides its no button, which leaves updating as the only
        // choice.
        waitFor("update dialog", () -> latestDialog() != null && latestDialog().findViewById(R.id.yesButton) != null);
        assertEquals(View.GONE, latestDialog().findViewById(R.id.noButton).getVisibility());

        setUpdateRequired("2.0", "optional");
        SplashActivity splash = launch();
        waitFor("optional update dialog", () -> latestDialog() != null && latestDialog().findViewById(R.id.noButton) != null
                && latestDialog().findViewById(R.id.noButton).getVisibility() == View.VISIBLE);
        // Declining an optional update continues to MainActivity, the same as when no update is
        // offered.
        click(latestDialog().getWindow().getDecorView(), R.id.noButton);
        next(splash, MainActivity.class);
    }

    @Test
    public void loginOpensTheTerminalsMenuAndAWrongPasswordStays() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        // The form is filled only after the user type spinner shows "Dealer", the sign that the
        // login types have loaded.
        waitFor("login types", () -> "Dealer".equals(((TextView) login.findViewById(R.id.userTypeSpinner)).getText().toString()));
        type(login.getWindow().getDecorView(), R.id.input_name, "DIST1001");
        type(login.getWindow().getDecorView(), R.id.input_password, "wrong");
        click(login.getWindow().getDecorView(), R.id.btn_login);
        waitFor("login refused", () -> latestToast() != null);
        // A refused login starts no activity and keeps the screen open, with only a toast shown.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());

        // A distributor's home menu has Create FOS and Balance Transfer but no Customer Recharge,
        // and the login id is stored as the terminal number.
        MainActivity main = loginAs("Distributor", "DIST1001", "Dist@123");
        menu(main, "Create FOS");
        menu(main, "Balance Transfer");
        assertNull(findText(main.findViewById(R.id.recyclerView), "Customer Recharge"));
        assertEquals("DIST1001", SharedPreferencesUtil.getInstance().getTerminalNumber());
    }

    @Test
    public void forgottenPasswordIsResetWithTheOtp() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        View root = login.getWindow().getDecorView();
        waitFor("login types", () -> "Dealer".equals(((TextView) login.findViewById(R.id.userTypeSpinner)).getText().toString()));
        // With no user id, the request is refused before anything is sent, so the toast is checked
        // at once.
        click(root, R.id.forgot_password_textView);
        assertEquals("Please enter valid user id", latestToast());

        type(root, R.id.input_name, "9000100002");
        click(root, R.id.forgot_password_textView);
        waitFor("OTP dialog", () -> latestDialog() != null && latestDialog().findViewById(R.id.otp_editextview) != null);
        Dialog otp = latestDialog();
        assertNull(SharedPreferencesUtil.getInstance().getOTP()); // the OTP comes by SMS only
        // The OTP is read back from the server's record for this terminal, in the way a user would
        // read it from the message they receive.
        type(otp.getWindow().getDecorView(), R.id.otp_editextview, server.lastOtp("9000100002"));
        click(otp.getWindow().getDecorView(), R.id.okButton);
        // The new-password dialog replaces the OTP dialog, so the wait also requires a dialog
        // object other than otp.
        waitFor("new password dialog", () -> latestDialog() != otp && latestDialog().findViewById(R.id.newpass_editextview) != null);
        View change = latestDialog().getWindow().getDecorView();
        type(change, R.id.newpass_editextview, "Fresh@1");
        type(change, R.id.newpassagain_editextview, "Other@1");
        click(change, R.id.okButton1);
        // A mismatch is rejected before sending, and the same dialog then takes the corrected
        // entry.
        assertEquals("Password Mismatch ", latestToast());
        type(change, R.id.newpassagain_editextview, "Fresh@1");
        click(change, R.id.okButton1);
        waitFor("password changed", () -> "Fresh@1".equals(server.withData(d -> d.terminal("9000100002").get("password").getAsString())));

        // The old password, typed into the login form that is still open, must now be refused, and
        // the new one accepted.
        type(root, R.id.input_password, "Dealer@456");
        click(root, R.id.btn_login);
        waitFor("old password refused", () -> latestToast() != null && latestToast().contains("Invalid"));
        loginAs("Dealer", "9000100002", "Fresh@1");
    }

    @Test
    public void otpVerificationStopsAfterThreeTries() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        View root = login.getWindow().getDecorView();
        waitFor("login types", () -> "Dealer".equals(((TextView) login.findViewById(R.id.userTypeSpinner)).getText().toString()));
        type(root, R.id.input_name, "9000100002");
        click(root, R.id.forgot_password_textView);
        waitFor("OTP dialog", () -> latestDialog() != null && latestDialog().findViewById(R.id.otp_editextview) != null);
        View otp = latestDialog().getWindow().getDecorView();
        // An empty OTP only shows a toast and does not use up a try; after it, two wrong codes and
        // one more attempt reach the limit.
        click(otp, R.id.okButton);
        assertEquals("Please Fill Valid OTP", latestToast());
        for (int i = 0; i < 2; i++) {
            type(otp, R.id.otp_editextview, "000000");
            click(otp, R.id.okButton);
            // Each wrong code is awaited until a toast other than the empty-entry message appears.
            waitFor("wrong OTP answered", () -> !"Please Fill Valid OTP".equals(latestToast()));
        }
        // The third attempt gets the limit message, asserted without waiting, even when it carries
        // the real OTP; "1" is used only when the server has recorded no OTP.
        type(otp, R.id.otp_editextview, server.lastOtp("9000100002") == null ? "1" : server.lastOtp("9000100002"));
        click(otp, R.id.okButton);
        assertEquals("You have Exceeded your verify Otp limit", latestToast());
    }

    @Test
    public void passwordIsChangedFromTheDrawer() {
        MainActivity main = loginAs("Dealer", "9000100002", "Dealer@456");
        drawer(main, "Change Password");
        // Change Password in the drawer opens ChangePasswordActivity on top of the main screen.
        ChangePasswordActivity screen = next(main, ChangePasswordActivity.class);
        View root = screen.getWindow().getDecorView();
        type(root, R.id.oldPasswordText, "Dealer@456");
        type(root, R.id.newPasswordText, "Fresh@2");
        type(root, R.id.confirmPasswordText, "Fresh@2");
        click(root, R.id.submitButton);
        // The screen finishes only after a "200" reply, so isFinishing marks the server's
        // acceptance, and the server's stored password is then checked.
        waitFor("password changed", () -> screen.isFinishing());
        assertEquals("Fresh@2", server.withData(d -> d.terminal("9000100002").get("password").getAsString()));
    }

    @Test
    public void dealerAgreementIsRecordedOnlyWhenTicked() {
        // With this dealer's data, logging in brings up the agreement dialog on the main screen.
        MainActivity main = loginAs("Dealer", "9000100001", "Dealer@123");
        waitFor("agreement dialog", () -> latestDialog() != null && latestDialog().findViewById(R.id.agree_checkbox) != null);
        Dialog agreement = latestDialog();
        View root = agreement.getWindow().getDecorView();
        // Pressing OK without the tick is refused with a toast, and the dialog stays open.
        click(root, R.id.okButton);
        assertEquals("Please Agree Terms and Conditions", latestToast());
        ((CheckBox) root.findViewById(R.id.agree_checkbox)).setChecked(true);
        // After the box is ticked, OK records the agreement on the server (eligibilityStatus
        // "true") and in the preferences, closes the dialog and leaves the main screen running.
        click(root, R.id.okButton);
        waitFor("agreement closed", () -> !agreement.isShowing());
        assertEquals("true", server.withData(d -> d.terminal("9000100001").get("eligibilityStatus").getAsString()));
        assertEquals("true", SharedPreferencesUtil.getInstance().getDealerEligibilityStatusString());
        assertFalse(main.isFinishing());
    }

    /** "I Agree T&C" opens agree_url in the browser the phone offers; the stand-in serves the terms there. */
    @Test
    public void agreementTermsOpenInABrowser() throws Exception {
        MainActivity main = loginAs("Dealer", "9000100001", "Dealer@123");
        waitFor("agreement dialog", () -> latestDialog() != null && latestDialog().findViewById(R.id.agree_checkbox) != null);
        // Registers an activity for ACTION_CHOOSER so that the chooser the dialog starts has
        // something to resolve to.
        android.content.pm.ResolveInfo browser = new android.content.pm.ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "android";
        browser.activityInfo.name = "com.android.internal.app.ChooserActivity";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), browser);
        click(latestDialog().getWindow().getDecorView(), R.id.agree_text);
        // The started intent is the chooser; the ACTION_VIEW intent carrying agree_url sits in its
        // EXTRA_INTENT.
        Intent view = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(main.getString(R.string.agree_url), view.getDataString());
        // The URL is then really fetched and must return an HTML page that contains the two terms
        // the test looks for.
        java.net.HttpURLConnection page = (java.net.HttpURLConnection) new java.net.URL(view.getDataString()).openConnection();
        assertEquals(200, page.getResponseCode());
        assertTrue(page.getContentType().startsWith("text/html"));
        String terms = new String(page.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(terms, terms.contains("disconnected for at least 30 days") && terms.contains("cashback of Rs. 100"));
    }

    @Test
    public void mainScreenTabsDrawerAndLogout() {
        MainActivity main = loginAs("Dealer", "9000100002", "Dealer@456");
        // Home is the first fragment in placeHolder, and the wallet and info tabs each replace it.
        waitFor("home", () -> main.getSupportFragmentManager().findFragmentById(R.id.placeHolder) instanceof HomeFragment);
        click(main.getWindow().getDecorView(), R.id.walletLayout);
        waitFor("wallet", () -> main.getSupportFragmentManager().findFragmentById(R.id.placeHolder) instanceof MyTerminalFragment);
        // The balance arrives after the fragment is shown, so it is awaited separately; 8200.5 is
        // this terminal's balance in the server data.
        waitFor("balance", () -> ((TextView) main.findViewById(R.id.balanceText)).getText().toString().contains("8200.5"));
        click(main.getWindow().getDecorView(), R.id.infoLayout);
        waitFor("info", () -> main.getSupportFragmentManager().findFragmentById(R.id.placeHolder) instanceof NotificationFragment);

        assertTrue(((TextView) main.findViewById(R.id.var_userTpe)).getText().toString().contains("Dealer"));
        drawer(main, "Privacy Policy");
        next(main, ActivityPrivacyPolicy.class);
        ((android.support.v4.widget.DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(android.view.Gravity.START, false);
        // The drawer is opened without animation before its header is read, and the header's
        // balance is filled asynchronously like the wallet's.
        waitFor("drawer balance", () -> ((TextView) main.findViewById(R.id.var_user_balance)).getText().toString().contains("8200.5"));
        assertTrue(((TextView) main.findViewById(R.id.var_user_name)).getText().toString().startsWith("Name :"));
        // Logout asks for confirmation first; the positive button, android.R.id.button1, confirms.
        drawer(main, "Logout");
        View ask = latestDialog().getWindow().getDecorView();
        assertEquals("Do you want to logout?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        click(ask, android.R.id.button1);
        next(main, LoginActivity.class);
        // Confirming clears the stored terminal number at once, while the server's loggedIn flag
        // changes only when its request completes, which is why that check waits.
        assertNull(SharedPreferencesUtil.getInstance().getTerminalNumber());
        waitFor("logged out", () -> !server.withData(d -> d.terminal("9000100002").get("loggedIn").getAsBoolean()));
    }

    @Test
    public void walletFromTheDrawerIsLeftWithOneBack() {
        MainActivity main = loginAs("Dealer", "9000100002", "Dealer@456");
        // Wallet Information starts a second MainActivity that shows MyTerminalFragment, instead
        // of switching the tab in the current one.
        drawer(main, "Wallet Information");
        MainActivity wallet = next(main, MainActivity.class);
        waitFor("wallet", () -> wallet.getSupportFragmentManager().findFragmentById(R.id.placeHolder) instanceof MyTerminalFragment);
        // A single back press finishes that second instance.
        wallet.onBackPressed();
        assertTrue(wallet.isFinishing());
    }

    @Test
    public void logoutFromAnotherDrawerScreenWaitsForTheAnswer() {
        MainActivity main = loginAs("Dealer", "9000100002", "Dealer@456");
        menu(main, "Customer Information");
        CustomerInfoActivity screen = next(main, CustomerInfoActivity.class);
        // On another drawer screen, Logout only opens the confirmation, and the screen stays open
        // until the positive button leads to LoginActivity.
        drawer(screen, "Logout");
        assertFalse(screen.isFinishing());
        click(latestDialog().getWindow().getDecorView(), android.R.id.button1);
        next(screen, LoginActivity.class);
    }
}
