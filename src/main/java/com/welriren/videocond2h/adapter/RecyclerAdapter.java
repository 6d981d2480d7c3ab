/*
 * Builds the home menu as a RecyclerView of tiles, pairing images[i] with titles[i]. Tapping a
 * tile compares its title with a fixed set of strings and starts the matching activity. For Wallet
 * Information it instead swaps MyTerminalFragment into the placeholder. A title outside that set
 * does nothing on tap, and Pending PCS Order picks its screen from the stored user type.
 */
package com.welriren.videocond2h.adapter;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welriren.videocond2h.R;
import com.welriren.videocond2h.activity.AddMultiTVActivity;
import com.welriren.videocond2h.activity.AddonActivity;
import com.welriren.videocond2h.activity.AlacarteActivity;
import com.welriren.videocond2h.activity.BalanceTransferHomeActivity;
import com.welriren.videocond2h.activity.CreateCustomerActivity;
import com.welriren.videocond2h.activity.CreateFOSActivity;
import com.welriren.videocond2h.activity.CreateNewDealerActivity;
import com.welriren.videocond2h.activity.CustomerInfoActivity;
import com.welriren.videocond2h.activity.DeviceCommandActivity;
import com.welriren.videocond2h.activity.DistributorListCheckBalanceActivity;
import com.welriren.videocond2h.activity.FetchActivationActivity;
import com.welriren.videocond2h.activity.NTOADVRequestActivity;
import com.welriren.videocond2h.activity.OrderPcsAmountHomeActivity;
import com.welriren.videocond2h.activity.PendingPCSOrderHomeActivity;
import com.welriren.videocond2h.activity.PendingPCSOrderWithDateActivity;
import com.welriren.videocond2h.activity.RechargeActivity;
import com.welriren.videocond2h.activity.UpdateAdhaarCardActivity;
import com.welriren.videocond2h.activity.UpgradeInfoActivity;
import com.welriren.videocond2h.fragment.MyTerminalFragment;
import com.welriren.videocond2h.util.SharedPreferencesUtil;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {


    /**
     * Parallel arrays: the item count comes from images, so titles needs at least as many entries.
     */
    Integer[] images;
    String[] titles;
    private FragmentActivity activity;

    /**
     * The arrays are kept by reference. The activity starts screens, supplies the font asset and
     * provides the fragment manager.
     */
    public RecyclerAdapter(FragmentActivity activity, Integer[] images, String[] titles) {
        this.activity = activity;
        this.images = images;
        this.titles = titles;

    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is reused only for the same position and
        // never rebound to a different tile.
        return position;
    }

    @Override
    public int getItemCount() {
        return images.length;
    }


    @Override
    public RecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Always false; no position is treated as a header.
     */
    public boolean isHeader(int position) {
        return false;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.menuImage.setImageResource(images[position]);
        holder.menuTitle.setText(titles[position]);
        // The font is loaded from assets again on every bind.
        Typeface customFont = Typeface.createFromAsset(activity.getAssets(), "fonts/FallingSkyExBd.otf");
        holder.menuTitle.setTypeface(customFont);
        // position is captured as final, so the listener opens the screen for the tile that was
        // bound.
        holder.detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("title :::: " + titles[position]);
                // Titles are matched exactly and case-sensitively, so each string here must equal
                // its entry in titles, e.g. "Upgrade package" with a lowercase p.
                if (titles[position].equals("Customer Information")) {
                    activity.startActivity(new Intent(activity, CustomerInfoActivity.class));
                } else if (titles[position].equals("Create Customer")) {
                    activity.startActivity(new Intent(activity, CreateCustomerActivity.class));
                } else if (titles[position].equals("Refresh Device")) {
                    activity.startActivity(new Intent(activity, DeviceCommandActivity.class));
                } else if (titles[position].equals("Customer Recharge")) {
                    activity.startActivity(new Intent(activity, RechargeActivity.class));
                } else if (titles[position].equals("Upgrade package")) {
                    activity.startActivity(new Intent(activity, UpgradeInfoActivity.class));
                } else if (titles[position].equals("Add Connection")) {
                    activity.startActivity(new Intent(activity, AddMultiTVActivity.class));
                } else if (titles[position].equals("Activation Status")) {
                    activity.startActivity(new Intent(activity, FetchActivationActivity.class));
                } else if (titles[position].equals("AlaCarte/Addon")) {
                    activity.startActivity(new Intent(activity, AlacarteActivity.class));
                } else if (titles[position].equals("Update Aadhaar Card")) {
                    activity.startActivity(new Intent(activity, UpdateAdhaarCardActivity.class));
                } else if (titles[position].equals("AddOn")) {
                    activity.startActivity(new Intent(activity, AddonActivity.class));
                } else if (titles[position].equals("Wallet Information")) {
                    // Replaces the content of placeHolder instead of starting an activity. The
                    // transaction goes on the back stack, so Back undoes the replacement.
                    FragmentManager manager = activity.getSupportFragmentManager();
                    MyTerminalFragment fragment = new MyTerminalFragment();
                    manager.beginTransaction().replace(R.id.placeHolder, fragment).addToBackStack(null).commit();

                } else if (titles[position].equals("Order Pcs Amount")) {
                    activity.startActivity(new Intent(activity, OrderPcsAmountHomeActivity.class));

                } else if (titles[position].equals("Create FOS")) {
                    activity.startActivity(new Intent(activity, CreateFOSActivity.class));

                } else if (titles[position].equals("Create Dealer")) {
                    activity.startActivity(new Intent(activity, CreateNewDealerActivity.class));

                } else if (titles[position].equals("Pending PCS Order")) {

                    // FOS users open PendingPCSOrderWithDateActivity; every other user type opens
                    // PendingPCSOrderHomeActivity.
                    if (SharedPreferencesUtil.getInstance().getUserType().equals("FOS")) {

                        activity.startActivity(new Intent(activity, PendingPCSOrderWithDateActivity.class));

                    } else {

                        activity.startActivity(new Intent(activity, PendingPCSOrderHomeActivity.class));

                    }

                } else if (titles[position].equals("Balance Transfer")) {

                    activity.startActivity(new Intent(activity, BalanceTransferHomeActivity.class));

                } else if (titles[position].equals("Check Balance")) {

                    activity.startActivity(new Intent(activity, DistributorListCheckBalanceActivity.class));

                } else if (titles[position].equals("Pack Change")) {

                    activity.startActivity(new Intent(activity, NTOADVRequestActivity.class));
                }
            }
        });
    }

    /**
     * Holds the title, icon and clickable detail layout, each looked up once per inflated tile.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView menuTitle;
        LinearLayout detailLayout;
        ImageView menuImage;

        public ViewHolder(View itemView) {
            super(itemView);
            menuTitle = (TextView) itemView.findViewById(R.id.menuTitle);
            detailLayout = (LinearLayout) itemView.findViewById(R.id.detailsLayout);
            menuImage = (ImageView) itemView.findViewById(R.id.menuImage);
        }

        void setTag(long id) {
            detailLayout.setTag(id);
        }
    }
}
