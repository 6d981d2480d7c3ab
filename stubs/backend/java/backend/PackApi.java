/*
 * Stand-in for the operator's REST backend (not available here): pack change (TRAI/NTO), the OMNI
 * offer and the package upgrade.
 * Data (seed.json): "pack" (gstRate, the NCF rule, regions, channels, products: Id, IBSID, Name,
 * CategoryId 1 pack / 2 add-on / 6 a-la-carte, Price with GST, IsHD, channels, and for DPO packs
 * dpo, regions and mapping (the D2H products a DPO pack is booked as), for the free-to-air (FTA)
 * pack fta, regions and mapping; bestFit: legacy pack id -> best-fit pack and add-ons) and
 * "packCustomers" (customerId as in "customers", language, rooms: smartCard, hd, migrated,
 * category "1" primary / "5" mirror, packId, addons, alacarte). Name, RTN and pincode are read
 * from the "customers" record with the same customer id, whose connections are the same rooms:
 * ConnectionApi's agreements add a room and its AddOn screen's a-la-carte go into it, and a pack
 * change, upgrade or OMNI swap writes the room's pack (its price as the monthly recharge), add-ons
 * and a-la-carte back to the connection with its smart card.
 * Prices: a product's Price includes GST; the optimizer works on the price without GST, adds
 * the NCF (baseChannels channels for basePrice, stepPrice per further stepChannels, an HD
 * channel counting hdWeight times) and puts GST on the sum; an FTA pack's channels are free, so
 * it costs only the NCF. The TRAI endpoints answer in the "0" style with ResponseCode / Message.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class PackApi {
    private PackApi() {
    }

    static void register(Routes r) {
        r.path("/traiAdvance/getCustomerPackDetailsWithCustomerId_V1/", PackApi::packDetailsById);
        r.path("/traiAdvance/getCustomerPackDetailsWithRTN_V1/", PackApi::packDetailsByRtn);
        r.path("/traiAdvance/getCombinedChannelList/", PackApi::combinedChannels);
        r.path("/traiAdvance/getBestFitPack/", PackApi::bestFit);
        r.path("/traiAdvance/getRegion/", PackApi::regions);
        r.path("/traiAdvance/getDPOList_V1/", PackApi::dpoList);
        r.path("/traiAdvance/getDPODefalutOptizedList/", PackApi::dpoOptimized);
        r.path("/traiAdvance/getFTAList_V1/", PackApi::ftaList);
        r.path("/traiAdvance/getFTADefalutOptizedList/", PackApi::ftaOptimized);
        r.path("/trai/getComparedChannelDetails/", PackApi::comparedChannels);
        r.path("/traiAdvance/getD2HProductMapping_V1/", PackApi::productMapping);
        r.path("/traiAdvance/packageChange_V1/", PackApi::packageChange);
        r.path("/traiAdvance/getAddonList/", PackApi::addonList);
        r.path("/traiAdvance/getDefaultMWPList/", PackApi::mwpList);
        r.path("/traiAdvance/getMWPListAfter/", PackApi::mwpList);
        r.path("/traiAdvance/RunOptimizer_V1/", PackApi::runOptimizer);
        r.path("/traiAdvance/GetNCFDetails_V1/", PackApi::ncfDetails);
        r.svc("availableUpgradePack", PackApi::availableUpgradePack);
        r.svc("toGetAddonCompleteListForUpgrade", PackApi::upgradeAddons);
        r.svc("toPackageUpgrade", PackApi::packageUpgrade);
    }

    // ------------------------------------------------------------------ data

    static JsonObject pack(Data data) {
        return data.object("pack");
    }

    static JsonObject customerPacks(Data data, String customerId) {
        return data.findBy("packCustomers", "customerId", customerId);
    }

    static JsonObject customerRecord(Data data, String customerId) {
        return data.findBy("customers", "customerID", customerId);
    }

    /** A connection that ConnectionApi's agreement made, as a room: primary "1" or added "5", HD from the box model. */
    static void addRoom(Data data, String customerId, JsonObject conn, boolean primary) {
        JsonObject cust = customerPacks(data, customerId);
        if (cust == null) {
            cust = new JsonObject();
            cust.addProperty("customerId", customerId);
            cust.add("rooms", new JsonArray());
            data.array("packCustomers").add(cust);
        }
        JsonObject room = new JsonObject();
        room.addProperty("smartCard", Common.blank(Common.str(conn, "SCNumber")) ? "" : Common.str(conn, "SCNumber"));
        room.addProperty("hd", "HD".equals(Common.str(conn, "ModelCategory")));
        room.addProperty("migrated", true);
        room.addProperty("category", primary ? "1" : "5");
        room.addProperty("packId", Common.str(conn, "packID"));
        JsonArray addons = new JsonArray();
        for (JsonElement a : conn.getAsJsonArray("addOn")) addons.add(Common.str(a.getAsJsonObject(), "addOnId"));
        room.add("addons", addons);
        room.add("alacarte", new JsonArray());
        cust.getAsJsonArray("rooms").add(room);
    }

    /** The customer's room with this smart card, or null. */
    static JsonObject room(Data data, String customerId, String card) {
        JsonObject cust = customerPacks(data, customerId);
        return cust == null ? null : room(cust, card);
    }

    /** The room of these pack data with this smart card, or null. */
    static JsonObject room(JsonObject cust, String card) {
        for (JsonElement e : cust.getAsJsonArray("rooms")) {
            if (Common.str(e.getAsJsonObject(), "smartCard").equals(card)) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * Writes a room's pack, add-ons and a-la-carte to the connection with its smart card in
     * "customers"; the pack's price becomes its monthly recharge, as a work order books it.
     */
    static void recordRoom(Data data, String customerId, JsonObject room) {
        JsonObject rec = customerRecord(data, customerId);
        JsonObject conn = rec == null ? null : CustomerApi.packOf(rec, Common.str(room, "smartCard"));
        if (conn == null) return;
        JsonObject pack = product(data, Common.str(room, "packId"));
        conn.addProperty("packID", Common.str(room, "packId"));
        conn.addProperty("packName", Common.str(pack, "Name"));
        conn.addProperty("monthlyRecharge", Common.str(pack, "Price"));
        conn.add("addOn", named(data, room, "addons", "addOn"));
        conn.add("alaCarte", named(data, room, "alacarte", "alaCarte"));
    }

    /** The room's products under key as [{kindId, kindName}] (kind "addOn" or "alaCarte"). */
    static JsonArray named(Data data, JsonObject room, String key, String kind) {
        JsonArray list = new JsonArray();
        for (String id : strings(room, key)) {
            JsonObject a = new JsonObject();
            a.addProperty(kind + "Id", id);
            a.addProperty(kind + "Name", Common.str(product(data, id), "Name"));
            list.add(a);
        }
        return list;
    }

    static JsonObject product(Data data, String idOrIbsId) {
        if (Common.blank(idOrIbsId)) return null;
        String v = idOrIbsId.trim();
        for (JsonElement e : pack(data).getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (v.equals(Common.str(p, "Id")) || v.equals(Common.str(p, "IBSID"))) return p;
        }
        return null;
    }

    static JsonObject channel(Data data, String id) {
        for (JsonElement e : pack(data).getAsJsonArray("channels")) {
            if (id.equals(Common.str(e.getAsJsonObject(), "ChannelId"))) return e.getAsJsonObject();
        }
        return null;
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> list = new ArrayList<>();
        if (o != null && o.has(key) && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) list.add(e.getAsString());
        }
        return list;
    }

    /** Ids from a comma list, blanks dropped. */
    static List<String> ids(String list) {
        List<String> out = new ArrayList<>();
        if (list == null) return out;
        for (String s : list.split(",")) {
            if (!s.trim().isEmpty()) out.add(s.trim());
        }
        return out;
    }

    static JsonObject primaryRoom(JsonObject cust) {
        for (JsonElement e : cust.getAsJsonArray("rooms")) {
            if ("1".equals(Common.str(e.getAsJsonObject(), "category"))) return e.getAsJsonObject();
        }
        return cust.getAsJsonArray("rooms").get(0).getAsJsonObject();
    }

    static List<JsonObject> roomProducts(Data data, JsonObject room) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject p = product(data, Common.str(room, "packId"));
        if (p != null) list.add(p);
        for (String k : new String[]{"addons", "alacarte"}) {
            for (String id : strings(room, k)) {
                JsonObject a = product(data, id);
                if (a != null) list.add(a);
            }
        }
        return list;
    }

    static BigDecimal price(JsonObject product) {
        BigDecimal p = Common.amount(Common.str(product, "Price"));
        return p == null ? BigDecimal.ZERO : p;
    }

    static BigDecimal withoutGst(Data data, BigDecimal withGst) {
        return withGst.multiply(new BigDecimal(100)).divide(new BigDecimal(100).add(gstRate(data)), 2, RoundingMode.HALF_UP);
    }

    static BigDecimal gstRate(Data data) {
        return pack(data).get("gstRate").getAsBigDecimal();
    }

    /** The channels of the products, each once, with the product (IBSID) that brings it. */
    static JsonArray channelList(Data data, List<JsonObject> products) {
        JsonArray list = new JsonArray();
        Set<String> seen = new LinkedHashSet<>();
        for (JsonObject p : products) {
            for (String cid : strings(p, "channels")) {
                if (!seen.add(cid)) continue;
                JsonObject c = channel(data, cid);
                if (c == null) continue;
                JsonObject o = c.deepCopy();
                o.addProperty("ChannelServiceName", Common.str(c, "ChannelName"));
                o.addProperty("AlacarteId", Common.str(p, "IBSID"));
                o.addProperty("IsRemovable", "2".equals(Common.str(p, "CategoryId")) || "6".equals(Common.str(p, "CategoryId")) ? "true" : "false");
                o.addProperty("Zoner", "");
                list.add(o);
            }
        }
        return list;
    }

    static Set<String> channelIds(JsonArray list) {
        Set<String> s = new LinkedHashSet<>();
        for (JsonElement e : list) s.add(Common.str(e.getAsJsonObject(), "ChannelId"));
        return s;
    }

    static JsonArray minus(JsonArray a, Set<String> b) {
        JsonArray out = new JsonArray();
        for (JsonElement e : a) {
            if (!b.contains(Common.str(e.getAsJsonObject(), "ChannelId"))) out.add(e.deepCopy());
        }
        return out;
    }

    /** NCF without GST for a channel list, by the seed's rule. */
    static BigDecimal ncf(Data data, JsonArray channels) {
        JsonObject rule = pack(data).getAsJsonObject("ncf");
        int weight = rule.get("hdWeight").getAsInt();
        int n = 0;
        for (JsonElement e : channels) n += "true".equals(Common.str(e.getAsJsonObject(), "IsHD")) ? weight : 1;
        int base = rule.get("baseChannels").getAsInt();
        int step = rule.get("stepChannels").getAsInt();
        BigDecimal fee = rule.get("basePrice").getAsBigDecimal();
        if (n > base) {
            fee = fee.add(rule.get("stepPrice").getAsBigDecimal().multiply(new BigDecimal((n - base + step - 1) / step)));
        }
        return fee;
    }

    static JsonObject commercial(JsonObject p) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"Id", "Name", "IBSID", "Price", "CategoryId", "IsHD", "Genre", "BroadCasterName", "LockInPeriod"}) {
            o.addProperty(k, Common.str(p, k) == null ? "" : Common.str(p, k));
        }
        o.addProperty("ChannelCount", String.valueOf(strings(p, "channels").size()));
        o.addProperty("CategoryName", categoryName(Common.str(p, "CategoryId")));
        o.addProperty("IsOpted", "false");
        return o;
    }

    static String categoryName(String categoryId) {
        if ("1".equals(categoryId)) return "Base Pack";
        if ("2".equals(categoryId)) return "Add-on";
        if ("6".equals(categoryId)) return "A-la-carte";
        return "";
    }

    /**
     * The OptimizedList for a selection of products against the customer's current channels:
     * packages, channels, gain and loss, and the prices (bouquet and NCF without GST, total with).
     */
    static JsonObject optimized(Data data, JsonObject cust, List<JsonObject> products, String flowType) {
        JsonObject o = new JsonObject();
        JsonArray pkgs = new JsonArray();
        BigDecimal bouquet = BigDecimal.ZERO;
        BigDecimal withGst = BigDecimal.ZERO;
        StringBuilder selected = new StringBuilder();
        for (JsonObject p : products) {
            pkgs.add(commercial(p));
            if ("1".equals(Common.str(p, "CategoryId"))) selected.append(Common.str(p, "Id"));
            if (p.has("fta")) continue;
            bouquet = bouquet.add(withoutGst(data, price(p)));
            withGst = withGst.add(price(p));
        }
        JsonArray channels = channelList(data, products);
        JsonArray current = cust == null ? new JsonArray() : channelList(data, roomProducts(data, primaryRoom(cust)));
        BigDecimal ncf = ncf(data, channels);
        BigDecimal sub = bouquet.add(ncf);
        BigDecimal total = sub.multiply(BigDecimal.ONE.add(gstRate(data).movePointLeft(2)));
        o.add("OptimizePackageList", pkgs);
        o.add("ChannelList", channels);
        o.add("GainChannelList", minus(channels, channelIds(current)));
        o.add("LossChannelList", minus(current, channelIds(channels)));
        o.addProperty("SelectPakageId", selected.toString());
        o.addProperty("BouquetPrice", Common.money(bouquet));
        o.addProperty("NCFPrice", Common.money(ncf));
        o.addProperty("BouquetNCFFTAPrice", Common.money(sub));
        o.addProperty("DPOAndNCFPrice", Common.money(sub));
        o.addProperty("TotalPriceWithGST", Common.money(total));
        o.addProperty("BestFitPrice", Common.money(withGst));
        o.addProperty("FTAPrice", "0.00");
        o.addProperty("FlowType", flowType);
        return o;
    }

    static JsonObject ok(String message) {
        JsonObject o = Common.replyUpper(Common.OK_ZERO, message);
        o.addProperty("Message", message);
        return o;
    }

    static JsonObject fail(String message) {
        JsonObject o = Common.replyUpper(Common.FAIL_ZERO, message);
        o.addProperty("Message", message);
        return o;
    }

    // ------------------------------------------------------------------ pack details

    /** GetCustomerPackDetailsWithCustomerIdArgVM: CustomerId, appVersion. */
    static JsonElement packDetailsById(JsonObject req, Data data) {
        return packDetails(data, Common.str(req, "CustomerId"));
    }

    /** GetCustomerPackDetailsWithRTNArgVM: RTN (rtn1 or rtn2 of the customer), appVersion. */
    static JsonElement packDetailsByRtn(JsonObject req, Data data) {
        String rtn = Common.str(req, "RTN");
        JsonObject c = data.findBy("customers", "rtn1", rtn);
        if (c == null) c = data.findBy("customers", "rtn2", rtn);
        if (c == null) return fail("No customer found for RTN " + (rtn == null ? "" : rtn.trim()));
        return packDetails(data, Common.str(c, "customerID"));
    }

    /** Reply GetCustomerPackDetailsWithCustomerIdResponseVM: the rooms with their current pack. */
    static JsonElement packDetails(Data data, String customerId) {
        JsonObject cust = customerPacks(data, customerId);
        if (cust == null) return fail("No customer found for customer id " + (customerId == null ? "" : customerId.trim()));
        JsonObject rec = customerRecord(data, customerId);
        JsonObject coll = new JsonObject();
        coll.addProperty("CustomrId", customerId.trim());
        coll.addProperty("CustomerName", rec == null ? "" : Common.str(rec, "name"));
        coll.addProperty("Pincode", rec == null ? "" : Common.str(rec.getAsJsonObject("address"), "pin"));
        coll.addProperty("Language", Common.str(cust, "language"));
        coll.addProperty("Languagekey", Common.str(cust, "languageKey"));
        JsonArray rooms = new JsonArray();
        BigDecimal amt = BigDecimal.ZERO;
        for (JsonElement e : cust.getAsJsonArray("rooms")) {
            JsonObject room = e.getAsJsonObject();
            JsonObject r = new JsonObject();
            r.addProperty("SmartCardNumber", Common.str(room, "smartCard"));
            r.addProperty("IsHDHardware", room.get("hd").getAsBoolean() ? "true" : "false");
            r.addProperty("IsMigrated", room.get("migrated").getAsBoolean());
            JsonObject current = new JsonObject();
            JsonObject p = product(data, Common.str(room, "packId"));
            JsonObject pd = p == null ? new JsonObject() : commercial(p);
            // the room's category: "1" primary, "5" mirror
            pd.addProperty("CategoryId", Common.str(room, "category"));
            current.add("PackageDetail", pd);
            JsonArray extras = new JsonArray();
            for (JsonObject x : roomProducts(data, room)) {
                if (x != p) extras.add(commercial(x));
                amt = amt.add(price(x));
            }
            current.add("AddonAlacarteList", extras);
            r.add("CurrentProductDetails", current);
            rooms.add(r);
        }
        coll.add("RoomWiseDetailCollection", rooms);
        JsonObject o = ok("Success");
        o.add("TRAICustomerWithPackDetailCollection", coll);
        o.addProperty("amt", amt);
        return o;
    }

    /** CombinedChannelListRqVM: PackageId, AddonIds, AlacarteIds (comma lists of product ids). */
    static JsonElement combinedChannels(JsonObject req, Data data) {
        List<JsonObject> products = new ArrayList<>();
        List<String> all = ids(Common.str(req, "PackageId"));
        all.addAll(ids(Common.str(req, "AddonIds")));
        all.addAll(ids(Common.str(req, "AlacarteIds")));
        for (String id : all) {
            JsonObject p = product(data, id);
            if (p == null) return fail("Unknown product " + id);
            products.add(p);
        }
        if (products.isEmpty()) return fail("Please send a package");
        JsonObject list = new JsonObject();
        list.add("CombinedChannelList", channelList(data, products));
        list.addProperty("SelectedPackageId", Common.str(req, "PackageId"));
        list.addProperty("SelectedAddonIds", Common.str(req, "AddonIds"));
        list.addProperty("SelectedAlacarteIds", Common.str(req, "AlacarteIds"));
        JsonObject o = ok("Success");
        o.add("TRAIChannelList", list);
        return o;
    }

    // ------------------------------------------------------------------ best fit / DPO

    /**
     * GetBestFitPackRqVM: customerId. FlowType "BESTFIT" with the best-fit pack and add-ons when
     * the primary room's pack has a best-fit entry, else "DPO" (only the flow).
     */
    static JsonElement bestFit(JsonObject req, Data data) {
        String customerId = Common.str(req, "customerId");
        JsonObject cust = customerPacks(data, customerId);
        if (cust == null) return fail("No customer found for customer id " + customerId);
        JsonObject map = pack(data).getAsJsonObject("bestFit");
        String current = Common.str(primaryRoom(cust), "packId");
        JsonObject o = ok("Success");
        if (map.has(current)) {
            JsonObject fit = map.getAsJsonObject(current);
            List<JsonObject> products = new ArrayList<>();
            products.add(product(data, Common.str(fit, "pack")));
            for (String a : strings(fit, "addons")) products.add(product(data, a));
            o.add("OptimizedList", optimized(data, cust, products, "BESTFIT"));
        } else {
            JsonObject opt = new JsonObject();
            opt.addProperty("FlowType", "DPO");
            o.add("OptimizedList", opt);
        }
        return o;
    }

    /** GetDPOListRqVM (empty). Reply GetRegionResponse: regionResult[{id, name}]. */
    static JsonElement regions(JsonObject req, Data data) {
        JsonObject o = new JsonObject();
        o.add("regionResult", pack(data).getAsJsonArray("regions").deepCopy());
        return o;
    }

    /**
     * GetDPOListRqVM: customerId, IsHdBox ("1" HD box), IsMirror, LanguageId (region id). The DPO
     * packs of that region; HD packs only for an HD box.
     */
    static JsonElement dpoList(JsonObject req, Data data) {
        return packList(req, data, "dpo", "DPOListCollection", true);
    }

    /**
     * The packs marked kind of the request's region as CommercialListCollection under the key
     * collection; an empty list is sent as null where the caller tests for null (DPO), else as it is.
     */
    private static JsonElement packList(JsonObject req, Data data, String kind, String collection, boolean emptyAsNull) {
        String customerId = Common.str(req, "customerId");
        if (customerPacks(data, customerId) == null) return fail("No customer found for customer id " + customerId);
        JsonArray list = new JsonArray();
        for (JsonObject p : regionPacks(data, kind, Common.str(req, "LanguageId"), hdBox(Common.str(req, "IsHdBox")))) {
            list.add(commercial(p));
        }
        JsonObject coll = new JsonObject();
        coll.add("CommercialListCollection", list.size() == 0 && emptyAsNull ? null : list);
        coll.addProperty("IsException", "false");
        JsonObject o = ok(list.size() == 0 ? "No " + kind.toUpperCase(Locale.ROOT) + " pack for this region" : "Success");
        o.add(collection, coll);
        return o;
    }

    /** GetDPODefalutOptizedListRqVM: CustomerId, ZoneId, DPOPackageID (product id). */
    static JsonElement dpoOptimized(JsonObject req, Data data) {
        JsonObject cust = customerPacks(data, Common.str(req, "CustomerId"));
        if (cust == null) return fail("No customer found for customer id " + Common.str(req, "CustomerId"));
        JsonObject p = product(data, Common.str(req, "DPOPackageID"));
        if (p == null || !p.has("dpo")) return fail("Unknown DPO pack " + Common.str(req, "DPOPackageID"));
        List<JsonObject> products = new ArrayList<>();
        products.add(p);
        JsonObject o = ok("Success");
        o.add("OptimizedList", optimized(data, cust, products, "DPO"));
        return o;
    }

    /** The packs marked kind ("dpo" or "fta") of a region; HD packs only for an HD box. */
    static List<JsonObject> regionPacks(Data data, String kind, String region, boolean hdBox) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : pack(data).getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (!p.has(kind) || !strings(p, "regions").contains(region)) continue;
            if ("true".equals(Common.str(p, "IsHD")) && !hdBox) continue;
            list.add(p);
        }
        return list;
    }

    /** GetDPOListRqVM as for getDPOList_V1. Reply GetFTListResponse: the FTA packs of the region. */
    static JsonElement ftaList(JsonObject req, Data data) {
        return packList(req, data, "fta", "FTOListCollection", false);
    }

    /**
     * GetFTADefalutOptizedListRqVM: CustomerId, ZoneId (no pack id is sent). The zone's first FTA
     * pack fit for the customer's primary box, priced against the customer's channels.
     */
    static JsonElement ftaOptimized(JsonObject req, Data data) {
        JsonObject cust = customerPacks(data, Common.str(req, "CustomerId"));
        if (cust == null) return fail("No customer found for customer id " + Common.str(req, "CustomerId"));
        List<JsonObject> packs = regionPacks(data, "fta", Common.str(req, "ZoneId"), primaryRoom(cust).get("hd").getAsBoolean());
        if (packs.isEmpty()) return fail("No FTA pack for zone " + Common.str(req, "ZoneId"));
        JsonObject o = ok("Success");
        o.add("OptimizedList", optimized(data, cust, packs.subList(0, 1), "FTA"));
        return o;
    }

    /**
     * ComparedChannelDetailsVM: CurrentOrOldPackageId / CurrentOrOldAddons / CurrentOrOldAlacartes
     * (the customer's products) and SelectedPackageId / SelectedAddons / SelectedAlacartes, comma
     * lists of product ids. Reply ComparedChannelDetailsResVM: the selected products' channels and
     * the channels gained and lost against the current ones.
     */
    static JsonElement comparedChannels(JsonObject req, Data data) {
        JsonObject d = new JsonObject();
        List<JsonArray> channels = new ArrayList<>();
        for (String side : new String[]{"CurrentOrOld", "Selected"}) {
            List<JsonObject> products = new ArrayList<>();
            for (String key : new String[]{"PackageId", "Addons", "Alacartes"}) {
                for (String id : ids(Common.str(req, side + key))) {
                    JsonObject p = product(data, id);
                    if (p == null) return fail("Unknown product " + id);
                    products.add(p);
                }
            }
            JsonObject pack = product(data, Common.str(req, side + "PackageId"));
            d.addProperty(side + "PackageId", Common.str(req, side + "PackageId"));
            d.addProperty(side + "PackageName", pack == null ? "" : Common.str(pack, "Name"));
            channels.add(channelList(data, products));
        }
        if (Common.blank(Common.str(req, "SelectedPackageId"))) return fail("Please select a package");
        d.add("SelectedPackChannelList", channels.get(1));
        d.add("GainChannelList", minus(channels.get(1), channelIds(channels.get(0))));
        d.add("LostChannelList", minus(channels.get(0), channelIds(channels.get(1))));
        JsonObject o = ok("Success");
        o.add("TRAIComparedChannelDetials", d);
        return o;
    }

    // ------------------------------------------------------------------ add-ons and optimizer

    static boolean hdBox(String isHd) {
        return "1".equals(isHd) || "true".equalsIgnoreCase(isHd);
    }

    /**
     * GetAddonRqVm: CustomerId, ZoneId, SchemeId, IsHD ("1" HD box). Reply GetBouquetListResponse:
     * AddonList.CommercialListCollection, the broadcaster bouquets (add-ons with channels); HD
     * bouquets only for an HD box.
     */
    static JsonElement addonList(JsonObject req, Data data) {
        String customerId = Common.str(req, "CustomerId");
        if (customerPacks(data, customerId) == null) return fail("No customer found for customer id " + customerId);
        boolean hd = hdBox(Common.str(req, "IsHD"));
        JsonArray list = new JsonArray();
        for (JsonElement e : pack(data).getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (!"2".equals(Common.str(p, "CategoryId")) || strings(p, "channels").isEmpty()) continue;
            if ("true".equals(Common.str(p, "IsHD")) && !hd) continue;
            list.add(commercial(p));
        }
        JsonObject coll = new JsonObject();
        coll.add("CommercialListCollection", list);
        JsonObject o = ok(list.size() == 0 ? "No add-on for this box" : "Success");
        o.add("AddonList", coll);
        return o;
    }

    /**
     * GetDefaultMWPListRqVM / GetMWPListAfterRqVM: CustomerId, ZoneId, IsHD, and for the latter
     * EXCLUSEPACKAGEID1/2 (product ids chosen on the broadcaster tab). Reply
     * MWPListCollection.CommercialListCollection: the a-la-carte channels with their genre, HD ones
     * only for an HD box, without those whose channels the excluded products already bring.
     */
    static JsonElement mwpList(JsonObject req, Data data) {
        String customerId = Common.str(req, "CustomerId");
        if (customerPacks(data, customerId) == null) return fail("No customer found for customer id " + customerId);
        boolean hd = hdBox(Common.str(req, "IsHD"));
        Set<String> covered = new LinkedHashSet<>();
        for (String key : new String[]{"EXCLUSEPACKAGEID1", "EXCLUSEPACKAGEID2"}) {
            for (String id : ids(Common.str(req, key))) {
                JsonObject p = product(data, id);
                if (p == null) return fail("Unknown package " + id);
                covered.addAll(strings(p, "channels"));
            }
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : pack(data).getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (!"6".equals(Common.str(p, "CategoryId"))) continue;
            if ("true".equals(Common.str(p, "IsHD")) && !hd) continue;
            if (covered.containsAll(strings(p, "channels"))) continue;
            list.add(commercial(p));
        }
        JsonObject coll = new JsonObject();
        coll.add("CommercialListCollection", list);
        coll.addProperty("IsException", "false");
        JsonObject o = ok("Success");
        o.add("MWPListCollection", coll);
        return o;
    }

    /**
     * RunOptimizerRqVM: CustomerId, SCNumber, FlowType, FTAList, PackageIds (ids or IBSIDs, comma
     * list, exactly one pack), isMirror. The optimizer drops an add-on or a-la-carte whose channels
     * the pack and the add-ons before it already bring, and prices the rest like
     * GetDPODefalutOptizedList.
     */
    static JsonElement runOptimizer(JsonObject req, Data data) {
        JsonObject cust = customerPacks(data, Common.str(req, "CustomerId"));
        if (cust == null) return fail("No customer found for customer id " + Common.str(req, "CustomerId"));
        List<JsonObject> chosen = new ArrayList<>();
        int packs = 0;
        for (String id : ids(Common.str(req, "PackageIds"))) {
            JsonObject p = product(data, id);
            if (p == null) return fail("Unknown package " + id);
            if (chosen.contains(p)) continue;
            if ("1".equals(Common.str(p, "CategoryId"))) packs++;
            chosen.add(p);
        }
        if (packs != 1) return fail("Please select one base pack");
        // the pack first, then the add-ons, then the a-la-carte, each kept only if it brings a
        // channel that the ones before it do not
        List<JsonObject> kept = new ArrayList<>();
        Set<String> covered = new LinkedHashSet<>();
        for (String category : new String[]{"1", "2", "6"}) {
            for (JsonObject p : chosen) {
                if (!category.equals(Common.str(p, "CategoryId"))) continue;
                if (!"1".equals(category) && covered.containsAll(strings(p, "channels"))) continue;
                kept.add(p);
                covered.addAll(strings(p, "channels"));
            }
        }
        JsonObject o = ok("Success");
        o.add("OptimizedList", optimized(data, cust, kept, Common.str(req, "FlowType")));
        return o;
    }

    /**
     * NCFdetailsRequest: CustomerId, SmartCardNo, CommProdIds (IBSIDs of the new products),
     * Source, ProcessType. Per room of the customer: the NCF (by the seed's rule, with GST; the new
     * one in whole rupees) it has now and the one it gets with the new products on the selected
     * card; Ischange when they differ. The NCF id is the NCF amount without GST.
     */
    static JsonElement ncfDetails(JsonObject req, Data data) {
        JsonObject cust = customerPacks(data, Common.str(req, "CustomerId"));
        if (cust == null) return fail("No customer found for customer id " + Common.str(req, "CustomerId"));
        List<JsonObject> newProducts = new ArrayList<>();
        for (String id : ids(Common.str(req, "CommProdIds"))) {
            JsonObject p = product(data, id);
            if (p == null) return fail("Unknown package " + id);
            newProducts.add(p);
        }
        String card = Common.str(req, "SmartCardNo");
        JsonArray rooms = new JsonArray();
        BigDecimal gst = BigDecimal.ONE.add(gstRate(data).movePointLeft(2));
        for (JsonElement e : cust.getAsJsonArray("rooms")) {
            JsonObject room = e.getAsJsonObject();
            BigDecimal old = ncf(data, channelList(data, roomProducts(data, room)));
            BigDecimal now = Common.str(room, "smartCard").equals(card) ? ncf(data, channelList(data, newProducts)) : old;
            JsonObject r = new JsonObject();
            r.addProperty("SmartCardNo", Common.str(room, "smartCard"));
            r.addProperty("OldNCFId", old.intValue());
            r.addProperty("OldNCFName", "NCF " + Common.money(old));
            r.addProperty("OldNCFPrice", Common.money(old.multiply(gst)));
            r.addProperty("NewNCFId", now.intValue());
            r.addProperty("NewNCFName", "NCF " + Common.money(now));
            // NewNCFPrice and NewCategoryId are read as whole numbers
            r.addProperty("NewNCFPrice", now.multiply(gst).setScale(0, RoundingMode.HALF_UP).intValue());
            r.addProperty("NewCategoryId", Integer.parseInt(Common.str(room, "category")));
            r.addProperty("Ischange", old.compareTo(now) != 0);
            rooms.add(r);
        }
        JsonObject coll = new JsonObject();
        coll.add("RoomsNCFCollectionDetails", rooms);
        JsonObject o = ok("Success");
        o.add("RoomsNCFCollectionDetail", coll);
        return o;
    }

    // ------------------------------------------------------------------ checkout

    /**
     * D2HProductMappingRqVM: PackageIds (IBSIDs or ids), NCFID, ScreenId, SCNumber, isMirror.
     * Each product is answered with the D2H products it is booked as (its mapping, else itself).
     */
    static JsonElement productMapping(JsonObject req, Data data) {
        List<String> list = ids(Common.str(req, "PackageIds"));
        if (list.isEmpty()) return fail("No package selected");
        JsonArray out = new JsonArray();
        Set<String> seen = new LinkedHashSet<>();
        for (String id : list) {
            JsonObject p = product(data, id);
            if (p == null) return fail("Unknown package " + id);
            List<String> mapped = strings(p, "mapping");
            if (mapped.isEmpty()) mapped.add(Common.str(p, "Id"));
            for (String m : mapped) {
                if (seen.add(m)) out.add(commercial(product(data, m)));
            }
        }
        JsonObject map = new JsonObject();
        map.add("CommercialListCollection", out);
        map.addProperty("IsException", "false");
        JsonObject o = ok("Success");
        o.add("D2HProductMapping", map);
        return o;
    }

    /**
     * The DPO pack that a D2H plan plus add-ons (as D2HProductMapping answers them) are booked
     * for: the one fit for the card's box whose whole mapping is among them, the largest such
     * mapping winning; null when the plan is itself a DPO pack or none fits.
     */
    static JsonObject bookedAs(Data data, JsonObject cust, String card, JsonObject plan, List<String> addons) {
        if (plan.has("dpo")) return null;
        JsonObject room = room(cust, card);
        boolean hd = room != null && room.get("hd").getAsBoolean();
        Set<String> sent = new LinkedHashSet<>(addons);
        sent.add(Common.str(plan, "Id"));
        JsonObject best = null;
        for (JsonElement e : pack(data).getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            List<String> mapping = strings(p, "mapping");
            if (!p.has("dpo") || !mapping.contains(Common.str(plan, "Id")) || !sent.containsAll(mapping)) continue;
            if ("true".equals(Common.str(p, "IsHD")) && !hd) continue;
            if (best == null || mapping.size() > strings(best, "mapping").size()) best = p;
        }
        return best;
    }

    /**
     * packageChangeRqVM: CustomerId, SmartCardNo, NewPackageId (IBSID of a pack), NewAddOnList,
     * NewAlacarteList (IBSIDs), CopyToAll ("1": every room), DealerId. The room gets the new pack
     * (a D2H plan sent with its bouquets is read as the DPO pack they book, see bookedAs), the
     * add-ons not booked as part of it, and the a-la-carte.
     */
    static JsonElement packageChange(JsonObject req, Data data) {
        String customerId = Common.str(req, "CustomerId");
        JsonObject cust = customerPacks(data, customerId);
        if (cust == null) return fail("No customer found for customer id " + customerId);
        JsonObject pack = product(data, Common.str(req, "NewPackageId"));
        if (pack == null || !"1".equals(Common.str(pack, "CategoryId"))) {
            return fail("Invalid package " + Common.str(req, "NewPackageId"));
        }
        List<String> sentAddons = new ArrayList<>();
        for (String id : ids(Common.str(req, "NewAddOnList"))) {
            JsonObject a = product(data, id);
            if (a == null) return fail("Invalid add-on " + id);
            sentAddons.add(Common.str(a, "Id"));
        }
        JsonObject dpo = bookedAs(data, cust, Common.str(req, "SmartCardNo"), pack, sentAddons);
        if (dpo != null) pack = dpo;
        List<String> included = strings(pack, "mapping");
        JsonArray addons = new JsonArray();
        JsonArray alacarte = new JsonArray();
        for (String id : ids(Common.str(req, "NewAddOnList"))) {
            JsonObject a = product(data, id);
            if (a == null) return fail("Invalid add-on " + id);
            if (!included.contains(Common.str(a, "Id"))) addons.add(Common.str(a, "Id"));
        }
        for (String id : ids(Common.str(req, "NewAlacarteList"))) {
            JsonObject a = product(data, id);
            if (a == null) return fail("Invalid a-la-carte " + id);
            alacarte.add(Common.str(a, "Id"));
        }
        boolean all = "1".equals(Common.str(req, "CopyToAll"));
        String card = Common.str(req, "SmartCardNo");
        JsonArray changed = new JsonArray();
        for (JsonElement e : cust.getAsJsonArray("rooms")) {
            JsonObject room = e.getAsJsonObject();
            if (!all && !Common.str(room, "smartCard").equals(card)) continue;
            JsonObject r = new JsonObject();
            r.addProperty("SmartCardNo", Common.str(room, "smartCard"));
            JsonObject old = new JsonObject();
            old.addProperty("Id", Common.str(room, "packId"));
            r.add("CurrentPackageDetail", old);
            JsonObject newPack = new JsonObject();
            newPack.addProperty("Id", Common.str(pack, "Id"));
            newPack.addProperty("Name", Common.str(pack, "Name"));
            r.add("NewPackageDetail", newPack);
            room.addProperty("packId", Common.str(pack, "Id"));
            room.add("addons", addons.deepCopy());
            room.add("alacarte", alacarte.deepCopy());
            room.addProperty("migrated", true);
            recordRoom(data, customerId, room);
            changed.add(r);
        }
        if (changed.size() == 0) return fail("Smart card " + card + " is not a room of customer " + customerId);
        String message = "Package changed to " + Common.str(pack, "Name") + " for customer " + customerId.trim();
        JsonObject details = new JsonObject();
        details.addProperty("CustomerId", customerId.trim());
        details.addProperty("IsUpgraded", "true");
        details.addProperty("isUpgradedField", "true");
        details.addProperty("Message", message);
        details.add("RoomDetailCollection", changed);
        JsonObject o = ok(message);
        o.add("PackageChangeDetails", details);
        return o;
    }

    // ------------------------------------------------------------------ upgrade

    static JsonObject addonVM(JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("addOnId", Common.str(p, "Id"));
        o.addProperty("addOnName", Common.str(p, "Name"));
        o.addProperty("addOnPrice", Common.str(p, "Price"));
        return o;
    }

    /**
     * UpgradePackArg: custID, custRTN or cardNo (smart card). Reply UpgradePackResponse: the
     * customer, the packs with an add-on group (pack "upgrades") dearer than the primary room's
     * pack and fit for its box, and the existing connection.
     */
    static JsonElement availableUpgradePack(JsonObject req, Data data) {
        String id = Common.first(req, "custID", "custRTN", "cardNo");
        JsonObject rec = data.findBy("customers", "customerID", id);
        if (rec == null) rec = data.findBy("customers", "rtn1", id);
        if (rec == null) rec = data.findBy("customers", "rtn2", id);
        JsonObject cust = rec == null ? null : customerPacks(data, Common.str(rec, "customerID"));
        if (cust == null) {
            for (JsonObject c : data.objects("packCustomers")) {
                for (JsonElement e : c.getAsJsonArray("rooms")) {
                    if (id != null && id.equals(Common.str(e.getAsJsonObject(), "smartCard"))) cust = c;
                }
            }
            if (cust != null) rec = customerRecord(data, Common.str(cust, "customerId"));
        }
        if (cust == null || rec == null) return Common.fail0("No customer found for " + (id == null ? "" : id));
        JsonObject room = primaryRoom(cust);
        JsonObject current = product(data, Common.str(room, "packId"));
        JsonArray packs = new JsonArray();
        for (String pid : pack(data).getAsJsonObject("upgrades").keySet()) {
            JsonObject p = product(data, pid);
            if (price(p).compareTo(price(current)) <= 0) continue;
            if ("true".equals(Common.str(p, "IsHD")) && !room.get("hd").getAsBoolean()) continue;
            JsonObject a = new JsonObject();
            a.addProperty("packageName", Common.str(p, "Name"));
            a.addProperty("packageId", Integer.parseInt(pid));
            packs.add(a);
        }
        if (packs.size() == 0) return Common.fail0("No upgrade available for customer " + Common.str(rec, "customerID"));
        JsonObject primary = new JsonObject();
        primary.addProperty("packName", Common.str(current, "Name"));
        primary.addProperty("packID", Common.str(current, "Id"));
        primary.addProperty("SCNumber", Common.str(room, "smartCard"));
        primary.addProperty("status", Common.str(rec, "status"));
        JsonArray addOn = new JsonArray();
        for (String a : strings(room, "addons")) addOn.add(addonVM(product(data, a)));
        primary.add("addOn", addOn);
        primary.add("alaCarte", named(data, room, "alacarte", "alaCarte"));
        JsonObject existing = new JsonObject();
        existing.add("primaryPack", primary);
        existing.add("secondaryPackLst", new JsonArray());
        JsonObject o = Common.ok0("Success");
        o.addProperty("CustomerId", Common.str(rec, "customerID"));
        o.addProperty("CustomerName", Common.str(rec, "name"));
        o.addProperty("CustomerType", Common.str(rec, "customerTypeId"));
        o.addProperty("PostalCode", Common.str(rec.getAsJsonObject("address"), "pin"));
        o.addProperty("ProvienceKey", "");
        o.add("AvailablePackList", packs);
        o.add("existingConnectionDetails", existing);
        return o;
    }

    /**
     * UpgradePackAddOnArgVM: selectedPackageId, selectedPackageName, existingConnectionDetails.
     * Reply UpgradePackAddOnRepsonse: the pack's add-on group (default add-ons with min/max, the
     * other add-ons) for the primary card; current add-ons of the group come preselected.
     */
    static JsonElement upgradeAddons(JsonObject req, Data data) {
        String pid = Common.str(req, "selectedPackageId");
        JsonObject group = pid == null ? null : pack(data).getAsJsonObject("upgrades").getAsJsonObject(pid.trim());
        if (group == null) return Common.fail0("No add-ons for package " + pid);
        JsonObject existing = req.getAsJsonObject("existingConnectionDetails");
        JsonObject primary = existing == null ? null : existing.getAsJsonObject("primaryPack");
        if (primary == null) return Common.fail0("Existing connection details are missing");
        List<String> current = new ArrayList<>();
        if (primary.has("addOn") && primary.get("addOn").isJsonArray()) {
            for (JsonElement e : primary.getAsJsonArray("addOn")) current.add(Common.str(e.getAsJsonObject(), "addOnId"));
        }
        JsonArray defaults = new JsonArray();
        JsonArray available = new JsonArray();
        JsonArray pre = new JsonArray();
        for (String a : strings(group, "default")) defaults.add(addonVM(product(data, a)));
        for (String a : strings(group, "available")) available.add(addonVM(product(data, a)));
        for (String a : current) {
            if (strings(group, "default").contains(a) || strings(group, "available").contains(a)) pre.add(addonVM(product(data, a)));
        }
        JsonObject def = Common.ok0("Success");
        def.add("defaultAddon", defaults);
        def.addProperty("minCount", Common.str(group, "min"));
        def.addProperty("maxConunt", Common.str(group, "max"));
        JsonObject info = Common.ok0("Success");
        info.addProperty("selectedPackageId", pid.trim());
        info.addProperty("selectedPackageName", Common.str(product(data, pid), "Name"));
        info.addProperty("SCNumber", Common.str(primary, "SCNumber"));
        info.addProperty("isMirror", false);
        info.add("availableAddon", available);
        info.add("preSelectedAddon", pre);
        info.add("deafaultAddonListToUpgrade", def);
        JsonObject o = Common.ok0("Success");
        o.add("primaryConnectionInfo", info);
        o.add("secondaryConnectionInfo", new JsonArray());
        return o;
    }

    /**
     * AddUpgradeAddonArgVM: CustomerId, upgradable.SmartCardWithPackage[{SCNumber, PackageID,
     * AddOns}]. Each card gets the pack and the add-ons; fewer default add-ons than the group's
     * minimum is refused.
     */
    static JsonElement packageUpgrade(JsonObject req, Data data) {
        String customerId = Common.str(req, "CustomerId");
        JsonObject cust = customerPacks(data, customerId);
        if (cust == null) return Common.fail0("No customer found for customer id " + customerId);
        JsonObject upgradable = req.getAsJsonObject("upgradable");
        JsonArray cards = upgradable == null ? null : upgradable.getAsJsonArray("SmartCardWithPackage");
        if (cards == null || cards.size() == 0) return Common.fail0("No connection to upgrade");
        for (JsonElement e : cards) {
            JsonObject c = e.getAsJsonObject();
            String pid = Common.str(c, "PackageID");
            JsonObject group = pack(data).getAsJsonObject("upgrades").getAsJsonObject(pid);
            if (group == null) return Common.fail0("Package " + pid + " cannot be upgraded to");
            List<String> addons = new ArrayList<>();
            if (c.has("AddOns") && c.get("AddOns").isJsonArray()) {
                for (JsonElement a : c.getAsJsonArray("AddOns")) if (!addons.contains(a.getAsString())) addons.add(a.getAsString());
            }
            int defaults = 0;
            for (String a : addons) {
                if (strings(group, "default").contains(a)) defaults++;
                else if (!strings(group, "available").contains(a)) return Common.fail0("Add-on " + a + " is not offered with package " + pid);
            }
            if (defaults < group.get("min").getAsInt()) {
                return Common.fail0("Select at least " + Common.str(group, "min") + " default add-ons");
            }
            JsonObject room = room(data, customerId, Common.str(c, "SCNumber"));
            if (room == null) return Common.fail0("Smart card " + Common.str(c, "SCNumber") + " is not a room of customer " + customerId);
            room.addProperty("packId", pid);
            JsonArray list = new JsonArray();
            for (String a : addons) list.add(a);
            room.add("addons", list);
            recordRoom(data, customerId, room);
        }
        return Common.ok0("Package upgraded successfully for customer " + customerId.trim());
    }
}
