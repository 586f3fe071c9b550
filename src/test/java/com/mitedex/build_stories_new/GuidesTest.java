/*
 * Runs MainActivity against a local TestSupport server that answers /guides.json with a given JSON
 * body. It checks the listed names, the banner, the tap into GuideActivity and an empty list.
 * openGuides stores an FB banner id and starts the server before it launches the activity, because
 * onCreate shows the banner and fetches the guides at once. The @After hook stops the server so
 * the next test can bind the same port again.
 */
package com.mitedex.build_stories_new;

import static com.mitedex.build_stories_new.TestSupport.logged;
import static com.mitedex.build_stories_new.TestSupport.runFor;
import static com.mitedex.build_stories_new.TestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mitedex.build_stories_new.adapters.GuidesListAdapter;
import com.mitedex.build_stories_new.config.Constants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GuidesTest {
    private TestSupport server;
    private MainActivity activity;
    private ListView guidesList;

    @After
    public void stopServer() {
        server.stop();
    }

    private void openGuides(String guides) throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences(Constants.ADS_PREFS, Context.MODE_PRIVATE)
                .edit().putString(Constants.FB_BANNER_ID, "fb").commit();
        server = new TestSupport(Map.of("/guides.json", guides));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        guidesList = activity.findViewById(R.id.guides_list);
        // This waits only for the request; the adapter is set later, when the answer is handled on
        // the main looper.
        runUntil(() -> server.served.contains("/guides.json"));
    }

    private void openThreeGuides() throws Exception {
        openGuides("[{\"title\":\"One\",\"text\":\"First\"},{\"title\":\"Two\",\"text\":\"Second\"},"
                + "{\"title\":\"Three\",\"text\":\"Third\"}]");
        runUntil(() -> guidesList.getAdapter() != null);
    }

    @Test
    public void guidesAreListedByNameWithBannerUnder() throws Exception {
        openThreeGuides();
        assertTrue(guidesList.getAdapter() instanceof GuidesListAdapter);
        String[] names = {"One", "Two", "Three"};
        assertEquals(names.length, guidesList.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            TextView row = guidesList.getAdapter().getView(i, null, guidesList).findViewById(R.id.guide_name);
            assertEquals(names[i], row.getText().toString());
        }
        LinearLayout banner = activity.findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(0) instanceof com.facebook.ads.AdView);
        // The no-fill log for the stored id shows the banner asked the network with that id.
        assertTrue(logged("AudienceNetworkAds", "no fill for fb"));
    }

    @Test
    public void tapOnAGuideOpensItsText() throws Exception {
        openThreeGuides();
        // populateItems lays out the rows so performItemClick has a view to click. MainActivity
        // reads the position from that row's tag, so position 1 gives the second guide, Two.
        shadowOf(guidesList).populateItems();
        shadowOf(guidesList).performItemClick(1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), intent.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
        assertEquals("Two", ((TextView) guide.findViewById(R.id.guide_name)).getText().toString());
        assertEquals("Second", ((TextView) guide.findViewById(R.id.guide_text)).getText().toString());
    }

    @Test
    public void emptyGuidesListNothing() throws Exception {
        openGuides("[]");
        // A second of looping gives a late answer time to arrive. For an empty array the test
        // expects no adapter at all, not an empty one.
        runFor(1000);
        assertNull(guidesList.getAdapter());
    }
}
