// Stand-in for the Mobile Ads SDK, which no registry here serves (see README): no ad service behind it.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private String adUnitId;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/** Filled only by a served MobileAds.INTERSTITIAL; else it fails with no fill. */
	public void loadAd(AdRequest request) {
		final boolean filled = MobileAds.SERVED.remove(MobileAds.INTERSTITIAL);
		MobileAds.post(new Runnable() {
			@Override
			public void run() {
				loaded = filled;
				if (!filled && listener != null) {
					listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
				}
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	/** Uses the ad up; with nothing to display, it closes at once. */
	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		if (listener != null) {
			listener.onAdClosed();
		}
	}
}
