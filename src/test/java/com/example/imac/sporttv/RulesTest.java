/*
 * Tests two pieces outside the activity. OrientationManager maps sensor degrees to four screen
 * orientations and tells its listener only when the orientation changes. FeedTask hands the
 * fetched JSON array to its callback with the mode string it was given, and calls nothing back
 * when the feed fails.
 */
package com.example.imac.sporttv;

import static com.example.imac.sporttv.OrientationManager.ScreenOrientation.LANDSCAPE;
import static com.example.imac.sporttv.OrientationManager.ScreenOrientation.PORTRAIT;
import static com.example.imac.sporttv.OrientationManager.ScreenOrientation.REVERSED_LANDSCAPE;
import static com.example.imac.sporttv.OrientationManager.ScreenOrientation.REVERSED_PORTRAIT;
import static org.junit.Assert.assertEquals;

import android.hardware.SensorManager;
import android.view.OrientationEventListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RulesTest extends AppTestBase {

    @Test
    public void orientationFollowsTheSensorSectorsAndTellsOnlyChanges() {
        List<OrientationManager.ScreenOrientation> told = new ArrayList<>();
        OrientationManager manager = new OrientationManager(RuntimeEnvironment.getApplication(),
                SensorManager.SENSOR_DELAY_NORMAL, told::add);
        // The sectors run 315 to 44 PORTRAIT, 45 to 134 REVERSED_LANDSCAPE, 135 to 224
        // REVERSED_PORTRAIT and 225 to 314 LANDSCAPE. The listener is called only on the first
        // reading of each new sector, so twelve readings give five calls. ORIENTATION_UNKNOWN, and
        // 10 after 359, add nothing.
        for (int degrees : new int[] {0, 44, 45, 134, 135, 224, 225, 314, 315, 359,
                OrientationEventListener.ORIENTATION_UNKNOWN, 10}) {
            manager.onOrientationChanged(degrees);
        }
        assertEquals(Arrays.asList(PORTRAIT, REVERSED_LANDSCAPE, REVERSED_PORTRAIT, LANDSCAPE, PORTRAIT), told);
    }

    @Test
    public void feedTaskHandsOnTheArrayWithItsModeAndNothingWhenTheFeedFails() {
        List<String> fed = new ArrayList<>();
        String posts = "https://www.news-site.example/wp-json/wp/v2/posts?categories=2&page=";
        // Page 3 lies past the end of the served posts, so this task calls nothing back; page 2 is
        // the last page and holds 3 posts.
        new FeedTask((array, mode) -> fed.add(mode + " " + array.length()), "past the end", posts + 3,
                RuntimeEnvironment.getApplication());
        new FeedTask((array, mode) -> fed.add(mode + " " + array.length()), "last page", posts + 2,
                RuntimeEnvironment.getApplication());
        // Waits for the first callback, then settle lets the other task finish, so a late call
        // from it would still show in fed.
        waitUntil(() -> !fed.isEmpty());
        settle();
        assertEquals(Arrays.asList("last page 3"), fed);
    }
}
