package com.evnonex.keyboard;

import android.app.Application;
import android.util.Log;

/**
 * The app's Application. It keeps itself for getInstance and writes tracked events to the log.
 */
public class MyApplication extends Application {
	private static MyApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static MyApplication getInstance() {
		return instance;
	}

	public void trackEvent(String category, String action, String label) {
		Log.i("MyApplication", "trackEvent " + category + ", " + action + ", " + label);
	}
}
