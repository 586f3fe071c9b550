// Stand-in for Google Mobile Ads' InterstitialAd: its load finds no fill.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        MobileAds.answerNoFill(adUnitId, () -> adListener);
    }

    /** Nothing is ever loaded here, so nothing is shown. */
    public void show() {
    }
}
