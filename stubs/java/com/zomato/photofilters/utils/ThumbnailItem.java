// Stand-in for the Zomato photofilters library (not served): one filter preview. The filter starts
// as an empty Filter, so an item with no filter set (the app's "Normal") shows the picture as is.
package com.zomato.photofilters.utils;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

public class ThumbnailItem {
    public String filterName;
    public Bitmap image;
    public Filter filter = new Filter();
}
