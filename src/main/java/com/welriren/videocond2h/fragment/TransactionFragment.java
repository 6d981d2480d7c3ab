/*
 * Pager adapter with three tabs, All, Credit and Debit, over a list of transactions and a raw list
 * of maps. Each getItem call rebuilds the credit and debit subsets of both lists. It then puts the
 * pair for the chosen tab into a new AllTransactionFragment's arguments under "TransactionVM" and
 * "LIST".
 */
package com.welriren.videocond2h.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.welriren.videocond2h.viewmodel.TransactionVM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TransactionFragment extends FragmentStatePagerAdapter {
    private String[] titles = new String[]{"All", "Credit","Debit" };
    private Long userId;
    private List<TransactionVM> statementVMs;
    private String custId;
    private Activity activity;
    ArrayList<TransactionVM> transactionVMs;
    ArrayList<TransactionVM> creditList,debitList;
    ArrayList list,creditsubList,debitsubList;

    public TransactionFragment(FragmentManager fm, Long userId, List<TransactionVM> statementVMs,ArrayList<HashMap> list,String custId) {
        super(fm);
        this.userId        = userId;
        this.statementVMs  = statementVMs;
        this.custId        = custId;
        this.list          = list;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        // Fixed at three to match the titles array. Adding a tab means changing both, plus adding
        // a branch in getItem.
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        AllTransactionFragment fragment = new AllTransactionFragment();
         // The cast requires statementVMs to be an ArrayList. The subset fields are rebuilt from
         // scratch on each call, so they always hold the lists for the most recently created page.
         transactionVMs = (ArrayList<TransactionVM>)statementVMs;
         creditList = new ArrayList<>();
         debitList = new ArrayList<>();
        creditsubList = new ArrayList();
        debitsubList = new ArrayList();
         for (TransactionVM transactionVM:transactionVMs ){
             // Matching is case-sensitive, and TransTypeDesc must be non-null. A description
             // containing both words goes into both lists, and one containing neither shows only
             // under All.
             if(transactionVM.TransTypeDesc.contains("CREDIT")){
                 creditList.add(transactionVM);
             }
             if(transactionVM.TransTypeDesc.contains("DEBIT")){
                 debitList.add(transactionVM);
             }

         }
        for(int i =0;i<list.size();i++){
            // Map entries are matched on their toString() text, so a map whose keys or values
            // contain "CREDIT" counts as credit; for example, {type=CREDIT} goes to creditsubList.
            if (list.toArray()[i].toString().contains("CREDIT")){
                creditsubList.add(list.get(i));
            }
            if (list.toArray()[i].toString().contains("DEBIT")){
                debitsubList.add(list.get(i));
            }

        }
        bundle.clear();
        if(position == 0){
            if(transactionVMs !=null){
                bundle.putParcelableArrayList("TransactionVM",transactionVMs);
            }
            bundle.putParcelableArrayList("LIST",list);
        }else if(position == 1) {
            if (creditList != null) {
                bundle.putParcelableArrayList("TransactionVM", creditList);
            }
            bundle.putParcelableArrayList("LIST",creditsubList);
        }else if(position == 2) {
            if (debitList != null) {
                bundle.putParcelableArrayList("TransactionVM", debitList);
            }
            bundle.putParcelableArrayList("LIST",debitsubList);
        }

        fragment.setArguments(bundle);
        return fragment;
    }
}
