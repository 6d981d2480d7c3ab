/*
 * Shows a checkbox list of add-on items and keeps a running total price and a list of the ticked
 * items as the user toggles them. onBindViewHolder sets each row's name and tick state from
 * selected_item, then attaches a listener that updates price and selected_item and passes both to
 * the OnAddonClicked callback set through setOnClick. Both values live in the adapter, so they
 * outlast the recycling and rebinding of rows.
 */
package com.welriren.videocond2h.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.welriren.videocond2h.R;
import com.welriren.videocond2h.viewmodel.CommercialListCollection;

import java.util.ArrayList;
import java.util.List;

public class AddonSelectAdapter extends RecyclerView.Adapter<AddonSelectAdapter.ViewHolder> {
    List<String> mListPros;
    private View mView;
    /**
     * Ticked items. Each bound row reads its tick state from here, so this list is the record of
     * selection that survives row recycling.
     */
    List<CommercialListCollection> selected_item = new ArrayList<>();
    /**
     * Running total of ticked prices, changed only by the checkbox listener. Ticking items priced
     * 100 and 50 gives 150, and unticking the first leaves 50.
     */
    private double price = 0.0;
    Context mContext;
    CommercialListCollection[] commercialListCollection;

    private OnAddonClicked onClick;

    public AddonSelectAdapter(Context context, CommercialListCollection[] commercialListCollection) {
        this.mContext = context;
        this.commercialListCollection = commercialListCollection;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_addon_adapter, parent, false);
        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.addontext.setText(commercialListCollection[position].Name);
        // The old listener is removed before setChecked so that restoring a recycled row's tick
        // state does not fire it and add or subtract the price again.
        holder.checkbox_addon.setOnCheckedChangeListener(null);
        holder.checkbox_addon.setChecked(selected_item.contains(commercialListCollection[position]));
        holder.checkbox_addon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking adds the price and records the item once, because the contains check
                // keeps duplicates out. Unticking subtracts the price and drops the item.
                if (isChecked) {
                    price = price + (Double.valueOf(commercialListCollection[position].Price));
                    if (!selected_item.contains(commercialListCollection[position])) {
                        selected_item.add(commercialListCollection[position]);
                    }
                } else {
                    price = price - (Double.valueOf(commercialListCollection[position].Price));
                    if (selected_item.contains(commercialListCollection[position])) {
                        selected_item.remove(commercialListCollection[position]);
                    }
                }
                // Reports the new total and the live selection list after every toggle. setOnClick
                // must have been called before any box is toggled, because onClick starts unset.
                onClick.OnAddonClicked(price, selected_item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return commercialListCollection.length;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same view type.
        return 1;
    }

    public void setOnClick(OnAddonClicked onClick) {
        this.onClick = onClick;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView addontext;
        CheckBox checkbox_addon;

        public ViewHolder(View itemView) {
            super(itemView);

            addontext = (TextView) itemView.findViewById(R.id.addontext);
            checkbox_addon = (CheckBox) itemView.findViewById(R.id.checkbox_addon);

        }

    }

    public interface OnAddonClicked {

        void OnAddonClicked(double price, List<CommercialListCollection> selectedItem);
    }
}
