/*
 * Checks the categories tab. Its banner starts a view intent for its link, and its list shows the
 * category names from the feed. Category 3 only shows a coming-soon dialog and leaves the tabs in
 * place. Category 2 lists two channels; opening one shows its name, logs a Channel Open hit and
 * plays that channel's own rtmp URL. A second test mounts AdvCategoryChannelAdapter on a
 * hand-built ViewPager and expects the same banner behaviour.
 */
package com.example.imac.sporttv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CategoriesTest extends AppTestBase {

    /**
     * Polls until the image is set, then expects the click to start an ACTION_VIEW intent for the
     * second promo link; getNextStartedActivity returns the oldest intent not yet read, so an
     * earlier unread start would be checked instead.
     */
    private void assertBannerOpensItsLink(ImageView banner) {
        waitUntil(() -> banner.getDrawable() != null);
        banner.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://tvfeed.example/promo/2", opened.getDataString());
    }

    @Test
    public void categoriesListTheirChannelsAndPlayTheChannelsOwnUrl() {
        launch();
        ((TabLayout) view(R.id.tabs)).getTabAt(1).select();
        settle();
        assertBannerOpensItsLink((ImageView) view(R.id.addViewCategories));
        RecyclerView categories = view(R.id.MainListVerticalCategories);
        assertEquals(Arrays.asList("Football", "Basketball", "Tennis", "Motorsport"), names(categories));

        clickItem(categories, 3);
        // The dialog is not there straight after the click, so the test polls for it.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("New channels coming soon...", latestDialogMessage());
        ShadowDialog.getLatestDialog().cancel();
        settle();
        // After cancelling, the channel list fragment stays hidden and the tabs stay shown, so
        // nothing opened for that category.
        assertEquals(View.GONE, view(R.id.category_channel_list_fragment).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.tabs).getVisibility());

        clickItem(categories, 2);
        // Polls on the item count rather than on the view existing, so the names assertion reads a
        // filled list.
        waitUntil(() -> names((RecyclerView) view(R.id.category_channel_list)).size() == 2);
        RecyclerView channels = view(R.id.category_channel_list);
        assertEquals(Arrays.asList("Ace Sports", "Court Live"), names(channels));
        // Hit count taken just before opening the channel, so only that open is compared.
        int hits = GoogleAnalytics.getHits().size();
        clickItem(channels, 1);
        assertEquals("Court Live", ((TextView) view(R.id.channel_name)).getText().toString());
        assertEquals(Arrays.asList("Court Live"), hitsSince(hits, "Channel Open"));
        view(R.id.play_button_channel).performClick();
        assertEquals("rtmp://tvfeed.example/live/courtlive", shadowOf((android.widget.VideoView) view(R.id.video_view))
                .getVideoURIString());
    }

    @Test
    public void advBannerPagerShowsTheCategoriesBannerAndOpensItsLink() {
        launch();
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new AdvCategoryChannelAdapter(activity));
        ((ViewGroup) view(R.id.main_content)).addView(pager, new ViewGroup.LayoutParams(300, 150));
        settle();
        assertBannerOpensItsLink((ImageView) pager.findViewById(R.id.adimage));
    }
}
