/*
 * Declares the form-encoded POST endpoints of the remote group API: create, join, quit, dismiss,
 * member query, and adding, removing and listing gags. RongHelper's Retrofit instance builds the
 * implementation, and RongGroupManage forwards to it.
 */
package com.calrolio.ybyk.groupmanage;

import com.calrolio.ybyk.entity.RongBaseModel;
import com.calrolio.ybyk.entity.RongGagListModel;
import com.calrolio.ybyk.entity.RongUserListModel;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

interface RetrofitService {

    /**
     * Each call sends the map's pairs as form fields in the POST body. Retrofit rejects a null
     * map, key or value while building the request, so callers should leave absent parameters out
     * rather than pass null.
     */
    @FormUrlEncoded
    @POST("group/create.json")
    Observable<RongBaseModel> createGroup(@FieldMap Map<String, String> params);
    @FormUrlEncoded
    @POST("group/join.json")
    Observable<RongBaseModel> joinGroup(@FieldMap Map<String, String> params);
    @FormUrlEncoded
    @POST("group/quit.json")
    Observable<RongBaseModel> quitGroup(@FieldMap Map<String, String> params);
    @FormUrlEncoded
    @POST("group/dismiss.json")
    Observable<RongBaseModel> dismissGroup(@FieldMap Map<String, String> params);
    /**
     * queryGroup and getGagList are the only methods here parsed into list models; the other six
     * share RongBaseModel.
     */
    @FormUrlEncoded
    @POST("group/user/query.json")
    Observable<RongUserListModel> queryGroup(@FieldMap Map<String, String> params);
    @FormUrlEncoded
    @POST("group/user/gag/add.json")
    Observable<RongBaseModel> gagAdd(@FieldMap Map<String, String> params);
    @FormUrlEncoded
    @POST("group/user/gag/rollback.json")
    Observable<RongBaseModel> gagRollBack(@FieldMap Map<String, String> params);
    @FormUrlEncoded
    @POST("group/user/gag/list.json")
    Observable<RongGagListModel> getGagList(@FieldMap Map<String, String> params);
}
