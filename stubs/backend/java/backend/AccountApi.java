/*
 * Stand-in for the operator's REST backend (not available here): start-up and account endpoints.
 * terminalLogin, logOut, getConfigInfo, toGetLoginTypes, generateOTP, verifyOTP, changePassword,
 * getTerminalBalance, CheckDealerEligibilityStatusJSON, SetDealerEligibilityStatusJSON, and the
 * win-back terms page at agree_url (/agreement) that the agreement dialog opens in a browser.
 * Request fields are those of the app's LoginArgVM / BaseArgVM / OTPArgVM / VerifyOTPArgVM /
 * ChangePasswordArgVM / CheckDealerEligibilityStatusArgVM; replies use the field names of
 * LoginResponseVM, BaseResponseVM, ConfigResponse, UserTypeResponseVM, BalanceResponseVM,
 * Vd2hGenerateOTPResult and CheckDealerEligibilityStatusResponseVM. All succeed with
 * responseCode "200", as their callers (LoginActivity, SplashActivity, MainActivity,
 * BaseNavActivity, MyTerminalFragment, AccountDetailActivity...) check.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public final class AccountApi {
    private AccountApi() {
    }

    /** Failed OTP checks after which the OTP is dropped (the app also stops after three). */
    static final int MAX_OTP_ATTEMPTS = 3;

    public static void register(Routes r) {
        r.svc("terminalLogin", AccountApi::terminalLogin);
        r.svc("logOut", AccountApi::logOut);
        r.svc("getConfigInfo", AccountApi::getConfigInfo);
        r.svc("toGetLoginTypes", AccountApi::toGetLoginTypes);
        r.svc("generateOTP", AccountApi::generateOTP);
        r.svc("verifyOTP", AccountApi::verifyOTP);
        r.svc("changePassword", AccountApi::changePassword);
        r.svc("getTerminalBalance", AccountApi::getTerminalBalance);
        r.svc("CheckDealerEligibilityStatusJSON", AccountApi::checkDealerEligibility);
        r.svc("SetDealerEligibilityStatusJSON", AccountApi::setDealerEligibility);
        r.path("/agreement", AccountApi::terms);
    }

    // ------------------------------------------------------------------ login / logout

    /**
     * LoginArgVM: TerminalNumber (= loginId = customeridentification), TerminalPassword
     * (= password), userType (the login-type spinner text; checked, case ignored, when sent),
     * deviceId. Reply LoginResponseVM.
     */
    static JsonElement terminalLogin(JsonObject req, Data data) {
        String loginId = Common.first(req, "TerminalNumber", "loginId", "customeridentification");
        String password = Common.str(req, "TerminalPassword");
        if (Common.blank(password)) password = Common.str(req, "password");
        if (Common.blank(loginId) || Common.blank(password)) {
            return Common.fail(Common.BAD_REQUEST, "Please enter login id and password");
        }
        JsonObject t = data.authenticate(loginId, password);
        if (t == null) {
            return Common.fail(Common.UNAUTHORIZED, Common.INVALID_LOGIN);
        }
        String userType = Common.str(req, "userType");
        String type = Common.str(t, "type");
        if (!Common.blank(userType) && !userType.trim().equalsIgnoreCase(type)) {
            return Common.fail(Common.UNAUTHORIZED, Common.INVALID_LOGIN + " for user type " + userType.trim());
        }
        if (!"Active".equalsIgnoreCase(statusOf(t))) {
            return Common.fail(Common.UNAUTHORIZED, "Login id " + loginId + " is " + statusOf(t).toLowerCase());
        }
        t.addProperty("loggedIn", true);
        t.addProperty("lastLogin", Common.timestamp());
        t.addProperty("deviceId", Common.str(req, "deviceId"));

        JsonObject o = Common.ok("Login successful. Welcome " + Common.str(t, "name"));
        o.addProperty("AccountID", Common.str(t, "accountId"));
        o.addProperty("UserName", Common.str(t, "name"));
        o.addProperty("MobileNo", Common.str(t, "mobile"));
        o.addProperty("TerminalType", type);
        o.addProperty("UserRole", Common.str(t, "userRole"));
        o.addProperty("TerminalBalance", Common.money(Data.balance(t)));
        o.addProperty("Pincode", Common.str(t, "pincode"));
        JsonElement menu = t.get("menu");
        o.add("menu", menu != null && menu.isJsonArray() ? menu.deepCopy() : new JsonArray());
        return o;
    }

    /**
     * LoginArgVM with the stored credentials (userType ""). The app's callback is Callback<Void>,
     * so success is an empty HTTP 200; wrong credentials are HTTP 401 with a JSON failure body
     * (the app shows the error's message).
     */
    static JsonElement logOut(JsonObject req, Data data) {
        JsonObject t = Common.caller(data, req);
        if (t == null) {
            throw Common.httpStatus(401, Common.UNAUTHORIZED, Common.INVALID_LOGIN);
        }
        t.addProperty("loggedIn", false);
        t.addProperty("lastLogout", Common.timestamp());
        return JsonNull.INSTANCE;
    }

    private static String statusOf(JsonObject t) {
        String s = Common.str(t, "status");
        return s == null ? "Active" : s;
    }

    // ------------------------------------------------------------------ start-up lists

    /**
     * BaseArgVM (SplashActivity sends the stored credentials and userType ""). Reply ConfigResponse:
     * isUpdateRequired "version|flag" from seed config appVersion and updateFlag, isConfigChange,
     * themeInfo. Credentials are not needed; wrong ones sent are refused.
     */
    static JsonElement getConfigInfo(JsonObject req, Data data) {
        String loginId = Common.loginIdOf(req);
        if (!Common.blank(loginId) && Common.caller(data, req) == null) {
            return Common.fail(Common.UNAUTHORIZED, Common.INVALID_LOGIN);
        }
        JsonObject c = data.config();
        JsonObject o = Common.ok("Success");
        o.addProperty("isUpdateRequired", Common.str(c, "appVersion") + "|" + Common.str(c, "updateFlag"));
        o.addProperty("isConfigChange", c.has("isConfigChange") && c.get("isConfigChange").getAsBoolean());
        if (c.has("themeInfo")) {
            o.add("themeInfo", c.get("themeInfo").deepCopy());
        }
        return o;
    }

    /** BaseArgVM with empty credentials. Reply UserTypeResponseVM: userTypeList[{typeId, typeName}]. */
    static JsonElement toGetLoginTypes(JsonObject req, Data data) {
        JsonElement types = data.config().get("loginTypes");
        JsonObject o = Common.ok("Success");
        o.add("userTypeList", types != null && types.isJsonArray() ? types.deepCopy() : new JsonArray());
        return o;
    }

    // ------------------------------------------------------------------ OTP and password

    /** The live OTP record of a login id in data "otps", or null. */
    static JsonObject otpRecord(Data data, String loginId) {
        if (Common.blank(loginId)) {
            return null;
        }
        JsonElement e = data.object("otps").get(loginId.trim());
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    /**
     * The generateOTP reply: {"Vd2hGenerateOTPResult": {responseCode, responseMessage, OTP}}. The
     * OTP goes only by SMS, so the reply's OTP is always empty.
     */
    private static JsonObject otpReply(String code, String message) {
        JsonObject inner = Common.reply(code, message);
        inner.addProperty("OTP", "");
        JsonObject o = Common.reply(code, message);
        o.add("Vd2hGenerateOTPResult", inner);
        return o;
    }

    /**
     * OTPArgVM: LogInId, UserType (spinner text; checked, case ignored, when sent), MethodName
     * "GenerateOTP". Makes a random 6-digit OTP, kept per user (a new one replaces the old one).
     * LoginActivity reads the reply as a JsonElement: Vd2hGenerateOTPResult.responseCode "200",
     * responseMessage and OTP.
     */
    static JsonElement generateOTP(JsonObject req, Data data) {
        String loginId = Common.first(req, "LogInId", "loginId");
        if (Common.blank(loginId)) {
            return otpReply(Common.BAD_REQUEST, "Please enter valid user id");
        }
        JsonObject t = data.terminal(loginId);
        String userType = Common.str(req, "UserType");
        if (t == null || (!Common.blank(userType) && !userType.trim().equalsIgnoreCase(Common.str(t, "type")))) {
            String as = Common.blank(userType) ? "" : " as " + userType.trim();
            return otpReply(Common.NOT_FOUND, "User id " + loginId + " is not registered" + as);
        }
        String otp = Common.randomDigits(6);
        int validSeconds = otpValidSeconds(data);
        JsonObject rec = new JsonObject();
        rec.addProperty("otp", otp);
        rec.addProperty("createdAtMillis", System.currentTimeMillis());
        rec.addProperty("validSeconds", validSeconds);
        rec.addProperty("attempts", 0);
        rec.addProperty("verified", false);
        rec.addProperty("mobile", Common.str(t, "mobile"));
        rec.addProperty("sms", otp + " is the Onetime password(OTP). It is valid for "
                + (validSeconds / 60) + " minutes. Do not share it with anyone.");
        data.object("otps").add(loginId, rec);
        return otpReply(Common.OK, "OTP has been sent to your registered mobile number "
                + Common.maskMobile(Common.str(t, "mobile")));
    }

    private static int otpValidSeconds(Data data) {
        JsonElement e = data.config().get("otpValidSeconds");
        return e == null ? 240 : e.getAsInt();
    }

    /**
     * VerifyOTPArgVM: LogInId, OTPNumber, UserType, MethodName "VerifyOTP". Checks the last OTP
     * generated for that user: "200" marks it verified, which lets changePassword set a new
     * password without the old one. Reply BaseResponseVM.
     */
    static JsonElement verifyOTP(JsonObject req, Data data) {
        String loginId = Common.first(req, "LogInId", "loginId");
        String given = Common.first(req, "OTPNumber");
        if (Common.blank(loginId)) {
            return Common.fail(Common.BAD_REQUEST, "Please enter valid user id");
        }
        if (data.terminal(loginId) == null) {
            return Common.fail(Common.NOT_FOUND, "User id " + loginId + " is not registered");
        }
        JsonObject rec = otpRecord(data, loginId);
        if (rec == null) {
            return Common.fail(Common.NOT_FOUND, "No OTP has been generated for " + loginId + ". Please generate a new OTP");
        }
        if (rec.get("verified").getAsBoolean()) {
            return Common.fail(Common.UNAUTHORIZED, "This OTP has already been used. Please generate a new OTP");
        }
        long ageMillis = System.currentTimeMillis() - rec.get("createdAtMillis").getAsLong();
        if (ageMillis > rec.get("validSeconds").getAsLong() * 1000L) {
            data.object("otps").remove(loginId);
            return Common.fail(Common.UNAUTHORIZED, "OTP has expired. Please generate a new OTP");
        }
        if (Common.blank(given)) {
            return Common.fail(Common.BAD_REQUEST, "Please Fill Valid OTP");
        }
        if (!given.equals(Common.str(rec, "otp"))) {
            int attempts = rec.get("attempts").getAsInt() + 1;
            rec.addProperty("attempts", attempts);
            if (attempts >= MAX_OTP_ATTEMPTS) {
                data.object("otps").remove(loginId);
                return Common.fail(Common.UNAUTHORIZED, "Invalid OTP. You have Exceeded your verify Otp limit, please generate a new OTP");
            }
            return Common.fail(Common.UNAUTHORIZED, "Invalid OTP");
        }
        rec.addProperty("verified", true);
        rec.addProperty("verifiedAtMillis", System.currentTimeMillis());
        return Common.ok("OTP verified successfully");
    }

    /**
     * ChangePasswordArgVM: LogInId, Password (old), NewPassword, UserType, MethodName
     * "ChangePassword". With an old password (the logged-in change) it must be the current one.
     * With Password "" (LoginActivity's forgot-password path) the user must have verified an OTP
     * just before; that OTP is then used up. Reply BaseResponseVM.
     */
    static JsonElement changePassword(JsonObject req, Data data) {
        String loginId = Common.first(req, "LogInId", "loginId");
        String oldPassword = Common.str(req, "Password");
        String newPassword = Common.str(req, "NewPassword");
        if (Common.blank(loginId)) {
            return Common.fail(Common.BAD_REQUEST, "Please enter valid user id");
        }
        JsonObject t = data.terminal(loginId);
        if (t == null) {
            return Common.fail(Common.NOT_FOUND, "User id " + loginId + " is not registered");
        }
        if (Common.blank(newPassword)) {
            return Common.fail(Common.BAD_REQUEST, "Please enter new password");
        }
        if (Common.blank(oldPassword)) {
            JsonObject rec = otpRecord(data, loginId);
            if (rec == null || !rec.get("verified").getAsBoolean()) {
                return Common.fail(Common.UNAUTHORIZED, "Please verify the OTP before changing the password");
            }
            data.object("otps").remove(loginId);
        } else if (!oldPassword.equals(Common.str(t, "password"))) {
            return Common.fail(Common.UNAUTHORIZED, "Old password is incorrect");
        } else if (oldPassword.equals(newPassword)) {
            return Common.fail(Common.BAD_REQUEST, "New password must be different from the old password");
        }
        t.addProperty("password", newPassword);
        t.addProperty("passwordChangedAt", Common.timestamp());
        return Common.ok("Password changed successfully");
    }

    // ------------------------------------------------------------------ balance

    /**
     * LoginArgVM with the stored credentials (loginId = TerminalNumber, password =
     * TerminalPassword). Reply BalanceResponseVM: responseCode "200" and Balance, the terminal's
     * current balance ("15000.00").
     */
    static JsonElement getTerminalBalance(JsonObject req, Data data) {
        JsonObject t = Common.caller(data, req);
        if (t == null) {
            return Common.fail(Common.UNAUTHORIZED, Common.INVALID_LOGIN);
        }
        JsonObject o = Common.ok("Success");
        o.addProperty("Balance", Common.money(Data.balance(t)));
        return o;
    }

    // ------------------------------------------------------------------ dealer eligibility

    /** The failure reply when LogInId names no dealer (status "false", so the app shows it); else null. */
    private static JsonObject notADealer(String loginId, JsonObject t) {
        if (t == null) {
            return eligibility(Common.NOT_FOUND, "Dealer " + loginId + " is not registered", "false");
        }
        if (!"Dealer".equalsIgnoreCase(Common.str(t, "type"))) {
            return eligibility(Common.BAD_REQUEST, "Login id " + loginId + " is not a dealer", "false");
        }
        return null;
    }

    private static JsonObject eligibility(String code, String message, String status) {
        JsonObject o = Common.reply(code, message);
        o.addProperty("status", status);
        return o;
    }

    /**
     * CheckDealerEligibilityStatusArgVM: LogInId, UserType "dealer". Reply
     * CheckDealerEligibilityStatusResponseVM: status is the dealer's stored eligibilityStatus
     * ("true": terms accepted; "false": MainActivity shows responseMessage and the agreement).
     */
    static JsonElement checkDealerEligibility(JsonObject req, Data data) {
        String loginId = Common.first(req, "LogInId", "loginId");
        JsonObject t = data.terminal(loginId);
        JsonObject failure = notADealer(loginId, t);
        if (failure != null) {
            return failure;
        }
        String status = "true".equalsIgnoreCase(Common.str(t, "eligibilityStatus")) ? "true" : "false";
        String message = status.equals("true")
                ? "Dealer is eligible for the winback offer"
                : "Please accept the terms and conditions to be eligible for the winback offer";
        return eligibility(Common.OK, message, status);
    }

    /** Same request, MethodName "SetDealerEligibilityStatusJSON": records the acceptance. */
    static JsonElement setDealerEligibility(JsonObject req, Data data) {
        String loginId = Common.first(req, "LogInId", "loginId");
        JsonObject t = data.terminal(loginId);
        JsonObject failure = notADealer(loginId, t);
        if (failure != null) {
            return failure;
        }
        t.addProperty("eligibilityStatus", "true");
        t.addProperty("eligibilityAcceptedAt", Common.timestamp());
        return eligibility(Common.OK, "Terms and conditions accepted. You are eligible for the winback offer", "true");
    }

    /** GET agree_url: the dealer win-back terms as a plain HTML page, written from customerConfig's win-back rules. */
    static JsonElement terms(JsonObject req, Data data) {
        JsonObject w = CustomerApi.config(data).getAsJsonObject("winback");
        String[] terms = {
                "The offer is for a customer whose connection has been disconnected for at least "
                        + w.get("minDisconnectedDays").getAsString() + " days.",
                "The customer recharges at least Rs. " + w.get("minRechargeAmount").getAsString() + " at once.",
                "The customer gets a cashback of Rs. " + w.get("cashbackAmount").getAsString() + " on that recharge.",
                "A customer gets the offer at most " + w.get("maxOffersPerCustomer").getAsString() + " time(s).",
                "The dealer takes the customer's feedback before the recharge."};
        StringBuilder page = new StringBuilder("<html><head><title>Dealer win-back terms</title></head><body>"
                + "<h1>Dealer win-back offer: terms and conditions</h1><ol>");
        for (String t : terms) {
            page.append("<li>").append(t).append("</li>");
        }
        return new JsonPrimitive(page.append("</ol></body></html>").toString());
    }
}
