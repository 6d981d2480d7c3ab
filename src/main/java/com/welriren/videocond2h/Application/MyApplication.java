package com.welriren.videocond2h.Application;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.okhttp.OkHttpClient;
import com.welriren.videocond2h.R;

import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

/**
 * The application object. It holds the one REST client every screen uses (through
 * getApiService or getApiServiceNew) and the Google Analytics tracker.
 */
public class MyApplication extends Application {

    /**
     * Google Analytics property the screen views go to. This is a placeholder id; no real property
     * is configured.
     */
    private static final String TRACKING_ID = "UA-0000000-0";

    private static MyApplication mInstance;
    /**
     * Built on first use and shared by both getters.
     */
    private VideoconServices apiService;
    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    /**
     * Null until onCreate has run.
     */
    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    /**
     * The REST client for R.string.base_url_dev, with 30-second connect, read and write limits.
     */
    public static VideoconServices getApiService() {
        return getInstance().getApiServiceOnce();
    }

    /**
     * The same client as getApiService; the TRAI screens call it under this name.
     */
    public static VideoconServices getApiServiceNew() {
        return getApiService();
    }

    private synchronized VideoconServices getApiServiceOnce() {
        if (apiService == null) {
            OkHttpClient okHttpClient = new OkHttpClient();
            okHttpClient.setReadTimeout(30, TimeUnit.SECONDS);
            okHttpClient.setConnectTimeout(30, TimeUnit.SECONDS);
            okHttpClient.setWriteTimeout(30, TimeUnit.SECONDS);
            MyApi api = new RestAdapter.Builder().setClient(new OkClient(okHttpClient))
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .setEndpoint(getString(R.string.base_url_dev))
                    .build().create(MyApi.class);
            apiService = new VideoconServices(api);
        }
        return apiService;
    }

    /**
     * The app's tracker, created on first use.
     */
    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker(TRACKING_ID);
        }
        return mTracker;
    }

    /**
     * Sends one screen view hit under the given screen name.
     */
    public void trackScreenView(String screenName) {
        Tracker t = getDefaultTracker();
        t.setScreenName(screenName);
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
