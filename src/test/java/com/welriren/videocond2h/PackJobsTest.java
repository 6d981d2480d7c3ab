package com.welriren.videocond2h;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welriren.videocond2h.activity.ChangePackageActivity;
import com.welriren.videocond2h.activity.DPOPackActivity;
import com.welriren.videocond2h.activity.MainActivity;
import com.welriren.videocond2h.activity.NTOADVRequestActivity;
import com.welriren.videocond2h.adapter.CheckoutActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Pack change, OMNI offer and package upgrade, from a dealer's main screen. */
public class PackJobsTest extends AppTest {

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static com.welriren.videocond2h.util.SharedPreferencesUtil prefs() {
        return com.welriren.videocond2h.util.SharedPreferencesUtil.getInstance();
    }

    /** Chooses the entry of a (hinted) spinner whose text starts with the label. */
    private static void pick(android.widget.Spinner spinner, String label) {
        for (int p = 0; p < spinner.getAdapter().getCount(); p++) {
            Object item = spinner.getAdapter().getItem(p);
            if (item != null && item.toString().startsWith(label)) {
                spinner.setSelection(p + 1); // raw position 0 is the hint
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                return;
            }
        }
        throw new AssertionError("no entry " + label);
    }

    private JsonObject room(String customerId, int index) {
        return server.withData(d -> d.findBy("packCustomers", "customerId", customerId)
                .getAsJsonArray("rooms").get(index).getAsJsonObject().deepCopy());
    }

    private NTOADVRequestActivity packChangeScreen() {
        MainActivity main = loginAs("Dealer", "9000100002", "Dealer@456");
        android.support.v7.widget.RecyclerView grid = main.findViewById(R.id.recyclerView);
        waitFor("home grid", () -> grid.getAdapter() != null);
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        menu(main, "Pack Change");
        return next(main, NTOADVRequestActivity.class);
    }

    @Test
    public void changePackByCustomerIdThroughDpoToCheckout() {
        NTOADVRequestActivity nto = packChangeScreen();
        type(root(nto), R.id.custIdText, "10000104");
        click(root(nto), R.id.changePackage);
        ChangePackageActivity change = next(nto, ChangePackageActivity.class);
        assertEquals("Meena Joshi", text(change, R.id.customerName));
        assertEquals("Super Family HD", text(change, R.id.textPrimaryPack));
        assertTrue(text(change, R.id.addonText).startsWith("Kids Fun"));
        assertTrue(text(change, R.id.alacarteText).startsWith("Discovery"));

        click(root(change), R.id.upgradeButton1);
        DPOPackActivity dpo = next(change, DPOPackActivity.class);
        waitFor("DPO packs", () -> dpo.findViewById(R.id.btn_submit).isEnabled());
        pick(dpo.findViewById(R.id.dpoPackageSpinner), "Hindi Family SD");
        waitFor("its channels", () -> prefs().getDPOChannelList().equals("IBS3703,"));
        click(root(dpo), R.id.btn_submit);
        CheckoutActivity checkout = next(dpo, CheckoutActivity.class);
        assertEquals("Hindi Family SD", text(checkout, R.id.textPrimaryPack));
        assertEquals("\u20B9130.00", text(checkout, R.id.NCF_price));
        assertEquals("\u20B9383.39", text(checkout, R.id.subtotal_text));
        assertEquals("\u20B9452.40", text(checkout, R.id.totalprice_text));
        click(root(checkout), R.id.btn_submit);
        waitFor("result dialog", () -> latestDialog() != null && latestDialog().isShowing());
        assertEquals("Package changed to Hindi Family SD for customer 10000104",
                ((TextView) latestDialog().findViewById(R.id.question_text)).getText().toString());
        JsonObject room = room("10000104", 0);
        assertEquals("3703", room.get("packId").getAsString());
        assertEquals(0, room.getAsJsonArray("addons").size());
    }

    @Test
    public void upgradePackageAsksForTheMinimumAddons() {
        NTOADVRequestActivity nto = packChangeScreen();
        type(root(nto), R.id.custIdText, "10000101");
        click(root(nto), R.id.fetchInfoButton);
        com.welriren.videocond2h.activity.PackageInfoActivity info = next(nto, com.welriren.videocond2h.activity.PackageInfoActivity.class);
        assertEquals("Super Family HD", text(info, R.id.textPrimaryPack));
        click(root(info), R.id.upgradeButton);
        com.welriren.videocond2h.activity.UpgradeActivity upgrade = next(info, com.welriren.videocond2h.activity.UpgradeActivity.class);
        click(root(upgrade), R.id.packText);
        com.welriren.videocond2h.activity.UpgradePackListActivity packs = next(upgrade, com.welriren.videocond2h.activity.UpgradePackListActivity.class);
        android.widget.ListView list = packs.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        click(root(packs), R.id.submitButton);
        android.content.Intent picked = org.robolectric.Shadows.shadowOf(packs).getResultIntent();
        assertNotNull(picked);
        org.robolectric.Shadows.shadowOf(upgrade).receiveResult(
                org.robolectric.Shadows.shadowOf(upgrade).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        com.welriren.videocond2h.activity.UpgradeAddOnListActivity addons = next(upgrade, com.welriren.videocond2h.activity.UpgradeAddOnListActivity.class);
        click(root(addons), R.id.submitButton);
        assertEquals("You must select at least 1 Add-ons", latestToast());
    }
}
