/*
 * Lists only the transactions whose TransTypeDesc contains "CREDIT", drawn from the full list in
 * the fragment arguments. The companion "LIST" list is passed on as it is. After building the list
 * it reads the host activity's ViewPager. It then records which of the first three pages is
 * showing in three static flags that any code can read.
 */
package com.welriren.videocond2h.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.welriren.videocond2h.R;
import com.welriren.videocond2h.adapter.StatementAdapter;
import com.welriren.videocond2h.viewmodel.TransactionVM;

import java.util.ArrayList;
import java.util.List;

public class CreditTransactionFragment extends Fragment {

    /**
     * Static, so they are shared by all instances. Page 0 sets ALL, page 1 sets CREDIT and page 2
     * sets DEBIT to 1, with the other two set to 0. Any other page leaves the previous values
     * unchanged.
     */
    public static int ALL;
    public static int CREDIT;
    public static int DEBIT;

    ListView detailListView;
    StatementAdapter statementAdapter;
    List<TransactionVM> transactionVMs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.transaction_fragment, container, false);
        detailListView = (ListView) rootView.findViewById(R.id.primaryListView);
        List<TransactionVM> tempTransactionList = new ArrayList<TransactionVM>();
        transactionVMs = getArguments().getParcelableArrayList("TransactionVM");

        for (TransactionVM transactionVM1 : transactionVMs) {
            // Case-sensitive substring test, so "credit" is left out. A null TransTypeDesc throws
            // here.
            if (transactionVM1.TransTypeDesc.contains("CREDIT")) {
                tempTransactionList.add(transactionVM1);
            }
        }
        statementAdapter = new StatementAdapter(getActivity(), tempTransactionList, (ArrayList) getArguments().getParcelableArrayList("LIST"));
        detailListView.setAdapter(statementAdapter);
        statementAdapter.notifyDataSetChanged();

        // Requires the host activity's layout to contain sellerPager. The page read is whichever
        // one the pager shows when this view is created.
        ViewPager mViewPager = (ViewPager) getActivity().findViewById(R.id.sellerPager);
        int pageSelected = mViewPager.getCurrentItem();
        System.out.println("page selected " +pageSelected);
            if (pageSelected == 0) {
                ALL = 1;
                DEBIT = 0;
                CREDIT = 0;
            } else if (pageSelected == 1) {
                ALL = 0;
                DEBIT = 0;
                CREDIT = 1;
            } else if (pageSelected == 2) {
                ALL = 0;
                DEBIT = 1;
                CREDIT = 0;
            }

        return rootView;
    }
}
