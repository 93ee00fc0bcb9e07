package com.calrolio.ybyk.ui.adapter.holder;

import android.view.View;

/**
 * Holds the view of one picture in a nine-picture grid.
 */
public class IKNinePhotoViewHolder {
    public final View itemView;

    public IKNinePhotoViewHolder(View itemView) {
        this.itemView = itemView;
    }
}
