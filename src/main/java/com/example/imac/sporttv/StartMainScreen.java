/*
 * Runs the app's main screen, which combines a three-page tab pager, a draggable mini-player for
 * one live channel, a full-screen player, a navigation drawer of post categories and several
 * overlay fragment containers. Start-up checks connectivity and, if no channel data is cached,
 * fetches the channel feed with Volley, stores parallel name, URL and image lists in the static
 * Data holder, then fetches categories, and only then builds the pager and channel list. Picking a
 * channel fills the mini-player, and the play button streams it either locally through EMVideoView
 * or on a Cast receiver once a route is selected and the receiver app is launched. Shared fields
 * such as videoUriString, videoId, castChannelId and the cast flags carry state between these
 * paths. The options menu must be created before the drawer is usable, initChannel must run before
 * any channel opens because it creates the interstitial ad, and the blog fragment field is set
 * only when the pager builds its second page.
 */
package com.example.imac.sporttv;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.SensorManager;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.multidex.MultiDex;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.MediaRouteActionProvider;
import android.support.v7.media.MediaRouteSelector;
import android.support.v7.media.MediaRouter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.EMVideoView;
import com.example.imac.sporttv.adapters.ChannelAdapter;
import com.example.imac.sporttv.adapters.VertChannelAdapter;
import com.example.imac.sporttv.interfaces.DrawerInitListener;
import com.example.imac.sporttv.interfaces.OnFeedListener;
import com.example.imac.sporttv.interfaces.ShowCategoryChannels;
import com.example.imac.sporttv.interfaces.ShowPostPageListener;
import com.example.imac.sporttv.interfaces.TabBarVisibilityListener;
import com.example.imac.sporttv.interfaces.showVideoListener;
import com.example.imac.sporttv.model.BannerClass;
import com.example.imac.sporttv.model.ChannelClass;
import com.github.pedrovgs.DraggableListener;
import com.github.pedrovgs.DraggableView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the single listener object handed to fragments, adapters, the orientation manager and
 * the player, so each interface method here is a callback that returns control from those
 * components to this screen's shared state.
 */
