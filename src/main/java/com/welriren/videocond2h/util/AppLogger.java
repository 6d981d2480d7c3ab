package com.welriren.videocond2h.util;

import android.util.Log;

/**
 * Forwards to android.util.Log. Log rejects a null message, and some callers pass values that
 * can be null (for example RetrofitError.getUrl()), so those are logged as "null".
 */
public class AppLogger
{

	public static void d(String tag, String message)
	{
		Log.d(tag, String.valueOf(message));
	}

	public static void e(String tag, String message)
	{
		Log.e(tag, String.valueOf(message));
	}

	public static void i(String tag, String message)
	{
		Log.i(tag, String.valueOf(message));
	}
}
