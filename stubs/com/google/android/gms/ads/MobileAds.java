// Stand-in for Google Mobile Ads: no ad service runs here, so every load answers no fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.function.Supplier;

public class MobileAds {
    private static final String TAG = "MobileAds";

    public interface OnInitializationCompleteListener {
        void onInitializationComplete(String initializationStatus);
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        Log.d(TAG, "initialized");
        listener.onInitializationComplete("ready");
    }

    /**
     * Answers a load with onAdFailedToLoad, posted on the main looper, so that a listener set just
     * after loadAd still hears it.
     */
    static void answerNoFill(String adUnitId, Supplier<AdListener> listener) {
        String message = "no fill for " + adUnitId;
        Log.d(TAG, message);
        new Handler(Looper.getMainLooper()).post(() -> listener.get().onAdFailedToLoad(new LoadAdError(message)));
    }
}
