/*
 * Shows a selectable card for each equivalent pack plus one trailing card that starts
 * SelectPackActivity, keeping one card highlighted. Binding colors the card at lastPosition, or
 * the first card before any click, and records every bound card in cardViewList. A click on a pack
 * card resets all recorded cards to white, highlights the tapped one, stores its position and
 * reports it through the OnContentFitClicked listener. That listener must be set with setOnClick
 * before a pack card is tapped.
 */
package com.welriren.videocond2h.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welriren.videocond2h.R;
import com.welriren.videocond2h.activity.SelectPackActivity;
import com.welriren.videocond2h.viewmodel.EquivalentPackDetails;
import com.welriren.videocond2h.viewmodel.PackageDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Contains content fit list to display
 * And listener to pass the clicked position to the caller
 */
public class ContentFitAdapter extends RecyclerView.Adapter<ContentFitAdapter.ViewHolder> {
    private final String TAG = "RecyclerAdapter.class";
    List<View> itemViewList;
    /**
     * Distinct card views seen while binding; the click handler recolors each one, so only cards
     * bound at least once get reset.
     */
    List<CardView> cardViewList;
    private LayoutInflater mInflater;
    private EquivalentPackDetails equivalentPackDetails[];
    private Context context;
    private List<String> name;
    private OnContentFitClicked onClick;
    /**
     * Selected pack position; -1 means no click yet, which binding treats as position 0.
     */
    private int lastPosition;
    private String current_time;
    private String start_time;
    private Map<String, PackageDetail> value;
    String CurrentOrOldPackageId, CurrentOrOldAddons, CurrentOrOldAlacartes;
    /**
     * Leaves context, inflater and the pack array unset; creating, binding or counting rows needs
     * the two-argument constructor.
     */
    public ContentFitAdapter() {
        value = new HashMap<>();
        this.itemViewList = new ArrayList<View>();
        this.cardViewList = new ArrayList<CardView>();
        this.name = new ArrayList<>();
        this.lastPosition = -1;
    }

    public ContentFitAdapter(Context context, EquivalentPackDetails[] equivalentPackDetails) {
        this.value = new HashMap<>();
        this.itemViewList = new ArrayList<View>();
        this.cardViewList = new ArrayList<CardView>();
        this.name = new ArrayList<>();
        this.lastPosition = -1;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.equivalentPackDetails = equivalentPackDetails;

    }

    @Override
    public ContentFitAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.genre_list_row, null);
        ContentFitAdapter.ViewHolder viewHolder = new ContentFitAdapter.ViewHolder(view);
        view.setTag(viewHolder);
        itemViewList.add(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ContentFitAdapter.ViewHolder holder, final int position) {
        // The contains check adds each recycled card once, so the list grows with the number of
        // holders, not with the number of binds.
        if(!cardViewList.contains(holder.cardView)) {
            cardViewList.add(holder.cardView);
        }

        // Example: before any click lastPosition is -1, so position 0 gets colorPrimary; after a
        // click on position 2 only the card bound at position 2 does, and the others get white.
        if(position==(lastPosition==-1 ? 0 : lastPosition)) {
             holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            holder.ContentFitTitle.setTextColor(context.getResources().getColor(R.color.gray));
            holder.ContentPrice.setTextColor(context.getResources().getColor(R.color.gray));

        } else {
            holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.white));
        }
        // The extra last item opens the pack builder
        if(position==equivalentPackDetails.length){
            holder.ContentFitTitle.setText("Build your Pack");
            holder.ContentPrice.setText("");
        } else{
            holder.ContentFitTitle.setText(equivalentPackDetails[position].GroupPackName);
            holder.ContentPrice.setText("Rs "+equivalentPackDetails[position].PackageDetail.Price);
        }

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {

                // Uses the position captured when this listener was created; each bind sets a new
                // listener, so a recycled card always carries its current position.
                if(position==equivalentPackDetails.length) {
                    Intent goToSelectPackActivity = new Intent(context, SelectPackActivity.class);
                    context.startActivity(goToSelectPackActivity);
                }

                else {
                    // Every recorded card is reset to white before the tapped card is highlighted;
                    // the text colors inside the loop are set on the tapped holder only.
                    for (CardView cardView : cardViewList) {
                        cardView.setCardBackgroundColor(context.getResources().getColor(R.color.white));
                        holder.ContentFitTitle.setTextColor(context.getResources().getColor(R.color.gray));
                        holder.ContentPrice.setTextColor(context.getResources().getColor(R.color.gray));

                    }
                    holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.ContentFitTitle.setTextColor(context.getResources().getColor(R.color.gray));
                    holder.ContentPrice.setTextColor(context.getResources().getColor(R.color.gray));
                    // Stored so later binds, such as after scrolling, highlight this card rather
                    // than the first one.
                    lastPosition = position;
                    // Throws NullPointerException if setOnClick was never called.
                    onClick.onContentFitClicked(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One more than the pack count for the trailing build card; an empty pack array still
        // gives one row, the build card.
        return equivalentPackDetails.length + 1;
    }


    public void setOnClick(OnContentFitClicked onClick) {
        this.onClick = onClick;
    }

    /**
     * Receives the index into the pack array of the tapped card; the build card never triggers it.
     */
    public interface OnContentFitClicked {
        void onContentFitClicked(int position);
    }


    private static SparseBooleanArray sSelectedItems;

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView ContentFitTitle;
        RelativeLayout contentfit_relativeLayout;
        TextView ContentPrice;

        private CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);
            ContentFitTitle = itemView.findViewById(R.id.ContentFitTitle);
            ContentPrice=itemView.findViewById(R.id.ContentPrice);
            contentfit_relativeLayout = itemView.findViewById(R.id.contentfit_relativeLayout);
            cardView = itemView.findViewById(R.id.CardView);

        }

        void setTag(long tag) {

        }
    }
}
