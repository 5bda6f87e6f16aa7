/*
 * Category model that stores its name and id in the channel model's name and URL fields.
 */
package com.example.imac.sporttv;

import com.example.imac.sporttv.model.ChannelClass;

public class ChannelCategory extends ChannelClass {

    public ChannelCategory(String image, String imageLarge, String categoryName, String categoryId) {
        super(image, imageLarge, categoryName, categoryId);
    }
}
