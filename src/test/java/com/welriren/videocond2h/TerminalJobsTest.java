/*
 * Robolectric tests that drive the terminal screens as a logged-in distributor: creating an FOS,
 * creating a dealer, updating a dealer's Aadhaar number, and the form checks on each of them. Each
 * test logs in and opens a screen from the main menu through the inherited AppTest helpers, then
 * types and taps like a user. Afterwards it reads the fake server's records through terminal() to
 * check what was stored. Screens launched with startActivityForResult are started by hand through
 * picker(), which keeps the request in the asked field. choose() answers that same request, so
 * picker() must come before choose() for each picker.
 */
package com.welriren.videocond2h;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.integration.android.IntentIntegrator;
import com.welriren.videocond2h.activity.CreateFOSActivity;
import com.welriren.videocond2h.activity.CreateNewDealerActivity;
import com.welriren.videocond2h.activity.DealerListActivity;
import com.welriren.videocond2h.activity.MainActivity;
import com.welriren.videocond2h.activity.TerminalTypeListActivity;
import com.welriren.videocond2h.activity.UpdateAadhaarCardUserTypeActivity;
import com.welriren.videocond2h.activity.UpdateAdhaarCardActivity;
import com.welriren.videocond2h.viewmodel.StatesVM;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import backend.Common;
import backend.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Create an FOS, create a dealer, update a dealer's Aadhaar number (as a Distributor). */
public class TerminalJobsTest extends AppTest {

    /**
     * Card payload handed to scan() as a QR_CODE result; scannedCardsFillTheAadhaarFields expects
     * its uid, name, vtc and pc attributes (234567890123, Ravi Kumar, Bengaluru, 560001) to land
     * in the form's Aadhaar, owner, city and pincode fields.
     */
    private static final String CARD = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><PrintLetterBarcodeData"
            + " uid=\"234567890123\" name=\"Ravi Kumar\" gender=\"M\" yob=\"1985\" house=\"12\" street=\"MG Road\""
            + " vtc=\"Bengaluru\" dist=\"Bengaluru Urban\" state=\"Karnataka\" pc=\"560001\" dob=\"15/08/1985\"/>";

    /**
     * Request that picker() last took from the launching screen's queue; choose() replies to its
     * intent, so it carries state from one call to the next and is overwritten by every picker()
     * call.
     */
    private ShadowActivity.IntentForResult asked;

    /**
     * Returns a deep copy taken inside server.withData, so assertions read a snapshot of the
     * stored record; null when no terminal has that login id, which dealerFormRulesAndEmailCheck
     * relies on to show nothing was created.
     */
    private JsonObject terminal(String loginId) {
        return server.withData(d -> d.terminal(loginId) == null ? null : d.terminal(loginId).deepCopy());
    }

    /** Starts the picker the screen asked for with startActivityForResult. */
    private <T extends Activity> T picker(Activity from, Class<T> type) {
        // Takes the matching request off the screen's queue and keeps it for choose(), which needs
        // it to send the result back.
        asked = startedForResult(from, type.getName());
        // The picker is built from the very intent the screen sent, so any extras the screen put
        // on it reach the picker; setup() runs it far enough for findViewById to find its rows and
        // submit button.
        return Robolectric.buildActivity(type, asked.intent).setup().get();
    }

    /** The next screen started for a result whose class or action is name (earlier ones are dropped). */
    private static ShadowActivity.IntentForResult startedForResult(Activity from, String name) {
        // A request matches by its explicit component's class name or, when it has no component,
        // by its action, so implicit intents can be awaited by action string.
        waitFor(name, () -> {
            ShadowActivity.IntentForResult i;
            while ((i = shadowOf(from).peekNextStartedActivityForResult()) != null
                    && !name.equals(i.intent.getComponent() != null ? i.intent.getComponent().getClassName() : i.intent.getAction())) {
                // Non-matching requests at the head are consumed and lost; this lets the peek
                // reach later requests, for example a screen started before the picker.
                shadowOf(from).getNextStartedActivityForResult();
            }
            return i != null;
        });
        // The wait above left the matching request at the head of the queue, so this call returns
        // it.
        return shadowOf(from).getNextStartedActivityForResult();
    }

