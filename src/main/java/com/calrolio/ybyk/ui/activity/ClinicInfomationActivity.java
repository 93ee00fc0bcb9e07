/*
 * Shows one clinic's detail page. onCreate takes the clinic id from the launching Intent and
 * starts four independent Retrofit/RxJava requests with it: clinic profile, doctor list, comments
 * and the user's follow state. Their results fill the views on the main thread. The profile
 * response also stores the phone number, name and picture, which the dialer, apply and group-join
 * actions read later. Tapping a doctor's chat checks whether the user already belongs to the
 * clinic's group, then opens a RongIM private chat or first offers to join. The follow button
 * posts a follow request and then re-reads the state to update its icon.
 */
package com.calrolio.ybyk.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.google.gson.Gson;
import com.calrolio.ybyk.R;
import com.calrolio.ybyk.base.Constants;
import com.calrolio.ybyk.base.MyApplication;
import com.calrolio.ybyk.base.NeedLoginActivity;
import com.calrolio.ybyk.entity.BaseModel;
import com.calrolio.ybyk.entity.ClinicComment1;
import com.calrolio.ybyk.entity.ClinicDocInfoModel;
import com.calrolio.ybyk.entity.ClinicInfo;
import com.calrolio.ybyk.entity.ForcusStateModel;
import com.calrolio.ybyk.entity.RongBaseModel;
import com.calrolio.ybyk.entity.UserGroupListModel;
import com.calrolio.ybyk.gaode.CalculateRouteActivity;
import com.calrolio.ybyk.groupmanage.RongGroupManage;
import com.calrolio.ybyk.net.manager.RetrofitManage;
import com.calrolio.ybyk.ui.adapter.ClinicCommentAdapter;
import com.calrolio.ybyk.ui.adapter.DocInfoAdapter;
import com.calrolio.ybyk.ui.widget.CircleImageView;
import com.calrolio.ybyk.utils.AmapTTSController;
import com.calrolio.ybyk.utils.BannerImageLoader;
import com.calrolio.ybyk.utils.DensityUtil;
import com.calrolio.ybyk.utils.MD5Utils;
import com.calrolio.ybyk.utils.UiUtils;
import com.hss01248.image.ImageLoader;
import com.lljjcoder.citylist.Toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.wx.goodview.GoodView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements the AMap navigation info callback, but every callback method below is empty or
 * returns null, so the interface adds no behaviour to this screen.
 */
public class ClinicInfomationActivity extends NeedLoginActivity implements INaviInfoCallback {

