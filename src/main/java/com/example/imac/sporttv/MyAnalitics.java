package com.example.imac.sporttv;

import android.app.Application;

/**
 * Application subclass holding an analytics property ID, a tracker index and an enum that names
 * three tracker kinds.
 */
public class MyAnalitics extends Application {
    private static final String PROPERTY_ID = "UA-XXXXXXXX-X";
    public static int GENERAL_TRACKER = 0;

    public static enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMERCE_TRACKER
    }
}
