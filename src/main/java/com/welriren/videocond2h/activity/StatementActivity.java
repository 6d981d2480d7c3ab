/*
 * Detail statement screen: the user picks a from date and a to date, checks them, and opens
 * AccountDetailActivity. Two picker buttons share one DatePickerDialog listener, and the toClick
 * flag tells onDateSet which text field to fill. Picking a from date also moves the day, month and
 * year fields that both pickers open on. The statement button parses both fields with one pattern,
 * checks their order and the span, and passes them on with the amount this screen was started
 * with.
 */
package com.welriren.videocond2h.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welriren.videocond2h.R;
import com.welriren.videocond2h.util.ViewUtil;
import com.rey.material.widget.ImageButton;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class StatementActivity extends BaseNavActivity implements DatePickerDialog.OnDateSetListener {
    private TextView titleText;
    private ImageView homeIcon;
    private StatementActivity activity;
    private ImageButton fromDateButton;
    private ImageButton toDateButton;
    private EditText fromDateText;
    private EditText toDateText;
    private Button detailStmtButton;
    /**
     * Set by the two picker buttons; only toClick is read in onDateSet, and false there means the
     * from field.
     */
    private Boolean toClick = false;
    private Boolean fromClicked = false;
    /**
     * Captured once, when the activity object is built. day, month and year start as that day and
     * change only when a from date is picked.
     */
    Calendar now = Calendar.getInstance();
    int day = now.get(Calendar.DAY_OF_MONTH);
    int month = now.get(Calendar.MONTH);
    int year = now.get(Calendar.YEAR);
    static final int TIME_DIALOG_ID = 1111;
    SimpleDateFormat myFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_statement, R.string.app_name);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        fromDateButton = (ImageButton) findViewById(R.id.fromDateButton);
        toDateButton = (ImageButton) findViewById(R.id.toDateButton);
        detailStmtButton = (Button) findViewById(R.id.detailStmtButton);
        fromDateText = (EditText) findViewById(R.id.fromDateText);
        toDateText = (EditText) findViewById(R.id.toDateText);


        ActionBar bar = getSupportActionBar();
        bar.setDisplayShowHomeEnabled(false);
        bar.setDisplayShowTitleEnabled(false);
        LayoutInflater inflater = LayoutInflater.from(this);
        bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP);
        bar.setCustomView(inflater.inflate(R.layout.main_actionbar, null));
        bar.setDisplayShowCustomEnabled(true);


        titleText = (TextView) findViewById(R.id.titleText);
        homeIcon = (ImageView) findViewById(R.id.homeIcon);

        titleText.setText("Detail Statement");

        detailStmtButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pattern matches the text onDateSet writes; parsing accepts a one-digit day
                // or month because the dashes separate the fields.
                myFormat = new SimpleDateFormat("dd-MM-yyyy");
                // Either field empty stops here with a toast.
                if (fromDateText.getText().toString().length() == 0 || toDateText.getText().toString().length() == 0) {
                    Toast toast = Toast.makeText(StatementActivity.this, "Fill select both the dates !", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    try {
                        Date fromDate = myFormat.parse(fromDateText.getText().toString());
                        Date toDate = myFormat.parse(toDateText.getText().toString());

                        // The parsed from date is midnight of that day, compared with the current
                        // instant, so today still passes.
                        if (fromDate.after(new Date())) {
                            Toast.makeText(StatementActivity.this, "From date cannot be greater than current date", Toast.LENGTH_SHORT).show();
                        } else if (toDate.before(fromDate)) {
                            Toast.makeText(StatementActivity.this, "To date cannot be less than from date", Toast.LENGTH_SHORT).show();
                        } else {

                            // Both dates parse to midnight. Rounding to whole days keeps a 23-hour
                            // daylight-saving day counted as a full day.
                            long difference = toDate.getTime() - fromDate.getTime();
                            long days = Math.round(difference / (double) TimeUnit.DAYS.toMillis(1));
                            // Spans of up to 31 whole days are allowed. From the 1st of a 31-day
                            // month to the 1st of the next gives 31 and passes; one day later
                            // gives 32 and is refused.
                            if (days <= 31) {

                                if (fromDateText.getText().length() != 0 && toDateText.getText().length() != 0) {
                                    Intent intent = new Intent(StatementActivity.this, AccountDetailActivity.class);
                                    // The amount extra is passed on unchanged from this screen's
                                    // own intent.
                                    intent.putExtra("amount", getIntent().getStringExtra("amount"));
                                    System.out.println("FromDate in StatementAdapter " + fromDateText.getText().toString());
                                    System.out.println("ToDate in StatementAdapter " + toDateText.getText().toString());
                                    intent.putExtra("fromDate", fromDateText.getText().toString());
                                    intent.putExtra("toDate", toDateText.getText().toString());
                                    startActivity(intent);
                                }
                            } else {
                                Toast.makeText(StatementActivity.this, "Date should not be greater than 30 days", Toast.LENGTH_SHORT).show();
                            }
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                        Toast.makeText(StatementActivity.this, "Please enter valid dates", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        homeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.homeClicked(StatementActivity.this);
            }
        });

        fromDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromClicked = true;
                toClick = false;

                // Opens on the last chosen from date, or on the start day. Dates after the moment
                // this activity was built cannot be picked.
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(StatementActivity.this, year, month, day);
                datePickerDialog.setMaxDate(now);
                datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
            }
        });

        toDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromClicked = false;
                toClick = true;
                Calendar date = Calendar.getInstance();
                // Also opens on the from date, but its upper limit is the moment of the click.
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(StatementActivity.this, year, month, day);
                datePickerDialog.setMaxDate(date);
                datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
            }
        });
    }


    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Calendar cal = Calendar.getInstance();

        if (toClick) {
            // Written without zero padding; monthOfYear is zero-based, so a value of 0 is shown as
            // 1.
            toDateText.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
        } else {
            fromDateText.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
            day = dayOfMonth;
            // kept zero-based, as DatePickerDialog.newInstance expects
            month = monthOfYear;
            // this. is needed because the year parameter hides the field.
            this.year = year;
        }
    }
}
