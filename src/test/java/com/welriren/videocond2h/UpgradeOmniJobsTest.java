/*
 * Robolectric tests of a dealer's Pack Change screen: the OMNI offer, and package upgrades through
 * the pack, add-on and à la carte pickers. For the offer, the amount due for the box type and
 * number of connections is compared with the customer's balance; a shortfall leads to a fixed
 * recharge, otherwise to the OMNI screen. pickerOf starts each picker by hand and writes the
 * request code onto the picker's intent as "omni.requestCode", and returnResult reads it back to
 * deliver the result, so every picker from pickerOf goes through returnResult. The upgrade field
 * carries the upgrade screen through upgradeScreen, addonChoice, upgradeWith and upgradeDirectly,
 * which must run in that order within a test. Assertions read deep copies of server data through
 * customer() and room().
 */
package com.welriren.videocond2h;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welriren.videocond2h.activity.AddonListActivity;
import com.welriren.videocond2h.activity.AlacarteListActivity;
import com.welriren.videocond2h.activity.MainActivity;
import com.welriren.videocond2h.activity.NTOADVRequestActivity;
import com.welriren.videocond2h.activity.OmniActivity;
import com.welriren.videocond2h.activity.PackageInfoActivity;
import com.welriren.videocond2h.activity.UpgradeActivity;
import com.welriren.videocond2h.activity.UpgradeAddOnListActivity;
import com.welriren.videocond2h.activity.UpgradePackListActivity;
import com.welriren.videocond2h.activity.RechargeTypeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.CustomerApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** OMNI offer and package upgrade, from the "Pack Change" screen of a dealer. */
public class UpgradeOmniJobsTest extends AppTest {

    private JsonObject customer(String id) {
        // Deep copy taken inside server.withData, so later server changes do not alter what the
        // test holds.
        return server.withData(d -> CustomerApi.customer(d, id).deepCopy());
    }

    /** Starts the screen the given one last asked for with startActivityForResult. */
    private static <T extends Activity> T pickerOf(Activity from, Class<T> expected) {
        // Waits until the head of the screen's request queue is for the expected class; requests
        // for other classes are not skipped here.
        waitFor(expected.getSimpleName(), () -> {
            ShadowActivity.IntentForResult i = shadowOf(from).peekNextStartedActivityForResult();
            return i != null && i.intent.getComponent().getClassName().equals(expected.getName());
        });
        ShadowActivity.IntentForResult i = shadowOf(from).getNextStartedActivityForResult();
        while (shadowOf(from).peekNextStartedActivityForResult() != null) { // asked again meanwhile: the latest counts
            ShadowActivity.IntentForResult later = shadowOf(from).getNextStartedActivityForResult();
            // Later requests for other classes are dropped, and a later one for the same class
            // replaces the earlier one.
            if (later.intent.getComponent().getClassName().equals(expected.getName())) i = later;
        }
        // Built from the screen's own intent, so the picker sees the extras the screen set.
        T picker = Robolectric.buildActivity(expected, i.intent).setup().get();
        // The code is added after setup(), so the picker itself never reads it; it only rides
        // along for returnResult.
        picker.getIntent().putExtra("omni.requestCode", i.requestCode);
        return picker;
    }

