/*
 * Runs the start screen. On creation it shows a loading dialog and sends two separate requests, a
 * version check and an ad-id fetch. Their callbacks decide when the dialog closes and whether the
 * guide button is enabled. The fetched ad ids go into the ADS_PREFS preferences, which also hold
 * the click counter and are read again for the AdMob interstitial id. Each click on the guide
 * button loads one interstitial, picking Facebook or AdMob by whether the stored counter is even
 * or odd. MainActivity opens once that ad is closed or fails to load.
 */
package com.mitedex.build_stories_new;

import static com.mitedex.build_stories_new.config.Constants.ADMOB_BANNER_ID;
import static com.mitedex.build_stories_new.config.Constants.ADMOB_INTERSTITIAL_ID;
import static com.mitedex.build_stories_new.config.Constants.ADMOB_RECTANGLE_BANNER_ID;
import static com.mitedex.build_stories_new.config.Constants.ADS_COUNTER;
import static com.mitedex.build_stories_new.config.Constants.ADS_PREFS;
import static com.mitedex.build_stories_new.config.Constants.FB_BANNER_ID;
import static com.mitedex.build_stories_new.config.Constants.FB_INTERSTITIAL_ID;
import static com.mitedex.build_stories_new.config.Constants.FB_NATIVE_ID;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.mitedex.build_stories_new.api.AdsAPI;
import com.mitedex.build_stories_new.api.VersionCheckAPI;
import com.mitedex.build_stories_new.ui.InternetAccessDialog;
import com.mitedex.build_stories_new.ui.LoadingDialog;
import com.mitedex.build_stories_new.ui.UpdateDialog;
import com.mitedex.build_stories_new.utils.AdsUtils;

import java.util.Map;

public class StartActivity extends AppCompatActivity {
    /**
     * Log tag used by the click handler's ad logs.
     */
    static final String TAG = StartActivity.class.getSimpleName();
    /**
     * Handle on the ADS_PREFS store, which holds both the fetched ad ids and the click counter, so
     * both survive a restart of the app.
     */
    private SharedPreferences sharedPref;
    /**
     * Click count read from preferences on each click; it picks the ad network and is then written
     * back incremented.
     */
    private int counter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        // Start Activity UI Components
        Button btnGuide= findViewById(R.id.start_guide);
        LinearLayout fbNativeAdContainer = findViewById(R.id.native_container);

        // SharedPreferences to store and retrieve
        sharedPref = getSharedPreferences(ADS_PREFS, Context.MODE_PRIVATE);

        // Init loading dialog
        LoadingDialog loadingDialog = new LoadingDialog(this);
        // The dialog stays up until an ad-id callback, a connectivity error from the version
        // check, or, after a click, an ad event dismisses it.
        loadingDialog.show();

        // Check the latest version of the app
        new VersionCheckAPI(this).getLatestVersion((packageName, message)->{
            // If the server reports a package name different from this app's own, an update dialog
            // shows the server's message; only a matching name enables the guide button.
            if (!packageName.equals("com.mitedex.build_stories_new")){
                new UpdateDialog(this, message, packageName).show();
            }else{
                btnGuide.setEnabled(true);
            }
        }, (error)->{
            // Only connectivity failures (no network, no connection or timeout) close the loading
            // dialog and show the internet-access dialog; other errors, such as the ParseError
            // raised for a malformed reply, leave the dialog open.
            if (error instanceof NetworkError || error instanceof NoConnectionError || error instanceof TimeoutError) {
                InternetAccessDialog dialog = new InternetAccessDialog(this);
                loadingDialog.dismiss();
                dialog.show();
            }
        });

