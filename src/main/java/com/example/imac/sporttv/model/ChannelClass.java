/*
 * Channel record with a small image, a large image, a name and a URL, written once at
 * construction. It is Serializable, so instances can go through Java serialization.
 * ChannelCategory reuses the name and URL slots for a category name and id.
 */
package com.example.imac.sporttv.model;

import java.io.Serializable;

public class ChannelClass implements Serializable {
    private String image;
    private String imageLarge;
    private String channelName;
    private String channelUrl;

    public ChannelClass(String image, String imageLarge, String channelName, String channelUrl) {
        this.image = image;
        this.imageLarge = imageLarge;
        this.channelName = channelName;
        this.channelUrl = channelUrl;
    }

    public String getImage() {
        return image;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelUrl() {
        return channelUrl;
    }
}
