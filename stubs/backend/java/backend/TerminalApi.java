/*
 * Stand-in for the operator's REST backend (not available here): creating and editing terminals.
 * getStates, getTerminalType, getUserTypeList, toCheckBalance, validateMobileAndEmail,
 * toCreateNewFos, toCreateNewDealerV2 and updateDealer (MethodName "EditTerminalJSON").
 * Seed keys: "states" [{StateID, StateName}], "terminalTypes" [{terminalTypeId, terminalTypeName,
 * openingBalance}] and "terminalSetup" {fosMenu, dealerMenu}. New FOS and dealers go into
 * "terminals" with a "distributor" (and for dealers made by an FOS, "fos") link, so they show up
 * in toCheckBalance and in the other areas' lookups by login id or mobile number.
 * All answer with responseCode "200" on success, as CreateFOSActivity, CreateNewDealerActivity,
 * UpdateAdhaarCardActivity, BalanceTransferHomeActivity and DistributorListCheckBalanceActivity
 * check; updateDealer wraps its reply in "Vd2hDealerUpdateResult".
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.List;
import java.util.regex.Pattern;

public final class TerminalApi {
    private TerminalApi() {
    }

    private static final Pattern MOBILE = Pattern.compile("[1-9][0-9]{9}");
    private static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");
    private static final Pattern AADHAAR = Pattern.compile("[0-9]{12}");

    public static void register(Routes r) {
        r.svc("getStates", TerminalApi::getStates);
        r.svc("getTerminalType", TerminalApi::getTerminalType);
        r.svc("getUserTypeList", TerminalApi::getUserTypeList);
        r.svc("toCheckBalance", TerminalApi::checkBalance);
        r.svc("validateMobileAndEmail", TerminalApi::validateMobileAndEmail);
        r.svc("toCreateNewFos", TerminalApi::createFos);
        r.svc("toCreateNewDealerV2", TerminalApi::createDealer);
        r.svc("updateDealer", TerminalApi::updateDealer);
    }

    // ------------------------------------------------------------------ lists

    /** StatesArgVM: LogInId, Password, UserType, MethodName "GetStates". Reply StatesResponseVM.stateLst. */
    static JsonElement getStates(JsonObject req, Data data) {
        if (Common.caller(data, req) == null) {
            return Common.fail(Common.UNAUTHORIZED, Common.INVALID_LOGIN);
        }
        JsonObject o = Common.ok("Success");
        o.add("stateLst", data.array("states").deepCopy());
        return o;
    }

    /** BaseArgVM. Reply TerminalTypeResponseVM.terminalTypeLst [{terminalTypeId, terminalTypeName}]. */
    static JsonElement getTerminalType(JsonObject req, Data data) {
        if (Common.caller(data, req) == null) {
            return Common.fail(Common.UNAUTHORIZED, Common.INVALID_LOGIN);
        }
        JsonArray list = new JsonArray();
        for (JsonObject t : data.objects("terminalTypes")) {
            JsonObject e = new JsonObject();
            e.addProperty("terminalTypeId", Common.str(t, "terminalTypeId"));
            e.addProperty("terminalTypeName", Common.str(t, "terminalTypeName"));
            list.add(e);
        }
        JsonObject o = Common.ok("Success");
        o.add("terminalTypeLst", list);
        return o;
    }

    /**
     * UserTypeArgVM (loggedInUserId, loggedInUserType) with the caller's credentials. Reply
     * UserTypeResponseVM.userTypeList: the types the caller manages, named as in config
     * loginTypes (a Distributor: Dealer and FOS; an FOS: Dealer; a Dealer: none).
     */
    static JsonElement getUserTypeList(JsonObject req, Data data) {
        JsonObject caller = Common.caller(data, req);
        if (caller == null) {
            return Common.fail(Common.UNAUTHORIZED, Common.INVALID_LOGIN);
        }
        String type = Common.str(caller, "type");
        JsonArray list = new JsonArray();
        JsonElement types = data.config().get("loginTypes");
        if (types != null && types.isJsonArray()) {
            for (JsonElement e : types.getAsJsonArray()) {
                String name = Common.str(e.getAsJsonObject(), "typeName");
                boolean managed = "Distributor".equalsIgnoreCase(type)
                        ? "Dealer".equalsIgnoreCase(name) || "FOS".equalsIgnoreCase(name)
                        : "FOS".equalsIgnoreCase(type) && "Dealer".equalsIgnoreCase(name);
                if (managed) {
                    list.add(e.deepCopy());
                }
            }
        }
        if (list.size() == 0) {
            return Common.fail(Common.NOT_FOUND, "No user types under " + Common.str(caller, "loginId"));
        }
        JsonObject o = Common.ok("Success");
        o.add("userTypeList", list);
        return o;
    }

    // ------------------------------------------------------------------ downline balances

    /** The terminals directly under t: for a Distributor its FOS and dealers, for an FOS its dealers. */
    static List<JsonObject> downline(Data data, JsonObject t) {
        String id = Common.str(t, "loginId");
        String type = Common.str(t, "type");
        if ("FOS".equalsIgnoreCase(type)) {
            return data.terminalsWhere("fos", id);
        }
        if ("Distributor".equalsIgnoreCase(type)) {
            return data.terminalsWhere("distributor", id);
        }
        return new java.util.ArrayList<>();
    }

    /** Whether t is the caller or somewhere below the caller. */
    static boolean manages(Data data, JsonObject caller, JsonObject t) {
        String id = Common.str(caller, "loginId");
        return id.equals(Common.str(t, "loginId")) || id.equals(Common.str(t, "distributor"))
                || id.equals(Common.str(t, "fos"));
    }

    /** A terminal found by login id, else by mobile number; null when neither matches. */
    static JsonObject byIdOrMobile(Data data, String idOrMobile) {
        JsonObject t = data.terminal(idOrMobile);
        return t != null ? t : data.findBy("terminals", "mobile", idOrMobile);
    }

    /**
     * CheckBalanceArgVM: terminalNumber (login id or mobile of the terminal whose downline is
     * asked for: the caller or one below it), typeOfUser (its type, not checked), with the
     * caller's credentials. Reply CheckBalanceResponseVM.balanceInfo: one row per FOS or dealer
     * directly under it: id (account id), name, mobileNo, currentBalance, TypeOfUser ("FOS" /
     * "DEALER"), userLoginId.
     */
    static JsonElement checkBalance(JsonObject req, Data data) {
        JsonObject caller = Common.caller(data, req);
        if (caller == null) {
            return Common.fail(Common.UNAUTHORIZED, Common.INVALID_LOGIN);
        }
        String number = Common.first(req, "terminalNumber");
        JsonObject t = number == null ? caller : byIdOrMobile(data, number);
        if (t == null) {
            return Common.fail(Common.NOT_FOUND, "Terminal " + number + " is not registered");
        }
        if (!manages(data, caller, t)) {
            return Common.fail(Common.UNAUTHORIZED, "Terminal " + number + " is not under " + Common.str(caller, "loginId"));
        }
        JsonArray rows = new JsonArray();
        for (JsonObject d : downline(data, t)) {
            JsonObject row = new JsonObject();
            row.addProperty("id", Common.str(d, "accountId"));
            row.addProperty("name", Common.str(d, "name"));
            row.addProperty("mobileNo", Common.str(d, "mobile"));
            row.addProperty("currentBalance", Common.money(Data.balance(d)));
            row.addProperty("TypeOfUser", "FOS".equalsIgnoreCase(Common.str(d, "type")) ? "FOS" : "DEALER");
            row.addProperty("userLoginId", Common.str(d, "loginId"));
            rows.add(row);
        }
        JsonObject o = Common.ok(rows.size() == 0 ? "No Records Found" : "Success");
        o.add("balanceInfo", rows);
        return o;
    }

    // ------------------------------------------------------------------ mobile / e-mail check

    private static JsonObject checkReply(String code, String message) {
        JsonObject o = Common.reply(code, message);
        o.addProperty("message", message);
        return o;
    }

    /**
     * CheckArgVM: mobileNumber or emailID, TypeOfUser ("FOS" or "Dealer"), with the caller's
     * credentials. A mobile number must be 10 digits not starting with 0. It passes ("200") when
     * it is free (a new FOS or dealer may use it) or when it is the number of a terminal of that
     * type under the caller (a balance transfer or Aadhaar update may go to it); a number held by
     * any other terminal is refused. An e-mail must be well formed and not used by another
     * terminal. Both message and responseMessage carry the text (the screens read either).
     */
    static JsonElement validateMobileAndEmail(JsonObject req, Data data) {
        JsonObject caller = Common.caller(data, req);
        if (caller == null) {
            return checkReply(Common.UNAUTHORIZED, Common.INVALID_LOGIN);
        }
        String mobile = Common.first(req, "mobileNumber");
        String email = Common.first(req, "emailID");
        String typeOfUser = Common.first(req, "TypeOfUser");
        if (mobile != null) {
            if (!MOBILE.matcher(mobile).matches()) {
                return checkReply(Common.BAD_REQUEST, "Please enter a valid 10 digit mobile number");
            }
            JsonObject holder = data.findBy("terminals", "mobile", mobile);
            if (holder == null) {
                return checkReply(Common.OK, "Mobile number " + mobile + " is available");
            }
            if (typeOfUser != null && typeOfUser.equalsIgnoreCase(Common.str(holder, "type"))
                    && !holder.equals(caller) && manages(data, caller, holder)) {
                return checkReply(Common.OK, "Mobile number " + mobile + " belongs to " + Common.str(holder, "name"));
            }
            return checkReply(Common.BAD_REQUEST, "Mobile number " + mobile + " is already registered");
        }
        if (email != null) {
            if (!EMAIL.matcher(email).matches()) {
                return checkReply(Common.BAD_REQUEST, "Please enter a valid email id");
            }
            for (JsonObject t : data.terminals()) {
                if (email.equalsIgnoreCase(Common.str(t, "email"))) {
                    return checkReply(Common.BAD_REQUEST, "Email id " + email + " is already registered");
                }
            }
            return checkReply(Common.OK, "Email id " + email + " is available");
        }
        return checkReply(Common.BAD_REQUEST, "Please enter mobile number or email id");
    }

    // ------------------------------------------------------------------ create FOS / dealer

    /** Why a new terminal can't have this mobile / e-mail, or null. */
    private static String contactProblem(Data data, String mobile, String email) {
        if (Common.blank(mobile) || !MOBILE.matcher(mobile.trim()).matches()) {
            return "Please enter a valid 10 digit mobile number";
        }
        if (data.findBy("terminals", "mobile", mobile) != null || data.terminal(mobile) != null) {
            return "Mobile number " + mobile.trim() + " is already registered";
        }
        if (!Common.blank(email)) {
            if (!EMAIL.matcher(email.trim()).matches()) {
                return "Please enter a valid email id";
            }
            for (JsonObject t : data.terminals()) {
                if (email.trim().equalsIgnoreCase(Common.str(t, "email"))) {
                    return "Email id " + email.trim() + " is already registered";
                }
            }
        }
        return null;
    }

    private static JsonObject newTerminal(Data data, JsonObject creator, String loginId, String type,
                                          String name, String mobile, String email, String menuKey) {
        JsonObject t = new JsonObject();
        t.addProperty("loginId", loginId);
        t.addProperty("password", type + "@" + Common.randomDigits(4));
        t.addProperty("transactionPassword", Common.randomDigits(4));
        t.addProperty("type", type);
        t.addProperty("userRole", type);
        t.addProperty("name", name);
        t.addProperty("mobile", mobile);
        t.addProperty("email", Common.blank(email) ? "" : email.trim());
        t.addProperty("accountId", data.nextId("account"));
        t.addProperty("pincode", Common.str(creator, "pincode"));
        t.addProperty("stateId", Common.str(creator, "stateId"));
        Data.setBalance(t, BigDecimal.ZERO);
        boolean byFos = "FOS".equalsIgnoreCase(Common.str(creator, "type"));
        t.addProperty("distributor", byFos ? Common.str(creator, "distributor") : Common.str(creator, "loginId"));
        if (byFos) {
            t.addProperty("fos", Common.str(creator, "loginId"));
        }
        t.addProperty("status", "Active");
        JsonElement menu = data.object("terminalSetup").get(menuKey);
        t.add("menu", menu != null && menu.isJsonArray() ? menu.deepCopy() : new JsonArray());
        t.addProperty("createdBy", Common.str(creator, "loginId"));
        t.addProperty("createdAt", Common.timestamp());
        return t;
    }

    private static boolean isDistributorOrFos(JsonObject t) {
        String type = Common.str(t, "type");
        return "Distributor".equalsIgnoreCase(type) || "FOS".equalsIgnoreCase(type);
    }

    /**
     * CreateFOSArgVM: userloginId, name, mobileNo, emailId (may be ""), loggedInUserID, with the
     * caller's credentials (a Distributor). Adds an FOS under the caller with balance 0.
     * Reply BaseResponseVM; success says "Success" (the screen shows "FOS created successfully").
     */
    static JsonElement createFos(JsonObject req, Data data) {
        JsonObject caller = Common.caller(data, req);
        if (caller == null) {
            return Common.fail(Common.UNAUTHORIZED, Common.INVALID_LOGIN);
        }
        if (!"Distributor".equalsIgnoreCase(Common.str(caller, "type"))) {
            return Common.fail(Common.UNAUTHORIZED, "Only a distributor can create an FOS");
        }
        String loginId = Common.first(req, "userloginId");
        String name = Common.first(req, "name");
        String mobile = Common.first(req, "mobileNo");
        String email = Common.first(req, "emailId");
        if (name == null || loginId == null) {
            return Common.fail(Common.BAD_REQUEST, "Please enter name and login id");
        }
        if (data.terminal(loginId) != null) {
            return Common.fail(Common.BAD_REQUEST, "Login id " + loginId + " is already in use");
        }
        String problem = contactProblem(data, mobile, email);
        if (problem != null) {
            return Common.fail(Common.BAD_REQUEST, problem);
        }
        data.array("terminals").add(newTerminal(data, caller, loginId, "FOS", name, mobile, email, "fosMenu"));
        return Common.ok("Success");
    }

    /**
     * CreateNewDealerArgVM: owner, mobileNo, email, aadhaarNo (12 digits when given), terminalType
     * (a terminalTypeName), Address {state (a StateName), city, district, pincode}, dealerFirm,
     * empId, panCard, bank fields, pin, with the caller's credentials (a Distributor or FOS).
     * Adds a dealer under the caller whose login id (terminal id) is its mobile number, credited
     * with the terminal type's openingBalance. Reply CreateDealerResponseVM: terminalId,
     * amountCredited, availBalance (the new dealer's balance) and status.
     */
    static JsonElement createDealer(JsonObject req, Data data) {
        JsonObject caller = Common.caller(data, req);
        if (caller == null) {
            return Common.fail(Common.UNAUTHORIZED, Common.INVALID_LOGIN);
        }
        if (!isDistributorOrFos(caller)) {
            return Common.fail(Common.UNAUTHORIZED, "Only a distributor or FOS can create a dealer");
        }
        String owner = Common.first(req, "owner");
        String mobile = Common.first(req, "mobileNo");
        String email = Common.first(req, "email");
        String aadhaar = Common.first(req, "aadhaarNo");
        if (owner == null) {
            return Common.fail(Common.BAD_REQUEST, "Please enter the owner name");
        }
        String problem = contactProblem(data, mobile, email);
        if (problem != null) {
            return Common.fail(Common.BAD_REQUEST, problem);
        }
        if (aadhaar != null && !AADHAAR.matcher(aadhaar).matches()) {
            return Common.fail(Common.BAD_REQUEST, "Please enter a valid 12 digit Aadhaar number");
        }
        JsonObject type = data.findBy("terminalTypes", "terminalTypeName", Common.first(req, "terminalType"));
        if (type == null) {
            return Common.fail(Common.BAD_REQUEST, "Please select a valid terminal type");
        }
        JsonObject address = req.has("Address") && req.get("Address").isJsonObject() ? req.getAsJsonObject("Address") : new JsonObject();
        JsonObject state = data.findBy("states", "StateName", Common.first(address, "state"));
        if (state == null) {
            return Common.fail(Common.BAD_REQUEST, "Please select a valid state");
        }
        JsonObject t = newTerminal(data, caller, mobile, "Dealer", owner, mobile, email, "dealerMenu");
        BigDecimal opening = type.has("openingBalance") ? type.get("openingBalance").getAsBigDecimal() : BigDecimal.ZERO;
        Data.setBalance(t, opening);
        t.addProperty("stateId", Common.str(state, "StateID"));
        t.addProperty("stateName", Common.str(state, "StateName"));
        t.addProperty("city", Common.str(address, "city"));
        t.addProperty("district", Common.str(address, "district"));
        if (!Common.blank(Common.str(address, "pincode"))) {
            t.addProperty("pincode", Common.str(address, "pincode").trim());
        }
        t.addProperty("terminalType", Common.str(type, "terminalTypeName"));
        t.addProperty("aadhaarNo", aadhaar == null ? "" : aadhaar);
        t.addProperty("eligibilityStatus", "false");
        for (String k : new String[]{"dealerFirm", "empId", "panCard", "bankName", "bankAcNo", "IFSCcode", "terminalAddress", "pin"}) {
            t.addProperty(k, Common.str(req, k));
        }
        data.array("terminals").add(t);
        JsonObject o = Common.ok("Dealer created successfully");
        o.addProperty("terminalId", mobile);
        o.addProperty("amountCredited", Common.money(opening));
        o.addProperty("availBalance", Common.money(Data.balance(t)));
        o.addProperty("status", Common.str(t, "status"));
        return o;
    }

    // ------------------------------------------------------------------ Aadhaar update

    private static JsonObject updateReply(String code, String message) {
        JsonObject o = new JsonObject();
        o.add("Vd2hDealerUpdateResult", Common.reply(code, message));
        return o;
    }

    /**
     * updateDealerArgVM, MethodName "EditTerminalJSON": terminalNumber (the dealer's mobile number
     * or login id), aadhaarNo, loggedinUsrId / aadhaarUpdatedBy (the terminal making the change;
     * the screen sends no password). The dealer must be under that terminal and the number must
     * have 12 digits. Records aadhaarNo, aadhaarUpdatedBy and aadhaarUpdatedAt on the dealer.
     * Reply {"Vd2hDealerUpdateResult": {responseCode, responseMessage}}.
     */
    static JsonElement updateDealer(JsonObject req, Data data) {
        String by = Common.first(req, "loggedinUsrId", "aadhaarUpdatedBy", "loginId");
        JsonObject updater = data.terminal(by);
        if (updater == null || !isDistributorOrFos(updater)) {
            return updateReply(Common.UNAUTHORIZED, "User " + by + " may not update dealers");
        }
        String number = Common.first(req, "terminalNumber");
        JsonObject dealer = number == null ? null : byIdOrMobile(data, number);
        if (dealer == null || !"Dealer".equalsIgnoreCase(Common.str(dealer, "type"))) {
            return updateReply(Common.NOT_FOUND, "Dealer " + number + " is not registered");
        }
        if (!manages(data, updater, dealer)) {
            return updateReply(Common.UNAUTHORIZED, "Dealer " + number + " is not under " + by);
        }
        String aadhaar = Common.first(req, "aadhaarNo");
        if (aadhaar == null || !AADHAAR.matcher(aadhaar).matches()) {
            return updateReply(Common.BAD_REQUEST, "Please enter a valid 12 digit Aadhaar number");
        }
        dealer.addProperty("aadhaarNo", aadhaar);
        dealer.addProperty("aadhaarUpdatedBy", by);
        dealer.addProperty("aadhaarUpdatedAt", Common.timestamp());
        return updateReply(Common.OK, "Terminal " + number + " Aadhaar number " + aadhaar + " has been successfully updated by " + by);
    }
}
