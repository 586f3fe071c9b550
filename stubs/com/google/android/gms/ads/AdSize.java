// Stand-in for Google Mobile Ads' AdSize: the two sizes the app asks for.
package com.google.android.gms.ads;

public enum AdSize {
    BANNER, MEDIUM_RECTANGLE
}
