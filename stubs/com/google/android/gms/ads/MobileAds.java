// Stand-in for the Mobile Ads SDK, which no registry here serves (see README): no ad service behind it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MobileAds {
	/** A test's fill for the next InterstitialAd.loadAd, when added to SERVED. */
	public static final String INTERSTITIAL = "interstitial";
	/**
	 * What the stand-in serves, in order: native ads for AdLoader, INTERSTITIAL for InterstitialAd.
	 * Empty by default, so every request fails with no fill; only a test adds to it.
	 */
	public static final List<Object> SERVED = new ArrayList<>();

	public static void initialize(Context context, String applicationId) {
	}

	/** Results reach listeners later on the main thread, as a real ad arrives. */
	static void post(Runnable result) {
		new Handler(Looper.getMainLooper()).post(result);
	}
}
