/*
 * Stand-in for com.wx.goodview, which is not served: shows its text just above a view for a
 * moment, as a "+1" on a like.
 */
package com.wx.goodview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class GoodView extends PopupWindow {
    private static final int SHOW_MILLIS = 800;
    private final TextView textView;

    public GoodView(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setTextColor(Color.RED);
        textView.setTextSize(16);
        setContentView(textView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(null);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void show(View anchor) {
        showAsDropDown(anchor, anchor.getWidth() / 2, -2 * anchor.getHeight());
        anchor.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, SHOW_MILLIS);
    }
}
