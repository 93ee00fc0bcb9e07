/*
 * Shows clinics in a RecyclerView, and each row gets a name, an address, a distance, the first
 * picture and a horizontal pager of the clinic's doctors. Rows come from the inherited datas
 * collection, and onBindViewHolder casts its entries to ClinicListModel.DataBean.ListBean. Tapping
 * the row's information area or any doctor avatar opens ClinicInfomationActivity with the clinic
 * id and coordinates as string extras. Every bind installs a fresh PagerAdapter on the row's
 * pager, so a recycled row shows the doctors of the item it now holds.
 */
package com.calrolio.ybyk.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrolio.ybyk.R;
import com.calrolio.ybyk.base.MyApplication;
import com.calrolio.ybyk.entity.ClinicListModel;
import com.calrolio.ybyk.ui.activity.ClinicInfomationActivity;
import com.calrolio.ybyk.ui.widget.WrapContentViewPager;
import com.hss01248.image.ImageLoader;

public class ClinicAdapter extends BaseRecycleViewAdapter {

    /**
     * Used both to inflate views and to start activities from every click handler below.
     */
    private Context context;

    public ClinicAdapter(Context context) {
        this.context = context;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        viewHolder = new ViewHolder(View.inflate(context, R.layout.clinic_item, null));

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        // data is final so the click listeners and the pager adapter can capture it, and each
        // closure keeps the item this row was bound to at that moment.
        final ClinicListModel.DataBean.ListBean data = (ClinicListModel.DataBean.ListBean) datas.get(position);

        viewHolder.tvClinicAddress.setText(data.getAddress());
        // The distance is joined into the label as it is, so a distance of 2.5 shows as 距离我2.5公里.
        viewHolder.tvClinicDistance.setText("距离我" + data.getDistance() + "公里");
        viewHolder.tvClinicName.setText(data.getName());

        // TextUtils.isEmpty is true for null as well as for "", so either case shows the fallback
        // drawable and starts no image load.
        if (TextUtils.isEmpty(data.getPicture())) {
            viewHolder.iv_clinic_pic.setImageResource(R.drawable.video_error_normal);
        } else {
            // only the first of the comma-separated pictures is shown
            String url = data.getPicture().split(",")[0];
            // The same drawable serves as the placeholder while loading and as the image shown if
            // the load fails.
            ImageLoader.with(MyApplication.getInstance())
                    .url(url)
                    .error(R.drawable.video_error_normal)
                    .placeHolder(R.drawable.video_error_normal, false)
                    .into(viewHolder.iv_clinic_pic);
        }

        viewHolder.rlClinicInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent  intent=new Intent(context, ClinicInfomationActivity.class);
                // The id and coordinates are turned into strings with "" + so the receiving screen
                // reads both as String extras, and a null value arrives as the text "null".
                intent.putExtra("id",""+data.getId());
                intent.putExtra("location",""+data.getCoords());
                context.startActivity(intent);
            }
        });

        viewHolder.vpDoctor.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {

                // A null doctor list gives zero pages, so instantiateItem never indexes into it.
                return data.getDoctor() == null ? 0 : data.getDoctor().size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {

                // instantiateItem returns the page view itself as its key, so an identity check is
                // enough here.
                return view == object;
            }

            @Override
            public float getPageWidth(int position) {
                // Each page takes a third of the pager width, so up to three doctors are visible
                // side by side.
                return 1 / 3f;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A fresh view is inflated for every page, so text colour set on an earlier page
                // never carries over.
                View view = View.inflate(context, R.layout.clinic_doctor_item, null);
                ImageView ivDcHead = view.findViewById(R.id.iv_dc_head);
                // An avatar tap opens the same clinic screen with the same extras as a tap on the
                // row.
                ivDcHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent  intent=new Intent(context, ClinicInfomationActivity.class);
                        intent.putExtra("id",""+data.getId());
                        intent.putExtra("location",""+data.getCoords());
                        context.startActivity(intent);
                    }
                });
                TextView tvDcName = view.findViewById(R.id.tv_dc_name);
                TextView tvOnlineState = view.findViewById(R.id.tv_online_state);

                tvDcName.setText(data.getDoctor().get(position).getRealname());

                String state = "";
                // An is_online value of 0 shows 离线 in the layout's default colour, and any other
                // value shows 在线 in blue.
                if (data.getDoctor().get(position).getIs_online() == 0) {
                    state = "离线";

                } else {
                    state = "在线";
                    tvOnlineState.setTextColor(context.getResources().getColor(R.color.blue));
                }
                tvOnlineState.setText(state);

                ImageLoader.with(MyApplication.getInstance()).widthHeight(60, 60)
                        .url(data.getDoctor().get(position).getPicture()).into(ivDcHead);

                // The page must be attached to the container before it is returned. destroyItem
                // removes this same view when the pager drops the page.
                container.addView(view);

                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows datas directly, so any change to it needs an adapter notification
        // to show.
        return datas.size();
    }

    /**
     * The fields are package-private so that ClinicAdapter$ViewHolder_ViewBinding can assign them
     * when ButterKnife.bind runs in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_clinic_name)
        TextView tvClinicName;
        @BindView(R.id.tv_clinic_address)
        TextView tvClinicAddress;
        @BindView(R.id.tv_clinic_distance)
        TextView tvClinicDistance;
        @BindView(R.id.rl_clinic_information)
        RelativeLayout rlClinicInformation;
        @BindView(R.id.rl_clinic_information1)
        RelativeLayout rlClinicInformation1;
        @BindView(R.id.tv_clinic_member)
        TextView tvClinicMember;
        @BindView(R.id.iv_clinic_pic)
        ImageView iv_clinic_pic;
        @BindView(R.id.vp_doctor)
        WrapContentViewPager vpDoctor;

        @BindView(R.id.iv_clinic_pic1)
        ImageView iv_clinic_pic1;
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }
}
