/*
 * Robolectric tests that drive the dealer's customer screens end to end. Each test logs in, picks
 * a menu entry, fills fields and clicks, then follows the activities and dialogs that open. It
 * checks both the text on screen and the records in the test server's data. Server state is read
 * through server.withData with deep copies, so the checks compare snapshots of customer balances,
 * terminal balances and the recharge, command and feedback lists. Dialogs are tracked by taking
 * the latest one before an action and waiting for a newer one after it.
 */
package com.welriren.videocond2h;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welriren.videocond2h.activity.ActivationActivity;
import com.welriren.videocond2h.activity.CommandActivity;
import com.welriren.videocond2h.activity.CustomerDetailActivity;
import com.welriren.videocond2h.activity.CustomerInfoActivity;
import com.welriren.videocond2h.activity.DeviceCommandActivity;
import com.welriren.videocond2h.activity.FetchActivationActivity;
import com.welriren.videocond2h.activity.InformationActivity;
import com.welriren.videocond2h.activity.MainActivity;
import com.welriren.videocond2h.activity.OrderPcsAmountHomeActivity;
import com.welriren.videocond2h.activity.RechargeActivity;
import com.welriren.videocond2h.activity.RechargeTypeActivity;
import com.welriren.videocond2h.fragment.PrimaryFragment;
import com.welriren.videocond2h.fragment.SecondaryFragment;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import backend.CustomerApi;
import fr.ganfra.materialspinner.MaterialSpinner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Customer look-ups, warranty, activation status, device refresh and customer recharge, from a dealer's menu. */
public class CustomerJobsTest extends AppTest {

    /**
     * Returns a deep copy of the customer record so later server-side changes can't alter the
     * object being asserted on.
     */
    private JsonObject customer(String id) {
        return server.withData(d -> CustomerApi.customer(d, id).deepCopy());
    }

    /**
     * Reads the dealer terminal's balance inside withData, so the check sees the value after the
     * recharge flow has finished writing it.
     */
    private double terminalBalance(String loginId) {
        return server.withData(d -> d.terminal(loginId).get("balance").getAsDouble());
    }

    /** Recharge screen of a logged-in dealer. */
    private RechargeActivity rechargeScreen(String dealer, String password) {
        // Recharge tests log in with different dealers because each one starts with its own
        // terminal balance, such as 15000.00 or 500.00.
        MainActivity main = loginAs("Dealer", dealer, password);
        menu(main, "Customer Recharge");
        return next(main, RechargeActivity.class);
    }

    /** Searches the customer id on the recharge screen. */
    private static void search(RechargeActivity screen, String customerId) {
        // Searches by customer id only. Tests that need the RTN or box-number fields type into
        // them directly.
        type(screen.getWindow().getDecorView(), R.id.custIdText, customerId);
        click(screen.getWindow().getDecorView(), R.id.fetchInfoButton);
    }

