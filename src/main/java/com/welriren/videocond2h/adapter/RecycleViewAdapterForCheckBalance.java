/*
 * Binds balance entries into a RecyclerView, each row showing current balance, name and mobile
 * number. Callers can insert or remove entries with item-level change notifications.
 */
package com.welriren.videocond2h.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welriren.videocond2h.R;
import com.welriren.videocond2h.viewmodel.BalanceInfo;

import java.util.Collections;
import java.util.List;

public class RecycleViewAdapterForCheckBalance extends RecyclerView.Adapter<View_Holder> {

    /**
     * Replaced by the constructor's list, which is kept by reference, so insert and remove also
     * change the caller's list.
     */
    List<BalanceInfo> list = Collections.emptyList();
    Context context;

    public RecycleViewAdapterForCheckBalance(List<BalanceInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public View_Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.check_balance_recycleview, parent, false);
        return new View_Holder(view);
    }

    @Override
    public void onBindViewHolder(View_Holder holder, int position) {
        holder.balanceText.setText(list.get(position).currentBalance);
        holder.name.setText(list.get(position).name);
        holder.mobileNo.setText(list.get(position).mobileNo);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Notifying the exact position lets RecyclerView update just that row; position must lie from
     * 0 to the current size.
     */
    public void insert(int position, BalanceInfo data) {
        list.add(position, data);
        notifyItemInserted(position);
    }

    public void remove(BalanceInfo data) {
        // Finds the entry with equals and removes the first match.
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }
}
