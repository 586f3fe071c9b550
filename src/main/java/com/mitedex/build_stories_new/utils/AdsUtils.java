/*
 * Loads and shows ads from two SDKs, Google Mobile Ads (AdMob) and Facebook Audience Network,
 * either inside a caller's LinearLayout or as full-screen interstitials. Every ad unit ID is read
 * from the ADS_PREFS shared preferences, so those keys must be stored before a show method runs,
 * and the two initialize methods start each SDK. Banner and rectangle slots fall back across SDKs:
 * a failure callback in one SDK calls the other SDK's show method on the same container.
 * Child-count checks on that container limit this to a single switch. Interstitials show
 * themselves as soon as they load.
 */
package com.mitedex.build_stories_new.utils;

import static android.content.Context.MODE_PRIVATE;
import static com.mitedex.build_stories_new.config.Constants.ADMOB_BANNER_ID;
import static com.mitedex.build_stories_new.config.Constants.ADMOB_INTERSTITIAL_ID;
import static com.mitedex.build_stories_new.config.Constants.ADMOB_RECTANGLE_BANNER_ID;
import static com.mitedex.build_stories_new.config.Constants.ADS_PREFS;
import static com.mitedex.build_stories_new.config.Constants.FB_BANNER_ID;
import static com.mitedex.build_stories_new.config.Constants.FB_INTERSTITIAL_ID;
import static com.mitedex.build_stories_new.config.Constants.FB_NATIVE_ID;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

/**
 * Holds only static helpers and no fields; each call builds its own ad objects and listeners.
 */
public class AdsUtils {

    /**
     * The completion callback is empty, so nothing here waits for or reacts to initialization
     * finishing.
     */
    public static void initializeAdMob(Context context) {
        //AdMob Initialization
        MobileAds.initialize(context, initializationStatus -> {
        });
    }

    public static void initializeFBAudience(Context context) {
        //FB Audience Network Initialization
        AudienceNetworkAds.initialize(context);
    }

    /**
     * The banner view is added before loading, so when onError runs the container's child count
     * already includes it.
     */
    public static void showFBBannerAd(final Context context, final LinearLayout adContainer) {
        adContainer.setVisibility(View.VISIBLE);
        String fbBannerId = getFBBannerId(context);
        Log.d("FBAudienceNetwork", "Ads: fbBannerId -> " + fbBannerId);
        final AdView adView = new AdView(context, fbBannerId, AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("FBAudienceNetwork", "onError: FB Banner Ad -> " + adError.getErrorMessage());
                //AdMob, while this failed banner is the container's one view
                if (adContainer.getChildCount() == 1) {
                    showAdMobBannerAd(context, adContainer);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        // The listener is attached through the load config, so it is in place before the request
        // starts.
        AdView.AdViewLoadConfig loadAdConfig = adView.buildLoadAdConfig().withAdListener(adListener).build();
        adView.loadAd(loadAdConfig);
    }

    /**
     * Unlike the FB banner, the native view is added only in onAdLoaded, so after a failure the
     * container is still empty and the check here is for 0, not 1.
     */
    public static void showFBNativeAd(final Context context, final LinearLayout adContainer) {
        adContainer.setVisibility(View.VISIBLE);
        String fbNativeId = getFbNativeId(context);
        Log.d("FBAudienceNetwork", "Ads: fbNativeId -> " + fbNativeId);
        final NativeAd nativeAd = new NativeAd(context, fbNativeId);

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("FBAudienceNetwork", "onError: FB Native Ad -> " + adError.getErrorMessage());
                //AdMob
                if (adContainer.getChildCount() == 0) {
                    showAdMobRectangleBannerAd(context, adContainer);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Inflate Native Ad into Container
                final View adView = NativeAdView.render(context, nativeAd);
                // In pixels, as LinearLayout.LayoutParams takes them; the width fills the
                // container.
                int height = 800;
                final LinearLayout.LayoutParams adViewLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        height
                );

                adContainer.addView(adView, adViewLayoutParams);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        };
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                        .build()
        );
    }

