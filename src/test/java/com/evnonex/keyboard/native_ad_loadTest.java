/*
 * Checks native_ad_load's popup for each way the ad request can end: the loading view while the
 * result is pending, a served install ad, a no-fill failure, and Back. Results are posted to the
 * main looper, so an activity built with create() alone still shows the loading view, while one
 * built with setup() already shows the result. Each close button is expected to hide the popup and
 * empty its placeholder.
 */
package com.evnonex.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class native_ad_loadTest {
	private native_ad_load activity;

	@After
	public void emptyServed() {
		// The same static list ThemeSettingTest uses, cleared so leftovers do not fill another
		// test's request.
		MobileAds.SERVED.clear();
	}

	private native_ad_load start() {
		activity = Robolectric.buildActivity(native_ad_load.class).setup().get();
		return activity;
	}

	private View popup() {
		return activity.findViewById(R.id.layoutContainer);
	}

	/** The view that the popup holds, by one of its ids. */
	private View shown(int id) {
		// Takes the placeholder's first child. With an empty placeholder getChildAt returns null
		// and this throws NullPointerException.
		return ((FrameLayout) activity.findViewById(R.id.popup_adplaceholder)).getChildAt(0).findViewById(id);
	}

	private void assertClosed() {
		assertEquals(View.GONE, popup().getVisibility());
		assertEquals(0, ((FrameLayout) activity.findViewById(R.id.popup_adplaceholder)).getChildCount());
	}

	@Test
	public void loadingViewShowsWhileTheRequestIsPendingAndItsCloseEmptiesThePopup() {
		// Only create(): the posted result has not run yet, so the loading view is still showing.
		activity = Robolectric.buildActivity(native_ad_load.class).create().get();
		assertEquals(View.VISIBLE, popup().getVisibility());
		shown(R.id.close_loading_ad_popup).performClick();
		assertClosed();
	}

	@Test
	public void aResultArrivingAfterTheLoadingViewIsClosedLeavesThePopupClosed() {
		MobileAds.SERVED.add(ThemeSettingTest.appInstallAd());
		// Each round builds a fresh activity and closes its loading view before the result is
		// delivered.
		for (int i = 0; i < 2; i++) {
			// First the served ad arrives, then a failure, as nothing more is served.
			activity = Robolectric.buildActivity(native_ad_load.class).create().get();
			shown(R.id.close_loading_ad_popup).performClick();
			// The result arrives after the close, and the popup must stay hidden and empty.
			ThemeSettingTest.idle();
			assertClosed();
		}
	}

	@Test
	public void servedAppInstallAdReplacesTheLoadingViewAndItsCloseEmptiesThePopup() {
		NativeAppInstallAd ad = ThemeSettingTest.appInstallAd();
		MobileAds.SERVED.add(ad);
		start();
		assertEquals(View.VISIBLE, popup().getVisibility());
		// The ad view is reached as the parent of its close button.
		NativeAppInstallAdView adView = (NativeAppInstallAdView) shown(R.id.close_ad_popup).getParent();
		assertEquals("Headline", ((TextView) adView.getHeadlineView()).getText().toString());
		assertEquals("Body", ((TextView) adView.getBodyView()).getText().toString());
		assertEquals("Install", ((TextView) adView.getCallToActionView()).getText().toString());
		assertSame(ad.getIcon().getDrawable(), ((ImageView) adView.getIconView()).getDrawable());
		// The first of the ad's images is expected in the image view, compared by identity.
		assertSame(ad.getImages().get(0).getDrawable(), ((ImageView) adView.getImageView()).getDrawable());
		shown(R.id.close_ad_popup).performClick();
		assertClosed();
	}

	@Test
	public void failedRequestShowsTheFailureViewAndItsCloseEmptiesThePopup() {
		// Nothing is served, so the request fails with no fill and the failure view replaces the
		// loading view.
		start();
		assertEquals(View.VISIBLE, popup().getVisibility());
		shown(R.id.close_failed_ad_popup).performClick();
		assertClosed();
	}

	@Test
	public void backClosesAVisiblePopupThenLeaves() {
		start();
		// The popup is open after start, so the first Back closes it instead of finishing.
		activity.onBackPressed();
		assertClosed();
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
