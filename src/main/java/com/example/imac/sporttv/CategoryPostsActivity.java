/*
 * Fragment showing the posts of one blog category, with endless paging and a banner ad. It reads
 * the category id from its arguments, checks connectivity and starts a FeedTask for page 1, and
 * the task reports back through OnFeed. The first result, which arrives with an empty mode, builds
 * the CategoryPostAdapter and installs a scroll listener. Later pages arrive with mode
 * addCategoryPost and are appended. The loading flag and pagePos are shared between the scroll
 * listener and OnFeed, so only one page request is in flight at a time.
 */
package com.example.imac.sporttv;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.example.imac.sporttv.adapters.CategoryPostAdapter;
import com.example.imac.sporttv.adapters.FeedAdapter;
import com.example.imac.sporttv.interfaces.OnFeedListener;
import com.example.imac.sporttv.interfaces.ShowPostPageListener;
import com.example.imac.sporttv.model.Post;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryPostsActivity extends Fragment implements OnFeedListener {
    RecyclerView blogPostList;
    ArrayList<Post> category1;
    ArrayList<Post> category;
    FeedAdapter adapter;
    CategoryPostAdapter categoryPostAdapter;
    public ShowPostPageListener showPostPageListener;
    private AdView mAdView;
    int id=0;
    int pagePos;
    Bundle bundle;
    Context context;
    RelativeLayout ProgresCategoryBar;
    ProgressBar progressBarCategory;
    boolean loading=false;
    String category_Url;
    LinearLayoutManager linearLayoutManager;
    ConnectionDetector cd;
    boolean isInternetPresent;

    public CategoryPostsActivity(){

    }

    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_category_posts,container,false);

        bundle = getArguments();
        // Missing arguments make bundle null, so this call throws; a missing "id" key yields 0.
        id = bundle.getInt("id");

        blogPostList = (RecyclerView)view.findViewById(R.id.wp_category_post_list);
        ProgresCategoryBar=(RelativeLayout) view.findViewById(R.id.ProgresCategoryBar);
        progressBarCategory=(ProgressBar)view.findViewById(R.id.categoryProgressBar);
        // The bottom spinner starts hidden and is shown only while a further page is loading.
        progressBarCategory.setVisibility(View.GONE);
        mAdView = (AdView) view.findViewById(R.id.categoryPostAdView);
        linearLayoutManager=new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        context = getContext();

        cd = new ConnectionDetector(getContext());
        isInternetPresent = cd.isConnectingToInternet();


        // Without a connection no feed is requested and only the dialog appears, so the list stays
        // empty.
        if (isInternetPresent) {
            initData();
        } else {
            showAlertDialog(getContext(), "No Internet connection",
                    "Please check your internet connection or try again", false);
        }

        return view;
    }

    private void showAlertDialog(Context context, String title, String message, Boolean status) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.show();
    }

    void initData(){
        pagePos=1;
        // Example: for id 5, the first request asks for page=1&categories=5.
        category_Url="https://www.news-site.example/wp-json/wp/v2/posts?page="+pagePos+"&categories="+id;
        // The empty mode string sends the result to OnFeed's default branch, which builds the
        // adapter.
        new FeedTask( this,"",category_Url,getContext());


    }


    @Override
    public void OnFeed(JSONArray categoryPost, String mode) {

        // Any mode other than addCategoryPost, including the empty string, is handled as a first
        // load.
        switch (mode) {
            case   "addCategoryPost":{

                // Appending relies on the adapter built by an earlier default-branch call;
                // clearing loading afterwards lets the scroll listener request the next page.
                categoryPostAdapter.addItem(parseJson(categoryPost));
                progressBarCategory.setVisibility(View.GONE);
                loading=false;
                break;}
            default:{

                adapter=new FeedAdapter(showPostPageListener, context,R.layout.layout_feed_item,category);
                categoryPostAdapter=new CategoryPostAdapter( showPostPageListener, getContext(), parseJson(categoryPost),"V");
                blogPostList.setLayoutManager(linearLayoutManager);
                blogPostList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                        // Example: with 10 posts, itemCount is 9, so the next page is requested
                        // once item 9 is fully visible and loading is false.
                        int itemCount=categoryPostAdapter.getItemCount()-1;
                        int findLastCVI = linearLayoutManager.findLastCompletelyVisibleItemPosition();

                        // load the next page once the last item is fully visible, if none is loading
                        if(!loading && itemCount==findLastCVI) {
                            // Setting loading before the request keeps further scroll events from
                            // fetching the same page twice.
                            loading=true;
                            pagePos++;
                            category_Url="https://www.news-site.example/wp-json/wp/v2/posts?page="+pagePos+"&categories="+id;

                            setRecycleAdapter("addCategoryPost", category_Url);
                            progressBarCategory.setVisibility(View.VISIBLE);
                        }
                    }



                });

                blogPostList.setAdapter(categoryPostAdapter);

                break;
            }

        }



    }

    private ArrayList parseJson(JSONArray categoryPost) {
        // A fresh list is built on each call and is also stored in the category field.
        category = new ArrayList<>();

        int length=categoryPost.length();


        for(int i=0;i<length;i++){


            final JSONObject jsonObject = categoryPost.optJSONObject(i);

            final JSONObject title = jsonObject.optJSONObject("title");

            final JSONObject content = jsonObject.optJSONObject("content");

            // Fallback image, used when a post has no thumbnail of the expected size.
            String img ="https://www.news-site.example/wp-includes/default-news.jpg";
            final JSONObject featuredImage = jsonObject.optJSONObject("better_featured_image");
            // Each nested level (media_details, sizes, event-post-thumb) is checked in turn,
            // because optJSONObject returns null for a missing key.
            if(featuredImage!=null &&
                    featuredImage.optJSONObject("media_details") != null &&  featuredImage.optJSONObject("media_details").optJSONObject("sizes") != null &&
                    featuredImage.optJSONObject("media_details").optJSONObject("sizes").optJSONObject("event-post-thumb") != null
                    ) {
                img = featuredImage.optJSONObject("media_details").optJSONObject("sizes").optJSONObject("event-post-thumb").optString("source_url");
            }

            // Title and content each come from the object's "rendered" field.
            Post post = new Post(title.optString("rendered"),img,content.optString("rendered"));
            category.add(post);

        }
        // The full-screen loader is hidden after the first page is parsed; later calls find it
        // already gone.
        if(ProgresCategoryBar.getVisibility() == View.VISIBLE){
            ProgresCategoryBar.setVisibility(View.GONE);
        }
        return category;
    }



    private void setRecycleAdapter(String mode, String url) {
        // Each call starts a new FeedTask, whose result returns to OnFeed carrying the given mode.
        new FeedTask(  this,mode,url, context);
    }
}