    /** Taps the row starting with label, submits, and hands the picker's result back. */
    private void choose(Activity from, Activity picker, String label) {
        ListView list = picker.findViewById(R.id.listView);
        // Every row whose text starts with label is tapped, not only the first; a label that
        // prefixes several rows would tap each of them.
        for (int p = 0; p < list.getAdapter().getCount(); p++) {
            if (list.getAdapter().getItem(p).toString().startsWith(label)) {
                // The row view comes fresh from the adapter, and the position doubles as the id
                // passed to the click listener.
                list.performItemClick(list.getAdapter().getView(p, null, list), p, p);
            }
        }
        click(root(picker), R.id.submitButton);
        // Submit must finish the picker; if the picker's own check rejects the choice it stays
        // open and the test fails here instead of later.
        assertTrue(picker.isFinishing());
        // The picker's result code and result intent are delivered to the launching screen against
        // the intent it asked with, standing in for the system's onActivityResult round trip.
        shadowOf(from).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Opens the spinner's drop-down list, as a tap on it does. */
    private static android.widget.ListPopupWindow openStates(Spinner states) {
        // performClick opens the spinner's popup exactly as a tap would, and returns true when the
        // click was handled.
        assertTrue(states.performClick());
        try {
            // The popup is read through Spinner's private mPopup field; the cast to
            // ListPopupWindow holds only while the spinner shows a drop-down list rather than a
            // dialog.
            java.lang.reflect.Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);
            android.widget.ListPopupWindow list = (android.widget.ListPopupWindow) popup.get(states);
            // Rows are read as laid-out child views, so this waits until the popup's list exists
            // and has at least one child.
            waitFor("state rows", () -> list.getListView() != null && list.getListView().getChildCount() > 0);
            return list;
        } catch (ReflectiveOperationException e) {
            // A missing field or a denied access turns into a test failure instead of a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    /** Taps the state's row in the drop-down list. */
    private static void pickState(Spinner states, String name) {
        ListView rows = openStates(states).getListView();
        // Only rows currently laid out as children are searched, so the wanted state must be among
        // the visible rows.
        for (int p = 0; p < rows.getChildCount(); p++) {
            if (name.equals(((TextView) rows.getChildAt(p).findViewById(R.id.textView)).getText().toString())) {
                // The child index is converted to the adapter position by adding the first visible
                // position; with the list scrolled to 2, child 1 is row 3.
                int row = rows.getFirstVisiblePosition() + p;
                rows.performItemClick(rows.getChildAt(p), row, row);
            }
        }
        // Waits until the spinner's selected StatesVM carries the name, proving the click reached
        // the spinner's selection and was not just a list tap.
        waitFor("state " + name, () -> name.equals(((StatesVM) states.getSelectedItem()).StateName));
    }

    private static View dialogWith(int id) {
        // Waits until the newest dialog is both showing and holds the view, then returns its decor
        // view so text() and click() can search inside it.
        waitFor("dialog", () -> latestDialog() != null && latestDialog().isShowing() && latestDialog().findViewById(id) != null);
        return latestDialog().getWindow().getDecorView();
    }

    @Test
    public void distributorCreatesAnFos() {
        MainActivity main = loginAs("Distributor", "DIST1001", "Dist@123");
        menu(main, "Create FOS");
        CreateFOSActivity screen = next(main, CreateFOSActivity.class);
        View form = root(screen);
        type(form, R.id.nameText, "Suresh Naik");
        type(form, R.id.loginId, "FOS2003");
        type(form, R.id.mobileText, "9830000077");
        // The email field stays disabled until this availability toast arrives, so typing the
        // email earlier would be lost.
        waitForToast("Mobile number 9830000077 is available");
        assertTrue(form.findViewById(R.id.emailText).isEnabled());
        type(form, R.id.emailText, "suresh.naik@example.com");
        click(form, R.id.createFosButton);

        View dialog = dialogWith(R.id.textResponse);
        assertEquals("FOS created successfully", text(dialog, R.id.textResponse));
        click(dialog, R.id.okButton);
        // Tapping OK on the success dialog returns to the main screen.
        next(screen, MainActivity.class);

        JsonObject fos = terminal("FOS2003");
        assertEquals("FOS", Common.str(fos, "type"));
        assertEquals("Suresh Naik", Common.str(fos, "name"));
        assertEquals("9830000077", Common.str(fos, "mobile"));
        assertEquals("suresh.naik@example.com", Common.str(fos, "email"));
        // The new FOS is tied to the distributor who was logged in, not to anything typed in the
        // form.
        assertEquals("DIST1001", Common.str(fos, "distributor"));
    }

    @Test
    public void distributorCreatesADealer() {
        MainActivity main = loginAs("Distributor", "DIST1002", "Dist@456");
        menu(main, "Create Dealer");
        CreateNewDealerActivity screen = next(main, CreateNewDealerActivity.class);
        View form = root(screen);
        Spinner states = screen.findViewById(R.id.stateSpinner);
        // Typing can start only once the state list has loaded, which the test expects to hold
        // exactly five entries.
        waitFor("states", () -> states.getAdapter() != null && states.getAdapter().getCount() == 5);

        type(form, R.id.rtnText, "9000100050");
        waitForToast("Mobile number 9000100050 is available");
        // The Aadhaar field is enabled only after the mobile number proves available.
        assertTrue(form.findViewById(R.id.aadharText).isEnabled());
        type(form, R.id.aadharText, "234567890123");
        type(form, R.id.ownerText, "Ravi Kumar");
        type(form, R.id.firmDetailsText, "Ravi Dish Centre");
        type(form, R.id.cityText, "Bengaluru");
        type(form, R.id.pincodeText, "560001");
        type(form, R.id.emailText, "ravi.dish@example.com");
        waitForToast("Email id ravi.dish@example.com is available");
        pickState(states, "Karnataka");

        click(form, R.id.terminaltypeText);
        // Tapping the terminal type field makes the screen ask for the type picker; choosing
        // "Super Retailer" fills the field with that name.
        choose(screen, picker(screen, TerminalTypeListActivity.class), "Super Retailer");
        assertEquals("Super Retailer", text(form, R.id.terminaltypeText));
        type(form, R.id.pintext, "482916");
        click(form, R.id.createDealerButton);

        View dialog = dialogWith(R.id.terminalIdText);
        // The new terminal's id is the mobile number typed into rtnText, and it starts active with
        // 1000.00 credited and 1000.00 available.
        assertEquals("9000100050", text(dialog, R.id.terminalIdText));
        assertEquals("1000.00", text(dialog, R.id.amountCreditedText));
        assertEquals("1000.00", text(dialog, R.id.availableBalanceText));
        assertEquals("Active", text(dialog, R.id.statusText));
        click(dialog, R.id.okButton);
        next(screen, MainActivity.class);

        JsonObject dealer = terminal("9000100050");
        assertEquals("Dealer", Common.str(dealer, "type"));
        assertEquals("Ravi Kumar", Common.str(dealer, "name"));
        assertEquals("DIST1002", Common.str(dealer, "distributor"));
        assertEquals("Karnataka", Common.str(dealer, "stateName"));
        assertEquals("Bengaluru", Common.str(dealer, "city"));
        assertEquals("234567890123", Common.str(dealer, "aadhaarNo"));
        assertEquals("Super Retailer", Common.str(dealer, "terminalType"));
        assertEquals("1000.00", Common.money(Data.balance(dealer)));
        assertEquals("482916", Common.str(dealer, "pin")); // the PIN typed, not the postal pincode
    }

    @Test
    public void distributorUpdatesADealersAadhaarNumber() {
        MainActivity main = loginAs("Distributor", "DIST1001", "Dist@123");
        menu(main, "Update Aadhaar Card");
        UpdateAdhaarCardActivity screen = next(main, UpdateAdhaarCardActivity.class);
        View form = root(screen);
        click(form, R.id.userTypeText);
        // The user type must be chosen before the dealer list can be picked, and picking "Om Sai
        // Satellite" also fills in its mobile number.
        choose(screen, picker(screen, UpdateAadhaarCardUserTypeActivity.class), "Dealer");
        click(form, R.id.mobileText);
        choose(screen, picker(screen, DealerListActivity.class), "Om Sai Satellite");
        assertEquals("Om Sai Satellite", text(form, R.id.mobileText));
        assertEquals("9000100002", text(form, R.id.mobile_newLayoutText));

        // Kept so newDialog(before) waits for a dialog other than one already shown.
        android.app.Dialog before = latestDialog();
        click(form, R.id.adhaarcard); // Barcode Scanner is not installed: zxing offers it
        allowCamera(screen);
        // With no scanner installed, the screen shows an AlertDialog holding IntentIntegrator's
        // default message; its negative button declines, and the number is typed by hand instead.
        android.app.AlertDialog install = (android.app.AlertDialog) newDialog(before);
        assertEquals(IntentIntegrator.DEFAULT_MESSAGE, shadowOf(install).getMessage().toString());
        assertTrue(install.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick());
        waitFor("install offer closed", () -> !install.isShowing());
        type(form, R.id.adhaarcard, "345678901234");
        click(form, R.id.btn_ok);
        View dialog = dialogWith(R.id.messageText);
        // The message is compared verbatim, spelling and spacing included, so any change to the
        // screen's wording fails here.
        assertEquals("Termial 9000100002 Aadhaar number 345678901234  has been successfully updated by DIST1001",
                text(dialog, R.id.messageText));
        JsonObject dealer = terminal("9000100002");
        assertEquals("345678901234", Common.str(dealer, "aadhaarNo"));
        assertEquals("DIST1001", Common.str(dealer, "aadhaarUpdatedBy"));
    }

    @Test
    public void fosFormRulesAndMobileCheck() {
        MainActivity main = loginAs("Distributor", "DIST1001", "Dist@123");
        menu(main, "Create FOS");
        CreateFOSActivity screen = next(main, CreateFOSActivity.class);
        View form = root(screen);
        // Each tap on create reports only the first missing field, in the order name, login id,
        // mobile, so the fields are filled one at a time.
        click(form, R.id.createFosButton);
        assertEquals("Please enter name", latestToast());
        type(form, R.id.nameText, "Suresh Naik");
        click(form, R.id.createFosButton);
        assertEquals("Please enter login Id", latestToast());
        type(form, R.id.loginId, "FOS2001");
        click(form, R.id.createFosButton);
        assertEquals("Please enter mobile number", latestToast());

        type(form, R.id.mobileText, "98300");
        click(form, R.id.checkMobileButton);
        // The check button rejects any number shorter than 10 digits.
        assertEquals("Please enter 10 digit Mobile No. !", latestToast());
        type(form, R.id.mobileText, "0830000077");
        // A leading 0 is caught while typing, with no tap on the check button.
        assertEquals("Mobile no should not be start with 0. !", latestToast());
        type(form, R.id.mobileText, "9000100001");
        waitForToast("Mobile number 9000100001 is already registered");
        // A number that is already registered keeps the email field disabled.
        assertFalse(form.findViewById(R.id.emailText).isEnabled());

        type(form, R.id.mobileText, "9830000077");
        waitForToast("Mobile number 9830000077 is available");
        type(form, R.id.emailText, "mahalaxmi.dist@example.com");
        click(form, R.id.checkEmailButton);
        waitForToast("Email id mahalaxmi.dist@example.com is already registered");
        type(form, R.id.emailText, "suresh.naik@");
        click(form, R.id.createFosButton);
        assertEquals("Email-address is not valid", latestToast());

        // With the email cleared the form passes, the request reaches the server, and the server
        // rejects FOS2001 as a login id already in use.
        type(form, R.id.emailText, "");
        click(form, R.id.createFosButton);
        waitForToast("Login id FOS2001 is already in use");
        // The existing FOS2001 keeps its name, and no terminal was stored with the new mobile
        // number.
        assertEquals("Rakesh Sharma", Common.str(terminal("FOS2001"), "name"));
        assertNull(server.withData(d -> d.findBy("terminals", "mobile", "9830000077")));
    }

    @Test
    public void dealerFormRulesAndEmailCheck() {
        MainActivity main = loginAs("Distributor", "DIST1001", "Dist@123");
        menu(main, "Create Dealer");
        CreateNewDealerActivity screen = next(main, CreateNewDealerActivity.class);
        View form = root(screen);
        type(form, R.id.rtnText, "9000100003");
        waitForToast("Mobile number 9000100003 is already registered");
        // As on the FOS form, a registered mobile number keeps the next field, Aadhaar, disabled.
        assertFalse(form.findViewById(R.id.aadharText).isEnabled());

        type(form, R.id.rtnText, "9000100060");
        waitForToast("Mobile number 9000100060 is available");
        type(form, R.id.emailText, "sai.electronics@example.com");
        // The email check also runs while typing, with no tap needed.
        waitForToast("Email id sai.electronics@example.com is already registered");
        type(form, R.id.emailText, "sai.");
        click(form, R.id.createDealerButton);
        // The owner name is checked before the email, so an invalid email is reported only after a
        // name is given.
        assertEquals("please Enter Name !", latestToast());
        type(form, R.id.ownerText, "Meena Shah");
        click(form, R.id.createDealerButton);
        assertEquals("Email-address is not valid", latestToast());
        type(form, R.id.emailText, "meena.shah@example.co"); // still typing
        // Each typed value gets its own availability answer, so the test waits for the check on
        // the final text.
        waitForToast("Email id meena.shah@example.co is available");
        assertTrue(form.findViewById(R.id.emailText).isEnabled());
        type(form, R.id.emailText, "meena.shah@example.com");
        waitForToast("Email id meena.shah@example.com is available");
        click(form, R.id.createDealerButton);
        // The terminal type is the last check here, and because it fails nothing is stored for
        // 9000100060.
        assertEquals("please Select  Terminal  Type !", latestToast());
        assertNull(terminal("9000100060"));
    }

    @Test
    public void aadhaarNumberNeedsTwelveDigits() {
        MainActivity main = loginAs("Distributor", "DIST1001", "Dist@123");
        menu(main, "Update Aadhaar Card");
        UpdateAdhaarCardActivity screen = next(main, UpdateAdhaarCardActivity.class);
        View form = root(screen);
        // With nothing chosen, the user type is the first thing reported.
        click(form, R.id.btn_ok);
        assertEquals("Please Select User Type", latestToast());
        click(form, R.id.userTypeText);
        choose(screen, picker(screen, UpdateAadhaarCardUserTypeActivity.class), "Dealer");
        click(form, R.id.mobileText);
        choose(screen, picker(screen, DealerListActivity.class), "Sai Electronics");
        // 11 and 13 digits are both rejected with the same toast.
        for (String wrong : new String[]{"34567890123", "3456789012345"}) {
            type(form, R.id.adhaarcard, wrong);
            click(form, R.id.btn_ok);
            assertEquals("Please Enter Valid Aadhaar Card No", latestToast());
        }
        // Sai Electronics is terminal 9000100001, whose record still has no aadhaarNo field after
        // both rejections.
        assertFalse(terminal("9000100001").has("aadhaarNo"));
    }

    @Test
    public void scannedCardsFillTheAadhaarFields() {
        MainActivity main = loginAs("Distributor", "DIST1001", "Dist@123");
        menu(main, "Create Dealer");
        CreateNewDealerActivity dealerScreen = next(main, CreateNewDealerActivity.class);
        View form = root(dealerScreen);
        type(form, R.id.rtnText, "9000100050");
        waitForToast("Mobile number 9000100050 is available");
        // The scanned card fills owner, Aadhaar, city and pincode, and locks the Aadhaar field
        // against editing.
        scan(dealerScreen, R.id.scanButton, CARD, "QR_CODE");
        assertEquals("Ravi Kumar", text(form, R.id.ownerText));
        assertEquals("234567890123", text(form, R.id.aadharText));
        assertFalse(form.findViewById(R.id.aadharText).isEnabled());
        assertEquals("Bengaluru", text(form, R.id.cityText));
        assertEquals("560001", text(form, R.id.pincodeText));

        menu(main, "Update Aadhaar Card");
        UpdateAdhaarCardActivity screen = next(main, UpdateAdhaarCardActivity.class);
        form = root(screen);
        click(form, R.id.userTypeText);
        choose(screen, picker(screen, UpdateAadhaarCardUserTypeActivity.class), "Dealer");
        click(form, R.id.mobileText);
        choose(screen, picker(screen, DealerListActivity.class), "Sai Electronics");
        // Only QR_CODE results are accepted; an EAN_13 scan is rejected with a toast and fills
        // nothing.
        scan(screen, R.id.scanButton, "8901234567890", "EAN_13");
        assertEquals("Please Scan QR Code try Again...", latestToast());
        scan(screen, R.id.scanButton, CARD, "QR_CODE");
        assertEquals("234567890123", text(form, R.id.adhaarcard));
        assertFalse(form.findViewById(R.id.adhaarcard).isEnabled());
        // Submitting stores the scanned uid as the dealer's Aadhaar number.
        click(form, R.id.btn_ok);
        dialogWith(R.id.messageText);
        assertEquals("234567890123", Common.str(terminal("9000100001"), "aadhaarNo"));
    }
}
