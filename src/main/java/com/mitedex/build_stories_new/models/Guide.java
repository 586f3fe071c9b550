/*
 * Holds one guide's name and text; Gson fills the fields from the JSON keys "title" and "text",
 * not from the field names.
 */
package com.mitedex.build_stories_new.models;

import com.google.gson.annotations.SerializedName;

public class Guide {
    @SerializedName("title")
    private String guideName;
    @SerializedName("text")
    private String guideText;

    public Guide(String guideName, String guideText) {
        this.guideName = guideName;
        this.guideText = guideText;
    }

    public String getGuideName() {
        return guideName;
    }

    public String getGuideText() {
        return guideText;
    }
}
