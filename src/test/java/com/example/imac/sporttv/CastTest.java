/*
 * Drives playback with a cast route selected and checks what reaches the cast device through
 * messages logged under the CastDevice tag, one per player state with its stream URL. The first
 * test plays and pauses a main-list channel on the device. It then has the channel at position 4
 * of the panel list refused with a snackbar whose action plays its rtmp stream on the phone.
 * Finally it unselects the route and plays locally. The second test reaches a channel through the
 * categories tab and checks both the device state and the analytics hit.
 */
package com.example.imac.sporttv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.media.MediaRouter;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class CastTest extends AppTestBase {

    /**
     * Rebuilds the list from the whole CastDevice log on each call, so index 0 is always the first
     * state sent in this test and the size only grows.
     */
    private static List<String> deviceStates() {
        List<String> states = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CastDevice")) {
            states.add(item.msg);
        }
        return states;
    }

    /**
     * Selects the item, which opens the player panel, then presses its play button; settle runs
     * before the caller reads the log.
     */
    private void play(RecyclerView list, int channel) {
        clickItem(list, channel);
        view(R.id.play_button_channel).performClick();
        settle();
    }

    private MediaRouter launchAndSelectCastRoute() {
        launch();
        MediaRouter router = MediaRouter.getInstance(activity);
        Bundle extras = new Bundle();
        // The device goes into the route's extras before selectRoute, because selectRoute calls
        // every callback at once and the app's callback must find it there.
        new CastDevice("Living room TV").putInBundle(extras);
        router.selectRoute(router.addRoute("Living room TV", extras));
        settle();
        return router;
    }

    @Test
    public void selectedCastRouteLaunchesPlaysPausesRefusesAndTearsDown() {
        MediaRouter router = launchAndSelectCastRoute();
        play((RecyclerView) view(R.id.mainChannelList), 0);
        assertEquals("state " + MediaStatus.PLAYER_STATE_PLAYING + ": http://tvfeed.example/live/kickoff.m3u8",
                deviceStates().get(0));
        // A second press while casting pauses the device, adding a second log entry rather than
        // touching the local VideoView.
        view(R.id.play_button_channel).performClick();
        assertEquals("state " + MediaStatus.PLAYER_STATE_PAUSED + ": http://tvfeed.example/live/kickoff.m3u8",
                deviceStates().get(1));

        play((RecyclerView) view(R.id.vertListView), 4);
        // Still two entries: the refused channel sent nothing to the device.
        assertEquals(2, deviceStates().size());
        TextView snackbar = activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Your Cast can't Stream", snackbar.getText().toString());
        activity.findViewById(android.support.design.R.id.snackbar_action).performClick();
        assertEquals("rtmp://tvfeed.example/live/courtlive",
                shadowOf((VideoView) view(R.id.video_view)).getVideoURIString());

        // unselect calls the callbacks synchronously, so the button shows the play icon straight
        // after.
        router.unselect(MediaRouter.UNSELECT_REASON_UNKNOWN);
        assertEquals(R.drawable.cast_ic_notification_play,
                shadowOf(view(R.id.play_button_channel).getBackground()).getCreatedFromResId());
        // With no route, play goes to the local VideoView and the device log stays at two entries.
        view(R.id.play_button_channel).performClick();
        assertEquals(2, deviceStates().size());
        assertTrue(((VideoView) view(R.id.video_view)).getVisibility() == android.view.View.VISIBLE);
    }

    @Test
    public void categoryChannelCastsItsOwnStreamAndTheAppStopsAfterTheRouteGoes() {
        MediaRouter router = launchAndSelectCastRoute();
        ((TabLayout) view(R.id.tabs)).getTabAt(1).select();
        settle();
        clickItem((RecyclerView) view(R.id.MainListVerticalCategories), 2);
        waitUntil(() -> view(R.id.category_channel_list) != null);
        // Hit count taken just before playing, so hitsSince sees only the hits from this play.
        int hits = GoogleAnalytics.getHits().size();
        play((RecyclerView) view(R.id.category_channel_list), 0);
        assertEquals("state " + MediaStatus.PLAYER_STATE_PLAYING + ": http://tvfeed.example/live/acesports.m3u8",
                deviceStates().get(0));
        assertEquals(Arrays.asList("Ace Sports"), hitsSince(hits, "Channel stream on cast"));
        router.unselect(MediaRouter.UNSELECT_REASON_UNKNOWN);
        // The activity is paused and stopped after the route is gone, so teardown runs with
        // nothing selected.
        controller.pause().stop();
    }
}
