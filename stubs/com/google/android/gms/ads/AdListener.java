// Stand-in for the Mobile Ads SDK, which no registry here serves (see README): no ad service behind it.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
