/*
 * Stand-in for the operator's REST backend (not available here): new customers, installation work
 * orders, added connections, add-ons and a-la-carte for a connection.
 * Data under seed key "connection": usedRtns, languages, titles, classes, pincodes (addresses, state,
 * non-ODU flag), glkVouchers, models, hardware (box + smart card stock), packages (per model),
 * offers (per package, with details), addonGroups (min/max), alaCarte (prices), gstRate; and what the
 * app creates: agreements, workOrders.
 * AddCustomerInfo adds the new customer to the top-level "customers" (CustomerApi's look-ups and
 * recharge read them) with no pack; the agreement makes the box, the package and the add-ons its
 * primaryPack. Add Connection works the same way on a customer who has one: the agreement appends
 * the new box to its secondaryPacks, so getCustomerInfo's totalExistingConnection counts it and an
 * agreement past allowedConnection is refused. Each agreement also gives the pack area (PackApi
 * "packCustomers") the box as a room, and a-la-carte added to a connection go into its room too
 * (connection.alaCarte ids are the pack catalogue's).
 * Callers test responseCode "0" (CreateCustomerActivity, WorkOrderActivity, MultiTVOrderActivity,
 * AlacarteDetailsActivity...); IsNonODUCustomer and getAddonsByConfigAndPIN2 are read as raw JSON
 * whose ResponseCode must be the bare number 0; RunOptimizerForNI answers ResponseCode "0".
 * Many of these requests carry only loginId (no password): the caller must be a known Dealer, and
 * a password, when sent, must be the terminal's.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

public final class ConnectionApi {
    private ConnectionApi() {
    }

    public static void register(Routes r) {
        r.svc("checkRTNAvailability", ConnectionApi::checkRTNAvailability);
        r.svc("toValidateGLKVoucher", ConnectionApi::toValidateGLKVoucher);
        r.svc("getPincodeDetails", ConnectionApi::getPincodeDetails);
        r.svc("getlanguages", ConnectionApi::getlanguages);
        r.svc("getTitlesList", ConnectionApi::getTitlesList);
        r.svc("getCustomerClasses", ConnectionApi::getCustomerClasses);
        r.svc("IsNonODUCustomer", ConnectionApi::isNonODUCustomer);
        r.svc("AddCustomerInfo", ConnectionApi::addCustomerInfo);
        r.svc("getHardwareDetailByBoxAndSCNumber", ConnectionApi::getHardwareDetail);
        r.svc("getPackageForNormalCustomer", ConnectionApi::getPackageForNormalCustomer);
        r.svc("getModelCategoriesForGLK", ConnectionApi::getModelCategoriesForGLK);
        r.svc("getPackageListForGLK", ConnectionApi::getPackageListForGLK);
        r.svc("getOfferConfigListForNormalCustomerNew", ConnectionApi::offerConfigNormal);
        r.svc("getOfferConfigForGLKNew", ConnectionApi::offerConfigGlk);
        r.svc("getOfferDetailForNormalCustomer", ConnectionApi::offerDetailNormal);
        r.svc("getOfferDetailsForGLK", ConnectionApi::offerDetailGlk);
        r.svc("getAddonsByConfigAndPIN2", ConnectionApi::getAddonsByConfigAndPIN2);
        r.svc("checkExtInsRechargeForNormal", ConnectionApi::checkExtInsRechargeForNormal);
        r.svc("getExtInstRechargeForGLK", ConnectionApi::getExtInstRechargeForGLK);
        r.svc("createAgreementDetailsForNormal", ConnectionApi::createAgreementForNormal);
        r.svc("createAggrementForGLK", ConnectionApi::createAgreementForGLK);
        r.svc("createInstallationWorkOrder", ConnectionApi::createInstallationWorkOrder);
        for (String[] e : new String[][]{{"getGSTRate", "g"}, {"toGetAvailableAlaCarte", "a"}, {"toAddAlaCarte", "t"}}) {
            if (!r.paths().contains(Common.BASE + e[0])) {
                r.svc(e[0], e[1].equals("g") ? ConnectionApi::getGSTRate
                        : e[1].equals("a") ? ConnectionApi::toGetAvailableAlaCarte : ConnectionApi::toAddAlaCarte);
            }
        }
        // shared with the pack-change area (AddonListActivity from OmniActivity): only when not there yet
        if (!r.paths().contains("/traiAdvance/RunOptimizerForNI/")) {
            r.path("/traiAdvance/RunOptimizerForNI/", ConnectionApi::runOptimizerForNI);
        }
    }

    // ------------------------------------------------------------------ helpers

    private static JsonObject area(Data data) {
        return data.object("connection");
    }

    private static JsonArray list(Data data, String key) {
        JsonObject a = area(data);
        JsonElement e = a.get(key);
        if (e == null || !e.isJsonArray()) {
            JsonArray arr = new JsonArray();
            a.add(key, arr);
            return arr;
        }
        return e.getAsJsonArray();
    }

    private static JsonObject find(Data data, String key, String field, String value) {
        if (Common.blank(value)) {
            return null;
        }
        for (JsonElement e : list(data, key)) {
            if (e.isJsonObject() && value.trim().equalsIgnoreCase(Common.str(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The dealer sending the request (by loginId; the password is checked when it is sent). */
    private static JsonObject dealer(Data data, JsonObject req) {
        JsonObject t = data.terminal(Common.loginIdOf(req));
        if (t == null || !"Dealer".equalsIgnoreCase(Common.str(t, "type"))) {
            return null;
        }
        String p = Common.passwordOf(req);
        if (!Common.blank(p) && !p.equals(Common.str(t, "password"))) {
            return null;
        }
        return t;
    }

    private static JsonObject notDealer() {
        return Common.reply(Common.FAIL_ZERO, "Invalid dealer login");
    }

    /** A customer of the top-level "customers" (seed or made by AddCustomerInfo). */
    private static JsonObject customer(Data data, String id) {
        return CustomerApi.customer(data, id);
    }

    private static String idOf(JsonObject cust) {
        return Common.str(cust, "customerID");
    }

    private static String pincodeOf(JsonObject cust) {
        return Common.str(cust.getAsJsonObject("address"), "pin");
    }

    private static String stateIdOf(Data data, JsonObject cust) {
        if (cust.has("stateId")) return Common.str(cust, "stateId");
        String state = Common.str(cust.getAsJsonObject("address"), "state");
        for (JsonElement e : data.array("states")) {
            if (state.equalsIgnoreCase(Common.str(e.getAsJsonObject(), "StateName"))) return Common.str(e.getAsJsonObject(), "StateID");
        }
        return "";
    }

    private static boolean rtnTaken(Data data, String rtn) {
        for (JsonElement e : list(data, "usedRtns")) {
            if (e.getAsString().equals(rtn)) return true;
        }
        for (JsonElement e : data.array("customers")) {
            JsonObject c = e.getAsJsonObject();
            if (rtn.equals(Common.str(c, "rtn1")) || rtn.equals(Common.str(c, "rtn2"))) return true;
        }
        return false;
    }

    private static JsonObject voucher(Data data, String serial, String pin) {
        JsonObject v = find(data, "glkVouchers", "pin", pin);
        if (v == null || (!Common.blank(serial) && !serial.trim().equalsIgnoreCase(Common.str(v, "serialNo")))) {
            return null;
        }
        return v;
    }

    private static JsonObject model(Data data, String id) {
        return find(data, "models", "modelCategoryID", id);
    }

    private static boolean contains(JsonObject o, String arrayKey, String value) {
        JsonElement e = o.get(arrayKey);
        if (e == null || !e.isJsonArray() || value == null) return false;
        for (JsonElement x : e.getAsJsonArray()) {
            if (x.getAsString().equals(value.trim())) return true;
        }
        return false;
    }

    private static JsonArray packagesFor(Data data, String modelId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list(data, "packages")) {
            JsonObject p = e.getAsJsonObject();
            if (contains(p, "modelCategoryIds", modelId)) {
                JsonObject vm = new JsonObject();
                vm.addProperty("packageId", Common.str(p, "packageId"));
                vm.addProperty("packageName", Common.str(p, "packageName"));
                out.add(vm);
            }
        }
        return out;
    }

    private static JsonArray offersFor(Data data, String packageId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list(data, "offers")) {
            JsonObject o = e.getAsJsonObject();
            if (Common.str(o, "packageId").equals(packageId == null ? "" : packageId.trim())) {
                JsonObject vm = new JsonObject();
                vm.addProperty("offerConfigId", Common.str(o, "offerConfigId"));
                vm.addProperty("offerConfigName", Common.str(o, "offerConfigName"));
                out.add(vm);
            }
        }
        return out;
    }

    private static JsonObject stringList(String key, JsonArray items) {
        JsonObject o = Common.reply(Common.OK_ZERO, "Success");
        o.add(key, items.deepCopy());
        return o;
    }

    // ------------------------------------------------------------------ create customer

    /** CheckArgVM custRtn: "0" when the RTN is 10 digits and not yet given to a customer. */
    static JsonElement checkRTNAvailability(JsonObject req, Data data) {
        if (dealer(data, req) == null) return notDealer();
        String rtn = Common.first(req, "custRtn", "customeridentification");
        if (rtn == null || !rtn.matches("\\d{10}")) {
            return Common.fail0("Please enter a valid 10 digit RTN");
        }
        if (rtnTaken(data, rtn)) {
            return Common.fail0("RTN " + rtn + " is already registered with another customer");
        }
        return Common.ok0("RTN " + rtn + " is available");
    }

    /** VoucherVM voucherSerialNo + voucherPinNo: "0" for an unused voucher whose serial and pin match. */
    static JsonElement toValidateGLKVoucher(JsonObject req, Data data) {
        if (dealer(data, req) == null) return notDealer();
        JsonObject v = voucher(data, Common.str(req, "voucherSerialNo"), Common.str(req, "voucherPinNo"));
        if (v == null) {
            return Common.fail0("Invalid GLK serial number or PIN");
        }
        if (!"New".equalsIgnoreCase(Common.str(v, "status"))) {
            return Common.fail0("GLK voucher " + Common.str(v, "serialNo") + " is already used");
        }
        return Common.ok0("GLK voucher is valid");
    }

    /** CheckArgVM pinCode: the addresses of that pincode (PinResponseVM.address). */
    static JsonElement getPincodeDetails(JsonObject req, Data data) {
        if (dealer(data, req) == null) return notDealer();
        String pin = Common.first(req, "pinCode");
        JsonElement p = pin == null ? null : area(data).getAsJsonObject("pincodes").get(pin);
        if (p == null) {
            return Common.fail0("No address found for pincode " + (pin == null ? "" : pin));
        }
        JsonArray addresses = new JsonArray();
        for (JsonElement a : p.getAsJsonObject().getAsJsonArray("addresses")) {
            JsonObject o = a.getAsJsonObject().deepCopy();
            o.addProperty("PostalCode", pin);
            addresses.add(o);
        }
        JsonObject o = Common.ok0("Success");
        o.add("address", addresses);
        return o;
    }

    static JsonElement getlanguages(JsonObject req, Data data) {
        if (dealer(data, req) == null) return notDealer();
        return stringList("LanguageResult", list(data, "languages"));
    }

    static JsonElement getTitlesList(JsonObject req, Data data) {
        if (dealer(data, req) == null) return notDealer();
        return stringList("titlesList", list(data, "titles"));
    }

    static JsonElement getCustomerClasses(JsonObject req, Data data) {
        if (dealer(data, req) == null) return notDealer();
        return stringList("GetCustomerClasses", list(data, "classes"));
    }

    /** IsODUStatusArgVM PinCode: IsNonODUCustomerResult {ResponseCode 0, Message "true"/"false"}. */
    static JsonElement isNonODUCustomer(JsonObject req, Data data) {
        String pin = Common.first(req, "PinCode");
        JsonElement p = pin == null ? null : area(data).getAsJsonObject("pincodes").get(pin);
        JsonObject inner = new JsonObject();
        if (p == null) {
            inner.addProperty("ResponseCode", 1);
            inner.addProperty("Message", "Unknown pincode " + pin);
        } else {
            inner.addProperty("ResponseCode", 0);
            inner.addProperty("Message", p.getAsJsonObject().get("nonOdu").getAsBoolean() ? "true" : "false");
        }
        JsonObject o = new JsonObject();
        o.add("IsNonODUCustomerResult", inner);
        return o;
    }

    /**
     * AddCustVM: saleType ("Normal"/"GLK"), glkNoSbNO + voucherPin (GLK), addCustomer (names, RTN1,
     * ClassId, TitleId, LanguageKey, DateofBirth, addressInfo with PostalCode / ValidAddressId),
     * NonODUOpted, aadharCardNo. Records the customer (as CustomerApi reads it: no pack yet, the
     * address as AddressVM, the sent addressInfo kept); reply CreateCustResponse.
     */
    static JsonElement addCustomerInfo(JsonObject req, Data data) {
        JsonObject dealer = dealer(data, req);
        if (dealer == null) return notDealer();
        JsonObject c = req.getAsJsonObject("addCustomer");
        if (c == null) return Common.fail0("Customer details are missing");
        String saleType = Common.str(req, "saleType");
        String rtn = Common.first(c, "RTN1");
        if (rtn == null || !rtn.matches("\\d{10}") || rtnTaken(data, rtn)) {
            return Common.fail0("RTN " + rtn + " is not available");
        }
        String glkPin = "";
        JsonObject v = null;
        if ("GLK".equalsIgnoreCase(saleType)) {
            v = voucher(data, Common.str(req, "glkNoSbNO"), Common.str(req, "voucherPin"));
            if (v == null || !"New".equalsIgnoreCase(Common.str(v, "status"))) {
                return Common.fail0("Invalid GLK voucher");
            }
            glkPin = Common.str(v, "pin");
        } else if (!"Normal".equalsIgnoreCase(saleType)) {
            return Common.fail0("Unknown sale type " + saleType);
        }
        JsonObject addr = c.getAsJsonObject("addressInfo");
        String pin = addr == null ? null : Common.first(addr, "PostalCode");
        JsonElement p = pin == null ? null : area(data).getAsJsonObject("pincodes").get(pin);
        if (p == null) return Common.fail0("Invalid pincode " + pin);
        String first = Common.str(c, "FirstName");
        if (Common.blank(first)) return Common.fail0("Please enter customer name");
        String name = (first + " " + (Common.blank(Common.str(c, "MiddleName")) ? "" : Common.str(c, "MiddleName").trim() + " ")
                + Common.str(c, "SurName")).trim();
        String id = data.nextId("customer");
        JsonObject rec = new JsonObject();
        rec.addProperty("customerID", id);
        rec.addProperty("name", name);
        rec.addProperty("customerTypeId", "1");
        rec.addProperty("rtn1", rtn);
        rec.addProperty("rtn2", "");
        rec.addProperty("status", "Active");
        rec.addProperty("balance", 0);
        rec.addProperty("dealer", Common.str(dealer, "loginId"));
        rec.addProperty("isNonOdu", "1".equals(Common.str(req, "NonODUOpted")));
        JsonObject address = new JsonObject();
        address.addProperty("area", Common.str(addr, "Address1"));
        address.addProperty("city", Common.str(addr, "SmallCity"));
        address.addProperty("district", Common.str(addr, "District"));
        address.addProperty("state", Common.str(addr, "State"));
        address.addProperty("pin", pin);
        rec.add("address", address);
        rec.add("addressInfo", addr.deepCopy());
        rec.addProperty("saleType", "GLK".equalsIgnoreCase(saleType) ? "GLK" : "Normal");
        rec.addProperty("glkSerialNo", v == null ? "" : Common.str(v, "serialNo"));
        rec.addProperty("glkPin", glkPin);
        rec.addProperty("classId", Common.str(c, "ClassId"));
        rec.addProperty("titleId", Common.str(c, "TitleId"));
        rec.addProperty("languageId", Common.str(c, "LanguageKey"));
        rec.addProperty("dateOfBirth", Common.str(c, "DateofBirth"));
        rec.addProperty("aadhaar", Common.str(req, "aadharCardNo"));
        rec.addProperty("stateId", Common.str(p.getAsJsonObject(), "stateId"));
        rec.addProperty("createdAt", Common.timestamp());
        data.array("customers").add(rec);

        JsonObject o = Common.ok0("Customer created successfully. Customer Id " + id);
        o.addProperty("customerId", id);
        o.addProperty("customerName", name);
        o.addProperty("stateId", Common.str(rec, "stateId"));
        o.addProperty("postalCode", pin);
        o.addProperty("CustomerTypeId", "1");
        o.addProperty("GlkPinNo", glkPin);
        return o;
    }

    // ------------------------------------------------------------------ install: hardware, packs, offers

    /** STBValidArgVM BoxNumber + SCNumber: both in stock and paired. */
    static JsonElement getHardwareDetail(JsonObject req, Data data) {
        if (dealer(data, req) == null) return notDealer();
        JsonObject h = find(data, "hardware", "boxNumber", Common.str(req, "BoxNumber"));
        if (h == null || !Common.str(h, "scNumber").equalsIgnoreCase(Common.first(req, "SCNumber") == null ? "" : Common.first(req, "SCNumber"))) {
            return Common.fail0("Box number and smart card number do not match any stock");
        }
        if (!"InStock".equals(Common.str(h, "status"))) {
            return Common.fail0("Box " + Common.str(h, "boxNumber") + " is already installed");
        }
        JsonObject m = model(data, Common.str(h, "modelCategoryID"));
        JsonObject o = Common.ok0("Box and smart card verified (" + Common.str(m, "modelCategoryName") + ")");
        o.addProperty("STBCommercialId", Common.str(m, "stbCommercialId"));
        o.addProperty("STBCommercialName", Common.str(m, "stbCommercialName"));
        return o;
    }

    private static JsonObject packageReply(Data data, JsonObject cust, String modelId) {
        JsonObject o = Common.ok0("Success");
        o.add("packageList", packagesFor(data, modelId));
        o.addProperty("stateId", stateIdOf(data, cust));
        o.addProperty("pincode", pincodeOf(cust));
        return o;
    }

    /** PackageArgVM customerId, SCNumber: the packages for the card's box model. */
    static JsonElement getPackageForNormalCustomer(JsonObject req, Data data) {
        if (dealer(data, req) == null) return notDealer();
        JsonObject cust = customer(data, Common.first(req, "customerId", "CustomerId"));
        if (cust == null) return Common.fail0("Customer not found");
        JsonObject h = find(data, "hardware", "scNumber", Common.str(req, "SCNumber"));
        if (h == null) return Common.fail0("Smart card not found");
        JsonObject o = packageReply(data, cust, Common.str(h, "modelCategoryID"));
        o.addProperty("HardwareId", Common.str(h, "hardwareId"));
        o.addProperty("OfferTypeId", 1);
        return o;
    }

    /** ModelRequestVM custID, glkVoucherPinNo: the model categories the voucher allows. */
    static JsonElement getModelCategoriesForGLK(JsonObject req, Data data) {
        if (dealer(data, req) == null) return notDealer();
        JsonObject v = voucher(data, Common.str(req, "glkVoucherSerialNo"), Common.str(req, "glkVoucherPinNo"));
        if (v == null) return Common.fail0("Invalid GLK voucher");
        JsonArray cats = new JsonArray();
        for (JsonElement e : v.getAsJsonArray("modelCategoryIds")) {
            JsonObject m = model(data, e.getAsString());
            JsonObject vm = new JsonObject();
            vm.addProperty("modelCategoryID", Common.str(m, "modelCategoryID"));
            vm.addProperty("modelCategoryName", Common.str(m, "modelCategoryName"));
            cats.add(vm);
        }
        JsonObject o = Common.ok0("Model categories for voucher " + Common.str(v, "serialNo"));
        o.add("modelCategories", cats);
        return o;
    }

    /** PackageArgVM CustomerId, GLKVoucherPinNumber, ModelCategoryId. */
    static JsonElement getPackageListForGLK(JsonObject req, Data data) {
        if (dealer(data, req) == null) return notDealer();
        JsonObject cust = customer(data, Common.first(req, "CustomerId", "customerId"));
        if (cust == null) return Common.fail0("Customer not found");
        JsonObject v = voucher(data, null, Common.str(req, "GLKVoucherPinNumber"));
        if (v == null || !contains(v, "modelCategoryIds", Common.str(req, "ModelCategoryId"))) {
            return Common.fail0("Model not allowed for this GLK voucher");
        }
        JsonObject o = packageReply(data, cust, Common.str(req, "ModelCategoryId"));
        o.addProperty("glkValue", Common.str(v, "value"));
        o.addProperty("offerType", "1");
        return o;
    }

    /** OfferRequestVMNew PackageId: read by WorkOrder/MultiTVOrder from OfferConfigList. */
    static JsonElement offerConfigNormal(JsonObject req, Data data) {
        if (dealer(data, req) == null) return notDealer();
        JsonArray offers = offersFor(data, Common.str(req, "PackageId"));
        if (offers.size() == 0) return Common.fail0("No offer configured for this package");
        JsonObject o = Common.ok0("Success");
        o.add("OfferConfigList", offers);
        return o;
    }

    /** The GLK path reads offerConfigList. */
    static JsonElement offerConfigGlk(JsonObject req, Data data) {
        if (dealer(data, req) == null) return notDealer();
        JsonArray offers = offersFor(data, Common.str(req, "PackageId"));
        if (offers.size() == 0) return Common.fail0("No offer configured for this package");
        JsonObject o = Common.ok0("Success");
        o.add("offerConfigList", offers);
        return o;
    }

    private static JsonElement offerDetail(JsonObject req, Data data, String key) {
        if (dealer(data, req) == null) return notDealer();
        JsonObject offer = find(data, "offers", "offerConfigId", Common.str(req, "OfferConfigurationId"));
        if (offer == null) return Common.fail0("Offer not found");
        JsonObject o = Common.ok0("Success");
        o.add(key, offer.getAsJsonArray("details").deepCopy());
        return o;
    }

    static JsonElement offerDetailNormal(JsonObject req, Data data) {
        return offerDetail(req, data, "ZenOfferDetail");
    }

    static JsonElement offerDetailGlk(JsonObject req, Data data) {
        return offerDetail(req, data, "offerDetails");
    }

    /** AddonArgVM configID, PackageID, PIN: the add-on groups (raw JSON, ResponseCode a number). */
    static JsonElement getAddonsByConfigAndPIN2(JsonObject req, Data data) {
        JsonObject inner = new JsonObject();
        inner.addProperty("RequestID", Common.str(req, "requestId"));
        inner.addProperty("ResponseID", Common.randomDigits(8));
        JsonObject offer = find(data, "offers", "offerConfigId", Common.str(req, "configID"));
        if (dealer(data, req) == null || offer == null || !Common.str(offer, "packageId").equals(Common.str(req, "PackageID"))) {
            inner.addProperty("ResponseCode", 1);
            inner.addProperty("IsAvailable", "false");
            inner.addProperty("Message", "No add-ons for this offer and package");
        } else {
            JsonArray groups = new JsonArray();
            for (JsonElement e : list(data, "addonGroups")) {
                JsonObject g = e.getAsJsonObject();
                JsonObject vm = new JsonObject();
                vm.addProperty("AddOnGroupName", Common.str(g, "name"));
                vm.addProperty("GroupId", Common.str(g, "groupId"));
                vm.addProperty("GroupMaxCount", Common.str(g, "max"));
                vm.addProperty("GroupMinCount", Common.str(g, "min"));
                vm.addProperty("Message", Common.str(g, "message"));
                JsonArray items = new JsonArray();
                for (JsonElement a : g.getAsJsonArray("addons")) {
                    JsonObject it = a.getAsJsonObject().deepCopy();
                    it.addProperty("IsDefaultAddOn", "false");
                    items.add(it);
                }
                vm.add("AddonList", items);
                groups.add(vm);
            }
            JsonObject details = new JsonObject();
            details.add("AddOnGroup", groups);
            inner.addProperty("ResponseCode", 0);
            inner.addProperty("IsAvailable", "true");
            inner.addProperty("Message", "Success");
            inner.add("AddonDetails_New", details);
        }
        JsonObject o = new JsonObject();
        o.add("GetAddOnsByConfigIdByPin_V2Result", inner);
        return o;
    }

    /** RunOptimizerRqVM PackageIds "pack,addon,...,": the priced pack and add-ons (CommercialListCollection). */
    static JsonElement runOptimizerForNI(JsonObject req, Data data) {
        JsonArray out = new JsonArray();
        String ids = Common.str(req, "PackageIds");
        JsonObject o = new JsonObject();
        if (!Common.blank(ids)) {
            for (String id : ids.split(",")) {
                if (id.trim().isEmpty()) continue;
                JsonObject p = find(data, "packages", "packageId", id.trim());
                JsonObject item = new JsonObject();
                item.addProperty("Id", id.trim());
                if (p != null) {
                    item.addProperty("Name", Common.str(p, "packageName"));
                    item.addProperty("Price", Common.str(p, "price"));
                    item.addProperty("CategoryId", "1");
                } else {
                    JsonObject a = addon(data, id.trim());
                    if (a == null) continue;
                    item.addProperty("Name", Common.str(a, "Name"));
                    item.addProperty("Price", Common.str(a, "Price"));
                    item.addProperty("CategoryId", Common.str(a, "CategoryId"));
                }
                out.add(item);
            }
        }
        if (out.size() == 0) {
            o.addProperty("ResponseCode", "1");
            o.addProperty("Message", "Nothing to optimize");
            return o;
        }
        JsonObject list = new JsonObject();
        list.add("CommercialListCollection", out);
        list.addProperty("IsException", "false");
        list.addProperty("Message", "Success");
        o.add("OptimzedPackListForNI", list);
        o.addProperty("ResponseCode", "0");
        o.addProperty("Message", "Success");
        return o;
    }

    private static JsonObject addon(Data data, String id) {
        for (JsonElement e : list(data, "addonGroups")) {
            for (JsonElement a : e.getAsJsonObject().getAsJsonArray("addons")) {
                if (id.equals(Common.str(a.getAsJsonObject(), "Id"))) return a.getAsJsonObject();
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ install: recharge, agreement, work order

    /**
     * ExternalRechargeArg CustomerId, MinimumRechargeAmt, SCNumber: the installation recharge. When
     * the customer's balance is below the minimum, the shortfall is paid from the dealer's wallet
     * (failure when the wallet is short).
     */
    static JsonElement checkExtInsRechargeForNormal(JsonObject req, Data data) {
        JsonObject dealer = dealer(data, req);
        if (dealer == null) return notDealer();
        JsonObject cust = customer(data, Common.str(req, "CustomerId"));
        if (cust == null) return Common.fail0("Customer not found");
        BigDecimal min = Common.amount(Common.str(req, "MinimumRechargeAmt"));
        if (min == null) return Common.fail0("Invalid installation amount");
        BigDecimal bal = cust.get("balance").getAsBigDecimal();
        if (bal.compareTo(min) >= 0) {
            return Common.ok0("Installation recharge of Rs. " + Common.money(min) + " found");
        }
        BigDecimal need = min.subtract(bal);
        if (Data.balance(dealer).compareTo(need) < 0) {
            return Common.fail0("Insufficient balance for the installation recharge of Rs. " + Common.money(need));
        }
        Data.setBalance(dealer, Data.balance(dealer).subtract(need));
        WalletApi.record(data, dealer, "DEBIT", "CUSTOMER RECHARGE", need, null, idOf(cust));
        cust.addProperty("balance", min);
        return Common.ok0("Installation recharge of Rs. " + Common.money(need) + " done");
    }

    /** ExternalRechargeArg CustomerId, GLKVoucherNumber, MinimumRechargeAmt: the voucher's value covers it. */
    static JsonElement getExtInstRechargeForGLK(JsonObject req, Data data) {
        if (dealer(data, req) == null) return notDealer();
        JsonObject cust = customer(data, Common.str(req, "CustomerId"));
        JsonObject v = voucher(data, null, Common.str(req, "GLKVoucherNumber"));
        if (cust == null || v == null) return Common.fail0("Customer or GLK voucher not found");
        BigDecimal min = Common.amount(Common.str(req, "MinimumRechargeAmt"));
        if (min == null || new BigDecimal(Common.str(v, "value")).compareTo(min) < 0) {
            return Common.fail0("GLK voucher value does not cover the installation amount");
        }
        cust.addProperty("balance", min);
        return Common.ok0("Installation recharge from GLK voucher done");
    }

    private static JsonObject agreement(Data data, JsonObject cust, JsonObject req, String pack) {
        JsonObject a = new JsonObject();
        a.addProperty("agreementId", data.nextId("agreement"));
        a.addProperty("customerId", idOf(cust));
        a.addProperty("packageId", pack);
        a.add("addonIds", req.has("addonIds") ? req.get("addonIds").deepCopy() : new JsonArray());
        a.add("offerIds", req.has("offerIds") ? req.get("offerIds").deepCopy()
                : req.has("offers") ? req.get("offers").deepCopy() : new JsonArray());
        a.addProperty("createdAt", Common.timestamp());
        list(data, "agreements").add(a);
        return a;
    }

    /** Add Connection: no more connections than the customer is allowed (as getCustomerInfo reports). */
    private static boolean atLimit(JsonObject cust) {
        int allowed = cust.has("allowedConnection") ? cust.get("allowedConnection").getAsInt() : 4;
        return CustomerApi.packs(cust).size() >= allowed;
    }

    /** The new box becomes the customer's primary pack when it has none (a new customer), else a secondary one. */
    private static void addConnection(Data data, JsonObject cust, JsonObject a, JsonObject model) {
        JsonObject p = find(data, "packages", "packageId", Common.str(a, "packageId"));
        JsonObject s = new JsonObject();
        s.addProperty("packID", Common.str(p, "packageId"));
        s.addProperty("packName", Common.str(p, "packageName"));
        s.addProperty("status", "Active");
        s.addProperty("boxModel", Common.str(model, "modelCategoryName"));
        s.addProperty("ModelCategory", Common.str(model, "modelCategoryName"));
        s.addProperty("modelName", Common.str(model, "stbCommercialName"));
        s.addProperty("STBNumber", Common.str(a, "stbNumber"));
        s.addProperty("SCNumber", Common.str(a, "scNumber"));
        s.addProperty("monthlyRecharge", Common.str(p, "price"));
        s.addProperty("installedOn", java.time.LocalDate.now().format(CustomerApi.US_DATE));
        JsonArray addons = new JsonArray();
        for (JsonElement id : a.getAsJsonArray("addonIds")) {
            JsonObject ad = addon(data, id.getAsString());
            if (ad == null) continue;
            JsonObject x = new JsonObject();
            x.addProperty("addOnId", Common.str(ad, "Id"));
            x.addProperty("addOnName", Common.str(ad, "Name"));
            addons.add(x);
        }
        s.add("addOn", addons);
        s.add("alaCarte", new JsonArray());
        s.addProperty("agreementId", Common.str(a, "agreementId"));
        PackApi.addRoom(data, idOf(cust), s, !cust.has("primaryPack"));
        if (!cust.has("primaryPack")) {
            cust.add("primaryPack", s);
            return;
        }
        if (!cust.has("secondaryPacks")) cust.add("secondaryPacks", new JsonArray());
        cust.getAsJsonArray("secondaryPacks").add(s);
    }

    /** NormalAgreementArgVM customerId, STBNumber, SCNumber, PackageId, addonIds, offerIds. */
    static JsonElement createAgreementForNormal(JsonObject req, Data data) {
        if (dealer(data, req) == null) return notDealer();
        JsonObject cust = customer(data, Common.str(req, "customerId"));
        if (cust == null) return Common.fail0("Customer not found");
        JsonObject h = find(data, "hardware", "scNumber", Common.str(req, "SCNumber"));
        if (h == null || !"InStock".equals(Common.str(h, "status"))
                || !Common.str(h, "boxNumber").equalsIgnoreCase(String.valueOf(Common.str(req, "STBNumber")))) {
            return Common.fail0("Box and smart card are not available");
        }
        String pack = Common.str(req, "PackageId");
        if (find(data, "packages", "packageId", pack) == null) return Common.fail0("Package not found");
        if (atLimit(cust)) return Common.fail0("You cannot add more than " + Common.str(cust, "allowedConnection") + " connections.");
        JsonObject a = agreement(data, cust, req, pack);
        a.addProperty("scNumber", Common.str(h, "scNumber"));
        a.addProperty("stbNumber", Common.str(h, "boxNumber"));
        h.addProperty("status", "Installed");
        h.addProperty("customerId", idOf(cust));
        addConnection(data, cust, a, model(data, Common.str(h, "modelCategoryID")));
        return Common.ok0("Agreement created. Agreement Id " + Common.str(a, "agreementId"));
    }

    /** AgreementArgVM CustomerId, VoucherNumber (the pin), PackageId, ModelCategoryId, addonIds, offers. */
    static JsonElement createAgreementForGLK(JsonObject req, Data data) {
        if (dealer(data, req) == null) return notDealer();
        JsonObject cust = customer(data, Common.str(req, "CustomerId"));
        JsonObject v = voucher(data, null, Common.str(req, "VoucherNumber"));
        if (cust == null || v == null || !"New".equalsIgnoreCase(Common.str(v, "status"))) {
            return Common.fail0("Customer or GLK voucher not valid");
        }
        String pack = Common.str(req, "PackageId");
        if (find(data, "packages", "packageId", pack) == null) return Common.fail0("Package not found");
        if (atLimit(cust)) return Common.fail0("You cannot add more than " + Common.str(cust, "allowedConnection") + " connections.");
        JsonObject a = agreement(data, cust, req, pack);
        a.addProperty("voucherSerialNo", Common.str(v, "serialNo"));
        a.addProperty("modelCategoryId", Common.str(req, "ModelCategoryId"));
        addConnection(data, cust, a, model(data, Common.str(req, "ModelCategoryId")));
        v.addProperty("status", "Used");
        v.addProperty("customerId", idOf(cust));
        return Common.ok0("Agreement created. Agreement Id " + Common.str(a, "agreementId"));
    }

    /** WorkOrderArgVM customerId, SCNumber or VoucherNumber, WorkOrderDescription: needs an agreement. */
    static JsonElement createInstallationWorkOrder(JsonObject req, Data data) {
        JsonObject dealer = dealer(data, req);
        if (dealer == null) return notDealer();
        JsonObject cust = customer(data, Common.str(req, "customerId"));
        if (cust == null) return Common.fail0("Customer not found");
        if (find(data, "agreements", "customerId", idOf(cust)) == null) {
            return Common.fail0("No agreement found for customer " + idOf(cust));
        }
        String id = "WO" + data.nextId("workOrder");
        JsonObject w = new JsonObject();
        w.addProperty("workOrderId", id);
        w.addProperty("customerId", idOf(cust));
        w.addProperty("scNumber", Common.str(req, "SCNumber"));
        w.addProperty("voucherNumber", Common.str(req, "VoucherNumber"));
        w.addProperty("description", Common.str(req, "WorkOrderDescription"));
        w.addProperty("dealer", Common.str(dealer, "loginId"));
        w.addProperty("status", "Pending");
        w.addProperty("createdAt", Common.timestamp());
        list(data, "workOrders").add(w);
        JsonObject o = Common.ok0("Work order " + id + " created");
        o.addProperty("WorkOrderId", id);
        o.addProperty("customerId", idOf(cust));
        o.addProperty("SCNumber", Common.str(req, "SCNumber"));
        return o;
    }

    // ------------------------------------------------------------------ a-la-carte for a connection

    /** BaseArgVM: {"GSTInfo": {"GSTRate": "18"}}. */
    static JsonElement getGSTRate(JsonObject req, Data data) {
        JsonObject info = new JsonObject();
        info.addProperty("GSTRate", area(data).get("gstRate").getAsString());
        JsonObject o = Common.ok0("Success");
        o.add("GSTInfo", info);
        return o;
    }

    /** The connection (primary or secondary pack of a seed "customers" entry) with this smart card. */
    private static JsonObject connectionOf(Data data, String custId, String sc) {
        if (Common.blank(custId) || Common.blank(sc)) return null;
        for (JsonElement e : data.array("customers")) {
            JsonObject c = e.getAsJsonObject();
            if (!custId.trim().equals(Common.str(c, "customerID"))) continue;
            JsonObject p = c.getAsJsonObject("primaryPack");
            if (p != null && sc.trim().equalsIgnoreCase(Common.str(p, "SCNumber"))) return p;
            JsonElement sec = c.get("secondaryPacks");
            if (sec != null && sec.isJsonArray()) {
                for (JsonElement s : sec.getAsJsonArray()) {
                    if (sc.trim().equalsIgnoreCase(Common.str(s.getAsJsonObject(), "SCNumber"))) return s.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static boolean hasAlaCarte(JsonObject pack, String name) {
        JsonElement e = pack.get("alaCarte");
        if (e == null || !e.isJsonArray()) return false;
        for (JsonElement x : e.getAsJsonArray()) {
            if (name.equalsIgnoreCase(Common.str(x.getAsJsonObject(), "alaCarteName"))) return true;
        }
        return false;
    }

    /** AvailableAlaCarteArgVM SCNumber, CustomerId: the catalogue minus what the connection has. */
    static JsonElement toGetAvailableAlaCarte(JsonObject req, Data data) {
        if (dealer(data, req) == null) return notDealer();
        JsonObject pack = connectionOf(data, Common.str(req, "CustomerId"), Common.str(req, "SCNumber"));
        if (pack == null) return Common.fail0("No connection with this smart card for the customer");
        JsonArray items = new JsonArray();
        for (JsonElement e : list(data, "alaCarte")) {
            JsonObject a = e.getAsJsonObject();
            if (hasAlaCarte(pack, Common.str(a, "CommercialProductName"))) continue;
            JsonObject it = new JsonObject();
            it.addProperty("alaCarteId", Common.str(a, "CommercialProductId"));
            it.addProperty("alaCarteName", Common.str(a, "CommercialProductName"));
            it.addProperty("price", Common.str(a, "Price"));
            items.add(it);
        }
        JsonObject applicable = new JsonObject();
        applicable.add("alaCarteList", items);
        JsonObject o = Common.ok0("Success");
        o.add("ApplicableAlaCarte", applicable);
        return o;
    }

    /** AvailableAlaCarteArgVM CommercialProductIds, SCNumber, CustomerId: adds them to the connection and its room. */
    static JsonElement toAddAlaCarte(JsonObject req, Data data) {
        if (dealer(data, req) == null) return notDealer();
        JsonObject pack = connectionOf(data, Common.str(req, "CustomerId"), Common.str(req, "SCNumber"));
        if (pack == null) return Common.fail0("No connection with this smart card for the customer");
        JsonElement ids = req.get("CommercialProductIds");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) return Common.fail0("Select Alacarte !");
        JsonArray ok = new JsonArray();
        JsonArray failed = new JsonArray();
        if (!pack.has("alaCarte") || !pack.get("alaCarte").isJsonArray()) pack.add("alaCarte", new JsonArray());
        JsonObject room = PackApi.room(data, Common.str(req, "CustomerId"), Common.str(pack, "SCNumber"));
        for (JsonElement e : ids.getAsJsonArray()) {
            String id = e.getAsString();
            JsonObject a = find(data, "alaCarte", "CommercialProductId", id);
            JsonObject st = new JsonObject();
            st.addProperty("alaCarteId", id);
            if (a == null || hasAlaCarte(pack, Common.str(a, "CommercialProductName"))) {
                st.addProperty("ProcessingStatus", a == null ? "Unknown product" : "Already active");
                st.addProperty("ProcessingStatusCode", "1");
                failed.add(st);
            } else {
                JsonObject added = new JsonObject();
                added.addProperty("alaCarteId", id);
                added.addProperty("alaCarteName", Common.str(a, "CommercialProductName"));
                pack.getAsJsonArray("alaCarte").add(added);
                if (room != null) room.getAsJsonArray("alacarte").add(id);
                st.addProperty("ProcessingStatus", "Activated");
                st.addProperty("ProcessingStatusCode", "0");
                ok.add(st);
            }
        }
        JsonObject status = new JsonObject();
        status.add("ProcessedSuccesfully", ok);
        status.add("ProcessedFailed", failed);
        JsonObject o = Common.ok0(ok.size() + " a-la-carte activated");
        o.add("alaCarteProcessStatus", status);
        return o;
    }
}
