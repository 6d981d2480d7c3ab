/*
 * Shows a list of balance entries passed in through the fragment arguments and lets the user sort
 * it by name or by balance with two toggle buttons. Two parallel lists come from the arguments:
 * transactionVMs holds BalanceInfo objects and list holds one map per entry. Each click sorts
 * transactionVMs with a comparator and reverses it when that button's flag is set. It then
 * rebuilds list from the new order and attaches a new DealerFosAdapter over both lists. Each
 * button has its own flag and icon, so clicks alternate between comparator order (up icon) and
 * reversed order (down icon).
 */
package com.welriren.videocond2h.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import com.welriren.videocond2h.R;
import com.welriren.videocond2h.activity.MainActivity;
import com.welriren.videocond2h.adapter.DealerFosAdapter;
import com.welriren.videocond2h.viewmodel.BalanceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public class AllDealerFosFragment extends Fragment {

    ListView detailListView;
    DealerFosAdapter statementAdapter;
    ArrayList<BalanceInfo> transactionVMs;
    /**
     * Raw list of HashMaps rebuilt on every sort so that position i always describes
     * transactionVMs.get(i).
     */
    ArrayList list;
    ImageButton sortButton,sortButton_balance;
    /**
     * False means the next click gives plain comparator order. True means the next click gives the
     * reversed order.
     */
    Boolean flagtoSetImage = false,flagtoSetImage_balance = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.transaction_fragment, container, false);
        detailListView = (ListView) rootView.findViewById(R.id.primaryListView);
        sortButton = (ImageButton) rootView.findViewById(R.id.sortButton);
        sortButton.setImageResource(R.drawable.ic_double_down);

        sortButton_balance = (ImageButton) rootView.findViewById(R.id.sortButton_2);
        sortButton_balance.setImageResource(R.drawable.ic_double_down);

        // Both argument lists must be present, because the click handlers sort, iterate and clear
        // them without null checks.
        transactionVMs = getArguments().getParcelableArrayList("TransactionVM");
        list = getArguments().getParcelableArrayList("LIST");
        statementAdapter = new DealerFosAdapter(getActivity(), transactionVMs,list);
        detailListView.setAdapter(statementAdapter);
        statementAdapter.notifyDataSetChanged();

        sortButton_balance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sorts again on every click, so the result does not depend on the current order.
                // With the flag false the list stays in SortByBalance order, and with the flag
                // true it is reversed.
                Collections.sort(transactionVMs, new BalanceInfo.SortByBalance());

                for (BalanceInfo  balanceInfo : transactionVMs)
                    System.out.println("Before SortButton Clicked " + balanceInfo.currentBalance);

                if(flagtoSetImage_balance)
                    Collections.reverse(transactionVMs);

                for (BalanceInfo  balanceInfo : transactionVMs)
                    System.out.println("After SortButton Clicked " + balanceInfo.currentBalance);

                System.out.println("Before clearing list size "+list.size());
                // Cleared and refilled in the new order, so the adapter's two lists stay aligned
                // by index.
                list.clear();
                System.out.println("After clearing list size "+list.size());
                BalanceInfo balanceInfo;
                for(Iterator<BalanceInfo> iterator = transactionVMs.iterator();iterator.hasNext();)
                {
                    balanceInfo = iterator.next();

                    // Keys "Name", "Mobile", "Balance" and "typeOfUser" are the map keys this
                    // handler writes for each entry.
                    HashMap map = new HashMap();
                    map.put("Name",balanceInfo.name);
                    map.put("Mobile",balanceInfo.mobileNo);
                    map.put("Balance",balanceInfo.currentBalance);
                    map.put("typeOfUser",balanceInfo.TypeOfUser);
                    list.add(map);

                }
                // Reads the static MainActivity.activity, which must be non-null when a sort
                // button is clicked.
                if(!MainActivity.activity.isFinishing())
                {
                    statementAdapter = new DealerFosAdapter(getActivity(), transactionVMs,list);
                    detailListView.setAdapter(statementAdapter);
                    statementAdapter.notifyDataSetChanged();
                }
                else
                {
                    statementAdapter = new DealerFosAdapter(getActivity(), transactionVMs,list);
                    detailListView.setAdapter(statementAdapter);
                    statementAdapter.notifyDataSetChanged();
                }
                // Flips the flag after sorting. The first click shows the up icon with comparator
                // order, and the second shows the down icon with reversed order.
                if(!flagtoSetImage_balance) {
                    flagtoSetImage_balance = true;
                    sortButton_balance.setImageResource(R.drawable.ic_double_up);
                }
                else
                {
                    flagtoSetImage_balance = false;
                    sortButton_balance.setImageResource(R.drawable.ic_double_down);
                }
                System.out.print("");
            }
        });

        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same sequence as the balance handler, but ordered by SortByCustomer and toggled
                // by flagtoSetImage.
                Collections.sort(transactionVMs, new BalanceInfo.SortByCustomer());

                for (BalanceInfo  balanceInfo : transactionVMs)
                    System.out.println("Before SortButton Clicked " + balanceInfo.name);

                if(flagtoSetImage)
                    Collections.reverse(transactionVMs);

                for (BalanceInfo  balanceInfo : transactionVMs)
                    System.out.println("After SortButton Clicked " + balanceInfo.name);

                System.out.println("Before clearing list size "+list.size());
                list.clear();
                System.out.println("After clearing list size "+list.size());
                BalanceInfo balanceInfo;
                for(Iterator<BalanceInfo> iterator = transactionVMs.iterator();iterator.hasNext();)
                {
                    balanceInfo = iterator.next();

                    HashMap map = new HashMap();
                    map.put("Name",balanceInfo.name);
                    map.put("Mobile",balanceInfo.mobileNo);
                    map.put("Balance",balanceInfo.currentBalance);
                    map.put("typeOfUser",balanceInfo.TypeOfUser);
                    list.add(map);

                }
                if(!MainActivity.activity.isFinishing())
                {
                    statementAdapter = new DealerFosAdapter(getActivity(), transactionVMs,list);
                    detailListView.setAdapter(statementAdapter);
                    statementAdapter.notifyDataSetChanged();
                }
                else
                {
                    statementAdapter = new DealerFosAdapter(getActivity(), transactionVMs,list);
                    detailListView.setAdapter(statementAdapter);
                    statementAdapter.notifyDataSetChanged();
                }
                if(!flagtoSetImage) {
                    flagtoSetImage = true;
                    sortButton.setImageResource(R.drawable.ic_double_up);
                }
                else
                {
                    flagtoSetImage = false;
                    sortButton.setImageResource(R.drawable.ic_double_down);
                }
                System.out.print("");
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // statementAdapter is always set in onCreateView, which runs before onResume in the
        // fragment lifecycle.
        statementAdapter.notifyDataSetChanged();
    }
}
