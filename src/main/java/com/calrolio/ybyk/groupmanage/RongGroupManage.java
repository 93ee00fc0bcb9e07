/*
 * Gives callers one lazily created instance that forwards each group call, with its parameter map
 * unchanged, to the service proxy taken from RongHelper. It adds no logic of its own, so request
 * signing and response parsing all come from the RongHelper setup.
 */
package com.calrolio.ybyk.groupmanage;

import com.calrolio.ybyk.entity.RongBaseModel;
import com.calrolio.ybyk.entity.RongGagListModel;
import com.calrolio.ybyk.entity.RongUserListModel;

import java.util.Map;

import rx.Observable;

public class RongGroupManage {

    private static RongGroupManage rongGroupManage;
    private RetrofitService mRetrofitService;

    /**
     * The first call also runs the constructor, which triggers RongHelper's one-time setup of the
     * HTTP client and Retrofit instance.
     */
    public static RongGroupManage getInstance(){
        if(rongGroupManage==null){
            rongGroupManage=new RongGroupManage();
        }
        return rongGroupManage;
    }

    private RongGroupManage(){
        // The proxy is fetched once and kept, so later calls use the interceptors and base URL
        // fixed when RongHelper was first set up, even if the ybyk.rong.url property changes
        // afterwards.
        mRetrofitService = RongHelper.getInstance().getServer();
    }

    // 创建群
    public Observable<RongBaseModel> createGroup(Map<String, String> params) {
        // The Observable is returned unsubscribed: with the RxJava call adapter, no request goes
        // out until a caller subscribes, and each new subscription sends it again.
        return mRetrofitService.createGroup(params);
    }
    //加入群
    public Observable<RongBaseModel> joinGroup(Map<String, String> params) {
        return mRetrofitService.joinGroup(params);
    }
    //退出群
    public Observable<RongBaseModel> quitGroup(Map<String, String> params) {
        return mRetrofitService.quitGroup(params);
    }
    //解散群
    public Observable<RongBaseModel> dismissGroup(Map<String, String> params) {
        return mRetrofitService.dismissGroup(params);
    }
    //查询群成员
    public Observable<RongUserListModel> queryGroup(Map<String, String> params) {
        return mRetrofitService.queryGroup(params);
    }
    //添加禁言
    public Observable<RongBaseModel> gagAdd(Map<String, String> params) {
        return mRetrofitService.gagAdd(params);
    }
    //移除禁言
    public Observable<RongBaseModel> gagRollBack(Map<String, String> params) {
        return mRetrofitService.gagRollBack(params);
    }
    //获取禁言列表
    public Observable<RongGagListModel> getGagList(Map<String, String> params) {
        return mRetrofitService.getGagList(params);
    }
}
