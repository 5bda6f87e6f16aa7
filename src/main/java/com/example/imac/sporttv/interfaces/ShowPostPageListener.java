/*
 * Callback that opens a post page from a bundle built by FeedAdapter.postBundle.
 */
package com.example.imac.sporttv.interfaces;

import android.os.Bundle;

public interface ShowPostPageListener {
    void showPost(Bundle bundle);
}
