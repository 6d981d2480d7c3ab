/*
 * Token chip container that shows a close icon to the right of its name text while selected.
 */
package com.welriren.videocond2h.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welriren.videocond2h.R;

public class TokenLayout extends LinearLayout {


    public TokenLayout(Context context) {
        super(context);
    }

    public TokenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelected(boolean selected) {
        // The parent call comes first so the normal selected state is kept and passed on to the
        // children.
        super.setSelected(selected);
        // Needs a child with id name; without one t is null and the drawable calls throw.
        TextView t = (TextView)findViewById(R.id.name);
        if (selected) {
            t.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.close_x, 0);
        } else {
            t.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }
}
