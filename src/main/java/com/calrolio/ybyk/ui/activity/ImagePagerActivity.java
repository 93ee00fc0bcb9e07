/*
 * Shows a list of picture URLs full screen in a ViewPager, one page per picture, starting at a
 * chosen page. startImagePagerActivity packs the URLs and the start page into the intent. onCreate
 * reads them back and builds the pager with an inline adapter. That adapter makes an ImageView for
 * each page, loads it through ImageLoader and closes the screen on tap.
 */
package com.calrolio.ybyk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calrolio.ybyk.base.BaseActivity;
import com.hss01248.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures full screen, one page each, opened at the given one; a tap closes the screen.
 */
public class ImagePagerActivity extends BaseActivity {
    /**
     * Intent keys shared by the starter and onCreate; both sides must use the same names.
     */
    public static final String INTENT_IMGURLS = "imgurls";
    private static final String INTENT_POSITION = "position";

    public static void startImagePagerActivity(Context context, List<String> imgUrls, int position, ImageSize imageSize) {
        // The URLs are copied into an ArrayList because the intent only takes string lists of that
        // type.
        context.startActivity(new Intent(context, ImagePagerActivity.class)
                .putStringArrayListExtra(INTENT_IMGURLS, new ArrayList<>(imgUrls))
                .putExtra(INTENT_POSITION, position));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> urls = getIntent().getStringArrayListExtra(INTENT_IMGURLS);
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Expects the URL list to be present, as startImagePagerActivity always puts it.
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page key is the ImageView itself, as returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImagePagerActivity.this);
                ImageLoader.with(ImagePagerActivity.this).url(urls.get(position)).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // The pager needs each page added to the container here and removed again in
                // destroyItem.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Set after the adapter so the page exists; a missing extra opens the first picture.
        pager.setCurrentItem(getIntent().getIntExtra(INTENT_POSITION, 0));
        setContentView(pager);
    }

    /**
     * The size of the picture the pager opens from.
     */
    public static class ImageSize {
        private final int width;
        private final int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
