/*
 * Shows plain strings as text rows in a RecyclerView, taking them from either a String list or a
 * String array. The constructor stores both sources as given. The adapter then reads whichever
 * source is in use by position. Each row inflates the same item layout as the other info adapters
 * and keeps its text view in a ViewHolder.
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

import java.util.ArrayList;

public class OptimizerResultAdapter extends RecyclerView.Adapter<OptimizerResultAdapter.ViewHolder> {

    ArrayList<String> mList = new ArrayList<>();
    private View mView;
    private int size = 0;
    private Context mContext;
    String[] selectedPackChannelLists;

    /**
     * Keeps the caller's list and array references, so later changes to them show up only after
     * the RecyclerView is told to refresh.
     */
    public OptimizerResultAdapter(Context context, String[] selectedPackChannelLists, ArrayList<String> mList) {
        mContext = context;
        this.mList = mList;
        this.selectedPackChannelLists = selectedPackChannelLists;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        //Inflating recycle view item layout
        mView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_context_info_text_view, viewGroup, false);

        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        if (selectedPackChannelLists != null || mList != null) {
            // Binding reads the same source that getItemCount() counts: mList when it has items,
            // otherwise the array.
            if (mList == null || mList.size() == 0) {
                // Null entries in either source set no text, so a recycled row keeps whatever it
                // showed before.
                if (selectedPackChannelLists[i] != null)
                    viewHolder.tvContextInfoDetail.setText(selectedPackChannelLists[i]);
            } else {
                if (mList.get(i) != null)
                    viewHolder.tvContextInfoDetail.setText(mList.get(i));
            }
        }
    }

    @Override
    public int getItemCount() {
        if (selectedPackChannelLists != null || mList != null) {
            // An empty list falls back to the array. For example, a list of size 0 with an array
            // of length 4 gives 4 rows, while a list of size 2 gives 2 rows whatever the array
            // holds. Both sources null or empty gives 0.
            if (mList != null && mList.size() != 0)
                return mList.size();
            else if (selectedPackChannelLists != null && selectedPackChannelLists.length != 0)
                return selectedPackChannelLists.length;
            else
                return 0;
        } else {
            return 0;
        }

    }

    /**
     * Holds the row's TextView, found once when the holder is created.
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
