/*
 * Fragment that shows one post from its arguments bundle. The title and content are decoded from
 * HTML, and Picasso loads the image. The bundle must carry the keys that FeedAdapter.postBundle
 * writes.
 */
package com.example.imac.sporttv;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.imac.sporttv.interfaces.ShowPostPageListener;
import com.squareup.picasso.Picasso;

public class post_page extends Fragment {
    public ShowPostPageListener listener;

    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post_page, container, false);
        // Arguments must be set before the fragment is shown; with none, the bundle is null and
        // creating the view fails.
        Bundle bundle = getArguments();
        ((TextView) view.findViewById(R.id.postPageTitle)).setText(Html.fromHtml(bundle.getString("postTitle")));
        Picasso.with(getContext()).load(bundle.getString("postImage")).into((ImageView) view.findViewById(R.id.postPageImage));
        ((TextView) view.findViewById(R.id.postPageContent)).setText(Html.fromHtml(bundle.getString("postContent")));
        return view;
    }
}
