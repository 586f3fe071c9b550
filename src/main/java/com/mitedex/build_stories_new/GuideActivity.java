/*
 * Fills the guide screen's name and text views from the two string extras in the starting intent,
 * under the keys in Constants.
 */
package com.mitedex.build_stories_new;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mitedex.build_stories_new.config.Constants;

/**
 * Shows one guide's name and text, handed on as extras by MainActivity.
 */
public class GuideActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        TextView guideName = findViewById(R.id.guide_name);
        TextView guideText = findViewById(R.id.guide_text);
        // A missing extra gives null, which TextView shows as empty text.
        guideName.setText(getIntent().getStringExtra(Constants.GUIDE_NAME));
        guideText.setText(getIntent().getStringExtra(Constants.GUIDE_TEXT));
    }
}
