/*
 * Holds a banner's image address and the link that opens when the banner is tapped, and showBanner
 * reads both.
 */
package com.example.imac.sporttv.model;

public class BannerClass {
    private String imagUrl;
    private String imageLink;

    public BannerClass(String imagUrl, String imageLink) {
        this.imagUrl = imagUrl;
        this.imageLink = imageLink;
    }

    public String getImagUrl() {
        return imagUrl;
    }

    public String getImageLink() {
        return imageLink;
    }
}
