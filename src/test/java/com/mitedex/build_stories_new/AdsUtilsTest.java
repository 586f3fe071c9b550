/*
 * Checks that each of the four AdsUtils calls reads its id from the ADS_PREFS preferences and asks
 * the matching network, and what each banner does when its load fails. The ad SDK classes used
 * here answer every load with no fill on the main looper. So the test runs the looper until both
 * banners hold two views, then checks the logged requests and which network's view each banner
 * fell back to.
 */
package com.mitedex.build_stories_new;

import static com.mitedex.build_stories_new.TestSupport.logged;
import static com.mitedex.build_stories_new.TestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.LinearLayout;

import com.mitedex.build_stories_new.config.Constants;
import com.mitedex.build_stories_new.utils.AdsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsUtilsTest {

    @Test
    public void showCallsAskTheirNetworkForTheStoredId() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // ADMOB_BANNER_ID is left out: it reads as "".
        activity.getSharedPreferences(Constants.ADS_PREFS, Context.MODE_PRIVATE).edit()
                .putString(Constants.FB_BANNER_ID, "fb")
                .putString(Constants.ADMOB_INTERSTITIAL_ID, "ai")
                .putString(Constants.FB_INTERSTITIAL_ID, "fi")
                .commit();

        AdsUtils.showAdMobInterstitialAd(activity);
        AdsUtils.showFBInterstitialAd(activity);
        LinearLayout fbBanner = new LinearLayout(activity);
        AdsUtils.showFBBannerAd(activity, fbBanner);
        LinearLayout adMobBanner = new LinearLayout(activity);
        AdsUtils.showAdMobBannerAd(activity, adMobBanner);
        // runUntil idles the looper so the posted no-fill answers arrive. The extra idle then
        // drains any callback still queued, so a further fallback would show up in the child
        // counts.
        runUntil(() -> fbBanner.getChildCount() == 2 && adMobBanner.getChildCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(logged("MobileAds", "no fill for ai"));
        assertTrue(logged("AudienceNetworkAds", "no fill for fi"));
        assertTrue(logged("FBAudienceNetwork", "onError: FB Banner Ad -> no fill for fb"));
        // Each failed banner falls back to the other network once, and the chain ends there.
        assertEquals(2, fbBanner.getChildCount());
        // Child 1 is the other network's view, added after the banner's own view failed.
        assertTrue(fbBanner.getChildAt(1) instanceof com.google.android.gms.ads.AdView);
        assertEquals(2, adMobBanner.getChildCount());
        assertTrue(adMobBanner.getChildAt(1) instanceof com.facebook.ads.AdView);
    }
}