    /**
     * Unlike the FB methods, this does not set the container visible; when it runs as the fallback
     * from showFBBannerAd, that method has already done so.
     */
    public static void showAdMobBannerAd(Context context, LinearLayout container) {
        String adMobBannerId = getAdMobBannerId(context);
        Log.d("FBAudienceNetwork", "Ads: AdMobBannerId ->  " + adMobBannerId);
        com.google.android.gms.ads.AdView adMobBanner = new com.google.android.gms.ads.AdView(context);
        adMobBanner.setAdUnitId(adMobBannerId);
        adMobBanner.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        // The view is added before its load completes, so after a failure it is still counted
        // among the container's children.
        container.addView(adMobBanner);
        AdRequest adRequest = new AdRequest.Builder().build();
        adMobBanner.loadAd(adRequest);
        adMobBanner.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.d("FBAudienceNetwork", "onAdFailedToLoad: AdMob Banner Ad -> " + loadAdError.getMessage());
                // The FB banner is tried only while this failed banner is the container's one view,
                // which keeps the mutual calls from adding views without limit.
                if (container.getChildCount() == 1) {
                    showFBBannerAd(context, container);
                }
            }
        });
    }

    /**
     * Works like showAdMobBannerAd, but with a MEDIUM_RECTANGLE size, and it pairs with the FB
     * native ad instead of the FB banner.
     */
    public static void showAdMobRectangleBannerAd(Context context, LinearLayout container) {
        String adMobRectangleBannerId = getAdMobRectangleBannerId(context);
        Log.d("FBAudienceNetwork", "Ads: AdMobRectangleBannerAd -> " + adMobRectangleBannerId);
        com.google.android.gms.ads.AdView adMobBanner = new com.google.android.gms.ads.AdView(context);
        adMobBanner.setAdUnitId(adMobRectangleBannerId);
        adMobBanner.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
        container.addView(adMobBanner);
        AdRequest adRequest = new AdRequest.Builder().build();
        adMobBanner.loadAd(adRequest);
        adMobBanner.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.d("FBAudienceNetwork", "onAdFailedToLoad: AdMob Rectangle Banner Ad -> " + loadAdError.getMessage());
                // One child means only this failed rectangle is present, whether it was the first
                // try or the fallback from an FB native failure.
                if (container.getChildCount() == 1) {
                    showFBNativeAd(context, container);
                }
            }
        });
    }

    /**
     * Reads the same key that getAdMobInterstitialId reads; the context must be an Activity for
     * the cast.
     */
    public static void showAdMobInterstitialAd(Context context) {
        SharedPreferences prefs = ((Activity) context).getSharedPreferences(ADS_PREFS, MODE_PRIVATE);
        String AdMobInterstitialAdId = prefs.getString(ADMOB_INTERSTITIAL_ID, "");
        final InterstitialAd mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(AdMobInterstitialAdId);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            public void onAdLoaded() {
                // Shows the ad as soon as it loads, so it appears whenever the network answers; a
                // failed load does nothing.
                mInterstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int i) {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    /**
     * Calls getSharedPreferences on the Context without an Activity cast, unlike the other
     * readers, so any Context works here.
     */
    public static void showFBInterstitialAd(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(ADS_PREFS, MODE_PRIVATE);
        String fbInterstitialAdId = prefs.getString(FB_INTERSTITIAL_ID, "");
        //create an instance of interstitial ad
        final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(context, fbInterstitialAdId);
        //create listener object for interstitial ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("FBAudienceNetwork", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("FBAudienceNetwork", "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FBAudienceNetwork", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed. Show the ad!
                Log.d("FBAudienceNetwork", "Interstitial ad is loaded and ready to be displayed!");
                // Follows the same load-then-show pattern as the AdMob interstitial; a failure
                // only logs.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad Clicked
                Log.d("FBAudienceNetwork", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression
                Log.d("FBAudienceNetwork", "Interstitial ad impression logged!");
            }
        };
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    /**
     * Like each getter below, this casts the context to Activity, so any other Context throws
     * ClassCastException; a key that was never stored yields the empty default.
     */
    public static String getAdMobBannerId(Context context) {
        SharedPreferences prefs = ((Activity) context).getSharedPreferences(ADS_PREFS, MODE_PRIVATE);
        return prefs.getString(ADMOB_BANNER_ID, "");
    }

    public static String getAdMobRectangleBannerId(Context context) {
        SharedPreferences prefs = ((Activity) context).getSharedPreferences(ADS_PREFS, MODE_PRIVATE);
        return prefs.getString(ADMOB_RECTANGLE_BANNER_ID, "");
    }

    public static String getAdMobInterstitialId(Context context) {
        SharedPreferences prefs = ((Activity) context).getSharedPreferences(ADS_PREFS, MODE_PRIVATE);
        return prefs.getString(ADMOB_INTERSTITIAL_ID, "");
    }

    public static String getFBBannerId(Context context) {
        SharedPreferences prefs = ((Activity) context).getSharedPreferences(ADS_PREFS, MODE_PRIVATE);
        return prefs.getString(FB_BANNER_ID, "");
    }

    /**
     * Private, unlike the other getters, so only showFBNativeAd reads the native ID.
     */
    private static String getFbNativeId(Context context) {
        SharedPreferences prefs = ((Activity) context).getSharedPreferences(ADS_PREFS, MODE_PRIVATE);
        return prefs.getString(FB_NATIVE_ID, "");
    }

    public static String getFBInterstitialId(Context context) {
        SharedPreferences prefs = ((Activity) context).getSharedPreferences(ADS_PREFS, MODE_PRIVATE);
        return prefs.getString(FB_INTERSTITIAL_ID, "");
    }
}