    private static final String TAG = ClinicInfomationActivity.class.getSimpleName();
    AmapTTSController amapTTSController;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_clinic_name)
    TextView tvClinicName;
    @BindView(R.id.iv_add_focus)
    ImageView ivAddFocus;
    @BindView(R.id.tv_information)
    TextView tvInformation;
    @BindView(R.id.tv_work_time)
    TextView tvWorkTime;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_clinic_title)
    TextView tvClinicTitle;
    @BindView(R.id.rv_doctor_information)
    RecyclerView rvDoctorInformation;
    @BindView(R.id.tv_comment_title)
    TextView tvCommentTitle;
    @BindView(R.id.srl_comment)
    SmartRefreshLayout srlComment;
    @BindView(R.id.rv_clinic_comment)
    RecyclerView rvClinicComment;
    @BindView(R.id.clinic_banner)
    Banner clinicBanner;
    @BindView(R.id.iv_call)
    ImageView ivCall;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_clinic_head)
    CircleImageView ivClinicHead;
    /**
     * Whether the logged-in user follows this clinic, as last reported by getFocusState; it
     * selects which icon changeForcusView shows.
     */
    private boolean forcusState = false;
    private ClinicCommentAdapter clinicCommentAdapter;
    private String tel;
    /**
     * Becomes true after the first successful follow-state load. Until then changeForcusView only
     * swaps the icon, so opening the page shows no follow or unfollow toast.
     */
    private boolean isshow = false;
    private String clinicname;
    private CompositeSubscription compositeSubscription;
    /**
     * Clinic id read from the Intent extra "id". Every request on this screen sends it, both as
     * clinic_id and as the group id when joining the clinic chat group.
     */
    private String id ;
    private DocInfoAdapter docInfoAdapter;
    /**
     * Full profile response, kept only when its status is 1. The apply button passes it to
     * ApplySignActivity as JSON.
     */
    private ClinicInfo clinicInfos;
    /**
     * Picture URLs shown in the banner, built by refreshUi from the comma-separated album string.
     * The banner click handler opens the pager on this same list.
     */
    private ArrayList<String> pics;
    /**
     * First album picture. It is sent as the group picture in addMember and stays empty until a
     * profile with a non-empty album arrives.
     */
    private  String clinicPic ="";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clinicinfomation);
        // Binding must happen before initView, because initView dereferences the @BindView fields.
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        //初始化 RxJava
        compositeSubscription = new CompositeSubscription();
        // initView must run before initData: the doc and comment observers call setDatas on
        // adapters that initView creates.
        initView();
        initData();
    }

    /**
     * The four requests run concurrently and in no fixed order. Each writes only to its own views
     * or fields, so the order of the responses does not matter.
     */
    private void initData() {
        getClinicInfo();
        getDocInfo();
        getComment();
        getFocusState();
    }

    /**
     * Asks the server whether the current user follows this clinic, sending a signature, the time
     * constant, the clinic id and the user token. On status 1 it sets forcusState from the
     * returned status (1 means followed) and redraws the icon. addFocus calls it again after a
     * follow request succeeds.
     */
    private void getFocusState() {
        HashMap<String,String > map = new HashMap<>();
        map.put("sign", MD5Utils.getSign("v1.userauth","clinic_attentionfind"));
        map.put("time",Constants.TIME);
        map.put("clinic_id",id);
        map.put("access_user_token",MyApplication.getUserToken());
        compositeSubscription.add(
                RetrofitManage.getInstance().getFocusState(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ForcusStateModel>() {

                            @Override public void onCompleted() {
                            }
                            @Override public void onError(Throwable e) {
                                ToastUtils.showShortToast(mcontext,"获取关注状态失败,请检查网络");
                            }

                            @Override public void onNext(ForcusStateModel model) {
                                if (model.getStatus()==1){
                                    // changeForcusView runs before isshow is set. On the first
                                    // load isshow is still false, so only the icon changes; on
                                    // later reloads the same call also shows a toast.
                                    forcusState =(model.getData().getStatusX()==1);
                                    changeForcusView();
                                    isshow =true;
                                }else{
                                    ToastUtils.showShortToast(mcontext,model.getMessage());
                                }
                            }
                        }));
    }
    /**
     * Picks the follow icon from forcusState and, once isshow is true, shows the matching unfollow
     * or follow success toast.
     */
    private void changeForcusView() {
        if (!forcusState) {
            if (isshow){
                ToastUtils.showShortToast( mcontext,"取消关注成功");
            }
            ivAddFocus.setImageResource(R.drawable.add_focus);
        } else {
            if (isshow){
                ToastUtils.showShortToast( mcontext,"添加关注成功");
            }
            ivAddFocus.setImageResource(R.drawable.have_forcus);
        }
    }

    /**
     * Loads the clinic profile. startnet here is balanced by the endnet calls in onCompleted and
     * onError, and getDocInfo and getComment each make the same pairing.
     */
    private void getClinicInfo(){
        UiUtils.startnet(mcontext);
        HashMap<String,String> map = new HashMap<>();
        map.put("sign", MD5Utils.getSign("v1.user","clinic"));
        map.put("time", Constants.TIME);
        map.put("clinic_id", id);
        compositeSubscription.add(
                RetrofitManage.getInstance().getClinicInfo(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ClinicInfo>() {
                            @Override public void onCompleted() {
                                UiUtils.endnet();
                                Log.i(TAG, "onCompleted: 获取诊所信息");
                            }
                            @Override public void onError(Throwable e) {
                                UiUtils.endnet();
                                Log.i(TAG, "onError: 获取诊所信息");
                                ToastUtils.showShortToast(mcontext,"请检查网络");
                            }
                            @Override public void onNext(ClinicInfo clinicInfos) {
                                Log.i(TAG, "onNext: 获取诊所信息");

                                if (clinicInfos.getStatus()==1){
                                    // The lambda parameter shadows the field, so the field is
                                    // assigned through the outer-class reference. Only status-1
                                    // responses are stored, and the apply button reads this field.
                                    ClinicInfomationActivity.this.clinicInfos = clinicInfos;
                                    refreshUi(clinicInfos.getData());
                                }else {
                                    ToastUtils.showShortToast(mcontext,"请检查网络");
                                }

                            }
                        }));
    }
    /**
     * Loads the doctors of this clinic into docInfoAdapter. The adapter also gets the clinic id,
     * and on status 1 the list is redrawn with notifyDataSetChanged.
     */
    private void getDocInfo(){

        UiUtils.startnet(mcontext);
        HashMap<String,String> map = new HashMap<>();
        map.put("sign", MD5Utils.getSign("v1.user","doctor"));
        map.put("time", Constants.TIME);
        map.put("clinic_id", id);

        compositeSubscription.add(
                RetrofitManage.getInstance().getClinicDocInfo(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ClinicDocInfoModel>() {
                            @Override public void onCompleted() {
                                UiUtils.endnet();
                                Log.i(TAG, "onCompleted:获取医生信息 ");
                            }
                            @Override public void onError(Throwable e) {
                                UiUtils.endnet();
                                Log.i(TAG, "onError: 获取医生信息"+e.getMessage());
                                ToastUtils.showShortToast(mcontext,"请检查网络");
                            }
                            @Override public void onNext(ClinicDocInfoModel clinicDocInfoModel) {
                                Log.i(TAG, "onNext: 获取医生信息");
                                if (clinicDocInfoModel.getStatus()==1){
                                    // The adapter must exist here, which initView guarantees by
                                    // running before initData.
                                    docInfoAdapter.setDatas(clinicDocInfoModel.getData().getList());
                                    docInfoAdapter.setClinicId(id);
                                    docInfoAdapter.notifyDataSetChanged();
                                }else{
                                    ToastUtils.showShortToast(mcontext,clinicDocInfoModel.getMessage());

                                }
                            }

                        }));
    }
    /**
     * Loads the clinic's comments, with the user token, into clinicCommentAdapter. A non-1 status
     * shows the server message instead of changing the list.
     */
    private void getComment() {
        UiUtils.startnet(mcontext);
        HashMap<String,String > map = new HashMap<>();
        map.put("sign", MD5Utils.getSign("v1.user","user_comment"));
        map.put("time", Constants.TIME);
        map.put("clinic_id", id);
        map.put("access_user_token", MyApplication.getUserToken());
        Log.i(TAG, "getComment: clinic_id=" + id);
        compositeSubscription.add(
                RetrofitManage.getInstance().getClinicComment1(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ClinicComment1>() {
                            @Override public void onCompleted() {
                                UiUtils.endnet();
                                Log.i(TAG, "onCompleted: 获取评论");
                            }

                            @Override public void onError(Throwable e) {
                                UiUtils.endnet();
                                Log.i(TAG, "onError: 获取评论");
                                ToastUtils.showShortToast(mcontext,"请检查网络");
                            }

                            @Override public void onNext(ClinicComment1 clinicComment) {
                                Log.i(TAG, "onNext: 获取评论");

                                if (clinicComment.getStatus()==1){
                                    clinicCommentAdapter.setDatas(clinicComment.getData().getList());
                                    clinicCommentAdapter.notifyDataSetChanged();
                                }else {
                                    ToastUtils.showShortToast(mcontext,clinicComment.getMessage());
                                }
                            }
                        }));


    }

    /**
     * Copies the profile into the views and keeps clinicname and tel for later actions. It then
     * sets up the banner and header image from the album field, a comma-separated list of picture
     * URLs.
     */
    private void refreshUi(ClinicInfo.DataBean data) {
        clinicname = data.getName();
        tvClinicName.setText(clinicname);
        tvInformation.setText(data.getDescription());
        tvWorkTime.setText("上班时间" + data.getWorkday());
        tel = data.getTel();
        tvAddress.setText(data.getAddress());
        clinicBanner.setImageLoader(new BannerImageLoader());
        // Banner clicks open the full-screen pager at the clicked position. The check skips the
        // click when no pictures have been parsed yet.
        clinicBanner.setOnBannerListener(new OnBannerListener() {
            @Override public void OnBannerClick(int position) {
                if (pics!=null&&pics.size()>0){
                    ImagePagerActivity.startImagePagerActivity(mcontext, pics, position,null);
                }
            }
        });
        String album = data.getAlbum();

        // The header is first loaded with the whole album string at 60x60. The branches below load
        // it again with only the first URL, so with several pictures the second load replaces this
        // one.
        ImageLoader.with(mcontext)
                .widthHeight(60,60)
                .url(album)
                .into(ivClinicHead);

        if (!TextUtils.isEmpty(album)) {
            // Example: album "a.jpg,b.jpg,c.jpg" splits into three entries. clinicPic becomes
            // "a.jpg", and pics becomes [a.jpg, b.jpg, c.jpg] in the same order for the banner.
            if (album.contains(",")) {

                String[] split = album.split(",");
                clinicPic =split[0];
                ImageLoader.with(mcontext)
                            .url(clinicPic)
                            .into(ivClinicHead);

                pics = new ArrayList<String>();
                for (int k=0;k<split.length;k++) {
                    pics.add(k,split[k]);
                }
                clinicBanner.setImages(pics);
                clinicBanner.start();
            } else {
                // A single URL without commas becomes a one-item banner and is also used as
                // clinicPic and as the header image.
                pics = new ArrayList<String>();
                pics.add(0,album);

                clinicBanner.setImages(pics);
                clinicBanner.start();
                clinicPic = album;
                ImageLoader.with(mcontext)
                        .widthHeight(60,60)
                        .url(album)
                        .into(ivClinicHead);
            }
        }
    }

    /**
     * Prepares both lists, their adapters, the banner size and the doctor chat callback. It must
     * run after ButterKnife.bind and before any response arrives.
     */
    private void initView() {
        rvDoctorInformation.setLayoutManager(new LinearLayoutManager(mcontext));
        // Nested scrolling is turned off on both lists so they do not scroll apart from the page
        // that contains them.
        rvDoctorInformation.setNestedScrollingEnabled(false);
        rvClinicComment.setNestedScrollingEnabled(false);
        rvClinicComment.setLayoutManager(new LinearLayoutManager(mcontext));
        clinicCommentAdapter = new ClinicCommentAdapter();
        rvClinicComment.setAdapter(clinicCommentAdapter);
        docInfoAdapter = new DocInfoAdapter(mcontext);
        rvDoctorInformation.setAdapter(docInfoAdapter);
        ViewGroup.LayoutParams layoutParams = clinicBanner.getLayoutParams();
        layoutParams.width = DensityUtil.getScreenWidth(mcontext);
        // Banner height is 10/16 of the screen width, computed in integer arithmetic. Example:
        // width 1080 gives 1080*10/16 = 675.
        layoutParams.height = (DensityUtil.getScreenWidth(mcontext)*10/16);
        clinicBanner.setLayoutParams(layoutParams);

        // Chat taps go through a membership check when the user is logged in; otherwise the login
        // screen opens and no chat starts.
        docInfoAdapter.setmOnItemClick(new DocInfoAdapter.onItemClick() {
            @Override public void startPrivateChat(ClinicDocInfoModel.DataBean.ListBean bean) {
                if (MyApplication.isLogin()) {
                    isGroupMember(bean);
                } else {
                    startActivity(new Intent(mcontext, LoginActivity.class));
                }
            }
        });
    }

    /**
     * Fetches the groups of the current user and checks whether this clinic is among them. A
     * network error or a non-1 status is treated as not a member, so the user is still offered a
     * chat.
     */
    private void isGroupMember(ClinicDocInfoModel.DataBean.ListBean docInfo) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", MD5Utils.getSign("v1.base","group"));
        map.put("user_id", MyApplication.getUserId_2());
        map.put("time", Constants.TIME);
        // The subscription is added to a local CompositeSubscription rather than to the activity's
        // compositeSubscription.
        CompositeSubscription sub = new CompositeSubscription();
        sub.add(RetrofitManage.getInstance().getGroup(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserGroupListModel>() {
                    @Override public void onCompleted() {
                        Log.i(TAG, "onCompleted: ");
                    }

                    @Override public void onError(Throwable e) {
                        Log.i(TAG, "onError: ");
                        startChat(docInfo, false);
                    }

                    @Override public void onNext(UserGroupListModel userGroupListModel) {
                        if (userGroupListModel.getStatus()==1){
                            List<UserGroupListModel.DataBean.ListBean> list = userGroupListModel.getData().getList();
                            List<String> groupIds = new ArrayList<>();
                            for (int i = 0;i<list.size();i++){
                                UserGroupListModel.DataBean.ListBean listBean = list.get(i);
                                // Clinic ids are turned into strings so they can be compared with
                                // the String id. Example: clinic_id 12 becomes "12" and matches an
                                // id of "12".
                                groupIds.add(listBean.getClinic_id()+"");
                            }
                            if (groupIds.contains(id)){
                                startChat(docInfo, true);
                            }else {
                                startChat(docInfo, false);
                            }
                        }else {
                            startChat(docInfo, false);
                        }

                    }
                }));


    }

    /**
     * Members go straight to a RongIM private chat with the doctor, using the doctor id as a
     * string and the real name as the title. Non-members get a dialog: joining calls addGroup, and
     * declining opens the same private chat without joining.
     */
    private void startChat(final ClinicDocInfoModel.DataBean.ListBean docInfo, boolean isMember) {
        if (isMember) {
            RongIM.getInstance().startPrivateChat(mcontext, docInfo.getId() + "", docInfo.getRealname());
        } else {
            UiUtils.showAlerDialog(mcontext, "需要加入诊所群聊吗?", "加入", new DialogInterface
                            .OnClickListener() {

                        @Override public void onClick(final DialogInterface dialog, int which) {
                            addGroup(docInfo);
                            dialog.dismiss();
                        }
                    }, "暂不加入",
                    new DialogInterface.OnClickListener() {
                        @Override public void onClick(final DialogInterface dialog, int which) {
                            RongIM.getInstance().startPrivateChat(mcontext, docInfo.getId() + "",
                                    docInfo.getRealname());
                            dialog.dismiss();
                        }
                    });
        }
    }

    /**
     * Opens the private chat at once and joins the RongIM group named after the clinic in the
     * background. Only a join result with code 200 continues to addMember; other codes are
     * ignored, and an error shows a toast.
     */
    private void addGroup(ClinicDocInfoModel.DataBean.ListBean bean) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("userId", MyApplication.getUserId_2());
        paramsMap.put("groupId", id);
        paramsMap.put("groupName", clinicname);
        RongIM.getInstance().startPrivateChat(mcontext, bean.getId() + "", bean.getRealname());
        compositeSubscription.add(
                RongGroupManage.getInstance()
                        .joinGroup(paramsMap)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<RongBaseModel>() {
                            @Override public void onCompleted() {
                            }

                            @Override public void onError(Throwable e) {
                                ToastUtils.showShortToast(mcontext, "加入群聊失败,请检查网络");
                            }

                            @Override public void onNext(RongBaseModel baseModel) {
                                if (baseModel.getCode() == 200) {
                                    addMember();
                                }
                            }
                        }));
    }

    /**
     * Reads clinicPic and clinicname, which are set only after getClinicInfo succeeds. clinic_id
     * and groupid both carry this clinic's id.
     */
    private void addMember() {
        HashMap<String, String> map = new HashMap<>();
        map.put("sign", MD5Utils.getSign("v1.base","groupadd"));
        map.put("user_id", MyApplication.getUserId_2());
        map.put("clinic_id", id);
        map.put("groupid", id);
        map.put("picture", clinicPic);
        map.put("groupname", clinicname);
        map.put("time",Constants.TIME);

        // The backend result is only logged. No UI depends on whether the group registration
        // succeeds.
        compositeSubscription.add(RetrofitManage.getInstance().addGroup(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override public void onCompleted() {
                        Log.i(TAG, "onCompleted: ");
                    }

                    @Override public void onError(Throwable e) {
                        Log.i(TAG, "onError: ");
                    }

                    @Override public void onNext(BaseModel baseModel) {
                        Log.i(TAG, "onNext: ");

                    }
                }));
    }

    /**
     * A single handler serves the five clickable views, dispatched by view id.
     */
    @OnClick({R.id.iv_back, R.id.iv_call, R.id.iv_location, R.id.bt_apply_family_doctor, R.id.iv_add_focus})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add_focus:
                // Following needs a login. Logged-out users are sent to LoginActivity, and no
                // request is made.
                if (MyApplication.isLogin()) {
                    addFocus(view);
                }else {
                    startActivity(new Intent(mcontext,LoginActivity.class));
                }

                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_location:
                Intent intent = new Intent(this, CalculateRouteActivity.class);
                // The route screen receives the "location" extra that started this activity,
                // passed through unchanged.
                intent.putExtra("location",getIntent().getStringExtra("location"));
                startActivity(intent);
                break;
            case R.id.iv_call:
                // ACTION_CALL dials directly, so the call intent is built now but only started
                // from the confirm button of the dialog.
                final Intent callIntent = new Intent(Intent.ACTION_CALL);
                String number = "" + tel;
                Uri data = Uri.parse("tel:" + number);
                callIntent.setData(data);
                // The first dialog button only dismisses it; the second starts the call with the
                // number shown in the title.
                UiUtils.showAlerDialog(mcontext, "拨打" + number, "取消", new DialogInterface
                        .OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "确定", new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        startActivity(callIntent);
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.bt_apply_family_doctor:
                Intent applyIntent = new Intent(mcontext, ApplySignActivity.class);
                // The stored profile response is passed as JSON together with the clinic id.
                applyIntent.putExtra("clinicInfo",new Gson().toJson(clinicInfos));
                applyIntent.putExtra("clinicId",id);
                startActivity(applyIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Posts a follow request for this clinic. On status 1 it reloads the follow state, which
     * updates the icon and, since isshow is set by then, shows a toast, and it plays the +1
     * animation on the tapped view. The view parameter is final because the observer uses it.
     */
    private void addFocus(final View v) {
        HashMap<String,String > map = new HashMap<>();
        map.put("sign",MD5Utils.getSign("v1.userauth","clinic_attention"));
        map.put("access_user_token",MyApplication.getUserToken());
        map.put("time",Constants.TIME);
        map.put("clinic_id",id);
        compositeSubscription.add(RetrofitManage.getInstance()
                .addFocus(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseModel>() {
                    @Override public void onError(Throwable e) {
                        ToastUtils.showShortToast(mcontext,"添加关注失败,请检查网络");
                    }

                    @Override public void onNext(BaseModel baseModel) {
                        if (baseModel.getStatus()==1){
                            getFocusState();
                            showGood(v);
                        }else {
                            ToastUtils.showShortToast(mcontext,baseModel.getMessage());
                        }

                    }

                    @Override public void onCompleted() {

                    }
                }));
    }

    /**
     * Shows a floating "+1" animation anchored on the given view.
     */
    private void showGood(View v) {
        GoodView goodView = new GoodView(mcontext);
        goodView.setText("+1");
        goodView.show(v);
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Navigation events are not handled on this screen; this and the other callbacks below have
     * empty bodies.
     */
    @Override
    public void onArriveDestination(boolean b) {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {

    }



    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }


    @Override
    public void onReCalculateRoute(int i) {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onStopSpeaking() {

    }


    @Override
    public void onMapTypeChanged(int i) {

    }

    /**
     * Returns null, so this screen supplies no custom navigation views.
     */
    @Override
    public View getCustomNaviBottomView() {
        return null;
    }

    @Override
    public View getCustomNaviView() {
        return null;
    }

    @Override
    public void onExitPage(int exitPageId) {

    }

    @Override
    public void onStrategyChanged(int strategyCode) {

    }
}
