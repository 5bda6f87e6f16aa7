/*
 * Blog post record fixed at construction. The title and content hold rendered HTML as parsed from
 * the feed, and are decoded only when displayed.
 */
package com.example.imac.sporttv.model;

public class Post {
    private String title;
    private String imageUrl;
    private String content;

    public Post(String title, String imageUrl, String content) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getContent() {
        return content;
    }
}
