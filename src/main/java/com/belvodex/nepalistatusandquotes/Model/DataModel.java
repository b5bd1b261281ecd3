/*
 * Holds one list entry: its text, a drawable resource id, and an isAds flag that marks the entry
 * as an ad slot rather than content.
 */
package com.belvodex.nepalistatusandquotes.Model;

import com.appodeal.ads.NativeAd;

public class DataModel {


    public String text;
    public int drawable;
    private boolean isAds;
    private NativeAd nativeAd;


    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getDrawable() {
        return drawable;
    }

    /**
     * The parameter is unboxed into an int, so passing null throws a NullPointerException.
     */
    public void setDrawable(Integer drawable) {
        this.drawable = drawable;
    }

    public boolean isAds() {
        return isAds;
    }

    public void setAds(boolean ads) {
        isAds = ads;
    }

}
