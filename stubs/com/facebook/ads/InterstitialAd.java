// Stand-in for the Audience Network SDK's InterstitialAd: its load finds no fill.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final String placementId;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public InterstitialLoadAdConfig buildLoadAdConfig() {
        return new InterstitialLoadAdConfig();
    }

    public void loadAd(InterstitialLoadAdConfig loadAdConfig) {
        AudienceNetworkAds.answerNoFill(this, placementId, loadAdConfig.adListener);
    }

    /** Nothing is ever loaded here, so nothing is shown. */
    public boolean show() {
        return false;
    }

    public static class InterstitialLoadAdConfig {
        private InterstitialAdListener adListener;

        public InterstitialLoadAdConfig withAdListener(InterstitialAdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return this;
        }
    }
}
