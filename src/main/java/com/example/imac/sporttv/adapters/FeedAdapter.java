/*
 * ListView adapter for blog posts. It also holds two static helpers that CategoryPostAdapter
 * shares: bindPost fills a feed row's title and image, and postBundle packs a post under the keys
 * that post_page reads.
 */
package com.example.imac.sporttv.adapters;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.imac.sporttv.R;
import com.example.imac.sporttv.interfaces.ShowPostPageListener;
import com.example.imac.sporttv.model.Post;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FeedAdapter extends ArrayAdapter<Post> {

    private ShowPostPageListener listener;
    private int resource;
    private LayoutInflater inflater;

    public FeedAdapter(ShowPostPageListener listener, Context context, int resource, ArrayList<Post> posts) {
        super(context, resource, posts);
        this.listener = listener;
        this.resource = resource;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the row view when ListView offers one; otherwise it inflates the layout given at
        // construction.
        View view = convertView == null ? inflater.inflate(resource, parent, false) : convertView;
        final Post post = getItem(position);
        bindPost(getContext(), view, post);
        // The click handler is set again on each bind, so a reused row opens the post it now
        // shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.showPost(postBundle(post));
            }
        });
        return view;
    }

    /**
     * The title is decoded from HTML for display, and Picasso loads the image asynchronously into
     * the row.
     */
    static void bindPost(Context context, View view, Post post) {
        ((TextView) view.findViewById(R.id.feedTitle)).setText(Html.fromHtml(post.getTitle()));
        Picasso.with(context).load(post.getImageUrl()).into((ImageView) view.findViewById(R.id.feedImage));
    }

    /**
     * The keys postTitle, postContent and postImage must match the ones post_page reads. The
     * values are still raw HTML.
     */
    static Bundle postBundle(Post post) {
        Bundle bundle = new Bundle();
        bundle.putString("postTitle", post.getTitle());
        bundle.putString("postContent", post.getContent());
        bundle.putString("postImage", post.getImageUrl());
        return bundle;
    }
}
