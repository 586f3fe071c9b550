/*
 * Fetches the app's ad unit ids from a server with one Volley GET to the URL in the
 * ads_manager_url resource. The six id fields of the JSON reply are copied into a map keyed by the
 * Constants ad keys and handed to an AdsListener. Request failures and missing fields both reach
 * an AdsErrorListener. Each call builds and stops its own request queue, so calls share no state.
 */
package com.mitedex.build_stories_new.api;

import static com.mitedex.build_stories_new.config.Constants.ADMOB_BANNER_ID;
import static com.mitedex.build_stories_new.config.Constants.ADMOB_INTERSTITIAL_ID;
import static com.mitedex.build_stories_new.config.Constants.ADMOB_RECTANGLE_BANNER_ID;
import static com.mitedex.build_stories_new.config.Constants.FB_BANNER_ID;
import static com.mitedex.build_stories_new.config.Constants.FB_INTERSTITIAL_ID;
import static com.mitedex.build_stories_new.config.Constants.FB_NATIVE_ID;

import android.content.Context;
import android.util.Log;

import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.mitedex.build_stories_new.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdsAPI {
    private static final String TAG = "ADS_API";
    private final Context context;

    /**
     * Receives the six ids, keyed by the Constants ad-id names.
     */
    public interface AdsListener{
        void onAdsIdsSuccess(Map<String, String> ads);
    }

    /**
     * Receives Volley request errors, and ParseError wrappers when a JSON field is missing.
     */
    public interface AdsErrorListener{
        void onError(VolleyError error);
    }

    public AdsAPI(Context context) {
        this.context = context;
    }

    public void getAds(AdsListener adsListener, AdsErrorListener errorListener){
        RequestQueue queue = Volley.newRequestQueue(context);
        String url = context.getResources().getString(R.string.ads_manager_url);

        Map<String, String> map = new HashMap<>();
        // The map is created per call and filled only inside the response callback. Each JSON
        // field maps to one Constants key, for example admob_rectangle_banner_ad to
        // ADMOB_RECTANGLE_BANNER_ID. A null response calls neither listener.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null, response -> {
            // Each call owns its queue, so stopping it on the first answer ends that queue's
            // worker threads.
            queue.stop();
            // The listener runs only when all six fields are present. A missing field throws
            // JSONException, the map is abandoned, and the error listener is told, as it is of
            // request errors.
            if (response != null) {
                try {
                    map.put(ADMOB_BANNER_ID, response.getString("admob_banner_id"));
                    map.put(ADMOB_RECTANGLE_BANNER_ID, response.getString("admob_rectangle_banner_ad"));
                    map.put(ADMOB_INTERSTITIAL_ID, response.getString("admob_interstitial_ad"));
                    map.put(FB_BANNER_ID, response.getString("fb_placement_id"));
                    map.put(FB_INTERSTITIAL_ID, response.getString("fb_placement_interstitial_id"));
                    map.put(FB_NATIVE_ID, response.getString("fb_placement_native_id"));

                    // On success ads
                    adsListener.onAdsIdsSuccess(map);
                } catch (JSONException e) {
                    e.printStackTrace();
                    errorListener.onError(new ParseError(e));
                }
            }
        }, error -> {
            queue.stop();
            Log.d(TAG, "getAdsStatus: " + error.getMessage());
            errorListener.onError(error);
        });

        // Caching is off, so every call asks the server again instead of reusing a stored reply.
        request.setShouldCache(false);
        queue.add(request);
    }
}
