/*
 * Base for Robolectric UI tests of StartMainScreen. It resets the static Data lists before each
 * test, lets a test swap the stub-server data files, and puts those files back afterwards. Tests
 * call launch, which waits until the progress layout is gone, then drive and read the screen with
 * view, names, clickItem and the dialog helpers. The polling helpers advance the main looper while
 * background network and image threads reply. Analytics hits are read back through
 * GoogleAnalytics.getHits and filtered by screen name.
 */
package com.example.imac.sporttv;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Launches StartMainScreen against the stub servers (started by the surefire listener) and drives its views. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Set by launch and null before it.
     */
    protected ActivityController<StartMainScreen> controller;
    protected StartMainScreen activity;
    private final Map<Path, byte[]> servedData = new HashMap<>();

    @Before
    public void forgetLoadedData() {
        // Data keeps loaded lists in static fields that outlive a test, so each test starts empty
        // and must load from the stubs.
        Data.channelName = new ArrayList<>();
        Data.channelUrl = new ArrayList<>();
        Data.image = new ArrayList<>();
        Data.channelcategoryName = new ArrayList<>();
        Data.channelcategoryId = new ArrayList<>();
        Data.channelcategoryImage = new ArrayList<>();
        // Nulling the banners makes showBanner skip them until they are loaded again.
        Data.bannersSlideShowAdvChannel = Data.bannersSlideCategoryChannel = Data.bannersSlideShowAdvBlog = null;
    }

    /** The stub servers read their data files on each request: serves these rows (null: no file) in this test. */
    protected void serve(String file, String rows) throws IOException {
        // The stubs.data system property names the directory the stub servers read from.
        Path path = Paths.get(System.getProperty("stubs.data"), file);
        // putIfAbsent keeps the first, untouched contents when a test serves the same file twice,
        // so the restore step writes back the original.
        servedData.putIfAbsent(path, Files.readAllBytes(path));
        if (rows == null) {
            // Deleting the file makes the stub answer as if it had no data file.
            Files.delete(path);
        } else {
            Files.write(path, rows.getBytes(StandardCharsets.UTF_8));
        }
    }

    @After
    public void restoreServedData() throws IOException {
        // Files that a test deleted are recreated too, because the saved bytes are kept per path.
        for (Map.Entry<Path, byte[]> file : servedData.entrySet()) {
            Files.write(file.getKey(), file.getValue());
        }
    }

    protected StartMainScreen launch() {
        // setup takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(StartMainScreen.class).setup();
        activity = controller.get();
        // The progress layout is hidden once startup loading finishes, so tests begin with loaded
        // data.
        waitUntil(() -> view(R.id.ProgressBarLayout).getVisibility() == View.GONE);
        return activity;
    }

    /** Runs the main looper, letting Volley's and Picasso's threads answer, until the condition holds. */
    protected static void waitUntil(Callable<Boolean> condition) {
        try {
            // Gives up after 150 ticks, which is 37.5 s of looper time and at least 4.5 s of real
            // sleep.
            for (int i = 0; i < 150; i++) {
                if (condition.call()) {
                    return;
                }
                tick();
            }
        } catch (Exception e) {
            // Exceptions thrown by the condition become assertion failures.
            throw new AssertionError(e);
        }
        fail("timed out waiting");
    }

    /** Gives the app's background requests time to answer when the test waits for nothing to happen. */
    protected static void settle() {
        // Ten ticks give 2.5 s of looper time and at least 300 ms of real time.
        for (int i = 0; i < 10; i++) {
            tick();
        }
    }

    private static void tick() {
        // idleFor advances the main looper's clock by 250 ms and runs the tasks due by then. The
        // real sleep then gives other threads time to post their results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        try {
            Thread.sleep(30);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The categories (channel or post names) of the hits with this screen name sent after the first {@code hits}. */
    protected static List<String> hitsSince(int hits, String screenName) {
        List<String> categories = new ArrayList<>();
        // For example, with hits 3 and 5 hits recorded, only the last two are checked. The keys
        // &cd and &ec hold the screen name and the event category.
        for (Map<String, String> hit : GoogleAnalytics.getHits().subList(hits, GoogleAnalytics.getHits().size())) {
            if (screenName.equals(hit.get("&cd"))) {
                categories.add(hit.get("&ec"));
            }
        }
        return categories;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T view(int id) {
        return (T) activity.findViewById(id);
    }

    protected static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Only attached children are read, so rows scrolled off screen are not included.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.channelVertText)).getText().toString());
        }
        return names;
    }

    protected static void clickItem(RecyclerView list, int position) {
        // Scrolls first so that the row gets a holder, then polls because layout runs on the
        // looper.
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    protected static String latestDialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog has been shown.
        return dialog == null ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    protected static void clickDialogButton(int which) {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // Runs pending main-thread work so that the effects of the button are visible to the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