public class StartMainScreen extends AppCompatActivity implements ShowCategoryChannels, OrientationManager.OrientationListener, OnFeedListener, OnPreparedListener, LiveOnScoreBlog.IOnItemClickListener, TabBarVisibilityListener, DrawerInitListener, showVideoListener, ShowPostPageListener {
    //For GoogleAnalytics
    public GoogleAnalytics analytics;
    ActionBar bar;
    ImageView channelImage;
    SportTvMain main;
    ImageView channelAdImage;
    LinearLayout channelViewRelative;
    DraggableView draggableView;
    TextView channelNameText;
    RelativeLayout channelHeader;
    MenuItem fbShareButton;
    MenuItem navBar;
    /**
     * Index of the channel loaded into the mini-player, set by showChannel and read by the play
     * button, the header tap and the cast hand-off in ConnectionCallbacks; it indexes Data's lists
     * or channelCategoryData depending on the type used to open it.
     */
    int videoId;
    Button buttonFullScreen;
    Button buttonPlay;
    ExampleNotificationOpenedHandler exampleNotificationOpenedHandler;
    ConnectionDetector cd;
    private ArrayList<ChannelClass> channelCategoryData;
    private VertChannelAdapter adapterMain;
    /**
     * Stream URL of the channel in the mini-player; showChannel sets it, and playVideo,
     * fullScreenVideo and removeFullScreen all read it.
     */
    String videoUriString;
    private InterstitialAd mInterstitial;
    private ViewGroup fragmentContainer;
    private ViewGroup channelFragmentContainer;
    private ViewGroup blogFragment;
    private Boolean videoPlayerIsPlaying = false;
    private DrawerLayout fullScreenFragment;
    private LinearLayoutManager llmVertChannel;
    EMVideoView emPlayer;
    //Orientation
    OrientationManager orientationManager;
    /**
     * Recorded by playVideo on every call; the cast-failure snackbar uses the URL to fall back to
     * local playback.
     */
    String currentVideoUrl;
    int currentVideoId;
    //Channel category
    CategoriesChannel categories;
    private ChannelAdapter adapterVertical;
    private LinearLayoutManager llmVerticalList;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private CharSequence mTitle;
    private CharSequence mDrawerTitle;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Refreshed before every play or fragment load, so a lost connection is caught at the moment
     * of the action, not just at start-up.
     */
    boolean isInternetPresent;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    LiveOnScoreBlog blog;
    private LiveTvVideoPlayer liveTV;
    String path = Environment.getExternalStorageDirectory().getAbsolutePath();
    private String channelDataName = Data.ChannelDataFileName;
    /**
     * Becomes true once the channel data is ready; progressBarStop hides the loading overlay only
     * when this is already set.
     */
    private boolean channelBool = false;
    /**
     * True while the full-screen player is shown; it stops the orientation handler from opening
     * full screen a second time and tells PORTRAIT, back and onStop to tear it down.
     */
    private boolean isFullScreenVideo = false;
    /**
     * Index of the channel last loaded on the Cast receiver, or -1 when nothing is loaded; since
     * channel indexes start at 0, -1 never matches, so the first cast play always loads media.
     */
    int castChannelId = -1;
    int screenPosition = 0;
    /**
     * Tracks whether the receiver is playing so the play button toggles between pause and play on
     * the remote player.
     */
    private boolean castVideoPlaying = false;
    public String ChannelServerUrl = "http://tvfeed.example/tv/sporttv/api.php?latest=150";
    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;
    /**
     * Last selected pager page; onCreateOptionsMenu reads it to keep the drawer menu item hidden
     * except on page 2.
     */
    private int viewPagerPosition = 0;
    private RelativeLayout mainProgressBar;
    //Cast
    private GoogleApiClient mApiClient;
    private Cast.Listener mCastClientListener;
    /**
     * Set when the Cast connection is suspended so the next onConnected only re-registers the
     * media channel instead of launching the receiver app again.
     */
    private boolean mWaitingForReconnect = false;
    /**
     * True after the receiver app launches successfully; it switches playVideo to the cast branch
     * and tells teardown to stop the remote app.
     */
    private boolean mApplicationStarted = false;
    private boolean mVideoIsLoaded;
    private boolean mIsPlaying;
    private MediaRouter mMediaRouter;
    private CastDevice mSelectedDevice;
    private MediaRouteSelector mMediaRouteSelector;
    private MediaRouter.Callback mMediaRouterCallback;
    private RemoteMediaPlayer mRemoteMediaPlayer;
    /**
     * Stays true until page 2 has loaded blog data once, so leaving to pages 0 or 1 only pauses
     * the blog ad after it has been set up.
     */
    private boolean blogFirstLoading = true;
    /**
     * Post category IDs parallel to the drawer rows; initNavDrawer appends to it and
     * DrawerItemClickListener reads it by the tapped row position.
     */
    private ArrayList<Integer> categoryId = new ArrayList<>();
    MediaInfo mediaInfo;
    //Main chanell list Player
    private RecyclerView channelVertList;
    private TabLayout tabBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Installs the multidex secondary class files before super.onCreate and any other code
        // runs, so classes placed in those files can be loaded.
        MultiDex.install(this);
        super.onCreate(savedInstanceState);
        bar = getSupportActionBar();
        setContentView(R.layout.activity_start_main_screen);
        // Orientation callbacks may arrive before emPlayer is looked up, which is why the
        // landscape branches of onOrientationChange check emPlayer for null.
        initSensorManager();
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        // When offline, only a dialog is shown and none of the views, adapters or pager are set
        // up; onBackPressed detects this state through the null channelFragmentContainer.
        if (isInternetPresent) {
            mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
            fragmentContainer = (ViewGroup) findViewById(R.id.main_fragment_container_id);
            channelFragmentContainer = (ViewGroup) findViewById(R.id.category_channel_list_fragment);
            blogFragment = (ViewGroup) findViewById(R.id.blog_fragment_container_id);
            fullScreenFragment = (DrawerLayout) findViewById(R.id.full_screen_video_player_Drawer);
            fullScreenFragment.setVisibility(View.GONE);
            new OneSignal();
            exampleNotificationOpenedHandler = new ExampleNotificationOpenedHandler();
            // Registers the notification-opened handler with the OneSignal SDK and enables its
            // location prompt during initialisation.
            OneSignal.startInit(this)
                    .setNotificationOpenedHandler(exampleNotificationOpenedHandler)
                    .autoPromptLocation(true)
                    .init();
            mainProgressBar = (RelativeLayout) findViewById(R.id.ProgressBarLayout);
            channelNameText = (TextView) findViewById(R.id.channel_name);
            channelImage = (ImageView) findViewById(R.id.channelI_image_header);
            channelHeader = (RelativeLayout) findViewById(R.id.channel_headerBG);
            draggableView = (DraggableView) findViewById(R.id.draggable_view);
            // The mini-player stays hidden until showChannel makes it visible for the first
            // selected channel.
            draggableView.setVisibility(View.GONE);
            draggableView.setClickToMaximizeEnabled(true);
            draggableView.setClickToMinimizeEnabled(true);
            channelAdImage = (ImageView) findViewById(R.id.channelI_image_header);
            buttonPlay = (Button) findViewById(R.id.play_button_channel);
            buttonFullScreen = (Button) findViewById(R.id.full_screen_button);
            channelImage.setVisibility(View.VISIBLE);
            emPlayer = (EMVideoView) findViewById(R.id.video_view);
            if (emPlayer.isPlaying()) {
                emPlayer.stopPlayback();
            }
            // Each tap toggles playback of the channel now in the mini-player; playVideo decides
            // between local and cast playback and between pause and play.
            buttonPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playVideo(videoUriString, videoId);
                }
            });
            // A header tap starts playback only while the thumbnail is still showing; once local
            // playback has replaced the image the header tap does nothing.
            channelHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (channelImage.getVisibility() == View.VISIBLE) {
                        playVideo(videoUriString, videoId);
                    }
                }
            });
            // The button always opens full screen at 90 degrees; the 270 angle is only chosen by
            // the reverse-landscape orientation path.
            buttonFullScreen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fullScreenVideo(90);
                }
            });
            tabBar = (TabLayout) findViewById(R.id.tabs);
            hookDraggableViewListener();
            channelVertList = (RecyclerView) findViewById(R.id.vertListView);
            // With an empty cached channel list the feed is fetched first, and the categories
            // request and pager setup follow from its response; otherwise the cached data is
            // reused straight away.
            if (Data.getChannelListData().size() == 0) {
                RequestQueue queue = Volley.newRequestQueue(this);
                String url = "http://tvfeed.example/tv/sporttv/api.php?latest=150";
                JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject advSlideShowJSON) {
                                ArrayList<String> channelName = new ArrayList<>();
                                ArrayList<String> channelvideoUrl = new ArrayList<>();
                                ArrayList<String> channelImageUrl = new ArrayList<>();
                                int lengthBanner = advSlideShowJSON.length();
                                ArrayList<BannerClass> bannersSlideShowAdv = new ArrayList<BannerClass>();
                                // Collects banners from keys banner_1, banner_2 and so on, with
                                // matching link_N keys, stopping at the first banner key that
                                // yields no value; the bound is the object's total key count, so
                                // for keys banner_1, link_1, banner_2, link_2 and LIVETV, k runs 1
                                // to 4 and stops at k = 3.
                                for (int k = 1; k < lengthBanner; k++) {
                                    if (advSlideShowJSON.optString("banner_" + k) == "") {
                                        break;
                                    } else {
                                        String advBannerImage = "http://tvfeed.example/tv/sporttv/images/" + advSlideShowJSON.optString("banner_" + k);
                                        String advBannerClickUrl = advSlideShowJSON.optString("link_" + k);
                                        BannerClass bannerClass = new BannerClass(advBannerImage, advBannerClickUrl);
                                        bannersSlideShowAdv.add(bannerClass);
                                    }
                                }
                                // Hands out at most the first three banners in order: index 0 to
                                // the channel screen, 1 to the category screen and 2 to the blog;
                                // with two banners only the first two Data slots are assigned and
                                // the third keeps its previous value.
                                for (int j = 0; j < Math.min(3, bannersSlideShowAdv.size()); j++) {
                                    if (j == 0) {
                                        Data.bannersSlideShowAdvChannel = bannersSlideShowAdv.get(j);
                                    } else if (j == 1) {
                                        Data.bannersSlideCategoryChannel = bannersSlideShowAdv.get(j);
                                    } else if (j == 2) {
                                        Data.bannersSlideShowAdvBlog = bannersSlideShowAdv.get(j);
                                    }
                                }
                                JSONArray liveTvJSON = null;
                                try {
                                    liveTvJSON = advSlideShowJSON.getJSONArray("LIVETV");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                int length = liveTvJSON.length();
                                // Builds three parallel lists in which entry i of each list
                                // describes the same channel; the thumbnail is stored as a full
                                // URL by prefixing the feed's image path.
                                for (int i = 0; i < length; i++) {
                                    JSONObject contentObject = liveTvJSON.optJSONObject(i);
                                    channelName.add(contentObject.optString("channel_title"));
                                    channelvideoUrl.add(contentObject.optString("channel_url"));
                                    channelImageUrl.add("http://tvfeed.example/tv/sporttv/images/" + contentObject.optString("channel_thumbnail"));
                                }
                                Data.channelName = channelName;
                                Data.channelUrl = channelvideoUrl;
                                Data.image = channelImageUrl;
                                // The categories request starts only after the channel feed has
                                // been parsed, so Data's channel lists are filled before
                                // initChannel builds the list that reads them.
                                initCategoryChannel();
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure only a dialog appears; channelBool stays false, so the
                        // loading overlay remains and no pager is built.
                        showAlertDialog(StartMainScreen.this, "Error", "Sorry, server overloaded Please try again later", false);
                    }
                });
                queue.add(getRequest);
            } else {
                // The flag must be set before progressBarStop, which does nothing while it is
                // false.
                channelBool = true;
                progressBarStop();
                initChannel();
                // Must follow initChannel, because initChannel is what assigns mViewPager; page 1
                // is the categories tab.
                mViewPager.setCurrentItem(1);
            }
        } else {
            showAlertDialog(this, "No Internet connection",
                    "Please check your internet connection or try again", false);
        }
        // Runs even when offline so onResume always finds a selector and callback to register with
        // the media router.
        initMediaRouter();
    }

    /**
     * Builds a dialog with a title and message but no buttons, so the user dismisses it with back
     * or an outside tap; the status argument does not change the dialog.
     */
    private void showAlertDialog(Context context, String title, String message,
                                 Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        // Setting Dialog Title
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.show();
    }

    //------------Check Internet--------------

    public boolean isConnected(Context context) {
        // Returns true only when there is an active network that is connected or connecting and
        // either the Wi-Fi or the mobile network reports connected or connecting; an active
        // connection over any other transport, such as Ethernet, gives false.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netinfo = cm.getActiveNetworkInfo();

        if (netinfo != null && netinfo.isConnectedOrConnecting()) {
            android.net.NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            android.net.NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if ((mobile != null && mobile.isConnectedOrConnecting()) || (wifi != null && wifi.isConnectedOrConnecting()))
                return true;
            else
                return false;
        } else
            return false;
    }

    //--------------Orientation-----------------

    private void initSensorManager() {
        // Passes this activity as the listener, so every detected orientation change arrives in
        // onOrientationChange; enabling it here keeps it active for the activity's whole life.
        orientationManager = new OrientationManager(this, SensorManager.SENSOR_DELAY_NORMAL, this);
        orientationManager.enable();
    }

    /**
     * Shows or hides only the tab bar; callers hide it whenever an overlay container or the
     * maximised player covers the pager, and show it again when they close.
     */
    private void visibilityApp(boolean visibility) {
        if (visibility) {
            tabBar.setVisibility(View.VISIBLE);
        } else {
            tabBar.setVisibility(View.GONE);
        }

    }

    //--------------initCategoryChannels----------
    private void initCategoryChannel() {
        // Fetches the category list, stores names, IDs and image URLs as parallel Data lists, then
        // builds the channel UI and hides the loading overlay in that order; a parsing error
        // leaves the overlay up and builds no pager.
        RequestQueue queue = Volley.newRequestQueue(this);
        String url = "http://tvfeed.example/tv/sporttv/api.php";
        JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject categoryChannelJSON) {
                ArrayList<String> channelCategoriesName = new ArrayList<>();
                ArrayList<String> channelCategoriesId = new ArrayList<>();
                ArrayList<String> channelCategoriesImageUrl = new ArrayList<>();
                JSONArray categoriesTvJSON = null;
                try {
                    categoriesTvJSON = categoryChannelJSON.getJSONArray("LIVETV");
                    int length = categoriesTvJSON.length();
                    for (int i = 0; i < (length); i++) {
                        JSONObject contentObject = categoriesTvJSON.optJSONObject(i);
                        channelCategoriesName.add(contentObject.optString("category_name"));
                        channelCategoriesId.add(contentObject.optString("cid"));
                        channelCategoriesImageUrl.add("http://tvfeed.example/tv/sporttv/images/" + contentObject.optString("category_image"));
                    }
                    Data.channelcategoryName = channelCategoriesName;
                    Data.channelcategoryId = channelCategoriesId;
                    Data.channelcategoryImage = channelCategoriesImageUrl;
                    initChannel();
                    channelBool = true;
                    progressBarStop();
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                showAlertDialog(StartMainScreen.this, "Error", "Sorry, server overloaded Please try again later", false);
            }
        }
        );
        queue.add(getRequest);
    }

    /**
     * Fetches the channels of one category and opens them in the category container; the parsed
     * list is also kept in channelCategoryData because showChannel reads entries from it by index
     * when opened with type category.
     */
    private void loadChannelListCategory(String url) {
        RequestQueue queue = Volley.newRequestQueue(this);
        JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject categoryChannelJSON) {
                ArrayList<ChannelClass> channels = new ArrayList<>();
                JSONArray categoriesTvJSON = null;
                try {
                    categoriesTvJSON = categoryChannelJSON.getJSONArray("LIVETV");
                    int length = categoriesTvJSON.length();
                    for (int i = 0; i < (length); i++) {
                        JSONObject contentObject = categoriesTvJSON.optJSONObject(i);
                        ChannelClass channel = new ChannelClass("http://tvfeed.example/tv/sporttv/images/" + contentObject.optString("channel_thumbnail"),
                                "http://tvfeed.example/tv/sporttv/images/" + contentObject.optString("channel_thumbnail"),
                                contentObject.optString("channel_title"),
                                contentObject.optString("channel_url")
                        );
                        // The thumbnail URL is passed as both of the first two constructor
                        // arguments, so both image fields of each ChannelClass hold the same
                        // address.
                        channels.add(channel);
                    }
                    channelCategoryData = channels;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("array", channels);
                    CategoryChannelFragment channelActivity = new CategoryChannelFragment();
                    channelActivity.setArguments(bundle);
                    loadCategoryFragment(channelActivity);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure an empty category fragment is still loaded so the container shows
                // something, and a dialog is shown on top of it.
                System.out.println("channelCategoriesData " + error.toString());
                final ArrayList<ChannelClass> channels = new ArrayList<>();
                Bundle bundle = new Bundle();
                bundle.putSerializable("array", channels);
                CategoryChannelFragment channelActivity = new CategoryChannelFragment();
                channelActivity.setArguments(bundle);
                loadCategoryFragment(channelActivity);
                final AlertDialog alertDialog = new AlertDialog.Builder(StartMainScreen.this).create();
                alertDialog.setTitle("Sorry");
                alertDialog.setMessage("New channels coming soon...");
                alertDialog.show();
                // Cancelling the dialog hides the empty category container and restores the tab
                // bar, returning the user to the pager.
                alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        channelFragmentContainer.setVisibility(View.GONE);
                        visibilityApp(true);
                        alertDialog.cancel();
                    }
                });
            }
        }
        );
        queue.add(getRequest);
    }

