/*
 * Requests one native app-install ad when the screen is created and shows it in a popup container
 * over the layout. The placeholder goes from a loading view to either the ad or a failure view.
 * Each of the three views has a close control that empties the placeholder and sets the container
 * to GONE, and back does the same while the container is visible. Closing does not request another
 * ad, so each creation makes exactly one load.
 */
package com.evnonex.keyboard;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import java.util.List;

public class native_ad_load extends AppCompatActivity {
    /**
     * The AdMob application ID.
     */
    private static final String ADMOB_APP_ID = "ca-app-pub-0000000000000000~0000000000";
    /**
     * The AdMob ad unit id used to load ads.
     */
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";


    /**
     * Holds a single child at a time, since every swap calls removeAllViews before addView.
     */
    FrameLayout frameLayout;
    LinearLayout layoutContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyboard_native_ad);
        MobileAds.initialize(this, ADMOB_APP_ID);
        frameLayout = findViewById(R.id.popup_adplaceholder);
        layoutContainer = findViewById(R.id.layoutContainer);
        // Starts INVISIBLE, but refreshAd's loadingAd makes it VISIBLE right away, so the load
        // callbacks see it open unless the user has closed it.
        layoutContainer.setVisibility(View.INVISIBLE);
        refreshAd();
    }


    /**
     * The close handler is wired before the view is attached, so even the loading state can be
     * dismissed.
     */
    private void loadingAd() {
        RelativeLayout adView = (RelativeLayout) getLayoutInflater()
                .inflate(R.layout.ad_loading, null);
        populateloadingAdView(adView);
        layoutContainer.setVisibility(View.VISIBLE);
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }

    /**
     * Populates a {@link NativeAppInstallAdView} object with data from a given
     * {@link NativeAppInstallAd}.
     */
    private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd,
                                          NativeAppInstallAdView adView) {
        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.popup_appinstall_headline));
        // Registers the image view so the ad's first image can be shown and tied to the ad.
        adView.setImageView(adView.findViewById(R.id.popup_appinstall_image));
        adView.setBodyView(adView.findViewById(R.id.popup_appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.popup_appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.popup_appinstall_app_icon));

        // GONE is the state the load callbacks check, so closing here also drops any later result.
        adView.findViewById(R.id.close_ad_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameLayout.removeAllViews();
                layoutContainer.setVisibility(View.GONE);
            }
        });

        // The headline is guaranteed to be in every NativeAppInstallAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());

        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        adView.getCallToActionView().setVisibility(View.VISIBLE);
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
        // Only the first image is used; an empty list leaves the layout's image as it was.
        List<NativeAd.Image> images = nativeAppInstallAd.getImages();
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }
        // In order for the SDK to process touch events properly, call adView.setNativeAd.
        adView.setNativeAd(nativeAppInstallAd);
    }

    /**
     * The failure view does nothing except offer the close control.
     */
    private void populateFailedAdView(RelativeLayout adView) {
        adView.findViewById(R.id.close_failed_ad_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameLayout.removeAllViews();
                layoutContainer.setVisibility(View.GONE);
            }
        });
    }

    private void populateloadingAdView(RelativeLayout adView) {
        adView.findViewById(R.id.close_loading_ad_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameLayout.removeAllViews();
                layoutContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The loading view goes up first. A loaded ad or the failure view then replaces it through
     * removeAllViews, so the popup shows something in every outcome until closed. A result that
     * arrives after the popup was closed leaves it closed. Only app-install ads are requested.
     */
    private void refreshAd() {
        loadingAd();
        AdLoader.Builder builder = new AdLoader.Builder(this, ADMOB_AD_UNIT_ID);

        // Only app-install ads are requested, so a content ad is never delivered to this loader.
        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
                if (layoutContainer.getVisibility() == View.GONE) {
                    return;
                }
                NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                        .inflate(R.layout.ad_app_install_popup, null);
                populateAppInstallAdView(nativeAppInstallAd, adView);
                // The container is already VISIBLE from loadingAd; setting it again keeps the
                // popup shown.
                layoutContainer.setVisibility(View.VISIBLE);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (layoutContainer.getVisibility() == View.GONE) {
                    return;
                }
                RelativeLayout adView = (RelativeLayout) getLayoutInflater()
                        .inflate(R.layout.ad_load_failed, null);
                populateFailedAdView(adView);
                layoutContainer.setVisibility(View.VISIBLE);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        }).build().loadAd(
                new AdRequest.Builder().build());
    }
    @Override
    public void onBackPressed() {
        // While the popup is open, back only closes it; the next back press leaves the screen.
        if(layoutContainer.getVisibility() == View.VISIBLE){
            frameLayout.removeAllViews();
            layoutContainer.setVisibility(View.GONE);
        }
    else
            super.onBackPressed();
    }


}
