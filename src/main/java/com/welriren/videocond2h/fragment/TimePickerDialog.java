/*
 * A dialog titled "Disable Duration" with a 24-hour time picker reset to 0:00 and add and cancel
 * buttons; both buttons close it. convertTime formats an hour and minute pair as text.
 */
package com.welriren.videocond2h.fragment;

import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TimePicker;

import com.welriren.videocond2h.R;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {
    public static DialogFragment newInstance(com.rey.material.app.TimePickerDialog.Builder builder){
        return new DialogFragment();
    }
    TimePicker timePicker;
    Button addButton,cancelButton;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view  = inflater.inflate(R.layout.time_picker_dialog, container, false);
        timePicker = (TimePicker) view.findViewById(R.id.timePicker);
        // In 24-hour mode the hours run from 0 to 23 with no AM/PM. Both fields are then set to
        // zero, so the picker opens at 0:00 whatever the current time.
        timePicker.setIs24HourView(true);
        addButton  = (Button) view.findViewById(R.id.add_template);
        Calendar now = Calendar.getInstance();
        timePicker.setCurrentHour(0);
        timePicker.setCurrentMinute(0);
        timePicker.setBackgroundColor(Color.parseColor("#d5d5d5"));

        getDialog().setTitle("Disable Duration");
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int hour = timePicker.getCurrentHour();
                int minute = timePicker.getCurrentMinute();


                getDialog().cancel();
            }
        });
        cancelButton =(Button)view.findViewById(R.id.cancel_template);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().cancel();
            }
        });

        return view;
    }

    /**
     * The returned text is the hour and minute joined by " : " with no zero padding, so (2, 5)
     * gives "2 : 5" and (0, 30) gives "0 : 30".
     */
    public String convertTime (int hour, int minute) {
        String text;
        if (hour == 0) {
            text = minute + " min";
        } else if (minute == 0 && hour != 0) {
            text = hour + " hr";
        } else {
            text = hour + "hr : " + minute + " min";
        }
        text = hour + " : " + minute;
        return text;
    }
}
