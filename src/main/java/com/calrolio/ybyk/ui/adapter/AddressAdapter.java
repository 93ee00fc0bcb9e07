/*
 * Binds the user's address rows from datas, which must hold AddressModel list items. Each row
 * shows receiver, phone, the address joined from its parts and a mark for the default. When a
 * listener is set, taps on the row, the mark, edit and delete call it with that row's item, id or
 * position.
 */
package com.calrolio.ybyk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrolio.ybyk.R;
import com.calrolio.ybyk.entity.AddressModel;

/**
 * The user's addresses. A row tap chooses the address; edit, delete and the default mark report
 * to the listener.
 */
public class AddressAdapter extends BaseRecycleViewAdapter {
    /**
     * defaultX equal to this marks the default address; any other value gets the plain circle.
     */
    private static final int IS_DEFAULT_ADDRESS = 1;
    private addressListener addressListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final AddressModel.DataBean.ListBean data = (AddressModel.DataBean.ListBean) datas.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvReceiver.setText(data.getReceiver());
        viewHolder.tvTel.setText(data.getTel());
        // The parts are joined without separators, so province, city, area and the detail text run
        // together in one line.
        viewHolder.tvAddress.setText(data.getProvince() + data.getCity() + data.getArea() + data.getContent());
        viewHolder.ivDefault.setImageResource(data.getDefaultX() == IS_DEFAULT_ADDRESS
                ? R.drawable.address_isselect : R.drawable.circle_black);
        // With no listener set, rows are shown but get no click handlers; a listener set later
        // applies only to rows bound after it.
        if (addressListener == null) {
            return;
        }
        // data and position are final so each handler reports the row it was bound with.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressListener.chooseAddress(data);
            }
        });
        viewHolder.ivDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position as well as the id, so the listener knows which row was
                // tapped.
                addressListener.changeState(data.getId(), position);
            }
        });
        viewHolder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressListener.edit(data);
            }
        });
        viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addressListener.delete(data.getId());
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_receiver)
        TextView tvReceiver;
        @BindView(R.id.tv_tel)
        TextView tvTel;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.iv_default)
        ImageView ivDefault;
        @BindView(R.id.tv_edit)
        TextView tvEdit;
        @BindView(R.id.tv_delete)
        TextView tvDelete;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Set before the list is bound, or rows already shown stay without handlers until rebound.
     */
    public void setAddressListener(addressListener addressListener) {
        this.addressListener = addressListener;
    }

    public interface addressListener {
        void delete(int id);

        void edit(AddressModel.DataBean.ListBean listBean);

        void chooseAddress(AddressModel.DataBean.ListBean listBean);

        void changeState(int id, int position);
    }
}
