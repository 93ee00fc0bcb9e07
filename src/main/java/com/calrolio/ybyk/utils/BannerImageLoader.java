/*
 * Hands banner pictures to an image library, which loads each one from its URL into the banner's
 * ImageView.
 */
package com.calrolio.ybyk.utils;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

/**
 * Loads a banner picture from its URL.
 */
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // path must be a String URL; any other object throws a ClassCastException.
        com.hss01248.image.ImageLoader.with(context).url((String) path).into(imageView);
    }
}
