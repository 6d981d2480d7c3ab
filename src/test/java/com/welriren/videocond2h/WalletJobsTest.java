/*
 * Drives the app's wallet screens in Robolectric as a logged-in dealer, distributor or FOS, and
 * checks both what the screens show and what the backend Data holds afterwards: balances, order
 * states and new records. Backend reads and writes go through server.withData, either directly or
 * through data, balance and order. Pickers are driven in two steps: picker catches the activity
 * the screen started for a result and builds it, storing that intent in asked; choose then checks
 * a row, submits, and passes the result back to the screen. Pager tabs are read by page, which
 * builds the tab's fragment on demand, and rows inflates each adapter row so the test can read its
 * text.
 */
package com.welriren.videocond2h;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welriren.videocond2h.activity.AccountDetailActivity;
import com.welriren.videocond2h.activity.BalanceTransferConfirmActivity;
import com.welriren.videocond2h.activity.BalanceTransferHomeActivity;
import com.welriren.videocond2h.activity.BalanceTransferStatusActivity;
import com.welriren.videocond2h.activity.CheckPcsHistoryDateSelectorActivity;
import com.welriren.videocond2h.activity.DealerListActivity;
import com.welriren.videocond2h.activity.DistributorListActivity;
import com.welriren.videocond2h.activity.DistributorListCheckBalanceActivity;
import com.welriren.videocond2h.activity.FOSListForPendingOrderActvity;
import com.welriren.videocond2h.activity.FosListActivity;
import com.welriren.videocond2h.activity.MainActivity;
import com.welriren.videocond2h.activity.NewFOSListForPendingOrderActivity;
import com.welriren.videocond2h.activity.OrderPcsAmountHomeActivity;
import com.welriren.videocond2h.activity.OrderPcsHistoryListActivity;
import com.welriren.videocond2h.activity.PendingPCSOrderActivity;
import com.welriren.videocond2h.activity.PendingPCSOrderHomeActivity;
import com.welriren.videocond2h.activity.PendingPCSOrderWithDateActivity;
import com.welriren.videocond2h.activity.StatementActivity;
import com.welriren.videocond2h.activity.TransactionTypeListActivity;
import com.welriren.videocond2h.activity.UserTypeActivity;
import com.wdullaer.materialdatetimepicker.date.MonthView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import backend.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wallet: statements, reversal, balance transfer, downline balances, PCS orders. */
public class WalletJobsTest extends AppTest {

    /**
     * Request that picker took most recently. choose uses it to route the picker's result back, so
     * each choose must follow its own picker call, and a second picker call replaces it.
     */
    private ShadowActivity.IntentForResult asked;

    private <T> T data(Function<Data, T> f) {
        // Every backend lookup and change in these tests runs inside withData, and the lambda's
        // return value is passed through to the caller.
        return server.withData(f);
    }

    private String balance(String loginId) {
        // Scale 2 makes stored amounts compare as fixed two-decimal strings, so a balance of 15000
        // reads "15000.00". The key is a loginId: a mobile number for dealers, or an id such as
        // DIST1001 or FOS2001 for the others.
        return data(d -> Data.balance(d.terminal(loginId)).setScale(2).toPlainString());
    }

    private JsonObject order(String no) {
        // The copy is a snapshot taken at call time, so it does not follow later changes; waits
        // that watch a status call order again on each poll, as the cancel test does.
        return data(d -> d.findBy("pcsOrders", "orderNo", no).deepCopy());
    }

    private static String day(int daysFromToday) {
        // Uses the default calendar and the current day, so every date depends on when the test
        // runs; add rolls across month and year ends.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, daysFromToday);
        // No zero padding, so the fifth day of the third month is written 5-3-yyyy; screens that
        // are typed into or compared against must use the same form.
        return new SimpleDateFormat("d-M-yyyy").format(c.getTime());
    }

    /** Vijay Naik (FOS2003, mobile 9830000003), a second FOS under DIST1001 after Rakesh Sharma. */
    private void addSecondFos() {
        server.withData(d -> {
            // Starts from FOS2002's record, so fields that are not overwritten are inherited from
            // it, including the balance. That is why a 700 transfer to FOS2003 is expected to
            // leave 5700.00.
            JsonObject f = d.terminal("FOS2002").deepCopy();
            f.addProperty("loginId", "FOS2003");
            f.addProperty("accountId", "200103");
            f.addProperty("name", "Vijay Naik");
            f.addProperty("mobile", "9830000003");
            f.addProperty("distributor", "DIST1001");
            // Appended to terminals, so later lookups by loginId find it. Calling this twice would
            // add a second FOS2003 record. The null only satisfies withData's return type.
            d.array("terminals").add(f);
            return null;
        });
    }

    /** Confirms the transfer the screen asked for with the password, and waits for its status screen. */
    private static BalanceTransferStatusActivity confirmTransfer(Activity from, String password) {
        // The screen passed in must already have started the confirm screen; otherwise next has
        // nothing to return.
        BalanceTransferConfirmActivity confirm = next(from, BalanceTransferConfirmActivity.class);
        type(root(confirm), R.id.input_password, password);
        click(root(confirm), R.id.btn_confirm);
        // Waits for the status screen that the confirm screen opens after accepting the password.
        return next(confirm, BalanceTransferStatusActivity.class);
    }

