package com.welriren.videocond2h;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.welriren.videocond2h.activity.LoginActivity;
import com.welriren.videocond2h.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: the backend stand-in on loopback, and waits for its answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(BackendServer.DEFAULT_PORT);
        // the preferences helper keeps one instance for the whole process
        java.lang.reflect.Field f = com.welriren.videocond2h.util.SharedPreferencesUtil.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper (where Retrofit posts its answers) until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(latestToast()));
    }

    /** Starts the screen that the given one asked for, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        waitFor(expected.getSimpleName(), () -> {
            Intent i = shadowOf(from).peekNextStartedActivity();
            return i != null && i.getComponent() != null && i.getComponent().getClassName().equals(expected.getName());
        });
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for a showing dialog other than the one showing before. */
    public static Dialog newDialog(Dialog before) {
        waitFor("dialog", () -> latestDialog() != before && latestDialog() != null && latestDialog().isShowing());
        return latestDialog();
    }

    public static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(root(a), id);
    }

    /** Logs in through LoginActivity as a person would, choosing the user type; returns the main screen. */
    public static MainActivity loginAs(String userType, String loginId, String password) {
        LoginActivity login = start(LoginActivity.class, new Intent());
        com.jaredrummler.materialspinner.MaterialSpinner types = login.findViewById(R.id.userTypeSpinner);
        waitFor("login types", () -> types.getItems() != null && !types.getItems().isEmpty());
        if (!types.getText().toString().equals(userType)) {
            ListView list = types.getListView();
            for (int p = 0; p < list.getAdapter().getCount(); p++)
                if (list.getAdapter().getItem(p).toString().equals(userType)) list.performItemClick(null, p, p);
        }
        type(login.getWindow().getDecorView(), R.id.input_name, loginId);
        type(login.getWindow().getDecorView(), R.id.input_password, password);
        click(login.getWindow().getDecorView(), R.id.btn_login);
        return next(login, MainActivity.class);
    }

    /** Taps an entry of the home grid. */
    public static void menu(MainActivity main, String label) {
        android.support.v7.widget.RecyclerView grid = main.findViewById(R.id.recyclerView);
        waitFor("menu", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        for (int p = 0; findText(grid, label) == null && p < grid.getAdapter().getItemCount(); p++) {
            grid.scrollToPosition(p); // entries below the screen are laid out once scrolled to
            waitFor("row " + p, () -> true);
        }
        waitFor("menu " + label, () -> findText(grid, label) != null);
        View row = findText(grid, label);
        while (row.getId() != R.id.detailsLayout) row = (View) row.getParent();
        assertTrue(row.performClick());
    }

    /** The Customer Information screen of the customer with the id. */
    public static com.welriren.videocond2h.activity.InformationActivity customerInfo(MainActivity main, String custId) {
        menu(main, "Customer Information");
        com.welriren.videocond2h.activity.CustomerInfoActivity search = next(main, com.welriren.videocond2h.activity.CustomerInfoActivity.class);
        type(root(search), R.id.custIdText, custId);
        click(root(search), R.id.btn_request);
        return next(search, com.welriren.videocond2h.activity.InformationActivity.class);
    }

    /** The customer-id screen of the always-present "Pack Change" entry, as dealer 9000100002. */
    public static com.welriren.videocond2h.activity.NTOADVRequestActivity packChangeScreen() {
        MainActivity main = loginAs("Dealer", "9000100002", "Dealer@456");
        menu(main, "Pack Change");
        return next(main, com.welriren.videocond2h.activity.NTOADVRequestActivity.class);
    }

    /** Taps a row of the navigation drawer. */
    public static void drawer(Activity screen, String label) {
        ListView list = screen.findViewById(R.id.navdrawer);
        for (int p = 0; p < list.getAdapter().getCount(); p++) {
            View row = list.getAdapter().getView(p, null, list);
            if (label.equals(((TextView) row.findViewById(R.id.menuTitle)).getText().toString())) {
                assertTrue(row.findViewById(R.id.detailsLayout).performClick());
                return;
            }
        }
        throw new AssertionError("no drawer row " + label);
    }

    /** The first view below root showing the text, or null. */
    public static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) return root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = findText(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The first row of a pack tab of Customer Information, as its list adapter makes it. */
    public static View packRow(com.welriren.videocond2h.activity.InformationActivity info, Class<? extends android.support.v4.app.Fragment> tab) {
        android.support.v4.app.Fragment[] found = new android.support.v4.app.Fragment[1];
        waitFor(tab.getSimpleName(), () -> {
            for (android.support.v4.app.Fragment f : info.getSupportFragmentManager().getFragments())
                if (tab.isInstance(f) && f.getView() != null) found[0] = f;
            return found[0] != null;
        });
        ListView list = found[0].getView().findViewById(R.id.primaryListView);
        return list.getAdapter().getView(0, null, list);
    }

    /** On the recharge screen: waits for the types and the durations of "Normal", then picks the duration at that row. */
    public static void chooseDuration(com.welriren.videocond2h.activity.RechargeTypeActivity type, int row, String amount) {
        fr.ganfra.materialspinner.MaterialSpinner types = type.findViewById(R.id.typeSpinner);
        fr.ganfra.materialspinner.MaterialSpinner durations = type.findViewById(R.id.subTypeSpinner);
        waitFor("Normal", () -> types.getSelectedItem() != null && "Normal".equals(types.getSelectedItem().toString()));
        waitFor("durations", () -> durations.getAdapter() != null && durations.getAdapter().getCount() > row);
        // raw position 0 is the hint; the pick is made again until the spinner has taken the new rows
        waitFor("amount " + amount, () -> {
            if (durations.getSelectedItemPosition() != row + 1) durations.setSelection(row + 1);
            return durations.getSelectedItemPosition() == row + 1 && text(type.getWindow().getDecorView(), R.id.amountText).equals(amount);
        });
    }

    /** Customer Recharge from the home grid: the customer typed in field, the duration at row, confirmed; returns the success dialog. */
    public static Dialog recharge(MainActivity main, int field, String value, int row, String amount) {
        menu(main, "Customer Recharge");
        com.welriren.videocond2h.activity.RechargeActivity search = next(main, com.welriren.videocond2h.activity.RechargeActivity.class);
        type(root(search), field, value);
        click(root(search), R.id.fetchInfoButton);
        com.welriren.videocond2h.activity.RechargeTypeActivity type = next(search, com.welriren.videocond2h.activity.RechargeTypeActivity.class);
        chooseDuration(type, row, amount);
        return confirmRecharge(root(type));
    }

    /** Taps Next on the recharge screen and Yes on its confirm dialog; returns the dialog that follows. */
    public static Dialog confirmRecharge(View screen) {
        Dialog before = latestDialog();
        click(screen, R.id.nextButton);
        Dialog confirm = newDialog(before);
        click(confirm.getWindow().getDecorView(), R.id.yesButton);
        return newDialog(confirm);
    }

    public static void type(View root, int id, String text) {
        TextView v = root.findViewById(id);
        assertNotNull("view " + id, v);
        v.requestFocus();
        android.content.Context c = v.getContext();
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) c = ((android.content.ContextWrapper) c).getBaseContext();
        if (c instanceof Activity) shadowOf((Activity) c).setCurrentFocus(v);
        v.setText(text);
    }

    public static void click(View root, int id) {
        View v = root.findViewById(id);
        assertNotNull("view " + id, v);
        assertTrue(v.performClick());
    }

    /** Answers the screen's last permission request (the camera) as Android does once it is allowed. */
    public static void allowCamera(Activity screen) {
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
    }

    /**
     * With Barcode Scanner installed (its activity registered for zxing's SCAN intent), taps the view,
     * allows the camera where the screen asks for it, and answers the scan the screen started as
     * Barcode Scanner does.
     */
    public static void scan(Activity screen, int id, String contents, String format) {
        ComponentName capture = new ComponentName("com.google.zxing.client.android", "com.google.zxing.client.android.CaptureActivity");
        IntentFilter scans = new IntentFilter("com.google.zxing.client.android.SCAN");
        scans.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(capture);
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(capture, scans);
        assertTrue(screen.findViewById(id).isEnabled());
        click(root(screen), id);
        if (shadowOf(screen).getLastRequestedPermission() != null) allowCamera(screen);
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.google.zxing.client.android.SCAN", started.intent.getAction());
        assertEquals(IntentIntegrator.REQUEST_CODE, started.requestCode);
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", contents).putExtra("SCAN_RESULT_FORMAT", format));
    }

    /** Opens the spinner and taps the row showing the label, as a person would. */
    public static void pickRow(android.widget.Spinner spinner, String label) {
        assertTrue(spinner.performClick());
        ListView rows = (ListView) shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int p = 0; p < rows.getAdapter().getCount(); p++) {
            View row = rows.getAdapter().getView(p, null, rows);
            if (label.equals(((TextView) row).getText().toString())) {
                rows.performItemClick(row, p, rows.getAdapter().getItemId(p));
                shown(spinner);
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    /** The text that the spinner shows, once laid out. */
    public static String shown(android.widget.Spinner spinner) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        return ((TextView) spinner.getSelectedView()).getText().toString();
    }
}
