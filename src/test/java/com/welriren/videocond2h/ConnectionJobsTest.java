/*
 * Drives the app's dealer screens under Robolectric for four jobs: creating a customer, installing
 * its connection, adding a connection and adding a-la-carte channels. Each test taps through the
 * screens against the backend server that the base class starts before the test, then checks
 * screen text and the server's stored JSON. The server's data is read through server.snapshot() or
 * changed through server.withData(...). Screens started with startActivity are followed with
 * next(). Screens started for a result go through forResult() and then giveBack(), and that pair
 * has to stay in this order, because giveBack needs the request intent that forResult captured.
 * Some tests also use helpers from PackJobsTest and UpgradeOmniJobsTest, so those flows cover
 * several areas of the app in one run.
 */
package com.welriren.videocond2h;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welriren.videocond2h.activity.ActivationActivity;
import com.welriren.videocond2h.activity.AddAlaCarteStatusActivity;
import com.welriren.videocond2h.activity.AddMultiTVActivity;
import com.welriren.videocond2h.activity.AddOnConnectionActivity;
import com.welriren.videocond2h.activity.AddonActivity;
import com.welriren.videocond2h.activity.AddonListActivity;
import com.welriren.videocond2h.activity.AlacarteDetailsActivity;
import com.welriren.videocond2h.activity.CreateCustomerActivity;
import com.welriren.videocond2h.activity.DPOPackActivity;
import com.welriren.videocond2h.activity.FetchActivationActivity;
import com.welriren.videocond2h.activity.InformationActivity;
import com.welriren.videocond2h.activity.MainActivity;
import com.welriren.videocond2h.activity.MultiTVOrderActivity;
import com.welriren.videocond2h.activity.PackListActivity;
import com.welriren.videocond2h.activity.StatusActivity;
import com.welriren.videocond2h.activity.WorkOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Create a customer, install the connection, add a connection, add-ons for a connection. */
public class ConnectionJobsTest extends AppTest {

    // ------------------------------------------------------------------ helpers

    /** Starts the screen the parent asked for with startActivityForResult; returns it and the request. */
    private static <T extends Activity> T forResult(Activity parent, Class<T> cls, Intent[] request) {
        // The wait only peeks, so a request for some other screen stays queued and the check can
        // run again on each looper pass until the wanted screen appears or fifteen seconds pass.
        waitFor(cls.getSimpleName(), () -> {
            ShadowActivity.IntentForResult r = shadowOf(parent).peekNextStartedActivityForResult();
            return r != null && r.intent.getComponent().getClassName().equals(cls.getName());
        });
        // Taking the entry removes it from the parent's queue, so a later forResult on the same
        // parent sees the next request and not this one again.
        ShadowActivity.IntentForResult r = shadowOf(parent).getNextStartedActivityForResult();
        // The request intent goes out through the one-element array so that giveBack can hand the
        // same intent back; the shadow finds the request code through that intent.
        request[0] = r.intent;
        // setup() takes the child through create, start and resume, so its views and first server
        // calls are under way on return.
        return Robolectric.buildActivity(cls, r.intent).setup().get();
    }