    /** Starts the picker the screen asked for with startActivityForResult. */
    private <T extends Activity> T picker(Activity from, Class<T> type) {
        waitFor(type.getSimpleName(), () -> {
            // Only looks at the queued request without removing it, so a match stays queued for
            // the take below.
            ShadowActivity.IntentForResult i = shadowOf(from).peekNextStartedActivityForResult();
            if (i != null && !type.getName().equals(i.intent.getComponent().getClassName())) {
                // A request for some other activity is dropped so the next poll sees the one
                // behind it; without this, an unrelated screen at the head of the queue would
                // block the wait forever.
                shadowOf(from).getNextStartedActivityForResult();  // a screen started without a result
                return false;
            }
            return i != null;
        });
        // Removes the matching request and keeps it in asked. The picker is then built from that
        // same intent and taken through setup, so it sees the extras the screen sent.
        asked = shadowOf(from).getNextStartedActivityForResult();
        return Robolectric.buildActivity(type, asked.intent).setup().get();
    }

    /** Checks the row starting with label, submits, and hands the picker's result back. */
    private void choose(Activity from, Activity picker, String label) {
        ListView list = picker.findViewById(R.id.listView);
        boolean found = false;
        // Every row whose text starts with label is checked, not only the first. Row text can
        // carry more than the name, such as "(Current Balance :8200.50 )", so a prefix match is
        // enough to find it.
        for (int p = 0; p < list.getAdapter().getCount(); p++) {
            if (list.getAdapter().getItem(p).toString().startsWith(label)) {
                list.setItemChecked(p, true);
                found = true;
            }
        }
        assertTrue("row " + label, found);
        click(root(picker), R.id.submitButton);
        // A submit that succeeded finishes the picker. receiveResult then hands the picker's
        // result code and intent to the calling screen as the answer to the request kept in asked.
        assertTrue(picker.isFinishing());
        shadowOf(from).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The row views of a list, as the list would show them. */
    private static List<View> rows(ListView list) {
        List<View> out = new ArrayList<>();
        ListAdapter a = list.getAdapter();
        // Passing null as the convert view inflates a fresh view for each position, so the views
        // reflect the adapter's current data. They are never attached to the list. A list with no
        // adapter gives an empty result.
        for (int p = 0; a != null && p < a.getCount(); p++) out.add(a.getView(p, null, list));
        return out;
    }

    /** The list view of the pager page at position, as the pager's adapter makes it. */
    private static ListView page(FragmentActivity screen, int pagerId, int position, int listId) {
        ViewPager pager = screen.findViewById(pagerId);
        try {
            // The pager gets its adapter only once the screen has loaded its data. When the wait
            // fails, the error is rethrown with the empty-text message and the latest toast, so
            // the failure says what the screen showed instead.
            waitFor("pager", () -> pager.getAdapter() != null);
        } catch (AssertionError e) {
            View empty = screen.findViewById(R.id.emptyText);
            throw new AssertionError("no pager; shown: " + (empty == null ? null : ((TextView) empty).getText()) + " / " + latestToast());
        }
        Fragment f = ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(position);
        // Adds the fragment without a container, using commitNow, so its view exists by the next
        // line. Each call asks the adapter for the fragment again, so calling page again after a
        // search or sort reads the current state. The cancel-order test uses this to see cancelled
        // rows.
        screen.getSupportFragmentManager().beginTransaction().add(f, "page" + position).commitNow();
        return f.getView().findViewById(listId);
    }

    private static View rowWith(ListView list, int id, String text) {
        // Matches the whole text exactly, and the first matching row wins.
        for (View r : rows(list)) if (text.equals(text(r, id))) return r;
        throw new AssertionError("no row with " + text);
    }

    /** Taps a home grid entry, scrolling the grid to it first. */
    private static void entry(MainActivity main, String label) {
        android.support.v7.widget.RecyclerView grid = main.findViewById(R.id.recyclerView);
        // The grid is filled once its data arrives; scrolling before then would find nothing.
        waitFor("menu", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        // Scrolls one position at a time and idles the main looper so the items that come into
        // view are bound. The loop stops as soon as findText finds the label, or after the last
        // position.
        for (int p = 0; findText(grid, label) == null && p < grid.getAdapter().getItemCount(); p++) {
            grid.scrollToPosition(p);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        menu(main, label);
    }

    private static MainActivity wallet(MainActivity main) {
        entry(main, "Wallet Information");
        // The balance text gains its "₹ " prefix only once it has loaded, so returning earlier
        // would let tests read a placeholder.
        waitFor("balance", () -> text(root(main), R.id.balanceText).startsWith("₹ "));
        return main;
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void detailedStatementShowsBalanceAndTheRangesRowsByTab() {
        MainActivity main = wallet(loginAs("Dealer", "9000100001", "Dealer@123"));
        // Dealer 9000100001 starts at 15000.00 in the backend data, and every later balance for
        // this dealer is measured from that.
        assertTrue(text(root(main), R.id.balanceText).startsWith("₹ 15000.00 as on"));
        click(root(main), R.id.detailStmtButton);
        StatementActivity stmt = next(main, StatementActivity.class);
        // A range from six days ago to today, inclusive, which stays within the screen's 30-day
        // limit.
        type(root(stmt), R.id.fromDateText, day(-6));
        type(root(stmt), R.id.toDateText, day(0));
        click(root(stmt), R.id.detailStmtButton);
        AccountDetailActivity detail = next(stmt, AccountDetailActivity.class);
        waitFor("balance", () -> text(root(detail), R.id.totalButton).equals("Terminal Balance : Rs. 15000.00"));
        // Tab 0 lists all rows, tab 1 credits and tab 2 debits. The 3 rows here are the 1 credit
        // plus the 2 debits asserted below.
        assertEquals(3, rows(page(detail, R.id.sellerPager, 0, R.id.primaryListView)).size());
        ListView credit = page(detail, R.id.sellerPager, 1, R.id.primaryListView);
        assertEquals(1, rows(credit).size());
        // Amounts are shown with a sign and one decimal, as "+ 5000.0", not in the two-decimal
        // form of the backend.
        assertEquals("+ 5000.0", text(rows(credit).get(0), R.id.amountText));
        ListView debit = page(detail, R.id.sellerPager, 2, R.id.primaryListView);
        assertEquals(2, rows(debit).size());
        assertEquals("- 299.0", text(rows(debit).get(0), R.id.amountText));
    }

    @Test
    public void dealerReversesARecentDebitFromTheMiniStatement() {
        MainActivity main = wallet(loginAs("Dealer", "9000100001", "Dealer@123"));
        click(root(main), R.id.miniStmtButton);
        AccountDetailActivity detail = next(main, AccountDetailActivity.class);
        ListView all = page(detail, R.id.sellerPager, 0, R.id.primaryListView);
        View recent = rowWith(all, R.id.textICCTransaction1, "699004");
        // The reverse button shows per row: it is visible for transaction 699004 and gone for
        // 699003, so only some debits in the mini statement can be reversed.
        assertEquals(View.VISIBLE, recent.findViewById(R.id.reverseButton).getVisibility());
        assertEquals(View.GONE, rowWith(all, R.id.textICCTransaction1, "699003").findViewById(R.id.reverseButton).getVisibility());
        click(recent, R.id.reverseButton);
        Dialog popup = latestDialog();
        type(popup.getWindow().getDecorView(), R.id.passwdText, "wrong");
        click(popup.getWindow().getDecorView(), R.id.revButton);
        // A wrong password is refused with a toast and the popup stays open, so the same popup is
        // reused for the retry.
        assertEquals("Incorrect Password", latestToast());
        type(popup.getWindow().getDecorView(), R.id.passwdText, "Dealer@123");
        click(popup.getWindow().getDecorView(), R.id.revButton);
        // Success is recognised by a different dialog replacing the password popup.
        waitFor("reversal", () -> latestDialog() != popup);
        Dialog done = latestDialog();
        // The 299 debit comes back to the dealer: 15000 + 299 = 15299. The dialog shows whole
        // rupees without a decimal, while the backend check below uses two decimals.
        assertEquals("Rs.15299", text(done.getWindow().getDecorView(), R.id.textTerminalBal));
        assertEquals("Rs.121.5", text(done.getWindow().getDecorView(), R.id.textCustBal));
        assertEquals("15299.00", balance("9000100001"));
        // The customer's balance in the backend matches the dialog's "Rs.121.5" once it is put in
        // two-decimal form.
        assertEquals("121.50", data(d -> Data.balance(d.findBy("customers", "customerID", "10000101")).setScale(2).toPlainString()));
        click(done.getWindow().getDecorView(), R.id.yesButton);
        // Yes opens a fresh statement screen from the old one, and its total and credit tab must
        // already show the reversal: a new "+ 299.0" row on top.
        AccountDetailActivity again = next(detail, AccountDetailActivity.class);
        waitFor("new balance", () -> text(root(again), R.id.totalButton).equals("Terminal Balance : Rs. 15299.00"));
        View credit = rows(page(again, R.id.sellerPager, 1, R.id.primaryListView)).get(0);
        assertEquals("+ 299.0", text(credit, R.id.amountText));
    }

    /** A customer recharge made in the app is a debit row of the statement, and it can be reversed. */
    @Test
    public void customerRechargeIsAReversibleDebitOfTheStatement() {
        MainActivity main = loginAs("Dealer", "9000100001", "Dealer@123");
        // The transaction number shown in the recharge result dialog is the key used to find the
        // matching statement row.
        String txn = text(recharge(main, R.id.custIdText, "10000101", 0, "449.00").getWindow().getDecorView(), R.id.transactionText);
        click(root(wallet(main)), R.id.miniStmtButton);
        AccountDetailActivity detail = next(main, AccountDetailActivity.class);
        View row = rowWith(page(detail, R.id.sellerPager, 0, R.id.primaryListView), R.id.textICCTransaction1, txn);
        assertEquals("DEBIT - CUSTOMER RECHARGE", text(row, R.id.horizontalScrollView));
        assertEquals("- 449.0", text(row, R.id.amountText));
        // The row shows the balance after the debit: 15000 - 449 = 14551.
        assertEquals("Rs.14551.0/-", text(row, R.id.balanceText));
        click(row, R.id.reverseButton);
        Dialog popup = latestDialog();
        type(popup.getWindow().getDecorView(), R.id.passwdText, "Dealer@123");
        click(popup.getWindow().getDecorView(), R.id.revButton);
        waitFor("reversal", () -> latestDialog() != popup);
        // Reversing the recharge restores the dealer to exactly 15000.
        assertEquals("Rs.15000", text(latestDialog().getWindow().getDecorView(), R.id.textTerminalBal));
        assertEquals("Rs.420.5", text(latestDialog().getWindow().getDecorView(), R.id.textCustBal));
    }

    @Test
    public void distributorTransfersToADealer() {
        MainActivity main = loginAs("Distributor", "DIST1001", "Dist@123");
        menu(main, "Balance Transfer");
        BalanceTransferHomeActivity home = next(main, BalanceTransferHomeActivity.class);
        // The fields are checked in order: user type, then recipient, then amount, then password
        // on the next screen. Each empty one stops the submit with its own toast.
        click(root(home), R.id.btn_ok);
        assertEquals("Please Select User Type", latestToast());
        click(root(home), R.id.userTypeText);
        choose(home, picker(home, UserTypeActivity.class), "Dealer");
        click(root(home), R.id.btn_ok);
        assertEquals("Please Enter Delaer Name", latestToast());
        click(root(home), R.id.mobileText);
        // The dealer rows show their current balance, and choosing one fills in that dealer's
        // mobile number.
        choose(home, picker(home, DealerListActivity.class), "Om Sai Satellite(Current Balance :8200.50 )");
        assertEquals("9000100002", text(root(home), R.id.mobile_new_Text));
        click(root(home), R.id.btn_ok);
        assertEquals("Please Enter Amount", latestToast());
        type(root(home), R.id.amountText, "1000");
        click(root(home), R.id.btn_ok);
        BalanceTransferConfirmActivity confirm = next(home, BalanceTransferConfirmActivity.class);
        click(root(confirm), R.id.btn_confirm);
        assertEquals("Enter Password !", latestToast());
        type(root(confirm), R.id.input_password, "4321");
        click(root(confirm), R.id.btn_confirm);
        BalanceTransferStatusActivity status = next(confirm, BalanceTransferStatusActivity.class);
        assertEquals("1000.0", text(root(status), R.id.amountCreditedText));
        // The distributor's available balance drops by the 1000 sent.
        assertEquals("249000.0", text(root(status), R.id.availableBalanceText));
        assertEquals("700001", text(root(status), R.id.TransactionIdText));
        assertEquals("249000.00", balance("DIST1001"));
        // The dealer gains the amount: 8200.50 from the picker row + 1000 = 9200.50.
        assertEquals("9200.50", balance("9000100002"));
    }

    @Test
    public void distributorTransfersToAnFosPickedTwice() {
        MainActivity main = loginAs("Distributor", "DIST1001", "Dist@123");
        menu(main, "Balance Transfer");
        BalanceTransferHomeActivity home = next(main, BalanceTransferHomeActivity.class);
        click(root(home), R.id.userTypeText);
        choose(home, picker(home, UserTypeActivity.class), "FOS");
        click(root(home), R.id.btn_ok);
        assertEquals("Please Enter  FOS Name", latestToast());
        // Added after login but before the FOS picker opens, so the picker's list already includes
        // Vijay Naik.
        addSecondFos(); // so the picker has a choice
        click(root(home), R.id.nameText);
        choose(home, picker(home, NewFOSListForPendingOrderActivity.class), "Rakesh Sharma");
        click(root(home), R.id.nameText);
        // A second pick replaces the first, so only FOS2003 is credited and FOS2001 stays at
        // 20000.00.
        choose(home, picker(home, NewFOSListForPendingOrderActivity.class), "Vijay Naik");
        assertEquals("9830000003", text(root(home), R.id.mobile_new_Text));
        type(root(home), R.id.amountText, "700");
        click(root(home), R.id.btn_ok);
        BalanceTransferStatusActivity status = confirmTransfer(home, "4321");
        // 249300.0 is what is left after sending 700, the same way the 1000 transfer above left
        // 249000.0.
        assertEquals("249300.0", text(root(status), R.id.availableBalanceText));
        assertEquals("5700.00", balance("FOS2003"));
        assertEquals("20000.00", balance("FOS2001"));
    }

    @Test
    public void distributorTransfersToAnFosFoundBySearch() {
        // Here the second FOS exists before login, unlike the test above, where it is added
        // mid-flow.
        addSecondFos();
        MainActivity main = loginAs("Distributor", "DIST1001", "Dist@123");
        menu(main, "Balance Transfer");
        BalanceTransferHomeActivity home = next(main, BalanceTransferHomeActivity.class);
        click(root(home), R.id.userTypeText);
        choose(home, picker(home, UserTypeActivity.class), "FOS");
        click(root(home), R.id.nameText);
        NewFOSListForPendingOrderActivity fos = picker(home, NewFOSListForPendingOrderActivity.class);
        android.widget.SearchView search = fos.findViewById(R.id.searchView);
        // SearchView's inner text field uses a framework id, looked up by name from the android
        // package. The lowercase "vijay" shows the filter ignores case.
        type(search, search.getResources().getIdentifier("search_src_text", "id", "android"), "vijay");
        choose(home, fos, "Vijay Naik");
        assertEquals("9830000003", text(root(home), R.id.mobile_new_Text));
        type(root(home), R.id.amountText, "700");
        click(root(home), R.id.btn_ok);
        confirmTransfer(home, "4321");
        assertEquals("5700.00", balance("FOS2003"));
        assertEquals("20000.00", balance("FOS2001"));
    }

    @Test
    public void fosChecksADealersMobileAndTransfersWithATransactionType() {
        MainActivity main = loginAs("FOS", "FOS2001", "Fos@123");
        menu(main, "Balance Transfer");
        BalanceTransferHomeActivity home = next(main, BalanceTransferHomeActivity.class);
        // For an FOS, the recipient is a mobile number verified with the check button, not a
        // picker, and an empty number is refused first.
        click(root(home), R.id.checkButton);
        assertEquals("Please enter Mobile No. !", latestToast());
        type(root(home), R.id.mobileText, "9000100003");
        click(root(home), R.id.checkButton);
        // This number is refused with a toast containing "already registered"; the toast appears
        // asynchronously, hence the wait.
        waitFor("refusal", () -> latestToast().contains("already registered"));
        type(root(home), R.id.mobileText, "9000100001");
        click(root(home), R.id.checkButton);
        // A check that succeeds opens the transaction type picker, and the chosen type fills
        // TransTypeText.
        choose(home, picker(home, TransactionTypeListActivity.class), "Cash");
        assertEquals("Cash", text(root(home), R.id.TransTypeText));
        type(root(home), R.id.amountText, "2500");
        click(root(home), R.id.btn_ok);
        BalanceTransferStatusActivity status = confirmTransfer(home, "1111");
        // Both sides end at 17500 by coincidence: FOS 20000 - 2500 and dealer 15000 + 2500.
        assertEquals("17500.0", text(root(status), R.id.availableBalanceText));
        assertEquals("17500.00", balance("FOS2001"));
        assertEquals("17500.00", balance("9000100001"));
    }

    @Test
    public void fosTransfersToTheMobileAsEditedAfterItsCheck() {
        MainActivity main = loginAs("FOS", "FOS2001", "Fos@123");
        menu(main, "Balance Transfer");
        BalanceTransferHomeActivity home = next(main, BalanceTransferHomeActivity.class);
        type(root(home), R.id.mobileText, "9000100001");
        click(root(home), R.id.checkButton);
        choose(home, picker(home, TransactionTypeListActivity.class), "Cash");
        type(root(home), R.id.mobileText, "9000100002");
        type(root(home), R.id.amountText, "2500");
        click(root(home), R.id.btn_ok);
        // Editing the mobile number after its check clears the verification, so the transfer is
        // refused until the number is checked again.
        assertEquals("Please verify Mobile No. !", latestToast());
        click(root(home), R.id.checkButton);
        choose(home, picker(home, TransactionTypeListActivity.class), "Cash");
        click(root(home), R.id.btn_ok);
        confirmTransfer(home, "1111");
        // The money goes to the edited number: 8200.50 + 2500 = 10700.50, and 9000100001 keeps its
        // 15000.00.
        assertEquals("10700.50", balance("9000100002"));
        assertEquals("15000.00", balance("9000100001"));
    }

    @Test
    public void distributorChecksDownlineBalancesByTab() {
        MainActivity main = loginAs("Distributor", "DIST1001", "Dist@123");
        menu(main, "Check Balance");
        DistributorListCheckBalanceActivity screen = next(main, DistributorListCheckBalanceActivity.class);
        ListView all = page(screen, R.id.sellerPager, 0, R.id.primaryListView);
        // Tab 0 holds all 4 downline terminals: the 1 FOS in tab 1 plus the 3 dealers in tab 2.
        assertEquals(4, rows(all).size());
        ListView fos = page(screen, R.id.sellerPager, 1, R.id.primaryListView);
        assertEquals(1, rows(fos).size());
        assertTrue(text(rows(fos).get(0), R.id.nameText).startsWith("Rakesh Sharma"));
        ListView dealers = page(screen, R.id.sellerPager, 2, R.id.primaryListView);
        assertEquals(3, rows(dealers).size());
        // search: name in any case, or part of the mobile number; the tabs then hold the matches
        android.widget.SearchView search = screen.findViewById(R.id.searchView);
        // Framework id of the SearchView's text field, reused for each query typed below.
        int field = search.getResources().getIdentifier("search_src_text", "id", "android");
        type(search, field, "SAI");
        ListView found = page(screen, R.id.sellerPager, 0, R.id.primaryListView);
        // "SAI" matches both dealers despite the case. The matches keep the order of the unsorted
        // list until a sort is tapped.
        assertEquals(Arrays.asList("Sai Electronics(DEALER)", "Om Sai Satellite(DEALER)"), names(found));
        click(found.getRootView(), R.id.sortButton); // a sort keeps the search's rows
        assertEquals(Arrays.asList("Om Sai Satellite(DEALER)", "Sai Electronics(DEALER)"), names(found));
        // During a search the FOS tab is empty because no FOS name matches "SAI".
        assertEquals(0, rows(page(screen, R.id.sellerPager, 1, R.id.primaryListView)).size());
        type(search, field, "98300");
        // "98300" is part of Rakesh Sharma's mobile number, so he alone matches.
        assertEquals(Arrays.asList("Rakesh Sharma(FOS)"), names(page(screen, R.id.sellerPager, 0, R.id.primaryListView)));
        type(search, field, "");
        // sort: by name (a second tap reverses), then by balance, lowest first
        all = page(screen, R.id.sellerPager, 0, R.id.primaryListView);
        // Clearing the search above brings back all four rows, and the list is fetched again
        // because page rebuilds the fragment.
        List<String> byName = Arrays.asList("Closed Shop Traders(DEALER)", "Om Sai Satellite(DEALER)", "Rakesh Sharma(FOS)", "Sai Electronics(DEALER)");
        click(all.getRootView(), R.id.sortButton);
        assertEquals(byName, names(all));
        click(all.getRootView(), R.id.sortButton);
        List<String> reversed = new ArrayList<>(byName);
        Collections.reverse(reversed);
        assertEquals(reversed, names(all));
        click(all.getRootView(), R.id.sortButton_2);
        // Sorted by balance: Om Sai Satellite's 8200.50 is lower than Rakesh Sharma's 20000, who
        // comes last.
        assertEquals(Arrays.asList("Closed Shop Traders(DEALER)", "Om Sai Satellite(DEALER)", "Sai Electronics(DEALER)", "Rakesh Sharma(FOS)"), names(all));
    }

    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        // Each name carries its terminal type in brackets, as in "Rakesh Sharma(DEALER)" or
        // "Rakesh Sharma(FOS)", so comparisons need the full text.
        for (View r : rows(list)) out.add(text(r, R.id.nameText));
        return out;
    }

    @Test
    public void dealerOrdersAPcsAmount() {
        MainActivity main = loginAs("Dealer", "9000100002", "Dealer@456");
        entry(main, "Order Pcs Amount");
        OrderPcsAmountHomeActivity home = next(main, OrderPcsAmountHomeActivity.class);
        click(root(home), R.id.btn_orderAmount);
        // The distributor is checked first, then the amount; once both pickers are done, only the
        // amount is reported missing.
        assertEquals("Enter Distributor", latestToast());
        click(root(home), R.id.distributorText);
        choose(home, picker(home, DistributorListActivity.class), "Mahalaxmi Distributors");
        click(root(home), R.id.fosText);
        choose(home, picker(home, FosListActivity.class), "Rakesh Sharma");
        click(root(home), R.id.btn_orderAmount);
        assertEquals("Enter Amount", latestToast());
        type(root(home), R.id.amountText, "2500");
        click(root(home), R.id.btn_orderAmount);
        // The order dialog arrives after the backend call; the wait also needs its order number
        // view, so that no earlier dialog is read.
        waitFor("order dialog", () -> latestDialog() != null && latestDialog().findViewById(R.id.orderNoText) != null);
        View dialog = latestDialog().getWindow().getDecorView();
        String no = text(dialog, R.id.orderNoText);
        // The dialog's order number finds the new backend record, which must be Pending, for
        // FOS2001 (the Rakesh Sharma chosen above) and 2500.
        JsonObject o = order(no);
        assertEquals("Pending", o.get("status").getAsString());
        assertEquals("FOS2001", o.get("fosId").getAsString());
        assertEquals(2500, o.get("amount").getAsInt());
        assertEquals("Pending", text(dialog, R.id.statusText));
    }

    @Test
    public void dealerSeesPcsHistoryAndCancelsAPendingOrder() {
        MainActivity main = loginAs("Dealer", "9000100001", "Dealer@123");
        entry(main, "Order Pcs Amount");
        OrderPcsAmountHomeActivity home = next(main, OrderPcsAmountHomeActivity.class);
        click(root(home), R.id.btn_orderPcshistory);
        CheckPcsHistoryDateSelectorActivity dates = next(home, CheckPcsHistoryDateSelectorActivity.class);
        click(root(dates), R.id.miniStmtButton);
        OrderPcsHistoryListActivity history = next(dates, OrderPcsHistoryListActivity.class);
        ListView all = page(history, R.id.viewpager, 0, R.id.orderPcsListView);
        assertEquals(3, rows(all).size());
        View approved = rowWith(all, R.id.textOrderNo, "400002");
        // An approved order shows no cancel button, whether the button is hidden or gone.
        assertTrue(approved.findViewById(R.id.cancelButton).getVisibility() != View.VISIBLE);
        View pending = rowWith(all, R.id.textOrderNo, "400001");
        click(pending, R.id.cancelButton);
        Dialog ask = latestDialog();
        // The confirmation may be a framework or a support AlertDialog, so the positive button is
        // taken from whichever type it is.
        View yes = ask instanceof android.app.AlertDialog
                ? ((android.app.AlertDialog) ask).getButton(android.content.DialogInterface.BUTTON_POSITIVE)
                : ((android.support.v7.app.AlertDialog) ask).getButton(android.content.DialogInterface.BUTTON_POSITIVE);
        assertTrue(yes.performClick());
        // Polls the backend, not the screen, until the order's status becomes Cancelled.
        waitFor("cancelled", () -> "Cancelled".equals(order("400001").get("status").getAsString()));
        waitFor("done dialog", () -> latestDialog() != ask && latestDialog().findViewById(R.id.textResponse) != null);
        assertTrue(text(latestDialog().getWindow().getDecorView(), R.id.textResponse).contains("cancelled"));
        // shown again, the order is cancelled and can no longer be cancelled
        OrderPcsHistoryListActivity again = start(OrderPcsHistoryListActivity.class, history.getIntent());
        // A new screen built from the same intent reloads the list, so the row reflects the
        // cancellation.
        View row = rowWith(page(again, R.id.viewpager, 0, R.id.orderPcsListView), R.id.textOrderNo, "400001");
        assertEquals(View.GONE, row.findViewById(R.id.cancelButton).getVisibility());
    }

    @Test
    public void distributorPaysAPendingPcsOrderOfItsFos() {
        MainActivity main = loginAs("Distributor", "DIST1001", "Dist@123");
        menu(main, "Pending PCS Order");
        PendingPCSOrderHomeActivity home = next(main, PendingPCSOrderHomeActivity.class);
        click(root(home), R.id.terminaltypeText);
        // A distributor first picks the FOS whose pending orders are shown, then a date range.
        choose(home, picker(home, FOSListForPendingOrderActvity.class), "Rakesh Sharma");
        click(root(home), R.id.getFosButton);
        PendingPCSOrderWithDateActivity dates = next(home, PendingPCSOrderWithDateActivity.class);
        click(root(dates), R.id.miniStmtButton);
        PendingPCSOrderActivity pending = next(dates, PendingPCSOrderActivity.class);
        ListView list = pending.findViewById(R.id.orderPcsHistoryListView);
        // Exactly two pending orders are expected before paying.
        waitFor("orders", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        click(rowWith(list, R.id.textOrderNo, "400001"), R.id.payButton);
        BalanceTransferStatusActivity status = confirmTransfer(pending, "4321");
        // Paying order 400001 transfers its 3000 to the dealer who placed it: 15000 + 3000 =
        // 18000, while the distributor drops to 247000.
        assertEquals("3000.0", text(root(status), R.id.amountCreditedText));
        assertEquals("Approved", order("400001").get("status").getAsString());
        assertEquals("18000.00", balance("9000100001"));
        assertEquals("247000.00", balance("DIST1001"));
        click(root(status), R.id.okButton);
        // OK on the status screen opens a fresh pending list, where the paid order no longer
        // appears.
        PendingPCSOrderActivity after = next(status, PendingPCSOrderActivity.class);
        ListView left = after.findViewById(R.id.orderPcsHistoryListView);
        waitFor("orders", () -> left.getAdapter() != null && left.getAdapter().getCount() == 1);
        assertEquals("400004", text(rows(left).get(0), R.id.textOrderNo));
    }

    @Test
    public void fosPaysItsPendingPcsOrder() {
        MainActivity main = loginAs("FOS", "FOS2001", "Fos@123");
        menu(main, "Pending PCS Order");
        // An FOS goes straight to the date screen, with no FOS picker.
        PendingPCSOrderWithDateActivity dates = next(main, PendingPCSOrderWithDateActivity.class);
        type(root(dates), R.id.fromDateText, day(-3));
        type(root(dates), R.id.toDateText, day(0));
        click(root(dates), R.id.detailStmtButton);
        PendingPCSOrderActivity pending = next(dates, PendingPCSOrderActivity.class);
        ListView list = pending.findViewById(R.id.orderPcsHistoryListView);
        waitFor("orders", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        click(rowWith(list, R.id.textOrderNo, "400004"), R.id.payButton);
        confirmTransfer(pending, "1111");
        assertEquals("Approved", order("400004").get("status").getAsString());
        // Order 400004 costs 1500: the FOS drops from 20000 to 18500 and dealer 9000100002 rises
        // from 8200.50 to 9700.50.
        assertEquals("18500.00", balance("FOS2001"));
        assertEquals("9700.50", balance("9000100002"));
    }

    /** Taps the calendar button, taps the day in the picker's month on show, then OK. */
    private static void pickDay(Activity screen, int button, int dayOfMonth) {
        click(root(screen), button);
        int ok = com.wdullaer.materialdatetimepicker.R.id.mdtp_ok;
        // The dialog must be showing and contain the library's OK button before its views are
        // searched.
        waitFor("date picker", () -> latestDialog() != null && latestDialog().isShowing() && latestDialog().findViewById(ok) != null);
        View picker = latestDialog().getWindow().getDecorView();
        Calendar now = Calendar.getInstance();
        // A one-element array lets the wait lambda store the MonthView it found, because a lambda
        // cannot assign a local variable.
        MonthView[] month = new MonthView[1];
        // Looks only for the page of the current month and year, so a picker opened on another
        // month fails here.
        waitFor("month", () -> (month[0] = monthView(picker, now.get(Calendar.MONTH), now.get(Calendar.YEAR))) != null);
        // Scans the drawn month in 4-pixel steps and asks the view which day lies under each
        // point. The first point that maps to the day gets a down and an up touch, which select
        // it, and then OK confirms.
        for (int y = 0; y < month[0].getHeight(); y += 4) {
            for (int x = 0; x < month[0].getWidth(); x += 4) {
                if (month[0].getDayFromLocation(x, y) == dayOfMonth) { // where the day is drawn
                    month[0].dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
                    month[0].dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, x, y, 0));
                    click(picker, ok);
                    return;
                }
            }
        }
        // Reached only when no scanned point maps to the day.
        throw new AssertionError("no day " + dayOfMonth);
    }

    /** The laid-out month page of the given month below root, or null. */
    private static MonthView monthView(View root, int month, int year) {
        // A neighbouring month's page may exist in the view tree without being shown or laid out,
        // so only a shown page with a width is accepted. The search is depth-first and the first
        // match wins.
        if (root instanceof MonthView && root.isShown() && root.getWidth() > 0
                && ((MonthView) root).getMonth() == month && ((MonthView) root).getYear() == year) return (MonthView) root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                MonthView v = monthView(((android.view.ViewGroup) root).getChildAt(i), month, year);
                if (v != null) return v;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ rules

    /** The calendar buttons show the date picker; the picked days fill the fields and open the statement. */
    @Test
    public void statementDatesPickedFromTheCalendar() {
        MainActivity main = wallet(loginAs("Dealer", "9000100001", "Dealer@123"));
        click(root(main), R.id.detailStmtButton);
        StatementActivity stmt = next(main, StatementActivity.class);
        // Today's day of the month: day(1 - today) is then the 1st of this month; on the 17th that
        // is day(-16).
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        pickDay(stmt, R.id.fromDateButton, 1);
        pickDay(stmt, R.id.toDateButton, today);
        assertEquals(day(1 - today), text(stmt, R.id.fromDateText));
        assertEquals(day(0), text(stmt, R.id.toDateText));
        click(root(stmt), R.id.detailStmtButton);
        AccountDetailActivity detail = next(stmt, AccountDetailActivity.class);
        // The picked dates reach the statement screen as the fromDate and toDate extras, in the
        // same d-M-yyyy form.
        assertEquals(day(1 - today), detail.getIntent().getStringExtra("fromDate"));
        assertEquals(day(0), detail.getIntent().getStringExtra("toDate"));
    }

    @Test
    public void statementDateRangeChecks() {
        MainActivity main = wallet(loginAs("Dealer", "9000100001", "Dealer@123"));
        click(root(main), R.id.detailStmtButton);
        StatementActivity stmt = next(main, StatementActivity.class);
        click(root(stmt), R.id.detailStmtButton);
        // Empty fields are refused first, before the range rules.
        assertEquals("Fill select both the dates !", latestToast());
        type(root(stmt), R.id.fromDateText, day(-40));
        type(root(stmt), R.id.toDateText, day(0));
        click(root(stmt), R.id.detailStmtButton);
        // A span of 40 days is over the 30-day limit.
        assertEquals("Date should not be greater than 30 days", latestToast());
        type(root(stmt), R.id.fromDateText, day(-2));
        type(root(stmt), R.id.toDateText, day(-5));
        click(root(stmt), R.id.detailStmtButton);
        assertEquals("To date cannot be less than from date", latestToast());
        // None of the three refusals opened a screen.
        assertNull(shadowOf(stmt).getNextStartedActivity());
        // a range with no rows
        type(root(stmt), R.id.fromDateText, day(-30));
        type(root(stmt), R.id.toDateText, day(-20));
        click(root(stmt), R.id.detailStmtButton);
        AccountDetailActivity detail = next(stmt, AccountDetailActivity.class);
        // The expected message ends with a space, and the comparison is exact.
        waitFor("empty", () -> text(root(detail), R.id.emptyText).equals("No transaction records found for selected date. "));
    }
}
