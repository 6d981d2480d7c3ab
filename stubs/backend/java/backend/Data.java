/*
 * Stand-in for the operator's REST backend (not available here): the in-memory data.
 * A fresh copy of seed.json per server; every change an endpoint makes (passwords, balances,
 * orders, customers...) is made here and lasts while that server runs. Each area keeps its own
 * top-level key of seed.json ("config", "terminals", "counters", and whatever a new area adds);
 * keys an area creates while running (e.g. "otps") are made on first use.
 * Not thread-safe by itself: BackendServer holds the lock (this object) around each handler call.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public final class Data {
    private final JsonObject root;

    Data(JsonObject root) {
        this.root = root;
    }

    /** The whole data tree (seed plus changes). */
    public JsonObject root() {
        return root;
    }

    /** The top-level object under key, created empty when missing. */
    public JsonObject object(String key) {
        JsonElement e = root.get(key);
        if (e == null || !e.isJsonObject()) {
            JsonObject o = new JsonObject();
            root.add(key, o);
            return o;
        }
        return e.getAsJsonObject();
    }

    /** The top-level array under key, created empty when missing. */
    public JsonArray array(String key) {
        JsonElement e = root.get(key);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            root.add(key, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    /** The objects of a top-level array, as a list (changes to the objects change the data). */
    public List<JsonObject> objects(String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array(key)) {
            if (e.isJsonObject()) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** The first object of a top-level array whose field equals value (trimmed, exact); or null. */
    public JsonObject findBy(String arrayKey, String field, String value) {
        if (Common.blank(value)) {
            return null;
        }
        String v = value.trim();
        for (JsonObject o : objects(arrayKey)) {
            if (v.equals(Common.str(o, field))) {
                return o;
            }
        }
        return null;
    }

    /** seed "config": app version, update flag, login types, OTP validity. */
    public JsonObject config() {
        return object("config");
    }

    // ------------------------------------------------------------------ terminals

    /**
     * Terminals (Dealer, Distributor, FOS). Fields: loginId, password, transactionPassword, type,
     * userRole, name, mobile, email, accountId, pincode, stateId, balance (number), distributor
     * (login id of the distributor a dealer/FOS belongs to), fos (login id of a dealer's FOS),
     * eligibilityStatus (dealers, "true"/"false"), menu (labels sent at login), status.
     */
    public List<JsonObject> terminals() {
        return objects("terminals");
    }

    /** The terminal with this login id, or null. */
    public JsonObject terminal(String loginId) {
        return findBy("terminals", "loginId", loginId);
    }

    /** The terminal with this account id (LoginResponseVM.AccountID), or null. */
    public JsonObject terminalByAccountId(String accountId) {
        return findBy("terminals", "accountId", accountId);
    }

    /** The terminal with this login id and this password, or null. */
    public JsonObject authenticate(String loginId, String password) {
        JsonObject t = terminal(loginId);
        if (t == null || password == null || !password.equals(Common.str(t, "password"))) {
            return null;
        }
        return t;
    }

    /** The terminals whose field equals value, e.g. terminalsWhere("distributor", "DIST1001"). */
    public List<JsonObject> terminalsWhere(String field, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : terminals()) {
            if (value != null && value.equals(Common.str(t, field))) {
                list.add(t);
            }
        }
        return list;
    }

    public static BigDecimal balance(JsonObject terminal) {
        JsonElement e = terminal.get("balance");
        if (e == null || e.isJsonNull()) {
            return BigDecimal.ZERO;
        }
        return e.getAsBigDecimal();
    }

    public static void setBalance(JsonObject terminal, BigDecimal balance) {
        terminal.add("balance", new JsonPrimitive(balance));
    }

    // ------------------------------------------------------------------ ids

    /**
     * The next value of a named counter in seed "counters" (e.g. "transaction", "order"), as text.
     * A counter missing from the seed starts at 1000.
     */
    public String nextId(String counter) {
        JsonObject counters = object("counters");
        long next = counters.has(counter) ? counters.get(counter).getAsLong() + 1 : 1001;
        counters.addProperty(counter, next);
        return Long.toString(next);
    }
}
