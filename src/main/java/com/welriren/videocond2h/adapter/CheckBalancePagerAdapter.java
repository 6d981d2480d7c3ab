/*
 * Builds three AllDealerFosFragment tabs, All, FOS and DEALER, from one balance list and one
 * parallel list of entries. Each getItem call rescans both lists and splits them by user type. It
 * then hands the fragment the pair of lists for its tab, in its arguments under the keys
 * TransactionVM and LIST.
 */
package com.welriren.videocond2h.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;

import com.welriren.videocond2h.fragment.AllDealerFosFragment;
import com.welriren.videocond2h.util.AppLogger;
import com.welriren.videocond2h.viewmodel.BalanceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CheckBalancePagerAdapter extends FragmentStatePagerAdapter {

  private LayoutInflater inflater;
  private Activity activity;
  List<BalanceInfo> checkBalanceResponseVM;
  
  ArrayList list;
  String tabValue;
  
  ArrayList dealerSubList;
  ArrayList fosSubList;
  /**
   * Static, so the tab value of the most recently built adapter is shared by all instances.
   */
  static String tabchange;

  private String[] titles = {"All","FOS", "DEALER"};

  public CheckBalancePagerAdapter(FragmentManager fm,  List<BalanceInfo> checkBalanceResponseVM,  ArrayList<HashMap> list, String tabValue) {
    super(fm);
    this.activity = activity;
    this.checkBalanceResponseVM = checkBalanceResponseVM;
    this.list = list;
    this.tabValue =tabValue;
    tabchange = tabValue;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return titles[position];
  }

  @Override
  public Fragment getItem(int position) {
	  AppLogger.i("Position", "Position value of check adapter: "+position);
	  Bundle args = new Bundle();
    AllDealerFosFragment mMyTranscationFragment = new AllDealerFosFragment();
    List<BalanceInfo> checkBalanceResponseVM1 =checkBalanceResponseVM;

    List<BalanceInfo> fosList = new ArrayList<>();

    List<BalanceInfo> dealerList = new ArrayList<>();
    dealerSubList = new ArrayList();
    fosSubList = new ArrayList();

    // A BalanceInfo goes to the FOS list if its TypeOfUser contains FOS, and to the dealer list if
    // it contains DEALER. A type containing both lands in both lists. A type containing neither
    // appears only in the All tab.
    for (BalanceInfo t : checkBalanceResponseVM){
      if(t.TypeOfUser.contains("FOS")){
        fosList.add(t);
      }
      if(t.TypeOfUser.contains("DEALER")){
        dealerList.add(t);
      }
    }

    // Entries of list are matched on their string form, so a match anywhere in an entry's text
    // counts. For a HashMap, that text covers all its keys and values.
    for(int i=0; i<list.size();i++) {
      if(list.toArray()[i].toString().contains("FOS")) {
        fosSubList.add(list.get(i));
      }
      if(list.toArray()[i].toString().contains("DEALER")){
        dealerSubList.add(list.get(i));
      }
    }

    args.clear();
   if(position==0){
      if (checkBalanceResponseVM1 != null) {
        // The cast needs checkBalanceResponseVM to be an ArrayList. Position 0 passes both lists
        // whole.
        args.putParcelableArrayList("TransactionVM", (ArrayList<? extends Parcelable>)checkBalanceResponseVM1);
        args.putParcelableArrayList("LIST", list);
      }
      }else if(position==1){
      args.putParcelableArrayList("TransactionVM", (ArrayList<? extends Parcelable>)fosList);
      args.putParcelableArrayList("LIST", fosSubList);
    }else if(position==2){
      args.putParcelableArrayList("TransactionVM", (ArrayList<? extends Parcelable>)dealerList);
      args.putParcelableArrayList("LIST", dealerSubList);
    }

    mMyTranscationFragment.setArguments(args);
    return mMyTranscationFragment;
  }


  @Override
  public int getCount() {
    // Three tabs, matching the three titles.
    return 3;
  }

}
