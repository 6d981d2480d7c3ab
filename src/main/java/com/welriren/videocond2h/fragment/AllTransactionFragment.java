/*
 * Shows every transaction from the fragment arguments, unfiltered, in a list backed by a
 * StatementAdapter. The adapter also gets the companion "LIST" list from the same arguments.
 * Opening the fragment and resuming it both ask the adapter to refresh.
 */
package com.welriren.videocond2h.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.welriren.videocond2h.R;
import com.welriren.videocond2h.adapter.StatementAdapter;
import com.welriren.videocond2h.viewmodel.TransactionVM;

import java.util.ArrayList;
import java.util.List;

public class AllTransactionFragment extends Fragment {

    ListView detailListView;
    StatementAdapter statementAdapter;
    List<TransactionVM> transactionVMs;
    ArrayList list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.distributor_transaction_fragment, container, false);
        detailListView = (ListView) rootView.findViewById(R.id.primaryListView);

        // The arguments must carry both the "TransactionVM" and "LIST" entries, because each list
        // is passed straight to the adapter.
        transactionVMs = getArguments().getParcelableArrayList("TransactionVM");
        list = getArguments().getParcelableArrayList("LIST");
        statementAdapter = new StatementAdapter(getActivity(), transactionVMs,list);
        detailListView.setAdapter(statementAdapter);
        statementAdapter.notifyDataSetChanged();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter already exists here, because onCreateView runs before onResume.
        statementAdapter.notifyDataSetChanged();
    }
}