    /** Hands the finished child's result back to the parent, as Android would. */
    private static void giveBack(Activity parent, Activity child, Intent request) {
        // A child that is still open means it refused the input, so handing back a result would
        // hide that refusal.
        assertTrue(child.isFinishing());
        // The code and intent are the ones the child gave setResult; receiveResult delivers them
        // to the parent's onActivityResult under the original request code.
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /**
     * The snapshot keeps work orders, agreements and hardware under the "connection" member; the
     * tests read all three through this.
     */
    private static JsonObject conn(JsonObject snapshot) {
        return snapshot.getAsJsonObject("connection");
    }

    /**
     * Finds the customer whose "rtn1" equals the RTN; Gson's deepCopy lets the test read the
     * record outside the withData call.
     */
    private JsonObject customerByRtn(String rtn) {
        return server.withData(d -> d.findBy("customers", "rtn1", rtn).deepCopy());
    }

    /** Create Customer up to the point where every field is filled (Normal sale). */
    private CreateCustomerActivity customerForm(String rtn, String pin) {
        // Dealer 9000100002 without the toggle round trip, so the sale stays Normal.
        return customerForm("9000100002", "Dealer@456", rtn, pin, false);
    }

    /**
     * The steps go in the screen's order: the RTN check, then the pin search, then an address
     * pick, and only after that do the name fields open.
     */
    private CreateCustomerActivity customerForm(String dealer, String password, String rtn, String pin, boolean toggleRoundTrip) {
        CreateCustomerActivity cc = rtnChecked(dealer, password, rtn, toggleRoundTrip);
        type(root(cc), R.id.pinText, pin);
        click(root(cc), R.id.searchButton);
        // Waiting on a showing MaterialDialog skips any other dialog; the address list arrives
        // only after the pin search reply.
        waitFor("address picker", () -> latestDialog() instanceof MaterialDialog && latestDialog().isShowing());
        ListView addresses = ((MaterialDialog) latestDialog()).getListView();
        // Passing the adapter's row 0, at position 0 with id 0, picks the first address;
        // glkSaleRoute picks row 1 and gets a different address id.
        addresses.performItemClick(addresses.getAdapter().getView(0, null, addresses), 0, 0);
        // The name field stays disabled until the reply that follows the address pick, so filling
        // the rest of the form any earlier could be undone or ignored.
        waitFor("ODU answer", () -> cc.findViewById(R.id.custNameText).isEnabled());
        ((Spinner) cc.findViewById(R.id.titleSpinner)).setSelection(0);
        ((Spinner) cc.findViewById(R.id.languageSpinner)).setSelection(0);
        return cc;
    }

    /** Create Customer with its look-ups loaded and the RTN checked as available. */
    private CreateCustomerActivity rtnChecked(String dealer, String password, String rtn, boolean toggleRoundTrip) {
        MainActivity main = loginAs("Dealer", dealer, password);
        menu(main, "Create Customer");
        CreateCustomerActivity cc = next(main, CreateCustomerActivity.class);
        if (toggleRoundTrip) { // Normal -> GLK -> Normal before the RTN check locks the toggle
            // The first tap shows the GLK layout, which is checked next, and the second tap goes
            // back to Normal.
            cc.findViewById(R.id.toggleButton).performClick();
            assertEquals(View.VISIBLE, cc.findViewById(R.id.glkLayout).getVisibility());
            cc.findViewById(R.id.toggleButton).performClick();
        }
        Spinner classes = cc.findViewById(R.id.classSpinner);
        Spinner titles = cc.findViewById(R.id.titleSpinner);
        Spinner languages = cc.findViewById(R.id.languageSpinner);
        // The three spinners get adapters only when their look-up replies arrive; waiting first
        // keeps the RTN check from racing those replies.
        waitFor("look-ups", () -> classes.getAdapter() != null && titles.getAdapter() != null && languages.getAdapter() != null);
        type(root(cc), R.id.rtnText, rtn);
        click(root(cc), R.id.checkRTNButton);
        // Waits for this exact toast, so a refused RTN shows up as a timeout here.
        waitForToast("RTN " + rtn + " is available");
        return cc;
    }

    // ------------------------------------------------------------------ create a customer

    @Test
    public void createCustomerNormalSale() {
        CreateCustomerActivity cc = customerForm("9876500123", "400001");
        // The test never picks a class; the screen's own preselection has to read Residential.
        assertEquals("Residential", shown(cc.findViewById(R.id.classSpinner)));
        // These two fields come from the first address of pin 400001 and not from typing.
        assertEquals("Fort", text(cc, R.id.addressText2));
        assertEquals("Mumbai", text(cc, R.id.cityText));
        type(root(cc), R.id.custNameText, "Ravi Kumar Sharma");
        type(root(cc), R.id.addressText1, "Flat 12, Sai Niwas");
        type(root(cc), R.id.landMarkText, "Near Post Office");
        click(root(cc), R.id.createCustButton);

        // The customer exists on the server only once the work order screen has started, so the
        // server record is read after this.
        WorkOrderActivity wo = next(cc, WorkOrderActivity.class);
        JsonObject c = customerByRtn("9876500123");
        assertNotNull(c);
        assertEquals("Ravi Kumar Sharma", c.get("name").getAsString());
        assertEquals("Normal", c.get("saleType").getAsString());
        assertEquals("1", c.get("classId").getAsString()); // Residential
        // Address row 0 is stored as id 5001; the same pin's row 1 gives 5002 in glkSaleRoute.
        assertEquals("5001", c.getAsJsonObject("addressInfo").get("ValidAddressId").getAsString());
        // The work order screen shows the id that the server gave the new customer.
        assertEquals(c.get("customerID").getAsString(), text(wo, R.id.custIdText));
        // The sale type travels in the "type" extra, and Normal shows normalLayout; under GLK that
        // layout is GONE.
        assertEquals("Normal", wo.getIntent().getStringExtra("type"));
        assertEquals(View.VISIBLE, wo.findViewById(R.id.normalLayout).getVisibility());
    }

    /** Tapping into the Aadhaar field scans the card; Barcode Scanner's answer fills the form. */
    @Test
    public void aadhaarScanFillsTheCustomerForm() {
        CreateCustomerActivity cc = customerForm("9876500124", "400001");
        // scan registers a capture activity for zxing's SCAN intent, taps the field, grants the
        // camera if asked and returns this XML as SCAN_RESULT; the screen fills its fields from
        // the attributes.
        scan(cc, R.id.aadharText, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><PrintLetterBarcodeData uid=\"234567890123\""
                + " name=\"Ravi Kumar\" house=\"12\" street=\"MG Road\" lm=\"Near Temple\" vtc=\"Bengaluru\""
                + " dist=\"Bengaluru Urban\" state=\"Karnataka\" pc=\"560001\"/>", "QR_CODE");
        // From the attributes, name goes to the name field, uid to the Aadhaar field, street to
        // the second address line and dist to the district.
        assertEquals("Ravi Kumar", text(cc, R.id.custNameText));
        assertEquals("234567890123", text(cc, R.id.aadharText));
        assertEquals("MG Road", text(cc, R.id.addressText2));
        assertEquals("Bengaluru Urban", text(cc, R.id.districtText));
    }

    /** A scanned card enables Create before an address is picked: the form asks for one, nothing is sent. */
    @Test
    public void createCustomerAfterScanAsksForAnAddress() {
        // Only the RTN is checked and no pin search is made, so the scan is the first thing to
        // touch the address.
        CreateCustomerActivity cc = rtnChecked("9000100002", "Dealer@456", "9876500129", false);
        scan(cc, R.id.aadharText, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><PrintLetterBarcodeData uid=\"234567890123\""
                + " name=\"Ravi Kumar\" house=\"12\" street=\"MG Road\" lm=\"Near Temple\" vtc=\"Mumbai\""
                + " dist=\"Mumbai\" state=\"Maharashtra\" pc=\"400001\" dob=\"05/11/1990\"/>", "QR_CODE");
        // The scanned pin code alone makes the screen open the address picker.
        waitFor("address picker", () -> latestDialog() instanceof MaterialDialog && latestDialog().isShowing());
        latestDialog().cancel(); // a touch outside the list
        cc.findViewById(R.id.radio_odu).performClick();
        ((Spinner) cc.findViewById(R.id.titleSpinner)).setSelection(0);
        ((Spinner) cc.findViewById(R.id.languageSpinner)).setSelection(0);
        // Title and language are set, but no address is chosen, so Create has to stop on the
        // screen.
        click(root(cc), R.id.createCustButton);
        assertEquals("Select At least one Address", latestToast());
        // No customer is stored under the RTN, so the refused create sent nothing to the server.
        assertNull(server.withData(d -> d.findBy("customers", "rtn1", "9876500129")));
    }

    /** Create Customer on good input: a Normal-sale customer, ending on WorkOrderActivity. */
    private WorkOrderActivity newCustomer(String rtn) {
        // Uses pin 400001 and the default dealer, so the address and balance match those of
        // createCustomerNormalSale.
        return newCustomer(customerForm(rtn, "400001"));
    }

    /**
     * Title and language are already set by customerForm, so only the free-text fields are typed
     * before Create.
     */
    private WorkOrderActivity newCustomer(CreateCustomerActivity cc) {
        type(root(cc), R.id.custNameText, "Ravi Kumar Sharma");
        type(root(cc), R.id.addressText1, "Flat 12, Sai Niwas");
        type(root(cc), R.id.landMarkText, "Near Post Office");
        click(root(cc), R.id.createCustButton);
        return next(cc, WorkOrderActivity.class);
    }

    /** Picks the first pack in PackListActivity and hands it back. */
    private static void pickPack(Activity parent, String packName) {
        // forResult waits for PackListActivity, so the caller's tap that starts the pack list has
        // to come before this.
        Intent[] req = new Intent[1];
        PackListActivity packs = forResult(parent, PackListActivity.class, req);
        ListView list = packs.findViewById(R.id.listView);
        // Stays -1 if no row equals the name, and the assert below then fails with the pack name;
        // if several rows match, the loop keeps the last.
        int pos = -1;
        for (int p = 0; p < list.getAdapter().getCount(); p++) if (packName.equals(list.getAdapter().getItem(p))) pos = p;
        assertTrue("pack " + packName, pos >= 0);
        // Marks the row as chosen in the list's choice mode without a tap; Submit then finishes
        // the screen, and giveBack checks that.
        list.setItemChecked(pos, true);
        click(root(packs), R.id.submitButton);
        giveBack(parent, packs, req[0]);
    }

    /** Ticks the named add-ons in AddonListActivity; returns the screen and its request. */
    private static AddonListActivity tickAddons(Activity parent, Intent[] req, String... names) {
        // Starts waiting for the add-on list that the parent opened, then ticks the names on it.
        return tick(forResult(parent, AddonListActivity.class, req), names);
    }

    private static AddonListActivity tick(AddonListActivity addons, String... names) {
        ExpandableListView lv = addons.findViewById(R.id.listView);
        ExpandableListAdapter ad = lv.getExpandableListAdapter();
        for (String name : names) {
            boolean found = false;
            for (int g = 0; g < ad.getGroupCount(); g++) {
                for (int c = 0; c < ad.getChildrenCount(g); c++) {
                    // A null convertView makes the adapter build a new row, so the checkbox click
                    // goes through whatever listener the adapter sets on that row.
                    View row = ad.getChildView(g, c, false, null, lv);
                    // Labels carry the price after the name, as in "Marathi Plus(Price 35.00:)",
                    // so the prefix name plus "(" matches "Marathi Plus" but not a longer name
                    // that starts the same way.
                    if (((TextView) row.findViewById(R.id.lblListItem)).getText().toString().startsWith(name + "(")) {
                        // Every matching row is ticked, so a name that is listed in two groups is
                        // ticked in both.
                        row.findViewById(R.id.checkbox).performClick();
                        found = true;
                    }
                }
            }
            // Fails and names the add-on when no row in any group matched it.
            assertTrue("add-on " + name, found);
        }
        // An always-true condition runs the main looper once, so work posted by the ticks finishes
        // before the caller goes on.
        waitFor("a moment", () -> true);
        return addons;
    }

    // ------------------------------------------------------------------ install the connection

    /** Installation on good input: Gold Sports HD with Marathi Plus and Cricket Max, ending on StatusActivity. */
    private StatusActivity install(WorkOrderActivity wo) {
        type(root(wo), R.id.stbNoText, "STB0002001");
        type(root(wo), R.id.scNoText, "SC0002001");
        // The box and card check has to pass before the pack list opens; pickPack then waits for
        // that screen.
        click(root(wo), R.id.checkButton);
        pickPack(wo, "Gold Sports HD");
        assertEquals("Gold Sports HD", text(wo, R.id.packText));

        Intent[] req = new Intent[1];
        AddonListActivity addons = tickAddons(wo, req, "Marathi Plus", "Cricket Max");
        // With add-ons ticked, Submit reads "Optimizer" and shows a summary dialog, and the list
        // finishes only after OK on that dialog.
        assertEquals("Optimizer", text(addons, R.id.submitButton));
        click(root(addons), R.id.submitButton);
        // Requiring an okButton in the dialog keeps the wait from stopping on any other dialog
        // that is showing.
        waitFor("optimizer summary", () -> latestDialog() != null && latestDialog().isShowing()
                && latestDialog().findViewById(R.id.okButton) != null);
        Dialog summary = latestDialog();
        assertNotNull(findText(summary.getWindow().getDecorView(), "Marathi Plus(Price 35.00:)"));
        assertTrue(summary.findViewById(R.id.okButton).performClick());
        // The add-on list finishes only after OK, so its result is handed back after that tap.
        giveBack(wo, addons, req[0]);
        // The work order screen joins the picked add-on names with ", ".
        assertEquals("Marathi Plus, Cricket Max", text(wo, R.id.addonText));
        // The total of 550 shown here is the amount that the installation recharge below charges
        // as Rs. 550.00.
        assertEquals("550", text(wo, R.id.totalAmtText));

        click(root(wo), R.id.checkRechargeButton);
        waitForToast("Installation recharge of Rs. 550.00 done");
        click(root(wo), R.id.agreementButton);
        // The button's text changes only after the server's reply, so waiting on that text
        // confirms that the agreement was stored.
        waitFor("agreement", () -> text(wo, R.id.agreementButton).equals("Agreement Created"));
        click(root(wo), R.id.workOrderButton);
        // The description dialog shows at once on the tap, so it is read without waiting.
        Dialog desc = latestDialog();
        ((TextView) desc.findViewById(R.id.descText)).setText("Install on terrace");
        // Yes sends the work order with the typed description, and StatusActivity follows.
        assertTrue(desc.findViewById(R.id.yesButton).performClick());
        return next(wo, StatusActivity.class);
    }

    /**
     * A full install for a new customer, checked on the status screen, in the stored work order,
     * agreement and hardware, and in the dealer's balance.
     */
    @Test
    public void installConnectionForNewCustomer() {
        WorkOrderActivity wo = newCustomer("9876500124");
        String custId = text(wo, R.id.custIdText);
        StatusActivity status = install(wo);
        JsonObject data = conn(server.snapshot());
        // The first stored work order is taken as this install's order, and its id has to match
        // the status screen.
        JsonObject order = data.getAsJsonArray("workOrders").get(0).getAsJsonObject();
        assertEquals(order.get("workOrderId").getAsString(), text(status, R.id.woIDText));
        assertEquals(custId, text(status, R.id.custIdText));
        assertEquals("Gold Sports HD", text(status, R.id.packText));
        assertEquals("Marathi Plus, Cricket Max", text(status, R.id.addonText));
        assertEquals("Install on terrace", order.get("description").getAsString());
        JsonObject agreement = data.getAsJsonArray("agreements").get(0).getAsJsonObject();
        assertEquals("3702", agreement.get("packageId").getAsString());
        assertEquals("[4301,4401]", agreement.get("addonIds").toString());
        // The second hardware record is the one this install marks "Installed".
        assertEquals("Installed", data.getAsJsonArray("hardware").get(1).getAsJsonObject().get("status").getAsString());
        // Reads the dealer terminal's balance after the install, formatted by backend.Common.money
        // with two decimals.
        assertEquals("7650.50", server.withData(d -> backend.Common.money(backend.Data.balance(d.terminal("9000100002")))));
    }

    /**
     * The new customer is found by RTN with no pack, after its work order by id with that pack, and recharged.
     * A DPO pack change for it, then a package upgrade, each show in Customer Information.
     */
    @Test
    public void newCustomerIsFoundAndRechargedAfterItsWorkOrder() {
        WorkOrderActivity wo = newCustomer("9876500128");
        String custId = text(wo, R.id.custIdText);
        // A second login opens a new main screen, while the work order screen stays open for the
        // install below.
        MainActivity main = loginAs("Dealer", "9000100002", "Dealer@456");
        menu(main, "Activation Status");
        FetchActivationActivity fetch = next(main, FetchActivationActivity.class);
        type(root(fetch), R.id.rtnText, "9876500128");
        click(root(fetch), R.id.btn_request);
        ActivationActivity before = next(fetch, ActivationActivity.class);
        assertEquals(custId, text(before, R.id.custId));
        // Before the install, Activation Status finds the customer by RTN but shows "NA" for the
        // primary pack.
        assertEquals("NA", text(before, R.id.primaryPackText));

        // The install goes on from the same work order screen that was opened before the status
        // check.
        install(wo);
        InformationActivity info = customerInfo(main, custId);
        View pack = packRow(info, com.welriren.videocond2h.fragment.PrimaryFragment.class);
        assertEquals("Gold Sports HD", text(pack, R.id.packNameText));
        // Customer Information puts text before the add-on names and joins them with "," and no
        // space, unlike the work order screen.
        assertTrue(text(pack, R.id.addonText).endsWith("Marathi Plus,Cricket Max"));
        assertEquals("₹.399.00", text(info, R.id.monthlyRechargeText));

        // Recharges by RTN with the first duration row, which has to show 399.00, the same as the
        // monthly recharge above.
        Dialog done = recharge(main, R.id.rtnText, "9876500128", 0, "399.00");
        assertEquals(custId, text(done.getWindow().getDecorView(), R.id.customerIdText));
        // The success dialog shows the customer id and, in newText, the value "949.0".
        assertEquals("949.0", text(done.getWindow().getDecorView(), R.id.newText));

        // the pack area knows the new connection; the DPO pack booked shows in Customer Information
        DPOPackActivity dpo = PackJobsTest.dpo(PackJobsTest.changeScreen(R.id.custIdText, custId));
        // The DPO pack is booked from the pack change screen, found by this customer's id.
        PackJobsTest.bookDpo(dpo, "Hindi Family SD", "IBS3703");
        pack = packRow(customerInfo(main, custId), com.welriren.videocond2h.fragment.PrimaryFragment.class);
        assertEquals("Hindi Family SD", text(pack, R.id.packNameText));

        // and through Package Upgrade to Gold Sports HD
        UpgradeOmniJobsTest upgrade = new UpgradeOmniJobsTest();
        upgrade.upgradeWith(custId, "Sports Plus");
        assertNotNull(findText(upgrade.upgradeDirectly().getWindow().getDecorView(), "Package upgraded successfully."));
        pack = packRow(customerInfo(main, custId), com.welriren.videocond2h.fragment.PrimaryFragment.class);
        assertEquals("Gold Sports HD", text(pack, R.id.packNameText));
    }

    /** Add Connection for a customer id: the look-up screen after its reply. */
    private AddMultiTVActivity addConnection(String custId) {
        // Logs in as dealer 9000100002 each time, so each call opens a new main screen.
        MainActivity main = loginAs("Dealer", "9000100002", "Dealer@456");
        menu(main, "Add Connection");
        AddMultiTVActivity find = next(main, AddMultiTVActivity.class);
        type(root(find), R.id.custIdText, custId);
        click(root(find), R.id.addButton);
        // Either the add button comes back enabled after the reply or a dialog appears, as in the
        // limit case, and both end the wait.
        waitFor("customer info", () -> find.findViewById(R.id.addButton).isEnabled() || latestDialog() != null);
        return find;
    }

    // ------------------------------------------------------------------ add a connection

    @Test
    public void addConnectionForExistingCustomer() {
        AddMultiTVActivity find = addConnection("10000101");
        MultiTVOrderActivity order = next(find, MultiTVOrderActivity.class);
        assertEquals("Ramesh Kulkarni", text(order, R.id.custNameText));
        android.widget.ToggleButton normal = order.findViewById(R.id.toggleButton);
        // The GLK pin below is filled only from a scan, so the scan comes before the toggle.
        assertFalse(normal.isChecked()); // starts on GLK voucher; the toggle turns to box + smart card
        // The GLK scan button goes through the same capture-activity answer as the Aadhaar scan
        // and fills the GLK pin field.
        scan(order, R.id.glkScanButton, "7788990011", "QR_CODE");
        assertEquals("7788990011", text(order, R.id.glkPinText));
        // Switches to box and smart card, and the box and card numbers are typed after that.
        normal.performClick();
        type(root(order), R.id.stbNoText, "STB0002002");
        type(root(order), R.id.scNoText, "SC0002002");
        click(root(order), R.id.stbCheckButton);
        pickPack(order, "Gold Sports HD");

        Intent[] req = new Intent[1];
        AddonListActivity addons = tickAddons(order, req, "Bangla Plus");
        click(root(addons), R.id.submitButton);
        waitFor("optimizer summary", () -> latestDialog() != null && latestDialog().isShowing()
                && latestDialog().findViewById(R.id.okButton) != null);
        assertTrue(latestDialog().findViewById(R.id.okButton).performClick());
        giveBack(order, addons, req[0]);
        assertEquals("Bangla Plus", text(order, R.id.addonText));
        // After the add-ons come back, the field with id pinText shows 550.
        assertEquals("550", text(order, R.id.pinText));

        click(root(order), R.id.checkRechargeButton);
        waitForToast("Installation recharge of Rs. 129.50 done"); // the customer had 420.50
        click(root(order), R.id.agreementButton);
        waitFor("agreement", () -> text(order, R.id.agreementButton).equals("Agreement Created"));
        click(root(order), R.id.workOrderButton);
        ((TextView) latestDialog().findViewById(R.id.descText)).setText("Second TV, bedroom");
        assertTrue(latestDialog().findViewById(R.id.yesButton).performClick());

        StatusActivity status = next(order, StatusActivity.class);
        JsonObject snap = server.snapshot();
        // The first stored work order is taken as this add-connection order, and its smart card
        // number is checked below.
        JsonObject wo = conn(snap).getAsJsonArray("workOrders").get(0).getAsJsonObject();
        assertEquals(wo.get("workOrderId").getAsString(), text(status, R.id.woIDText));
        assertEquals("10000101", text(status, R.id.custIdText));
        assertEquals("Gold Sports HD", text(status, R.id.packText));
        assertEquals("SC0002002", wo.get("scNumber").getAsString());
        // The first stored customer is taken as 10000101, and its secondaryPacks gain the new
        // connection.
        com.google.gson.JsonArray packs = snap.getAsJsonArray("customers").get(0).getAsJsonObject().getAsJsonArray("secondaryPacks");
        assertEquals(2, packs.size()); // the connection count getCustomerInfo reports grows to 3
        JsonObject added = packs.get(1).getAsJsonObject();
        // The added pack carries the smart card that was typed and the one add-on that was ticked.
        assertEquals("SC0002002", added.get("SCNumber").getAsString());
        assertEquals("Bangla Plus", added.getAsJsonArray("addOn").get(0).getAsJsonObject().get("addOnName").getAsString());
    }

    // ------------------------------------------------------------------ rules

    /** Limit reached → the dialog and back home; a primary pack below 3653 → the migrate message. */
    @Test
    public void connectionLimitAndMigrateMessage() {
        // Changes the server data before the app asks for either customer; the lambda returns null
        // because nothing is read.
        server.withData(d -> {
            // Pack id 3601 is below 3653, so this customer gets the migrate message and not the
            // connection screen.
            backend.CustomerApi.customer(d, "10000104").getAsJsonObject("primaryPack").addProperty("packID", "3601");
            // With two connections already and a limit of 2, this customer is at the limit.
            backend.CustomerApi.customer(d, "10000101").addProperty("allowedConnection", 2); // it has 2
            return null;
        });
        AddMultiTVActivity find = addConnection("10000104");
        assertEquals("Sorry!! Please migrate your Primary device before add new Product.", latestToast());
        // No screen was started, so the migrate message stopped the flow on this screen.
        assertNull(shadowOf(find).peekNextStartedActivity());

        type(root(find), R.id.custIdText, "10000101");
        click(root(find), R.id.addButton);
        waitFor("limit dialog", () -> latestDialog() != null && latestDialog().findViewById(R.id.messageText) != null);
        // The 2 in the message is the allowedConnection value set above.
        assertEquals("You cannot add more than 2 connections.", ((TextView) latestDialog().findViewById(R.id.messageText)).getText().toString());
        assertTrue(latestDialog().findViewById(R.id.okButton).performClick());
        // OK on the limit dialog sends the app back to the main screen and finishes the look-up
        // screen.
        next(find, MainActivity.class);
        assertTrue(find.isFinishing());
    }

    /** Normal sale after the toggle round trip; add-on group minimum; wallet short of and amount below the installation amount. */
    @Test
    public void installRules() {
        // dealer 9000100003 holds Rs. 500.00, less than the Rs. 550.00 installation of Gold Sports HD
        WorkOrderActivity wo = newCustomer(customerForm("9000100003", "Dealer@789", "9876500126", "400001", true));
        // After Normal, GLK and Normal again, the sale type sent on is still Normal.
        assertEquals("Normal", wo.getIntent().getStringExtra("type"));
        assertEquals(View.VISIBLE, wo.findViewById(R.id.normalLayout).getVisibility());
        type(root(wo), R.id.stbNoText, "STB0002001");
        type(root(wo), R.id.scNoText, "SC0002001");
        click(root(wo), R.id.checkButton);
        pickPack(wo, "Gold Sports HD");

        Intent[] req = new Intent[1];
        AddonListActivity addons = forResult(wo, AddonListActivity.class, req);
        click(root(addons), R.id.submitButton); // nothing ticked: "Regional Addon" needs 1
        // The message puts the minimum and the group name together with no space between them.
        assertEquals("You must select at least 1Regional Addon channels", latestToast());
        // The refused add-on list stays open, so ticking can go on from the same screen.
        assertFalse(addons.isFinishing());
        tick(addons, "Marathi Plus");
        click(root(addons), R.id.submitButton);
        waitFor("optimizer summary", () -> latestDialog() != null && latestDialog().findViewById(R.id.okButton) != null);
        assertTrue(latestDialog().findViewById(R.id.okButton).performClick());
        giveBack(wo, addons, req[0]);

        click(root(wo), R.id.checkRechargeButton);
        // Dealer 9000100003 holds 500.00, less than 550.00, so the installation recharge is
        // refused.
        waitForToast("Insufficient balance for the installation recharge of Rs. 550.00");

        // The recharge button opens RechargeTypeActivity for a result, filled with the 550 that
        // the install needs.
        click(root(wo), R.id.rechargeButton);
        Intent[] rq = new Intent[1];
        com.welriren.videocond2h.activity.RechargeTypeActivity recharge =
                forResult(wo, com.welriren.videocond2h.activity.RechargeTypeActivity.class, rq);
        assertEquals("550", text(recharge, R.id.amountText));
        // An amount below 550 and an empty field both give the same refusal, and the screen stays
        // open.
        for (String wrong : new String[] {"500", ""}) {
            type(root(recharge), R.id.amountText, wrong);
            click(root(recharge), R.id.nextButton);
            assertEquals("Amount is less. Please enter valid amount..", latestToast());
        }
        // The balance is unchanged and no agreement exists, so none of the refused steps changed
        // the server data.
        assertEquals("500.00", server.withData(d -> backend.Common.money(backend.Data.balance(d.terminal("9000100003")))));
        assertEquals(0, conn(server.snapshot()).getAsJsonArray("agreements").size());
    }

    /** GLK sale: a used voucher refused, a valid one accepted, then the GLK route (the voucher's models). */
    @Test
    public void glkSaleRoute() {
        MainActivity main = loginAs("Dealer", "9000100002", "Dealer@456");
        menu(main, "Create Customer");
        CreateCustomerActivity cc = next(main, CreateCustomerActivity.class);
        Spinner titles = cc.findViewById(R.id.titleSpinner);
        Spinner languages = cc.findViewById(R.id.languageSpinner);
        waitFor("look-ups", () -> titles.getAdapter() != null && languages.getAdapter() != null);
        // The GLK toggle needs no look-up other than titles and languages, so the class spinner is
        // not waited for.
        cc.findViewById(R.id.toggleButton).performClick(); // GLK
        type(root(cc), R.id.glkNoText1, "GLK100002");
        type(root(cc), R.id.glkPinText, "7788990022");
        click(root(cc), R.id.checkButton);
        // A used voucher is refused by serial number; the valid pair below then passes.
        waitForToast("GLK voucher GLK100002 is already used");
        type(root(cc), R.id.glkNoText1, "GLK100001");
        type(root(cc), R.id.glkPinText, "7788990011");
        click(root(cc), R.id.checkButton);
        waitForToast("GLK voucher is valid");
        type(root(cc), R.id.rtnText, "9876500127");
        click(root(cc), R.id.checkRTNButton);
        waitForToast("RTN 9876500127 is available");

        type(root(cc), R.id.pinText, "400001");
        click(root(cc), R.id.searchButton);
        waitFor("address picker", () -> latestDialog() instanceof MaterialDialog && latestDialog().isShowing());
        ListView addresses = ((MaterialDialog) latestDialog()).getListView();
        // Picks the second address, index 1, which is stored as 5002.
        addresses.performItemClick(addresses.getAdapter().getView(1, null, addresses), 1, 1);
        waitFor("ODU answer", () -> cc.findViewById(R.id.custNameText).isEnabled());
        type(root(cc), R.id.custNameText, "Asha Vinod Patil");
        type(root(cc), R.id.addressText1, "B-4, Shanti Kunj");
        type(root(cc), R.id.landMarkText, "Opp. Bank");
        // Title and language rows 1 are picked, and not the row 0 that customerForm uses.
        titles.setSelection(1);
        languages.setSelection(1);
        click(root(cc), R.id.createCustButton);

        WorkOrderActivity wo = next(cc, WorkOrderActivity.class);
        JsonObject c = customerByRtn("9876500127");
        assertEquals("GLK", c.get("saleType").getAsString());
        assertEquals("GLK100001", c.get("glkSerialNo").getAsString());
        assertEquals("Asha Vinod Patil", c.get("name").getAsString());
        assertEquals("5002", c.getAsJsonObject("addressInfo").get("ValidAddressId").getAsString());
        // Under GLK the Normal layout is GONE, and models come from the voucher.
        assertEquals(View.GONE, wo.findViewById(R.id.normalLayout).getVisibility());
        Spinner models = wo.findViewById(R.id.spinner);
        // The model spinner is filled from a reply, so the test waits for both entries and then
        // checks the second.
        waitFor("GLK models", () -> models.getAdapter() != null && models.getAdapter().getCount() == 2);
        assertEquals("HD", models.getAdapter().getItem(1));
    }

    // ------------------------------------------------------------------ add-ons for a connection

    /** The AddOn screen's connections of the customer, found from the main screen. */
    private static AddOnConnectionActivity addOnConnections(MainActivity main, String custId) {
        // The AddOn entry leads to a search by customer id and then to the list of that customer's
        // connections.
        menu(main, "AddOn");
        AddonActivity find = next(main, AddonActivity.class);
        type(root(find), R.id.custIdText, custId);
        click(root(find), R.id.fetchInfoButton);
        return next(find, AddOnConnectionActivity.class);
    }

    /** The a-la-carte go into the connection's room; a DPO change without any books its pack's price. */
    @Test
    public void alaCarteForAConnection() {
        MainActivity main = loginAs("Dealer", "9000100001", "Dealer@123");
        AddOnConnectionActivity conn = addOnConnections(main, "10000101");
        click(root(conn), R.id.upgradeButton);
        // Nothing is ticked yet, so the upgrade tap shows only this toast.
        assertEquals("Select Connection to get Addon !!", latestToast());
        // one connection ticked at a time: the primary, then the secondary row, then the primary again
        android.widget.CompoundButton primary = conn.findViewById(R.id.radioButton1);
        // The secondary's radio is looked up inside secondaryPackLayout and not from the screen
        // root.
        android.widget.CompoundButton secondary = conn.findViewById(R.id.secondaryPackLayout).findViewById(R.id.radioButton2);
        primary.performClick();
        secondary.performClick();
        // Ticking the secondary unticks the primary, so only one connection is chosen at a time.
        assertEquals("[false, true]", java.util.Arrays.toString(new boolean[] {primary.isChecked(), secondary.isChecked()}));
        click(root(conn), R.id.upgradeButton);
        waitFor("secondary sent", () -> shadowOf(conn).peekNextStartedActivity() != null);
        // The secondary's smart card goes in the "ScNumber" extra; taking the intent here leaves
        // next() below to see only the primary's request.
        assertEquals("SC5000102", shadowOf(conn).getNextStartedActivity().getStringExtra("ScNumber"));
        primary.performClick();
        assertEquals("[true, false]", java.util.Arrays.toString(new boolean[] {primary.isChecked(), secondary.isChecked()}));
        click(root(conn), R.id.upgradeButton);

        AlacarteDetailsActivity details = next(conn, AlacarteDetailsActivity.class);
        // The details screen opened for the primary carries the primary's smart card.
        assertEquals("SC5000101", details.getIntent().getStringExtra("ScNumber"));
        ListView list = details.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount()); // Discovery is already on the connection
        int pos = -1;
        // Finds the last row starting with "Star Sports 1 HD(" and checks it in the list's choice
        // mode before Submit.
        for (int p = 0; p < list.getAdapter().getCount(); p++) if (list.getAdapter().getItem(p).toString().startsWith("Star Sports 1 HD(")) pos = p;
        list.setItemChecked(pos, true);
        click(root(details), R.id.submitButton);

        AddAlaCarteStatusActivity status = next(details, AddAlaCarteStatusActivity.class);
        View row = findText(root(status), "Activated");
        assertNotNull(row);
        // The status row's channel line sits beside the "Activated" text under the same parent and
        // starts with the name, the price 23.60 and a newline.
        String line = ((TextView) ((View) row.getParent()).findViewById(R.id.channelName)).getText().toString();
        assertTrue(line, line.startsWith("Star Sports 1 HD 23.60\n"));
        JsonElement ala = server.snapshot().getAsJsonArray("customers").get(0).getAsJsonObject()
                .getAsJsonObject("primaryPack").get("alaCarte");
        assertTrue(ala.toString(), ala.toString().contains("Star Sports 1 HD"));

        com.welriren.videocond2h.activity.ChangePackageActivity change = PackJobsTest.changeScreen(R.id.custIdText, "10000101");
        // The pack change screen lists the connection's a-la-carte with "," and no space, the one
        // it already had first.
        assertTrue(text(change, R.id.alacarteText).startsWith("Discovery,Star Sports 1 HD"));
        PackJobsTest.bookDpo(PackJobsTest.dpo(change), "Silver Value SD", "IBS3701");
        InformationActivity info = customerInfo(main, "10000101");
        View pack = packRow(info, com.welriren.videocond2h.fragment.PrimaryFragment.class);
        assertEquals("Silver Value SD", text(pack, R.id.packNameText));
        // After the DPO change to Silver Value SD, the a-la-carte field of the pack row is empty.
        assertEquals("", text(pack, R.id.alacarteText));
        assertEquals("₹.399.00", text(info, R.id.monthlyRechargeText)); // 249 and the mirror's 150
        // A recharge of the first duration row has to show 399.00, the monthly figure above.
        recharge(main, R.id.rtnText, "9876500001", 0, "399.00");
    }

