/*
 * Maps raw sensor angles onto four screen orientations. It notifies the listener only when the
 * angle moves into a different bucket.
 */
package com.example.imac.sporttv;

import android.content.Context;
import android.view.OrientationEventListener;

public class OrientationManager extends OrientationEventListener {

    public enum ScreenOrientation {
        PORTRAIT, LANDSCAPE, REVERSED_PORTRAIT, REVERSED_LANDSCAPE
    }

    public interface OrientationListener {
        void onOrientationChange(ScreenOrientation screenOrientation);
    }

    private ScreenOrientation screenOrientation;
    private OrientationListener listener;

    public OrientationManager(Context context, int rate, OrientationListener listener) {
        super(context, rate);
        this.listener = listener;
    }

    @Override
    public void onOrientationChanged(int degrees) {
        // No angle is reported when the device lies flat, and the last orientation is kept.
        if (degrees == ORIENTATION_UNKNOWN) {
            return;
        }
        ScreenOrientation orientation;
        // The four buckets are 90 degrees wide and centred on 0, 90, 180 and 270. For example, 100
        // falls in [45,135) and gives REVERSED_LANDSCAPE, and 300 gives LANDSCAPE.
        if (degrees >= 315 || degrees < 45) {
            orientation = ScreenOrientation.PORTRAIT;
        } else if (degrees < 135) {
            orientation = ScreenOrientation.REVERSED_LANDSCAPE;
        } else if (degrees < 225) {
            orientation = ScreenOrientation.REVERSED_PORTRAIT;
        } else {
            orientation = ScreenOrientation.LANDSCAPE;
        }
        // screenOrientation starts null, so the first known reading always notifies.
        if (orientation != screenOrientation) {
            screenOrientation = orientation;
            listener.onOrientationChange(orientation);
        }
    }
}
