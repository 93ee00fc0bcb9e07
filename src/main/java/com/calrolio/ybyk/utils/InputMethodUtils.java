package com.calrolio.ybyk.utils;

import android.app.Activity;
import android.view.View;

public class InputMethodUtils {

    /** Hides the soft keyboard of the activity's focused view. */
    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            CommonUtils.hideSoftInput(activity, view);
        }
    }
}
