/*
 * Fragment for the main channel tab: it shows the channel banner and a vertical list of channels
 * from Data. It also holds showBanner, which the blog fragment shares. showBanner loads a banner
 * image and, when the image is tapped, opens the banner's link with an ACTION_VIEW intent.
 */
package com.example.imac.sporttv;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.imac.sporttv.adapters.VertChannelAdapter;
import com.example.imac.sporttv.interfaces.showVideoListener;
import com.example.imac.sporttv.model.BannerClass;
import com.squareup.picasso.Picasso;

public class SportTvMain extends Fragment {

    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_sport_tv_main, container, false);
        showBanner((ImageView) v.findViewById(R.id.mainChannelBanner), Data.bannersSlideShowAdvChannel);
        RecyclerView list = (RecyclerView) v.findViewById(R.id.mainChannelList);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The hosting context is cast to showVideoListener, so the activity must implement it. The
        // empty type string is passed back with each tapped position.
        list.setAdapter(new VertChannelAdapter((showVideoListener) getContext(), getContext(), Data.getChannelListData(), ""));
        return v;
    }

    /**
     * A null banner leaves the image view empty and without a click handler.
     */
    static void showBanner(ImageView image, final BannerClass banner) {
        if (banner == null) {
            return;
        }
        Picasso.with(image.getContext()).load(banner.getImagUrl()).into(image);
        image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The intent is started from the clicked view's context, with the link parsed as a
                // Uri.
                v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(banner.getImageLink())));
            }
        });
    }
}
