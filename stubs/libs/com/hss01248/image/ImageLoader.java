/*
 * Stand-in for com.hss01248.image (ImageLoader), which is not served: the calls this app makes,
 * handed on to Glide.
 */
package com.hss01248.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.io.File;

public class ImageLoader {

    public static ConfigBuilder with(Context context) {
        return new ConfigBuilder(context);
    }

    public static class ConfigBuilder {
        private final Context context;
        private Object source;
        private int width;
        private int height;
        private int placeHolder;
        private int error;
        private boolean circle;

        ConfigBuilder(Context context) {
            this.context = context;
        }

        public ConfigBuilder url(String url) {
            source = url;
            return this;
        }

        public ConfigBuilder file(String path) {
            source = new File(path);
            return this;
        }

        public ConfigBuilder widthHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public ConfigBuilder placeHolder(int resId, boolean reuseable) {
            placeHolder = resId;
            return this;
        }

        public ConfigBuilder error(int resId) {
            error = resId;
            return this;
        }

        /** Crops the picture to a circle; the border colour is left to the view. */
        public ConfigBuilder asCircle(int borderColor) {
            circle = true;
            return this;
        }

        public void into(View view) {
            DrawableRequestBuilder<Object> request = Glide.with(context).load(source);
            if (width > 0 && height > 0) {
                request = request.override(width, height);
            }
            if (placeHolder != 0) {
                request = request.placeholder(placeHolder);
            }
            if (error != 0) {
                request = request.error(error);
            }
            if (circle) {
                request = request.bitmapTransform(new Circle(context));
            }
            request.into((ImageView) view);
        }
    }

    private static class Circle extends BitmapTransformation {
        Circle(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            new Canvas(result).drawCircle(size / 2f, size / 2f, size / 2f, paint);
            return result;
        }

        @Override
        public String getId() {
            return "circle";
        }
    }
}
