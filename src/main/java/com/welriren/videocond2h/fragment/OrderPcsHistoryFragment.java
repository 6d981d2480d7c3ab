/*
 * Pager adapter with five fixed tabs over a list of order history entries. Each call to getItem
 * sorts the whole list by status into approved, rejected, pending and cancelled lists. It then
 * hands one list, chosen by tab position, to a new tab fragment under the key
 * "CheckPcsHistoryResponseVM". Entries with any other status appear only on the "All" tab.
 */
package com.welriren.videocond2h.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.welriren.videocond2h.viewmodel.OrderedPCSHist;

import java.util.ArrayList;
import java.util.List;

public class OrderPcsHistoryFragment extends FragmentStatePagerAdapter{
    /**
     * Tab titles in page order. getCount returns their length, so positions 0 to 4 match the
     * branches in getItem.
     */
    private String[] titles = new String[]{"All", "Approved", "Rejected", "Pending","Cancelled"};
    private List<OrderedPCSHist> orderedPCSHists = new ArrayList<>();

    public OrderPcsHistoryFragment(FragmentManager fm, List<OrderedPCSHist> historyVMs) {
        super(fm);
        this.orderedPCSHists = historyVMs;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundles = new Bundle();
        OrderPcsHistoryTabFragment fragment = null;
        List<OrderedPCSHist> orderedPCSHists  = this.orderedPCSHists;
        List<OrderedPCSHist> approvedList     = new ArrayList<>();
        List<OrderedPCSHist> rejectedList     = new ArrayList<>();
        List<OrderedPCSHist> pendingList      = new ArrayList<>();
        List<OrderedPCSHist> cancelledList      = new ArrayList<>();
        fragment = new OrderPcsHistoryTabFragment();
        // Every entry must have a non-null status. Matching ignores case, so "APPROVED" and
        // "Approved" go into the same list.
        for (OrderedPCSHist orderedPCSHist :orderedPCSHists){
            if(orderedPCSHist.status.equalsIgnoreCase("approved")){
                approvedList.add(orderedPCSHist);
            }else if(orderedPCSHist.status.equalsIgnoreCase("rejected")){
                rejectedList.add(orderedPCSHist);
            }else if(orderedPCSHist.status.equalsIgnoreCase("pending")){
                pendingList.add(orderedPCSHist);
            }else if(orderedPCSHist.status.equalsIgnoreCase("cancelled")) {
                cancelledList.add(orderedPCSHist);
            }
        }
        bundles.clear();
        if(position ==0){
            if(this.orderedPCSHists !=null){
                // The cast requires the list passed to the constructor to be an ArrayList, because
                // that same object is put into the bundle for the "All" tab.
                bundles.putParcelableArrayList("CheckPcsHistoryResponseVM", (ArrayList<OrderedPCSHist>)this.orderedPCSHists);
            }
        }else if(position ==1){
            bundles.putParcelableArrayList("CheckPcsHistoryResponseVM", (ArrayList<OrderedPCSHist>)approvedList);
        }else if(position ==2){
            bundles.putParcelableArrayList("CheckPcsHistoryResponseVM", (ArrayList<OrderedPCSHist>)rejectedList);
        }else if(position ==3) {
            bundles.putParcelableArrayList("CheckPcsHistoryResponseVM", (ArrayList<OrderedPCSHist>) pendingList);
        }else if(position ==4) {
            bundles.putParcelableArrayList("CheckPcsHistoryResponseVM", (ArrayList<OrderedPCSHist>) cancelledList);
        }
        fragment.setArguments(bundles);
        return fragment;
    }
}
