/*
 * Callback that shows or hides the tab bar according to the flag.
 */
package com.example.imac.sporttv.interfaces;

public interface TabBarVisibilityListener {
    void TabBarVisibility(boolean visibility);
}
