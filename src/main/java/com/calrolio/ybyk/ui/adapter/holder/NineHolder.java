/*
 * View holder for one picture cell: the constructor passes the item view up, then binds the
 * nine_pic image to mImageView.
 */
package com.calrolio.ybyk.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrolio.ybyk.R;

public class NineHolder extends IKNinePhotoViewHolder{
    @BindView(R.id.nine_pic)
    public ImageView mImageView;

    public NineHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }
}
