// Stand-in for the Mobile Ads SDK, which no registry here serves (see README): no ad service behind it.
package com.google.android.gms.ads.formats;

import java.util.List;

public class NativeContentAd extends NativeAd {
	private final Image logo;

	/** The logo may be null. */
	public NativeContentAd(String headline, String body, String callToAction, Image logo, List<Image> images) {
		super(headline, body, callToAction, images);
		this.logo = logo;
	}

	public Image getLogo() {
		return logo;
	}

	public interface OnContentAdLoadedListener {
		void onContentAdLoaded(NativeContentAd ad);
	}
}
