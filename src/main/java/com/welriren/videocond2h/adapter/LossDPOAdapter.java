/*
 * Lists channels with a toggle button per row, using the same two modes as LossAdapter: a name
 * list with parallel ITEMS_ID, or LossChannelList objects. Only IDs are recorded: each tap updates
 * the Added_Id buffer and writes the whole buffer to SharedPreferencesUtil. The row indexes in
 * position decide the button drawable, which is set again on every bind.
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
import com.welriren.videocond2h.viewmodel.LossChannelList;

import java.util.ArrayList;
import java.util.List;

public class LossDPOAdapter extends RecyclerView.Adapter<LossDPOAdapter.ViewHolder> implements Filterable {

    Context mContext;
    private View mView;
    /**
     * Comma-terminated IDs picked in this instance, such as "3,9,". After every change this buffer
     * is saved as the whole added-ID string.
     */
    StringBuffer Added_Id = new StringBuffer();
    List<String> ITEMS_ID = new ArrayList<>();
    boolean flag = false;
    List<String> combinedChannelList = new ArrayList<>();
    List<LossChannelList> afterFilteringChannelList = new ArrayList<>();
    /**
     * Picked row indexes stored as strings, so remove(String) drops by value and not by list
     * position.
     */
    List<String> position = new ArrayList<>();

    public LossDPOAdapter(Context mContext, List<String> combinedChannelList, List<LossChannelList> afterFilteringChannelList, List<String> ITEMS_ID) {
        this.mContext = mContext;
        this.combinedChannelList = combinedChannelList;
        this.afterFilteringChannelList = afterFilteringChannelList;
        this.ITEMS_ID = ITEMS_ID;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        mView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_loss_dpo_adapter, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(mView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int index) {
        if (combinedChannelList != null || afterFilteringChannelList != null) {
            if (combinedChannelList != null) {
                viewHolder.tv_ViewAll_details.setText(combinedChannelList.get(index));
                // The drawable is set on every bind from position, because all rows share one view
                // type and a reused holder would otherwise keep another row's state.
                viewHolder.crossButton.setBackground(mContext.getResources().getDrawable(position.contains(String.valueOf(index)) ? R.drawable.roundedremovebutton : R.drawable.squareaddbutton));

                viewHolder.crossButton.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {

                        if (!position.contains(String.valueOf(index))) {
                            viewHolder.crossButton.setBackground(mContext.getResources().getDrawable(R.drawable.roundedremovebutton));
                            Added_Id.append(ITEMS_ID.get(index));
                            Added_Id.append(",");
                            // Saving the buffer replaces the stored value, so after picking IDs 3
                            // then 9 the saved string is "3,9,".
                            SharedPreferencesUtil.getInstance().saveAddedIDs(Added_Id.toString(), null);
                            position.add(String.valueOf(index));

                        } else if (position.contains(String.valueOf(index)) == true) {

                            viewHolder.crossButton.setBackground(mContext.getResources().getDrawable(R.drawable.squareaddbutton));
                            position.remove(String.valueOf(index));
                            String element = ITEMS_ID.get(index);
                            element = element + ",";
                            // The leading comma limits the match to whole entries. With "13,3,"
                            // and ID 3, ",13,3,".lastIndexOf(",3,") returns 3, which is where "3,"
                            // starts in the buffer, so the buffer becomes "13,".
                            int start = ("," + Added_Id).lastIndexOf("," + element);
                            Added_Id.replace(start, start + element.length(), "");
                            SharedPreferencesUtil.getInstance().saveAddedIDs(Added_Id.toString(), null);

                        }

                    }
                });

            } else {
                viewHolder.tv_ViewAll_details.setText(afterFilteringChannelList.get(index).ChannelName);
                viewHolder.crossButton.setBackground(mContext.getResources().getDrawable(position.contains(String.valueOf(index)) ? R.drawable.roundedremovebutton : R.drawable.squareaddbutton));
                viewHolder.crossButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (!position.contains(String.valueOf(index))) {
                            viewHolder.crossButton.setBackground(mContext.getResources().getDrawable(R.drawable.roundedremovebutton));

                            // In object mode the channel's AlacarteId is what gets stored, not its
                            // ChannelId.
                            Added_Id.append(afterFilteringChannelList.get(index).AlacarteId);
                            Added_Id.append(",");

                            SharedPreferencesUtil.getInstance().saveAddedIDs(Added_Id.toString(), null);

                            position.add(String.valueOf(index));
                        } else if (position.contains(String.valueOf(index)) == true) {
                            viewHolder.crossButton.setBackground(mContext.getResources().getDrawable(R.drawable.squareaddbutton));
                            position.remove(String.valueOf(index));

                            String element = afterFilteringChannelList.get(index).AlacarteId;
                            element = element + ",";
                            int start = ("," + Added_Id).lastIndexOf("," + element);
                            Added_Id.replace(start, start + element.length(), "");
                            SharedPreferencesUtil.getInstance().saveAddedIDs(Added_Id.toString(), null);
                        }
                    }

                });

            }
        }
    }

    @Override
    public int getItemCount() {
        if (combinedChannelList != null) {
            return combinedChannelList.size();
        } else if (afterFilteringChannelList != null) {
            return afterFilteringChannelList.size();
        } else {
            return 0;
        }
    }

    /**
     * A constant type puts every row in one shared holder pool; the per-bind drawable reset keeps
     * reused holders correct.
     */
    @Override
    public int getItemViewType(int index) {
        return 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_ViewAll_details;
        ImageView crossButton;


        public ViewHolder(View itemView) {
            super(itemView);
            crossButton = (ImageView) itemView.findViewById(R.id.crossButton);
            tv_ViewAll_details =  (TextView) itemView.findViewById(R.id.tv_ViewAll_details);

        }
    }


    /**
     * No Filterable search is provided, so callers get null from this method.
     */
    @Override
    public Filter getFilter() {
        return null;
    }
}
