/*
 * Lists one tab's order history entries. It reads the list that the pager adapter stored in its
 * arguments under "CheckPcsHistoryResponseVM" and hands it to a list adapter on the layout's list
 * view.
 */
package com.welriren.videocond2h.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.welriren.videocond2h.R;
import com.welriren.videocond2h.adapter.OrderPcsHistoryListAdapter;
import com.welriren.videocond2h.viewmodel.CheckPcsHistoryResponseVM;
import com.welriren.videocond2h.viewmodel.OrderedPCSHist;

import java.util.List;

public class OrderPcsHistoryTabFragment extends Fragment {
    /**
     * Filled from the arguments in onCreateView and null until then.
     */
    public List<OrderedPCSHist> OrderedPCShistory=null;
    private OrderPcsHistoryListAdapter      orderPcsHistoryListAdapter;
    private ListView              orderPcsListView;
    private CheckPcsHistoryResponseVM checkPcsHistoryResponseVM;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.order_pcs_history_fragment, container, false);
          orderPcsListView = (ListView)view.findViewById(R.id.orderPcsListView);
         // The arguments must be set before the view is built; the pager adapter sets them on
         // every fragment before returning it.
         OrderedPCShistory = getArguments().getParcelableArrayList("CheckPcsHistoryResponseVM");

        orderPcsHistoryListAdapter = new OrderPcsHistoryListAdapter(getActivity(),OrderedPCShistory);
        orderPcsListView.setAdapter(orderPcsHistoryListAdapter);
        orderPcsHistoryListAdapter.notifyDataSetChanged();

        return view;
    }
}
