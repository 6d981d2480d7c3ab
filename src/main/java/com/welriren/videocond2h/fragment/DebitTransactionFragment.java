/*
 * Lists only the transactions whose TransTypeDesc contains "DEBIT", drawn from the full list in
 * the fragment arguments. The "LIST" list is passed to the adapter unchanged. When the view is
 * built it also reads the current page of the activity's ViewPager into this class's static ALL,
 * CREDIT and DEBIT flags. The adapter is refreshed again whenever the fragment resumes.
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

public class DebitTransactionFragment extends Fragment {

    /**
     * These are this class's own statics, separate from the same-named fields in
     * CreditTransactionFragment. They start at 0 until a view is created on pages 0 to 2.
     */
    public static int ALL = 0;
    public static int CREDIT = 0;
    public static int DEBIT = 0;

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
        transactionVMs = getArguments().getParcelableArrayList("TransactionVM");

        List<TransactionVM> tempTransactionList = new ArrayList<TransactionVM>();

        for (TransactionVM transactionVM1 : transactionVMs) {
            // Case-sensitive substring match. For example, "DEBIT" and "CARD DEBIT" pass, but
            // "debit" does not.
            if (transactionVM1.TransTypeDesc.contains("DEBIT")) {
                tempTransactionList.add(transactionVM1);
            }
        }
        statementAdapter = new StatementAdapter(getActivity(), tempTransactionList, (ArrayList) getArguments().getParcelableArrayList("LIST"));
        detailListView.setAdapter(statementAdapter);
        statementAdapter.notifyDataSetChanged();

        // sellerPager must exist in the host activity. Page 2 leaves DEBIT set to 1 and both other
        // flags at 0.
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

    @Override
    public void onResume() {
        super.onResume();
        // statementAdapter is set in onCreateView, which always runs before onResume.
        statementAdapter.notifyDataSetChanged();
    }
}
