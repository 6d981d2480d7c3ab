package com.welriren.videocond2h.util;

import android.app.Activity;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;

import java.nio.charset.Charset;

public class Constants
{

	/**
	 * Alpha of the layout while a request runs.
	 */
	private static final float BLUR_ALPHA = 0.5f;

	/**
	 * Dims the layout with the given id and stops the window from taking touches until
	 * unBlurBackground is called. A null activity (a fragment already detached) or a layout id
	 * that is not in the current content view only skips the part that needs it.
	 */
	public static void blurBackground(Activity activity, int layoutId)
	{
		if (activity == null)
			return;
		View layout = activity.findViewById(layoutId);
		if (layout != null)
			layout.setAlpha(BLUR_ALPHA);
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
	}

	/**
	 * Undoes blurBackground. Safe to call when nothing was blurred, as several screens do in
	 * onCreate.
	 */
	public static void unBlurBackground(Activity activity, int layoutId)
	{
		if (activity == null)
			return;
		View layout = activity.findViewById(layoutId);
		if (layout != null)
			layout.setAlpha(1f);
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
	}

	/**
	 * Base64 of the UTF-8 bytes, on one line (no wrapping), as sent in request fields. A null
	 * value stays null.
	 */
	public static String Base64(String value)
	{
		if (value == null)
			return null;
		return Base64.encodeToString(value.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
	}
}