//-------------Init Channels-----------------

    private void initChannel() {
        // Reached from three places (the cached branch of onCreate, the categories response and
        // OnFeed); it binds the main channel list to Data's list with an empty type, attaches the
        // pager and tabs, and creates the interstitial that onItemClickChannel later needs.
        final ArrayList<ChannelClass> listViewData = Data.getChannelListData();
        llmVerticalList = new LinearLayoutManager(this);
        llmVerticalList.setOrientation(LinearLayoutManager.VERTICAL);
        channelVertList.setHasFixedSize(true);
        channelVertList.setNestedScrollingEnabled(false);
        channelVertList.setLayoutManager(llmVerticalList);
        initChannelVertList(listViewData, "");
        mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // Pages 0 and 1 hide the drawer menu item and close the right drawer, while page 2 reloads
        // blog data with a new request queue and re-registers this activity's callbacks on every
        // visit; navBar is null until the options menu exists, so selections before then change
        // nothing.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                viewPagerPosition = position;
                if (navBar != null) {
                    if (position == 0 || position == 1) {
                        navBar.setVisible(false);
                        mDrawerLayout.closeDrawer(Gravity.RIGHT);
                        if (!blogFirstLoading) {
                            blog.pauseAd();
                        }
                    } else {
                        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
                        // Relies on blog having been assigned when the adapter built page 1.
                        blog.loadBlogData(StartMainScreen.this, StartMainScreen.this, requestQueue);
                        blog.initDrawerListener(StartMainScreen.this);
                        blog.setOnItemClickListener(StartMainScreen.this);
                        blog.initShowPageListener(StartMainScreen.this);
                        blogFirstLoading = false;
                        blog.resumeAd();

                        navBar.setVisible(true);
                    }

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);
        // Only the ad unit is configured here; an ad is requested each time a channel is opened.
        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId(getResources().getString(R.string.admob_publisher_channel_id));
    }

    /**
     * Hides the loading overlay only after channelBool is true, so callers must set the flag
     * first.
     */
    private void progressBarStop() {
        if (channelBool) {
            mainProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Maximising the mini-player hides the tabs, and minimising restores them only if no category,
     * blog or main overlay container is visible; closing to either side stops local playback.
     */
    private void hookDraggableViewListener() {
        draggableView.setDraggableListener(new DraggableListener() {
            @Override
            public void onMaximized() {
                visibilityApp(false);
            }

            @Override
            public void onMinimized() {
                if (channelFragmentContainer.getVisibility() != View.VISIBLE && blogFragment.getVisibility() != View.VISIBLE && fragmentContainer.getVisibility() != View.VISIBLE) {
                    visibilityApp(true);
                }
            }

            @Override
            public void onClosedToLeft() {
                emPlayer.stopPlayback();
            }

            @Override
            public void onClosedToRight() {
                emPlayer.stopPlayback();
            }
        });
    }

    //---------FB Share----------
    void fbShare() {
        // Builds a plain-text share intent with the store link for this package, then launches
        // only the first installed handler whose activity name contains the composer share alias;
        // if none matches, nothing happens and no chooser is shown.
        String share = "Sport Live TV & Predictions Android App";
        String shareUrl = "http://play.google.com/store/apps/details?id=" + getPackageName();

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, share);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);

        PackageManager pm = getPackageManager();
        List<ResolveInfo> activityList = pm.queryIntentActivities(shareIntent, 0);
        for (ResolveInfo app : activityList) {
            if ((app.activityInfo.name).contains("facebook.composer.shareintent.ImplicitShareIntentHandlerDefaultAlias")) {
                ActivityInfo activity = app.activityInfo;
                ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                shareIntent.setComponent(name);
                startActivity(shareIntent);
                break;
            }
        }
    }

    /**
     * Converts using the SP unit, so the result scales with both screen density and the user's
     * font scale; for example 10 at density 2 and font scale 1 gives 20, and the cast truncates
     * any fraction.
     */
    int getDp(int height, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, height, context.getResources().getDisplayMetrics());
    }

    /**
     * True only when external storage is mounted read-only.
     */
    private boolean isExternalStorageReadOnly() {
        String extStorageState = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED_READ_ONLY.equals(extStorageState);
    }

    /**
     * True only when external storage is mounted for reading and writing.
     */
    private boolean isExternalStorageAvailable() {
        String extStorageState = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(extStorageState);
    }

    /**
     * Appends the text to the named file in the app-specific external files folder, creating the
     * file first if needed; the writer is closed by try-with-resources before the media scan runs,
     * and any IOException is shown as a toast.
     */
    public void writeToFile(String fileContents, String fileName) {
        try {
            File traceFile = new File(getExternalFilesDir(null), fileName);

            if (!traceFile.exists()) traceFile.createNewFile();

            try (BufferedWriter writer = new BufferedWriter(new FileWriter(traceFile, true))) {
                writer.write(fileContents);
            }
            // Refresh the data so it can seen when the device is plugged in a
            // computer. You may have to unplug and replug to see the latest
            // changes
            MediaScannerConnection.scanFile(this, new String[]{traceFile.toString()}, null, null);

        } catch (IOException e) {
            Toast.makeText(getBaseContext(), e.getMessage(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the file line by line and adds a newline after each line, so "a" then "b" returns
     * "a\nb\n" even if the file had no final newline; the whole content is also shown in a toast,
     * and any exception shows its message and returns an empty string.
     */
    public String readFromFile(String fileName) {
        try {
            File myFile = new File(getExternalFilesDir(null) + "/" + fileName);
            FileInputStream fIn = new FileInputStream(myFile);
            BufferedReader myReader = new BufferedReader(
                    new InputStreamReader(fIn));
            String aDataRow = "";
            String aBuffer = "";
            while ((aDataRow = myReader.readLine()) != null) {
                aBuffer += aDataRow + "\n";
            }
            myReader.close();
            Toast.makeText(getBaseContext(),
                    "data - " + aBuffer,
                    Toast.LENGTH_SHORT).show();
            return aBuffer;
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), e.getMessage(),
                    Toast.LENGTH_SHORT).show();
            return "";
        }
    }

    /**
     * Opening a PrintWriter on the file truncates it to zero length, creating it if absent, so
     * printing nothing leaves an empty file.
     */
    public void cleanDataFile(String fileName) {
        try {
            File myFile = new File(getExternalFilesDir(null) + "/" + fileName);
            PrintWriter writer = new PrintWriter(myFile);
            writer.print("");
            writer.close();
            Toast.makeText(getBaseContext(),
                    "data is deleted!",
                    Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(getBaseContext(), e.getMessage(),
                    Toast.LENGTH_SHORT).show();
        }
    }

//----------Start TV----------------

    void playVideo(String videoUri, int id) {
        // Toggles playback of the given channel: with the receiver app running it pauses or plays
        // remotely, otherwise it pauses or starts the local player; connectivity is checked first
        // and only a dialog appears when offline.
        cd = new ConnectionDetector(getApplicationContext());
        // get Internet status
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            Uri.parse(videoUri);
            currentVideoUrl = videoUri;
            currentVideoId = id;
            if (mApplicationStarted) {  //If Cast event
                if (castVideoPlaying) {
                    buttonPlay.setBackgroundResource(R.drawable.cast_ic_notification_play);
                    mRemoteMediaPlayer.pause(mApiClient);
                    castVideoPlaying = false;
                    System.out.println("shemodis cast");
                } else {
                    // Resumes remote playback when the receiver already holds this channel,
                    // otherwise loads the new one; for example after channel 3 was cast and
                    // paused, playing 3 again resumes, while playing 5 calls startVideo, which
                    // records 5.
                    if (controlVideo(id)) {
                        System.out.println("shemodis");
                        mRemoteMediaPlayer.play(mApiClient);
                    } else {
                        System.out.println("shemodis aq ");
                        startVideo(videoUri, id);
                        blog.sendAnalyticsData(StartMainScreen.this, "Channel stream on cast", Data.analyticsIDChannel, channelNameText.getText().toString());
                    }
                    buttonPlay.setBackgroundResource(R.drawable.cast_ic_notification_pause);
                    castVideoPlaying = true;
                }
            } else {    //If the app is running on phone
                // The local branch pauses a playing stream; when not playing it calls
                // playVideoInPhone, which sets the URI again, so playback after a pause starts
                // from a fresh load rather than continuing.
                if (emPlayer.isPlaying()) {
                    buttonPlay.setBackgroundResource(R.drawable.cast_ic_notification_play);
                    emPlayer.pause();
                } else {
                    buttonPlay.setBackgroundResource(R.drawable.cast_ic_notification_pause);
                    playVideoInPhone(videoUri);
                }
            }
        } else {
            showAlertDialog(this, "No Internet connection",
                    "Please check your internet connection or try again", false);
        }
    }

    /**
     * Swaps the thumbnail for the player and shows the full-screen button; playback itself starts
     * in onPrepared, because this activity is set as the prepared listener before the URI is
     * assigned.
     */
    private void playVideoInPhone(String videoUrl) {
        buttonPlay.setBackgroundResource(R.drawable.cast_ic_notification_pause);
        channelImage.setVisibility(View.GONE);
        emPlayer.setVisibility(View.VISIBLE);
        buttonFullScreen.setVisibility(View.VISIBLE);
        emPlayer.setOnPreparedListener(this);
        emPlayer.showControls();
        emPlayer.setVideoURI(Uri.parse(videoUrl));
        emPlayer.setOnErrorListener(new OnErrorListener() {
            @Override
            public boolean onError() {
                showAlertDialog(StartMainScreen.this, "Error",
                        "Sorry, server overloaded Please try again later", false);
                // Returning false reports the error as not handled, after the dialog is shown.
                return false;
            }
        });
    }

    /**
     * Handles feed results named getChannelsData by parsing the first object of the array the same
     * way as the start-up response, then building the channel UI directly without the categories
     * request; the ready flag is set and the overlay hidden even if parsing throws, and other feed
     * names are ignored.
     */
    @Override
    public void OnFeed(JSONArray array, String feedName) {
        switch (feedName) {
            case "getChannelsData":
                try {
                    ArrayList<String> channelName = new ArrayList<>();
                    ArrayList<String> channelvideoUrl = new ArrayList<>();
                    ArrayList<String> channelImageUrl = new ArrayList<>();
                    JSONObject advSlideShowJSON = array.optJSONObject(0);
                    int lengthBanner = advSlideShowJSON.length();
                    ArrayList<BannerClass> bannersSlideShowAdv = new ArrayList<BannerClass>();
                    for (int k = 1; k < lengthBanner; k++) {
                        if (advSlideShowJSON.optString("banner_" + k) == "") {
                            break;
                        } else {
                            String advBannerImage = "http://tvfeed.example/tv/sporttv/images/" + advSlideShowJSON.optString("banner_" + k);
                            String advBannerClickUrl = advSlideShowJSON.optString("link_" + k);
                            BannerClass bannerClass = new BannerClass(advBannerImage, advBannerClickUrl);
                            bannersSlideShowAdv.add(bannerClass);
                        }
                    }
                    for (int j = 0; j < Math.min(3, bannersSlideShowAdv.size()); j++) {
                        if (j == 0) {
                            Data.bannersSlideShowAdvChannel = bannersSlideShowAdv.get(j);
                        } else if (j == 1) {
                            Data.bannersSlideCategoryChannel = bannersSlideShowAdv.get(j);
                        } else if (j == 2) {
                            Data.bannersSlideShowAdvBlog = bannersSlideShowAdv.get(j);
                        }
                    }
                    JSONArray liveTvJSON = advSlideShowJSON.getJSONArray("LIVETV");
                    int length = liveTvJSON.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject contentObject = liveTvJSON.optJSONObject(i);
                        channelName.add(contentObject.optString("channel_title"));
                        channelvideoUrl.add(contentObject.optString("channel_url"));
                        channelImageUrl.add("http://tvfeed.example/tv/sporttv/images/" + contentObject.optString("channel_thumbnail"));
                    }
                    Data.channelName = channelName;
                    Data.channelUrl = channelvideoUrl;
                    Data.image = channelImageUrl;
                    initChannel();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                channelBool = true;
                progressBarStop();
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the list adapter with a new one built around the given data, with this activity as
     * both context and listener; the type string passes through to the adapter, and showChannel
     * keeps reusing the type it received.
     */
    private void initChannelVertList(ArrayList<ChannelClass> channelData, String type) {
        if (channelData != null) {
            adapterMain = new VertChannelAdapter(this, this, channelData, type);
        } else {
            adapterMain = new VertChannelAdapter(this, this, null, type);
        }
        channelVertList.setAdapter(adapterMain);
    }

    @Override
    public void onItemClick(int categoryId) {

    }

    /**
     * Lets child fragments hide or show the tab bar through the same path this activity uses.
     */
    @Override
    public void TabBarVisibility(boolean visibility) {
        visibilityApp(visibility);
    }

    /**
     * Opens the chosen channel through the ad-showing path and hides the tab bar, since the
     * mini-player opens maximised.
     */
    @Override
    public void showVideo(int id, String type) {
        onItemClickChannel(id, type);
        visibilityApp(false);

    }

    //-----------------Show Post--------------
    @Override
    public void showPost(Bundle bundle) {
        // Logs the post title under both analytics IDs, shows the blog container over the pager
        // and loads the post page with this activity as its listener, which back handling later
        // clears.
        String postName = bundle.getString("postTitle");
        blog.sendAnalyticsData(StartMainScreen.this, "Clicked on post ", Data.analyticsIDChannel, postName + " - post name");
        blog.sendAnalyticsData(StartMainScreen.this, "Clicked on post", Data.analyticsIDBlog, postName + " - post name");
        visibilityApp(false);
        blogFragment.setVisibility(View.VISIBLE);
        post_page post_pageShow = new post_page();
        post_pageShow.listener = this;
        post_pageShow.setArguments(bundle);
        loadBlogFragment(post_pageShow);
    }

//------------Start Channel--------------

    void onItemClickChannel(final int id, final String type) {
        // Requests a fresh interstitial and shows it as soon as it loads, while showChannel runs
        // immediately, so the channel opens without waiting for the ad.
        mInterstitial.loadAd(new AdRequest.Builder().build());
        mInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (mInterstitial.isLoaded())
                    mInterstitial.show();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        });
        showChannel(id, type);
    }

    //----------------FullScreen-------------------
    private void fullScreenVideo(int angle) {
        // Setting the flag first stops the orientation handler from re-entering; the inline player
        // is stopped, and the full-screen fragment receives the stream URL plus the rotation angle
        // in degrees, 90 or 270.
        isFullScreenVideo = true;
        emPlayer.stopPlayback();
        Bundle bundle = new Bundle();
        fullScreenFragment.setVisibility(View.VISIBLE);
        bundle.putString("videoUrl", videoUriString);
        bundle.putInt("videoRotateAngle", angle);
        liveTV = new LiveTvVideoPlayer();
        liveTV.setArguments(bundle);
        loadFullScreenFragment(liveTV);
        bar.hide();
    }

    /**
     * Stops the full-screen player if one exists and restarts the same stream inline from a fresh
     * load before hiding the container and showing the action bar again.
     */
    private void removeFullScreen() {
        if (liveTV != null) {
            liveTV.stopVideoPlaying();
        }
        playVideoInPhone(videoUriString);
        fullScreenFragment.setVisibility(View.GONE);
        isFullScreenVideo = false;
        bar.show();
    }

    void initChannelVideoView(int _id) {
        channelViewRelative.setVisibility(View.GONE);
        channelViewRelative.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the mini-player to its thumbnail state, stops local playback, maximises the view and
     * fills it with the chosen channel; it does not start streaming, which waits for a play tap.
     */
    void showChannel(int _id, String type) {
        buttonPlay.setBackgroundResource(R.drawable.cast_ic_notification_play);
        if (emPlayer.isPlaying()) {
            emPlayer.stopPlayback();
        }
        if (draggableView.getVisibility() != View.VISIBLE) {
            draggableView.setVisibility(View.VISIBLE);
        }
        emPlayer.setVisibility(View.GONE);
        buttonFullScreen.setVisibility(View.GONE);
        channelImage.setVisibility(View.VISIBLE);
        videoId = _id;
        draggableView.maximize();
        // Any type other than category reads Data's parallel lists at the index, so showChannel(2,
        // "") uses entry 2 of the name, URL and image lists; category reads entry 2 of
        // channelCategoryData instead.
        if (type != "category") {
            blog.sendAnalyticsData(StartMainScreen.this, "Channel Open", Data.analyticsIDChannel, Data.channelName.get(_id));
            videoUriString = Data.channelUrl.get(_id);
            channelNameText.setText(Data.channelName.get(_id));
            Picasso.with(this).load(Data.image.get(_id)).centerCrop().resize(250, 250).into(channelImage);
            initChannelVertList(Data.getChannelListData(), type);
        } else {
            System.out.println("shemodiisss");
            blog.sendAnalyticsData(StartMainScreen.this, "Channel Open", Data.analyticsIDChannel, channelCategoryData.get(_id).getChannelName());
            videoUriString = channelCategoryData.get(_id).getChannelUrl();
            channelNameText.setText(channelCategoryData.get(_id).getChannelName());
            Picasso.with(this).load(channelCategoryData.get(_id).getImage()).centerCrop().resize(250, 250).into(channelImage);
            initChannelVertList(channelCategoryData, type);
        }
    }

    @Override
    public void DrawerInit(ArrayList<String> categories, ArrayList<Integer> categoryID) {
        initNavDrawer(categories, categoryID);
    }

    /**
     * Interface Listener for player.
     */
    @Override
    public void onPrepared() {
        // Starts playback once the stream is prepared; playVideoInPhone only sets the URI.
        emPlayer.start();
        videoPlayerIsPlaying = true;
    }


    /**
     * Portrait exits full screen if it is active; landscape opens full screen at 90 degrees and
     * reverse landscape at 270, but only while the inline player is playing, the mini-player is
     * maximised and full screen is not already shown.
     */
    @Override
    public void onOrientationChange(OrientationManager.ScreenOrientation screenOrientation) {
        switch (screenOrientation) {
            case PORTRAIT:
                if (isFullScreenVideo) {
                    removeFullScreen();
                }
                break;
            case REVERSED_LANDSCAPE:
                if (emPlayer != null && emPlayer.isPlaying() && draggableView.isMaximized() && !isFullScreenVideo) {
                    fullScreenVideo(270);
                }
                break;
            case LANDSCAPE:
                if (emPlayer != null && emPlayer.isPlaying() && draggableView.isMaximized() && !isFullScreenVideo) {
                    fullScreenVideo(90);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Loads the channels of the category whose ID is appended to the query as cat_id.
     */
    @Override
    public void showCategoryChannels(String cid) {
        loadChannelListCategory("http://tvfeed.example/tv/sporttv/api.php?cat_id=" + cid);
    }

    /**
     * Limits route discovery to Cast devices able to run the receiver app named in resources; the
     * callback is only registered later in onResume.
     */
    private void initMediaRouter() {
        mMediaRouter = MediaRouter.getInstance(getApplicationContext());
        mMediaRouteSelector = new MediaRouteSelector.Builder()
                .addControlCategory(CastMediaControlIntent.categoryForCast(getString(R.string.cast_app_id)))
                .build();
        mMediaRouterCallback = new MediaRouterCallback();
    }

    /**
     * Looks up the drawer views here rather than in onCreate, so mDrawerLayout and mDrawerList
     * stay null until the menu exists; the drawer item and list are hidden unless page 2 is
     * current, and the cast button receives the Cast route selector.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_start_main_screen, menu);
        MenuItem mediaRouteMenuItem = menu.findItem(R.id.media_route_menu_item); //Cast Menu Button
        navBar = menu.findItem(R.id.nav);
        fbShareButton = menu.findItem(R.id.fb);
        mDrawerList = (ListView) findViewById(R.id.left_drawer_main);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.my_drawer_layout);
        if (viewPagerPosition != 2) {
            navBar.setVisible(false);
            mDrawerList.setVisibility(View.GONE);
        }
        MediaRouteActionProvider mediaRouteActionProvider =
                (MediaRouteActionProvider) MenuItemCompat.getActionProvider(mediaRouteMenuItem);
        mediaRouteActionProvider.setRouteSelector(mMediaRouteSelector);
        fbShareButton.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem menuItem) {
                fbShare();
                return true;
            }
        });
        navBar.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem menuItem) {
                DrawerOnClick();
                return true;
            }
        });
        return true;
    }

    //------------ Places list of PostCategories in Navigation Drawer-----------------------
    public void initNavDrawer(ArrayList<String> categories, ArrayList<Integer> _categoryId) {
        // Appends the IDs, so drawer row positions line up with categoryId entries as filled so
        // far; the toggle invalidates the options menu on each open and close so it is rebuilt for
        // the new drawer state.
        categoryId.addAll(_categoryId);
        mDrawerList.setAdapter(new ArrayAdapter<>(this, R.layout.drawer_list_item, categories));
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
        mTitle = mDrawerTitle = getTitle();
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close) {

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                ActivityCompat.invalidateOptionsMenu(StartMainScreen.this);
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                ActivityCompat.invalidateOptionsMenu(StartMainScreen.this);
            }
        };
    }

    /**
     * Delegates to the blog fragment's analytics helper, so it requires blog to be assigned.
     */
    public void sendAnalyticsData(String screenName, String ID, String category) {
        blog.sendAnalyticsData(this, screenName, ID, category);
    }

    /**
     * Active scanning looks for Cast routes while the screen is in the foreground; the callback is
     * removed in onPause only when the activity is finishing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMediaRouter.addCallback(mMediaRouteSelector, mMediaRouterCallback,
                MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN);
    }

    //----------------Cast Listeners -----------------
    private void initCastClientListener() {
        // When the receiver app disconnects, all cast state is cleared through teardown.
        mCastClientListener = new Cast.Listener() {
            @Override
            public void onApplicationStatusChanged() {
            }

            @Override
            public void onVolumeChanged() {
            }

            @Override
            public void onApplicationDisconnected(int statusCode) {
                teardown();
            }
        };
    }

    /**
     * The status listener keeps mIsPlaying in step with the receiver's player state, which onStop
     * reads to decide whether to stop remote playback.
     */
    private void initRemoteMediaPlayer() {
        mRemoteMediaPlayer = new RemoteMediaPlayer();
        mRemoteMediaPlayer.setOnStatusUpdatedListener(new RemoteMediaPlayer.OnStatusUpdatedListener() {
            @Override
            public void onStatusUpdated() {
                MediaStatus mediaStatus = mRemoteMediaPlayer.getMediaStatus();
                mIsPlaying = (mediaStatus.getPlayerState() == MediaStatus.PLAYER_STATE_PLAYING);
            }
        });
        mRemoteMediaPlayer
                .setOnMetadataUpdatedListener(new RemoteMediaPlayer.OnMetadataUpdatedListener() {

                    @Override
                    public void onMetadataUpdated() {
                    }
                });
    }

    /**
     * Builds a Google API client bound to the selected device and the cast listener, so
     * initCastClientListener must run first; the connection is asynchronous and its result arrives
     * in ConnectionCallbacks or ConnectionFailedListener.
     */
    private void launchReceiver() {
        Cast.CastOptions.Builder apiOptionsBuilder = Cast.CastOptions.builder(mSelectedDevice, mCastClientListener);
        ConnectionCallbacks mConnectionCallbacks = new ConnectionCallbacks();
        ConnectionFailedListener mConnectionFailedListener = new ConnectionFailedListener();
        mApiClient = new GoogleApiClient.Builder(this)
                .addApi(Cast.API, apiOptionsBuilder.build())
                .addConnectionCallbacks(mConnectionCallbacks)
                .addOnConnectionFailedListener(mConnectionFailedListener)
                .build();
        mApiClient.connect();
    }

    /**
     * Records the channel index before loading, so controlVideo matches it even if the load fails;
     * the media is loaded with autoplay, and on failure a snackbar offers local playback of
     * currentVideoUrl for 8 seconds, which overrides the indefinite length.
     */
    private void startVideo(final String channel, final int id) {
        castChannelId = id;
        MediaMetadata mediaMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        mediaMetadata.putString(MediaMetadata.KEY_TITLE, getString(R.string.video_title));
        mediaInfo = new MediaInfo.Builder(channel)
                .setContentType(getString(R.string.content_type_mp4))
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setMetadata(mediaMetadata)
                .build();
        try {
            mRemoteMediaPlayer.load(mApiClient, mediaInfo, true)
                    .setResultCallback(new ResultCallback<RemoteMediaPlayer.MediaChannelResult>() {
                        @Override
                        public void onResult(RemoteMediaPlayer.MediaChannelResult mediaChannelResult) {
                            if (mediaChannelResult.getStatus().isSuccess()) {
                                mVideoIsLoaded = true;
                            } else {
                                Snackbar snackbar = Snackbar.make((RelativeLayout) findViewById(R.id.main_content), "Your Cast can't Stream", Snackbar.LENGTH_INDEFINITE).setDuration(8000).setAction("Watch in Phone", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        buttonPlay.setBackgroundResource(R.drawable.cast_ic_notification_play);
                                        playVideoInPhone(currentVideoUrl);
                                    }
                                });
                                snackbar.show();
                            }
                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * True only when the requested index is the one last loaded on the receiver; after teardown
     * the stored -1 never matches.
     */
    private boolean controlVideo(int id) {
        return id == castChannelId;
    }

    /**
     * If the hint says the receiver app is no longer running, all cast state is cleared; otherwise
     * the remote player is registered for messages on its namespace, and an IOException or a null
     * player is ignored.
     */
    private void reconnectChannels(Bundle hint) {
        if ((hint != null) && hint.getBoolean(Cast.EXTRA_APP_NO_LONGER_RUNNING)) {
            teardown();
        } else {
            try {
                Cast.CastApi.setMessageReceivedCallbacks(mApiClient,
                        mRemoteMediaPlayer.getNamespace(), mRemoteMediaPlayer);
            } catch (IOException | NullPointerException e) {
            }
        }
    }

    /**
     * Stops the receiver app and unregisters the player only when the app had started, then
     * disconnects the client and resets the cast flags and play icon; the device and loaded or
     * playing flags are cleared even when no client exists.
     */
    private void teardown() {
        if (mApiClient != null) {
            if (mApplicationStarted) {
                try {
                    Cast.CastApi.stopApplication(mApiClient);
                    if (mRemoteMediaPlayer != null) {
                        Cast.CastApi.removeMessageReceivedCallbacks(
                                mApiClient,
                                mRemoteMediaPlayer.getNamespace());
                        mRemoteMediaPlayer = null;
                    }
                } catch (IOException e) {

                }
                mApplicationStarted = false;
            }
            if (mApiClient.isConnected()) {
                mApiClient.disconnect();
            }
            castVideoPlaying = false;
            castChannelId = -1;
            buttonPlay.setBackgroundResource(R.drawable.cast_ic_notification_play);
            mApiClient = null;
        }
        mSelectedDevice = null;
        mVideoIsLoaded = false;
        mIsPlaying = false;
    }

    /**
     * Keeps the route callback registered across ordinary pauses and removes it only when the
     * activity is finishing.
     */
    @Override
    protected void onPause() {
        if (isFinishing()) {
            mMediaRouter.removeCallback(mMediaRouterCallback);
        }
        super.onPause();
    }

    /**
     * Replaces the category container's content after clearing the whole back stack, then shows
     * the container and hides the tabs; connectivity is checked first, and any transaction error
     * is only logged.
     */
    protected void loadCategoryFragment(Fragment fragment) {
        cd = new ConnectionDetector(getApplicationContext());
        // get Internet status
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            try {
                FragmentTransaction transactionBlog = getSupportFragmentManager().beginTransaction();
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                transactionBlog.replace(R.id.category_channel_list_fragment, fragment, fragment.getTag());
                transactionBlog.commit();
                channelFragmentContainer.setVisibility(View.VISIBLE);
                visibilityApp(false);
                Log.d("FRAGMENT_STACK_COUNT", "" + getSupportFragmentManager().getBackStackEntryCount());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showAlertDialog(this, "No Internet connection",
                    "Please check your internet connection or try again", false);
        }
    }

    /**
     * Same pattern as loadCategoryFragment for the main overlay container, but it leaves
     * visibility to the caller.
     */
    protected void loadFragment(Fragment fragment) {
        cd = new ConnectionDetector(getApplicationContext());
        // get Internet status
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            try {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                transaction.replace(R.id.main_fragment_container_id, fragment, fragment.getTag());
                transaction.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showAlertDialog(this, "No Internet connection",
                    "Please check your internet connection or try again", false);
        }
    }

    /**
     * Same pattern for the full-screen player container; fullScreenVideo makes that container
     * visible before calling it.
     */
    protected void loadFullScreenFragment(Fragment fragment) {
        cd = new ConnectionDetector(getApplicationContext());
        // get Internet status
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            try {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                transaction.replace(R.id.full_screen_video_player, fragment, fragment.getTag());
                transaction.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showAlertDialog(this, "No Internet connection",
                    "Please check your internet connection or try again", false);
        }
    }


    /**
     * Same pattern for the blog container; showPost shows the container, while back handling hides
     * it.
     */
    protected void loadBlogFragment(Fragment fragment) {
        cd = new ConnectionDetector(getApplicationContext());
        // get Internet status
        isInternetPresent = cd.isConnectingToInternet();
        if (isInternetPresent) {
            try {
                FragmentTransaction transactionBlog = getSupportFragmentManager().beginTransaction();
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                transactionBlog.replace(R.id.blog_fragment_container_id, fragment, fragment.getTag());
                transactionBlog.commit();
                Log.d("FRAGMENT_STACK_COUNT", "" + getSupportFragmentManager().getBackStackEntryCount());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showAlertDialog(this, "No Internet connection",
                    "Please check your internet connection or try again", false);
        }
    }

    /**
     * Toggles the right-side drawer and does nothing until onCreateOptionsMenu has found the
     * drawer layout.
     */
    public void DrawerOnClick() {
        if (mDrawerLayout != null) {
            if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                mDrawerLayout.closeDrawer(Gravity.RIGHT);
            } else {
                mDrawerLayout.openDrawer(Gravity.RIGHT);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Stops remote playback if it is running, and if the inline player is visible returns the
     * mini-player to its thumbnail state, exits full screen and closes the draggable view to the
     * left.
     */
    @Override
    public void onStop() {
        if (mIsPlaying) {
            mRemoteMediaPlayer.stop(mApiClient);
        }
        if (emPlayer != null && emPlayer.getVisibility() == View.VISIBLE) {
            channelImage.setVisibility(View.VISIBLE);
            emPlayer.stopPlayback();
            emPlayer.setVisibility(View.GONE);
            buttonFullScreen.setVisibility(View.GONE);
            if (isFullScreenVideo) {
                liveTV.stopVideoPlaying();
                fullScreenFragment.setVisibility(View.GONE);
                isFullScreenVideo = false;
            }
            draggableView.closeToLeft();

        }
        super.onStop();

    }

    //--------------Open Exit Dialog----------------------
    @Override
    public void onBackPressed() {
        // Closes the topmost layer first, in this priority: category list, full screen, blog post,
        // main overlay, mini-player, then the quit dialog. For example, with a maximised player
        // over the category list, the first press hides the player and the second hides the list
        // and restores the tabs.
        if (channelFragmentContainer == null) {
            super.onBackPressed();
        } else if (channelFragmentContainer.getVisibility() == View.VISIBLE && (draggableView.getVisibility() != View.VISIBLE || draggableView.isMinimized())) {
            channelFragmentContainer.setVisibility(View.GONE);
            visibilityApp(true);
        } else if (fullScreenFragment.getVisibility() == View.VISIBLE) {
            removeFullScreen();
        } else if (blogFragment.getVisibility() == View.VISIBLE && (draggableView.getVisibility() != View.VISIBLE || draggableView.isMinimized())) {
            loadBlogFragment(null);
            navBar.setVisible(true);
            visibilityApp(true);
            blogFragment.setVisibility(View.INVISIBLE);
        } else if (fragmentContainer.getVisibility() == View.VISIBLE && (draggableView.getVisibility() != View.VISIBLE || draggableView.isMinimized())) {
            loadFragment(null);
            visibilityApp(true);
            fragmentContainer.setVisibility(View.INVISIBLE);
        } else if (draggableView.getVisibility() == View.VISIBLE) {
            draggableView.setVisibility(View.GONE);
            emPlayer.stopPlayback();
            // The tabs come back only if no overlay container is still visible under the closed
            // player.
            if (channelFragmentContainer.getVisibility() != View.VISIBLE && blogFragment.getVisibility() != View.VISIBLE && fragmentContainer.getVisibility() != View.VISIBLE) {
                visibilityApp(true);
            }
        } else {
            // Rate App tries the store app through the market scheme, falls back to the store web
            // page if no activity handles it, and finishes the activity either way; Quit just
            // finishes.
            new AlertDialog.Builder(this).setMessage("Are you sure you want to Quit from App?").setPositiveButton("Rate App", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    final String appName = getPackageName();
                    Uri uri = Uri.parse("market://details?id=" + appName);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                    }
                    finish();
                }
            }).setNegativeButton("Quit", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }).show();
        }
    }

    /**
     * Supplies three pages: channels, categories and the blog.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Page 1 creates the blog fragment as well as the categories fragment, and page 2 returns
         * that same blog instance, so page 1 must be built before page 2; each call creates new
         * fragments and overwrites the matching fields.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    main = new SportTvMain();
                    fragment = main;
                    break;
                case 1:
                    blog = new LiveOnScoreBlog();
                    categories = new CategoriesChannel();
                    fragment = categories;
                    break;
                case 2:
                    blog.sendAnalyticsData(getBaseContext(), "App ID", Data.analyticsIDBlog, "app ID - " + getApplication().getPackageName());
                    //Blog
                    fragment = blog;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Show 3 total pages.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = null;
            switch (position) {
                case 0:
                    // Channels
                    title = "CHANNELS";
                    break;
                case 1:
                    // Categories
                    title = "CATEGORIES";
                    break;
                case 2:
                    // More
                    title = "MORE";
                    break;
            }
            return title;
        }
    }

    /**
     * Only logs the notification's customkey value and, for action-button taps, the button ID; it
     * does not navigate anywhere.
     */
    private class ExampleNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            OSNotificationAction.ActionType actionType = result.action.type;
            JSONObject data = result.notification.payload.additionalData;
            if (data != null) {
                String customKey = data.optString("customkey");
                if (customKey != null)
                    Log.i("OneSignalExample", "customkey set with value: " + customKey);
            }
            if (actionType == OSNotificationAction.ActionType.ActionTaken) {
                Log.i("OneSignalExample", "Button pressed with id: " + result.action.actionID);
            }
        }
    }

    // selection of items listed on the navigation drawer
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        /**
         * Closes any open post page, then opens the tapped post category in the main overlay
         * container, using the ID stored at the same position in categoryId, and logs the tap
         * under both analytics IDs; the drawer item and tabs are hidden while the category shows.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (blogFragment.getVisibility() == View.VISIBLE) {
                loadBlogFragment(null);
                navBar.setVisible(true);
                visibilityApp(true);
                blogFragment.setVisibility(View.INVISIBLE);
            }
            mDrawerLayout.closeDrawer(mDrawerList);
            mDrawerList.setItemChecked(position, false);
            sendAnalyticsData("LiveonScore Clicked on category", Data.analyticsIDChannel, mDrawerList.getItemAtPosition(position).toString());
            sendAnalyticsData("LiveonScore Clicked on category", Data.analyticsIDBlog, mDrawerList.getItemAtPosition(position).toString());
            fragmentContainer.setVisibility(View.VISIBLE);
            Bundle bundle = new Bundle();
            bundle.putInt("id", categoryId.get(position));
            CategoryPostsActivity targetFrag = new CategoryPostsActivity();
            targetFrag.showPostPageListener = StartMainScreen.this;
            targetFrag.setArguments(bundle);
            loadFragment(targetFrag);
            analytics = GoogleAnalytics.getInstance(getBaseContext());
            // Sets the local analytics dispatch period to 1800 seconds.
            analytics.setLocalDispatchPeriod(1800);
            navBar.setVisible(false);
            visibilityApp(false);
        }
    }

    /**
     * Selecting a route creates the cast listener and remote player before launchReceiver, which
     * needs the listener for its Cast options; unselecting clears all cast state.
     */
    private class MediaRouterCallback extends MediaRouter.Callback {

        @Override
        public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo info) {
            initCastClientListener();
            initRemoteMediaPlayer();
            mSelectedDevice = CastDevice.getFromBundle(info.getExtras());
            launchReceiver();
        }

        @Override
        public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo info) {
            teardown();
            mSelectedDevice = null;
            castVideoPlaying = false;
            mVideoIsLoaded = false;
        }
    }

    /**
     * On a fresh connection it launches the receiver app, and on a reconnection after a suspension
     * it only re-registers the media channel.
     */
    private class ConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {
        @Override
        public void onConnected(Bundle hint) {

            if (mWaitingForReconnect) {
                mWaitingForReconnect = false;
                reconnectChannels(hint);
            } else {
                try {
                    Cast.CastApi.launchApplication(mApiClient, getString(R.string.cast_app_id))
                            .setResultCallback(new ResultCallback<Cast.ApplicationConnectionResult>() {
                                @Override
                                public void onResult(Cast.ApplicationConnectionResult result) {
                                    Status status = result.getStatus();
                                    if (status.isSuccess()) {
                                        result.getApplicationMetadata();
                                        result.getSessionId();
                                        result.getApplicationStatus();
                                        result.getWasLaunched();
                                        mApplicationStarted = true;
                                        reconnectChannels(null);
                                        // Hands playback to the receiver if the phone is playing:
                                        // stops local playback, resets castVideoPlaying, and calls
                                        // playVideo, which now takes the cast branch because
                                        // mApplicationStarted is true; with castChannelId at -1
                                        // after teardown, startVideo loads the current channel.
                                        if (emPlayer.isPlaying()) {
                                            emPlayer.stopPlayback();
                                            emPlayer.setVisibility(View.GONE);
                                            buttonFullScreen.setVisibility(View.GONE);
                                            channelImage.setVisibility(View.VISIBLE);
                                            castVideoPlaying = false;
                                            playVideo(videoUriString, videoId);
                                        }
                                    }
                                }
                            });


                } catch (Exception e) {

                }
            }
        }

        /**
         * Marks the client as waiting, so the next onConnected only restores channels and does not
         * launch the app again.
         */
        @Override
        public void onConnectionSuspended(int i) {
            mWaitingForReconnect = true;
        }
    }

    /**
     * A failed connection clears all cast state, leaving playback to the phone.
     */
    private class ConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
        @Override
        public void onConnectionFailed(ConnectionResult result) {
            teardown();
        }
    }

}
