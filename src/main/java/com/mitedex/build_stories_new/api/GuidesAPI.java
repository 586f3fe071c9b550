/*
 * Downloads the guide list as a JSON array from the guides_api_url resource and has Gson turn it
 * into Guide objects for a GuidesListener. Each call uses its own queue and stops it once
 * answered.
 */
package com.mitedex.build_stories_new.api;

import android.content.Context;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mitedex.build_stories_new.R;
import com.mitedex.build_stories_new.models.Guide;

import java.util.Arrays;
import java.util.List;

public class GuidesAPI {
    private Context context;

    public interface GuidesListener{
        void onSuccess(List<Guide> guidesList);
    }

    public GuidesAPI(Context context) {
        this.context = context;
    }

    /**
     * The listener is called only for a non-empty array. An empty array or any request error
     * produces no callback, and errors are only logged.
     */
    public void getGuides(GuidesListener guidesListener){
        RequestQueue queue = Volley.newRequestQueue(context);
        String url = context.getResources().getString(R.string.guides_api_url);

        Gson gson = new GsonBuilder().create();
        JsonArrayRequest arrayRequest = new JsonArrayRequest(url, response -> {
            queue.stop();
            if (response.length() > 0){
                // Arrays.asList wraps the parsed array in a fixed-size list, so the receiver
                // cannot add or remove guides.
                guidesListener.onSuccess(Arrays.asList(gson.fromJson(response.toString(), Guide[].class)));
            }
        }, error -> {
            queue.stop();
            Log.d("TAG", "getGuides: " + error.getMessage());
        });

        // Caching is disabled, so each call fetches fresh data.
        arrayRequest.setShouldCache(false);
        queue.add(arrayRequest);
    }
}
