// Stand-in for com.google.android.gms.gcm.GoogleCloudMessaging of play-services-gcm 8.4.0
// (not served on Maven Central); only the members this app calls.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;

/**
 * No push service answers here, so registration always fails with an IOException, the way the
 * library reports a registration it could not complete.
 */
public class GoogleCloudMessaging {

    private static GoogleCloudMessaging instance;

    private GoogleCloudMessaging() {
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging();
        }
        return instance;
    }

    public String register(String... senderIds) throws IOException {
        throw new IOException("no push service");
    }
}
