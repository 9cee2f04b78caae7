// Stand-in for the Mobile Ads SDK, which no registry here serves (see README): no ad service behind it.
package com.google.android.gms.ads.formats;

import java.util.List;

public class NativeAppInstallAd extends NativeAd {
	private final Image icon;

	public NativeAppInstallAd(String headline, String body, String callToAction, Image icon, List<Image> images) {
		super(headline, body, callToAction, images);
		this.icon = icon;
	}

	public Image getIcon() {
		return icon;
	}

	public interface OnAppInstallAdLoadedListener {
		void onAppInstallAdLoaded(NativeAppInstallAd ad);
	}
}
