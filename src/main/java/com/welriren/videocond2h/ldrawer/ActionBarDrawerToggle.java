package com.welriren.videocond2h.ldrawer;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Ties a DrawerLayout to the action bar: it puts the DrawerArrowDrawable in place of the
 * home-as-up indicator and moves the drawable from bars (closed) to arrow (open) as the drawer
 * slides. Whether the home button is shown at all stays with each screen's action bar setup,
 * and the home button's click is handled by the activity (BaseNavActivity.onOptionsItemSelected).
 * Register it with DrawerLayout.setDrawerListener and call syncState once the activity is
 * created.
 */
public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {

    private final Activity activity;
    private final DrawerLayout drawerLayout;
    private final DrawerArrowDrawable drawerImage;
    private final int openDrawerContentDescRes;
    private final int closeDrawerContentDescRes;
    private boolean animateEnabled = true;

    /**
     * @param openDrawerContentDescRes  string read out for the home button while the drawer is
     *                                  closed ("open drawer")
     * @param closeDrawerContentDescRes string read out while it is open ("close drawer")
     */
    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout,
                                 DrawerArrowDrawable drawerImage, int openDrawerContentDescRes,
                                 int closeDrawerContentDescRes) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.drawerImage = drawerImage;
        this.openDrawerContentDescRes = openDrawerContentDescRes;
        this.closeDrawerContentDescRes = closeDrawerContentDescRes;
    }

    /**
     * Shows the drawable as the home-as-up indicator and, while animation is on, sets it to
     * match whether the drawer is open. With animation off the progress set by the caller stays.
     */
    public void syncState() {
        boolean open = drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START);
        if (animateEnabled) {
            drawerImage.setProgress(open ? 1f : 0f);
        }
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(drawerImage);
            actionBar.setHomeActionContentDescription(open ? closeDrawerContentDescRes : openDrawerContentDescRes);
        }
    }

    /**
     * When false, drawer slides no longer move the drawable.
     */
    public void setAnimateEnabled(boolean enabled) {
        animateEnabled = enabled;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        syncState();
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        if (animateEnabled) {
            drawerImage.setProgress(slideOffset);
        }
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        if (animateEnabled) {
            drawerImage.setProgress(1f);
        }
        setContentDescription(closeDrawerContentDescRes);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        if (animateEnabled) {
            drawerImage.setProgress(0f);
        }
        setContentDescription(openDrawerContentDescRes);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    private void setContentDescription(int contentDescRes) {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setHomeActionContentDescription(contentDescRes);
        }
    }

    /**
     * The support action bar, or null when the activity is not an AppCompatActivity or has no
     * action bar.
     */
    private ActionBar getActionBar() {
        if (activity instanceof AppCompatActivity) {
            return ((AppCompatActivity) activity).getSupportActionBar();
        }
        return null;
    }
}
