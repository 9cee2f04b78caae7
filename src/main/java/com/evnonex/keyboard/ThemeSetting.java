/*
 * Shows a grid of ten keyboard themes and lets the user pick one. A tap on a cell saves its
 * position under the "theme" preference key, turns the background overlay fully opaque and toggles
 * the soft keyboard; the next tap only undoes the overlay. Alongside this it runs two ad paths. An
 * interstitial reloads itself after every close and is shown from back handling. A native ad,
 * either app-install or content, animates its icon in a button until tapped, then opens in a popup
 * container. The fields themeBlur, IsNativeAdVisible and keyboardStatus are shared by the click
 * handlers, back handling and lifecycle callbacks, and decide what each tap or back press does.
 */
package com.evnonex.keyboard;

import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.ArrayList;
import java.util.List;

public class ThemeSetting extends AppCompatActivity {
	private GridView gridView;
	private GridviewAdapter mAdapter;
	/**
	 * Filled in parallel with themeImageId by prepareList, so index i in both lists describes the
	 * same theme, and that index is the grid position written to preferences.
	 */
	private ArrayList<String> themeName;
	private ArrayList<Integer> themeImageId;

	Display display;
	int width;
	/**
	 * True while the background overlay is at alpha 255 after a theme pick. A grid tap, the popup
	 * button, back or onRestart sets it false again.
	 */
	private boolean themeBlur;
	private FrameLayout themeSettingBackground;

	/**
	 * Set true in onResume and false in onPause, so it is true only while this screen is in the
	 * foreground; being static, it can be read without an instance.
	 */
	public static boolean IsPreviewOnly;
	public static final String MY_PREFS_NAME = "MyPrefsFile";
	/**
	 * True while the native ad popup is open; grid taps are ignored while it holds.
	 */
	private boolean IsNativeAdVisible = false;

	private InterstitialAd mInterstitialAd;

	/**
	 * onPause toggles the keyboard only when both flags are true. keyhide is set true in onResume
	 * and false just before the interstitial is shown. The static keyhide2 is set true in
	 * onRestart and is never cleared here.
	 */
	public static boolean keyhide2;
	private boolean keyhide;
	InputMethodManager imm;
	RelativeLayout pp;
	int height;
	/**
	 * Recomputed by the global layout listener on pp; read by the grid handler to decide whether
	 * undimming should toggle the keyboard back.
	 */
	private boolean keyboardStatus;
	private LinearLayout requestPopup;

	FrameLayout frameLayout;
	LinearLayout layoutContainer;
	Animation animation;
	ImageView popUpImageView;

