// Stand-in for the Mobile Ads SDK, which no registry here serves (see README): no ad service behind it.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;

import java.util.List;

/** An ad's assets, plain values built by a test. */
public abstract class NativeAd {
	private final String headline;
	private final String body;
	private final String callToAction;
	private final List<Image> images;
	private final VideoController videoController = new VideoController();

	NativeAd(String headline, String body, String callToAction, List<Image> images) {
		this.headline = headline;
		this.body = body;
		this.callToAction = callToAction;
		this.images = images;
	}

	public String getHeadline() {
		return headline;
	}

	public String getBody() {
		return body;
	}

	public String getCallToAction() {
		return callToAction;
	}

	public List<Image> getImages() {
		return images;
	}

	public VideoController getVideoController() {
		return videoController;
	}

	public static class Image {
		private final Drawable drawable;

		public Image(Drawable drawable) {
			this.drawable = drawable;
		}

		public Drawable getDrawable() {
			return drawable;
		}
	}
}
