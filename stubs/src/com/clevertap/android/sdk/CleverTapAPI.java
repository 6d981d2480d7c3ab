// Stand-in for com.clevertap.android.sdk.CleverTapAPI of the old CleverTap Android SDK
// (not served on Maven Central); only the members this app calls.
package com.clevertap.android.sdk;

import android.content.Context;

import com.clevertap.android.sdk.exceptions.CleverTapMetaDataNotFoundException;
import com.clevertap.android.sdk.exceptions.CleverTapPermissionsNotSatisfied;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics client, here without any network: pushed profile values are only kept in memory.
 * getInstance declares the SDK's two set-up exceptions but never throws them.
 */
public class CleverTapAPI {

    private static CleverTapAPI instance;

    public final Profile profile = new Profile();

    private CleverTapAPI() {
    }

    public static synchronized CleverTapAPI getInstance(Context context)
            throws CleverTapMetaDataNotFoundException, CleverTapPermissionsNotSatisfied {
        if (instance == null) {
            instance = new CleverTapAPI();
        }
        return instance;
    }

    /**
     * The user profile. Each push merges its values into what was pushed before.
     */
    public static class Profile {

        private final Map<String, Object> values = new HashMap<String, Object>();

        public synchronized void push(Map<String, Object> profile) {
            values.putAll(profile);
        }
    }
}