	boolean isNativeInstall;
	private NativeAppInstallAd adviewNative;
	private NativeContentAd adviewNativeContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_theme_grid);

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();
		pp = findViewById(R.id.pp);
		themeSettingBackground = findViewById(R.id.ThemeSettingBackground);

		// Alpha 0 is the undimmed state and 255 the dimmed one; the screen starts undimmed.
		themeSettingBackground.getForeground().setAlpha(0);

		// ADMOB FULL SCREEN ADD CALL
		mInterstitialAd = new InterstitialAd(this);

		mInterstitialAd.setAdUnitId(getResources().getString(R.string.full_screen_add));
		// Loading again on every close keeps a fresh interstitial ready for the next back press.
		mInterstitialAd.setAdListener(new AdListener() {
			public void onAdClosed() {
				super.onAdClosed();
				requestNewInterstitial();

			}
		});

		requestNewInterstitial();

		// Must run before the adapter is built below, since the adapter takes both lists.
		prepareList();
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		LayoutInflater inflater = LayoutInflater.from(this);
		View customActionBar = inflater.inflate(R.layout.theme_setting_action_bar,
				null);

		TextView tv = customActionBar.findViewById(R.id.title_text);
		tv.setText("Themes");

		final LinearLayout imageButton = customActionBar.findViewById(R.id.popupButton);
		// Hides the keyboard, stops and hides the pulsing requestPopup, then fills the popup with
		// the ad stored by the most recent load callback. That callback is also where requestPopup
		// was made visible, so an ad field has been set by then.
		imageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(imageButton.getApplicationWindowToken(), 0);
				animation.cancel();
				animation.reset();
				requestPopup.clearAnimation();
				requestPopup.setVisibility(View.GONE);
				requestPopup.setEnabled(false);
				layoutContainer.setVisibility(View.VISIBLE);
				IsNativeAdVisible = true;
				if(layoutContainer.getVisibility() == View.VISIBLE) {
					// isNativeInstall records which listener fired last and therefore which stored
					// ad and which layout to use.
					if(isNativeInstall) {
						NativeAppInstallAdView appInstallAd = (NativeAppInstallAdView) getLayoutInflater().inflate(R.layout.ad_app_install_popup,null);
						populateAppInstallAdView(adviewNative, appInstallAd);
						frameLayout.removeAllViews();
						frameLayout.addView(appInstallAd);
					}else{

						NativeContentAdView contentAds = (NativeContentAdView) getLayoutInflater().inflate(R.layout.native_content_ads,null);

						showNativeContentAd(adviewNativeContent, contentAds);
						frameLayout.removeAllViews();
						frameLayout.addView(contentAds);

					}

				}
				// Opening the popup also clears any theme dim, so the two overlays never show
				// together.
				if(themeBlur){
					themeBlur = false;
					themeSettingBackground.getForeground().setAlpha(0);
				}
			}
		});

		getSupportActionBar().setCustomView(customActionBar);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setElevation(0.0f);
		mAdapter = new GridviewAdapter(this, themeName, themeImageId);

		gridView = findViewById(R.id.gridView1);
		gridView.setAdapter(mAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
                if (!IsNativeAdVisible) {
                    imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
                    // Tapping any cell alternates between two states. Example: tap cell 3 and
                    // "theme" becomes 3, the overlay goes to 255 and the keyboard is toggled. Tap
                    // cell 5 next and the overlay goes back to 0 with nothing saved; the keyboard
                    // is toggled back only if keyboardStatus says it is open.
                    if (themeBlur) {
                        themeBlur = false;
                        themeSettingBackground.getForeground()
                                .setAlpha(0);
						if(keyboardStatus){
							imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
						}
                    } else {
                        themeBlur = true;
                        themeSettingBackground.getForeground()
                                .setAlpha(255);
                        SharedPreferences.Editor editor = getSharedPreferences(
                                MY_PREFS_NAME, MODE_PRIVATE).edit();
                        editor.putInt("theme", position);
                        // commit returns only after the write, so the new position is stored
                        // before the keyboard is toggled.
                        editor.commit();
						MyApplication.getInstance().trackEvent("ThemeSet",mAdapter.getItem(position),"Theme");
						imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
					}
                }
			}});
		pp.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				Rect r = new Rect();
				pp.getWindowVisibleDisplayFrame(r);
				int screenHeight = pp.getRootView().getHeight();
				Log.e("screenHeight", String.valueOf(screenHeight));
				// Example: root height 1920 with a visible frame from 72 to 1100 gives a
				// difference of 1920 - 1028 = 892. That is more than 1920 / 3 = 640, so
				// keyboardStatus is true. With the frame reaching 1920 the difference is 72, which
				// gives false.
				int heightDiff = screenHeight - (r.bottom - r.top);
				Log.e("heightDiff", String.valueOf(heightDiff));
				keyboardStatus = heightDiff > screenHeight/ 3;
				Log.e("visible", String.valueOf(keyboardStatus));
			}
		});
		MobileAds.initialize(this, getResources().getString(R.string.ADMOB_APP_ID));
		// These views are looked up after the listeners above were registered; that works because
		// the listeners read them only when they fire, after onCreate has finished.
		requestPopup = findViewById(R.id.popupButton);
		frameLayout = findViewById(R.id.popup_adplaceholder);
		layoutContainer = findViewById(R.id.layoutContainer);
		animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale);
		popUpImageView=findViewById(R.id.popUpImageView);
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_ads);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Both sides come from the bitmap's width, so the icon is square. Example: a 120 px wide
		// bitmap gives 96 x 96.
		layoutParams.width = (int) (bitmap.getWidth() * .8);
		layoutParams.height = (int) (bitmap.getWidth() * .8);
		popUpImageView.setLayoutParams(layoutParams);
		// INVISIBLE at start and GONE after a close; back handling treats only VISIBLE as an open
		// popup.
		layoutContainer.setVisibility(View.INVISIBLE);
		// Infinite repeat keeps the button pulsing until the popup button's handler cancels it.
		animation.setRepeatCount(Animation.INFINITE);
		refreshAd();
	}

	private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView) {

		VideoController vc = nativeAppInstallAd.getVideoController();

		vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
			@Override
			public void onVideoEnd() {
				super.onVideoEnd();
			}
		});
		adView.setHeadlineView(adView.findViewById(R.id.popup_appinstall_headline));
		adView.setBodyView(adView.findViewById(R.id.popup_appinstall_body));
		adView.setCallToActionView(adView.findViewById(R.id.popup_appinstall_call_to_action));
		adView.setIconView(adView.findViewById(R.id.popup_appinstall_app_icon));

		// Closing clears the placeholder, hides the container, re-enables grid taps and starts a
		// new native load, which can bring the button back.
		adView.findViewById(R.id.close_ad_popup).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				frameLayout.removeAllViews();
				layoutContainer.setVisibility(View.GONE);
				IsNativeAdVisible = false;
				refreshAd();
			}
		});

		((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
		((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
		adView.getCallToActionView().setVisibility(View.VISIBLE);
		((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
		((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());

		MediaView mediaView = adView.findViewById(R.id.popup_appinstall_image);
		ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
		// The media view height is a fixed fraction of the display height, e.g. 1920 / 3.5 gives
		// 548 px.
		layoutParams.height = (int) (height / 3.5F);
		mediaView.setLayoutParams(layoutParams);
		adView.setMediaView(mediaView);

		// Called after all asset views are registered, so the SDK links those views to this ad.
		adView.setNativeAd(nativeAppInstallAd);
	}

	/**
	 * Requests both native formats from one ad unit. Whichever arrives stores its ad, sets
	 * isNativeInstall, shows its image in popUpImageView and starts the button animation. A failed
	 * load does nothing, so the button keeps its previous state.
	 */
	private void refreshAd() {

		AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), getResources().getString(R.string.ADMOB_AD_UNIT_ID));
		builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
			@Override
			public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
				isNativeInstall = true;
                Bitmap bitmapscale = ((BitmapDrawable)nativeAppInstallAd.getIcon().getDrawable()).getBitmap();
                popUpImageView.setImageBitmap(bitmapscale);
				adviewNative = nativeAppInstallAd;
				requestPopup.setVisibility(View.VISIBLE);
				requestPopup.setEnabled(true);
				requestPopup.startAnimation(animation);
			}
		});

		builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
			@Override
			public void onContentAdLoaded(NativeContentAd nativeContentAd) {
				isNativeInstall=false;
				Bitmap bitmapscale=null;
				// Falls back to the bundled ad icon when there is no logo, no drawable, or the
				// cast to BitmapDrawable throws; the catch covers a drawable of another type.
				try {
					if(nativeContentAd.getLogo()!=null) {
						if (nativeContentAd.getLogo().getDrawable() != null)
							bitmapscale = ((BitmapDrawable) nativeContentAd.getLogo().getDrawable()).getBitmap();

						if (bitmapscale == null) {
							bitmapscale = BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_ads);
						}
					}
					else{
						bitmapscale = BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_ads);

					}

				} catch (Exception e) {
					if (bitmapscale == null) {
						bitmapscale = BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_ads);
					}
				}
				popUpImageView.setImageBitmap(bitmapscale);
				adviewNativeContent = nativeContentAd;
				requestPopup.setVisibility(View.VISIBLE);
				requestPopup.setEnabled(true);
				requestPopup.startAnimation(animation);
			}
		});

		// Video assets start muted.
		VideoOptions videoOptions = new VideoOptions.Builder()
				.setStartMuted(true)
				.build();
		NativeAdOptions adOptions = new NativeAdOptions.Builder()
				.setVideoOptions(videoOptions)
				.build();
		builder.withNativeAdOptions(adOptions);

		AdLoader adLoader = builder.withAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {

			}
		}).build();
		adLoader.loadAd(new AdRequest.Builder().build());
	}

    private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
				.build();
		mInterstitialAd.loadAd(adRequest);
	}
	/**
	 * Mirrors populateAppInstallAdView for content ads, adding the optional logo and the first
	 * image.
	 */
	private void showNativeContentAd(NativeContentAd nativeContentAd, NativeContentAdView contentads) {

		contentads.setHeadlineView(contentads.findViewById(R.id.contentAdsTitle));
		contentads.setBodyView(contentads.findViewById(R.id.contentAdsBody));

		ImageView contentAdsImage = contentads.findViewById(R.id.contentAdsImage);
		ViewGroup.LayoutParams layoutParams = contentAdsImage.getLayoutParams();
		layoutParams.height = (int) (height / 3.5F);
		contentAdsImage.setLayoutParams(layoutParams);
		contentads.setImageView(contentAdsImage);

		contentads.setCallToActionView(contentads.findViewById(R.id.contentAction));
		contentads.setLogoView(contentads.findViewById(R.id.contentAdsLogo));

		contentads.findViewById(R.id.close_ad_content).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				frameLayout.removeAllViews();
				layoutContainer.setVisibility(View.GONE);
				IsNativeAdVisible = false;
				refreshAd();
			}
		});
		// Some assets are guaranteed to be in every NativeContentAd.
		((TextView) contentads.getHeadlineView()).setText(nativeContentAd.getHeadline());
		((TextView) contentads.getBodyView()).setText(nativeContentAd.getBody());
		contentads.getCallToActionView().setVisibility(View.VISIBLE);
		((Button) contentads.getCallToActionView()).setText(nativeContentAd.getCallToAction());
		((TextView) contentads.getCallToActionView()).setText(nativeContentAd.getCallToAction());

		com.google.android.gms.ads.formats.NativeAd.Image logoImage = nativeContentAd.getLogo();

		// The logo is optional in a content ad: it is hidden when absent and shown when present.
		if (logoImage == null) {
			contentads.getLogoView().setVisibility(View.GONE);
		} else {
			((ImageView) contentads.getLogoView()).setImageDrawable(logoImage.getDrawable());
			contentads.getLogoView().setVisibility(View.VISIBLE);
		}

		List<com.google.android.gms.ads.formats.NativeAd.Image> images = nativeContentAd.getImages();
		// Only the first image is shown; an empty list leaves the image view as the layout set it.
		if (images.size() > 0) {
			((ImageView) contentads.getImageView()).setImageDrawable(images.get(0).getDrawable());
		}
		contentads.setNativeAd(nativeContentAd);
	}
    @Override
	public void onBackPressed() {
		if(layoutContainer!=null)
		{
			// First priority: an open popup is closed and a new native load starts; the return
			// consumes the back press.
			if(layoutContainer.getVisibility() == View.VISIBLE){
				refreshAd();
				frameLayout.removeAllViews();
            	layoutContainer.setVisibility(View.GONE);
				IsNativeAdVisible = false;
				return;
			}
			else
			if (themeBlur) {
				themeBlur = false;
				themeSettingBackground.getForeground().setAlpha(0);
				return;
			}
			else {
				if (mInterstitialAd.isLoaded()) {
					// Cleared before show so that the onPause caused by the interstitial does not
					// toggle the keyboard.
					keyhide = false;
					mInterstitialAd.show();
				}
			}
		}
		else {
			if (themeBlur) {
				themeBlur = false;
				themeSettingBackground.getForeground().setAlpha(0);
				return;
			}

			else {
				if (mInterstitialAd.isLoaded()) {
					keyhide = false;
					mInterstitialAd.show();
					Log.d("dhcfd", "nxjhcjxhcjhxjhcjxchxjh");
				}
			}
		}
		// Reached only when no popup or dim was open, so this back press leaves the screen even
		// while an interstitial is showing.
		super.onBackPressed();
	}

	@Override
	public void onPause() {
		Log.d("dhcfd", "on pause calling ............");
		IsPreviewOnly = false;
		// keyhide2 becomes true only in onRestart, so no toggle happens until the activity has
		// been restarted at least once.
		if(keyhide&&keyhide2)
		{   InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
		}
		super.onPause();
	}

	@Override
	public void onRestart() {
		// Returning from the stopped state always starts undimmed.
		themeSettingBackground.getForeground().setAlpha(0);
		themeBlur = false;
		keyhide2 = true;
		super.onRestart();
	}
	@Override
	public void onResume() {
		IsPreviewOnly = true;
		keyhide = true;

		super.onResume();

	}
	/**
	 * Names and drawables must stay in the same order; a new theme needs an entry at the same
	 * index in both lists.
	 */
	public void prepareList() {
		themeName = new ArrayList<String>();
		themeName.add("Blurry Green");
		themeName.add("Night Beach");
		themeName.add("Blurry lights");
		themeName.add("Material");
		themeName.add("Vintage");
		themeName.add("Broken Glass");
		themeName.add("Golden");
		themeName.add("Pink");
		themeName.add("Starry Night");
		themeName.add("Ripples");


		themeImageId = new ArrayList<Integer>();
		themeImageId.add(R.drawable.theme1_glry);
		themeImageId.add(R.drawable.theme2_glry);
		themeImageId.add(R.drawable.theme3_glry);
		themeImageId.add(R.drawable.theme4_glry);
		themeImageId.add(R.drawable.theme5_glry);
		themeImageId.add(R.drawable.theme6_glry);
		themeImageId.add(R.drawable.theme7_glry);
		themeImageId.add(R.drawable.theme8_glry);
		themeImageId.add(R.drawable.theme9_glry);
		themeImageId.add(R.drawable.theme10_glry);
	}
}
