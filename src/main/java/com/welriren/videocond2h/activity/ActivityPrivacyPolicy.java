/*
 * Shows a fixed text screen whose only action is the home arrow, which closes it and returns to
 * the screen that started it.
 */
package com.welriren.videocond2h.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.welriren.videocond2h.R;

/**
 * The drawer's "Privacy Policy": shows R.string.privacy_policy_text in a scrolling text view.
 */
public class ActivityPrivacyPolicy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        // getSupportActionBar is null when the theme has no action bar, so the title and up arrow
        // are set only when a bar exists.
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setTitle("Privacy Policy");
            bar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
