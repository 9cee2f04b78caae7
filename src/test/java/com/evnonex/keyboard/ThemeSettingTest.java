/*
 * Drives ThemeSetting under Robolectric and checks what a user sees: the grid of ten themes, the
 * dim and keyboard toggled by taps, the order of Back, static flags across the lifecycle, and the
 * ad button and popup. Ads come from MobileAds.SERVED, which a test fills before start() because
 * requests are already made during setup. Results are posted to the main looper, so idle() is
 * needed before a later request's effect shows. emptyServed clears the list after each test so
 * leftovers do not fill the next test's requests.
 */
package com.evnonex.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ThemeSettingTest {
	/**
	 * Titles in grid order. Index i pairs with IMAGES[i], and a tap on position i logs NAMES[i]
	 * and stores i.
	 */
	private static final String[] NAMES = {"Blurry Green", "Night Beach", "Blurry lights", "Material", "Vintage",
			"Broken Glass", "Golden", "Pink", "Starry Night", "Ripples"};
	private static final int[] IMAGES = {R.drawable.theme1_glry, R.drawable.theme2_glry, R.drawable.theme3_glry,
			R.drawable.theme4_glry, R.drawable.theme5_glry, R.drawable.theme6_glry, R.drawable.theme7_glry,
			R.drawable.theme8_glry, R.drawable.theme9_glry, R.drawable.theme10_glry};

	/**
	 * Set by start() or by a test that keeps its own controller. view(), dim() and keyboardShown()
	 * all read it.
	 */
	private ThemeSetting activity;

	@After
	public void emptyServed() {
		// SERVED is static and shared by every test in the JVM, so an ad one test leaves
		// unconsumed would fill another test's request.
		MobileAds.SERVED.clear();
	}

	/**
	 * Each call gives a new 8x8 bitmap, which lets tests tell images apart by identity.
	 */
	static NativeAd.Image image() {
		return new NativeAd.Image(new BitmapDrawable(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
	}

	static NativeAppInstallAd appInstallAd() {
		// Package-visible so native_ad_loadTest serves the same headline, body and call to action.
		return new NativeAppInstallAd("Headline", "Body", "Install", image(), Collections.singletonList(image()));
	}

	/**
	 * A null logo lets a test check the fallback icon on the button and the hidden logo view in
	 * the popup.
	 */
	private static NativeContentAd contentAd(NativeAd.Image logo) {
		return new NativeContentAd("Title", "Text", "Open", logo, Collections.singletonList(image()));
	}

	private ThemeSetting start() {
		activity = Robolectric.buildActivity(ThemeSetting.class).setup().get();
		return activity;
	}

	private <T extends View> T view(int id) {
		return activity.findViewById(id);
	}

	private int dim() {
		// The alpha of the background's foreground drawable measures the dim: 0 means undimmed,
		// any positive value dimmed.
		return ((FrameLayout) view(R.id.ThemeSettingBackground)).getForeground().getAlpha();
	}

	private boolean keyboardShown() {
		// Robolectric's shadow records whether the soft input was last shown or hidden.
		return shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.isSoftInputVisible();
	}

	/**
	 * Clicks a cell through the grid's item click listener with a null view, passing the position
	 * as the id too.
	 */
	private void tap(int position) {
		((GridView) view(R.id.gridView1)).performItemClick(null, position, position);
	}

	private static Bitmap bitmap(ImageView image) {
		return ((BitmapDrawable) image.getDrawable()).getBitmap();
	}

	static void idle() {
		// Runs the tasks queued on the main looper, which delivers ad results that MobileAds posts
		// there.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void gridOpensWithTheTenThemesUnderTheThemesBar() {
		start();
		ActionBar bar = activity.getSupportActionBar();
		assertEquals("Themes", ((TextView) bar.getCustomView().findViewById(R.id.title_text)).getText().toString());
		// Of home, title and custom, only the custom flag may be set, so the bar shows just its
		// custom layout.
		assertEquals(ActionBar.DISPLAY_SHOW_CUSTOM, bar.getDisplayOptions()
				& (ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM));
		assertEquals(0f, bar.getElevation(), 0f);
		GridView grid = view(R.id.gridView1);
		assertEquals(NAMES.length, grid.getAdapter().getCount());
		for (int i = 0; i < NAMES.length; i++) {
			// A null convertView makes the adapter inflate each cell fresh instead of reusing one.
			View item = grid.getAdapter().getView(i, null, grid);
			assertEquals(NAMES[i], ((TextView) item.findViewById(R.id.themeName)).getText().toString());
			ImageView image = item.findViewById(R.id.themeImage);
			// getCreatedFromResId ties the drawable back to the resource it was loaded from.
			assertEquals(IMAGES[i], shadowOf(image.getDrawable()).getCreatedFromResId());
		}
		assertEquals(0, dim());
		// No ad is served by default: the failed request leaves the button hidden.
		assertEquals(View.GONE, view(R.id.popupButton).getVisibility());
		// The popup starts INVISIBLE; later tests expect GONE after it is closed.
		assertEquals(View.INVISIBLE, view(R.id.layoutContainer).getVisibility());
	}

	@Test
	public void tapStoresTheThemeDimsTracksAndTogglesTheKeyboardThenASecondTapUndims() {
		start();
		tap(2);
		// The tapped position, not the name, is stored under the key theme. The default of -1
		// would show that nothing was stored.
		assertEquals(2, activity.getSharedPreferences(ThemeSetting.MY_PREFS_NAME, Context.MODE_PRIVATE).getInt("theme", -1));
		assertTrue(dim() > 0);
		// The first MyApplication log line joins ThemeSet, the name at position 2 and Theme.
		assertEquals("trackEvent ThemeSet, Blurry lights, Theme", ShadowLog.getLogsForTag("MyApplication").get(0).msg);
		assertTrue(keyboardShown());
		// The layout listener did not see the keyboard open, so the second tap leaves it alone.
		tap(2);
		assertEquals(0, dim());
		assertTrue(keyboardShown());
	}

	@Test
	public void backUndimsFirstThenLeaves() {
		start();
		tap(0);
		// The first Back only clears the dim left by the tap; the activity finishes on the second.
		activity.onBackPressed();
		assertEquals(0, dim());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void lifecycleSetsTheFlagsTheKeyboardReads() {
		// keyhide2 is static and keeps its value between tests, so it is reset here to show that
		// the restart sets it.
		ThemeSetting.keyhide2 = false;
		ActivityController<ThemeSetting> controller = Robolectric.buildActivity(ThemeSetting.class).setup();
		activity = controller.get();
		assertTrue(ThemeSetting.IsPreviewOnly);
		tap(1);
		// Pausing clears IsPreviewOnly, but the keyboard stays as the tap left it.
		controller.pause();
		assertFalse(ThemeSetting.IsPreviewOnly);
		assertTrue("no toggle before a restart", keyboardShown());
		// stop then restart is expected to set keyhide2 and drop the dim left from tap(1).
		controller.stop().restart();
		assertTrue(ThemeSetting.keyhide2);
		assertEquals(0, dim());
		controller.start().resume();
		assertTrue(ThemeSetting.IsPreviewOnly);
		controller.pause();
		// The pause after a restart is expected to leave the keyboard hidden.
		assertFalse(keyboardShown());
	}

	@Test
	public void appInstallAdPulsesItsIconInTheBarAndOpensInThePopup() {
		NativeAppInstallAd ad = appInstallAd();
		// Closing the popup requests another ad. The install ad fills the request at start and the
		// content ad the one after the close.
		MobileAds.SERVED.add(ad);
		MobileAds.SERVED.add(contentAd(null));
		start();
		View button = view(R.id.popupButton);
		// The button lives in the action bar's custom view, and the activity's findViewById
		// reaches that same instance.
		assertSame(button, activity.getSupportActionBar().getCustomView().findViewById(R.id.popupButton));
		assertEquals(View.VISIBLE, button.getVisibility());
		assertTrue(button.isEnabled());
		// The pulse is an infinitely repeating animation; opening the popup clears it.
		assertEquals(Animation.INFINITE, button.getAnimation().getRepeatCount());
		// The button shows the install ad's own icon bitmap, compared by identity.
		assertSame(((BitmapDrawable) ad.getIcon().getDrawable()).getBitmap(), bitmap(view(R.id.popUpImageView)));

		tap(4);
		// Opening the popup hides and disables the button, clears the dim from tap(4) and adds the
		// ad view to the placeholder.
		button.performClick();
		assertEquals(View.GONE, button.getVisibility());
		assertFalse(button.isEnabled());
		assertNull(button.getAnimation());
		assertEquals(0, dim());
		assertEquals(View.VISIBLE, view(R.id.layoutContainer).getVisibility());
		NativeAppInstallAdView shown = (NativeAppInstallAdView) ((FrameLayout) view(R.id.popup_adplaceholder)).getChildAt(0);
		assertEquals("Headline", ((TextView) shown.getHeadlineView()).getText().toString());
		assertEquals("Body", ((TextView) shown.getBodyView()).getText().toString());
		assertEquals("Install", ((TextView) shown.getCallToActionView()).getText().toString());
		assertSame(ad.getIcon().getDrawable(), ((ImageView) shown.getIconView()).getDrawable());
		int height = activity.getWindowManager().getDefaultDisplay().getHeight();
		// The large image takes a fraction of the display height: for a display 700 pixels tall,
		// 700 / 3.5 = 200.
		assertEquals((int) (height / 3.5F), shown.findViewById(R.id.popup_appinstall_image).getLayoutParams().height);

		tap(5);
		// While the popup is open a tap neither stores nor dims, so the stored theme stays 4.
		assertEquals(4, activity.getSharedPreferences(ThemeSetting.MY_PREFS_NAME, Context.MODE_PRIVATE).getInt("theme", -1));
		assertEquals(0, dim());

		shown.findViewById(R.id.close_ad_popup).performClick();
		assertEquals(View.GONE, view(R.id.layoutContainer).getVisibility());
		// Closing removes the ad view from the placeholder as well as hiding the container.
		assertEquals(0, ((FrameLayout) view(R.id.popup_adplaceholder)).getChildCount());
		// The replacement request's result is posted to the main looper, so the button reappears
		// only after idling.
		idle();
		assertEquals(View.VISIBLE, button.getVisibility());
		tap(5);
		// With the popup closed, a tap dims again.
		assertTrue(dim() > 0);
	}

	@Test
	public void contentAdShowsItsLogoOrTheAdsIconAndHidesAMissingLogoView() {
		NativeAd.Image logo = image();
		// The logo-less ad fills the request at start; the logo ad fills the one made after
		// closing.
		MobileAds.SERVED.add(contentAd(null));
		MobileAds.SERVED.add(contentAd(logo));
		start();
		// With no logo, the button shows the app's ic_action_ads drawable.
		assertEquals(R.drawable.ic_action_ads, shadowOf(bitmap(view(R.id.popUpImageView))).getCreatedFromResId());
		view(R.id.popupButton).performClick();
		NativeContentAdView shown = (NativeContentAdView) ((FrameLayout) view(R.id.popup_adplaceholder)).getChildAt(0);
		assertEquals("Title", ((TextView) shown.getHeadlineView()).getText().toString());
		assertEquals("Text", ((TextView) shown.getBodyView()).getText().toString());
		assertEquals("Open", ((TextView) shown.getCallToActionView()).getText().toString());
		// A null logo hides the logo view instead of leaving it empty.
		assertEquals(View.GONE, shown.getLogoView().getVisibility());
		assertTrue(((ImageView) shown.getImageView()).getDrawable() instanceof BitmapDrawable);

		shown.findViewById(R.id.close_ad_content).performClick();
		assertEquals(View.GONE, view(R.id.layoutContainer).getVisibility());
		idle();
		// After idling, the second ad's logo bitmap is on the button.
		assertSame(((BitmapDrawable) logo.getDrawable()).getBitmap(), bitmap(view(R.id.popUpImageView)));
		view(R.id.popupButton).performClick();
		shown = (NativeContentAdView) ((FrameLayout) view(R.id.popup_adplaceholder)).getChildAt(0);
		assertEquals(View.VISIBLE, shown.getLogoView().getVisibility());
		assertSame(logo.getDrawable(), ((ImageView) shown.getLogoView()).getDrawable());
	}

	@Test
	public void backClosesTheOpenPopupAndRequestsANewAd() {
		// The second install ad fills the request made when Back closes the popup.
		MobileAds.SERVED.add(appInstallAd());
		MobileAds.SERVED.add(appInstallAd());
		start();
		view(R.id.popupButton).performClick();
		activity.onBackPressed();
		// Back with the popup open closes and empties it instead of finishing.
		assertFalse(activity.isFinishing());
		assertEquals(View.GONE, view(R.id.layoutContainer).getVisibility());
		assertEquals(0, ((FrameLayout) view(R.id.popup_adplaceholder)).getChildCount());
		idle();
		assertEquals(View.VISIBLE, view(R.id.popupButton).getVisibility());
	}

	@Test
	public void interstitialIsRequestedAtCreationAndAgainAfterBackShowsIt() {
		// One INTERSTITIAL fills the request at creation; the other waits for a second request.
		MobileAds.SERVED.add(MobileAds.INTERSTITIAL);
		MobileAds.SERVED.add(MobileAds.INTERSTITIAL);
		start();
		// Creation consumed exactly one entry.
		assertEquals(1, MobileAds.SERVED.size());
		activity.onBackPressed();
		// Back showed the loaded ad, which closes at once. A second request then took the
		// remaining entry, and the activity finished.
		assertTrue(MobileAds.SERVED.isEmpty());
		assertTrue(activity.isFinishing());
	}
}
