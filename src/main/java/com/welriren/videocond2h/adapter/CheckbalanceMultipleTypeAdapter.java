/*
 * Lists BalanceInfo rows, each showing a name with the user type in brackets, a mobile number and
 * a balance. getView looks up the three TextViews on every call instead of keeping a holder, and
 * fills them inside a try block. Several methods print sizes and positions to standard output for
 * tracing.
 */
package com.welriren.videocond2h.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.welriren.videocond2h.R;
import com.welriren.videocond2h.viewmodel.BalanceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CheckbalanceMultipleTypeAdapter extends BaseAdapter {
  private Activity activity;
  List<BalanceInfo> checkBalanceResponseVM;
  private LayoutInflater inflater;
  ArrayList<HashMap> list;

  int numberTrans ;

  public CheckbalanceMultipleTypeAdapter(Activity activiti, List<BalanceInfo> checkBalanceResponseVM) {
    this.activity = activiti;
    this.checkBalanceResponseVM = checkBalanceResponseVM;
  }

  @Override
  public int getCount() {
    System.out.println("checkBalanceResponseVM.size():::::" + checkBalanceResponseVM.size());
    // The row count is the size of the BalanceInfo list passed in.
    return checkBalanceResponseVM.size();
  }

  @Override
  public Object getItem(int position) {
    System.out.println("checkBalanceResponseVM.get(i):::::" + String.valueOf(checkBalanceResponseVM.get(position)));

    return checkBalanceResponseVM.get(position);
  }

  @Override
  public long getItemId(int position) {
    System.out.println("iiiii:::::" + position);
    // The position doubles as the row id.
    return position;
  }

  @Override
  public View getView(int i, View convertView, ViewGroup parent) {

    System.out.println("size of BalanceInfo in adapter " + checkBalanceResponseVM.size());
    System.out.println("Value of i in Adapter 111" + i);

    // The inflater is obtained on the first row and reused after that.
    if (inflater == null)
      inflater = (LayoutInflater) activity
        .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

    // Any exception while filling the row is shown as a short centred toast. The row is then
    // returned with any field not yet filled left blank.
    try {
      if (convertView == null) {
        // Inflate the correct layout
        convertView = inflater.inflate(R.layout.check_balance_multiple_type,
          null);
      }

      // Get the UI to load the data in
      TextView  holdernameText = (TextView) convertView
          .findViewById(R.id.nameText);
      TextView    holdermobilenoText = (TextView) convertView
          .findViewById(R.id.mobileNumberText);
      TextView    holderbalanceText = (TextView) convertView
          .findViewById(R.id.balanceText);
      // The fields are cleared first, so a recycled row cut short by an error shows blanks rather
      // than another row's values.
      holdernameText.setText("");
      holdermobilenoText.setText("");
      holderbalanceText.setText("");

      // p is the item at position i. Its name and getUserType() are joined as name(type), so name
      // "X" with type "DEALER" reads "X(DEALER)".
      BalanceInfo p =null;
      if (checkBalanceResponseVM != null) {
        System.out.println("Value of i in Adapter " + i);
        p = checkBalanceResponseVM.get(i);
      }

      // Get the item to show
      holdernameText.setText(p.name.concat(
                "(").concat(p.getUserType()).concat(")"));
      holdermobilenoText.setText(p.mobileNo);
      holderbalanceText.setText(p.currentBalance);


    } catch (Exception e) {
      Toast toast = Toast
        .makeText(activity, ""
          + e.getMessage(), Toast.LENGTH_SHORT);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.show();
      e.printStackTrace();
    }

    // The view is returned even after an error, so the list still gets a row for this position.
    return convertView;

  }

  private class ViewHolder {
    TextView nameText, mobilenoText;
    TextView balanceText;
  }
}
