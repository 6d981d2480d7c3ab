package com.welriren.videocond2h;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welriren.videocond2h.activity.LoginActivity;
import com.welriren.videocond2h.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: the backend stand-in on loopback, and waits for its answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(18080);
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
