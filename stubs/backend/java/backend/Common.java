/*
 * Stand-in for the operator's REST backend (not available here): helpers shared by every area.
 * Reading request fields (Gson leaves out null fields, so a missing key reads as null), finding
 * the calling terminal, building success and failure replies in the two styles the app checks
 * ("200" in responseCode, or "0" in responseCode / ResponseCode), HTTP status replies, dates,
 * money and Base64 (the app's util.Constants.Base64: NO_WRAP Base64 of the UTF-8 text).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Locale;

public final class Common {
    private Common() {
    }

    /** The base of MyApi's service paths. */
    public static final String BASE = "/ZenVideocond2hRestSvcLayer/rest/videoconD2H/";

    /** Success code of the endpoints whose callers test responseCode.equals("200"). */
    public static final String OK = "200";
    /** Failure codes used with the "200" style: bad or missing input. */
    public static final String BAD_REQUEST = "400";
    /** Wrong login id / password / OTP / transaction password. */
    public static final String UNAUTHORIZED = "401";
    /** An id sent that is not in the data. */
    public static final String NOT_FOUND = "404";

    /** Success code of the endpoints whose callers test for "0". */
    public static final String OK_ZERO = "0";
    /** Failure code used with the "0" style. */
    public static final String FAIL_ZERO = "1";

    public static final String INVALID_LOGIN = "Invalid login id or password";

    private static final SecureRandom RANDOM = new SecureRandom();

    // ------------------------------------------------------------------ request fields

    /** The field as text, or null when missing or JSON null. */
    public static String str(JsonObject o, String key) {
        if (o == null || !o.has(key)) {
            return null;
        }
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The first of the keys whose value is not blank, trimmed; null when all are blank. */
    public static String first(JsonObject o, String... keys) {
        for (String k : keys) {
            String v = str(o, k);
            if (!blank(v)) {
                return v.trim();
            }
        }
        return null;
    }

    public static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** The caller's login id: loginId (BaseArgVM), TerminalNumber (LoginArgVM), LogInId (OTP etc.). */
    public static String loginIdOf(JsonObject req) {
        return first(req, "loginId", "TerminalNumber", "LogInId");
    }

    /** The caller's password: password (BaseArgVM), TerminalPassword (LoginArgVM), Password. */
    public static String passwordOf(JsonObject req) {
        String p = str(req, "password");
        if (blank(p)) p = str(req, "TerminalPassword");
        if (blank(p)) p = str(req, "Password");
        return p;
    }

    /**
     * The terminal that sent the request, found by its login id and checked against its password
     * (fields as in loginIdOf / passwordOf); null when the id is unknown or the password wrong.
     */
    public static JsonObject caller(Data data, JsonObject req) {
        return data.authenticate(loginIdOf(req), passwordOf(req));
    }

    // ------------------------------------------------------------------ replies

    /** {"responseCode": code, "responseMessage": message}. */
    public static JsonObject reply(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("responseCode", code);
        o.addProperty("responseMessage", message);
        return o;
    }

    /** {"ResponseCode": code, "ResponseMessage": message} (capitalised keys, e.g. TRAI replies). */
    public static JsonObject replyUpper(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("ResponseCode", code);
        o.addProperty("ResponseMessage", message);
        return o;
    }

    /** "200" success with a message. */
    public static JsonObject ok(String message) {
        return reply(OK, message);
    }

    /** A "200"-style failure: code is BAD_REQUEST, UNAUTHORIZED or NOT_FOUND. */
    public static JsonObject fail(String code, String message) {
        return reply(code, message);
    }

    /** "0" success with lower-case keys (responseCode / responseMessage). */
    public static JsonObject ok0(String message) {
        return reply(OK_ZERO, message);
    }

    /** "0"-style failure with lower-case keys. */
    public static JsonObject fail0(String message) {
        return reply(FAIL_ZERO, message);
    }

    /** Thrown by a handler to answer with another HTTP status (and an optional JSON body). */
    public static final class HttpStatus extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final int status;
        public final JsonElement body;

        public HttpStatus(int status, JsonElement body) {
            super("HTTP " + status);
            this.status = status;
            this.body = body;
        }
    }

    public static HttpStatus httpStatus(int status, String code, String message) {
        return new HttpStatus(status, reply(code, message));
    }

    // ------------------------------------------------------------------ values

    /** Now in the given java.time pattern, English month names. */
    public static String now(String pattern) {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH));
    }

    /** Today as dd-MMM-yyyy (e.g. 05-Mar-2024), the form the app parses for dates. */
    public static String today() {
        return now("dd-MMM-yyyy");
    }

    /** Now as dd-MMM-yyyy HH:mm:ss. */
    public static String timestamp() {
        return now("dd-MMM-yyyy HH:mm:ss");
    }

    /** Money as text with two decimals, e.g. "15000.00". */
    public static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Parses an amount sent as text; null when blank or not a number. */
    public static BigDecimal amount(String text) {
        if (blank(text)) {
            return null;
        }
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A random number of the given count of digits, leading zeros kept (e.g. a 6-digit OTP). */
    public static String randomDigits(int count) {
        StringBuilder sb = new StringBuilder(count);
        for (int i = 0; i < count; i++) {
            sb.append((char) ('0' + RANDOM.nextInt(10)));
        }
        return sb.toString();
    }

    /** Decodes a field the app sent through Constants.Base64; null stays null. Throws on bad input. */
    public static String fromBase64(String encoded) {
        if (encoded == null) {
            return null;
        }
        return new String(Base64.getDecoder().decode(encoded.trim()), StandardCharsets.UTF_8);
    }

    /** Encodes as the app's Constants.Base64 does (for replies or tests). */
    public static String toBase64(String text) {
        if (text == null) {
            return null;
        }
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /** Mobile number with all but the last four digits masked, e.g. "XXXXXX0001". */
    public static String maskMobile(String mobile) {
        if (mobile == null || mobile.length() <= 4) {
            return mobile;
        }
        return "X".repeat(mobile.length() - 4) + mobile.substring(mobile.length() - 4);
    }
}
