// Stand-in for the Audience Network SDK's NativeAdBase: the media cache flags.
package com.facebook.ads;

public abstract class NativeAdBase implements Ad {
    public enum MediaCacheFlag {
        ALL
    }
}