    /** The primary box ticks again after an untick; after a search several a-la-carte stay ticked. */
    @Test
    public void alaCarteRetickedAndSearched() {
        MainActivity main = loginAs("Dealer", "9000100001", "Dealer@123");
        AddOnConnectionActivity conn = addOnConnections(main, "10000101");
        // the screen loads the GST rate on opening; the a-la-carte list needs it
        waitFor("GST rate", () -> org.robolectric.util.ReflectionHelpers.getField(conn, "GSTRate") != null);
        // The primary radio is tapped three times below, for ticked, then unticked, then ticked
        // again, so an odd count of taps has to leave it checked.
        android.widget.CompoundButton primary = conn.findViewById(R.id.radioButton1);
        primary.performClick();
        primary.performClick();
        primary.performClick();
        assertTrue(primary.isChecked());
        click(root(conn), R.id.upgradeButton);

        AlacarteDetailsActivity details = next(conn, AlacarteDetailsActivity.class);
        ((android.widget.SearchView) details.findViewById(R.id.searchView)).setQuery("price", false);
        ListView list = details.findViewById(R.id.listView);
        // Clicks every row that the "price" filter leaves showing; only two of them end up
        // checked.
        for (int p = 0; p < list.getAdapter().getCount(); p++) list.performItemClick(list.getAdapter().getView(p, null, list), p, p);
        assertEquals(2, list.getCheckedItemCount());
    }
}
