/*
 * Fragment listing channel categories beneath a category banner. onCreateView inflates the layout
 * and calls advInit, which loads the banner image and click handler from the static Data banner
 * and then calls init. init fills the vertical RecyclerView from Data's category lists. The host
 * context is cast to ShowCategoryChannels, so the fragment must sit in an activity that implements
 * it, and that activity receives category taps.
 */
package com.example.imac.sporttv;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.imac.sporttv.interfaces.ShowCategoryChannels;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CategoriesChannel extends Fragment  {

    RecyclerView recyclerViewVertical;
    View v;

    NestedScrollView nestedScrollView;

    private ImageView AdvImage;
    private ViewPager mPager;
    private int page = 0;
    private CountDownTimer advTimer;
    private AdvCategoryChannelAdapter advAdapter;

    private Context mainContext;


    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        v = inflater.inflate(R.layout.activity_categories_channel,container,false);
        // mainContext is taken from the inflated view so init can build its layout manager with
        // it.
        mainContext=v.getContext();

        advInit();



        return v;
    }

    private void init() {


        ArrayList<ChannelCategory> listViewDataVert = Data.getChannelCategoryListData();
        // The cast throws ClassCastException if the hosting activity does not implement
        // ShowCategoryChannels.
        CategoryChannelAdapter adapterMain = new CategoryChannelAdapter((ShowCategoryChannels)getContext(),getContext(),listViewDataVert);


        LinearLayoutManager llmVerticalList=new LinearLayoutManager(mainContext);
        llmVerticalList.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerViewVertical  = (RecyclerView) v.findViewById(R.id.MainListVerticalCategories);
        recyclerViewVertical.setHasFixedSize(true);
        // Nested scrolling is off, so the list moves with the surrounding NestedScrollView instead
        // of scrolling on its own.
        recyclerViewVertical.setNestedScrollingEnabled(false);
        recyclerViewVertical.setLayoutManager(llmVerticalList);
        recyclerViewVertical.setAdapter(adapterMain);

        nestedScrollView = (NestedScrollView) v.findViewById(R.id.nestedScrollCategory);
        nestedScrollView.setFocusableInTouchMode(true);
        // The scroll view takes focus ahead of its children, so focus does not land on a list item
        // first.
        nestedScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);


    }


    private void advInit() {
        AdvImage = (ImageView) v.findViewById(R.id.addViewCategories);

        // The banner is optional; when it is null, the image view is left without an image or
        // click handler.
        if (Data.bannersSlideCategoryChannel != null) {
            Picasso.with(getContext())
                    .load(Data.bannersSlideCategoryChannel.getImagUrl())
                    .into(AdvImage);

            AdvImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Uri uri = Uri.parse( Data.bannersSlideCategoryChannel.getImageLink() );
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    getContext().startActivity(intent);
                }
            });
        }

        // init runs last, whether or not a banner was available.
        init();

    }



}
