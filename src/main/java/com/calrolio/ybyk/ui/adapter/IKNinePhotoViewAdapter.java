package com.calrolio.ybyk.ui.adapter;

import android.view.ViewGroup;

import com.calrolio.ybyk.ui.adapter.holder.IKNinePhotoViewHolder;

import java.util.Observable;

/**
 * Observers registered here are told to refresh through notifyChanged.
 */
public abstract class IKNinePhotoViewAdapter<T extends IKNinePhotoViewHolder> extends Observable {

    /**
     * 创建View的抽象方法
     * @param parent
     * @return
     */
    public abstract T createView(ViewGroup parent);

    /**
     * 绑定数据的回调方法
     * @param viewHolder
     * @param position
     */
    public abstract void displayView(T viewHolder, int position);

    /**
     * Gets item count.
     *
     * @return the item count
     */
    public int getItemCount(){
        // Returns 0 unless a subclass overrides it.
        return 0;
    }

    /**
     * Notify changed.
     */
    public void notifyChanged(){
        // setChanged must come first. Without it, notifyObservers does nothing.
        setChanged();
        notifyObservers();
    }
}
