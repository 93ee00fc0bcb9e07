/*
 * Shows the goods of one order passed in as JSON, totals their price, lets the user pick a
 * delivery address from AddressManagementActivity, and sends the order with that address and a
 * note to the server. onCreate parses the "order" extra before initView, which needs the goods
 * list. The chosen address arrives in onActivityResult and is shown by showAddress. createOrder
 * then reads the receiver, phone and address back from those labels, and it refuses to run until
 * an address has been chosen.
 */
package com.calrolio.ybyk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.calrolio.ybyk.R;
import com.calrolio.ybyk.base.BaseActivity;
import com.calrolio.ybyk.base.Constants;
import com.calrolio.ybyk.base.MyApplication;
import com.calrolio.ybyk.entity.AddressModel;
import com.calrolio.ybyk.entity.BaseModel;
import com.calrolio.ybyk.entity.OrderListModel;
import com.calrolio.ybyk.net.manager.RetrofitManage;
import com.calrolio.ybyk.ui.adapter.GoodsAdapter;
import com.calrolio.ybyk.utils.MD5Utils;
import com.calrolio.ybyk.utils.UiUtils;
import com.lljjcoder.citylist.Toast.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class OrderDetailActivity extends BaseActivity {
    private static final String TAG = "OrderDetailActivity";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_send_circle)
    ImageView ivSendCircle;
    @BindView(R.id.rv_order_detail)
    RecyclerView rvOrderDetail;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv_chat)
    TextView tvGoodsPrice;
    @BindView(R.id.tv_generate_order)
    TextView tvGenerateOrder;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_subtitle)
    TextView tvSubtitle;
    @BindView(R.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R.id.tv_address_phone)
    TextView tvAddressPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.ll_choose_address)
    LinearLayout llChooseAddress;
    @BindView(R.id.et_beizhu)
    EditText etBeizhu;

    /**
     * Goods of the parsed order; both the list adapter and the price total use it.
     */
    private List<OrderListModel.DataBean.ListBean.GoodsBean> orderList;
    private CompositeSubscription compositeSubscription;
    /**
     * Stays null until the address picker returns one; createOrder checks it before sending.
     */
    private AddressModel.DataBean.ListBean addressData;
    /**
     * The parsed order; its id is sent as order_id.
     */
    private OrderListModel.DataBean.ListBean data;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetail);
        compositeSubscription = new CompositeSubscription();
        String order = getIntent().getStringExtra("order");
        // Expects the "order" extra to hold a ListBean as JSON; this parse has to happen before
        // initView reads orderList.
        data = new Gson().fromJson(order, OrderListModel.DataBean.ListBean.class);
        orderList = data.getGoods();
        initView();
    }


    private void initView() {
        tvTitle.setText("生成订单");
        rvOrderDetail.setLayoutManager(new LinearLayoutManager(mcontext));
        GoodsAdapter goodsAdapter = new GoodsAdapter();
        goodsAdapter.setDatas(orderList);
        rvOrderDetail.setAdapter(goodsAdapter);

        // Adds number times price for each item, e.g. 2 at 9.5 and 1 at 3 gives 22.0, which
        // float-to-string concatenation shows as "22.0".
        float price = 0f;
        for (OrderListModel.DataBean.ListBean.GoodsBean goods : orderList) {
            price = price + goods.getNumber() * goods.getPrice();
        }
        tvGoodsPrice.setText(price + "");
    }


    @OnClick({R.id.iv_back, R.id.tv_generate_order,R.id.ll_choose_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_generate_order:
                createOrder();
                break;
            case R.id.ll_choose_address:
               chooseAddress();
                break;
            default:
                break;
        }
    }

    /**
     * 选择地址
     */
    private void chooseAddress() {
        Intent intent = new Intent(mcontext, AddressManagementActivity.class);
        // The picker answers through onActivityResult, which acts on result code 100.
        startActivityForResult(intent,100);
    }

    /**
     * 生成订单
     */
    private void createOrder() {
        if (addressData==null){
            ToastUtils.showShortToast(mcontext,"请先选择地址");
            return;
        }
        Map<String, String> parms = new HashMap<>();
        parms.put("sign", MD5Utils.getSign("v1.userauth", "order_address"));
        parms.put("access_user_token", MyApplication.getUserToken());
        parms.put("order_id", data.getId() + "");
        // Receiver, phone and address are read from the labels that showAddress filled, so they
        // match what the user saw.
        parms.put("tel", tvAddressPhone.getText() + "");
        parms.put("receiver", tvAddressName.getText() + "");
        parms.put("time", Constants.TIME);
        parms.put("address", tvAddress.getText() + "");
        parms.put("message", etBeizhu.getText().toString());
        UiUtils.startnet(mcontext);
        compositeSubscription.add(RetrofitManage.getInstance().createOrder(parms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onCompleted() {
                        UiUtils.endnet();
                        // Closes the screen once the response completes, whatever status it
                        // carried; onError only shows a toast and keeps the screen open.
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        UiUtils.endnet();
                        ToastUtils.showShortToast(mcontext, "请检查网络");
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        if (baseModel.getStatus() == 1) {
                            ToastUtils.showShortToast(mcontext, "订单创建成功");
                        } else {
                            ToastUtils.showShortToast(mcontext, baseModel.getMessage());
                        }
                    }
                }));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 is handled; its "address" extra holds an address ListBean as JSON.
        if (resultCode == 100) {
            String address = data.getStringExtra("address");
            addressData = new Gson().fromJson(address, AddressModel.DataBean.ListBean.class);
            // The address view is shown only when the extra was present.
            if (address != null) {
                showAddress();
            }
            Log.i(TAG, "onActivityResult: address" + address);
        }

    }

    private void showAddress() {
        llChooseAddress.setVisibility(View.GONE);
        llAddress.setVisibility(View.VISIBLE);
        tvAddressName.setText(addressData.getReceiver());
        tvAddressPhone.setText(addressData.getTel());
        // The address line joins province, city, area and detail content with no separators.
        tvAddress.setText(addressData.getProvince()+addressData.getCity()+addressData.getArea()+addressData.getContent());
    }
}
