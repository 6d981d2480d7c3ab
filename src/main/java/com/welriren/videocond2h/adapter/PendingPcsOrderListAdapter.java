/*
 * Fills a list of pending PCS orders, one row per entry, with the order date, order number,
 * requested amount and dealer details, and gives each row a pay button. Tapping pay passes that
 * row's order to initCommentPopup, which starts BalanceTransferConfirmActivity with the order
 * fields as extras. It also passes the FOS id, FOS name and date range given to the constructor.
 * Those four values are shared by every row, so every launched screen gets the same FOS and range.
 */
package com.welriren.videocond2h.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.welriren.videocond2h.R;
import com.welriren.videocond2h.activity.BalanceTransferConfirmActivity;
import com.welriren.videocond2h.viewmodel.PendingPCS;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PendingPcsOrderListAdapter extends BaseAdapter {

    /**
     * Overwritten on each getView call, so it holds the button of the row bound most recently.
     */
    Button pay;
    List<PendingPCS> pendingPCSes;
    private Activity activity;
    private LayoutInflater inflater;
    int numberTrans;
    String fosId, fosName, fromDate, toDate;

    /**
     * The list is kept by reference, so rows reflect the caller's list as it stands at each bind.
     * The four strings are only forwarded to the launched activity.
     */
    public PendingPcsOrderListAdapter(Activity activity, List<PendingPCS> pendingPCSes, String fosId,
                                      String fosName, String fromDate, String toDate) {

        this.activity = activity;
        this.pendingPCSes = pendingPCSes;
        this.fosId = fosId;
        this.fosName = fosName;
        this.fromDate = fromDate;
        this.toDate = toDate;
    }

    @Override
    public int getCount() {
        return pendingPCSes.size();
    }

    @Override
    public Object getItem(int location) {
        return pendingPCSes.get(location);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id follows the position, not the order, when the list
        // changes.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Fetched once on the first bind and reused for every later row.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        {

            try {
                // A recycled row view is reused as it is, and each field below is overwritten so
                // no earlier order's values remain.
                if (convertView == null)
                    convertView = inflater.inflate(R.layout.pending_pcs_order_details, null);

                TextView orderDate = (TextView) convertView.findViewById(R.id.textOrderDate);
                TextView textorderNo = (TextView) convertView.findViewById(R.id.textOrderNo);
                TextView textAmount = (TextView) convertView.findViewById(R.id.amountText);
                TextView dealerName = (TextView) convertView.findViewById(R.id.textdealerName);
                TextView dealerId = (TextView) convertView.findViewById(R.id.dealerIdtext);
                pay = (Button) convertView.findViewById(R.id.payButton);
                PendingPCS pendingPCS = null;

                if (pendingPCSes != null) {
                    pendingPCS = pendingPCSes.get(position);
                }
                numberTrans = pendingPCSes.size();

                // The stored date is read as day-month-year with a numeric month plus hour and
                // minute. It is then shown with the month's short name and an AM/PM marker. A
                // string that does not match throws ParseException, which the catch below reports.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
                Date date = new SimpleDateFormat("dd-MM-yyyy hh:mm").parse(pendingPCS.orderDate.toString());
                orderDate.setText(sdf.format(sdf.parse(sdf.format(date))));

                textorderNo.setText(pendingPCS.orderNo);
                textAmount.setText(pendingPCS.amountRequested + " \u20B9");
                dealerName.setText(pendingPCS.dealerName);
                dealerId.setText(pendingPCS.dealerId);
                pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The spinner is shown and hidden within this same click, around the call
                        // that starts the confirmation activity.
                        activity.findViewById(R.id.spinner).setVisibility(View.VISIBLE);
                        // Reads the list again at click time, using the position captured when the
                        // row was bound.
                        initCommentPopup(pendingPCSes.get(position));
                        activity.findViewById(R.id.spinner).setVisibility(View.GONE);

                    }
                });


            } catch (Exception e) {
                // Any failure while binding, such as an unparseable date, shows its message in a
                // centered short toast. The row is returned with only the fields set before the
                // failure.
                Toast toast = Toast.makeText(activity, "" + e.getMessage(), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

                e.printStackTrace();
            }
        }
        return convertView;
    }

    /**
     * Packs the order into extras. The dealer name goes under both Name and selectedItem,
     * TransType is always Credit and Pending is always Yes.
     */
    public void initCommentPopup(final PendingPCS pendingPcs) {

        Intent intent = new Intent(activity, BalanceTransferConfirmActivity.class);
        intent.putExtra("Name", pendingPcs.dealerName);
        intent.putExtra("Amount", pendingPcs.amountRequested);
        intent.putExtra("OrderNo", pendingPcs.orderNo);
        intent.putExtra("TransType", "Credit");
        intent.putExtra("Pending", "Yes");
        intent.putExtra("DealerId", pendingPcs.dealerId);
        System.out.println("FosId in Adapter " + fosId);
        intent.putExtra("FOSId", fosId);
        intent.putExtra("FOSName", fosName);
        intent.putExtra("selectedItem", pendingPcs.dealerName);
        System.out.println("Inside Adapter " + pendingPcs.dealerId);
        System.out.println("fromDate  and to date inside adapter  "+fromDate+" "+toDate);
        intent.putExtra("fromDate", fromDate);
        intent.putExtra("toDate", toDate);
        activity.startActivity(intent);

    }
}
