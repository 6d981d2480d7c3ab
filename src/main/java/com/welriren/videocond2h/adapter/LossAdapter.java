/*
 * Displays channel rows, each with a toggle button, in one of two modes chosen by which
 * constructor list is non-null. In the first mode the rows are plain names with a parallel
 * ITEMS_ID list; in the second they are LossChannelList objects. A tap flips a row between picked
 * and unpicked. The picked state is tracked by row index in position, and comma-terminated IDs and
 * names are kept both in the Added_Id/Added_Name buffers and in SharedPreferencesUtil. During
 * binding, a row whose ID already appears in the saved string gets the remove drawable.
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

public class LossAdapter extends RecyclerView.Adapter<LossAdapter.ViewHolder> implements Filterable {
    Context mContext;
    private View mView;
    /**
     * Comma-terminated IDs picked through this adapter instance, such as "12,40,". It starts
     * empty, so a newly built adapter begins with no buffered picks.
     */
    StringBuffer Added_Id = new StringBuffer();
    /**
     * Comma-terminated channel names picked through this instance, kept in the same order as
     * Added_Id.
     */
    StringBuffer Added_Name = new StringBuffer();
    boolean flag = false;
    List<String> combinedChannelList = new ArrayList<>();
    List<LossChannelList> afterFilteringChannelList = new ArrayList<>();
    List<String> ITEMS_ID = new ArrayList<>();
    /**
     * Row indexes of picked rows, stored as strings. Because of that,
     * position.remove(String.valueOf(index)) removes by value; on a list of Integer, remove(int)
     * would remove by position.
     */
    List<String> position = new ArrayList<>();

    /**
     * The list references are kept as given. LossActivity passes null names and IDs, which selects
     * the LossChannelList mode.
     */
    public LossAdapter(Context mContext, List<String> combinedChannelList, List<LossChannelList> afterFilteringChannelList, List<String> ITEMS_ID) {
        this.mContext = mContext;
        this.combinedChannelList = combinedChannelList;
        this.afterFilteringChannelList = afterFilteringChannelList;
        this.ITEMS_ID = ITEMS_ID;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        mView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_loss_adapter, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(mView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int index) {
        // When both lists are non-null, the name list wins; getItemCount applies the same
        // precedence.
        if (combinedChannelList != null || afterFilteringChannelList != null) {
            if (combinedChannelList != null) {
                viewHolder.tv_ViewAll_details.setText(combinedChannelList.get(index));

                viewHolder.crossButton.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {


                        // The index is captured at bind time. Whether the row is picked is decided
                        // by the position list, not by the drawable currently shown.
                        if (!position.contains(String.valueOf(index))) {

                            if (viewHolder.crossButton.getBackground() != mContext.getResources().getDrawable(R.drawable.roundedremovebutton)) {
                                viewHolder.crossButton.setBackground(mContext.getResources().getDrawable(R.drawable.roundedremovebutton));
                            }
                            Added_Id.append(ITEMS_ID.get(index));
                            Added_Id.append(",");
                            // In name mode the ID is appended to the string already saved, so IDs
                            // saved earlier stay in it.
                            SharedPreferencesUtil.getInstance().saveAddedIDs(SharedPreferencesUtil.getInstance().getAddedIDs() + ITEMS_ID.get(index) + ",", null);

                            Added_Name.append(combinedChannelList.get(index));
                            Added_Name.append(",");
                            SharedPreferencesUtil.getInstance().saveAddedIdNames(SharedPreferencesUtil.getInstance().getAddedIdNames() + combinedChannelList.get(index) + ",", null);

                            position.add(String.valueOf(index));

                        } else if (position.contains(String.valueOf(index)) == true) {


                            if (viewHolder.crossButton.getBackground() != mContext.getResources().getDrawable(R.drawable.squareaddbutton)) {
                                viewHolder.crossButton.setBackground(mContext.getResources().getDrawable(R.drawable.squareaddbutton));

                            }
                            position.remove(String.valueOf(index));

                            String element = ITEMS_ID.get(index);
                            element = element + ",";
                            // Prefixing a comma to both the buffer and the target matches whole
                            // entries only. With Added_Id "5,15," and ID 5,
                            // ",5,15,".lastIndexOf(",5,") returns 0, which is also where "5"
                            // starts in the buffer, so the buffer becomes "15,". A plain
                            // lastIndexOf("5,") would return 3, inside "15,".
                            int start = ("," + Added_Id).lastIndexOf("," + element);
                            Added_Id.replace(start, start + element.length(), "");
                            String addedIds = SharedPreferencesUtil.getInstance().getAddedIDs();
                            // The same whole-entry search runs on the saved string, and the save
                            // is skipped when the ID is absent (-1).
                            int storedStart = ("," + addedIds).lastIndexOf("," + element);
                            if (storedStart >= 0) {
                                SharedPreferencesUtil.getInstance().saveAddedIDs(addedIds.substring(0, storedStart) + addedIds.substring(storedStart + element.length()), null);
                            }

                            String element1 = combinedChannelList.get(index);
                            element1 = element1 + ",";
                            // The name is found by its last plain occurrence followed by a comma.
                            // The saved name string is then replaced with this instance's buffer.
                            int start1 = Added_Name.lastIndexOf(element1);
                            Added_Name.replace(start1, start1 + element1.length(), "");
                            SharedPreferencesUtil.getInstance().saveAddedIdNames(Added_Name.toString(), null);

                        }
                    }
                });

                // The comma-wrapped test matches whole entries: with "7,17," saved, ID 7 matches
                // ",7,17,", but ID 1 finds no ",1,".
                if (("," + SharedPreferencesUtil.getInstance().getAddedIDs()).contains("," + ITEMS_ID.get(index) + ",")) {
                    if (SharedPreferencesUtil.getInstance().getAddedIDs().contains(ITEMS_ID.get(index))) {
                        viewHolder.crossButton.setBackground(mContext.getResources().getDrawable(R.drawable.roundedremovebutton));
                    }
                }
            } else {
                viewHolder.tv_ViewAll_details.setText(afterFilteringChannelList.get(index).ChannelName);
                viewHolder.crossButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {


                        if (!position.contains(String.valueOf(index))) {
                            if (viewHolder.crossButton.getBackground() != mContext.getResources().getDrawable(R.drawable.roundedremovebutton)) {
                                viewHolder.crossButton.setBackground(mContext.getResources().getDrawable(R.drawable.roundedremovebutton));
                            }
                            Added_Id.append(afterFilteringChannelList.get(index).AlacarteId);
                            Added_Id.append(",");

                            // In object mode the saved string is replaced by this instance's
                            // buffer, so it holds only the AlacarteIds picked through this
                            // adapter.
                            SharedPreferencesUtil.getInstance().saveAddedIDs(Added_Id.toString(), null);


                            position.add(String.valueOf(index));

                            Added_Name.append(afterFilteringChannelList.get(index).ChannelName);
                            Added_Name.append(",");
                            SharedPreferencesUtil.getInstance().saveAddedIdNames(SharedPreferencesUtil.getInstance().getAddedIdNames() + afterFilteringChannelList.get(index).ChannelName + ",", null);


                        } else if (position.contains(String.valueOf(index)) == true) {


                            if (viewHolder.crossButton.getBackground() != mContext.getResources().getDrawable(R.drawable.squareaddbutton)) {
                                viewHolder.crossButton.setBackground(mContext.getResources().getDrawable(R.drawable.squareaddbutton));

                            }
                            position.remove(String.valueOf(index));

                            String element = afterFilteringChannelList.get(index).AlacarteId;
                            element = element + ",";
                            int start = ("," + Added_Id).lastIndexOf("," + element);
                            Added_Id.replace(start, start + element.length(), "");
                            SharedPreferencesUtil.getInstance().saveAddedIDs(Added_Id.toString(), null);


                            String element1 = afterFilteringChannelList.get(index).ChannelName;
                            element1 = element1 + ",";
                            int start1 = Added_Name.lastIndexOf(element1);
                            Added_Name.replace(start1, start1 + element1.length(), "");
                            SharedPreferencesUtil.getInstance().saveAddedIdNames(Added_Name.toString(), null);

                        }
                    }

                });
                // This check looks for the row's ChannelId as a whole entry in the saved string,
                // while taps store AlacarteId.
                if (("," + SharedPreferencesUtil.getInstance().getAddedIDs()).contains("," + afterFilteringChannelList.get(index).ChannelId + ",")) {
                    viewHolder.crossButton.setBackground(mContext.getResources().getDrawable(R.drawable.roundedremovebutton));
                }

            }
        }
    }


    @Override
    public int getItemCount() {
        // Returns 0 when both lists are null, which matches onBindViewHolder skipping its body in
        // that case.
        if (combinedChannelList != null) {
            return combinedChannelList.size();
        } else if (afterFilteringChannelList != null) {
            return afterFilteringChannelList.size();
        } else {
            return 0;
        }
    }

    /**
     * Using the index as the view type gives every row its own type, so RecyclerView only reuses a
     * holder for the same position.
     */
    @Override
    public int getItemViewType(int index) {
        return index;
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


    /**
     * No Filterable search is offered here; LossActivity narrows the list by building new adapters
     * instead.
     */
    @Override
    public Filter getFilter() {
        return null;
    }
}
