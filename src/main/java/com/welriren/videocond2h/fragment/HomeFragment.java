/*
 * Builds the home menu grid from the menu titles in the saved login response and sets the
 * activity's title bar text to "Menu". Each title gets an icon chosen by substring checks, and a
 * fixed "Pack Change" entry is appended. Entries whose titles contain "AlaCarte/Addon" or "Upgrade
 * package" are then removed. The remaining titles and icons, still paired by index, go to a
 * RecyclerAdapter in a two-column grid. An item decoration spaces cells by the column ViewUtil
 * reports, and the span lookup lets header positions cover the full row width.
 */
package com.welriren.videocond2h.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welriren.videocond2h.R;
import com.welriren.videocond2h.adapter.RecyclerAdapter;
import com.welriren.videocond2h.util.SharedPreferencesUtil;
import com.welriren.videocond2h.util.ViewUtil;
import com.welriren.videocond2h.viewmodel.LoginResponseVM;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {

    private TextView titleText, typeText;
    private RecyclerView recyclerView;
    protected GridLayoutManager layoutManager;
    private RecyclerAdapter adapter;
    /**
     * Used by both the decoration and the GridLayoutManager, so the column detection and the real
     * layout stay in step only while both read this field.
     */
    private int RECYCLER_VIEW_COLUMN_SIZE = 2;
    /**
     * Margins are given to Rect offsets, which RecyclerView treats as pixels.
     */
    private int TOP_MARGIN = 3;
    private int BOTTOM_MARGIN = 3;
    private int SIDE_MARGIN = 3;
    private int LEFT_SIDE_MARGIN = 3;
    private int RIGHT_SIDE_MARGIN = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public HomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);

        // These views are looked up in the activity's layout, not in this fragment's, so the host
        // activity must contain them.
        titleText = (TextView) getActivity().findViewById(R.id.titleText);
        typeText = (TextView) getActivity().findViewById(R.id.typeText);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Headers get no spacing. Left and right columns get the outer margin on their
                // outer edge, and middle columns get the inner margin on both sides.
                ViewUtil.FeedItemPosition type = ViewUtil.getFeedItemPosition(view, RECYCLER_VIEW_COLUMN_SIZE, false);
                if (type == ViewUtil.FeedItemPosition.HEADER) {
                    outRect.set(0, 0, 0, 0);
                } else if (type == ViewUtil.FeedItemPosition.LEFT_COLUMN) {
                    outRect.set(LEFT_SIDE_MARGIN, TOP_MARGIN, SIDE_MARGIN, BOTTOM_MARGIN);
                } else if (type == ViewUtil.FeedItemPosition.RIGHT_COLUMN) {
                    outRect.set(SIDE_MARGIN, TOP_MARGIN, RIGHT_SIDE_MARGIN, BOTTOM_MARGIN);
                } else if (type == ViewUtil.FeedItemPosition.MIDDLE_COLUMN) {
                    outRect.set(SIDE_MARGIN, TOP_MARGIN, SIDE_MARGIN, BOTTOM_MARGIN);
                }
            }
        });

        int icons[];
        String[] title;

        // A login response with a non-null menu array must already be saved, or the length reads
        // below throw.
        LoginResponseVM loginResponse = SharedPreferencesUtil.getInstance().getLoginResponse();

        titleText.setText("Menu");

        // One slot larger than the menu, to hold the appended "Pack Change" entry.
        icons = new int[loginResponse.menu.length + 1];
        title = new String[loginResponse.menu.length + 1];
        for (int i = 0; i < loginResponse.menu.length; i++) {
            System.out.println("menuds ::: " + loginResponse.menu[i]);

            title[i] = loginResponse.menu[i];

            // These are separate ifs, not else-ifs, so when a title matches several checks the
            // last one wins. A title that matches none keeps icon 0, the int array default.
            if (loginResponse.menu[i].contains("Customer Information")) {
                icons[i] = R.drawable.customers;
            }

            if (loginResponse.menu[i].contains("Customer Recharge")) {
                icons[i] = R.drawable.recharge;
            }

            if (loginResponse.menu[i].contains("Create Customer")) {
                icons[i] = R.drawable.add_user;
            }

            if (loginResponse.menu[i].contains("Add Connection")) {
                icons[i] = R.drawable.add_connection;
            }

            if (loginResponse.menu[i].contains("Activation Status")) {
                icons[i] = R.drawable.status;
            }

            if (loginResponse.menu[i].contains("Refresh Device")) {
                icons[i] = R.drawable.refresh;
            }

            if (loginResponse.menu[i].contains("Wallet Information")) {
                icons[i] = R.drawable.wallet;
            }

            if (loginResponse.menu[i].contains("Request Balance")) {
                icons[i] = R.drawable.request;
            }
            // Case-sensitive, so it does not match "AlaCarte/Addon", whose lowercase "o" differs.
            if (loginResponse.menu[i].contains("AddOn")) {
                icons[i] = R.drawable.refresh;
            }

            if (loginResponse.menu[i].contains("Order Pcs Amount")) {
                icons[i] = R.drawable.balance_transfer;
            }

            if (loginResponse.menu[i].contains("Balance Transfer")) {
                icons[i] = R.drawable.balancetransfericon;
            }

            if (loginResponse.menu[i].contains("Create Dealer")) {
                icons[i] = R.drawable.dealeroppsicon;
            }

            if (loginResponse.menu[i].contains("Pending PCS Order")) {
                icons[i] = R.drawable.pendingpcsorder;
            }

            if (loginResponse.menu[i].contains("Check Balance")) {
                icons[i] = R.drawable.checkbalanceicon;
            }

            if (loginResponse.menu[i].contains("Create FOS")) {
                icons[i] = R.drawable.create_fos_;
            }

            if (loginResponse.menu[i].contains("Update Aadhaar Card")) {
                icons[i] = R.drawable.aadhaar_card;
            }

        }
        // Written after the loop, so "Pack Change" always takes the last slot before filtering.
        icons[loginResponse.menu.length] = R.drawable.nto_adv_request;
        title[loginResponse.menu.length] = "Pack Change";

        // Drop the AlaCarte/Addon and Upgrade package entries

        List<Integer> newIconsList = new ArrayList<Integer>();
        List<String> newTitlesList = new ArrayList<String>();

        // Copies icon and title together so the two lists stay paired by index. For example, with
        // menu {"Wallet Information", "AlaCarte/Addon"} the result is Wallet then Pack Change.
        for (int index = 0; index < title.length; index++) {
            if (!title[index].contains("AlaCarte/Addon") && !title[index].contains("Upgrade package")) {
                newIconsList.add(icons[index]);
                newTitlesList.add(title[index]);
            }
        }

        title = newTitlesList.toArray(new String[newTitlesList.size()]);
        // toArray yields a boxed Integer array, which is the array type passed to RecyclerAdapter.
        Integer[] integers = newIconsList.toArray(new Integer[newIconsList.size()]);

        adapter = new RecyclerAdapter(getActivity(), integers, title);
        recyclerView.setAdapter(adapter);
        layoutManager = new GridLayoutManager(getActivity(), RECYCLER_VIEW_COLUMN_SIZE);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header positions span every column, which is 2 here. All other positions take
                // one column.
                return adapter.isHeader(position) ? layoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        return rootView;
    }

}
