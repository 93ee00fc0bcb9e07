/*
 * Wraps a PopupWindow made by the nested builder. The builder collects the content view and the
 * focus and outside-touch flags, and create builds the window from them. The wrapper can then show
 * the popup below an anchor and dismiss it. setView must be called before create, which reads the
 * view without a null check.
 */
package com.calrolio.ybyk.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A PopupWindow made by its builder.
 */
public class CustomPopWindow {
    private final PopupWindow popupWindow;

    private CustomPopWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    /**
     * Returns itself, so showing can be chained straight after create.
     */
    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        popupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public void dissmiss() {
        popupWindow.dismiss();
    }

    public static class PopupWindowBuilder {
        private View view;
        private boolean focusable;
        private boolean outsideTouchable;

        public PopupWindowBuilder(Context context) {
        }

        public PopupWindowBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public CustomPopWindow create() {
            // A view still inside a layout is detached first, because a view can have only one
            // parent and the popup takes it as its content.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // Both sides wrap the content, and focusable is fixed when the window is created.
            PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
            popupWindow.setOutsideTouchable(outsideTouchable);
            // This background is fully transparent. On older Android versions, outside touches
            // dismiss a popup only when it has a background drawable.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            return new CustomPopWindow(popupWindow);
        }
    }
}
