/*
 * Stand-in for the operator's REST backend (not available here): the OMNI offer.
 * GetFreeRegionalAddonForJio, GetPaidAddonForJio and SwapPackage, as OmniActivity calls them.
 * (getCustomerInfo and the recharge are CustomerApi's; the optimizer the add-on picker runs is
 * ConnectionApi's RunOptimizerForNI.)
 *
 * Data: seed "omni": packs (per hardware type "SD"/"HD": packageId, name, firstConnection and
 * extraConnection, the amount the offer costs for the first and for each further connection),
 * freeGroups and paidGroups (groupId, name, message, hardware types, addons: ids of the add-on
 * catalogue in seed "connection".addonGroups, where the optimizer prices them). Swaps made are
 * kept under "omniSwaps".
 * Replies are raw JSON read by OmniActivity: {"<Call>Result": {ResponseCode (the bare number 0 on
 * success, 1 on failure), Message, RequestID, ResponseID, AddOnList [{AddOnGroupName, GroupId,
 * Message, AddonList [{CategoryId, CommercialProductId, CommercialProductName, Price}]}]}}.
 * Free add-ons are offered at price 0; a paid group offers the regional add-ons not taken free.
 * SwapPackage: the customer (seed "customers") must not be on OMNI yet, the pack's type must fit
 * the box (an HD box takes SD or HD, an SD box only SD), one add-on from each free group and paid
 * ones only from the paid groups; the customer's balance must cover the amount for the box type
 * and connection count (the rule NTOADVRequestActivity applies before opening OmniActivity), which
 * is then taken from it, and the primary box's room (PackApi "packCustomers") gets the OMNI pack
 * with those add-ons, written back to the primary pack by PackApi.recordRoom; the OMNI packs and
 * add-ons are products of the pack catalogue.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

final class OmniApi {
    private OmniApi() {
    }

    static void register(Routes r) {
        r.svc("GetFreeRegionalAddonForJio", OmniApi::freeAddons);
        r.svc("GetPaidAddonForJio", OmniApi::paidAddons);
        r.svc("SwapPackage", OmniApi::swapPackage);
    }

    // ------------------------------------------------------------------ data

    static JsonObject omni(Data data) {
        return data.object("omni");
    }

    /** The OMNI pack for hardware type "SD" / "HD" (case ignored), or null. */
    static JsonObject omniPack(Data data, String hardware) {
        if (Common.blank(hardware)) return null;
        JsonElement e = omni(data).getAsJsonObject("packs").get(hardware.trim().toUpperCase());
        return e == null ? null : e.getAsJsonObject();
    }

    static boolean isOmniPack(Data data, String packId) {
        for (String type : omni(data).getAsJsonObject("packs").keySet()) {
            if (Common.str(omniPack(data, type), "packageId").equals(packId)) return true;
        }
        return false;
    }

    /** The groups (freeGroups / paidGroups) offered for this hardware type. */
    static List<JsonObject> groups(Data data, String key, String hardware) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : omni(data).getAsJsonArray(key)) {
            JsonObject g = e.getAsJsonObject();
            for (JsonElement h : g.getAsJsonArray("hardware")) {
                if (h.getAsString().equalsIgnoreCase(hardware)) list.add(g);
            }
        }
        return list;
    }

    static List<String> ids(JsonObject group) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : group.getAsJsonArray("addons")) list.add(e.getAsString());
        return list;
    }

    /** An add-on of the catalogue (seed "connection".addonGroups), or null. */
    static JsonObject addon(Data data, String id) {
        for (JsonElement g : data.object("connection").getAsJsonArray("addonGroups")) {
            for (JsonElement a : g.getAsJsonObject().getAsJsonArray("addons")) {
                if (id.equals(Common.str(a.getAsJsonObject(), "Id"))) return a.getAsJsonObject();
            }
        }
        return null;
    }

    /** "12, 34,56," → [12, 34, 56]. */
    static List<String> split(String list) {
        List<String> out = new ArrayList<>();
        if (list == null) return out;
        for (String s : list.split(",")) {
            if (!s.trim().isEmpty()) out.add(s.trim());
        }
        return out;
    }

    /** What the offer costs for a box of this type with this many connections. */
    static BigDecimal amount(JsonObject pack, int connections) {
        return pack.get("firstConnection").getAsBigDecimal()
                .add(pack.get("extraConnection").getAsBigDecimal().multiply(BigDecimal.valueOf(Math.max(connections, 1) - 1)));
    }

    static JsonObject result(String call, JsonObject req, int code, String message) {
        JsonObject inner = new JsonObject();
        inner.addProperty("ResponseCode", code);
        inner.addProperty("Message", message);
        String guid = Common.str(req, "RequestGuid");
        inner.addProperty("RequestID", guid == null ? "" : guid);
        inner.addProperty("ResponseID", "OMNI" + System.nanoTime());
        JsonObject o = new JsonObject();
        o.add(call + "Result", inner);
        return o;
    }

    static JsonObject groupVm(Data data, JsonObject g, List<String> addonIds, boolean free) {
        JsonObject o = new JsonObject();
        o.addProperty("AddOnGroupName", Common.str(g, "name"));
        o.addProperty("GroupId", Common.str(g, "groupId"));
        o.addProperty("Message", Common.str(g, "message"));
        JsonArray list = new JsonArray();
        for (String id : addonIds) {
            JsonObject a = addon(data, id);
            JsonObject vm = new JsonObject();
            vm.addProperty("CategoryId", Common.str(a, "CategoryId"));
            vm.addProperty("CommercialProductId", id);
            vm.addProperty("CommercialProductName", Common.str(a, "Name"));
            vm.addProperty("Price", free ? "0.00" : Common.str(a, "Price"));
            list.add(vm);
        }
        o.add("AddonList", list);
        return o;
    }

    // ------------------------------------------------------------------ endpoints

    /** HardwareArgVM: HardwareType "SD" / "HD". The free regional groups for that type. */
    static JsonElement freeAddons(JsonObject req, Data data) {
        String call = "GetFreeRegionalAddonForJio";
        if (Common.caller(data, req) == null) return result(call, req, 1, Common.INVALID_LOGIN);
        String hardware = Common.str(req, "HardwareType");
        if (omniPack(data, hardware) == null) return result(call, req, 1, "Unknown hardware type " + (hardware == null ? "" : hardware));
        JsonArray groups = new JsonArray();
        for (JsonObject g : groups(data, "freeGroups", hardware)) groups.add(groupVm(data, g, ids(g), true));
        JsonObject o = result(call, req, 0, "Success");
        o.getAsJsonObject(call + "Result").add("AddOnList", groups);
        return o;
    }

    /**
     * PaidAddonForJioArgVM: HardwareType, strFreeSelectedAddons ("12, 34": one from each free
     * group). The paid groups for that type, without the add-ons taken free.
     */
    static JsonElement paidAddons(JsonObject req, Data data) {
        String call = "GetPaidAddonForJio";
        if (Common.caller(data, req) == null) return result(call, req, 1, Common.INVALID_LOGIN);
        String hardware = Common.str(req, "HardwareType");
        if (omniPack(data, hardware) == null) return result(call, req, 1, "Unknown hardware type " + (hardware == null ? "" : hardware));
        List<String> free = split(Common.str(req, "strFreeSelectedAddons"));
        String wrong = checkFree(data, hardware, free);
        if (wrong != null) return result(call, req, 1, wrong);
        JsonArray groups = new JsonArray();
        for (JsonObject g : groups(data, "paidGroups", hardware)) {
            List<String> offered = ids(g);
            offered.removeAll(free);
            if (!offered.isEmpty()) groups.add(groupVm(data, g, offered, false));
        }
        JsonObject o = result(call, req, 0, "Success");
        o.getAsJsonObject(call + "Result").add("AddOnList", groups);
        return o;
    }

    /** null when the ids hold exactly one add-on of each free group for the type; else why not. */
    static String checkFree(Data data, String hardware, List<String> free) {
        List<JsonObject> groups = groups(data, "freeGroups", hardware);
        for (JsonObject g : groups) {
            int n = 0;
            for (String id : free) if (ids(g).contains(id)) n++;
            if (n != 1) return "Choose one add-on from " + Common.str(g, "name");
        }
        for (String id : free) {
            boolean known = false;
            for (JsonObject g : groups) known |= ids(g).contains(id);
            if (!known) return "Add-on " + id + " is not a free " + hardware.toUpperCase() + " add-on";
        }
        return null;
    }

    /** SwapPackage: CustomerId, PackageId (the OMNI pack), AddOnsList ("free, free,paid, paid" or "free,"). */
    static JsonElement swapPackage(JsonObject req, Data data) {
        String call = "SwapPackage";
        if (Common.caller(data, req) == null) return result(call, req, 1, Common.INVALID_LOGIN);
        String customerId = Common.str(req, "CustomerId");
        JsonObject c = CustomerApi.customer(data, customerId);
        if (c == null) return result(call, req, 1, "No customer found with customer id " + (customerId == null ? "" : customerId));
        JsonObject primary = c.getAsJsonObject("primaryPack");
        if (isOmniPack(data, Common.str(primary, "packID"))) {
            return result(call, req, 1, "Customer " + customerId.trim() + " is already on an OMNI pack");
        }
        String box = Common.str(primary, "ModelCategory");
        String packId = Common.str(req, "PackageId");
        String hardware = null;
        for (String type : omni(data).getAsJsonObject("packs").keySet()) {
            if (Common.str(omniPack(data, type), "packageId").equals(packId)) hardware = type;
        }
        if (hardware == null) return result(call, req, 1, "Package " + (packId == null ? "" : packId) + " is not an OMNI pack");
        if (hardware.equals("HD") && !"HD".equalsIgnoreCase(box)) {
            return result(call, req, 1, "The OMNI HD pack needs an HD box");
        }
        List<String> chosen = split(Common.str(req, "AddOnsList"));
        // the free ones come first (one per free group), the paid ones after them
        int freeCount = groups(data, "freeGroups", hardware).size();
        List<String> free = chosen.subList(0, Math.min(freeCount, chosen.size()));
        String wrong = checkFree(data, hardware, free);
        if (wrong != null) return result(call, req, 1, wrong);
        List<String> paidIds = new ArrayList<>();
        for (JsonObject g : groups(data, "paidGroups", hardware)) paidIds.addAll(ids(g));
        for (String id : chosen.subList(free.size(), chosen.size())) {
            if (!paidIds.contains(id) || free.contains(id)) {
                return result(call, req, 1, "Add-on " + id + " is not offered with the OMNI " + hardware + " pack");
            }
        }

        JsonObject room = PackApi.room(data, customerId, Common.str(primary, "SCNumber"));
        if (room == null) return result(call, req, 1, "Customer " + customerId.trim() + " has no room for its primary box");
        BigDecimal due = amount(omniPack(data, box), CustomerApi.packs(c).size());
        BigDecimal balance = Data.balance(c);
        if (balance.compareTo(due) < 0) {
            return result(call, req, 1, "Balance Rs. " + Common.money(balance) + " is less than the OMNI amount Rs. " + Common.money(due));
        }
        c.add("balance", new JsonPrimitive(balance.subtract(due)));
        JsonObject pack = omniPack(data, hardware);
        String oldPack = Common.str(primary, "packID");
        JsonArray addons = new JsonArray();
        for (String id : chosen) addons.add(id);
        room.addProperty("packId", packId);
        room.add("addons", addons);
        PackApi.recordRoom(data, customerId, room);

        JsonObject rec = new JsonObject();
        rec.addProperty("customerId", customerId.trim());
        rec.addProperty("terminal", Common.loginIdOf(req));
        rec.addProperty("oldPackId", oldPack);
        rec.addProperty("packId", packId);
        rec.add("addons", addons.deepCopy());
        rec.addProperty("amount", due);
        rec.addProperty("at", Common.timestamp());
        data.array("omniSwaps").add(rec);
        return result(call, req, 0, Common.str(pack, "name") + " opted for customer " + customerId.trim());
    }
}
