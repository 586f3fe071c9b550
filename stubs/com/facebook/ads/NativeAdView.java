// Stand-in for the Audience Network SDK's NativeAdView: renders a native ad as a plain View.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    public static View render(Context context, NativeAd nativeAd) {
        return new View(context);
    }
}
