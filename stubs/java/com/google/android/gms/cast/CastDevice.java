// Stand-in for Google Play services CastDevice (no Cast device here): a named device carried in a route's extras.
package com.google.android.gms.cast;

import android.os.Bundle;

public class CastDevice {

    private static final String KEY = "com.google.android.gms.cast.EXTRA_CAST_DEVICE";
    private final String friendlyName;

    public CastDevice(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public static CastDevice getFromBundle(Bundle extras) {
        String name = extras == null ? null : extras.getString(KEY);
        return name == null ? null : new CastDevice(name);
    }

    public void putInBundle(Bundle bundle) {
        bundle.putString(KEY, friendlyName);
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
