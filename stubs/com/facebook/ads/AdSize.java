// Stand-in for the Audience Network SDK's AdSize: the banner height the app asks for.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