    /** Hands the picker's result back to the screen that opened it, as Android would. */
    private static void returnResult(Activity from, Activity picker) {
        // A picker finishes on submit, on back, or after the optimizer dialog, so this waits for
        // whichever comes.
        waitFor("result of " + picker.getClass().getSimpleName(), picker::isFinishing);
        // -1 when the picker was not opened through pickerOf.
        int code = picker.getIntent().getIntExtra("omni.requestCode", -1);
        while (shadowOf(from).getNextStartedActivityForResult() != null) { // screens asked for before: stale
        }
        // A fresh intent naming the picker's class and carrying the stored code stands in for the
        // original request when the result is delivered.
        shadowOf(from).receiveResult(new Intent(from, picker.getClass()).putExtra("omni.requestCode", code),
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Ticks the add-ons of an expandable picker whose rows start with the names, after showing every row. */
    private static void tick(ExpandableListView list, String... names) {
        android.widget.ExpandableListAdapter a = list.getExpandableListAdapter();
        java.util.Map<String, CheckBox> boxes = new java.util.HashMap<>();
        // Every child row of every group is built straight from the adapter, so nothing has to be
        // expanded before the checkboxes can be found.
        for (int g = 0; g < a.getGroupCount(); g++) {
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                View row = a.getChildView(g, c, c == a.getChildrenCount(g) - 1, null, list);
                // Keys are the label's first line, so text after the first line break is ignored;
                // two rows with the same first line keep only the later checkbox.
                boxes.put(((TextView) row.findViewById(R.id.lblListItem)).getText().toString().split("\n")[0], row.findViewById(R.id.checkbox));
            }
        }
        for (String name : names) {
            CheckBox box = null;
            // Matching is by prefix; when several labels start with the name, whichever the map
            // yields last is used.
            for (String row : boxes.keySet()) if (row.startsWith(name)) box = boxes.get(row);
            assertNotNull("add-on " + name + " in " + boxes.keySet(), box);
            box.performClick();
            // The main looper is drained after each click so the picker's listeners have run
            // before the next box is ticked.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    /** Chooses the entry of a hinted MaterialSpinner showing label. */
    private static void choose(android.widget.Spinner spinner, String label) {
        for (int p = 0; p < spinner.getAdapter().getCount(); p++) {
            // Entries are compared by their string form, so label must equal the item's toString
            // exactly.
            if (label.equals(String.valueOf(spinner.getAdapter().getItem(p)))) {
                spinner.setSelection(p + 1); // raw position 0 is the hint
                shadowOf(android.os.Looper.getMainLooper()).idle();
                // Confirms the offset hint position was right and the spinner really shows the
                // entry.
                assertEquals(label, spinner.getSelectedItem().toString());
                return;
            }
        }
        throw new AssertionError("no entry " + label);
    }

    @Test
    public void omniOfferAfterRechargingTheShortfall() {
        NTOADVRequestActivity nto = packChangeScreen();
        type(root(nto), R.id.custIdText, "10000104");
        click(root(nto), R.id.fetchInfoForOmniOffer);
        // HD box, one connection: 4999 needed, 80.00 in hand
        RechargeTypeActivity recharge = next(nto, RechargeTypeActivity.class);
        View r = root(recharge);
        // The recharge amount is the shortfall, 4999 - 80.00 = 4919.00, and cannot be edited.
        assertEquals("4919.00", text(r, R.id.amountText));
        assertFalse(r.findViewById(R.id.amountText).isEnabled());
        // Confirming before the recharge types have loaded would have no type selected.
        waitFor("recharge types", () -> ((android.widget.Spinner) r.findViewById(R.id.typeSpinner)).getSelectedItem() != null);
        Dialog done = confirmRecharge(r);
        assertEquals("4919.00", text(done.getWindow().getDecorView(), R.id.rechargeAmountText));
        click(done.getWindow().getDecorView(), R.id.okButton);
        // After the recharge the balance is 80.00 + 4919.00 = 4999.00, exactly the OMNI amount.
        assertEquals(4999.00, customer("10000104").get("balance").getAsDouble(), 0.001);

        OmniActivity omni = next(recharge, OmniActivity.class);
        // Choosing HD makes the OMNI screen ask for the free add-on picker on its own.
        choose(omni.findViewById(R.id.typeSpinner), "HD");
        AddonListActivity free = pickerOf(omni, AddonListActivity.class);
        optimize(free, "Bangla Plus");
        returnResult(omni, free);
        assertEquals("Bangla Plus", text(root(omni), R.id.addonText));

        // Returning the free add-ons makes the screen ask next for the paid add-on picker.
        AddonListActivity paid = pickerOf(omni, AddonListActivity.class);
        click(root(paid), R.id.submitButton); // no paid add-on
        returnResult(omni, paid);
        assertEquals("No Paid Addon Selected", text(root(omni), R.id.totalAmtText));
        Dialog before = latestDialog();
        click(root(omni), R.id.swapToOmniButton);
        Dialog opted = newDialog(before);
        assertEquals("Omni Pack Opted Successfully", text(opted.getWindow().getDecorView(), R.id.messageText));
        JsonObject c = customer("10000104");
        // The swap stores OMNI pack 3228 with add-on 4302 and uses the whole 4999.00, leaving a
        // balance of 0.
        assertEquals("3228", c.getAsJsonObject("primaryPack").get("packID").getAsString());
        assertEquals("4302", c.getAsJsonObject("primaryPack").getAsJsonArray("addOn").get(0).getAsJsonObject().get("addOnId").getAsString());
        assertEquals(0.0, c.get("balance").getAsDouble(), 0.001);
        // the pack area names the OMNI pack and its add-on
        com.welriren.videocond2h.activity.ChangePackageActivity change = PackJobsTest.changeScreen(R.id.custIdText, "10000104");
        assertEquals("OMNI HD", text(change, R.id.textPrimaryPack));
        assertTrue(text(change, R.id.addonText).startsWith("Bangla Plus"));
    }

    /**
     * Upgrade screen opened by upgradeScreen; addonChoice, upgradeWith and upgradeDirectly all
     * work on it.
     */
    private UpgradeActivity upgrade;

    /** The customer's upgrade screen, opened from the pack information (and kept in upgrade). */
    private UpgradeActivity upgradeScreen(String customerId) {
        NTOADVRequestActivity nto = packChangeScreen();
        type(root(nto), R.id.custIdText, customerId);
        click(root(nto), R.id.fetchInfoButton);
        PackageInfoActivity info = next(nto, PackageInfoActivity.class);
        click(root(info), R.id.upgradeButton);
        return upgrade = next(info, UpgradeActivity.class);
    }

    /** The add-on choice for the one upgrade pack offered to the customer (the upgrade screen is kept in upgrade). */
    private UpgradeAddOnListActivity addonChoice(String customerId, String pack) {
        // Tapping the pack field makes the upgrade screen ask for the pack picker.
        click(root(upgradeScreen(customerId)), R.id.packText);
        UpgradePackListActivity packs = pickerOf(upgrade, UpgradePackListActivity.class);
        android.widget.ListView list = packs.findViewById(R.id.listView);
        // Row 0 is tapped without checking its name, so the pack argument is verified only
        // afterwards, on the upgrade screen's field.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        click(root(packs), R.id.submitButton);
        returnResult(upgrade, packs);
        assertEquals(pack, text(root(upgrade), R.id.packText));
        // Once a pack is returned, the upgrade screen asks for the add-on list by itself.
        return pickerOf(upgrade, UpgradeAddOnListActivity.class);
    }

    /** The upgrade screen of the customer after picking its one upgrade pack, Gold Sports HD, and ticking the add-ons. */
    UpgradeActivity upgradeWith(String customerId, String... addons) {
        // Fits only customers whose single upgrade pack is Gold Sports HD; 10000101 is the one
        // used.
        UpgradeAddOnListActivity choice = addonChoice(customerId, "Gold Sports HD");
        tick(choice.findViewById(R.id.listView), addons);
        click(root(choice), R.id.submitButton);
        returnResult(upgrade, choice);
        return upgrade;
    }

    /** Answers No to going through a recharge, then upgrades from the upgrade screen. */
    Dialog upgradeDirectly() {
        // The latest alert is the question whether to upgrade with the selected add-ons; answering
        // No skips the recharge path.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        Dialog before = latestDialog();
        click(root(upgrade), R.id.upgradeButton);
        // The upgrade button opens a confirmation; its yes button leads to the result dialog,
        // which is returned.
        Dialog confirm = newDialog(before);
        click(confirm.getWindow().getDecorView(), R.id.yesButton);
        return newDialog(confirm);
    }

    @Test
    public void upgradeAddonMinimumsCountDefaultAddonsOnly() {
        // Gold Sports HD needs 1 of its default add-ons: an available one does not count
        UpgradeAddOnListActivity choice = addonChoice("10000101", "Gold Sports HD");
        // Discovery is offered but is not one of the pack's default add-ons, so it does not count
        // toward the minimum of 1.
        tick(choice.findViewById(R.id.listView), "Discovery");
        click(root(choice), R.id.submitButton);
        assertEquals("You must select at least 1 Add-ons", latestToast());
        // A rejected submit leaves the picker open, so more boxes can still be ticked in it.
        assertFalse(choice.isFinishing());
        // Sports Plus is one of the default add-ons, so one tick now meets the minimum and submit
        // finishes the picker.
        tick(choice.findViewById(R.id.listView), "Sports Plus");
        click(root(choice), R.id.submitButton);
        assertTrue(choice.isFinishing());

        // Hindi Family SD (for the SD box of 10000103) needs none
        choice = addonChoice("10000103", "Hindi Family SD");
        // A pack with no minimum accepts a submit with nothing ticked.
        click(root(choice), R.id.submitButton);
        returnResult(upgrade, choice);
        assertNotNull(findText(upgradeDirectly().getWindow().getDecorView(), "Package upgraded successfully."));
        JsonObject room = room("10000103");
        assertEquals("3703", room.get("packId").getAsString());
        // The room now holds pack 3703 and no add-ons.
        assertEquals(0, room.getAsJsonArray("addons").size());
    }

    @Test
    public void upgradeWithThePreselectedAddonsAfterLeavingTheAddonList() {
        UpgradeAddOnListActivity choice = addonChoice("10000103", "Hindi Family SD");
        // Leaving with back still finishes the picker, and the upgrade goes ahead with the add-ons
        // that came preselected.
        choice.onBackPressed();
        returnResult(upgrade, choice);
        Dialog before = latestDialog();
        click(root(upgrade), R.id.upgradeButton);
        Dialog confirm = newDialog(before);
        click(confirm.getWindow().getDecorView(), R.id.yesButton);
        assertNotNull(findText(newDialog(confirm).getWindow().getDecorView(), "Package upgraded successfully."));
        assertEquals("3703", room("10000103").get("packId").getAsString());
    }

    private JsonObject room(String customerId) {
        // Reads the first room of the customer's packCustomers entry, where an upgrade stores
        // packId and addons.
        return server.withData(d -> d.findBy("packCustomers", "customerId", customerId)
                .getAsJsonArray("rooms").get(0).getAsJsonObject().deepCopy());
    }

    @Test
    public void upgradePackageWithTheChosenAddons() {
        upgradeWith("10000101", "Sports Plus"); // Kids Fun, a current add-on, comes preselected: listed once
        // Ticked add-ons come before current ones, and each name is followed by a comma, the last
        // one included.
        assertEquals("Sports Plus,Kids Fun,", text(root(upgrade), R.id.addonText));
        android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to upgrade  package with selected addons ?", shadowOf(ask).getMessage().toString());
        Dialog done = upgradeDirectly();
        assertNotNull(findText(done.getWindow().getDecorView(), "Package upgraded successfully."));
        JsonObject room = room("10000101");
        assertEquals("3702", room.get("packId").getAsString());
        // Compared as sets because the order of the stored add-on ids is not checked.
        assertEquals(java.util.Set.of("4201", "4202"), new java.util.HashSet<>(java.util.Arrays.asList(
                new com.google.gson.Gson().fromJson(room.getAsJsonArray("addons"), String[].class))));
    }

    @Test
    public void upgradeAfterARecharge() {
        upgradeWith("10000101", "Sports Plus", "Sports HD Bouquet");
        // Answering Yes to the upgrade question goes through a recharge screen instead.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        RechargeTypeActivity recharge = next(upgrade, RechargeTypeActivity.class);
        View r = root(recharge);
        chooseDuration(recharge, 1, "1347.00"); // 3 months
        Dialog before = latestDialog();
        click(r, R.id.nextButton);
        Dialog confirm = newDialog(before);
        // The confirmation names the pack being upgraded to.
        assertEquals("Gold Sports HD", text(confirm.getWindow().getDecorView(), R.id.packagenameText));
        click(confirm.getWindow().getDecorView(), R.id.yesButton);
        Dialog done = newDialog(confirm);
        assertEquals("Your Recharge has been successfully done and package is updated succesfully",
                text(done.getWindow().getDecorView(), R.id.recharge_label));
        assertEquals(1767.50, customer("10000101").get("balance").getAsDouble(), 0.001);
        JsonObject room = room("10000101");
        assertEquals("3702", room.get("packId").getAsString());
        // Three add-ons: the two ticked plus Kids Fun, which came preselected as shown in
        // upgradePackageWithTheChosenAddons.
        assertEquals(3, room.getAsJsonArray("addons").size());
    }

    @Test
    public void alaCarteChosenBySearchAndTicks() {
        click(root(upgradeScreen("10000101")), R.id.carteText);
        AlacarteListActivity carte = pickerOf(upgrade, AlacarteListActivity.class);
        ((android.widget.SearchView) carte.findViewById(R.id.searchView)).setQuery("star", false);
        android.widget.ListView rows = carte.findViewById(R.id.listView);
        assertEquals(3, rows.getAdapter().getCount());
        for (int p = 0; p < rows.getAdapter().getCount(); p++) {
            // Every filtered row except "Start Sport 3" is tapped, and the field lists the picks
            // in row order.
            if (!"Start Sport 3".equals(rows.getAdapter().getItem(p))) rows.performItemClick(rows.getAdapter().getView(p, null, rows), p, p);
        }
        click(root(carte), R.id.submitButton);
        returnResult(upgrade, carte);
        assertEquals("Star Plus,Star Cricket HD", text(root(upgrade), R.id.carteText));
    }

    @Test
    public void alaCartePickedBeforeStaysWhenThePickerIsOpenedAgain() {
        click(root(upgradeScreen("10000101")), R.id.carteText);
        AlacarteListActivity carte = pickerOf(upgrade, AlacarteListActivity.class);
        android.widget.ListView rows = carte.findViewById(R.id.listView);
        // Row 0 is Star Plus.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        click(root(carte), R.id.submitButton);
        returnResult(upgrade, carte);
        assertEquals("Star Plus", text(root(upgrade), R.id.carteText));
        click(root(upgrade), R.id.carteText); // opened again: searching shows Star Plus still ticked
        carte = pickerOf(upgrade, AlacarteListActivity.class);
        ((android.widget.SearchView) carte.findViewById(R.id.searchView)).setQuery("star", false);
        // Submitting after a search with no taps keeps Star Plus, so the earlier tick is carried
        // into the reopened picker.
        click(root(carte), R.id.submitButton);
        returnResult(upgrade, carte);
        assertEquals("Star Plus", text(root(upgrade), R.id.carteText));
    }

    /** The screen the Omni offer button opens for this customer, as the intent asking for it. */
    private static Intent offer(NTOADVRequestActivity nto, String customerId) {
        type(root(nto), R.id.custIdText, customerId);
        click(root(nto), R.id.fetchInfoForOmniOffer);
        // The button starts an ordinary activity, not one for a result; its intent is taken from
        // the queue and the screen is never built, so only where it leads and its extras are
        // checked.
        waitFor("screen for " + customerId, () -> shadowOf(nto).peekNextStartedActivity() != null);
        return shadowOf(nto).getNextStartedActivity();
    }

    private void setBalance(String customerId, double balance) {
        server.withData(d -> {
            // Writes the balance straight into the server's customer record, bypassing any
            // recharge.
            CustomerApi.customer(d, customerId).addProperty("balance", balance);
            return null;
        });
    }

    @Test
    public void omniAmountByBoxTypeAndConnections() {
        server.withData(d -> { // a second, SD connection for the SD customer 10000103
            JsonObject c = CustomerApi.customer(d, "10000103");
            JsonObject second = c.getAsJsonObject("primaryPack").deepCopy();
            // The copied pack gets its own SCNumber so it counts as a second connection.
            second.addProperty("SCNumber", "SC5000302");
            c.getAsJsonArray("secondaryPacks").add(second);
            return null;
        });
        setBalance("10000103", 7000.0);
        setBalance("10000104", 5000.0);
        NTOADVRequestActivity nto = packChangeScreen();
        // HD, 2 connections: 4999 + 2999 = 7998, 420.50 in hand → recharge the shortfall
        Intent i = offer(nto, "10000101");
        assertEquals(RechargeTypeActivity.class.getName(), i.getComponent().getClassName());
        // The fixed amount is the shortfall: 7998 - 420.50 = 7577.50.
        assertEquals(7577.50, i.getDoubleExtra("fixed_amount", 0), 0.001);
        assertEquals("HD", i.getStringExtra("Hardware"));
        // SD, 1 connection: 3999, 1000.00 in hand
        setBalance("10000105", 1000.0);
        i = offer(nto, "10000105");
        assertEquals(RechargeTypeActivity.class.getName(), i.getComponent().getClassName());
        // 3999 - 1000.00 = 2999.00 to recharge.
        assertEquals(2999.0, i.getDoubleExtra("fixed_amount", 0), 0.001);
        // SD, 2 connections: 3999 + 2799 = 6798 ≤ 7000 → straight to the offer
        i = offer(nto, "10000103");
        assertEquals(OmniActivity.class.getName(), i.getComponent().getClassName());
        // When the balance covers the amount, fixed_amount is still amount minus balance and so
        // negative: 6798 - 7000 = -202.
        assertEquals(-202.0, i.getDoubleExtra("fixed_amount", 0), 0.001);
        assertEquals("SD", i.getStringExtra("Hardware"));
        // HD, 1 connection: 4999 ≤ 5000
        i = offer(nto, "10000104");
        assertEquals(OmniActivity.class.getName(), i.getComponent().getClassName());
        // 4999 - 5000 = -1.
        assertEquals(-1.0, i.getDoubleExtra("fixed_amount", 0), 0.001);
        // already on an OMNI pack
        server.withData(d -> {
            // 3228 is the OMNI pack id, as stored by omniOfferAfterRechargingTheShortfall.
            CustomerApi.customer(d, "10000104").getAsJsonObject("primaryPack").addProperty("packID", "3228");
            return null;
        });
        type(root(nto), R.id.custIdText, "10000104");
        click(root(nto), R.id.fetchInfoForOmniOffer);
        // A customer already on the OMNI pack gets a toast and no new screen.
        waitForToast(nto.getString(R.string.already_subsribed));
    }

    @Test
    public void omniSwapNeedsEveryChoiceAndTheAmount() {
        setBalance("10000104", 5000.0);
        NTOADVRequestActivity nto = packChangeScreen();
        type(root(nto), R.id.custIdText, "10000104");
        click(root(nto), R.id.fetchInfoForOmniOffer);
        OmniActivity omni = next(nto, OmniActivity.class);
        choose(omni.findViewById(R.id.typeSpinner), "HD");
        AddonListActivity free = pickerOf(omni, AddonListActivity.class);
        click(root(free), R.id.submitButton); // the free group needs one
        assertEquals("You must select at least 1Free Regional Addon channels", latestToast());
        free.finish(); // back without a choice
        click(root(omni), R.id.swapToOmniButton);
        // Without the free add-on choice the swap is refused before any balance check.
        assertEquals("Please fill all details", latestToast());

        // Tapping the add-on field reopens the free add-on picker.
        click(root(omni), R.id.addonText);
        AddonListActivity again = pickerOf(omni, AddonListActivity.class);
        optimize(again, "Marathi Plus");
        returnResult(omni, again);
        AddonListActivity paid = pickerOf(omni, AddonListActivity.class);
        optimize(paid, "Cricket Max");
        returnResult(omni, paid);
        // With a paid add-on chosen, the total field shows its name.
        assertEquals("Cricket Max", text(root(omni), R.id.totalAmtText));
        setBalance("10000104", 100.0); // spent meanwhile
        click(root(omni), R.id.swapToOmniButton);
        // The balance is checked again at swap time: 100.00 is below 4999.00, so the swap is
        // refused.
        waitForToast("Balance Rs. 100.00 is less than the OMNI amount Rs. 4999.00");
        // The customer keeps the original pack 3660.
        assertEquals("3660", customer("10000104").getAsJsonObject("primaryPack").get("packID").getAsString());
    }

    /** Ticks the add-ons of an OMNI picker, runs the optimizer and takes its answer. */
    private static void optimize(AddonListActivity picker, String... addons) {
        tick(picker.findViewById(R.id.listView), addons);
        Button submit = picker.findViewById(R.id.submitButton);
        // Ticking makes the submit button read "Optimizer"; tapping it earlier would submit
        // directly.
        waitFor("optimizer", () -> submit.getText().toString().equals("Optimizer"));
        Dialog before = latestDialog();
        click(root(picker), R.id.submitButton);
        // The optimizer answers in a new dialog, and its OK button takes the answer and lets the
        // picker finish for returnResult.
        click(newDialog(before).getWindow().getDecorView(), R.id.okButton);
    }
}
