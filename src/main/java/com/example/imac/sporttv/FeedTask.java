/*
 * Sends a single GET for a JSON array as soon as it is constructed. On success it hands the parsed
 * array, with the caller's mode string unchanged, to the listener.
 */
package com.example.imac.sporttv;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.example.imac.sporttv.interfaces.OnFeedListener;

import org.json.JSONArray;

public class FeedTask {

    public FeedTask(final OnFeedListener listener, final String mode, String url, Context context) {
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        listener.OnFeed(response, mode);
                    }
                }, new Response.ErrorListener() {
            // On a network or parse error nothing is reported, and the listener never receives a
            // feed.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Each task builds its own Volley request queue from the context instead of using a shared
        // one.
        Volley.newRequestQueue(context).add(request);
    }
}
