/*
 * RecyclerView adapter for a category's posts that grows page by page: addItem appends a page and
 * announces only the inserted range. Rows reuse FeedAdapter's bindPost and postBundle helpers. A
 * tap sends the post's bundle to the listener.
 */
package com.example.imac.sporttv.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.imac.sporttv.R;
import com.example.imac.sporttv.interfaces.ShowPostPageListener;
import com.example.imac.sporttv.model.Post;

import java.util.ArrayList;

public class CategoryPostAdapter extends RecyclerView.Adapter<CategoryPostAdapter.ViewHolder> {

    private ShowPostPageListener listener;
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Post> posts;

    public CategoryPostAdapter(ShowPostPageListener listener, Context context, ArrayList<Post> posts, String orientation) {
        this.listener = listener;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.posts = posts;
    }

    /**
     * For example, with 10 posts and a 3-post page, positions 10 to 12 are announced as inserted.
     * The list given to the constructor is changed in place.
     */
    public void addItem(ArrayList<Post> page) {
        int start = posts.size();
        posts.addAll(page);
        notifyItemRangeInserted(start, page.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same row layout as the blog's ListView, so bindPost finds the same title and
        // image views.
        return new ViewHolder(inflater.inflate(R.layout.layout_feed_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FeedAdapter.bindPost(context, holder.itemView, posts.get(position));
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so the bundle matches the post the row shows
            // now.
            listener.showPost(FeedAdapter.postBundle(posts.get(getAdapterPosition())));
        }
    }
}
