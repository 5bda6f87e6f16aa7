/*
 * Fragment for the blog tab: it shows a banner and an ad, lists the first page of posts, and
 * fetches post categories for the navigation drawer. loadBlogData starts both fetches. Posts come
 * back through OnFeed, which builds Post objects and fills the list, while categories go straight
 * to the drawer listener. Posts may arrive before or after the view exists, so both onCreateView
 * and OnFeed call showPosts, which binds only once the list and the posts are both present. The
 * drawer and post-page listeners must be set before the responses arrive.
 */
package com.example.imac.sporttv;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.example.imac.sporttv.adapters.FeedAdapter;
import com.example.imac.sporttv.interfaces.DrawerInitListener;
import com.example.imac.sporttv.interfaces.OnFeedListener;
import com.example.imac.sporttv.interfaces.ShowPostPageListener;
import com.example.imac.sporttv.interfaces.TabBarVisibilityListener;
import com.example.imac.sporttv.model.Post;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveOnScoreBlog extends Fragment implements OnFeedListener {

    /**
     * Callback that receives a category id as an int.
     */
    public interface IOnItemClickListener {
        void onItemClick(int categoryId);
    }

    /**
     * Requests page 1 of the posts collection only.
     */
    private static final String POSTS_URL = "https://www.news-site.example/wp-json/wp/v2/posts?page=1";
    private static final String CATEGORIES_URL = "https://www.news-site.example/wp-json/wp/v2/categories";
    /**
     * Image used for any post that lacks the nested featured-image thumbnail.
     */
    private static final String DEFAULT_IMAGE = "https://www.news-site.example/wp-includes/default-news.jpg";

    private IOnItemClickListener onItemClickListener;
    private DrawerInitListener drawerInitListener;
    private ShowPostPageListener showPostPageListener;
    /**
     * Null until the first feed arrives, and loadBlogData uses that null to decide whether to
     * fetch posts.
     */
    private ArrayList<Post> posts;
    /**
     * Set only after a successful categories response, so a failed request is tried again on the
     * next loadBlogData call.
     */
    private boolean categoriesLoaded;
    /**
     * Null before onCreateView, so showPosts skips binding until the view exists.
     */
    private ListView postList;
    private AdView adView;

    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_live_on_score_blog, container, false);
        // showBanner returns early when the blog banner has not been loaded, which leaves the
        // image empty.
        SportTvMain.showBanner((ImageView) v.findViewById(R.id.blogBanner), Data.bannersSlideShowAdvBlog);
        postList = (ListView) v.findViewById(R.id.blogPostList);
        adView = (AdView) v.findViewById(R.id.blogAdView);
        adView.loadAd(new AdRequest.Builder().build());
        // Binds posts fetched before the view was created, and does nothing if they have not
        // arrived yet.
        showPosts();
        return v;
    }

    /**
     * Starts whichever fetches are still outstanding. Posts go through a FeedTask with its own
     * queue and an empty mode, and categories go through the caller's queue.
     */
    public void loadBlogData(Context context, TabBarVisibilityListener listener, RequestQueue queue) {
        // Skipped once a feed has been received.
        if (posts == null) {
            new FeedTask(this, "", POSTS_URL, context);
        }
        if (!categoriesLoaded) {
            queue.add(new JsonArrayRequest(Request.Method.GET, CATEGORIES_URL, null,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            ArrayList<String> names = new ArrayList<>();
                            ArrayList<Integer> ids = new ArrayList<>();
                            // Names and ids are appended in the same order, so index i of both
                            // lists describes the same category.
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject category = response.optJSONObject(i);
                                // fromHtml decodes entities in the name, so for example "&amp;" is
                                // shown as "&".
                                names.add(Html.fromHtml(category.optString("name")).toString());
                                ids.add(category.optInt("id"));
                            }
                            // Marked before the drawer callback so that a later loadBlogData call
                            // does not fetch the categories again.
                            categoriesLoaded = true;
                            // drawerInitListener must already be set through initDrawerListener
                            // when the response arrives.
                            drawerInitListener.DrawerInit(names, ids);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }));
        }
    }

    @Override
    public void OnFeed(JSONArray array, String mode) {
        // Replaces any earlier list rather than appending to it.
        posts = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject post = array.optJSONObject(i);
            // Falls back to the default image unless every level exists: better_featured_image,
            // then media_details, then sizes, then event-post-thumb.
            String img = DEFAULT_IMAGE;
            JSONObject featured = post.optJSONObject("better_featured_image");
            if (featured != null && featured.optJSONObject("media_details") != null
                    && featured.optJSONObject("media_details").optJSONObject("sizes") != null
                    && featured.optJSONObject("media_details").optJSONObject("sizes").optJSONObject("event-post-thumb") != null) {
                img = featured.optJSONObject("media_details").optJSONObject("sizes").optJSONObject("event-post-thumb").optString("source_url");
            }
            // title.rendered and content.rendered are stored as raw HTML, and they are decoded
            // only where they are shown.
            posts.add(new Post(post.optJSONObject("title").optString("rendered"), img,
                    post.optJSONObject("content").optString("rendered")));
        }
        // Binds at once if the view already exists; otherwise onCreateView will bind.
        showPosts();
    }

    /**
     * Builds a new adapter on each call, so the whole list is rebuilt.
     */
    private void showPosts() {
        if (postList != null && posts != null) {
            // showPostPageListener is passed as it stands at this moment, so initShowPageListener
            // must be called first.
            postList.setAdapter(new FeedAdapter(showPostPageListener, postList.getContext(), R.layout.layout_feed_item, posts));
        }
    }

    public void initDrawerListener(DrawerInitListener listener) {
        drawerInitListener = listener;
    }

    public void setOnItemClickListener(IOnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void initShowPageListener(ShowPostPageListener listener) {
        showPostPageListener = listener;
    }

    /**
     * Null-checked because the ad view exists only after onCreateView.
     */
    public void pauseAd() {
        if (adView != null) {
            adView.pause();
        }
    }

    public void resumeAd() {
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Creates a new tracker for the id on each call and sends one event, whose category is the one
     * given and whose action equals the screen name.
     */
    public void sendAnalyticsData(Context context, String screenName, String trackingId, String category) {
        Tracker t = GoogleAnalytics.getInstance(context).newTracker(trackingId);
        t.setScreenName(screenName);
        t.send(new HitBuilders.EventBuilder().setCategory(category).setAction(screenName).build());
    }
}
