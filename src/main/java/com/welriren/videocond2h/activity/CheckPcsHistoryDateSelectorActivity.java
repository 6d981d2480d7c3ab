/*
 * Collects a from date and a to date for the PCS order history and opens
 * OrderPcsHistoryListActivity. It reuses the statement layout and relabels its two buttons. The
 * date buttons open a DatePickerDialog capped at today, and onDateSet writes the picked date as
 * day-month-year into whichever field the last tap targeted. The detailed button checks both dates
 * (from not after now, to not before from, a span of at most 31 days) and passes them on with the
 * incoming "amount" extra. The mini button passes empty dates, and either path finishes this
 * screen.
 */
package com.welriren.videocond2h.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welriren.videocond2h.R;
import com.welriren.videocond2h.util.ViewUtil;
import com.rey.material.widget.Button;
import com.rey.material.widget.ImageButton;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class CheckPcsHistoryDateSelectorActivity extends BaseNavActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    private ImageButton fromDateButton, toDateButton;
    private Button detailStmtButton, miniStmtButton;
    private EditText fromDateText, toDateText;
    private ImageView homeIcon;
    private TextView titleText;
    private Calendar now = Calendar.getInstance();
    private SimpleDateFormat myFormat;
    /**
     * toClick decides which text field onDateSet writes; both flags are set again on every date
     * button tap.
     */
    private Boolean toClick = false, fromClicked = false;
    /**
     * These seed the picker. They start as today and then follow the last from-date picked, so the
     * to picker opens on the chosen from date; month is zero-based like Calendar.MONTH.
     */
    private int day = now.get(Calendar.DATE);
    private int month = now.get(Calendar.MONTH);
    private int year = now.get(Calendar.YEAR);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_statement, R.string.app_name);

        fromDateButton = (ImageButton) findViewById(R.id.fromDateButton);
        toDateButton = (ImageButton) findViewById(R.id.toDateButton);
        detailStmtButton = (Button) findViewById(R.id.detailStmtButton);
        miniStmtButton = (Button) findViewById(R.id.miniStmtButton);
        fromDateText = (EditText) findViewById(R.id.fromDateText);
        toDateText = (EditText) findViewById(R.id.toDateText);
        miniStmtButton.setVisibility(View.VISIBLE);
        detailStmtButton.setText("Get PCS Detailed Statement");
        miniStmtButton.setText("Get PCS Mini Statement");
        // Keeps the keyboard hidden, since the dates are entered through the picker.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(this);

        View mCustomView = mInflater.inflate(R.layout.main_actionbar, null);
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME
                | ActionBar.DISPLAY_HOME_AS_UP);
        actionBar.setCustomView(mCustomView);
        actionBar.setDisplayShowCustomEnabled(true);
        titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText("OrderPcs History Statement ");
        homeIcon = (ImageView) findViewById(R.id.homeIcon);

        detailStmtButton.setOnClickListener(this);
        miniStmtButton.setOnClickListener(this);
        fromDateButton.setOnClickListener(this);
        toDateButton.setOnClickListener(this);
        homeIcon.setOnClickListener(this);


    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {

        Calendar cal = Calendar.getInstance();

        if (toClick) {
            // The picker's month is zero-based, so day 5 with month 0 gives text starting "5-1-";
            // parts are not zero-padded, and parsing with "dd-MM-yyyy" still accepts single
            // digits.
            toDateText.setText(day + "-" + (month + 1) + "-" + year);
        } else {
            fromDateText.setText(day + "-" + (month + 1) + "-" + year);
            // Only the from date updates the seed; picking a to date leaves it unchanged.
            this.day = day;
            this.month = month;
            this.year = year;
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.detailStmtButton) {
            // This pattern has to match the day-month-year text that onDateSet writes, or parse
            // throws.
            myFormat = new SimpleDateFormat("dd-MM-yyyy");
            if (fromDateText.getText().toString().length() == 0 || toDateText.getText().toString().length() == 0) {
                Toast toast = Toast.makeText(this, "Fill select both the dates !", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
            } else {
                try {
                    Date fromdate = myFormat.parse(fromDateText.getText().toString());
                    Date toDate = myFormat.parse(toDateText.getText().toString());
                    Date currentDate = new Date();
                    // The parsed from date is midnight of that day, so today passes this check
                    // against the current time.
                    if (fromdate.after(currentDate)) {
                        Toast.makeText(this,"From date cannot be greater than current date",Toast.LENGTH_SHORT).show();
                    } else if (toDate.before(fromdate)) {
                        Toast.makeText(this,"From Date Cannot be greater than To Date",Toast.LENGTH_SHORT).show();
                    } else{
                        long diff = toDate.getTime() - fromdate.getTime();
                        // Milliseconds are converted to whole days with truncation, so from the
                        // 1st to the 1st of the next month in a 31-day month gives 31 and is
                        // accepted, while one day more gives 32 and is rejected.
                        long value = TimeUnit.DAYS.convert(diff,TimeUnit.MILLISECONDS);

                        if (value <= 31) {
                            if (fromDateText.getText().length() != 0 && toDateText.getText().length() != 0) {
                                Intent intent = new Intent(this, OrderPcsHistoryListActivity.class);
                                // Forwards the "amount" extra this screen received, which is null
                                // if the caller did not set it.
                                intent.putExtra("amount",getIntent().getStringExtra("amount"));
                                System.out.println("From rendering Date " + fromDateText.getText().toString());
                                System.out.println("To rendering Date " + toDateText.getText().toString());
                                intent.putExtra("fromDate",fromDateText.getText().toString());
                                intent.putExtra("toDate",toDateText.getText().toString());
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            Toast.makeText(this, "Date should not be greater than 30 days", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
                 catch (ParseException e) {
                    // Shown if either field's text does not parse with the pattern above.
                    Toast toast = Toast.makeText(this, ""+e.getMessage(), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                    e.printStackTrace();
                }
            }
        } else if (v.getId() == R.id.fromDateButton || v.getId() == R.id.toDateButton) {
            fromClicked = v.getId() == R.id.fromDateButton ? true : false;
            toClick = v.getId() == R.id.fromDateButton ? false : true;
            // The dialog opens on the seeded day, month and year, and setMaxDate(now) blocks
            // future days in both pickers.
            DatePickerDialog dpd = DatePickerDialog.newInstance(
                    this, year, month, day);
            dpd.setMaxDate(now);
            dpd.show(getFragmentManager(), "Datepickerdialog");
        } else if (v.getId() == R.id.homeIcon)
            ViewUtil.homeClicked(CheckPcsHistoryDateSelectorActivity.this);
        else if (v.getId() == R.id.miniStmtButton) {
            // The mini statement skips all date checks and sends empty strings for both dates.
            Intent intent = new Intent(this, OrderPcsHistoryListActivity.class);
            intent.putExtra("amount",getIntent().getStringExtra("amount"));
            intent.putExtra("fromDate","");
            intent.putExtra("toDate","");
            startActivity(intent);
            finish();
        }

    }
}
