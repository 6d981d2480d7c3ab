/*
 * Shows filter labels as cards in a RecyclerView, highlights one card, and reports taps through
 * OnContentFilterClicked. The labels come from the string list passed to the constructor.
 * lastPosition records the tapped index, and onBindViewHolder colours each card from it.
 * cardViewList gathers every bound card so that a tap can reset all of them to white before
 * colouring the tapped one. setOnClick has to be called before the first tap, since the click
 * handler calls onClick directly.
 */
package com.welriren.videocond2h.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welriren.videocond2h.R;
import com.welriren.videocond2h.viewmodel.EquivalentPackDetails;
import com.welriren.videocond2h.viewmodel.PackageDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterFitAdapter extends RecyclerView.Adapter<FilterFitAdapter.ViewHolder> {
    private final String TAG = "RecyclerAdapter.class";
    private static SparseBooleanArray sSelectedItems;
    private EquivalentPackDetails[] equivalentPackDetails;
    private Map<String, PackageDetail> value = new HashMap<String, PackageDetail>();
    private LayoutInflater mInflater;
    List<View> itemViewList = new ArrayList<>();
    List<CardView> cardViewList = new ArrayList<>();
    private Context context;
    /**
     * A value of -1 means nothing has been tapped yet, which onBindViewHolder treats as position
     * 0.
     */
    private int lastPosition = -1;
    String CurrentOrOldPackageId, CurrentOrOldAddons, CurrentOrOldAlacartes;
    private String start_time;
    private String current_time;
    List<String> ITEMS_fit = new ArrayList<>();

    private OnContentFilterClicked onClick;

    public void setOnClick(OnContentFilterClicked onClick) {
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public FilterFitAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with no parent, using the inflater built in the two-argument
        // constructor.
        View itemViewUpgraded1 = mInflater.inflate(R.layout.genre_filter, null);
        FilterFitAdapter.ViewHolder mViewHolder = new FilterFitAdapter.ViewHolder(itemViewUpgraded1);
        itemViewUpgraded1.setTag(mViewHolder);
        itemViewList.add(itemViewUpgraded1);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull FilterFitAdapter.ViewHolder holder, int position) {
        holder.ContentFitTitle.setText(ITEMS_fit.get(position));
        // Each card is recorded once. Holders are recycled, so the list grows only to the number
        // of holders created, not the number of binds.
        if (!cardViewList.contains(holder.cardView)) {
            cardViewList.add(holder.cardView);
        }
        // Position 0 starts highlighted, before any tap; afterwards the tapped position is.
        if (position == (lastPosition == -1 ? 0 : lastPosition)) {
            holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            holder.ContentFitTitle.setTextColor(context.getResources().getColor(R.color.gray));
        } else {
            // A recycled card may still carry the highlight, so non-selected cards are set back to
            // white here; their text colour is left unchanged.
            holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.white));
        }

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                // Every known card is whitened first, which clears the previous highlight before
                // the tapped card is coloured.
                for (CardView cv : cardViewList) {
                    cv.setCardBackgroundColor(context.getResources().getColor(R.color.white));
                    holder.ContentFitTitle.setTextColor(context.getResources().getColor(R.color.gray));
                }
                holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                holder.ContentFitTitle.setTextColor(context.getResources().getColor(R.color.gray));
                // The position captured when this row was bound is stored, so a later rebind, for
                // example after scrolling, colours the same card.
                lastPosition = position;
                // The same captured position is passed to the listener set through setOnClick.
                onClick.onContentFilterClicked(position);
            }
        });


    }

    @Override
    public int getItemCount() {
        return ITEMS_fit.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView ContentFitTitle, ContentPrice;
        RelativeLayout contentfit_relativeLayout;
        private CardView cardView;

        public ViewHolder(View view) {
            super(view);
            ContentFitTitle = (TextView) view.findViewById(R.id.ContentFitTitle);
            contentfit_relativeLayout = (RelativeLayout) view.findViewById(R.id.contentfit_relativeLayout);
            cardView = (CardView) view.findViewById(R.id.CardView);

        }

        void setTag(long id) {

        }

    }

    /**
     * onCreateViewHolder needs the inflater and onBindViewHolder needs the context, and both are
     * set only in this constructor.
     */
    public FilterFitAdapter(Context context, List<String> ITEMS_fit) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.ITEMS_fit = ITEMS_fit;
    }

    public FilterFitAdapter() {
    }

    public interface OnContentFilterClicked {
        public void onContentFilterClicked(int position);
    }
}
