/*
 * Inflates the notification layout, sets the activity's shared title and copies three string
 * extras from the hosting activity's intent into fields.
 */
package com.welriren.videocond2h.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welriren.videocond2h.R;

public class NotificationFragment extends Fragment {

    private TextView        titleText;
    private String          requestId,messageType,message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.notification_fragment, container, false);

        // titleText is part of the activity layout, not of this fragment's view.
        titleText = (TextView)getActivity().findViewById(R.id.titleText);


        // The extras are read from the activity's intent rather than from fragment arguments, so
        // each one is null when that intent lacks the key.
        requestId   = getActivity().getIntent().getStringExtra("requestId");
        messageType = getActivity().getIntent().getStringExtra("messageType");
        message     = getActivity().getIntent().getStringExtra("message");

        titleText.setText("          "+"Notification");

        return view;
    }

}
