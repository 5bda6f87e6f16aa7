/*
 * Robolectric tests of the blog tab against the stub news server. They cover the post list, the
 * drawer of post categories, a category's paged post list, the no-network dialog, and opening a
 * post page and going back. The expected values come from the stub data: a first page of 10 posts
 * starting with "News item 16", categories beginning Football, Interviews and Transfers, and a
 * first category holding 13 posts.
 */
package com.example.imac.sporttv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class BlogTest extends AppTestBase {

    /**
     * Options menu captured at launch, which holds the nav item that opens the drawer.
     */
    private Menu menu;

    private ListView openMoreTab() {
        launch();
        menu = shadowOf(activity).getOptionsMenu();
        ((TabLayout) view(R.id.tabs)).getTabAt(2).select();
        ListView posts = view(R.id.blogPostList);
        // Waits until the feed has arrived and rows are laid out, not just until the tab is
        // selected.
        waitUntil(() -> posts.getAdapter() != null && posts.getChildCount() > 0);
        return posts;
    }

    private ListView openDrawer() {
        // Triggers the nav item the way a toolbar tap would.
        menu.performIdentifierAction(R.id.nav, 0);
        settle();
        return view(R.id.left_drawer_main);
    }

    private static List<String> titles(View list, int count) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Reads the feedTitle text of the first count attached rows.
            titles.add(((TextView) ((android.view.ViewGroup) list).getChildAt(i).findViewById(R.id.feedTitle)).getText().toString());
        }
        return titles;
    }

    @Test
    public void moreTabListsPostsAndFillsTheNavDrawerWithPostCategories() {
        ListView posts = openMoreTab();
        // The first page holds 10 posts, newest first.
        assertEquals(10, posts.getAdapter().getCount());
        assertEquals(Arrays.asList("News item 16", "News item 15"), titles(posts, 2));
        // The nav item is visible on the blog tab and must be hidden again after returning to tab
        // 0.
        assertTrue(menu.findItem(R.id.nav).isVisible());
        waitUntil(() -> ((ListView) view(R.id.left_drawer_main)).getAdapter() != null);

        ListView drawer = openDrawer();
        DrawerLayout layout = view(R.id.my_drawer_layout);
        // computeScroll advances the drawer's opening animation on each poll so that isDrawerOpen
        // can become true.
        waitUntil(() -> {
            layout.computeScroll();
            return layout.isDrawerOpen(Gravity.RIGHT);
        });
        assertEquals(View.VISIBLE, drawer.getVisibility());
        // The drawer shows the category names in the order the server returned them.
        assertEquals(Arrays.asList("Football", "Interviews", "Transfers"), Arrays.asList(drawer.getItemAtPosition(0),
                drawer.getItemAtPosition(1), drawer.getItemAtPosition(2)));

        ((TabLayout) view(R.id.tabs)).getTabAt(0).select();
        settle();
        assertFalse(menu.findItem(R.id.nav).isVisible());
    }

    private RecyclerView openFirstPostCategory() {
        openMoreTab();
        waitUntil(() -> ((ListView) view(R.id.left_drawer_main)).getAdapter() != null);
        // Tapping drawer position 0 opens the first category's post list.
        openDrawer().performItemClick(null, 0, 0);
        // The list view exists only once the category fragment has been added.
        waitUntil(() -> view(R.id.wp_category_post_list) != null);
        RecyclerView posts = view(R.id.wp_category_post_list);
        // Waits for the first page of 10 posts.
        waitUntil(() -> posts.getAdapter() != null && posts.getAdapter().getItemCount() == 10 && posts.getChildCount() > 0);
        return posts;
    }

    @Test
    public void drawerCategoryListsItsPostsPageByPageAndStopsAtTheLastPage() {
        RecyclerView posts = openFirstPostCategory();
        assertEquals(View.VISIBLE, view(R.id.main_fragment_container_id).getVisibility());

        // Reaching the last item of page one loads the next page, and a count of 13 means page two
        // held 3 posts.
        posts.scrollToPosition(9);
        waitUntil(() -> posts.getAdapter().getItemCount() == 13);
        // Reaching the end of the last page must not add any items.
        posts.scrollToPosition(12);
        settle();
        assertEquals(13, posts.getAdapter().getItemCount());
        posts.findViewHolderForAdapterPosition(12).itemView.performClick();
        settle();
        // Position 12 is the last row, and it holds "News item 1".
        assertEquals("News item 1", ((TextView) view(R.id.postPageTitle)).getText().toString());
    }

    @Test
    public void scrollingOnAtTheEndOfAPageLoadsOnlyTheNextPage() throws Exception {
        // Builds 25 stub rows, for example "1", "2", "News item 1", "-", "<p>Story 1.</p>"
        // separated by tabs. With pages of 10, a third page exists but must not load here.
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 25; i++) {
            rows.append(i).append("\t2\tNews item ").append(i).append("\t-\t<p>Story ").append(i).append(".</p>\n");
        }
        serve("news/posts.tsv", rows.toString());
        RecyclerView posts = openFirstPostCategory();
        // Jumps to the end, then nudges back and forward to fire several scroll events at the end
        // of page one.
        posts.scrollBy(0, 100000);
        posts.scrollBy(0, -1);
        posts.scrollBy(0, 1);
        waitUntil(() -> posts.getAdapter().getItemCount() >= 20);
        settle();
        // Exactly two pages: repeated scroll events at the end of page one must request only page
        // two.
        assertEquals(20, posts.getAdapter().getItemCount());
    }

    @Test
    public void drawerCategoryWithoutInternetShowsTheDialog() {
        openMoreTab();
        waitUntil(() -> ((ListView) view(R.id.left_drawer_main)).getAdapter() != null);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, ConnectionDetector reports the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Tapping a category while offline must show the connection dialog instead of loading
        // posts.
        openDrawer().performItemClick(null, 1, 1);
        assertEquals("Please check your internet connection or try again", latestDialogMessage());
    }

    @Test
    public void tappedPostOpensItsPageAndBackClosesIt() {
        ListView posts = openMoreTab();
        // Row 1 is "News item 15".
        posts.getChildAt(1).performClick();
        settle();
        assertEquals(View.VISIBLE, view(R.id.blog_fragment_container_id).getVisibility());
        assertEquals("News item 15", ((TextView) view(R.id.postPageTitle)).getText().toString());
        assertTrue(((TextView) view(R.id.postPageContent)).getText().length() > 0);
        // The tab bar is hidden while a post page is open.
        assertEquals(View.GONE, view(R.id.tabs).getVisibility());
        activity.onBackPressed();
        // After back, the container is INVISIBLE rather than GONE, and the tabs are shown again.
        assertEquals(View.INVISIBLE, view(R.id.blog_fragment_container_id).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.tabs).getVisibility());
    }
}
