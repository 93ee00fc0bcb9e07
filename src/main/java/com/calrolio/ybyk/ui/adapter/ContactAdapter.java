/*
 * Binds family and emergency contact rows from datas, which must hold ContactModel list items,
 * showing name, relation and phone. When a listener is set, a row tap selects the person and the
 * edit and delete links report the item or its id.
 */
package com.calrolio.ybyk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrolio.ybyk.R;
import com.calrolio.ybyk.entity.ContactModel;

/**
 * Family members and emergency contacts. A row tap selects the person; edit and delete report to
 * the listener.
 */
public class ContactAdapter extends BaseRecycleViewAdapter {
    /**
     * Null until setMonItemClick; read at bind time, not at tap time.
     */
    private onItemClick monItemClick;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast fails if datas holds another type.
        final ContactModel.DataBean.ListBean data = (ContactModel.DataBean.ListBean) datas.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvName.setText(data.getName());
        viewHolder.tvRelation.setText(data.getRelation());
        viewHolder.tvPhone.setText(data.getPhone());
        // Stops before handlers are set; a listener set later reaches only rows bound afterwards.
        if (monItemClick == null) {
            return;
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row tap passes the whole item, while delete below passes only its id.
                monItemClick.selectMenber(data);
            }
        });
        viewHolder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monItemClick.edit(data);
            }
        });
        viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monItemClick.delete(data.getId());
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_relation)
        TextView tvRelation;
        @BindView(R.id.tv_phone)
        TextView tvPhone;
        @BindView(R.id.tv_edit)
        TextView tvEdit;
        @BindView(R.id.tv_delete)
        TextView tvDelete;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setMonItemClick(onItemClick monItemClick) {
        this.monItemClick = monItemClick;
    }

    /**
     * All three calls come only from the handlers set in onBindViewHolder.
     */
    public interface onItemClick {
        void delete(int id);

        void edit(ContactModel.DataBean.ListBean data);

        void selectMenber(ContactModel.DataBean.ListBean member);
    }
}
