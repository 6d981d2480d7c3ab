/*
 * Date range screen for pending PCS statements: it collects a from date and a to date through two
 * date pickers and then opens PendingPCSOrderActivity. The FOS id and name received from the home
 * screen are passed on by both buttons. The mini statement button sends them alone, while the
 * detailed button first checks the two typed dates and adds them as extras. onDateSet writes the
 * picked date into whichever field toClick points at, and only from-date picks update the year,
 * month and day that both pickers open on.
 */
package com.welriren.videocond2h.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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

public class PendingPCSOrderWithDateActivity extends BaseNavActivity implements DatePickerDialog.OnDateSetListener{
    private ImageView homeIcon;
    private TextView titleText;
    private Button detailStmtButton, miniStmtButton;
    private ImageButton fromDateButton, toDateButton;
    private EditText fromDateText, toDateText;
    /**
     * Set by the date buttons before a picker opens; onDateSet reads toClick to choose the target
     * field.
     */
    private Boolean toClick = false;
    private Boolean fromClicked = false;
    SimpleDateFormat myFormat;
    String fosId,fosName;

    static final int TIME_DIALOG_ID = 1111;

    // Variables to save user selected date
    int year;
    /**
     * Like Calendar.MONTH, month is zero-based: January is 0.
     */
    int month;
    int day;

    /**
     * Captured once when the activity is created; the initializer below seeds year, month and day
     * from it, and the from picker uses it as its max date.
     */
    Calendar now = Calendar.getInstance();
    // Get current year, month and day.

    {
        // Instance initializers run in textual order after the field initializers above them, so
        // now is already set here and pickers start on today until a from date is picked.
        day = now.get(Calendar.DAY_OF_MONTH);
        month = now.get(Calendar.MONTH);
        year = now.get(Calendar.YEAR);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_statement, R.string.app_name);

        fromDateButton = (ImageButton) findViewById(R.id.fromDateButton);
        toDateButton = (ImageButton) findViewById(R.id.toDateButton);
        detailStmtButton = (Button) findViewById(R.id.detailStmtButton);
        fromDateText = (EditText) findViewById(R.id.fromDateText);
        toDateText = (EditText) findViewById(R.id.toDateText);
        miniStmtButton = (Button) findViewById(R.id.miniStmtButton);
        miniStmtButton.setVisibility(View.VISIBLE);
        detailStmtButton.setText("Get Pending Detailed Statement");
        miniStmtButton.setText("Get Pending Mini Statement");

        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(this);

        View actionBarCustomView = mInflater.inflate(R.layout.main_actionbar, null);

        mActionBar.setDisplayOptions(0
                | ActionBar.DISPLAY_SHOW_HOME
                | ActionBar.DISPLAY_HOME_AS_UP
                | ActionBar.DISPLAY_SHOW_CUSTOM);
        mActionBar.setCustomView(actionBarCustomView);
        mActionBar.setDisplayShowCustomEnabled(true);

        titleText = (TextView) findViewById(R.id.titleText);
        homeIcon = (ImageView) findViewById(R.id.homeIcon);

        titleText.setText("Pending PCS History Statement");
        // Strings put with putExtra come back through getSerializableExtra; the values are null
        // when the sender did not set them.
        fosId = (String) getIntent().getSerializableExtra("FOSId");
        fosName = (String) getIntent().getSerializableExtra("FOSName");