    @Test
    public void customerInformationByCustomerId() {
        MainActivity main = loginAs("Dealer", "9000100001", "Dealer@123");
        // The customer has one primary and one secondary pack, so both fragment rows are checked
        // below.
        InformationActivity info = customerInfo(main, "10000101");
        View v = info.getWindow().getDecorView();
        assertEquals("10000101", text(v, R.id.subscriberIDText));
        assertEquals("Ramesh Kulkarni", text(v, R.id.subscriberNameText));
        assertEquals("Active", text(v, R.id.statusText));
        assertEquals("9876500001, 9876500011", text(v, R.id.rtnText));
        assertEquals("Shivaji Nagar, Pune, Pune, Maharashtra, 411005", text(v, R.id.addressText));
        // Only the prefix is fixed, because the suffix after "as on" varies with the run.
        assertTrue(text(v, R.id.dateText).startsWith("₹. 420.50 as on "));
        assertEquals("₹.449.00", text(v, R.id.monthlyRechargeText));
        // 420.50 at 449.00 a month lasts 28 days
        assertEquals(LocalDate.now().plusDays(28).format(DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH)),
                text(v, R.id.nextRechargeDateText));
        // packRow finds the row by fragment class, so primary and secondary rows are told apart by
        // type, not by position.
        View primary = packRow(info, PrimaryFragment.class);
        assertEquals("Super Family HD", text(primary, R.id.packNameText));
        assertEquals("SC5000101", text(primary, R.id.cardNoText));
        View secondary = packRow(info, SecondaryFragment.class);
        assertEquals("Mirror Value SD", text(secondary, R.id.packNameText));
        assertEquals("STB7000102", text(secondary, R.id.boxnoText));
    }

    @Test
    public void warrantyOfThePrimaryBox() {
        MainActivity main = loginAs("Dealer", "9000100001", "Dealer@123");
        menu(main, "Customer Information");
        CustomerInfoActivity search = next(main, CustomerInfoActivity.class);
        // The search uses a smart-card number, which the primary row then shows as its card
        // number.
        type(search.getWindow().getDecorView(), R.id.serialNoText, "SC5000101");
        click(search.getWindow().getDecorView(), R.id.btn_request);
        InformationActivity info = next(search, InformationActivity.class);
        View row = packRow(info, PrimaryFragment.class);
        assertEquals("SC5000101", text(row, R.id.cardNoText));
        // The dialog captured before the click is passed to newDialog so the warranty popup can be
        // told apart from any earlier dialog.
        Dialog before = latestDialog();
        click(row, R.id.warrantyButton);
        Dialog popup = newDialog(before);
        assertEquals("15-Jun-2026", text(popup.getWindow().getDecorView(), R.id.activationDateText));
        assertEquals("15-Jun-2027", text(popup.getWindow().getDecorView(), R.id.warrantyDateText));
        assertEquals("15-Dec-2026", text(popup.getWindow().getDecorView(), R.id.installationWarrantyDateText));
        // The expected status depends on whether today is past the warranty end, so the test stays
        // valid as time passes.
        assertEquals(LocalDate.now().isAfter(LocalDate.of(2027, 6, 15)) ? "Out of Warranty" : "In Warranty",
                text(popup.getWindow().getDecorView(), R.id.warrantyText));
        // the secondary box, fitted in 2022, is out of warranty
        click(popup.getWindow().getDecorView(), R.id.okButton);
        click(packRow(info, SecondaryFragment.class), R.id.warrantyButton);
        // Chaining from the first popup makes sure the second warranty dialog is a new one and not
        // the one just closed.
        Dialog second = newDialog(popup);
        assertEquals("Out of Warranty", text(second.getWindow().getDecorView(), R.id.warrantyText));
        assertEquals("20-Jan-2022", text(second.getWindow().getDecorView(), R.id.activationDateText));
    }

    @Test
    public void activationStatusByRtn() {
        MainActivity main = loginAs("Dealer", "9000100001", "Dealer@123");
        menu(main, "Activation Status");
        FetchActivationActivity fetch = next(main, FetchActivationActivity.class);
        // The lookup uses the customer's second RTN, which still resolves to the same customer as
        // the first.
        type(fetch.getWindow().getDecorView(), R.id.rtnText, "9876500011");
        click(fetch.getWindow().getDecorView(), R.id.btn_request);
        ActivationActivity activation = next(fetch, ActivationActivity.class);
        View v = activation.getWindow().getDecorView();
        assertEquals("Ramesh Kulkarni", text(v, R.id.custName));
        assertEquals("Super Family HD", text(v, R.id.primaryPackText));
        assertEquals("HD { VD2H-HD500 }", text(v, R.id.boxModelText));
        assertEquals("SC5000101", text(v, R.id.boxNoText));
        assertEquals("Active", text(v, R.id.statusText));
        // The secondary packs are inflated as children of this layout, and the first child holds
        // the only secondary pack.
        View secondary = ((android.view.ViewGroup) v.findViewById(R.id.secondaryPackLayout)).getChildAt(0);
        assertEquals("Mirror Value SD", text(secondary, R.id.packNameText));
        assertEquals("SC5000102", text(secondary, R.id.alacarteText));
    }

    @Test
    public void refreshTheTickedDevice() {
        MainActivity main = loginAs("Dealer", "9000100001", "Dealer@123");
        menu(main, "Refresh Device");
        DeviceCommandActivity search = next(main, DeviceCommandActivity.class);
        type(search.getWindow().getDecorView(), R.id.custIdText, "10000101");
        click(search.getWindow().getDecorView(), R.id.sendCommandButton);
        CommandActivity command = next(search, CommandActivity.class);
        View v = command.getWindow().getDecorView();
        MaterialSpinner commands = command.findViewById(R.id.spinner);
        // The command list is loaded asynchronously, so the test waits until the spinner has its
        // three entries before using it.
        waitFor("commands", () -> commands.getAdapter() != null && commands.getAdapter().getCount() == 3);
        click(v, R.id.radioButton1);
        // Ticking the device leaves the spinner on its hint row, so no command is selected yet.
        assertEquals("Select Command", shown(commands));
        click(v, R.id.senButton);
        // Sending with only the hint selected is refused with a toast, and no command is recorded.
        assertEquals("Please select command !", latestToast());
        pickRow(commands, "E16-4 Refresh Entitlement");
        assertEquals("E16-4 Refresh Entitlement", shown(commands));
        Dialog before = latestDialog();
        click(v, R.id.senButton);
        Dialog done = newDialog(before);
        // Exactly one command record must exist, which proves the refused send at the hint stored
        // nothing.
        JsonArray sent = server.withData(d -> d.array("deviceCommands").deepCopy());
        assertEquals(1, sent.size());
        JsonObject rec = sent.get(0).getAsJsonObject();
        assertEquals("SC5000101", rec.get("scNumber").getAsString());
        assertEquals("E16-4", rec.get("command").getAsString());
        // The request number is generated by the server, so the expected message is built from the
        // stored record.
        assertEquals("Command E16-4 sent to smart card SC5000101. Request no. " + rec.get("requestNo").getAsString(),
                text(done.getWindow().getDecorView(), R.id.textResponse));
    }

    @Test
    public void rechargeACustomerForThreeMonths() {
        RechargeActivity recharge = rechargeScreen("9000100001", "Dealer@123");
        // The balance is fetched after the screen opens. Waiting for the formatted text keeps the
        // later balance check from racing the load.
        waitFor("terminal balance", () -> text(recharge.getWindow().getDecorView(), R.id.totalButton).equals("Terminal Balance : Rs. 15000.00"));
        search(recharge, "10000101");
        RechargeTypeActivity type = next(recharge, RechargeTypeActivity.class);
        View v = type.getWindow().getDecorView();
        assertEquals("Ramesh Kulkarni", text(v, R.id.custNameText));
        // Three months at 449.00 gives 3 × 449.00 = 1347.00. The test expects the duration choice
        // at index 1 to fill that amount.
        chooseDuration(type, 1, "1347.00");
        Dialog before = latestDialog();
        click(v, R.id.nextButton);
        Dialog confirm = newDialog(before);
        // The confirmation repeats the amount before anything is charged, and only the yes button
        // goes on to the recharge.
        assertEquals("1347.00", text(confirm.getWindow().getDecorView(), R.id.amountText));
        click(confirm.getWindow().getDecorView(), R.id.yesButton);
        Dialog success = newDialog(confirm);
        View s = success.getWindow().getDecorView();
        // The first recorded recharge is read, because this customer has no earlier recharge
        // records in the test data.
        JsonObject rec = server.withData(d -> d.array("customerRecharges").get(0).getAsJsonObject().deepCopy());
        assertEquals(rec.get("transactionId").getAsString(), text(s, R.id.transactionText));
        // Old and new balances show as plain numbers, 420.5 and 420.5 + 1347.00 = 1767.5, while
        // the terminal balance keeps two decimals.
        assertEquals("420.5", text(s, R.id.oldText));
        assertEquals("1767.5", text(s, R.id.newText));
        // The terminal pays the recharge: 15000.00 − 1347.00 = 13653.00. The server record matches
        // below.
        assertEquals("13653.00", text(s, R.id.pcsbalanceText));
        assertEquals("10000101", text(s, R.id.customerIdText));
        assertEquals("Normal", rec.get("rechargeType").getAsString());
        assertEquals(13653.00, terminalBalance("9000100001"), 0.001);
        assertEquals(1767.50, customer("10000101").get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void rechargeRecordsTheTypeShown() {
        RechargeActivity recharge = rechargeScreen("9000100001", "Dealer@123");
        search(recharge, "10000101");
        RechargeTypeActivity type = next(recharge, RechargeTypeActivity.class);
        View v = type.getWindow().getDecorView();
        MaterialSpinner types = type.findViewById(R.id.typeSpinner);
        // The adapter reports three types even though four labels are picked below. Picking
        // "Select Type" selects the spinner's hint row.
        waitFor("types", () -> types.getAdapter() != null && types.getAdapter().getCount() == 3);
        // Normal is preselected once the types load.
        assertEquals("Normal", shown(types));
        // Each pick, including the hint row, must show its label. The last pick, Reconnection
        // Recharge, is the one that gets saved.
        for (String t : new String[] {"Select Type", "Installation", "Normal", "Reconnection Recharge"}) {
            pickRow(types, t);
            assertEquals(t, shown(types));
        }
        // None of the picked types shows the sub-type spinner.
        assertEquals(View.GONE, v.findViewById(R.id.subTypeSpinner).getVisibility());
        type(v, R.id.amountText, "500");
        confirmRecharge(v);
        // The stored type is the one last shown on the spinner, not the default Normal.
        assertEquals("Reconnection Recharge", server.withData(d -> d.array("customerRecharges").get(0).getAsJsonObject().get("rechargeType").getAsString()));
    }

    @Test
    public void rechargeRulesMinimumAmountAndInsufficientBalance() {
        RechargeActivity recharge = rechargeScreen("9000100003", "Dealer@789");
        search(recharge, "10000104");
        RechargeTypeActivity type = next(recharge, RechargeTypeActivity.class);
        View v = type.getWindow().getDecorView();
        chooseDuration(type, 4, ""); // "Custom" clears and unlocks the amount
        click(v, R.id.nextButton);
        // An empty amount is refused before any confirmation dialog opens.
        assertEquals("Enter Recharge amount ..", latestToast());

        type(v, R.id.amountText, "50");
        Dialog before = latestDialog();
        click(v, R.id.nextButton);
        // An amount of 50 passes the screen and its confirmation. The minimum of 100.00 is then
        // enforced on the recharge request, so the toast arrives asynchronously.
        click(newDialog(before).getWindow().getDecorView(), R.id.yesButton);
        waitForToast("Minimum recharge amount is Rs. 100.00");

        type(v, R.id.amountText, "897");
        // This dealer's terminal holds 500.00, which is less than 897, so confirming yields the
        // insufficient-balance dialog instead of a recharge.
        Dialog insufficient = confirmRecharge(v);
        View d = insufficient.getWindow().getDecorView();
        assertEquals("Sorry,your recharge balance is insufficient. Transaction cannot be completed.", text(d, R.id.messageText));
        // The button with id noButton is labelled YES, and pressing it opens the screen for
        // ordering more terminal balance.
        assertEquals("YES", text(d, R.id.noButton));
        click(d, R.id.noButton);
        assertEquals(OrderPcsAmountHomeActivity.class.getName(),
                shadowOf(type).getNextStartedActivity().getComponent().getClassName());
        // After the refused attempts the terminal keeps 500.00, the customer keeps 80.00 and no
        // recharge record exists.
        assertEquals(500.00, terminalBalance("9000100003"), 0.001);
        assertEquals(80.00, customer("10000104").get("balance").getAsDouble(), 0.001);
        assertEquals(0, server.withData(d2 -> d2.array("customerRecharges").size()).intValue());
    }

    @Test
    public void winbackOfferAsksAndRecordsTheFeedback() {
        RechargeActivity recharge = rechargeScreen("9000100002", "Dealer@456");
        Dialog before = latestDialog();
        search(recharge, "10000102");
        // Searching a lapsed customer opens the win-back offer dialog before any recharge screen.
        Dialog offer = newDialog(before);
        assertTrue(text(offer.getWindow().getDecorView(), R.id.question_text).startsWith("Customer 10000102 gets a cashback of Rs. 100"));
        click(offer.getWindow().getDecorView(), R.id.okButton);
        Dialog question = newDialog(offer);
        View q = question.getWindow().getDecorView();
        assertEquals("Why had the customer stopped recharging?", text(q, R.id.question_text));
        Spinner answers = q.findViewById(R.id.spinner_operator);
        // The answer spinner holds four entries.
        assertEquals(4, answers.getAdapter().getCount());
        // Index 1 is chosen. The stored answer id, 12, comes from the server's answer list and
        // does not equal the index.
        answers.setSelection(1);
        waitFor("answer chosen", () -> answers.getSelectedItemPosition() == 1);
        // Queued main-looper tasks are run so the spinner's selection callback is delivered before
        // OK reads the answer.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        click(q, R.id.okButton);
        RechargeTypeActivity type = next(recharge, RechargeTypeActivity.class);
        // Recording the feedback both shows a toast and moves on to the recharge screen for the
        // same customer.
        assertEquals("Thank you. Feedback recorded for customer 10000102", latestToast());
        assertEquals("10000102", text(type.getWindow().getDecorView(), R.id.custIdText));
        JsonObject answer = server.withData(d -> d.array("feedbackAnswers").get(0).getAsJsonObject().deepCopy());
        assertEquals("12", answer.get("answerId").getAsString());
        assertEquals("9000100002", answer.get("requesterId").getAsString());
        // Taking the offer increments the customer's win-back count to 1.
        assertEquals(1, customer("10000102").get("winbackOffers").getAsInt());
    }

    @Test
    public void winbackBranchesActiveCustomerAndOfferAlreadyTaken() {
        RechargeActivity recharge = rechargeScreen("9000100002", "Dealer@456");
        // an active customer is not offered anything: straight to the recharge
        search(recharge, "10000101");
        assertEquals("10000101", text(next(recharge, RechargeTypeActivity.class).getWindow().getDecorView(), R.id.custIdText));
        // a customer who had the offer already: the reason, then the recharge
        Dialog before = latestDialog();
        // The dialog is captured before the search so the refusal dialog is recognised as new.
        search(recharge, "10000103");
        Dialog refused = newDialog(before);
        assertEquals("Customer 10000103 has already availed the win-back offer", text(refused.getWindow().getDecorView(), R.id.question_text));
        click(refused.getWindow().getDecorView(), R.id.okButton);
        assertEquals("10000103", text(next(recharge, RechargeTypeActivity.class).getWindow().getDecorView(), R.id.custIdText));
        // Neither branch asks the feedback question, so no answer is stored.
        assertEquals(0, server.withData(d -> d.array("feedbackAnswers").size()).intValue());
    }

    @Test
    public void aVolumeKeyLeavesTheRechargeSearchOpen() {
        RechargeActivity recharge = rechargeScreen("9000100001", "Dealer@123");
        // The key goes through the root view's dispatch, so any key handling on the screen runs
        // before isFinishing is checked.
        root(recharge).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(recharge.isFinishing());
    }

    @Test
    public void contactedCustomersOfTheDealer() {
        RechargeActivity recharge = rechargeScreen("9000100001", "Dealer@123");
        click(recharge.getWindow().getDecorView(), R.id.customerInfoButton);
        CustomerDetailActivity detail = next(recharge, CustomerDetailActivity.class);
        RecyclerView list = detail.findViewById(R.id.detailListView);
        // The rows load asynchronously, so the test waits for a known name before counting them.
        waitFor("customer rows", () -> findText(list, "Anil Pawar") != null);
        // The dealer has exactly one contacted customer.
        assertEquals(1, list.getAdapter().getItemCount());
        assertNotNull(findText(list, "10000105"));
        assertNotNull(findText(list, "9876500005"));
        assertNotNull(findText(list, "411007"));
        // The row shows a day count from a fixed date to today, so the expected text is computed
        // at run time.
        assertNotNull(findText(list, Long.toString(java.time.temporal.ChronoUnit.DAYS.between(LocalDate.of(2026, 10, 20), LocalDate.now()))));
    }

    @Test
    public void searchRulesFieldPriorityEmptyUnknownAndCareNumbers() {
        MainActivity main = loginAs("Dealer", "9000100001", "Dealer@123");
        menu(main, "Customer Information");
        CustomerInfoActivity search = next(main, CustomerInfoActivity.class);
        View v = search.getWindow().getDecorView();
        click(v, R.id.btn_request);
        assertEquals("Please fill the information !!", latestToast());
        type(v, R.id.custIdText, "10009999");
        click(v, R.id.btn_request);
        waitForToast("No customer found with customer id 10009999");
        // customer id wins over RTN when both are filled
        type(v, R.id.custIdText, "10000102");
        type(v, R.id.rtnText, "9876500001");
        click(v, R.id.btn_request);
        assertEquals("Sunita Deshmukh", text(next(search, InformationActivity.class).getWindow().getDecorView(), R.id.subscriberNameText));

        // recharge: the operator's customer-care numbers are not searched
        menu(main, "Customer Recharge");
        RechargeActivity recharge = next(main, RechargeActivity.class);
        // On the recharge screen this number is refused by the RTN check, and no search is made.
        type(recharge.getWindow().getDecorView(), R.id.rtnText, "9115691156");
        click(recharge.getWindow().getDecorView(), R.id.fetchInfoButton);
        assertEquals("Please enter a valid RTN as this is D2H CC number", latestToast());
        // a box number finds its customer
        type(recharge.getWindow().getDecorView(), R.id.rtnText, "");
        type(recharge.getWindow().getDecorView(), R.id.boxNoText, "STB7000102");
        click(recharge.getWindow().getDecorView(), R.id.fetchInfoButton);
        assertEquals("Ramesh Kulkarni", text(next(recharge, RechargeTypeActivity.class).getWindow().getDecorView(), R.id.custNameText));
        // Robolectric's started-activity queue must be empty after next has taken the recharge
        // type screen, so the box search started only one activity.
        assertNull(shadowOf(recharge).getNextStartedActivity());
    }
}
