/*
 * Exercises the channel player panel. It covers opening a channel from the main list, playing and
 * pausing, the error dialog, and full screen from the button and from sensor readings. It also
 * covers minimizing, swiping the DraggableView closed to either side, and back handling. The test
 * fires the VideoView shadow's stored prepared and error listeners itself to stand for the stream
 * loading or failing. Drags are dispatched MotionEvents; the panel's slide animation is run by
 * calling computeScroll in a loop while the main looper's clock advances.
 */
package com.example.imac.sporttv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.github.pedrovgs.DraggableView;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVideoView;

public class ChannelPlayerTest extends AppTestBase {

    private VideoView player() {
        return view(R.id.video_view);
    }

    /**
     * Launches afresh, then opens the channel at that position of the main list in the player
     * panel.
     */
    private void openChannel(int position) {
        launch();
        clickItem((RecyclerView) view(R.id.mainChannelList), position);
    }

    /**
     * The click sets the URI and starts playback; onPrepared is then called with a null
     * MediaPlayer, so the app's prepared handler must not use its argument.
     */
    private void playAndPrepare() {
        view(R.id.play_button_channel).performClick();
        shadowOf(player()).getOnPreparedListener().onPrepared(null);
    }

    /**
     * Gives the resource id the play button's background was created from, which tells the play
     * icon from the pause icon.
     */
    private int buttonArt() {
        return shadowOf(view(R.id.play_button_channel).getBackground()).getCreatedFromResId();
    }

    @Test
    public void tapOnAChannelOpensThePlayerPanel() {
        launch();
        // Counted before the click so hitsSince sees only this open.
        int hits = GoogleAnalytics.getHits().size();
        clickItem((RecyclerView) view(R.id.mainChannelList), 2);
        DraggableView panel = view(R.id.draggable_view);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(panel.isMaximized());
        assertEquals("Ace Sports", ((TextView) view(R.id.channel_name)).getText().toString());
        // The header image is not set at once, so the test polls for it before going on.
        waitUntil(() -> ((ImageView) view(R.id.channelI_image_header)).getDrawable() != null);
        // The panel's vertical list holds all 8 channels from the feed.
        assertEquals(8, ((RecyclerView) view(R.id.vertListView)).getAdapter().getItemCount());
        assertEquals(View.GONE, view(R.id.tabs).getVisibility());
        // Opening a channel calls loadAd on an interstitial, and that request is the first message
        // under the Ads tag in this test.
        assertEquals("interstitial requested: ca-app-pub-0000000000000000/0000000000",
                ShadowLog.getLogsForTag("Ads").get(0).msg);
        assertEquals(Arrays.asList("Ace Sports"), hitsSince(hits, "Channel Open"));
    }

    @Test
    public void playButtonPlaysPausesAndReportsPlayerErrors() {
        openChannel(0);
        playAndPrepare();
        assertEquals("http://tvfeed.example/live/kickoff.m3u8", shadowOf(player()).getVideoURIString());
        assertTrue(player().isPlaying());
        assertEquals(R.drawable.cast_ic_notification_pause, buttonArt());

        view(R.id.play_button_channel).performClick();
        assertFalse(player().isPlaying());
        assertEquals(R.drawable.cast_ic_notification_play, buttonArt());

        // what 1 is MediaPlayer.MEDIA_ERROR_UNKNOWN; any error through the stored listener brings
        // up the overload dialog.
        shadowOf(player()).getOnErrorListener().onError(null, 1, 0);
        assertEquals("Sorry, server overloaded Please try again later", latestDialogMessage());
    }

    @Test
    public void fullScreenFromTheButtonAndFromTurningThePhone() {
        // Channel 1 is the one whose URL assertFullScreen expects.
        openChannel(1);
        playAndPrepare();
        view(R.id.full_screen_button).performClick();
        settle();
        // Full screen from the button rotates the full-screen video by 90 degrees.
        assertFullScreen(90);

        // A reading of 0 is PORTRAIT, which leaves full screen and shows the action bar again.
        activity.orientationManager.onOrientationChanged(0);
        settle();
        assertEquals(View.GONE, view(R.id.full_screen_video_player_Drawer).getVisibility());
        assertTrue(activity.getSupportActionBar().isShowing());

        // Prepared is fired again before the sensor turns the phone. A reading of 90 lies in the
        // 45 to 134 sector, REVERSED_LANDSCAPE, so full screen this time rotates the video 270.
        shadowOf(player()).getOnPreparedListener().onPrepared(null);
        activity.orientationManager.onOrientationChanged(90);
        settle();
        assertFullScreen(270);
        // Back while in full screen leaves it.
        activity.onBackPressed();
        assertEquals(View.GONE, view(R.id.full_screen_video_player_Drawer).getVisibility());
    }

