/*
 * Callback that receives a fetched JSON array together with the caller's mode tag.
 */
package com.example.imac.sporttv.interfaces;

import org.json.JSONArray;

public interface OnFeedListener {
    void OnFeed(JSONArray array, String mode);
}
