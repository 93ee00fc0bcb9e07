package com.calrolio.ybyk.ui.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters: holds the rows in datas.
 */
public abstract class BaseRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List datas = new ArrayList();

    public List getDatas() {
        return datas;
    }

    public void setDatas(List datas) {
        this.datas = datas;
    }

    /** Empties the list, before a refresh fills it again. */
    public void refreshDatas() {
        datas = new ArrayList();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
