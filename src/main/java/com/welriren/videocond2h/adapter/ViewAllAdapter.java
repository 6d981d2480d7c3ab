/*
 * RecyclerView adapter that shows a list of channel name strings, one text row each. It takes two
 * lists. If the combined list is non-null it is the only one used, for both the row count and each
 * row's text. The filtered list is read only when the combined list is null. With both null, the
 * count is zero and no row is bound. The adapter declares itself Filterable, and getFilter returns
 * null.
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
import android.widget.TextView;

import com.welriren.videocond2h.R;

import java.util.ArrayList;
import java.util.List;

public class ViewAllAdapter extends RecyclerView.Adapter<ViewAllAdapter.ViewHolder> implements Filterable {
    List<String> mListPros ;
    List<String> mListCons ;
    Context mContext;
    List<String> combinedChannelList;
    private View mView;
    /**
     * Initialised to an empty list, then replaced by whatever the constructor is given, which may
     * be null.
     */
    List<String> afterFilteringChannelList=new ArrayList<>();


    public ViewAllAdapter(Context context,List<String> combinedChannelList, List<String> afterFilteringChannelList){
        mContext=context;
        this.combinedChannelList=combinedChannelList;
        this.afterFilteringChannelList=afterFilteringChannelList;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same view type, so all rows share one holder pool.
        return 1;
    }

    @NonNull
    @Override
    public ViewAllAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The most recently inflated row is also kept in mView. It is inflated with attachToRoot
        // false, so RecyclerView adds it itself.
        mView= LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_viewall_adapter,parent,false);
            return new ViewAllAdapter.ViewHolder(mView);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewAllAdapter.ViewHolder holder, int position) {

        // The same null check as getItemCount decides which list a position indexes. The two
        // methods must stay in step, or binding could read past the end of the other list.
        if(combinedChannelList!=null) {
            holder.tv_ViewAll_details.setText(combinedChannelList.get(position));
        }
        else {
            holder.tv_ViewAll_details.setText(afterFilteringChannelList.get(position));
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


    @Override
    public Filter getFilter() {
        return null;

    }

    /**
     * Caches the single text view of a row so binding does not search the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView tv_ViewAll_details;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_ViewAll_details=(TextView)itemView.findViewById(R.id.tv_ViewAll_details);
        }
    }



}