        // Skips all date checks and sends only the FOS id and name, so the next screen gets no
        // fromDate or toDate extras.
        miniStmtButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(PendingPCSOrderWithDateActivity.this, PendingPCSOrderActivity.class);
                i.putExtra("FOSId", fosId);
                System.out.println("FosId in Pending pcs with date "+fosId);
                i.putExtra("FOSName", fosName);
                startActivity(i);
                finish();

            }
        });

        detailStmtButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dd-MM-yyyy matches the day-month-year order onDateSet writes; parsing also
                // accepts the unpadded numbers it produces, e.g. day 5 and monthOfYear 2 written
                // as 5-3- followed by the year.
                myFormat = new SimpleDateFormat("dd-MM-yyyy");

                if((fromDateText.getText().toString().length() != 0) && (toDateText.getText().toString().length() != 0)) {
                    try {
                        Date date1 = myFormat.parse(fromDateText.getText().toString());
                        Date date2 = myFormat.parse(toDateText.getText().toString());
                        Date date = new Date();
                        // Parsed dates fall at midnight, so today's date is not after new Date()
                        // and passes; only future days are rejected here.
                        if (date1.after(date)) {
                            Toast.makeText(PendingPCSOrderWithDateActivity.this, "From date cannot be greater than current date", Toast.LENGTH_SHORT).show();
                        }
                        else if (date2.after(date)) {
                            Toast.makeText(PendingPCSOrderWithDateActivity.this, "To date cannot be greater than current date", Toast.LENGTH_SHORT).show();
                        }
                        else if (date2.before(date1)) {
                            Toast.makeText(PendingPCSOrderWithDateActivity.this, "To date cannot be earlier than from date", Toast.LENGTH_SHORT).show();
                        }
                        else {
                            // Counts whole days between the dates: TimeUnit.convert truncates, so
                            // 31 days plus a few hours still counts as 31 and passes, while 32
                            // days gets the toast below.
                            long diff = date2.getTime() - date1.getTime();
                            if (TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS) <= 31) {
                                if (fromDateText.getText().length() != 0 && toDateText.getText().length() != 0){
                                    Intent i = new Intent(PendingPCSOrderWithDateActivity.this, PendingPCSOrderActivity.class);
                                    // Forwards any amount extra this screen received, together
                                    // with the two date strings exactly as typed.
                                    i.putExtra("amount", getIntent().getStringExtra("amount"));
                                    i.putExtra("fromDate", fromDateText.getText().toString());
                                    i.putExtra("toDate", toDateText.getText().toString());
                                    i.putExtra("FOSId", fosId);
                                    i.putExtra("FOSName",fosName);
                                    startActivity(i);
                                    finish();
                                }
                            }
                            else {
                                Toast.makeText(PendingPCSOrderWithDateActivity.this, "Date should not be greater than 30 days", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (ParseException e) {
                        // Text that does not match the pattern, such as letters typed into a
                        // field, ends here with the parser's message.
                        Toast mToast = Toast.makeText(PendingPCSOrderWithDateActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT);
                        mToast.setGravity(Gravity.CENTER, 0, 0);
                        mToast.show();
                        e.printStackTrace();
                    }
                }
                else{
                    Toast mToast = Toast.makeText(PendingPCSOrderWithDateActivity.this, "Fill select both the dates !", Toast.LENGTH_SHORT);
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    mToast.show();
                }
            }
        });

        homeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtil.homeClicked(PendingPCSOrderWithDateActivity.this);
            }
        });

        fromDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromClicked = true;
                toClick = false;
                // Opens on the stored year, month and day and cannot go past now, the time the
                // activity was created.
                final DatePickerDialog dpd = DatePickerDialog.newInstance(PendingPCSOrderWithDateActivity.this,year,month,day);
                dpd.setMaxDate(now);
                dpd.show(getFragmentManager(), "Datepickerdialog");
            }
        });

        toDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fromClicked = false;
                toClick = true;
                // Unlike the from picker, this one takes its max date fresh on each tap; it still
                // opens on the last from date or today.
                Calendar toDate = Calendar.getInstance();
                final DatePickerDialog dpd = DatePickerDialog.newInstance(PendingPCSOrderWithDateActivity.this,year,month,day);
                dpd.setMaxDate(toDate);
                dpd.show(getFragmentManager(), "Datepickerdialog");
            }
        });
    }
    /**
     * Called by either picker; toClick, set by the button that opened it, picks the field, and the
     * month is shown one-based by adding 1, with no zero padding.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        if (toClick){
            toDateText.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
        }
        else {
            fromDateText.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
            // Storing the from date makes the next picker, from or to, open on it.
            this.day = dayOfMonth;
            // Kept zero-based, as the date picker expects
            this.month = monthOfYear;
            this.year = year;
            }
    }
}
