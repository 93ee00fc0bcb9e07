/*
 * Stand-in for me.iwf.photopicker, which is not served: a row of the picked pictures; with
 * action ACTION_SELECT a "+" button opens the picker for the rest of the allowed count.
 */
package me.iwf.photopicker.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;

public class MultiPickResultView extends LinearLayout {
    public static final int ACTION_SELECT = 1;
    private final ArrayList<String> photos = new ArrayList<>();
    private Activity activity;
    private int action;
    private int maxCount = 9;
    private int requestCode = PhotoPicker.REQUEST_CODE;

    public MultiPickResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void init(Activity activity, int action, ArrayList<String> photos) {
        this.activity = activity;
        this.action = action;
        this.photos.clear();
        if (photos != null) {
            this.photos.addAll(photos);
        }
        show();
    }

    public void init(Activity activity, int action, ArrayList<String> photos, int maxCount, int requestCode) {
        this.maxCount = maxCount;
        this.requestCode = requestCode;
        init(activity, action, photos);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> picked = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            if (picked != null) {
                for (String path : picked) {
                    if (photos.size() < maxCount && !photos.contains(path)) {
                        photos.add(path);
                    }
                }
            }
            show();
        }
    }

    public ArrayList<String> getPhotos() {
        return photos;
    }

    private void show() {
        removeAllViews();
        int side = (int) (72 * getResources().getDisplayMetrics().density);
        for (String path : photos) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageBitmap(BitmapFactory.decodeFile(path));
            addView(imageView, new LayoutParams(side, side));
        }
        if (action == ACTION_SELECT && photos.size() < maxCount) {
            Button add = new Button(getContext());
            add.setText("+");
            add.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhotoPicker.builder().setPhotoCount(maxCount - photos.size()).start(activity, requestCode);
                }
            });
            addView(add, new LayoutParams(side, side));
        }
    }
}
