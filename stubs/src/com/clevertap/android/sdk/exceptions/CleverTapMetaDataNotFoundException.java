// Stand-in for com.clevertap.android.sdk.exceptions.CleverTapMetaDataNotFoundException of the
// old CleverTap Android SDK (not served on Maven Central); only the members this app calls.
package com.clevertap.android.sdk.exceptions;

/**
 * Thrown by CleverTapAPI.getInstance when the app's CleverTap account settings are missing.
 */
public class CleverTapMetaDataNotFoundException extends Exception {
}
