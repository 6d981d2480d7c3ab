// Stand-in for com.clevertap.android.sdk.exceptions.CleverTapPermissionsNotSatisfied of the old
// CleverTap Android SDK (not served on Maven Central); only the members this app calls.
package com.clevertap.android.sdk.exceptions;

/**
 * Thrown by CleverTapAPI.getInstance when the app lacks a permission the SDK needs.
 */
public class CleverTapPermissionsNotSatisfied extends Exception {
}
