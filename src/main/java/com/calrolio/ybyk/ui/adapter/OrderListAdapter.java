/*
 * Shows each order as a row of item_order: its id, a multi-line summary of its goods, and a
 * receipt button. A row tap uses the constructor's Context to pass the whole order as JSON to
 * OrderDetailActivity. A tap on the receipt text forwards the order id to the shouhuo listener,
 * which is looked up at tap time and may be null.
 */
package com.calrolio.ybyk.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrolio.ybyk.R;
import com.calrolio.ybyk.entity.OrderListModel;
import com.calrolio.ybyk.ui.activity.OrderDetailActivity;
import com.google.gson.Gson;

/**
 * The user's orders. A row tap opens the order; "确认收货" reports the order id until the order
 * is received.
 */
public class OrderListAdapter extends BaseRecycleViewAdapter {
    /**
     * Order status at which the receipt button is hidden.
     */
    private static final int RECEIVED = 5;
    private final Context context;
    private shouhuo mshouhuo;

    public OrderListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final OrderListModel.DataBean.ListBean data = (OrderListModel.DataBean.ListBean) datas.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvOrderId.setText("订单号 " + data.getId());
        StringBuilder goods = new StringBuilder();
        // One line per good as name, " x" and number: a good Tea with number 2 and one Pill with
        // number 1 build "Tea x2\nPill x1\n", and trim then drops the trailing newline. No goods
        // gives an empty text.
        for (OrderListModel.DataBean.ListBean.GoodsBean bean : data.getGoods()) {
            goods.append(bean.getName()).append(" x").append(bean.getNumber()).append("\n");
        }
        viewHolder.tvOrderGoods.setText(goods.toString().trim());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order travels as a Gson JSON string under the "order" extra, so the detail
                // screen must read it back with the same ListBean shape.
                context.startActivity(new Intent(context, OrderDetailActivity.class)
                        .putExtra("order", new Gson().toJson(data)));
            }
        });
        // Both outcomes are set explicitly because rows are recycled: a row that last showed a
        // received order must show the button again for an open one.
        viewHolder.tvShouhuo.setVisibility(data.getStatusX() == RECEIVED ? View.GONE : View.VISIBLE);
        viewHolder.tvShouhuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mshouhuo != null) {
                    mshouhuo.shouhuo(data.getId());
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_order_id)
        TextView tvOrderId;
        @BindView(R.id.tv_order_goods)
        TextView tvOrderGoods;
        @BindView(R.id.tv_shouhuo)
        TextView tvShouhuo;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setMshouhuo(shouhuo mshouhuo) {
        this.mshouhuo = mshouhuo;
    }

    public interface shouhuo {
        void shouhuo(int orderId);
    }
}
