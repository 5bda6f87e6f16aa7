/*
 * Supplies a one-page pager showing the category-channel banner from Data, resized to the
 * slideshow banner size, that opens the banner link in a viewing app when tapped. Each
 * instantiateItem call inflates the ad layout, fills it only when Data.bannersSlideCategoryChannel
 * is set, and adds it to the container. destroyItem removes that same view, and isViewFromObject
 * matches a page to its view by identity.
 */
package com.example.imac.sporttv;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;

class AdvCategoryChannelAdapter extends PagerAdapter {
    private Context context;
    int w;
    int h;
    private LayoutInflater inflater;
    private ImageView advImage;

    public AdvCategoryChannelAdapter(Context context) {
        this.context = context;
        // Width and height are copied once at construction, so each banner is resized to 1068 by
        // 525 pixels.
        w = Data.SlideShowBannerSizeWidth;
        h = Data.SlideShowBannerSizeHeight;
    }

    public int getCount() {
        // Always exactly one page, so there is nothing to swipe to.
        return 1;
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == (LinearLayout) object;
    }

    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.ad_banner, container, false);

        advImage = (ImageView) view.findViewById(R.id.adimage);

        // With no banner set, the page is still added, but it is empty and not clickable.
        if (Data.bannersSlideCategoryChannel != null) {
            advImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The link is read at click time, so the banner held in Data at that moment is
                    // used.
                    Uri uri = Uri.parse( Data.bannersSlideCategoryChannel.getImageLink() );
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                }
            });


            Picasso.with(context)
                    .load(Data.bannersSlideCategoryChannel.getImagUrl())
                    .resize(w, h)
                    .centerCrop()
                    .into(advImage);
        }

        container.addView(view);
        return view;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }
}
