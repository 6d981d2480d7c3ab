/*
 * Shows the Name of each OptimizePackageList entry as one text row in a RecyclerView. getItemCount
 * and onBindViewHolder both prefer the limited array whenever it is non-null and fall back to the
 * full array otherwise, so the row count and the bound names come from the same array. Every row
 * inflates the same item layout, and its ViewHolder keeps the text view.
 */
package com.welriren.videocond2h.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welriren.videocond2h.R;
import com.welriren.videocond2h.viewmodel.OptimizePackageList;

import java.util.ArrayList;
import java.util.List;

public class OptimizerInfoAdapter extends RecyclerView.Adapter<OptimizerInfoAdapter.ViewHolder> {

    List<String> mList = new ArrayList<>();
    private View mView;
    private int size = 0;
    private Context mContext;
    /**
     * Full set of packages, used only when the limited array is null.
     */
    OptimizePackageList[] selectedPackChannelLists;
    /**
     * Array that takes priority for both the count and the binding, even when it is empty.
     */
    OptimizePackageList[] selectedPackChannelLimitedList;

    public OptimizerInfoAdapter(Context context, OptimizePackageList[] selectedPackChannelLimitedList, OptimizePackageList[] selectedPackChannelLists) {
        mContext = context;
        mList = mList;
        this.selectedPackChannelLists = selectedPackChannelLists;
        this.selectedPackChannelLimitedList = selectedPackChannelLimitedList;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        //Inflating recycle view item layout
        mView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_context_info_text_view, viewGroup, false);

        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // Rows are bound only if at least one array exists. A null entry in the limited array sets
        // no text, so a recycled row keeps its earlier label.
        if (selectedPackChannelLimitedList != null || selectedPackChannelLists != null) {
            if (selectedPackChannelLimitedList != null) {
                if (selectedPackChannelLimitedList[position] != null)
                    viewHolder.tvContextInfoDetail.setText(selectedPackChannelLimitedList[position].Name);
            } else {
                viewHolder.tvContextInfoDetail.setText(selectedPackChannelLists[position].Name);
            }
        }

    }

    @Override
    public int getItemCount() {
        // An empty but non-null limited array gives 0 rows even if the full array has items. For
        // example, limited length 0 and full length 5 gives 0; limited null and full length 5
        // gives 5.
        if (selectedPackChannelLimitedList != null)
            return selectedPackChannelLimitedList.length;
        else if (selectedPackChannelLists != null)
            return selectedPackChannelLists.length;
        else
            return 0;
    }

    /**
     * Caches the row's single TextView so binding does not look it up again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvContextInfoDetail;

        public ViewHolder(View itemView) {
            super(itemView);
            //init TextView from the item layout
            tvContextInfoDetail = (TextView) itemView.findViewById(R.id.tvContextInfoDetail);
        }
    }
}
