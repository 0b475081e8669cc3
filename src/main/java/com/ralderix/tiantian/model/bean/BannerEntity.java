package com.ralderix.tiantian.model.bean;

/**
 * 首页轮播图: a local drawable to show and the page opened when it is tapped.
 */
public class BannerEntity {
    /**
     * A drawable resource id. The image is taken from the app, not from the url.
     */
    private int drawableId;
    /**
     * This is the page opened on tap, not the image source.
     */
    private String url;

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
