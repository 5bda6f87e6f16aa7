/*
 * Callback asked to show the channels of the category with the given string id.
 */
package com.example.imac.sporttv.interfaces;

public interface ShowCategoryChannels {
    void showCategoryChannels(String cid);
}
