package com.mitedex.build_stories_new;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.mitedex.build_stories_new.adapters.GuidesListAdapter;
import com.mitedex.build_stories_new.api.GuidesAPI;
import com.mitedex.build_stories_new.config.Constants;
import com.mitedex.build_stories_new.models.Guide;
import com.mitedex.build_stories_new.utils.AdsUtils;

/**
 * Lists the guides from the server by name, with a banner under the list; a tap opens the guide.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Main Activity UI Components
        ListView guidesListView = findViewById(R.id.guides_list);
        LinearLayout bannerContainer = findViewById(R.id.banner_container);

        // Show the banner under the list
        AdsUtils.showFBBannerAd(this, bannerContainer);

        // Fetch the guides and list them by name
        new GuidesAPI(this).getGuides((guidesList) ->
                guidesListView.setAdapter(new GuidesListAdapter(this, guidesList)));

        // The row's tag holds its position, as GuidesListAdapter sets it
        guidesListView.setOnItemClickListener((parent, view, position, id) -> {
            Guide guide = (Guide) parent.getItemAtPosition((int) view.getTag());
            Intent intent = new Intent(this, GuideActivity.class);
            intent.putExtra(Constants.GUIDE_NAME, guide.getGuideName());
            intent.putExtra(Constants.GUIDE_TEXT, guide.getGuideText());
            startActivity(intent);
        });
    }
}