    /**
     * The full-screen player is a second VideoView with the same id inside
     * full_screen_video_player. Its URL must be channel 1's, so this only holds after
     * openChannel(1). The rotation is a float, hence the zero delta.
     */
    private void assertFullScreen(int rotation) {
        assertEquals(View.VISIBLE, view(R.id.full_screen_video_player_Drawer).getVisibility());
        assertFalse(activity.getSupportActionBar().isShowing());
        VideoView full = view(R.id.full_screen_video_player).findViewById(R.id.video_view);
        assertEquals("http://tvfeed.example/live/slamdunk.m3u8", ((ShadowVideoView) shadowOf(full)).getVideoURIString());
        assertEquals(rotation, full.getRotation(), 0);
    }

    @Test
    public void panelMinimizesClosesToEitherSideAndHidesOnBack() {
        openChannel(0);
        DraggableView panel = view(R.id.draggable_view);
        minimize(panel);
        assertEquals(View.VISIBLE, view(R.id.tabs).getVisibility());
        playAndPrepare();
        // Half the panel width to the right closes the minimized panel at the right and stops
        // playback.
        swipe(panel, 0.5f);
        assertTrue(panel.isClosedAtRight());
        assertFalse(player().isPlaying());

        // Opening a channel again shows the panel after it was closed.
        clickItem((RecyclerView) view(R.id.mainChannelList), 3);
        minimize(panel);
        playAndPrepare();
        swipe(panel, -0.5f);
        assertTrue(panel.isClosedAtLeft());
        assertFalse(player().isPlaying());

        clickItem((RecyclerView) view(R.id.mainChannelList), 3);
        playAndPrepare();
        // Back with the panel open hides it, stops playback and shows the tabs again.
        activity.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(player().isPlaying());
        assertEquals(View.VISIBLE, view(R.id.tabs).getVisibility());
    }

    @Test
    public void minimizedPanelStaysOnAShortSwipeAndATapMaximizesIt() {
        openChannel(0);
        DraggableView panel = view(R.id.draggable_view);
        minimize(panel);
        // A tenth of the width is too short to close, so the panel stays minimized.
        swipe(panel, 0.1f);
        assertTrue(panel.isMinimized());
        // Zero width puts down and up at the same point, a tap, which maximizes the panel and
        // hides the tabs.
        swipe(panel, 0);
        assertTrue(panel.isMaximized());
        assertEquals(View.GONE, view(R.id.tabs).getVisibility());
    }

    /** Drags the minimized player sideways by this share of the panel's width, and lets the panel settle. */
    private static void swipe(DraggableView panel, float widths) {
        View player = panel.findViewById(R.id.channel_headerBG);
        // Presses at three quarters across and down the header, so the touch lands on the player
        // wherever the minimized panel sits.
        float x = player.getLeft() + player.getWidth() * 0.75f;
        float y = player.getTop() + player.getHeight() * 0.75f;
        // For example, widths 0.5 on a 1000-pixel panel gives dx 500. That is five moves of 100
        // pixels at 20 ms steps, then the up at x + 500 at 120 ms.
        float dx = widths * panel.getWidth();
        long now = SystemClock.uptimeMillis();
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            panel.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * i, MotionEvent.ACTION_MOVE, x + dx * i / 5, y, 0));
        }
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_UP, x + dx, y, 0));
        // The release only starts the panel's slide; slide carries it through.
        slide(panel);
    }

    private static void minimize(DraggableView panel) {
        // Finishes any slide already running before minimize, then runs the slide minimize starts
        // until it ends.
        slide(panel);
        panel.minimize();
        slide(panel);
    }

    /** Robolectric draws nothing, so runs the panel's slide as its draws would. */
    private static void slide(DraggableView panel) {
        // 40 steps 50 ms apart give two seconds of animation, with the looper's clock moved
        // between computeScroll calls.
        for (int i = 0; i < 40; i++) {
            panel.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
