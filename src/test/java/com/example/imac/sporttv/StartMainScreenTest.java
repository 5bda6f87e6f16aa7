/*
 * Tests StartMainScreen against the served feed files. A first launch fills the static Data lists
 * from the channel, banner and category feeds, names three tabs and opens on the channels tab. A
 * second launch in the same test opens on the categories tab with the nav item hidden and the
 * progress layout gone. Other tests cover starting without a network, a one-line banner feed, each
 * failing feed, sharing to Facebook, the quit dialog's rate and quit choices, notification logging
 * and the data file helpers.
 */
package com.example.imac.sporttv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class StartMainScreenTest extends AppTestBase {

    @Test
    public void startLoadsChannelsBannersAndCategoriesThenStartsOnCategoriesWhenLoaded() {
        launch();
        assertEquals(Arrays.asList("Kick Off", "Slam Dunk TV", "Ace Sports", "Derby Channel", "Court Live", "Pitch Side",
                "Hoops One", "Goal TV"), Data.channelName);
        assertEquals("http://tvfeed.example/tv/sporttv/images/banner_1.png", Data.bannersSlideShowAdvChannel.getImagUrl());
        assertEquals("http://tvfeed.example/promo/2", Data.bannersSlideCategoryChannel.getImageLink());
        assertEquals("http://tvfeed.example/promo/3", Data.bannersSlideShowAdvBlog.getImageLink());
        assertEquals(Arrays.asList("Football", "Basketball", "Tennis", "Motorsport"), Data.channelcategoryName);
        TabLayout tabs = view(R.id.tabs);
        assertEquals(Arrays.asList("CHANNELS", "CATEGORIES", "MORE"), Arrays.asList(tabs.getTabAt(0).getText(),
                tabs.getTabAt(1).getText(), tabs.getTabAt(2).getText()));
        // The first launch in a test opens on tab 0; the second, checked below, opens on tab 1, so
        // state left by the first launch picks the starting tab.
        assertEquals(0, ((ViewPager) view(R.id.container)).getCurrentItem());

        launch();
        assertEquals(1, ((ViewPager) view(R.id.container)).getCurrentItem());
        assertFalse(shadowOf(activity).getOptionsMenu().findItem(R.id.nav).isVisible());
        assertEquals(View.GONE, view(R.id.ProgressBarLayout).getVisibility());
    }

    @Test
    public void withoutInternetStartShowsTheDialogAndFetchesNothing() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network is set before the activity is built, so the start-up check already
        // sees none.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity = org.robolectric.Robolectric.buildActivity(StartMainScreen.class).setup().get();
        settle();
        assertEquals("Please check your internet connection or try again", latestDialogMessage());
        // No channel was read and the progress layout stays up.
        assertTrue(Data.channelName.isEmpty());
        assertEquals(View.VISIBLE, view(R.id.ProgressBarLayout).getVisibility());
        activity.orientationManager.onOrientationChanged(90);
        // Back here finishes at once, without the quit dialog the connected test must answer.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void feedWithOneBannerStillLoadsTheChannelsAndEveryTab() throws Exception {
        // One tab-separated line of image file and link; the channel banner still takes that one
        // entry.
        serve("tv/banners.tsv", "banner_1.png\thttp://tvfeed.example/promo/1\n");
        launch();
        assertEquals(8, Data.channelName.size());
        assertEquals("http://tvfeed.example/promo/1", Data.bannersSlideShowAdvChannel.getImageLink());
        ((TabLayout) view(R.id.tabs)).getTabAt(2).select();
        settle();
    }

    @Test
    public void failedChannelOrCategoryFeedTellsTheUser() throws Exception {
        for (String file : new String[] {"tv/channels.tsv", "tv/categories.tsv"}) {
            // Restoring first makes only one feed fail per round; serving null is what makes that
            // file fail here.
            restoreServedData();
            serve(file, null);
            // Shown dialogs carry over from earlier rounds, so the wait ends only on a new one.
            int shown = ShadowDialog.getShownDialogs().size();
            org.robolectric.Robolectric.buildActivity(StartMainScreen.class).setup();
            waitUntil(() -> ShadowDialog.getShownDialogs().size() > shown);
            assertEquals("Sorry, server overloaded Please try again later", latestDialogMessage());
        }
    }

    @Test
    public void shareGoesToTheFacebookComposer() {
        ResolveInfo facebook = new ResolveInfo();
        facebook.activityInfo = new ActivityInfo();
        facebook.activityInfo.packageName = "com.facebook.katana";
        facebook.activityInfo.name = "com.facebook.composer.shareintent.ImplicitShareIntentHandlerDefaultAlias";
        facebook.activityInfo.applicationInfo = RuntimeEnvironment.getApplication().getApplicationInfo();
        facebook.activityInfo.applicationInfo.packageName = "com.facebook.katana";
        // Makes the Facebook composer resolve text/plain ACTION_SEND, so the share path has that
        // app to target.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), facebook);
        launch();
        shadowOf(activity).getOptionsMenu().performIdentifierAction(R.id.fb, 0);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        // The share intent is aimed at the composer class and carries the store page as its text.
        assertEquals(facebook.activityInfo.name, sent.getComponent().getClassName());
        assertEquals("http://play.google.com/store/apps/details?id=com.example.imac.sporttv",
                sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backWithNothingOpenAsksToQuitRateOpensTheStoreAndQuitFinishes() {
        launch();
        activity.onBackPressed();
        assertEquals("Are you sure you want to Quit from App?", latestDialogMessage());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.example.imac.sporttv",
                shadowOf(activity).getNextStartedActivity().getDataString());

        String storePage = "http://play.google.com/store/apps/details?id=com.example.imac.sporttv";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(storePage)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        launch();
        activity.onBackPressed();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(storePage, shadowOf(activity).getNextStartedActivity().getDataString());
        // Rate also finishes the activity.
        assertTrue(activity.isFinishing());

        launch();
        activity.onBackPressed();
        // Negative finishes the activity as well.
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openedPushNotificationLogsItsKeyAndButton() throws Exception {
        launch();
        // Opening a notification whose data holds customkey and whose action id is watch-now logs
        // both under OneSignalExample, key first.
        OneSignal.openNotification(new JSONObject("{\"customkey\":\"derby\"}"), "watch-now");
        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OneSignalExample")) {
            logged.add(item.msg);
        }
        assertEquals(Arrays.asList("customkey set with value: derby", "Button pressed with id: watch-now"), logged);
    }

    @Test
    public void dataFileIsWrittenReadBackAndEmptied() {
        launch();
        activity.writeToFile("Kick Off", Data.ChannelDataFileName);
        activity.writeToFile("Goal TV", Data.ChannelDataFileName);
        // writeToFile appends with no separator and readFromFile ends the text it read with a
        // newline, so two writes read back as one line.
        assertEquals("Kick OffGoal TV\n", activity.readFromFile(Data.ChannelDataFileName));
        activity.cleanDataFile(Data.ChannelDataFileName);
        // After cleanDataFile nothing is left to read, not even the newline.
        assertEquals("", activity.readFromFile(Data.ChannelDataFileName));
    }
}
