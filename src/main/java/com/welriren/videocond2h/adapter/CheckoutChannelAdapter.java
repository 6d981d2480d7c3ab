/*
 * Shows name and price rows from one of two sources: the AddonAlacarteList array when it is
 * non-null, otherwise the CommercialListCollection list given to the constructor. getItemCount and
 * onBindViewHolder test the same null condition, and the array is not changed after construction.
 * The count and the bound rows therefore always come from the same source.
 */
package com.welriren.videocond2h.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welriren.videocond2h.R;
import com.welriren.videocond2h.viewmodel.AddonAlacarteList;
import com.welriren.videocond2h.viewmodel.CommercialListCollection;

import java.util.ArrayList;
import java.util.List;

public class CheckoutChannelAdapter extends RecyclerView.Adapter<CheckoutChannelAdapter.ViewHolder> {
    List<String> mListPros;
    private View mView;
    /**
     * Replaced by the constructor argument, and read only when addonAlacarteLists is null.
     */
    List<CommercialListCollection> selected_item_main = new ArrayList<>();

    Context mContext;

    AddonAlacarteList[] addonAlacarteLists;

    public CheckoutChannelAdapter(Context context, AddonAlacarteList[] addonAlacarteLists, List<CommercialListCollection> selected_item_main) {
        this.mContext = context;
        this.addonAlacarteLists = addonAlacarteLists;
        this.selected_item_main = selected_item_main;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_channel_list, parent, false);
        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each row shows Name in the detail field and Price in the price field. With a three-item
        // array, positions 0 to 2 read from the array and the list is ignored.
        if (addonAlacarteLists != null) {
            holder.tvContextInfoDetail.setText(addonAlacarteLists[position].Name);
            holder.tvContextInfoprice.setText(addonAlacarteLists[position].Price);
            }else{
            holder.tvContextInfoDetail.setText(selected_item_main.get(position).Name);
            holder.tvContextInfoprice.setText(selected_item_main.get(position).Price);
        }

    }

    @Override
    public int getItemCount() {
     if(addonAlacarteLists != null){
         return addonAlacarteLists.length;
     }else{
         return selected_item_main.size();
     }
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one view type.
        return 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout Layout_channel;
        TextView tvContextInfoDetail, tvContextInfoprice;

        public ViewHolder(View itemView) {
            super(itemView);
            Layout_channel = (LinearLayout) itemView.findViewById(R.id.Layout_channel);
            tvContextInfoDetail = (TextView) itemView.findViewById(R.id.tvContextInfoDetail);
            tvContextInfoprice = (TextView) itemView.findViewById(R.id.tvContextInfoprice);
        }
    }
}
