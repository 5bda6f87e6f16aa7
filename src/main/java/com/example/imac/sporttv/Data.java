/*
 * Global static store shared by the screens: server endpoints, banner objects, banner size,
 * analytics IDs and parallel lists of channel and category fields. The two list builders combine
 * the parallel lists by index into model objects. The lists in each group must be filled to
 * matching lengths before either builder is called.
 */
package com.example.imac.sporttv;

import com.example.imac.sporttv.model.BannerClass;
import com.example.imac.sporttv.model.ChannelClass;

import java.util.ArrayList;

public class Data {

    public static final  String CategoryChannelUrl = "http://tv-api.example/tv/sporttv/api.php";
    public static final  String CategoryChannelItemUrl = "http://tv-api.example/tv/sporttv/api.php?cat_id=";
    public static String ChannelDataFileName = "ChannelData.txt";
    public static final String ChannelServerUrl = "http://tv-api.example/tv/sporttv/api.php?latest=150";
    public static final  String SERVER_IMAGE_UPFOLDER = "http://tv-api.example/tv/sporttv/images/";

    public static BannerClass bannersSlideShowAdvChannel ;
    public static BannerClass bannersSlideShowAdvBlog ;
    /**
     * Stays null until it is assigned elsewhere; the category banner views check for null before
     * using it.
     */
    public static BannerClass bannersSlideCategoryChannel ;

    /**
     * Banner target size in pixels, used by AdvCategoryChannelAdapter to resize the image.
     */
    public static final int SlideShowBannerSizeWidth = 1068;
    public static final int SlideShowBannerSizeHeight = 525;

    public static String analyticsIDBlog = "UA-XXXXXXXX-X";
    public static String analyticsIDChannel = "UA-XXXXXXXX-X";

    public static int timerDuration = 2;


    public static int CategoryId = 2;
    public static String Category_1_Url = "ChannelData.txt";
    public static String Category_2_Url = "ChannelData.txt";

    /**
     * Parallel lists: entry i of each list describes the same category.
     */
    public static ArrayList<String> channelcategoryName = new ArrayList<>();
    public static ArrayList<String> channelcategoryImage = new ArrayList<>();
    public static ArrayList<String> channelcategoryId = new ArrayList<>();

    /**
     * Parallel lists for channels, read together by index in getChannelListData.
     */
    public static ArrayList<String> channelName = new ArrayList<>();
    public static ArrayList<String> image = new ArrayList<>();
    public static ArrayList<String> channelUrl = new ArrayList<>();

    public static ArrayList<String> categoriesData;
    public static ArrayList<Integer> categoryID = new ArrayList<>();
    public static ArrayList<String> categoryData = new ArrayList<>();



    public Data() {
    }

    public static ArrayList<ChannelClass> getChannelListData() {

        ArrayList<ChannelClass> list = new ArrayList<>();

        // channelName sets the loop bound, so image and channelUrl must hold at least as many
        // entries or get throws IndexOutOfBoundsException.
        for (int i = 0; i < channelName.size(); i++) {
            // The same image entry fills both of the first two constructor arguments.
            ChannelClass channel = new ChannelClass(
                    image.get(i),
                    image.get(i),
                    channelName.get(i),
                    channelUrl.get(i)

            );
            list.add(channel);

        }
        return list;
    }




    public static ArrayList<ChannelCategory> getChannelCategoryListData() {

        ArrayList<ChannelCategory> channelList = new ArrayList<>();

        // Here channelcategoryImage sets the count: with 3 images, the name and id lists must hold
        // at least 3 entries each.
        for (int i = 0; i < channelcategoryImage.size(); i++) {
            ChannelCategory channel = new ChannelCategory(
                    channelcategoryImage.get(i),
                    channelcategoryImage.get(i),
                    channelcategoryName.get(i),
                    channelcategoryId.get(i)


            );
            channelList.add(channel);

        }
        return channelList;
    }


}
