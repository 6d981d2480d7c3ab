/*
 * Stand-in for the operator's REST backend (not available here): customers and what a dealer does
 * for them. getCustomerInfo, searchCustomer, getActivationStatus, getWarrantyStatus,
 * getListOfErrorCommands, sendErrorCommands, getRechargeType, getRechargePeriod, submitRecharge,
 * GetDealerContactedCustomersJSON, CheckCustomerElegibilityForWinbackOfferJSON,
 * CheckDealerElegibilityJSON, and the two feedback URLs (base_url_feedback /feedback/question,
 * base_url_feedback_answer /feedback/answer) that RechargeActivity posts to with plain OkHttp.
 *
 * Data: seed "customers" (one object per customer: customerID, name, rtn1/rtn2, status, balance,
 * dealer login id, address, primaryPack and secondaryPacks with SCNumber/STBNumber, monthly price,
 * installedOn MM/dd/yyyy, add-ons and a la carte; disconnectedOn dd-MMM-yyyy and winbackOffers for
 * disconnected ones; ConnectionApi adds the customers that Create Customer makes, without a
 * primaryPack until their agreement) and seed "customerConfig" (recharge types and periods, minimum
 * recharge, warranty months, error commands, win-back rules, the feedback question). Records made
 * while running: "customerRecharges", "deviceCommands", "feedbackAnswers" and "winbackOffers"; a
 * recharge also adds its debit to the terminal's statement (WalletApi "walletTransactions").
 *
 * Replies use the app's ResponseVM / CustInfo / PackVM / SecondaryPackVM names; customer look-ups
 * answer "0" in responseCode and custInfo.responseCode, failures "1" with the message at the top
 * level (what the screens toast). submitRecharge answers "200", or "7009" when the terminal's
 * balance is below the amount; its custID and rechargeAmount come Base64-encoded.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class CustomerApi {
    private CustomerApi() {
    }

    static final DateTimeFormatter APP_DATE = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);
    static final DateTimeFormatter US_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.ENGLISH);

    public static void register(Routes r) {
        r.svc("getCustomerInfo", CustomerApi::lookUp);
        r.svc("searchCustomer", CustomerApi::lookUp);
        r.svc("getActivationStatus", CustomerApi::lookUp);
        r.svc("getWarrantyStatus", CustomerApi::getWarrantyStatus);
        r.svc("getListOfErrorCommands", CustomerApi::getListOfErrorCommands);
        r.svc("sendErrorCommands", CustomerApi::sendErrorCommands);
        r.svc("getRechargeType", CustomerApi::getRechargeType);
        r.svc("getRechargePeriod", CustomerApi::getRechargePeriod);
        r.svc("submitRecharge", CustomerApi::submitRecharge);
        r.svc("GetDealerContactedCustomersJSON", CustomerApi::contactedCustomers);
        r.svc("CheckCustomerElegibilityForWinbackOfferJSON", CustomerApi::customerWinback);
        r.svc("CheckDealerElegibilityJSON", CustomerApi::finalDealerStatus);
        r.path("/feedback/question", CustomerApi::feedbackQuestion);
        r.path("/feedback/answer", CustomerApi::feedbackAnswer);
    }

    // ------------------------------------------------------------------ data helpers

    static JsonObject config(Data data) {
        return data.object("customerConfig");
    }

    /** The customer with this id, or null. */
    public static JsonObject customer(Data data, String customerId) {
        return data.findBy("customers", "customerID", customerId);
    }

    /** The customer with this RTN (first or second), or null. */
    static JsonObject customerByRtn(Data data, String rtn) {
        JsonObject c = data.findBy("customers", "rtn1", rtn);
        return c != null || Common.blank(rtn) ? c : data.findBy("customers", "rtn2", rtn);
    }

    /** The customer owning a smart card or box with this serial number, or null. */
    static JsonObject customerBySerial(Data data, String serial) {
        if (Common.blank(serial)) {
            return null;
        }
        for (JsonObject c : data.objects("customers")) {
            if (packOf(c, serial.trim()) != null) {
                return c;
            }
        }
        return null;
    }

    /** The customer's packs, primary first. */
    static List<JsonObject> packs(JsonObject c) {
        List<JsonObject> list = new ArrayList<>();
        if (c.has("primaryPack") && c.get("primaryPack").isJsonObject()) {
            list.add(c.getAsJsonObject("primaryPack"));
        }
        if (c.has("secondaryPacks")) {
            for (JsonElement e : c.getAsJsonArray("secondaryPacks")) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** The customer's pack whose smart card or box number is serial, or null. */
    static JsonObject packOf(JsonObject c, String serial) {
        for (JsonObject p : packs(c)) {
            if (serial.equalsIgnoreCase(Common.str(p, "SCNumber")) || serial.equalsIgnoreCase(Common.str(p, "STBNumber"))) {
                return p;
            }
        }
        return null;
    }

    /** Sum of the monthly prices of all the customer's packs. */
    static BigDecimal monthly(JsonObject c) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject p : packs(c)) {
            BigDecimal m = Common.amount(Common.str(p, "monthlyRecharge"));
            if (m != null) sum = sum.add(m);
        }
        return sum;
    }

    static BigDecimal balance(JsonObject c) {
        return Data.balance(c);
    }

    /** The day the balance runs out at the monthly price (30-day months); today when none is left. */
    static String nextRechargeDate(JsonObject c) {
        BigDecimal perMonth = monthly(c);
        long days = 0;
        if (perMonth.signum() > 0 && balance(c).signum() > 0) {
            days = balance(c).multiply(BigDecimal.valueOf(30)).divide(perMonth, 0, RoundingMode.FLOOR).longValue();
        }
        return LocalDate.now().plusDays(days).format(APP_DATE);
    }

    static long disconnectedDays(JsonObject c) {
        String on = Common.str(c, "disconnectedOn");
        if (Common.blank(on)) {
            return 0;
        }
        return ChronoUnit.DAYS.between(LocalDate.parse(on, APP_DATE), LocalDate.now());
    }

    static boolean active(JsonObject c) {
        return "Active".equalsIgnoreCase(Common.str(c, "status"));
    }

    private static JsonArray copy(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray().deepCopy() : new JsonArray();
    }

    private static final String[] PACK_FIELDS = {"packID", "packName", "status", "boxModel", "ModelCategory",
            "modelName", "STBNumber", "SCNumber", "monthlyRecharge"};

    /** A pack as PackVM (primary: addOn / alaCarte) or SecondaryPackVM (addOnLst / alaCarteLst). */
    static JsonObject packVm(JsonObject p, boolean primary) {
        JsonObject o = new JsonObject();
        for (String f : PACK_FIELDS) {
            o.addProperty(f, Common.str(p, f));
        }
        o.add(primary ? "addOn" : "addOnLst", copy(p, "addOn"));
        o.add(primary ? "alaCarte" : "alaCarteLst", copy(p, "alaCarte"));
        return o;
    }

    /** The customer as the app's CustInfo, responseCode "0"; no pack yet gives an empty primaryPack. */
    static JsonObject custInfo(JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("customerID", Common.str(c, "customerID"));
        o.addProperty("Name", Common.str(c, "name"));
        o.addProperty("CustomerTypeId", Common.str(c, "customerTypeId"));
        JsonObject rtn = new JsonObject();
        rtn.addProperty("RTN1", Common.str(c, "rtn1"));
        rtn.addProperty("RTN2", Common.str(c, "rtn2"));
        o.add("RTN", rtn);
        o.addProperty("subscriptionStatus", Common.str(c, "status"));
        o.addProperty("MinimumMonthlyRecharge", Common.money(monthly(c)));
        o.add("address", c.getAsJsonObject("address").deepCopy());
        o.addProperty("nextRechargeDate", nextRechargeDate(c));
        o.addProperty("balanceAsOn", Common.money(balance(c)));
        o.add("primaryPack", packVm(c.has("primaryPack") ? c.getAsJsonObject("primaryPack") : new JsonObject(), true));
        JsonArray secondary = new JsonArray();
        for (JsonObject p : packs(c).subList(Math.min(1, packs(c).size()), packs(c).size())) {
            secondary.add(packVm(p, false));
        }
        o.add("secondaryPackLst", secondary);
        o.addProperty("allowedConnection", c.has("allowedConnection") ? c.get("allowedConnection").getAsInt() : 4);
        o.addProperty("totalExistingConnection", packs(c).size());
        o.addProperty("IsNonOduCustomer", c.has("isNonOdu") && c.get("isNonOdu").getAsBoolean());
        o.addProperty("responseCode", Common.OK_ZERO);
        o.addProperty("responseMessage", "Customer found");
        return o;
    }

    // ------------------------------------------------------------------ look-ups

    /**
     * CustInfoArgVM: custID, custRTN or cardNo (a smart card or box number), in that order of
     * precedence as the screens fill them; customeridentification when all three are blank.
     * Reply ResponseVM {responseCode "0", custInfo}; unknown → "1" and a message.
     */
    static JsonElement lookUp(JsonObject req, Data data) {
        if (Common.caller(data, req) == null) {
            return Common.fail0(Common.INVALID_LOGIN);
        }
        String id = Common.first(req, "custID");
        String rtn = Common.first(req, "custRTN");
        String serial = Common.first(req, "cardNo", "boxNo");
        JsonObject c;
        String what;
        if (id != null) {
            c = customer(data, id);
            what = "customer id " + id;
        } else if (rtn != null) {
            c = customerByRtn(data, rtn);
            what = "RTN " + rtn;
        } else if (serial != null) {
            c = customerBySerial(data, serial);
            what = "serial number " + serial;
        } else {
            String any = Common.first(req, "customeridentification");
            if (any == null) {
                return Common.fail0("Please enter customer id, RTN or serial number");
            }
            c = customer(data, any);
            if (c == null) c = customerByRtn(data, any);
            if (c == null) c = customerBySerial(data, any);
            what = "id " + any;
        }
        if (c == null) {
            return Common.fail0("No customer found with " + what);
        }
        JsonObject o = Common.ok0("Customer found");
        o.add("custInfo", custInfo(c));
        return o;
    }

    /**
     * RequestVM custID (the customer shown) and scNumber. Reply WarrantyStatus "0" with
     * DeviceWarrantyDetail: dates MM/dd/yyyy from the pack's installedOn and the warranty months
     * of customerConfig; ProductWarranty / IntallationWarranty "In Warranty" or "Out of Warranty".
     */
    static JsonElement getWarrantyStatus(JsonObject req, Data data) {
        if (Common.caller(data, req) == null) {
            return Common.fail0(Common.INVALID_LOGIN);
        }
        String sc = Common.first(req, "scNumber");
        String custId = Common.first(req, "custID", "customeridentification");
        JsonObject c = customer(data, custId);
        if (c == null) {
            return Common.fail0("No customer found with customer id " + custId);
        }
        JsonObject p = sc == null ? null : packOf(c, sc);
        if (p == null) {
            return Common.fail0("Smart card " + (sc == null ? "" : sc) + " is not registered to customer " + custId);
        }
        LocalDate installed = LocalDate.parse(Common.str(p, "installedOn"), US_DATE);
        LocalDate productEnd = installed.plusMonths(config(data).get("productWarrantyMonths").getAsInt());
        LocalDate installationEnd = installed.plusMonths(config(data).get("installationWarrantyMonths").getAsInt());
        LocalDate today = LocalDate.now();
        JsonObject d = new JsonObject();
        d.addProperty("ProductWarranty", today.isAfter(productEnd) ? "Out of Warranty" : "In Warranty");
        d.addProperty("IntallationWarranty", today.isAfter(installationEnd) ? "Out of Warranty" : "In Warranty");
        d.addProperty("ActivationDate", installed.format(US_DATE));
        d.addProperty("ProductWarrantyDate", productEnd.format(US_DATE));
        d.addProperty("InstallationWarrantyDate", installationEnd.format(US_DATE));
        JsonObject o = Common.ok0("Warranty details of smart card " + sc);
        o.add("DeviceWarrantyDetail", d);
        return o;
    }

    // ------------------------------------------------------------------ device refresh

    /** RequestVM with the caller's credentials. Reply ErrorCommand {errorCommandsList[]}. */
    static JsonElement getListOfErrorCommands(JsonObject req, Data data) {
        if (Common.caller(data, req) == null) {
            return Common.fail0(Common.INVALID_LOGIN);
        }
        JsonObject o = Common.ok0("Success");
        o.add("errorCommandsList", copy(config(data), "errorCommands"));
        return o;
    }

    /**
     * RequestVM CustomerId, scNumber (the ticked pack's smart card), CommandName (the spinner
     * text, an errorCommandName). Records the command in "deviceCommands". Reply ResponseVM "0".
     */
    static JsonElement sendErrorCommands(JsonObject req, Data data) {
        JsonObject t = Common.caller(data, req);
        if (t == null) {
            return Common.fail0(Common.INVALID_LOGIN);
        }
        String custId = Common.first(req, "CustomerId", "customeridentification");
        JsonObject c = customer(data, custId);
        if (c == null) {
            return Common.fail0("No customer found with customer id " + custId);
        }
        String sc = Common.first(req, "scNumber");
        if (sc == null) {
            return Common.fail0("Please select the connection to refresh");
        }
        JsonObject p = packOf(c, sc);
        if (p == null) {
            return Common.fail0("Smart card " + sc + " is not registered to customer " + custId);
        }
        String name = Common.first(req, "CommandName");
        JsonObject command = null;
        for (JsonElement e : config(data).getAsJsonArray("errorCommands")) {
            if (e.getAsJsonObject().get("errorCommandName").getAsString().equals(name)) {
                command = e.getAsJsonObject();
            }
        }
        if (command == null) {
            return Common.fail0("Unknown command " + name);
        }
        String ref = data.nextId("deviceCommand");
        JsonObject rec = new JsonObject();
        rec.addProperty("requestNo", ref);
        rec.addProperty("customerId", Common.str(c, "customerID"));
        rec.addProperty("scNumber", Common.str(p, "SCNumber"));
        rec.addProperty("command", Common.str(command, "errorCommand"));
        rec.addProperty("sentBy", Common.str(t, "loginId"));
        rec.addProperty("sentAt", Common.timestamp());
        data.array("deviceCommands").add(rec);
        return Common.ok0("Command " + Common.str(command, "errorCommand") + " sent to smart card "
                + Common.str(p, "SCNumber") + ". Request no. " + ref);
    }

    // ------------------------------------------------------------------ recharge

    /** RequestVM. Reply RechargeType {rechargeType[{rechargeTypeID, rechargeTypeName}]}. */
    static JsonElement getRechargeType(JsonObject req, Data data) {
        if (Common.caller(data, req) == null) {
            return Common.fail0(Common.INVALID_LOGIN);
        }
        JsonObject o = Common.ok0("Success");
        o.add("rechargeType", copy(config(data), "rechargeTypes"));
        return o;
    }

    /**
     * RequestVM custID (plain text here), rechargeName. Reply RechargeDurationVM "0" with
     * rechargeDuration[{months, daysFree, amount}]: the customer's monthly price times the months
     * of each period, then "Custom" with no amount.
     */
    static JsonElement getRechargePeriod(JsonObject req, Data data) {
        if (Common.caller(data, req) == null) {
            return Common.fail0(Common.INVALID_LOGIN);
        }
        String custId = Common.first(req, "custID", "customeridentification");
        JsonObject c = customer(data, custId);
        if (c == null) {
            return Common.fail0("No customer found with customer id " + custId);
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : config(data).getAsJsonArray("rechargePeriods")) {
            int months = e.getAsJsonObject().get("months").getAsInt();
            JsonObject d = new JsonObject();
            d.addProperty("months", months + (months == 1 ? " Month" : " Months"));
            d.addProperty("daysFree", e.getAsJsonObject().get("daysFree").getAsString());
            d.addProperty("amount", Common.money(monthly(c).multiply(BigDecimal.valueOf(months))));
            list.add(d);
        }
        JsonObject custom = new JsonObject();
        custom.addProperty("months", "Custom");
        custom.addProperty("daysFree", "0");
        custom.addProperty("amount", "");
        list.add(custom);
        JsonObject o = Common.ok0("Success");
        o.add("rechargeDuration", list);
        return o;
    }

    /** The amount text as the app sends it: Base64 of the field's text, a plain number. */
    static BigDecimal sentAmount(String base64) {
        try {
            return Common.amount(Common.fromBase64(base64));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * RequestVM: loginId/password (the terminal), custID and rechargeAmount Base64-encoded,
     * rechargeName (a recharge type). Debits the terminal (a "DEBIT - CUSTOMER RECHARGE" row of its
     * statement, whose id is the transaction id), credits the customer, reactivates a
     * disconnected customer whose balance now covers a month, records "customerRecharges".
     * Reply RechargeSuccessVM "200" {transactionId, oldBalance, newBalance} (customer balances);
     * "7009" when the terminal's balance is lower than the amount.
     */
    static JsonElement submitRecharge(JsonObject req, Data data) {
        JsonObject t = Common.caller(data, req);
        if (t == null) {
            return Common.fail(Common.UNAUTHORIZED, Common.INVALID_LOGIN);
        }
        String custId;
        try {
            custId = Common.fromBase64(Common.str(req, "custID"));
        } catch (IllegalArgumentException e) {
            custId = null;
        }
        JsonObject c = customer(data, custId);
        if (c == null) {
            return Common.fail(Common.NOT_FOUND, "No customer found with customer id " + custId);
        }
        String type = Common.first(req, "rechargeName");
        boolean known = false;
        for (JsonElement e : config(data).getAsJsonArray("rechargeTypes")) {
            known |= e.getAsJsonObject().get("rechargeTypeName").getAsString().equals(type);
        }
        if (!known) {
            return Common.fail(Common.BAD_REQUEST, "Please select a recharge type");
        }
        BigDecimal amount = sentAmount(Common.str(req, "rechargeAmount"));
        if (amount == null || amount.signum() <= 0) {
            return Common.fail(Common.BAD_REQUEST, "Please enter a valid recharge amount");
        }
        BigDecimal minimum = config(data).get("minimumRechargeAmount").getAsBigDecimal();
        if (amount.compareTo(minimum) < 0) {
            return Common.fail(Common.BAD_REQUEST, "Minimum recharge amount is Rs. " + Common.money(minimum));
        }
        BigDecimal terminalBalance = Data.balance(t);
        if (terminalBalance.compareTo(amount) < 0) {
            return Common.reply(Common.str(config(data), "insufficientBalanceCode"),
                    "Insufficient balance: Rs. " + Common.money(terminalBalance) + " available, Rs. "
                            + Common.money(amount) + " needed");
        }
        BigDecimal oldBalance = balance(c);
        BigDecimal newBalance = oldBalance.add(amount);
        Data.setBalance(t, terminalBalance.subtract(amount));
        c.add("balance", new JsonPrimitive(newBalance));
        if (!active(c) && newBalance.compareTo(monthly(c)) >= 0) {
            c.addProperty("status", "Active");
            c.remove("disconnectedOn");
            for (JsonObject p : packs(c)) {
                p.addProperty("status", "Active");
            }
        }
        long txn = WalletApi.record(data, t, "DEBIT", "CUSTOMER RECHARGE", amount, null, Common.str(c, "customerID"));
        JsonObject rec = new JsonObject();
        rec.addProperty("transactionId", txn);
        rec.addProperty("customerId", Common.str(c, "customerID"));
        rec.addProperty("terminal", Common.str(t, "loginId"));
        rec.addProperty("rechargeType", type);
        rec.addProperty("amount", amount);
        rec.addProperty("oldBalance", oldBalance);
        rec.addProperty("newBalance", newBalance);
        rec.addProperty("at", Common.timestamp());
        data.array("customerRecharges").add(rec);

        JsonObject o = Common.ok("Recharge of Rs. " + Common.money(amount) + " done for customer " + custId);
        o.addProperty("transactionId", txn);
        o.addProperty("oldBalance", oldBalance.setScale(2, RoundingMode.HALF_UP));
        o.addProperty("newBalance", newBalance.setScale(2, RoundingMode.HALF_UP));
        return o;
    }

    // ------------------------------------------------------------------ dealer's customers

    /**
     * DisconnectedCustomerArgVM: DealerID (the dealer's account id). Reply
     * DisconnectedCustomerResponseVM "200" with CustomerList[{CustomerID, RTN, Pincode, Name,
     * DisconnectedDays, FinancialAccountStatus}]: the dealer's customers who are not active.
     */
    static JsonElement contactedCustomers(JsonObject req, Data data) {
        if (Common.caller(data, req) == null) {
            return Common.fail(Common.UNAUTHORIZED, Common.INVALID_LOGIN);
        }
        String dealerId = Common.first(req, "DealerID");
        JsonObject dealer = data.terminalByAccountId(dealerId);
        if (dealer == null) {
            return Common.fail(Common.NOT_FOUND, "Dealer " + dealerId + " is not registered");
        }
        JsonArray list = new JsonArray();
        for (JsonObject c : data.objects("customers")) {
            if (Common.str(dealer, "loginId").equals(Common.str(c, "dealer")) && !active(c)) {
                JsonObject o = new JsonObject();
                o.addProperty("CustomerID", Common.str(c, "customerID"));
                o.addProperty("RTN", Common.str(c, "rtn1"));
                o.addProperty("Pincode", Common.str(c.getAsJsonObject("address"), "pin"));
                o.addProperty("Name", Common.str(c, "name"));
                o.addProperty("DisconnectedDays", Long.toString(disconnectedDays(c)));
                o.addProperty("FinancialAccountStatus", Common.str(c, "status"));
                list.add(o);
            }
        }
        JsonObject o = Common.ok(list.size() == 0 ? "No disconnected customers found" : "Success");
        o.add("CustomerList", list);
        return o;
    }

    // ------------------------------------------------------------------ win-back

    private static JsonObject status(String code, String message, String status) {
        JsonObject o = Common.reply(code, message);
        o.addProperty("status", status);
        return o;
    }

    /**
     * CheckCustomerStatusArgVM: CustomerID, RechargeAmount. status "true" when the customer has
     * been disconnected for at least winback.minDisconnectedDays and the amount reaches
     * winback.minRechargeAmount; "false" otherwise; "" with a message for an unknown customer.
     */
    static JsonElement customerWinback(JsonObject req, Data data) {
        String custId = Common.first(req, "CustomerID");
        JsonObject c = customer(data, custId);
        if (c == null) {
            return status(Common.NOT_FOUND, "No customer found with customer id " + custId, "");
        }
        JsonObject rules = config(data).getAsJsonObject("winback");
        long minDays = rules.get("minDisconnectedDays").getAsLong();
        BigDecimal amount = Common.amount(Common.str(req, "RechargeAmount"));
        if (active(c) || disconnectedDays(c) < minDays) {
            return status(Common.OK, "Customer " + custId + " is not eligible for the win-back offer: it needs "
                    + minDays + " days without recharge", "false");
        }
        if (amount == null || amount.compareTo(rules.get("minRechargeAmount").getAsBigDecimal()) < 0) {
            return status(Common.OK, "Win-back offer needs a recharge of at least Rs. "
                    + rules.get("minRechargeAmount").getAsString(), "false");
        }
        return status(Common.OK, "Customer " + custId + " is eligible for the win-back offer", "true");
    }

    /**
     * CheckFinalEligibilityVM: LogInId (the dealer), CustomerID. status "true" with
     * EligibilityMessage when the dealer has accepted the win-back terms (eligibilityStatus) and
     * the customer has had fewer than winback.maxOffersPerCustomer offers; else "false" with the
     * reason in responseMessage.
     */
    static JsonElement finalDealerStatus(JsonObject req, Data data) {
        String loginId = Common.first(req, "LogInId");
        String custId = Common.first(req, "CustomerID");
        JsonObject t = data.terminal(loginId);
        JsonObject c = customer(data, custId);
        JsonObject rules = config(data).getAsJsonObject("winback");
        JsonObject o;
        if (t == null || !"Dealer".equalsIgnoreCase(Common.str(t, "type"))) {
            o = status(Common.NOT_FOUND, "Dealer " + loginId + " is not registered", "false");
        } else if (c == null) {
            o = status(Common.NOT_FOUND, "No customer found with customer id " + custId, "false");
        } else if (!"true".equalsIgnoreCase(Common.str(t, "eligibilityStatus"))) {
            o = status(Common.OK, "Dealer has not accepted the win-back terms", "false");
        } else if (c.has("winbackOffers") && c.get("winbackOffers").getAsInt() >= rules.get("maxOffersPerCustomer").getAsInt()) {
            o = status(Common.OK, "Customer " + custId + " has already availed the win-back offer", "false");
        } else {
            o = status(Common.OK, "Success", "true");
            o.addProperty("EligibilityMessage", "Customer " + custId + " gets a cashback of Rs. "
                    + rules.get("cashbackAmount").getAsString() + " on this recharge. Please take the customer's feedback.");
            o.addProperty("IsDealerEligible", "true");
            o.addProperty("IsDealerRegistered", "true");
            o.addProperty("SchemeStatus", "Active");
            o.addProperty("CustomerConnectionStatus", Common.str(c, "status"));
            o.addProperty("CustomerDisconnectedDay", Long.toString(disconnectedDays(c)));
            o.addProperty("CustomerCashbackCount", c.has("winbackOffers") ? c.get("winbackOffers").getAsString() : "0");
        }
        return o;
    }

    /** Empty body. Reply {question, QuestionID, OperatorList[{AnsID, AnsTitle}]}. */
    static JsonElement feedbackQuestion(JsonObject req, Data data) {
        JsonObject f = config(data).getAsJsonObject("feedback");
        JsonObject o = new JsonObject();
        o.addProperty("QuestionID", Common.str(f, "questionId"));
        o.addProperty("question", Common.str(f, "question"));
        o.add("OperatorList", copy(f, "answers"));
        return o;
    }

    /**
     * JSON {customerId, requesterId (dealer login id), QuestionID (the question's id), Ans (an
     * AnsID), Source}. Records "feedbackAnswers" and counts the customer's win-back offer. Reply
     * {status, message}.
     */
    static JsonElement feedbackAnswer(JsonObject req, Data data) {
        JsonObject f = config(data).getAsJsonObject("feedback");
        String custId = Common.first(req, "customerId");
        String dealer = Common.first(req, "requesterId");
        String ans = Common.first(req, "Ans");
        String question = Common.first(req, "QuestionID");
        JsonObject c = customer(data, custId);
        JsonObject answer = null;
        for (JsonElement e : f.getAsJsonArray("answers")) {
            if (e.getAsJsonObject().get("AnsID").getAsString().equals(ans)) {
                answer = e.getAsJsonObject();
            }
        }
        JsonObject o = new JsonObject();
        if (c == null || data.terminal(dealer) == null) {
            o.addProperty("status", "false");
            o.addProperty("message", "Unknown customer or dealer");
        } else if (answer == null || !Common.str(f, "questionId").equals(question)) {
            o.addProperty("status", "false");
            o.addProperty("message", "Please select an answer");
        } else {
            JsonObject rec = new JsonObject();
            rec.addProperty("customerId", custId);
            rec.addProperty("requesterId", dealer);
            rec.addProperty("questionId", Common.str(f, "questionId"));
            rec.addProperty("answerId", ans);
            rec.addProperty("answer", Common.str(answer, "AnsTitle"));
            rec.addProperty("source", Common.str(req, "Source"));
            rec.addProperty("at", Common.timestamp());
            data.array("feedbackAnswers").add(rec);
            c.addProperty("winbackOffers", (c.has("winbackOffers") ? c.get("winbackOffers").getAsInt() : 0) + 1);
            o.addProperty("status", "true");
            o.addProperty("message", "Thank you. Feedback recorded for customer " + custId);
        }
        return o;
    }
}
