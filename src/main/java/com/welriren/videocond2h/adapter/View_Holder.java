/*
 * RecyclerView holder that, on construction, looks up a balance row's layout and its balance, name
 * and mobile number text views once, so binding code can fill them directly.
 */
package com.welriren.videocond2h.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welriren.videocond2h.R;

public class View_Holder extends RecyclerView.ViewHolder {
    RelativeLayout cv;
    TextView balanceText,name,mobileNo;
    ImageView imageView;

    /**
     * Package-private constructor, so only classes in this package can create these holders.
     */
    View_Holder(View itemView) {
        super(itemView);
        cv = (RelativeLayout)itemView.findViewById(R.id.RlayoutChceckBalance);
        balanceText=(TextView)itemView.findViewById(R.id.balanceText);
        name=(TextView)itemView.findViewById(R.id.nameText);
        mobileNo=(TextView)itemView.findViewById(R.id.mobileNumberText);
    }
}