        // Fetch the ad ids from the ads api
        new AdsAPI(this).getAds((ads) -> {
            // Initialize AdMob SDK
            AdsUtils.initializeAdMob(this);

            // Initialize FB Audience Network
            AdsUtils.initializeFBAudience(this);

            // Print the received ad ids
            for (Map.Entry<String, String> entry : ads.entrySet()) {
                System.out.println(entry.getKey() + " -> " + entry.getValue());
            }

            // Store the ad ids in SharedPreferences
            SharedPreferences.Editor editor = getSharedPreferences(ADS_PREFS, Context.MODE_PRIVATE).edit();
            // The map holds all six keys here because AdsAPI calls this listener only after every
            // field was read. Each id is stored under the same Constants key the click handler
            // later reads from.
            editor.putString(ADMOB_BANNER_ID, ads.get(ADMOB_BANNER_ID));
            editor.putString(ADMOB_RECTANGLE_BANNER_ID, ads.get(ADMOB_RECTANGLE_BANNER_ID));
            editor.putString(ADMOB_INTERSTITIAL_ID, ads.get(ADMOB_INTERSTITIAL_ID));
            editor.putString(FB_BANNER_ID, ads.get(FB_BANNER_ID));
            editor.putString(FB_INTERSTITIAL_ID, ads.get(FB_INTERSTITIAL_ID));
            editor.putString(FB_NATIVE_ID, ads.get(FB_NATIVE_ID));
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so a click made right after this already sees the new ids through
            // sharedPref.
            editor.apply();

            // Show the native ad
            AdsUtils.showFBNativeAd(this, fbNativeAdContainer);

            // Dismiss the Loading Dialog
            loadingDialog.dismiss();
        }, (error) -> loadingDialog.dismiss());

        // Handle click on the guide button: show an interstitial (FB and AdMob alternately), then open MainActivity
        btnGuide.setOnClickListener((view) ->{
            // The dialog is reopened on each click and is closed by the first ad callback that
            // fires: displayed, loaded or failed.
            loadingDialog.show();
            // With no stored value the counter starts at 1, so the first click is odd and uses
            // AdMob and then stores 2. The second click is even and uses Facebook, and the two
            // networks alternate from then on.
            counter = sharedPref.getInt(ADS_COUNTER, 1);
            // Launch MainActivity
            Intent intent = new Intent(getBaseContext() , MainActivity.class);

            if (counter % 2 == 0){
                String interstitialId = AdsUtils.getFBInterstitialId(this);
                Log.d(TAG, "Ads: interstitialId -> " + interstitialId);
                InterstitialAd interstitialAd = new InterstitialAd(this, interstitialId);
                // Chains the Facebook flow: loading shows the ad, displaying it closes the dialog,
                // and dismissing it opens MainActivity. A load error closes the dialog and opens
                // MainActivity straight away.
                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        startActivity(intent);
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.d(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
                        loadingDialog.dismiss();
                        startActivity(intent);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        interstitialAd.show();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                };

                // The listener is attached through the load config, so it is in place before
                // loading starts.
                InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build();
                interstitialAd.loadAd(loadAdConfig);
            }else{
                com.google.android.gms.ads.InterstitialAd mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
                // The AdMob unit id is read from the preferences filled by the ad-id fetch, with a
                // fallback default when nothing has been stored.
                mInterstitialAd.setAdUnitId(sharedPref.getString(ADMOB_INTERSTITIAL_ID, ""));
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                // Mirrors the Facebook branch: a loaded ad is shown and the dialog closed, a
                // failed load closes the dialog and opens MainActivity, and closing the ad opens
                // MainActivity.
                mInterstitialAd.setAdListener(new AdListener(){

                    @Override
                    public void onAdLoaded() {
                        mInterstitialAd.show();
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Log.d(TAG, "Interstitial ad failed to load: " + loadAdError.getMessage());
                        loadingDialog.dismiss();
                        startActivity(intent);
                    }

                    @Override
                    public void onAdClosed() {
                        startActivity(intent);
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLeftApplication() {

                    }

                    @Override
                    public void onAdClicked() {

                    }
                });
            }

            // The counter advances as soon as loading starts, not when the ad shows, so even a
            // failed ad moves the next click to the other network.
            counter++;

            // Store counter in SharedPreferences
            SharedPreferences.Editor editor = sharedPref.edit();
            // Stored with apply(), so the next click's getInt already reads the new value.
            editor.putInt(ADS_COUNTER, counter);
            editor.apply();
        });
    }
}
