// Stand-in for the Mobile Ads SDK, which no registry here serves (see README): no ad service behind it.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

public class AdLoader {
	private final Builder builder;

	AdLoader(Builder builder) {
		this.builder = builder;
	}

	/**
	 * Takes the first served native ad, once, for the listener of its type. With none served, or no
	 * listener for its type, the request fails with no fill.
	 */
	public void loadAd(AdRequest request) {
		NativeAd served = null;
		for (Object ad : MobileAds.SERVED) {
			if (ad instanceof NativeAd) {
				served = (NativeAd) ad;
				break;
			}
		}
		MobileAds.SERVED.remove(served);
		final NativeAd ad = served;
		MobileAds.post(new Runnable() {
			@Override
			public void run() {
				if (ad instanceof NativeAppInstallAd && builder.appInstallListener != null) {
					builder.appInstallListener.onAppInstallAdLoaded((NativeAppInstallAd) ad);
				} else if (ad instanceof NativeContentAd && builder.contentListener != null) {
					builder.contentListener.onContentAdLoaded((NativeContentAd) ad);
				} else if (builder.adListener != null) {
					builder.adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
				}
			}
		});
	}

	public static class Builder {
		final Context context;
		final String adUnitId;
		NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
		NativeContentAd.OnContentAdLoadedListener contentListener;
		AdListener adListener;
		NativeAdOptions options;

		public Builder(Context context, String adUnitId) {
			this.context = context;
			this.adUnitId = adUnitId;
		}

		public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
			appInstallListener = listener;
			return this;
		}

		public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
			contentListener = listener;
			return this;
		}

		public Builder withAdListener(AdListener listener) {
			adListener = listener;
			return this;
		}

		public Builder withNativeAdOptions(NativeAdOptions options) {
			this.options = options;
			return this;
		}

		public AdLoader build() {
			return new AdLoader(this);
		}
	}
}
