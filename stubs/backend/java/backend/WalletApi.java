/*
 * Stand-in for the operator's REST backend (not available here): wallet, statements, balance
 * transfer and PCS orders (downline balances, user types and the mobile check are TerminalApi's).
 * Data (seed.json): "walletTransactions" (the terminals' statement rows: id, loginId, type
 * CREDIT/DEBIT, desc, amount, balanceAfter, date "dd-MMM-yyyy HH:mm:ss" or hoursAgo (made a date
 * on first use), recipientUserType, recipientId, customerId, reversed), "transactionTypes" and
 * "pcsOrders" (orderNo, dealerId,
 * distributorId, fosId (login ids), amount, status Pending/Approved/Cancelled, date
 * "dd-MM-yyyy HH:mm" or daysAgo,
 * orderedBy, approvedBy). Terminal balances are the "balance" of "terminals". Ids handed to the
 * app: BalanceInfo.id / FOSID / distributorID are account ids, userLoginId / FOSLoginID login ids;
 * a receiver is found by login id, mobile or account id.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class WalletApi {
    private WalletApi() {
    }

    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH);
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("d-M-yyyy", Locale.ENGLISH);
    /** PCS order dates, in the form the order screens parse ("dd-MM-yyyy hh:mm"). */
    static final DateTimeFormatter ORDER_STAMP = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm", Locale.ENGLISH);
    private static final int MINI_ROWS = 10;

    static void register(Routes r) {
        r.svc("getAccountMiniStatement", WalletApi::miniStatement);
        r.svc("toReverseTransaction", WalletApi::reverse);
        r.svc("getTransactionType", WalletApi::transactionTypes);
        r.svc("balanceTransfer", WalletApi::balanceTransfer);
        r.svc("getDistributorsList", WalletApi::distributors);
        r.svc("getFosList", WalletApi::fosList);
        r.svc("toOrderPcsAmount", WalletApi::orderPcs);
        r.svc("checkPCSHistory", WalletApi::pcsHistory);
        r.svc("toCancelPcsOrder", WalletApi::cancelPcs);
        r.svc("toGetPendingPcsOrder", WalletApi::pendingPcs);
    }

    // ------------------------------------------------------------------ helpers

    private static String type(JsonObject t) {
        return Common.str(t, "type");
    }

    private static boolean isType(JsonObject t, String type) {
        return t != null && type.equalsIgnoreCase(type(t));
    }

    /** A terminal by login id, mobile or account id. */
    static JsonObject findTerminal(Data data, String id) {
        if (Common.blank(id)) return null;
        JsonObject t = data.terminal(id);
        if (t == null) t = data.findBy("terminals", "mobile", id);
        if (t == null) t = data.terminalByAccountId(id);
        return t;
    }

    /** The terminals under a Distributor (its dealers and FOS) or an FOS (its dealers). */
    static List<JsonObject> downline(Data data, JsonObject t) {
        String id = Common.str(t, "loginId");
        if (isType(t, "Distributor")) return data.terminalsWhere("distributor", id);
        if (isType(t, "FOS")) return data.terminalsWhere("fos", id);
        return new ArrayList<>();
    }

    private static boolean inDownline(Data data, JsonObject upper, JsonObject t) {
        for (JsonObject d : downline(data, upper)) {
            if (d == t) return true;
        }
        return false;
    }

    private static List<JsonObject> transactions(Data data) {
        List<JsonObject> list = data.objects("walletTransactions");
        for (JsonObject o : list) {
            if (!o.has("date") && o.has("hoursAgo")) {
                o.addProperty("date", LocalDateTime.now().minusMinutes((long) (o.get("hoursAgo").getAsDouble() * 60)).format(STAMP));
            }
        }
        return list;
    }

    private static LocalDateTime dateOf(JsonObject o) {
        return LocalDateTime.parse(Common.str(o, "date"), STAMP);
    }

    /** Adds a statement row for a terminal (its balance already changed) and returns its id. */
    static long record(Data data, JsonObject t, String kind, String desc, BigDecimal amount,
                       JsonObject recipient, String customerId) {
        long id = Long.parseLong(data.nextId("transaction"));
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("loginId", Common.str(t, "loginId"));
        o.addProperty("type", kind);
        o.addProperty("desc", kind + " - " + desc);
        o.addProperty("amount", amount);
        o.addProperty("balanceAfter", Data.balance(t));
        o.addProperty("date", LocalDateTime.now().format(STAMP));
        if (recipient != null) {
            o.addProperty("recipientUserType", type(recipient).toUpperCase(Locale.ROOT));
            o.addProperty("recipientId", Common.str(recipient, "accountId"));
        }
        if (customerId != null) o.addProperty("customerId", customerId);
        data.array("walletTransactions").add(o);
        return id;
    }

    private static JsonObject row(JsonObject o) {
        JsonObject r = new JsonObject();
        r.addProperty("Amount", o.get("amount").getAsBigDecimal());
        String cust = Common.str(o, "customerId");
        r.addProperty("CustomerID", cust == null ? 0 : Integer.parseInt(cust));
        r.addProperty("TerminalBalance", o.get("balanceAfter").getAsBigDecimal());
        r.addProperty("TransactionID", o.get("id").getAsLong());
        r.addProperty("TransactionType", "CREDIT".equals(Common.str(o, "type")) ? 1 : 2);
        r.addProperty("TransTypeDesc", Common.str(o, "desc"));
        r.addProperty("TransactionDate", Common.str(o, "date"));
        r.addProperty("RecipientUserType", Common.str(o, "recipientUserType"));
        r.addProperty("RecipientId", Common.str(o, "recipientId"));
        return r;
    }

    private static LocalDate day(String text) {
        try {
            return LocalDate.parse(text.trim(), DAY);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ statement

    /**
     * MiniStmtArgVM (TerminalNumber/TerminalPassword, FromDate/ToDate dd-MM-yyyy, "" = the last
     * ten rows). Reply MiniStmtResponseVM: TransactionInfo newest first; no rows in the range is
     * "404" "No Records Found".
     */
    static JsonElement miniStatement(JsonObject req, Data data) {
        JsonObject t = Common.caller(data, req);
        if (t == null) return Common.fail(Common.UNAUTHORIZED, Common.INVALID_LOGIN);
        String from = Common.str(req, "FromDate");
        String to = Common.str(req, "ToDate");
        boolean range = !Common.blank(from) || !Common.blank(to);
        LocalDate f = null, e = null;
        if (range) {
            f = Common.blank(from) ? null : day(from);
            e = Common.blank(to) ? null : day(to);
            if (f == null || e == null) return Common.fail(Common.BAD_REQUEST, "Please select valid from and to dates (dd-MM-yyyy)");
            if (e.isBefore(f)) return Common.fail(Common.BAD_REQUEST, "To date cannot be less than from date");
            if (f.plusDays(31).isBefore(e)) return Common.fail(Common.BAD_REQUEST, "Date range should not be greater than 31 days");
        }
        String me = Common.str(t, "loginId");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : transactions(data)) {
            if (!me.equals(Common.str(o, "loginId"))) continue;
            LocalDate d = dateOf(o).toLocalDate();
            if (range && (d.isBefore(f) || d.isAfter(e))) continue;
            mine.add(o);
        }
        mine.sort(Comparator.comparing(WalletApi::dateOf).thenComparing(o -> o.get("id").getAsLong()).reversed());
        if (!range && mine.size() > MINI_ROWS) mine = mine.subList(0, MINI_ROWS);
        if (mine.isEmpty()) return Common.fail(Common.NOT_FOUND, "No Records Found");
        JsonArray rows = new JsonArray();
        for (JsonObject o : mine) rows.add(row(o));
        JsonObject reply = Common.ok(rows.size() + " transactions");
        reply.add("TransactionInfo", rows);
        return reply;
    }

    /**
     * ReverseTransArg: CustomerID and ICCTransactionID in Base64, Amount "Rs.x", TerminalPassword.
     * Undoes one of the caller's DEBIT rows for that customer made in the last 24 hours: the
     * terminal gets the amount back, the customer (seed "customers", customerID) loses it. Reply ReverseResponseVM.
     */
    static JsonElement reverse(JsonObject req, Data data) {
        JsonObject t = Common.caller(data, req);
        if (t == null) return Common.fail(Common.UNAUTHORIZED, Common.INVALID_LOGIN);
        String pw = Common.str(req, "TerminalPassword");
        if (pw != null && !pw.equals(Common.str(t, "password"))) return Common.fail(Common.UNAUTHORIZED, "Incorrect Password");
        String txId, custId;
        try {
            txId = Common.fromBase64(Common.str(req, "ICCTransactionID"));
            custId = Common.fromBase64(Common.str(req, "CustomerID"));
        } catch (IllegalArgumentException e) {
            return Common.fail(Common.BAD_REQUEST, "Invalid transaction details");
        }
        JsonObject tx = null;
        for (JsonObject o : transactions(data)) {
            if (txId != null && txId.trim().equals(Common.str(o, "id"))) tx = o;
        }
        if (tx == null || !Common.str(t, "loginId").equals(Common.str(tx, "loginId"))) {
            return Common.fail(Common.NOT_FOUND, "Transaction " + txId + " not found");
        }
        if (custId == null || !custId.trim().equals(Common.str(tx, "customerId"))) {
            return Common.fail(Common.BAD_REQUEST, "Transaction " + txId + " is not for customer " + custId);
        }
        if (!"DEBIT".equals(Common.str(tx, "type"))) return Common.fail(Common.BAD_REQUEST, "Only a debit can be reversed");
        if (tx.has("reversed") && tx.get("reversed").getAsBoolean()) {
            return Common.fail(Common.BAD_REQUEST, "Transaction " + txId + " is already reversed");
        }
        if (dateOf(tx).isBefore(LocalDateTime.now().minusHours(24))) {
            return Common.fail(Common.BAD_REQUEST, "Transaction older than 24 hours cannot be reversed");
        }
        BigDecimal amount = tx.get("amount").getAsBigDecimal();
        String sent = Common.str(req, "Amount");
        BigDecimal sentAmount = sent == null ? null : Common.amount(sent.replace("Rs.", ""));
        if (sentAmount == null || sentAmount.compareTo(amount) != 0) return Common.fail(Common.BAD_REQUEST, "Amount does not match the transaction");
        JsonObject cust = data.findBy("customers", "customerID", custId);
        if (cust == null) return Common.fail(Common.NOT_FOUND, "Customer " + custId + " not found");
        BigDecimal custBal = Data.balance(cust).subtract(amount);
        Data.setBalance(cust, custBal);
        Data.setBalance(t, Data.balance(t).add(amount));
        tx.addProperty("reversed", true);
        record(data, t, "CREDIT", "REVERSAL OF " + txId, amount, null, custId);
        JsonObject o = Common.ok("Transaction " + txId + " reversed successfully");
        o.addProperty("TerminalBalance", Data.balance(t).intValue());
        o.addProperty("CustomerID", Integer.parseInt(custId));
        o.addProperty("CustomerBalance", custBal);
        return o;
    }

    // ------------------------------------------------------------------ balances

    /** BaseArgVM. Reply TransactionTypeResponseVM: transactionType from the seed. */
    static JsonElement transactionTypes(JsonObject req, Data data) {
        if (Common.caller(data, req) == null) return Common.fail(Common.UNAUTHORIZED, Common.INVALID_LOGIN);
        JsonObject o = Common.ok("Success");
        o.add("transactionType", data.array("transactionTypes").deepCopy());
        return o;
    }

    // ------------------------------------------------------------------ transfer

    /**
     * BalanceTransferArgVM: transferInfo (DistributorToDealer, DistributorToFos, FOSToDealer; it
     * must fit the caller's type), recieverUserId (login id, mobile or account id of a terminal
     * under the caller), amount, transactionPassword, transactionType, orderNo (a pending PCS
     * order that this transfer pays). Moves the amount; reply BalanceTransferResponseVM.
     */
    static JsonElement balanceTransfer(JsonObject req, Data data) {
        JsonObject me = Common.caller(data, req);
        if (me == null) return Common.fail(Common.UNAUTHORIZED, Common.INVALID_LOGIN);
        String info = Common.str(req, "transferInfo");
        String from, to;
        if ("DistributorToDealer".equals(info)) { from = "Distributor"; to = "Dealer"; }
        else if ("DistributorToFos".equals(info)) { from = "Distributor"; to = "FOS"; }
        else if ("FOSToDealer".equals(info)) { from = "FOS"; to = "Dealer"; }
        else return Common.fail(Common.BAD_REQUEST, "Invalid transfer type " + info);
        if (!isType(me, from)) return Common.fail(Common.BAD_REQUEST, info + " is not allowed for " + type(me));
        String pw = Common.str(req, "transactionPassword");
        if (pw == null || !pw.equals(Common.str(me, "transactionPassword"))) {
            return Common.fail(Common.UNAUTHORIZED, "Invalid transaction password");
        }
        String rid = Common.first(req, "recieverUserId");
        JsonObject rec = findTerminal(data, rid);
        if (rec == null || !isType(rec, to)) return Common.fail(Common.NOT_FOUND, to + " " + rid + " not found");
        if (!inDownline(data, me, rec)) return Common.fail(Common.BAD_REQUEST, to + " " + rid + " is not associated with logged in user");
        BigDecimal amount = Common.amount(Common.str(req, "amount"));
        if (amount == null || amount.signum() <= 0) return Common.fail(Common.BAD_REQUEST, "Please Enter valid Amount");
        String tt = Common.str(req, "transactionType");
        if (!Common.blank(tt)) {
            boolean known = false;
            for (JsonObject k : data.objects("transactionTypes")) known |= tt.trim().equalsIgnoreCase(Common.str(k, "transactionTypeName"));
            if (!known) return Common.fail(Common.BAD_REQUEST, "Invalid transaction type " + tt);
        }
        JsonObject order = null;
        String orderNo = Common.str(req, "orderNo");
        if (!Common.blank(orderNo)) {
            order = data.findBy("pcsOrders", "orderNo", orderNo);
            if (order == null) return Common.fail(Common.NOT_FOUND, "Order " + orderNo + " not found");
            if (!"Pending".equalsIgnoreCase(Common.str(order, "status"))) {
                return Common.fail(Common.BAD_REQUEST, "Order " + orderNo + " is " + Common.str(order, "status"));
            }
            if (!Common.str(rec, "loginId").equals(Common.str(order, "dealerId")) || amount.compareTo(order.get("amount").getAsBigDecimal()) != 0) {
                return Common.fail(Common.BAD_REQUEST, "Order " + orderNo + " does not match the dealer and amount");
            }
        }
        if (Data.balance(me).compareTo(amount) < 0) return Common.fail(Common.BAD_REQUEST, "Insufficient balance");
        Data.setBalance(me, Data.balance(me).subtract(amount));
        Data.setBalance(rec, Data.balance(rec).add(amount));
        long id = record(data, me, "DEBIT", "BALANCE TRANSFER", amount, rec, null);
        record(data, rec, "CREDIT", "BALANCE TRANSFER", amount, me, null);
        if (order != null) {
            order.addProperty("status", "Approved");
            order.addProperty("approvedBy", Common.str(me, "name"));
            order.addProperty("pendingWith", "");
        }
        JsonObject o = Common.ok("Balance transferred successfully to " + Common.str(rec, "name"));
        o.addProperty("amountTransferred", amount);
        o.addProperty("newAvaiBal", Data.balance(me));
        o.addProperty("status", "Success");
        o.addProperty("transactionId", id);
        o.addProperty("userType", type(rec));
        return o;
    }

    // ------------------------------------------------------------------ PCS orders

    /** DistributorReqVM: dealerId. Reply DisributorResponseVM: the dealer's distributor. */
    static JsonElement distributors(JsonObject req, Data data) {
        JsonObject me = Common.caller(data, req);
        if (me == null) return Common.fail(Common.UNAUTHORIZED, Common.INVALID_LOGIN);
        JsonObject dealer = findTerminal(data, Common.first(req, "dealerId", "loginId"));
        if (!isType(dealer, "Dealer")) return Common.fail(Common.NOT_FOUND, "Dealer not found");
        JsonArray list = new JsonArray();
        JsonObject d = data.terminal(Common.str(dealer, "distributor"));
        if (d != null) {
            JsonObject o = new JsonObject();
            o.addProperty("distributorName", Common.str(d, "name"));
            o.addProperty("distributorID", Common.str(d, "accountId"));
            list.add(o);
        }
        if (list.size() == 0) return Common.fail(Common.NOT_FOUND, "No distributor associated with dealer");
        JsonObject o = Common.ok("Success");
        o.add("distributorsList", list);
        return o;
    }

    /** FOSReqVM: distributorID (account or login id). Reply FOSResponseVM: that distributor's FOS. */
    static JsonElement fosList(JsonObject req, Data data) {
        JsonObject me = Common.caller(data, req);
        if (me == null) return Common.fail(Common.UNAUTHORIZED, Common.INVALID_LOGIN);
        String did = Common.first(req, "distributorID");
        JsonObject dist = findTerminal(data, did);
        if (!isType(dist, "Distributor")) return Common.fail(Common.NOT_FOUND, "Please select a distributor");
        JsonArray list = new JsonArray();
        for (JsonObject f : data.terminalsWhere("distributor", Common.str(dist, "loginId"))) {
            if (!isType(f, "FOS")) continue;
            JsonObject o = new JsonObject();
            o.addProperty("FOSID", Common.str(f, "accountId"));
            o.addProperty("FOSName", Common.str(f, "name"));
            o.addProperty("FOSLoginID", Common.str(f, "loginId"));
            list.add(o);
        }
        if (list.size() == 0) return Common.fail(Common.NOT_FOUND, "No FOS associated with distributor");
        JsonObject o = Common.ok("Success");
        o.add("FOSList", list);
        return o;
    }

    /** OrderPcsAmountReqVM: dealerId, distributorId, FOSId, amount. Records a Pending order. */
    static JsonElement orderPcs(JsonObject req, Data data) {
        JsonObject me = Common.caller(data, req);
        if (me == null) return Common.fail(Common.UNAUTHORIZED, Common.INVALID_LOGIN);
        if (!isType(me, "Dealer")) return Common.fail(Common.BAD_REQUEST, "Only a dealer can order PCS amount");
        JsonObject dist = findTerminal(data, Common.str(req, "distributorId"));
        if (!isType(dist, "Distributor") || !Common.str(dist, "loginId").equals(Common.str(me, "distributor"))) {
            return Common.fail(Common.BAD_REQUEST, "Please select your distributor");
        }
        JsonObject fos = null;
        String fid = Common.str(req, "FOSId");
        if (!Common.blank(fid)) {
            fos = findTerminal(data, fid);
            if (!isType(fos, "FOS") || !Common.str(dist, "loginId").equals(Common.str(fos, "distributor"))) {
                return Common.fail(Common.BAD_REQUEST, "FOS " + fid + " is not under the distributor");
            }
        }
        BigDecimal amount = Common.amount(Common.str(req, "amount"));
        if (amount == null || amount.signum() <= 0) return Common.fail(Common.BAD_REQUEST, "Please Enter valid Amount");
        JsonObject o = new JsonObject();
        String no = data.nextId("order");
        o.addProperty("orderNo", no);
        o.addProperty("dealerId", Common.str(me, "loginId"));
        o.addProperty("distributorId", Common.str(dist, "loginId"));
        if (fos != null) o.addProperty("fosId", Common.str(fos, "loginId"));
        o.addProperty("amount", amount);
        o.addProperty("status", "Pending");
        o.addProperty("date", LocalDateTime.now().format(ORDER_STAMP));
        o.addProperty("orderedBy", Common.str(me, "name"));
        o.addProperty("pendingWith", Common.str(fos != null ? fos : dist, "name"));
        o.addProperty("approvedBy", "");
        data.array("pcsOrders").add(o);
        JsonObject r = Common.ok("PCS amount order placed successfully");
        r.addProperty("status", "Pending");
        r.addProperty("orderNo", Integer.parseInt(no));
        r.addProperty("requestedAmount", amount);
        return r;
    }

    private static List<JsonObject> orders(Data data) {
        List<JsonObject> list = data.objects("pcsOrders");
        for (JsonObject o : list) {
            if (!o.has("date") && o.has("daysAgo")) {
                o.addProperty("date", LocalDateTime.now().minusDays(o.get("daysAgo").getAsLong()).format(ORDER_STAMP));
            }
        }
        return list;
    }

    private static LocalDateTime orderDate(JsonObject o) {
        return LocalDateTime.parse(Common.str(o, "date"), ORDER_STAMP);
    }

    /** Keeps orders in the dd-MM-yyyy range (both blank: all); null when the range is bad. */
    private static List<JsonObject> inRange(List<JsonObject> list, String from, String to) {
        if (Common.blank(from) && Common.blank(to)) return list;
        LocalDate f = Common.blank(from) ? null : day(from), e = Common.blank(to) ? null : day(to);
        if (f == null || e == null || e.isBefore(f)) return null;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) {
            LocalDate d = orderDate(o).toLocalDate();
            if (!d.isBefore(f) && !d.isAfter(e)) out.add(o);
        }
        return out;
    }

    /** CheckPcsHistoryReqVM: dealerId, fromDate/toDate. Reply OrderedPCShistory, newest first. */
    static JsonElement pcsHistory(JsonObject req, Data data) {
        JsonObject me = Common.caller(data, req);
        if (me == null) return Common.fail(Common.UNAUTHORIZED, Common.INVALID_LOGIN);
        String dealer = Common.str(me, "loginId");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : orders(data)) if (dealer.equals(Common.str(o, "dealerId"))) mine.add(o);
        mine = inRange(mine, Common.str(req, "fromDate"), Common.str(req, "toDate"));
        if (mine == null) return Common.fail(Common.BAD_REQUEST, "Please select valid dates");
        if (mine.isEmpty()) return Common.fail(Common.NOT_FOUND, "No PCS orders found");
        mine.sort(Comparator.comparing(WalletApi::orderDate).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject o : mine) {
            JsonObject h = new JsonObject();
            h.addProperty("orderNo", Common.str(o, "orderNo"));
            h.addProperty("orderedAmount", Common.money(o.get("amount").getAsBigDecimal()));
            h.addProperty("orderedBy", Common.str(o, "orderedBy"));
            h.addProperty("approvedBy", Common.str(o, "approvedBy"));
            h.addProperty("status", Common.str(o, "status"));
            h.addProperty("OrderDate", Common.str(o, "date"));
            h.addProperty("pendingWith", Common.str(o, "pendingWith"));
            list.add(h);
        }
        JsonObject r = Common.ok("Success");
        r.add("OrderedPCShistory", list);
        return r;
    }

    /**
     * CancelPcsOrederReqArg: orderNo, amount, dealerId (= loginId). The app sends no password here,
     * so the dealer is taken from dealerId (a password sent is checked). Only the dealer's Pending
     * order can be cancelled.
     */
    static JsonElement cancelPcs(JsonObject req, Data data) {
        JsonObject me = data.terminal(Common.first(req, "dealerId", "loginId"));
        if (me == null || (Common.passwordOf(req) != null && Common.caller(data, req) != me)) {
            return Common.fail(Common.UNAUTHORIZED, Common.INVALID_LOGIN);
        }
        String no = Common.str(req, "orderNo");
        JsonObject o = data.findBy("pcsOrders", "orderNo", no);
        if (o == null || !Common.str(me, "loginId").equals(Common.str(o, "dealerId"))) {
            return Common.fail(Common.NOT_FOUND, "Order " + no + " not found");
        }
        if (!"Pending".equalsIgnoreCase(Common.str(o, "status"))) {
            return Common.fail(Common.BAD_REQUEST, "Order " + no + " is " + Common.str(o, "status") + " and cannot be cancelled");
        }
        o.addProperty("status", "Cancelled");
        o.addProperty("pendingWith", "");
        return Common.ok("PCS order " + no + " cancelled successfully");
    }

    /**
     * PendingPcsOrderArgVM: userId (a distributor's account id, "" for an FOS), FOSiD (account id
     * of the FOS; "" = all of the distributor's), fromDate/toDate. Reply PendingPcsOrderResponseVM.
     */
    static JsonElement pendingPcs(JsonObject req, Data data) {
        JsonObject me = Common.caller(data, req);
        if (me == null) return Common.fail(Common.UNAUTHORIZED, Common.INVALID_LOGIN);
        JsonObject fos = findTerminal(data, Common.str(req, "FOSiD"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : orders(data)) {
            if (!"Pending".equalsIgnoreCase(Common.str(o, "status"))) continue;
            if (isType(me, "Distributor")) {
                if (!Common.str(me, "loginId").equals(Common.str(o, "distributorId"))) continue;
                if (fos != null && !Common.str(fos, "loginId").equals(Common.str(o, "fosId"))) continue;
            } else if (isType(me, "FOS")) {
                if (!Common.str(me, "loginId").equals(Common.str(o, "fosId"))) continue;
            } else {
                return Common.fail(Common.BAD_REQUEST, "Pending PCS orders are for distributors and FOS");
            }
            list.add(o);
        }
        list = inRange(list, Common.str(req, "fromDate"), Common.str(req, "toDate"));
        if (list == null) return Common.fail(Common.BAD_REQUEST, "Please select valid dates");
        if (list.isEmpty()) return Common.fail(Common.NOT_FOUND, "No pending PCS orders found");
        BigDecimal total = BigDecimal.ZERO;
        JsonArray rows = new JsonArray();
        for (JsonObject o : list) {
            JsonObject dealer = data.terminal(Common.str(o, "dealerId"));
            JsonObject p = new JsonObject();
            p.addProperty("dealerId", Common.str(o, "dealerId"));
            p.addProperty("dealerName", dealer == null ? "" : Common.str(dealer, "name"));
            p.addProperty("amountRequested", Common.money(o.get("amount").getAsBigDecimal()));
            p.addProperty("orderNo", Common.str(o, "orderNo"));
            p.addProperty("orderDate", Common.str(o, "date"));
            rows.add(p);
            total = total.add(o.get("amount").getAsBigDecimal());
        }
        JsonObject r = Common.ok("Success");
        r.addProperty("totalPendingAmount", Common.money(total));
        r.addProperty("totalPendingOrderCount", String.valueOf(rows.size()));
        r.addProperty("terminalBalance", Common.money(Data.balance(me)));
        r.add("pendingPCS", rows);
        return r;
    }
}
