/*
 * Shows one server message passed in as JSON under the intent extra "data": its description as the
 * title, its edit time, its picture in a round image and its HTML content in a WebView. Before
 * loading, getNewContent sets every img tag to full width with automatic height so pictures fit
 * the single-column layout. On opening, the screen also tells the server the message was read,
 * keyed by the message id, and the reply is only logged.
 */
package com.calrolio.ybyk.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.calrolio.ybyk.R;
import com.calrolio.ybyk.base.BaseActivity;
import com.calrolio.ybyk.base.Constants;
import com.calrolio.ybyk.base.MyApplication;
import com.calrolio.ybyk.entity.BaseModel;
import com.calrolio.ybyk.entity.ServerMessageModel;
import com.calrolio.ybyk.net.manager.RetrofitManage;
import com.calrolio.ybyk.ui.widget.CircleImageView;
import com.calrolio.ybyk.utils.MD5Utils;
import com.hss01248.image.ImageLoader;

import java.util.HashMap;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MessageDetailActivity extends BaseActivity {
    private static final String TAG = "MessageDetailActivity";
    /**
     * Message id taken from the parsed extra in onCreate and sent by updateReadStatus.
     */
    private int id;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_normal_head)
    RelativeLayout rlNormalHead;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_send_circle)
    ImageView ivSendCircle;
    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.wv_message_detail)
    WebView wvMessageDetail;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        String jsonmessage = getIntent().getStringExtra("data");
        // The extra must hold a ListBean written as JSON; initView and initData both rely on the
        // parsed object.
        ServerMessageModel.DataBean.ListBean data = new Gson().fromJson(jsonmessage, ServerMessageModel.DataBean.ListBean.class);
        // Set before initData runs, because the read-status request reads it.
        id = data.getId();
        initView(data);
        initData();
    }

    private void initData() {
        updateReadStatus();
    }

    /**
     * 更新读取状态
     */
    private void updateReadStatus() {
        HashMap<String, String> params = new HashMap<>();
        params.put("sign", MD5Utils.getSign("v1.userauth", "messagered"));
        params.put("time", Constants.TIME);
        params.put("access_user_token", MyApplication.getUserToken());
        params.put("message_id", id + "");
        new CompositeSubscription().add(RetrofitManage.getInstance()
                .upDateReadStatus(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override
                    public void onCompleted() {
                        Log.i(TAG, "onCompleted: ");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        // Status 1 means the read flag was updated. Either way the result is only
                        // written to the log, and onError takes no action.
                        if (baseModel.getStatus() == 1) {
                            Log.i(TAG, "onNext: 修改信息读取状态成功");
                        } else {
                            Log.i(TAG, "onNext: 修改读取状态失败" + baseModel.getMessage());
                        }
                    }
                }));
    }


    private void initView(ServerMessageModel.DataBean.ListBean data) {
        tvTitle.setText(data.getDescription());
        tvDate.setText(data.getEdittime());
        ImageLoader.with(mcontext)
                .widthHeight(60, 60)
                .url(data.getPicture() + "")
                .into(civHead);
        WebSettings ws = wvMessageDetail.getSettings();
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 智能缩放
        ws.setJavaScriptEnabled(true);   //  支持JS
        ws.setSupportZoom(true);    // 支持缩放
        String content = data.getContent();
        String mContent = getNewContent(content);
        wvMessageDetail.loadDataWithBaseURL(null, mContent, "text/html", "UTF-8", null);
    }

    /**
     * Parses htmlText with Jsoup, sets width="100%" and height="auto" on each img element and
     * returns the re-serialised document. For example, <img src=a.png> comes back as <img
     * src="a.png" width="100%" height="auto"> wrapped in html and body tags. If parsing throws,
     * the text is returned unchanged.
     */
    public static String getNewContent(String htmlText) {
        try {
            Document doc = Jsoup.parse(htmlText);
            Elements elements = doc.getElementsByTag("img");
            for (Element element : elements) {
                element.attr("width", "100%").attr("height", "auto");
            }
            return doc.toString();
        } catch (Exception e) {

            return htmlText;
        }
    }


    /**
     * The back icon closes the screen.
     */
    @OnClick({R.id.iv_back})
    public void onClick() {
        finish();
    }

}
