/*
 * Supplies the tabs of a pack review pager: position 0 builds a PrimaryFragment from primaryPackVM
 * and position 1 a SecondaryFragment from the secondary pack list. Each fragment gets the customer
 * id under "id" and its data under "key". The page count drops to one when the secondary list is
 * null, so the pager never asks getItem for the position it would leave empty.
 */
package com.welriren.videocond2h.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.welriren.videocond2h.fragment.PrimaryFragment;
import com.welriren.videocond2h.fragment.SecondaryFragment;
import com.welriren.videocond2h.util.AppLogger;
import com.welriren.videocond2h.viewmodel.PackVM;
import com.welriren.videocond2h.viewmodel.SecondaryPackVM;

import java.util.ArrayList;

class ReviewPagerAdapter extends FragmentStatePagerAdapter {
    String titles[] = {"Primary Pack", "Secondary Packs"};
    private Long userId;
    private String custId;
    PackVM primaryPackVM;
    ArrayList<SecondaryPackVM> secondaryPackVMs;

    public ReviewPagerAdapter(FragmentManager fm, Long userId, PackVM primaryPackVM, ArrayList<SecondaryPackVM> secondaryPackVMs, String custId){
        super(fm);
        this.userId = userId;
        this.primaryPackVM = primaryPackVM;
        this.secondaryPackVMs = secondaryPackVMs;
        this.custId = custId;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes titles directly, so position must be 0 or 1.
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        // Stays null for any position outside the switch, and for position 1 when there is no
        // secondary list.
        Fragment fragment = null;
        switch (position){
            case 0:
                fragment = new PrimaryFragment();
                bundle.putSerializable("key", primaryPackVM);
                bundle.putString("id", custId);
                fragment.setArguments(bundle);
                break;
            case 1:
                if (secondaryPackVMs != null){
                fragment = new SecondaryFragment();
                bundle.putSerializable("key", secondaryPackVMs);
                bundle.putString("id", custId);
                fragment.setArguments(bundle);
                }

                break;
            default:
                AppLogger.e(getClass().getSimpleName(), "getItem: Unknown item position=" + position);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Two to match titles and the getItem cases, or one when there are no secondary packs.
        return secondaryPackVMs != null ? 2 : 1;
    }
}
