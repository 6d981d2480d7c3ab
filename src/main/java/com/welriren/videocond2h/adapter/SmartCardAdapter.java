/*
 * RecyclerView adapter that shows each smart card in the given list as a row with its card number
 * and NCF value. Rows are inflated in onCreateViewHolder, and the holder caches the two text
 * views. onBindViewHolder then fills those views for a position.
 */
package com.welriren.videocond2h.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welriren.videocond2h.R;
import com.welriren.videocond2h.viewmodel.SmartCardModel;

import java.util.ArrayList;

public class SmartCardAdapter extends RecyclerView.Adapter<SmartCardAdapter.MyViewHolder> {
    private ArrayList<SmartCardModel> cardLists;

    /**
     * Looks up the card-number and NCF text views once per inflated row, so binding does not
     * search the view tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvCardNumber, genre, tvNCF;

        public MyViewHolder(View view) {
            super(view);
            tvCardNumber = (TextView) view.findViewById(R.id.tvCardNumber);
            tvNCF=(TextView)view.findViewById(R.id.tvNcf);
        }
    }


    public SmartCardAdapter(ArrayList<SmartCardModel> cardLists) {
        this.cardLists = cardLists;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false, so the row picks up the
        // RecyclerView's layout params without being added to it; RecyclerView attaches the row
        // itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_cards, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        SmartCardModel card =cardLists.get(position);
        holder.tvCardNumber.setText(card.getSmartCardNumber());
        holder.tvNCF.setText(card.getNcf());
    }

    @Override
    public int getItemCount() {
        return cardLists.size();
    }


}
