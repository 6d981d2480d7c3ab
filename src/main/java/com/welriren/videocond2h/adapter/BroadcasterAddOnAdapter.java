/*
 * Supplies two pager pages: a BroadcasterPackageFragment at position 0 and an AddonPackageFragment
 * at position 1. The tab titles are chosen once in the constructor from the DPO flow flag in
 * SharedPreferencesUtil. getPageTitle indexes them by the same position that getItem uses.
 */
package com.welriren.videocond2h.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.welriren.videocond2h.fragment.AddonPackageFragment;
import com.welriren.videocond2h.fragment.BroadcasterPackageFragment;
import com.welriren.videocond2h.util.SharedPreferencesUtil;
import com.welriren.videocond2h.viewmodel.TransactionVM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BroadcasterAddOnAdapter extends FragmentStatePagerAdapter {


    /**
     * Holds which fragment the latest getItem call chose. It is overwritten on every call.
     */
    boolean flag = true;
    private List<TransactionVM> statementVMs;
    Context context = null;

    ArrayList<TransactionVM> debitList;

    ArrayList<TransactionVM> creditList;
    ArrayList<TransactionVM> transactionVMs;

    ArrayList debitsubList;

    ArrayList creditsubList;

    private Long userId;
    private String custId;

    ArrayList list;

    private String[] titles ;

    public BroadcasterAddOnAdapter(FragmentManager fm, Long userId, List<TransactionVM> statementVMs, ArrayList<HashMap> list, String custId) {
        super(fm);
        this.context = context;
        this.userId = userId;
        this.statementVMs = statementVMs;
        this.custId = custId;
        this.list = list;
        // With the DPO flow on, page 0 is titled ADD ON and page 1 Ala Carte. Otherwise the titles
        // are BROADCASTER PACKAGE and ADD ON. The fragments shown are the same either way.
        if(SharedPreferencesUtil.getInstance().getDPOFLow()){
            titles = new String[]{"     ADD ON   ","      Ala Carte  "};
        }else{
            titles = new String[]{"BROADCASTER PACKAGE","ADD ON"};
        }

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        // Both fragments are built afresh on each call, and the one not chosen is discarded.
        Bundle args = new Bundle();
        BroadcasterPackageFragment broadcasterPackageFragment = new BroadcasterPackageFragment();
        AddonPackageFragment addonPackageFragment = new AddonPackageFragment();
        args.clear();
        if (position == 0) {
            flag = true;

        } else if (position == 1) {
            flag = false;

        }

        if (flag) {
            return broadcasterPackageFragment;
        } else {
            return addonPackageFragment;
        }
    }


    @Override
    public int getCount() {
        // Fixed at two to match the two titles, so getItem and getPageTitle only see positions 0
        // and 1.
        return 2;
    }

}
