/*
 * Lists optimizer packages with a cross button on opted-in ones, and records removed packages
 * through the same SharedPreferencesUtil id and name calls as GainAndLossAdapter. onBindViewHolder
 * first resets each row to blank with no button, then fills it only when the package's Id is not
 * among the stored deleted ids. removeAt appends the Id and Name to the stored strings, shrinks
 * the backing array and notifies the view.
 */
package com.welriren.videocond2h.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.welriren.videocond2h.R;
import com.welriren.videocond2h.util.SharedPreferencesUtil;
import com.welriren.videocond2h.viewmodel.OptimizePackageList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GainAndLossOptimizerAdapter extends
        RecyclerView.Adapter<GainAndLossOptimizerAdapter.ViewHolder> implements Filterable {

    private View mView;
    OptimizePackageList[] combinedChannelList;
    Context mContext;
    List<String> Delete_id = new ArrayList<>();
    StringBuffer Deleted_id = new StringBuffer();
    StringBuffer Deleted_name = new StringBuffer();

    public GainAndLossOptimizerAdapter(Context context, OptimizePackageList[] combinedList) {
        this.combinedChannelList = combinedList;
        this.mContext = context;
    }

    @Override
    public @NonNull
    ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_gain_loss_adapter, parent, false);
        return new GainAndLossOptimizerAdapter.ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The reset comes first, so a recycled row shows nothing unless the check below passes,
        // and no else branch is needed.
        holder.crossButton.setVisibility(View.GONE);
        holder.tv_ViewAll_details.setText("");
        String mDeletedID = SharedPreferencesUtil.getInstance().getDeletedIDs();
        // Items whose Id appears as a whole comma-separated entry in the stored deleted ids are
        // not bound.
        if (combinedChannelList[position].Id != null &&
                !("," + mDeletedID + ",").contains("," + combinedChannelList[position].Id + ",")) {
            holder.tv_ViewAll_details.setText(combinedChannelList[position].Name);
            // IsOpted must be non-null for a shown row; only "1" shows the cross button.
            if (combinedChannelList[position].IsOpted.equalsIgnoreCase("1")) {
                holder.crossButton.setVisibility(View.VISIBLE);
            } else {
                holder.crossButton.setVisibility(View.GONE);
            }

            // Only shown rows get a listener here. Blanked rows keep their button hidden from the
            // reset above.
            holder.crossButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeAt(position);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public int getItemCount() {
        return combinedChannelList.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_ViewAll_details;
        ImageView crossButton;

        public ViewHolder(View itemView) {
            super(itemView);
            crossButton = (ImageView) itemView.findViewById(R.id.crossButton);
            tv_ViewAll_details = (TextView) itemView.findViewById(R.id.tv_ViewAll_details);
            // The button is hidden when the holder is created as well, matching the reset at the
            // start of onBindViewHolder.
            crossButton.setVisibility(View.GONE);
        }

    }

    public void removeAt(int position) {
        List<OptimizePackageList> channelLists = new ArrayList<>(
                Arrays.asList(combinedChannelList));
        // Both buffers are cleared so that each call appends exactly one entry of the form "Id,"
        // and "Name,".
        Deleted_id.setLength(0);
        Deleted_name.setLength(0);
        Deleted_id.append(channelLists.get(position).Id);
        Deleted_id.append(",");
        if (Deleted_id.toString().endsWith(", ")) {
            Deleted_id.substring(0, Deleted_id.length() - 1);
        }

        Deleted_name.append(channelLists.get(position).Name);
        Deleted_name.append(",");
        if (Deleted_name.toString().endsWith(", ")) {
            Deleted_name.substring(0, Deleted_name.length() - 1);
        }

        // Read, append, write: the new entry is added after the ids and names already stored,
        // which onBindViewHolder later reads back.
        SharedPreferencesUtil.getInstance()
                .saveDeletedIDs(SharedPreferencesUtil.getInstance().getDeletedIDs()
                        + Deleted_id.toString(), "DeletedID");
        SharedPreferencesUtil.getInstance()
                .saveDeletedAddonNames(SharedPreferencesUtil.getInstance().getDeletedAddonNames()
                        + Deleted_name.toString(), "DeletedAddonNames");

        // The backing array is replaced after the preferences are written. The range notify then
        // rebinds the shifted rows so their click listeners capture their new positions.
        channelLists.remove(position);
        combinedChannelList = channelLists.toArray(new OptimizePackageList[0]);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, combinedChannelList.length);
    }

    @Override
    public Filter getFilter() {
        return null;
    }
}
