// Stand-in for the Audience Network SDK: no ad service runs here, so every load answers no fill.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AudienceNetworkAds {
    private static final String TAG = "AudienceNetworkAds";

    public static void initialize(Context context) {
        Log.d(TAG, "initialized");
    }

    /** Answers a load with the error callback, posted on the main looper as the SDK does. */
    static void answerNoFill(Ad ad, String placementId, AdListener listener) {
        String message = "no fill for " + placementId;
        Log.d(TAG, message);
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(ad, new AdError(message)));
    }
}
