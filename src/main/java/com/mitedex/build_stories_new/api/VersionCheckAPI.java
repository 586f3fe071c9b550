/*
 * Asks a server for the package name of the app's latest release and a message to go with it,
 * using one Volley GET to the version_api_url resource. The pair goes to a VersionCheckListener;
 * network failures and unreadable replies go to a VersionCheckErrorListener.
 */
package com.mitedex.build_stories_new.api;

import android.content.Context;
import android.util.Log;

import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.mitedex.build_stories_new.R;

import org.json.JSONException;

public class VersionCheckAPI {
    Context context;
    private static final String TAG = VersionCheckAPI.class.getSimpleName();

    /**
     * Gets the server's latest package name and message; StartActivity compares the name with its
     * own package.
     */
    public interface VersionCheckListener{
        void onVersionCheck(String packageName, String message);
    }

    public interface VersionCheckErrorListener{
        void onError(VolleyError error);
    }

    public VersionCheckAPI(Context context) {
        this.context = context;
    }

    /**
     * Every call creates a new request queue and stops it once answered. Success requires both
     * "latest_package_name" and "message"; if either is missing, the error listener gets a
     * ParseError.
     */
    public void getLatestVersion(VersionCheckListener listener, VersionCheckErrorListener errorListener){
        RequestQueue queue = Volley.newRequestQueue(context);
        String url = context.getResources().getString(R.string.version_api_url);
        // Volley's JsonObjectRequest issues a GET when the request body is null, so this call
        // needs only the URL.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, response -> {
            queue.stop();
            try {
                listener.onVersionCheck(response.getString("latest_package_name"), response.getString("message"));
            } catch (JSONException e) {
                e.printStackTrace();
                errorListener.onError(new ParseError(e));
            }
        }, error -> {
            queue.stop();
            // The caller receives the original Volley error type, such as the TimeoutError that
            // StartActivity checks for.
            errorListener.onError(error);
            Log.d(TAG, "getLatestVersion: " + error.getMessage());
        });

        // With caching off, every check reaches the server.
        jsonObjectRequest.setShouldCache(false);
        queue.add(jsonObjectRequest);
    }
}
