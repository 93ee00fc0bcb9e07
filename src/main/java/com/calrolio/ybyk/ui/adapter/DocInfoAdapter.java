/*
 * Lists a clinic's doctors and binds each ClinicDocInfoModel.DataBean.ListBean from the inherited
 * datas to a row with a name, online state, average rating, working days and an avatar. clinicID
 * and mOnItemClick are read only when a row is tapped, so setClinicId and setmOnItemClick affect
 * rows that are already bound. Avatar and appointment taps check MyApplication.isLogin and send
 * logged-out users to LoginActivity. Logged-in users reach DocDetailActivity or
 * SubmitAppointmentActivity with the doctor id and clinic id. Chat taps go to the listener, and
 * follow taps show a GoodView reading +1.
 */
package com.calrolio.ybyk.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrolio.ybyk.R;
import com.calrolio.ybyk.base.MyApplication;
import com.calrolio.ybyk.entity.ClinicDocInfoModel;
import com.calrolio.ybyk.ui.activity.DocDetailActivity;
import com.calrolio.ybyk.ui.activity.LoginActivity;
import com.calrolio.ybyk.ui.activity.SubmitAppointmentActivity;
import com.calrolio.ybyk.ui.widget.CircleImageView;
import com.hss01248.image.ImageLoader;
import com.wx.goodview.GoodView;

public class DocInfoAdapter extends BaseRecycleViewAdapter {

    private static final String TAG = "DocInfoAdapter";
    private Context          context;
    /**
     * Null until setClinicId is called, and passed unchanged as the "clinic" extra.
     */
    private String           clinicID;
    /**
     * Optional, and chat taps do nothing while it is null.
     */
    private onItemClick      mOnItemClick;

    public void setmOnItemClick(onItemClick mOnItemClick) {
        this.mOnItemClick = mOnItemClick;
    }

    public DocInfoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_doc_information, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ClinicDocInfoModel.DataBean.ListBean data = (ClinicDocInfoModel.DataBean.ListBean) datas.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvDcName.setText(data.getRealname());
        // 0 means 离线 and any other value means 在线.
        String state = data.getIs_online() == 0 ? "离线" : "在线";
        viewHolder.tvWorkState.setText(state);
        // A comment_avg of 4.5 shows as 4.5分.
        viewHolder.tv_avg.setText(data.getComment_avg() + "分");
        // The start and end values are joined with a dash, so 1 and 5 show as 1-5.
        viewHolder.tvWorkTime.setText(data.getWork_day_start() + "-" + data.getWork_day_end());
        ImageLoader.with(MyApplication.getInstance()).widthHeight(60, 60)
                .url(data.getPicture()).into(viewHolder.ivDcHead);
        viewHolder.ivDcHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // The login check runs at tap time rather than at bind time, so logging in after a
                // row is bound takes effect without a rebind.
                if (MyApplication.isLogin()) {
                    intent = new Intent(context, DocDetailActivity.class);
                    intent.putExtra("doc", "" + data.getId());
                    intent.putExtra("clinic", clinicID);
                } else {
                    intent = new Intent(context, LoginActivity.class);
                }
                context.startActivity(intent);
            }
        });
        viewHolder.tv_appointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.isLogin()) {
                    Intent intent = new Intent(context, SubmitAppointmentActivity.class);
                    intent.putExtra("doc", "" + data.getId());
                    intent.putExtra("clinic", clinicID);
                    context.startActivity(intent);
                } else {
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
        viewHolder.tv_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, so a handler set after binding still
                // receives the tap.
                if (mOnItemClick != null) {
                    mOnItemClick.startPrivateChat(data);
                }
            }
        });
        viewHolder.ivAddFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGood(v);
            }
        });
    }


    /**
     * A new GoodView is created for each tap and shown anchored to the tapped view.
     */
    private void showGood(View view) {
        GoodView goodView = new GoodView(context);
        goodView.setText("+1");
        goodView.show(view);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    /**
     * This can be called before or after binding because the click handlers read clinicID only
     * when tapped.
     */
    public void setClinicId(String id) {
        clinicID = id;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_dc_head)
        CircleImageView ivDcHead;
        @BindView(R.id.tv_dc_name)
        TextView        tvDcName;
        @BindView(R.id.tv_work_time)
        TextView        tvWorkTime;
        @BindView(R.id.tv_work_state)
        TextView        tvWorkState;
        @BindView(R.id.iv_add_focus)
        ImageView       ivAddFocus;
        @BindView(R.id.tv_avg)
        TextView        tv_avg;
        @BindView(R.id.tv_appointment)
        TextView        tv_appointment;
        @BindView(R.id.tv_chat)
        TextView        tv_chat;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The host implements this to start a private chat and receives the item of the tapped row.
     */
    public interface onItemClick {
        void startPrivateChat(ClinicDocInfoModel.DataBean.ListBean listBean);
    }
}
