// Stand-in for the Audience Network SDK's banner AdView: a plain View whose load finds no fill.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    private final String placementId;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public AdViewLoadConfig buildLoadAdConfig() {
        return new AdViewLoadConfig();
    }

    /**
     * This never requests an ad and always reports no fill through onError, unlike the SDK, which
     * fetches one from the network.
     */
    public void loadAd(AdViewLoadConfig loadAdConfig) {
        AudienceNetworkAds.answerNoFill(this, placementId, loadAdConfig.adListener);
    }

    public static class AdViewLoadConfig {
        private AdListener adListener;

        public AdViewLoadConfig withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public AdViewLoadConfig build() {
            return this;
        }
    }
}
