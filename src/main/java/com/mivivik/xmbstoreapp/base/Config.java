/*
 * Saves one address string in private shared preferences and reads it back; getCachedUrl returns
 * null until cachedUrl has been called.
 */
package com.mivivik.xmbstoreapp.base;

import android.content.Context;

/**
 * 缓存主页面地址
 */
public class Config {
	private static final String PREF="config_pref";
	private static final String URL="url";

	public static void cachedUrl(Context context, String url) {
		context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit().putString(URL, url).commit();
	}

	public static String getCachedUrl(Context context) {
		return context.getSharedPreferences(PREF, Context.MODE_PRIVATE).getString(URL, null);
	}
}
