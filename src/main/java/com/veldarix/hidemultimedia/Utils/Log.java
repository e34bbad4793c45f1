package com.veldarix.hidemultimedia.Utils;

import com.veldarix.hidemultimedia.BuildConfig;

/**
 * Debug logging that is silent in release builds.
 */
public class Log {

	public static void d(String tag, String msg) {
		// DEBUG is a compile-time constant, so release builds drop the call.
		if (BuildConfig.DEBUG) {
			android.util.Log.d(tag, msg);
		}
	}
}
