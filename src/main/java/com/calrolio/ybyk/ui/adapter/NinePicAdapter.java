/*
 * Supplies the pictures of a nine-picture grid from a map of three URL arrays under the keys "bl",
 * "cf" and "bg". The item count is the sum of the three array lengths. displayView maps each grid
 * position into one array, in that key order, and loads the URL with Glide.
 */
package com.calrolio.ybyk.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.calrolio.ybyk.R;
import com.calrolio.ybyk.base.MyApplication;
import com.calrolio.ybyk.ui.adapter.holder.NineHolder;

import java.util.Map;

public class NinePicAdapter extends IKNinePhotoViewAdapter<NineHolder> {
    /**
     * URL arrays by key. The order across keys is fixed by displayView, not by the map.
     */
    private Map<String,String[]> picUrls;
    public NinePicAdapter(Map<String,String[]> picUrls) {
        this.picUrls= picUrls;
    }

    @Override
    public NineHolder createView(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_rv_item, parent, false);
        return new NineHolder(view);
    }

    @Override
    public void displayView(NineHolder holder, int position) {
        String url;
        // Positions run through bl, then cf, then bg. For example, with lengths 2, 3 and 1,
        // position 3 maps to cf[1] and position 5 maps to bg[0]. A missing key counts as zero.
        int bl = picUrls.get("bl") == null ? 0 : picUrls.get("bl").length;
        int cf = picUrls.get("cf") == null ? 0 : picUrls.get("cf").length;
        if(position < bl){
            url = picUrls.get("bl")[position];
        }else if(position >= bl && position < (bl+cf)){
            int pos = position - bl;
            url = picUrls.get("cf")[pos];
        }else{
            // Positions past the "bl" and "cf" ranges fall into "bg", offset by both lengths.
            int pos = position - bl - cf;
            url = picUrls.get("bg")[pos];
        }
        // The launcher icon shows until the image has loaded.
        Glide.with(MyApplication.getInstance()).load(url).placeholder(R.mipmap.ic_launcher).into(holder.mImageView);
    }

    @Override
    public int getItemCount() {
        // Uses the same key lookups as displayView. Lengths 2, 3 and 1 give 6 items, at positions
        // 0 to 5.
        return (picUrls.get("bl") == null ? 0 : picUrls.get("bl").length) +
                (picUrls.get("cf") == null ? 0 : picUrls.get("cf").length)+
                (picUrls.get("bg") == null ? 0 : picUrls.get("bg").length);
    }
}
