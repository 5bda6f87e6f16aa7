/*
 * Callback told which list position was tapped and that list's type string.
 */
package com.example.imac.sporttv.interfaces;

public interface showVideoListener {
    void showVideo(int id, String type);
}
