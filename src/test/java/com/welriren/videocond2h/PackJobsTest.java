package com.welriren.videocond2h;

import android.app.Activity;
import android.app.Dialog;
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

    static com.welriren.videocond2h.util.SharedPreferencesUtil prefs() {
        return com.welriren.videocond2h.util.SharedPreferencesUtil.getInstance();
    }

    /** Chooses the entry of a (hinted) spinner whose text starts with the label. */
    static void pick(android.widget.Spinner spinner, String label) {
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

    /**
     * Waits until the condition holds with no request of the app under way (Retrofit names its
     * thread after the path it asks). Robolectric reports a spinner's selection when it is set and
     * again at layout, so the pack screens ask for their lists and the current pack's channels
     * more than once; an answer that comes in after a pick puts the earlier choice back.
     */
    private static void settled(String what, java.util.function.BooleanSupplier condition) {
        int[] quiet = {0};
        waitFor(what, () -> {
            boolean asking = Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("Retrofit-/"));
            quiet[0] = asking || !condition.getAsBoolean() ? 0 : quiet[0] + 1;
            return quiet[0] > 2;
        });
    }

    /** Waits until a pack screen (DPO, FTA) can be submitted and asks for nothing more. */
    private static void loaded(android.app.Activity screen) {
        settled("packs", () -> screen.findViewById(R.id.btn_submit).isEnabled());
    }

    /** The change screen of the customer that the Pack Change screen finds by the field (customer id or RTN). */
    static ChangePackageActivity changeScreen(int field, String value) {
        NTOADVRequestActivity nto = packChangeScreen();
        type(root(nto), field, value);
        click(root(nto), R.id.changePackage);
        return next(nto, ChangePackageActivity.class);
    }

    /** Taps the change screen's DPO button and waits for the DPO screen to load. */
    static DPOPackActivity dpo(ChangePackageActivity change) {
        click(root(change), R.id.upgradeButton1);
        DPOPackActivity dpo = next(change, DPOPackActivity.class);
        loaded(dpo);
        return dpo;
    }

    /** Picks a pack on the DPO screen and waits until its channels (the pack's IBS id) are the ones chosen. */
    static void choosePack(DPOPackActivity dpo, String pack, String ibsId) {
        pick(dpo.findViewById(R.id.dpoPackageSpinner), pack);
        waitFor("its channels", () -> prefs().getDPOChannelList().equals(ibsId + ","));
    }

    /** Books a pack from the DPO screen: picks it, submits it and the checkout, and waits for the result dialog. */
    static void bookDpo(DPOPackActivity dpo, String pack, String ibsId) {
        choosePack(dpo, pack, ibsId);
        click(root(dpo), R.id.btn_submit);
        Dialog before = latestDialog();
        click(root(next(dpo, CheckoutActivity.class)), R.id.btn_submit);
        newDialog(before);
    }

    /** Like waitFor, but moves the clock so that paused frames (and their layout) still run. */
    private static void settle(String what, java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
        }
    }

    /** The view of the pager tab showing the given fragment class. */
    private static View tab(android.support.v4.app.FragmentActivity screen, Class<?> fragment) {
        for (android.support.v4.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no tab " + fragment.getSimpleName());
    }

    /** The names shown in a channel list screen's rows. */
    private static java.util.List<String> rows(Activity screen) {
        android.support.v7.widget.RecyclerView list = screen.findViewById(R.id.recyclerView_viewall);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int c = 0; c < list.getChildCount(); c++) names.add(((TextView) list.getChildAt(c).findViewById(R.id.tv_ViewAll_details)).getText().toString());
        return names;
    }

    private JsonObject room(String customerId, int index) {
        return server.withData(d -> d.findBy("packCustomers", "customerId", customerId)
                .getAsJsonArray("rooms").get(index).getAsJsonObject().deepCopy());
    }

    @Test
    public void changePackByCustomerIdThroughDpoToCheckout() {
        ChangePackageActivity change = changeScreen(R.id.custIdText, "10000104");
        assertEquals("Meena Joshi", text(change, R.id.customerName));
        assertEquals("Super Family HD", text(change, R.id.textPrimaryPack));
        assertTrue(text(change, R.id.addonText).startsWith("Kids Fun"));
        assertTrue(text(change, R.id.alacarteText).startsWith("Discovery"));

        DPOPackActivity dpo = dpo(change);
        choosePack(dpo, "Hindi Family SD", "IBS3703");
        click(root(dpo), R.id.btn_submit);
        CheckoutActivity checkout = next(dpo, CheckoutActivity.class);
        assertEquals("Hindi Family SD", text(checkout, R.id.textPrimaryPack));
        assertEquals("\u20B9130.00", text(checkout, R.id.NCF_price));
        assertEquals("\u20B9383.39", text(checkout, R.id.subtotal_text));
        assertEquals("\u20B9452.40", text(checkout, R.id.totalprice_text));
        // previews: Zee TV is gained; Colors HD and the add-on and a-la-carte channels are lost
        click(root(checkout), R.id.tv_ViewAllgain);
        assertEquals(java.util.Arrays.asList("Zee TV"), rows(next(checkout, com.welriren.videocond2h.activity.ViewAllGainActivity.class)));
        click(root(checkout), R.id.tv_ViewAllloss);
        com.welriren.videocond2h.adapter.LossActivity loss = next(checkout, com.welriren.videocond2h.adapter.LossActivity.class);
        assertEquals(java.util.Arrays.asList("Colors HD", "Cartoon Network", "Pogo", "Discovery"), rows(loss));
        click(root(loss), R.id.text_filter);
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = org.robolectric.Shadows.shadowOf(loss).getNextStartedActivityForResult();
        com.welriren.videocond2h.activity.FilterLossActivity filter = start(com.welriren.videocond2h.activity.FilterLossActivity.class, asked.intent);
        android.widget.ListView definitions = filter.findViewById(R.id.listView);
        assertEquals("HD", definitions.getAdapter().getItem(0));
        definitions.performItemClick(definitions.getAdapter().getView(0, null, definitions), 0, 0);
        click(root(filter), R.id.applyFilterButton);
        org.robolectric.Shadows.shadowOf(loss).receiveResult(asked.intent, org.robolectric.Shadows.shadowOf(filter).getResultCode(), org.robolectric.Shadows.shadowOf(filter).getResultIntent());
        assertEquals(java.util.Arrays.asList("Colors HD"), rows(loss));
        click(root(checkout), R.id.btn_submit);
        waitFor("result dialog", () -> latestDialog() != null && latestDialog().isShowing());
        assertEquals("Package changed to Hindi Family SD for customer 10000104",
                ((TextView) latestDialog().findViewById(R.id.question_text)).getText().toString());
        JsonObject room = room("10000104", 0);
        assertEquals("3703", room.get("packId").getAsString());
        assertEquals(0, room.getAsJsonArray("addons").size());
    }

    /** The DPO screen's link to the FTA packs; the zone's FTA pack costs the NCF and becomes the room's pack. */
    @Test
    public void changePackToAnFtaPackFromTheDpoScreensLink() {
        ChangePackageActivity change = changeScreen(R.id.custIdText, "10000104");
        DPOPackActivity dpo = dpo(change);
        click(root(dpo), R.id.homeIcon);
        com.welriren.videocond2h.activity.FTAPackActivity fta = next(dpo, com.welriren.videocond2h.activity.FTAPackActivity.class);
        android.widget.Spinner zones = fta.findViewById(R.id.languageZoneSpinner);
        android.widget.Spinner packs = fta.findViewById(R.id.dpoPackageSpinner);
        settled("zones", () -> zones.getAdapter() != null);
        pick(zones, "Hindi");
        settled("FTA packs", () -> packs.getAdapter() != null);
        pick(packs, "FTA Base (NCF)");
        loaded(fta);
        click(root(fta), R.id.btn_submit);
        CheckoutActivity checkout = next(fta, CheckoutActivity.class);
        assertEquals("FTA Base (NCF)", text(checkout, R.id.textPrimaryPack));
        assertEquals("\u20B9130.00", text(checkout, R.id.NCF_price));
        assertEquals("\u20B9153.40", text(checkout, R.id.totalprice_text));
        click(root(checkout), R.id.tv_ViewAllgain);
        assertEquals(java.util.Arrays.asList("DD National", "DD News"), rows(next(checkout, com.welriren.videocond2h.activity.ViewAllGainActivity.class)));
        click(root(checkout), R.id.btn_submit);
        waitFor("result dialog", () -> latestDialog() != null && latestDialog().isShowing());
        assertEquals("Package changed to FTA Base (NCF) for customer 10000104",
                ((TextView) latestDialog().findViewById(R.id.question_text)).getText().toString());
        assertEquals("3612", room("10000104", 0).get("packId").getAsString());
    }

    @Test
    public void changePackInAnotherRegionBooksThePackPicked() {
        ChangePackageActivity change = changeScreen(R.id.custIdText, "10000104");
        DPOPackActivity dpo = dpo(change);
        android.widget.Spinner packs = dpo.findViewById(R.id.dpoPackageSpinner);
        pick(dpo.findViewById(R.id.languageZoneSpinner), "Marathi");
        waitFor("Marathi packs", () -> packs.getAdapter().getCount() == 2);
        loaded(dpo);
        pick(packs, "Marathi Mega SD");
        waitFor("its channels", () -> prefs().getDPOChannelList().equals("IBS3704,"));
        click(root(dpo), R.id.btn_submit);
        CheckoutActivity checkout = next(dpo, CheckoutActivity.class);
        assertEquals("Marathi Mega SD", text(checkout, R.id.textPrimaryPack));
        click(root(checkout), R.id.btn_submit);
        waitFor("result dialog", () -> latestDialog() != null && latestDialog().isShowing());
        assertEquals("3704", room("10000104", 0).get("packId").getAsString());
    }

    @Test
    public void changePackInARegionWithoutTheCurrentPack() {
        // Super Family HD, the first Hindi pack, is no Marathi pack: the Marathi list starts with no pack chosen
        DPOPackActivity dpo = dpo(changeScreen(R.id.custIdText, "10000104"));
        android.widget.Spinner packs = dpo.findViewById(R.id.dpoPackageSpinner);
        pick(dpo.findViewById(R.id.languageZoneSpinner), "Marathi");
        settled("Marathi packs", () -> packs.getAdapter().getCount() == 2);
        assertEquals(0, packs.getSelectedItemPosition());
    }

    @Test
    public void changePackByRtnThroughBestFitToCheckout() {
        ChangePackageActivity change = changeScreen(R.id.rtnText, "9876500003");
        assertEquals("Vijay Patil", text(change, R.id.customerName));
        assertEquals("Dhamaka Pack", text(change, R.id.textPrimaryPack));

        // the legacy pack has a best fit: Hindi Family SD with Kids Fun
        click(root(change), R.id.upgradeButton1);
        com.welriren.videocond2h.activity.BestFitActivity fit = next(change, com.welriren.videocond2h.activity.BestFitActivity.class);
        waitFor("best fit", () -> fit.findViewById(R.id.btn_submit).isEnabled());
        click(root(fit), R.id.tv_ViewAllloss);
        android.content.Intent lossList = org.robolectric.Shadows.shadowOf(fit).getNextStartedActivity();
        com.welriren.videocond2h.viewmodel.LossChannelList[] lost = (com.welriren.videocond2h.viewmodel.LossChannelList[]) lossList.getSerializableExtra("AlllostChannelLists");
        assertEquals(1, lost.length);
        assertEquals("Zee Marathi", lost[0].ChannelName);

        click(root(fit), R.id.btn_submit);
        CheckoutActivity checkout = next(fit, CheckoutActivity.class);
        assertEquals("Hindi Family SD", text(checkout, R.id.textPrimaryPack));
        assertEquals("Kids Fun", text(checkout, R.id.addonText));
        // a legacy pack changes every room: NCF as a plain double, bouquet times rooms, total with 18% GST
        assertEquals("\u20B9130.0", text(checkout, R.id.NCF_price));
        assertEquals("\u20B9283.39", text(checkout, R.id.Bouquet_total_price));
        assertEquals("\u20B9487.80", text(checkout, R.id.totalprice_text));
        click(root(checkout), R.id.btn_submit);
        waitFor("result dialog", () -> latestDialog() != null && latestDialog().isShowing());
        assertEquals("Package changed to Hindi Family SD for customer 10000103",
                ((TextView) latestDialog().findViewById(R.id.question_text)).getText().toString());
        JsonObject room = room("10000103", 0);
        assertEquals("3703", room.get("packId").getAsString());
        assertEquals("[\"4202\"]", room.get("addons").toString());
    }

    @Test
    public void changePackByChoosingAddonsThroughTheOptimizer() {
        ChangePackageActivity change = changeScreen(R.id.custIdText, "10000104");

        // View All: the channels of pack, add-on and a-la-carte, then filtered by broadcaster
        click(root(change), R.id.tv_ViewAll_changepackage);
        com.welriren.videocond2h.activity.ViewAllActivity all = next(change, com.welriren.videocond2h.activity.ViewAllActivity.class);
        android.support.v7.widget.RecyclerView channels = all.findViewById(R.id.recyclerView_viewall);
        assertEquals(8, channels.getAdapter().getItemCount());
        click(root(all), R.id.text_filter);
        com.welriren.videocond2h.activity.FilterActivity filter = next(all, com.welriren.videocond2h.activity.FilterActivity.class);
        android.widget.ListView broadcasters = filter.findViewById(R.id.listView);
        int turner = -1;
        for (int p = 0; p < broadcasters.getAdapter().getCount(); p++) if ("Turner".equals(broadcasters.getAdapter().getItem(p))) turner = p;
        broadcasters.performItemClick(broadcasters.getAdapter().getView(turner, null, broadcasters), turner, turner);
        click(root(filter), R.id.applyFilterButton);
        com.welriren.videocond2h.activity.ViewAllActivity filtered = next(filter, com.welriren.videocond2h.activity.ViewAllActivity.class);
        assertEquals(2, ((android.support.v7.widget.RecyclerView) filtered.findViewById(R.id.recyclerView_viewall)).getAdapter().getItemCount());

        DPOPackActivity dpo = dpo(change);
        choosePack(dpo, "Hindi Family SD", "IBS3703");
        click(root(dpo), R.id.btn_Choose);
        com.welriren.videocond2h.activity.BroadcasterAddOnActivity choose = next(dpo, com.welriren.videocond2h.activity.BroadcasterAddOnActivity.class);

        // broadcaster tab: the bouquets for an HD box; Kids Fun chosen
        android.widget.ListView bouquets = choose.findViewById(R.id.listView);
        waitFor("bouquets", () -> bouquets.getAdapter() != null && bouquets.getAdapter().getCount() == 2);
        int kids = bouquets.getAdapter().getItem(0).toString().startsWith("Kids Fun") ? 0 : 1;
        bouquets.performItemClick(bouquets.getAdapter().getView(kids, null, bouquets), kids, kids);
        android.support.v4.view.ViewPager pager = choose.findViewById(R.id.sellerPager);
        // the add-on tab smooth-scrolls its list on every load, which never ends while frames run
        // without the clock moving: from here frames wait for the clock (see settle)
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        click(tab(choose, com.welriren.videocond2h.fragment.BroadcasterPackageFragment.class), R.id.btn_optimizer);

        // add-on tab: a-la-carte by genre, without Cartoon Network that Kids Fun brings
        waitFor("a-la-carte tab", () -> pager.getCurrentItem() == 1);
        android.view.View addonTab = tab(choose, com.welriren.videocond2h.fragment.AddonPackageFragment.class);
        android.widget.ExpandableListView alacarte = addonTab.findViewById(R.id.listView);
        settle("a-la-carte", () -> alacarte.getExpandableListAdapter() != null && alacarte.getExpandableListAdapter().getGroupCount() == 2);
        android.widget.ExpandableListAdapter groups = alacarte.getExpandableListAdapter();
        int info = "Infotainment".equals(((com.welriren.videocond2h.viewmodel.ListHeaderVM) groups.getGroup(0)).title) ? 0 : 1;
        assertEquals("Discovery\u20B94.72", ((com.welriren.videocond2h.viewmodel.AddonList) groups.getChild(info, 0)).Name);
        assertEquals("Star Sports 1 HD\u20B923.60", ((com.welriren.videocond2h.viewmodel.AddonList) groups.getChild(1 - info, 0)).Name);
        groups.getChildView(info, 0, false, null, alacarte).findViewById(R.id.checkbox).performClick();
        click(addonTab, R.id.btn_optimizer);

        settle("checkout", () -> org.robolectric.Shadows.shadowOf(choose).peekNextStartedActivity() != null);
        CheckoutActivity checkout = next(choose, CheckoutActivity.class);
        assertEquals("Hindi Family SD", text(checkout, R.id.textPrimaryPack));
        assertEquals("Kids Fun", text(checkout, R.id.addonText));
        assertEquals("Discovery", text(checkout, R.id.alacarteText));
        assertEquals("\u20B9417.39", text(checkout, R.id.subtotal_text));
        assertEquals("\u20B9492.52", text(checkout, R.id.totalprice_text));
        click(root(checkout), R.id.btn_submit);
        settle("result dialog", () -> latestDialog() != null && latestDialog().isShowing());
        JsonObject room = room("10000104", 0);
        assertEquals("3703", room.get("packId").getAsString());
        assertEquals("[\"4202\"]", room.get("addons").toString());
        assertEquals("[\"6101\"]", room.get("alacarte").toString());
    }

    /** The filter lists every broadcaster even when the first channel listed (Aaj Tak) has none. */
    @Test
    public void viewAllFilterListsBroadcastersAfterAFirstChannelWithoutOne() {
        server.withData(d -> {
            for (com.google.gson.JsonElement c : d.object("pack").getAsJsonArray("channels")) {
                if ("101".equals(c.getAsJsonObject().get("ChannelId").getAsString())) c.getAsJsonObject().addProperty("Broadcaster", "");
            }
            return null;
        });
        ChangePackageActivity change = changeScreen(R.id.custIdText, "10000104");
        click(root(change), R.id.tv_ViewAll_changepackage);
        com.welriren.videocond2h.activity.ViewAllActivity all = next(change, com.welriren.videocond2h.activity.ViewAllActivity.class);
        click(root(all), R.id.text_filter);
        android.widget.ListView broadcasters = next(all, com.welriren.videocond2h.activity.FilterActivity.class).findViewById(R.id.listView);
        java.util.List<Object> shown = new java.util.ArrayList<>();
        for (int p = 0; p < broadcasters.getAdapter().getCount(); p++) shown.add(broadcasters.getAdapter().getItem(p));
        assertEquals(java.util.Arrays.asList("Star", "Viacom18", "Zee", "Turner", "Discovery"), shown);
    }

    /** Select-all while a search is typed chooses the bouquets that the search found, not the first rows. */
    @Test
    public void selectAllAfterASearchChoosesTheBouquetsFound() {
        DPOPackActivity dpo = dpo(changeScreen(R.id.custIdText, "10000104"));
        choosePack(dpo, "Hindi Family SD", "IBS3703");
        click(root(dpo), R.id.btn_Choose);
        com.welriren.videocond2h.activity.BroadcasterAddOnActivity choose = next(dpo, com.welriren.videocond2h.activity.BroadcasterAddOnActivity.class);
        android.widget.ListView bouquets = choose.findViewById(R.id.listView);
        waitFor("bouquets", () -> bouquets.getAdapter() != null && bouquets.getAdapter().getCount() == 2);
        android.widget.SearchView search = choose.findViewById(R.id.searchView);
        int field = search.getResources().getIdentifier("search_src_text", "id", "android");
        type(search, field, "Kids");
        click(tab(choose, com.welriren.videocond2h.fragment.BroadcasterPackageFragment.class), R.id.text_filter);
        type(search, field, "");
        java.util.List<String> chosen = new java.util.ArrayList<>();
        for (int p = 0; p < bouquets.getCount(); p++) if (bouquets.isItemChecked(p)) chosen.add(bouquets.getItemAtPosition(p).toString().split("\n")[0].trim());
        assertEquals(java.util.Arrays.asList("Kids Fun"), chosen);
    }

    @Test
    public void changePackOfOneRoomTakesTheNcfOfThatRoom() {
        // an NCF step per channel above four, so that the new pack moves the room's NCF
        server.withData(d -> {
            JsonObject ncf = d.object("pack").getAsJsonObject("ncf");
            ncf.addProperty("baseChannels", 4);
            ncf.addProperty("stepChannels", 1);
            return null;
        });
        ChangePackageActivity change = changeScreen(R.id.custIdText, "10000106");
        // a second after opening, the card spinner shows the first room; the dealer picks the second (a mirror)
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        assertEquals("SC5000601", prefs().getSelectedRoomSmartCardNumber());
        pick(change.findViewById(R.id.spCardSelect), "SC5000602");
        assertEquals("SC5000602", prefs().getSelectedRoomSmartCardNumber());

        DPOPackActivity dpo = dpo(change);
        choosePack(dpo, "Hindi Family SD", "IBS3703");
        click(root(dpo), R.id.btn_submit);
        CheckoutActivity checkout = next(dpo, CheckoutActivity.class);
        android.widget.CheckBox copyAll = checkout.findViewById(R.id.chk_copy_all);
        assertTrue(!copyAll.isShown() && !copyAll.isChecked()); // no copying for a mirror room
        // the optimizer's NCF is 150.00 (five channels); GetNCFDetails gives this room 150 + 18% = 177,
        // which the screen shows and puts in place of the NCF in bouquet with NCF (403.39): (403.39 - 150) x 1.18 + 177
        waitFor("room NCF", () -> text(checkout, R.id.NCF_price).equals("\u20B9177.0"));
        assertEquals("\u20B9476.00", text(checkout, R.id.totalprice_text));
        click(root(checkout), R.id.btn_submit);
        waitFor("result dialog", () -> latestDialog() != null && latestDialog().isShowing());
        assertEquals("3662", room("10000106", 0).get("packId").getAsString());
        assertEquals("3703", room("10000106", 1).get("packId").getAsString());
    }

    @Test
    public void bestFitRouteOnlyForLegacyPacksAndKnownCustomers() {
        NTOADVRequestActivity nto = packChangeScreen();
        type(root(nto), R.id.custIdText, "99999999");
        click(root(nto), R.id.changePackage);
        waitForToast("No customer found for customer id 99999999");

        // the backend offers a best fit for Super Family HD too, but the app keeps DPO packs (id 3653 on) on the DPO route
        server.withData(d -> {
            JsonObject fit = new JsonObject();
            fit.addProperty("pack", "3703");
            fit.add("addons", new com.google.gson.JsonArray());
            d.object("pack").getAsJsonObject("bestFit").add("3660", fit);
            return null;
        });
        type(root(nto), R.id.custIdText, "10000104");
        click(root(nto), R.id.changePackage);
        ChangePackageActivity change = next(nto, ChangePackageActivity.class);
        click(root(change), R.id.upgradeButton1);
        next(change, DPOPackActivity.class);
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
