/*
 * Lists the user's appointments with patient name, visit time, booking time and a status label,
 * and offers a cancel button on rows in status 1. Tapping it opens a confirmation dialog.
 * Confirming sends a cancel request through RetrofitManage on an io thread, with results delivered
 * on the main thread, and on success asks the host activity to reload. The constructor's Context
 * is used for the dialog, the toasts and that reload. It must be a MyAppointmentsActivity, or a
 * successful cancel ends in ClassCastException.
 */
package com.calrolio.ybyk.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrolio.ybyk.R;
import com.calrolio.ybyk.base.Constants;
import com.calrolio.ybyk.base.MyApplication;
import com.calrolio.ybyk.entity.AppointmentModel;
import com.calrolio.ybyk.entity.BaseModel;
import com.calrolio.ybyk.net.manager.RetrofitManage;
import com.calrolio.ybyk.ui.activity.MyAppointmentsActivity;
import com.calrolio.ybyk.utils.MD5Utils;
import com.calrolio.ybyk.utils.UiUtils;
import com.lljjcoder.citylist.Toast.ToastUtils;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MyAppointmentAdapter extends BaseRecycleViewAdapter {

    /**
     * Status n is shown as entry n - 1, so the eight entries cover statuses 1 to 8. Any other
     * status throws ArrayIndexOutOfBoundsException in onBindViewHolder. Some labels keep a
     * trailing space.
     */
    private final String[] APPOINTMENT_STATE = new String[]{
            "预约申请中", "预约成功 ", "预约被驳回 ", "预约取消", "已失约 ", "已删除", "预约完成", "预约关闭"
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_appointment, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final AppointmentModel.DataBean.ListBean data = (AppointmentModel.DataBean.ListBean) datas.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvPatientName.setText(data.getNickname());
        viewHolder.tvAppointmentDate.setText("就诊时间 : " + data.getTime());
        viewHolder.tvAppointmentTime.setText("预约时间 : " + data.getAddtime());
        viewHolder.tvPatientName.setText(data.getNickname());
        // For example, status 3 reads APPOINTMENT_STATE[2].
        viewHolder.tvAppointmentState.setText(APPOINTMENT_STATE[data.getStatusX() - 1]);
        // Visibility is set on both branches because holders are recycled. A listener set here
        // stays on the button, but the button is hidden for other statuses.
        if (data.getStatusX() == 1) {
            viewHolder.btAppointment.setVisibility(View.VISIBLE);
            viewHolder.btAppointment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(mcontext)
                            .setCancelable(true)
                            .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // Sends the request with the appointment id, then closes the
                                    // dialog.
                                    cancelAppointment(data.getId(), position);
                                    dialog.dismiss();
                                }
                            })
                            .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setMessage("确定要取消吗?")
                            .create()
                            .show();

                }
            });
        } else {
            viewHolder.btAppointment.setVisibility(View.GONE);
        }

    }

    private void cancelAppointment(int id, final int position) {
        // Paired with UiUtils.endnet in onCompleted and onError. Rx calls only one of these two
        // terminal callbacks, so endnet runs once per request.
        UiUtils.startnet(mcontext);
        HashMap<String, String> params = new HashMap<>();
        params.put("access_user_token", MyApplication.getUserToken());
        // The sign is computed by MD5Utils.getSign over two fixed strings, and time comes from
        // Constants.TIME. Alongside these go the user token and the appointment id as
        // subscribe_id, converted to text.
        params.put("sign", MD5Utils.getSign("v1.userauth", "unsubscribe"));
        params.put("subscribe_id", id + "");
        params.put("time", Constants.TIME);
        Log.i("appointment", "cancelAppointment: subscribe_id=" + id);
        // Each call creates its own CompositeSubscription to hold this request's subscription.
        CompositeSubscription subscription = new CompositeSubscription();
        subscription.add(RetrofitManage.getInstance()
                                       .cancelAppointment(params)
                                       .subscribeOn(Schedulers.io())
                                       .observeOn(AndroidSchedulers.mainThread())
                                       .subscribe(new Observer<BaseModel>() {
                                           @Override
                                           public void onCompleted() {
                                               UiUtils.endnet();
                                           }

                                           @Override
                                           public void onError(Throwable e) {

                                               UiUtils.endnet();
                                               ToastUtils.showShortToast(mcontext, "请检查网络");
                                           }

                                           @Override
                                           public void onNext(BaseModel result) {

                                               // A status of 1 counts as success; any other value
                                               // toasts the server's message. On success the rows
                                               // are rebound, and mcontext is cast to
                                               // MyAppointmentsActivity to reload with
                                               // initdata(true).
                                               if (result.getStatus() == 1) {
                                                   ToastUtils.showShortToast(mcontext, "取消成功");
                                                   notifyDataSetChanged();
                                                   ((MyAppointmentsActivity) mcontext).initdata(true);
                                               } else {
                                                   ToastUtils.showShortToast(mcontext, result.getMessage());
                                               }
                                           }
                                       }));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_patient_name)
        TextView tvPatientName;
        @BindView(R.id.tv_appointment_state)
        TextView tvAppointmentState;
        @BindView(R.id.tv_appointment_date)
        TextView tvAppointmentDate;
        @BindView(R.id.tv_appointment_time)
        TextView tvAppointmentTime;
        @BindView(R.id.bt_appointment)
        Button btAppointment;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Set only in the constructor, and used for the dialog, the toasts and the reload call.
     */
    private Context mcontext;

    public MyAppointmentAdapter(Context context) {
        this.mcontext = context;
    }
}
