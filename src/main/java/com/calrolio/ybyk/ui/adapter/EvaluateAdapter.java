/*
 * Shows evaluation items from the base adapter's datas list: a circular head image loaded by URL,
 * a name, a clinic name, a star total and the content text, plus a selection indicator per row.
 * Tapping the indicator flips the item's isselect flag and rebinds every row. allPick and
 * allNotPick set the flag on all items, and getDeleteId joins the ids of the selected items into
 * one string. The indicator is shown only while the public isedit flag is true, and that flag is
 * read on each bind. showEdit and hideEdit only call notifyDataSetChanged, so isedit must be set
 * before them for the change to show.
 */
package com.calrolio.ybyk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrolio.ybyk.R;
import com.calrolio.ybyk.base.MyApplication;
import com.calrolio.ybyk.entity.EvaluateModel;
import com.calrolio.ybyk.ui.widget.CircleImageView;
import com.hss01248.image.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EvaluateAdapter extends BaseRecycleViewAdapter {

    private static String TAG = "EvaluateAdapter";

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_evaluate, parent, false);
        return new EvaluateViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        // Every element of datas must be an EvaluateModel.DataBean.ListBean, or this cast throws
        // ClassCastException.
        final EvaluateModel.DataBean.ListBean listBean = (EvaluateModel.DataBean.ListBean) datas.get(position);
        EvaluateViewHolder evaluateViewHolder = (EvaluateViewHolder) holder;
        // Requests the picture URL at the head view's current size. getWidth and getHeight return
        // 0 for a view not yet laid out, as on a freshly inflated holder, so the size can be zero
        // on first bind.
        ImageLoader.with(MyApplication.applicationContext)
                .url(listBean.getPicture())
                .widthHeight(evaluateViewHolder.civEvaluateDocHead.getWidth(), evaluateViewHolder.civEvaluateDocHead.getHeight())
                .asCircle(R.color.colorPrimary)
                .into(evaluateViewHolder.civEvaluateDocHead);
        evaluateViewHolder.tvEvaluateDocName.setText(listBean.getNickname());
        evaluateViewHolder.tvEvaluateHosName.setText(listBean.getClinic_name());
        // Appending "" turns the star total into a String, so setText shows it as text.
        evaluateViewHolder.tv_evaluate_score.setText(listBean.getTotal_star()+"");
        evaluateViewHolder.tv_evaluate_content.setText("评价内容 :"+listBean.getContent());
        // The listener captures the bind-time position and flips that item's isselect.
        // notifyDataSetChanged then rebinds all rows so the icon below reflects the new state.
        evaluateViewHolder.ivCircleIndicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<EvaluateModel.DataBean.ListBean> bean = datas;
                bean.get(position).isselect = ! bean.get(position).isselect;
                setDatas(bean);
                notifyDataSetChanged();
                Log.i(TAG, "onClick: "+position);
            }
        });
        // Icon and visibility are set on both branches of every bind, because recycled holders
        // keep whatever the previous item left.
        if (listBean.isselect) {
            evaluateViewHolder.ivCircleIndicator.setImageResource(R.drawable.address_isselect);
        }else{
            evaluateViewHolder.ivCircleIndicator.setImageResource(R.drawable.circle_black);
        }
        if (isedit) {
            evaluateViewHolder.ivCircleIndicator.setVisibility(View.VISIBLE);
        } else {
            evaluateViewHolder.ivCircleIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class EvaluateViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_circle_indicator)
        ImageView ivCircleIndicator;
        @BindView(R.id.civ_evaluate_doc_head)
        CircleImageView civEvaluateDocHead;
        @BindView(R.id.tv_evaluate_doc_name)
        TextView tvEvaluateDocName;
        @BindView(R.id.tv_evaluate_hos_name)
        TextView tvEvaluateHosName;
        @BindView(R.id.tv_evaluate_score)
        TextView tv_evaluate_score;
        @BindView(R.id.tv_evaluate_content)
        TextView tv_evaluate_content;
        @BindView(R.id.rl_evaluate_item)
        RelativeLayout rlEvaluateItem;

        EvaluateViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Read only in onBindViewHolder; changing it shows nothing until rows are rebound.
     */
    public boolean isedit = false;

    public void showEdit() {
        notifyDataSetChanged();
    }

    public void hideEdit() {
        notifyDataSetChanged();
    }

    /**
     * Collects the ids of items whose isselect is true, in list order, and strips the brackets
     * from ArrayList.toString. Ids 3 and 7 give "[3, 7]" and then "3, 7", with a comma and a space
     * between ids. With no selection the result is an empty string.
     */
    public String getDeleteId(){
        List<EvaluateModel.DataBean.ListBean> datas = getDatas();

        ArrayList<Integer>  ids = new ArrayList<>();
        for (int index =0 ; index < datas.size() ; index++){
            if (datas.get(index).isselect) {
                ids.add(datas.get(index).getId());
            }
        }
        String deleteString = ids.toString().replaceAll("[\\[\\]]", "");
        Log.i("getDeleteId", "getDeleteId: "+deleteString);
        return deleteString;
    }

    /**
     * Marks every item selected in place and rebinds all rows; allNotPick below does the reverse.
     */
    public void allPick() {
        List<EvaluateModel.DataBean.ListBean> datas = getDatas();
        for (EvaluateModel.DataBean.ListBean listBean : datas) {
            listBean.isselect = true;
        }
        setDatas(datas);
        notifyDataSetChanged();
    }
    public void allNotPick() {
        List<EvaluateModel.DataBean.ListBean> datas = getDatas();
        for (EvaluateModel.DataBean.ListBean listBean : datas) {
            listBean.isselect = false;
        }
        setDatas(datas);
        notifyDataSetChanged();
    }

}
