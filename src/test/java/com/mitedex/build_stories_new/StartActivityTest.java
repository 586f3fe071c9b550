/*
 * Drives StartActivity against a TestSupport server that serves /version.json and /ads.json. It
 * covers the version check, the update dialog, connection and HTTP errors, storing the six ad ids
 * and the guide button's interstitials. Each test starts the server, or none for the connection
 * error, before launching the activity. It then runs the main looper until the expected state
 * appears. The loading dialog is taken as the first shown dialog, and any later alert as the
 * latest one.
 */
package com.mitedex.build_stories_new;

import static com.mitedex.build_stories_new.TestSupport.logged;
import static com.mitedex.build_stories_new.TestSupport.runFor;
import static com.mitedex.build_stories_new.TestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mitedex.build_stories_new.config.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * The ads body carries all six keys the app reads. A test can rename one key to check a body
     * that lacks it.
     */
    static final String ADS = "{\"admob_banner_id\":\"ab\",\"admob_rectangle_banner_ad\":\"ar\","
            + "\"admob_interstitial_ad\":\"ai\",\"fb_placement_id\":\"fb\","
            + "\"fb_placement_interstitial_id\":\"fi\",\"fb_placement_native_id\":\"fn\"}";
    private TestSupport server;
    private StartActivity activity;
    private Button guideButton;
    private SharedPreferences prefs;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    private void start(String latestPackageName, String ads) throws Exception {
        Map<String, String> bodies = new HashMap<>();
        // A package name equal to this app's counts as up to date. Any other name brings up the
        // update dialog with this message.
        bodies.put("/version.json", "{\"latest_package_name\":\"" + latestPackageName + "\",\"message\":\"Moved\"}");
        bodies.put("/ads.json", ads);
        server = new TestSupport(bodies);
        launch();
    }

    private void launch() {
        activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        guideButton = activity.findViewById(R.id.start_guide);
        prefs = activity.getSharedPreferences(Constants.ADS_PREFS, Context.MODE_PRIVATE);
    }

    private static Dialog loadingDialog() {
        // This relies on StartActivity showing its loading dialog before any other dialog.
        return ShadowDialog.getShownDialogs().get(0);
    }

    private static AlertDialog latestAlert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The dialog hands the click on through the main looper. */
    private static void clickPositiveButton() {
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void upToDateVersionEnablesGuideButton() throws Exception {
        start("com.mitedex.build_stories_new", ADS);
        runUntil(guideButton::isEnabled);
        assertTrue(guideButton.isEnabled());
        // Only the loading dialog has been shown: no update or error alert.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void movedAppShowsUpdateDialogThatOpensTheStore() throws Exception {
        start("com.mitedex.moved", ADS);
        // More than one shown dialog means an alert has joined the loading dialog.
        runUntil(() -> ShadowDialog.getShownDialogs().size() > 1);
        assertEquals("Moved", shadowOf(latestAlert()).getMessage().toString());
        clickPositiveButton();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.mitedex.moved", store.getDataString());
        assertFalse(guideButton.isEnabled());
    }

    @Test
    public void connectionErrorClosesLoadingAndExits() throws Exception {
        // No server listens on the port, so the request cannot connect. The app closes the loading
        // dialog and shows a Connection Error alert, whose button finishes the activity.
        launch();
        runUntil(() -> ShadowDialog.getShownDialogs().size() > 1);
        assertFalse(loadingDialog().isShowing());
        assertEquals("Connection Error", shadowOf(latestAlert()).getTitle().toString());
        clickPositiveButton();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherErrorsShowNoConnectionErrorAndAdsErrorClosesLoading() throws Exception {
        // An empty body map makes the server answer 404 on both paths, so both requests fail
        // without a connection error.
        server = new TestSupport(new HashMap<>());
        launch();
        runUntil(() -> server.served.size() == 2);
        // The extra second lets a late alert appear before the count is checked; only the loading
        // dialog may have been shown.
        runFor(1000);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertFalse(loadingDialog().isShowing());
    }

    @Test
    public void adIdsAreStoredAndNativeAdFallsBackToAdMobRectangle() throws Exception {
        start("com.mitedex.build_stories_new", ADS);
        LinearLayout nativeContainer = activity.findViewById(R.id.native_container);
        // This waits for the log of the rectangle's failure, which ends the fallback chain. The
        // idle after it runs anything still queued on the main looper.
        runUntil(() -> logged("FBAudienceNetwork", "onAdFailedToLoad: AdMob Rectangle Banner Ad -> no fill for ar"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("MobileAds", "initialized"));
        assertTrue(logged("AudienceNetworkAds", "initialized"));
        String[][] stored = {{Constants.ADMOB_BANNER_ID, "ab"}, {Constants.ADMOB_RECTANGLE_BANNER_ID, "ar"},
                {Constants.ADMOB_INTERSTITIAL_ID, "ai"}, {Constants.FB_BANNER_ID, "fb"},
                {Constants.FB_INTERSTITIAL_ID, "fi"}, {Constants.FB_NATIVE_ID, "fn"}};
        for (String[] entry : stored) {
            assertEquals(entry[1], prefs.getString(entry[0], null));
        }
        // The rectangle's failure asks for the native ad once more, and the chain ends there.
        assertEquals(2, ShadowLog.getLogsForTag("AudienceNetworkAds").stream()
                .filter(item -> item.msg.equals("no fill for fn")).count());
        // Only the AdMob rectangle sits in the container; the failed native loads added no view.
        assertEquals(1, nativeContainer.getChildCount());
        assertTrue(nativeContainer.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        assertFalse(loadingDialog().isShowing());
    }

    @Test
    public void adsWithAMissingFieldStoreNothing() throws Exception {
        start("com.mitedex.build_stories_new", ADS.replace("fb_placement_native_id", "other"));
        runUntil(() -> guideButton.isEnabled() && server.served.contains("/ads.json"));
        runFor(1000);
        // When a key is missing, the test expects that no id is stored and MobileAds is never
        // initialized.
        assertTrue(prefs.getAll().isEmpty());
        assertFalse(logged("MobileAds", "initialized"));
        assertFalse(loadingDialog().isShowing());
    }

    @Test
    public void guideButtonAlternatesInterstitialNetworksThenOpensGuides() throws Exception {
        start("com.mitedex.build_stories_new", ADS);
        // Waiting for the stored native id shows that the ads answer was handled before the first
        // click.
        runUntil(() -> guideButton.isEnabled() && prefs.contains(Constants.FB_NATIVE_ID));

        guideButton.performClick();
        assertTrue(loadingDialog().isShowing());
        // After one click the counter reads 2 and the AdMob interstitial (ai) is requested. After
        // the next click it reads 3 and the FB one (fi) is requested.
        assertEquals(2, prefs.getInt(Constants.ADS_COUNTER, 0));
        runUntil(() -> logged("StartActivity", "Interstitial ad failed to load: no fill for ai"));
        // A failed interstitial still goes on to MainActivity, so the guides open without an ad.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        guideButton.performClick();
        assertEquals(3, prefs.getInt(Constants.ADS_COUNTER, 0));
        runUntil(() -> logged("StartActivity", "Interstitial ad failed to load: no fill for fi"));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Each failure also closes the loading dialog that the click opened.
        assertFalse(loadingDialog().isShowing());
    }
}
