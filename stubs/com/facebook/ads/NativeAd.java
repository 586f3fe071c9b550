// Stand-in for the Audience Network SDK's NativeAd: its load finds no fill.
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends NativeAdBase {
    private final String placementId;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public NativeLoadAdConfig buildLoadAdConfig() {
        return new NativeLoadAdConfig();
    }

    public void loadAd(NativeLoadAdConfig loadAdConfig) {
        AudienceNetworkAds.answerNoFill(this, placementId, loadAdConfig.adListener);
    }

    public static class NativeLoadAdConfig {
        private NativeAdListener adListener;

        public NativeLoadAdConfig withAdListener(NativeAdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        /**
         * The flag is ignored here, while the SDK uses it to choose which ad media to download
         * while loading.
         */
        public NativeLoadAdConfig withMediaCacheFlag(MediaCacheFlag mediaCacheFlag) {
            return this;
        }

        public NativeLoadAdConfig build() {
            return this;
        }
    }
}
