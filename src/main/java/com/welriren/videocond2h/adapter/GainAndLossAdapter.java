/*
 * Lists channels in a RecyclerView, with a cross button on removable ones, and records removed
 * channels in shared preferences. onBindViewHolder reads the stored deleted-id string and blanks
 * any row whose channel id is in it. removeAt appends the removed channel's id and name to the
 * stored strings, drops the channel from the backing array and notifies the view. Both methods use
 * the same stored id string, so a channel removed here is blanked on every later bind.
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
import com.welriren.videocond2h.viewmodel.ChannelList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GainAndLossAdapter extends
        RecyclerView.Adapter<GainAndLossAdapter.ViewHolder> implements Filterable {

    private View mView;
    ChannelList[] combinedChannelList;
    Context mContext;
    List<String> Delete_id = new ArrayList<>();
    /**
     * These buffers are reused: removeAt clears them first, so each one holds only the entry being
     * appended.
     */
    StringBuffer Deleted_id = new StringBuffer();
    StringBuffer Deleted_name = new StringBuffer();

    public GainAndLossAdapter(Context context, ChannelList[] combinedList) {
        this.combinedChannelList = combinedList;
        this.mContext = context;
    }

    @Override
    public @NonNull
    ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_gain_loss_adapter, parent, false);
        return new GainAndLossAdapter.ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The stored deleted ids form one comma-joined string, and membership is tested against
        // its separate entries. Matching channels are shown blank.
        String mDeletedID = SharedPreferencesUtil.getInstance().getDeletedIDs();
        // For example, a stored "12,34," splits into "12" and "34" because split drops the
        // trailing empty entry. A channel "34" is then blanked while a channel "3" is shown, since
        // the test is on whole entries.
        if (combinedChannelList[position].ChannelId != null
                && !Arrays.asList(mDeletedID.split(",")).contains(combinedChannelList[position].ChannelId)) {
            holder.tv_ViewAll_details.setText(combinedChannelList[position].ChannelName);
            // IsRemovable must be non-null for a shown row; only "1" shows the cross button.
            if (combinedChannelList[position].IsRemovable.equalsIgnoreCase("1")) {
                holder.crossButton.setVisibility(View.VISIBLE);
            } else {
                holder.crossButton.setVisibility(View.GONE);
            }

            holder.crossButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeAt(position);
                }
            });
        } else {
            // A recycled row needs its text, button and listener reset here, or a blanked row
            // could keep an earlier channel's remove action.
            holder.tv_ViewAll_details.setText("");
            holder.crossButton.setVisibility(View.GONE);
            holder.crossButton.setOnClickListener(null);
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
        }

    }

    public void removeAt(int position) {
        // The array is copied into a mutable list so that one element can be removed.
        List<ChannelList> channelLists = new ArrayList<>(
                Arrays.asList(combinedChannelList));
        Deleted_id.setLength(0);
        Deleted_name.setLength(0);
        // Each entry ends with a comma, so successive removals build a string such as "12,34,",
        // which the split in onBindViewHolder reads back.
        Deleted_id.append(channelLists.get(position).ChannelId);
        Deleted_id.append(",");
        if (Deleted_id.toString().endsWith(", ")) {
            Deleted_id.substring(0, Deleted_id.length() - 1);
        }

        Deleted_name.append(channelLists.get(position).ChannelName);
        Deleted_name.append(",");
        if (Deleted_name.toString().endsWith(", ")) {
            Deleted_name.substring(0, Deleted_name.length() - 1);
        }

        // Read, append, write: the new entry is added after whatever is already stored, and the
        // key string is passed as the second argument.
        SharedPreferencesUtil.getInstance().saveDeletedIDs(SharedPreferencesUtil.getInstance().getDeletedIDs() + Deleted_id.toString(), "DeletedID");
        SharedPreferencesUtil.getInstance().saveDeletedAddonNames(SharedPreferencesUtil.getInstance().getDeletedAddonNames() + Deleted_name.toString(), "DeletedAddonNames");

        // The backing array is replaced only after the preferences are written.
        // notifyItemRangeChanged then rebinds the rows from position onward, so their click
        // listeners capture their shifted positions.
        channelLists.remove(position);
        combinedChannelList = channelLists.toArray(new ChannelList[0]);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, combinedChannelList.length);
    }

    @Override
    public Filter getFilter() {
        return null;
    }
}
