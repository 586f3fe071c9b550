/*
 * Launches StartActivity once with log output sent to standard out. It waits until the version
 * check has either enabled the guide button or shown an alert, and the native ad id is stored.
 * Then it prints the button state, each view in the native ad container and any alert still
 * showing.
 */
package com.mitedex.build_stories_new;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mitedex.build_stories_new.config.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start example, not part of `mvn test`: opens StartActivity against the stub server that the
 * README starts, and prints what the screen shows once both servers have answered.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Sending ShadowLog to System.out prints the app's and the ad classes' log lines during
        // the run.
        ShadowLog.stream = System.out;
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        Button guideButton = activity.findViewById(R.id.start_guide);
        LinearLayout nativeContainer = activity.findViewById(R.id.native_container);
        // If no server answers, neither condition may hold. runUntil then gives up after its ten
        // seconds, and the prints still run.
        TestSupport.runUntil(() -> (guideButton.isEnabled() || ShadowDialog.getShownDialogs().size() > 1)
                && activity.getSharedPreferences(Constants.ADS_PREFS, Context.MODE_PRIVATE).contains(Constants.FB_NATIVE_ID));

        System.out.println("Button '" + guideButton.getText() + "' enabled: " + guideButton.isEnabled());
        for (int i = 0; i < nativeContainer.getChildCount(); i++) {
            System.out.println("native_container holds: " + nativeContainer.getChildAt(i).getClass().getName());
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + shadowOf(dialog).getTitle() + " - " + shadowOf(dialog).getMessage());
        }
    }
}
