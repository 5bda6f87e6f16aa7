package com.example.imac.sporttv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.Arrays;

import org.junit.Test;

public class StartMainScreenTest extends AppTestBase {

    @Test
    public void startLoadsChannelsBannersAndCategoriesThenStartsOnCategoriesWhenLoaded() {
        launch();
        assertEquals(Arrays.asList("Kick Off", "Slam Dunk TV", "Ace Sports", "Derby Channel", "Court Live", "Pitch Side",
                "Hoops One", "Goal TV"), Data.channelName);
        assertEquals("http://tvfeed.example/tv/sporttv/images/banner_1.png", Data.bannersSlideShowAdvChannel.getImagUrl());
        assertEquals("http://tvfeed.example/promo/2", Data.bannersSlideCategoryChannel.getImageLink());
        assertEquals("http://tvfeed.example/promo/3", Data.bannersSlideShowAdvBlog.getImageLink());
        assertEquals(Arrays.asList("Football", "Basketball", "Tennis", "Motorsport"), Data.channelcategoryName);
        TabLayout tabs = view(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("CHANNELS", tabs.getTabAt(0).getText());
        assertEquals("MORE", tabs.getTabAt(2).getText());
        assertEquals(0, ((ViewPager) view(R.id.container)).getCurrentItem());

        launch();
        assertEquals(1, ((ViewPager) view(R.id.container)).getCurrentItem());
        assertEquals(View.GONE, view(R.id.ProgressBarLayout).getVisibility());
    }
}
