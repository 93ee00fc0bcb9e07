/*
 * Stand-in for com.example.xlhratingbar_lib, which is not served: five stars in a row; tapping
 * the n-th star selects n.
 */
package com.example.xlhratingbar_lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class XLHRatingBar extends LinearLayout {
    /**
     * Five stars are fixed and the attrs go only to LinearLayout. The library, by contrast, reads
     * its star count and first selection from XML attributes.
     */
    private static final int STARS = 5;
    private int countSelected;

    public XLHRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STARS; i++) {
            final int count = i + 1;
            TextView star = new TextView(context);
            star.setText("★");
            star.setTextSize(24);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCountSelected(count);
                }
            });
            addView(star);
        }
        setCountSelected(0);
    }

    public int getCountSelected() {
        return countSelected;
    }

    private void setCountSelected(int count) {
        countSelected = count;
        for (int i = 0; i < STARS; i++) {
            ((TextView) getChildAt(i)).setTextColor(i < count ? Color.rgb(0xFF, 0xA0, 0x00) : Color.LTGRAY);
        }
    }
}
