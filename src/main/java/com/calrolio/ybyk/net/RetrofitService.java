/*
 * Declares the app backend's HTTP API as a Retrofit interface: each method maps a relative path to
 * a request and a response model, and returns an RxJava Observable. Nearly every method posts a
 * form-encoded field map, so the caller builds the parameter map and the path alone picks the
 * operation. Three methods differ: two take query parameters and one takes multipart parts. Paths
 * sit under the base, user, userauth, doctauth and ry prefixes and resolve against the base URL of
 * the Retrofit instance that creates this interface.
 */
package com.calrolio.ybyk.net;

import com.calrolio.ybyk.entity.AddressModel;
import com.calrolio.ybyk.entity.ApplySignListModel;
import com.calrolio.ybyk.entity.AppointmentModel;
import com.calrolio.ybyk.entity.BaseModel;
import com.calrolio.ybyk.entity.CircleAddLikeResultModel;
import com.calrolio.ybyk.entity.CircleModel;
import com.calrolio.ybyk.entity.ClinicComment;
import com.calrolio.ybyk.entity.ClinicComment1;
import com.calrolio.ybyk.entity.ClinicDocInfoModel;
import com.calrolio.ybyk.entity.ClinicInfo;
import com.calrolio.ybyk.entity.ClinicListModel;
import com.calrolio.ybyk.entity.ContactModel;
import com.calrolio.ybyk.entity.CountModel;
import com.calrolio.ybyk.entity.DocCommentModel;
import com.calrolio.ybyk.entity.DocDetailsModel;
import com.calrolio.ybyk.entity.EvaluateModel;
import com.calrolio.ybyk.entity.FamilyDocAgreementModel;
import com.calrolio.ybyk.entity.FilePutModel;
import com.calrolio.ybyk.entity.ForcusStateModel;
import com.calrolio.ybyk.entity.FriendListModel;
import com.calrolio.ybyk.entity.HealPlanListModel;
import com.calrolio.ybyk.entity.HealthContentEvaluateModel;
import com.calrolio.ybyk.entity.HealthContentModel;
import com.calrolio.ybyk.entity.HealthListModel;
import com.calrolio.ybyk.entity.HealthModel;
import com.calrolio.ybyk.entity.HealthPlanDetailModel;
import com.calrolio.ybyk.entity.HealthPlanEvoModel;
import com.calrolio.ybyk.entity.HealthPlanSignListModel;
import com.calrolio.ybyk.entity.HealthProgressListModel;
import com.calrolio.ybyk.entity.HotLineModel;
import com.calrolio.ybyk.entity.MedicalRecordModel;
import com.calrolio.ybyk.entity.MyCircleListMOdel;
import com.calrolio.ybyk.entity.OrderListModel;
import com.calrolio.ybyk.entity.PutRecordResultModel;
import com.calrolio.ybyk.entity.RemindListModel;
import com.calrolio.ybyk.entity.RongTokenModel;
import com.calrolio.ybyk.entity.RongUserInfo;
import com.calrolio.ybyk.entity.ServerMessageModel;
import com.calrolio.ybyk.entity.TimeModel;
import com.calrolio.ybyk.entity.UnReadCountModel;
import com.calrolio.ybyk.entity.UpdateModel;
import com.calrolio.ybyk.entity.UserGroupListModel;
import com.calrolio.ybyk.entity.UserInfoModel;
import com.calrolio.ybyk.entity.UserMedicineRecordModel;
import com.calrolio.ybyk.entity.UserModel;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

public interface RetrofitService {
    /**
     * Although this is a POST, it sends no body: sign and time go into the URL query string, and
     * the time parameter is filled from the timestamp argument.
     */
    @POST("api/v1/base/version")
    Observable<UpdateModel> getUpdateInfo(@Query("sign") String sign, @Query("time") String timestamp);

    /**
     * This is the only GET in the interface; its single key argument is sent as a query parameter.
     */
    @GET("api/time")
    Observable<TimeModel> getTime(@Query("key") String key);

    /**
     * The multipart body is built from the given parts in list order; the caller creates each
     * MultipartBody.Part, including its form name and content type, before calling.
     */
    @Multipart
    @POST("api/v1/base/fileput")
    Observable<FilePutModel> putFile(@Part List<MultipartBody.Part> params);

    /**
     * Login and register both parse into UserModel, so code that reads the result can treat the
     * two responses alike.
     */
    @FormUrlEncoded
    @POST("api/v1/base/login")
    Observable<UserModel> userLogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/base/register")
    Observable<UserModel> userRegister(@FieldMap Map<String, String> params);

    /**
     * forgetPwd posts to base/password, while resetPwd uses userauth/passedit; both return only
     * BaseModel.
     */
    @FormUrlEncoded
    @POST("api/v1/base/password")
    Observable<BaseModel> forgetPwd(@FieldMap Map<String, String> params);

    /**
     * Form-encoded calls post every map entry as a field. Retrofit refuses a null map, key or
     * value when it builds the request, so drop absent parameters instead of passing null.
     */
    @FormUrlEncoded
    @POST("api/v1/userauth/read")
    Observable<UserInfoModel> getUserInfo(@FieldMap Map<String, String> params);

    /**
     * generateFamilyDocAgreement posts to base/protocol, applyFamilyDoc to userauth/family_doctor,
     * and getApplySignList reads userauth/family_doctorlist.
     */
    @FormUrlEncoded
    @POST("api/v1/base/protocol")
    Observable<FamilyDocAgreementModel> generateFamilyDocAgreement(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/userauth/family_doctor")
    Observable<BaseModel> applyFamilyDoc(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/user/index")
    Observable<ClinicListModel> getClinicList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/user/doctor")
    Observable<ClinicDocInfoModel> getClinicDocInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/user/clinic")
    Observable<ClinicInfo> getClinicInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/userauth/clinic_attentionfind")
    Observable<ForcusStateModel> getFocusState(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/userauth/clinic_attention")
    Observable<BaseModel> addFocus(@FieldMap Map<String, String> params);

    /**
     * The same userauth/user_comment path is also declared as getUserEvaluate, which parses into
     * EvaluateModel instead. Which model is used depends on the method called, not on the request
     * sent.
     */
    @FormUrlEncoded
    @POST("api/v1/userauth/user_comment")
    Observable<ClinicComment> getClinicComment(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/userauth/cms_maillistadd")
    Observable<BaseModel> addFriend(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/user/doctor_comment")
    Observable<DocCommentModel> getDocComment(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/userauth/doctor_comment")
    Observable<BaseModel> commentDoc(@FieldMap Map<String, String> params);

    /**
     * The health content calls use user/cmslis, cmscon, cmscon_comment and cmscon_visitor; of
     * these four, only syncVisitor returns a bare BaseModel.
     */
    @FormUrlEncoded
    @POST("api/v1/user/cmslis")
    Observable<HealthListModel> getHealthList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/user/cmscon")
    Observable<HealthContentModel> getHealthContent(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/user/cmscon_comment")
    Observable<HealthContentEvaluateModel> getHealthContentEvaluate(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/user/cmscon_visitor")
    Observable<BaseModel> syncVisitor(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/userauth/maillist")
    Observable<FriendListModel> getFriendList(@FieldMap Map<String, String> params);

    /**
     * getGroup, addGroup and delGroup are this backend's group endpoints under base/, separate
     * from the group API declared in the groupmanage package.
     */
    @FormUrlEncoded
    @POST("api/v1/base/group")
    Observable<UserGroupListModel> getGroup(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/base/groupdel")
    Observable<BaseModel> delGroup(@FieldMap Map<String, String> params);

    /**
     * Address read, add, edit and delete use four separate paths; only the read returns a typed
     * model, and the other three parse into BaseModel.
     */
    @FormUrlEncoded
    @POST("api/v1/userauth/address")
    Observable<AddressModel> getUserAddress(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/userauth/addressadd")
    Observable<BaseModel> putUserAddress(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/userauth/addressedit")
    Observable<BaseModel> editUserAddress(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/userauth/addressdel")
    Observable<BaseModel> deleteUserAddress(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/userauth/order_address")
    Observable<BaseModel> createOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/userauth/order")
    Observable<OrderListModel> getOrderList(@FieldMap Map<String, String> params);

    /**
     * Contact endpoints follow the address pattern: family_atten reads into ContactModel, and its
     * add, edit and delete variants return BaseModel.
     */
    @FormUrlEncoded
    @POST("api/v1/userauth/family_atten")
    Observable<ContactModel> getUserContact(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/userauth/family_attenadd")
    Observable<BaseModel> putUserContact(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/userauth/family_attenedit")
    Observable<BaseModel> editUserContact(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/userauth/family_attendel")
    Observable<BaseModel> deleteContact(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/userauth/user_comment")
    Observable<EvaluateModel> getUserEvaluate(@FieldMap Map<String, String> params);

    /**
     * Appointment list, submit and cancel use subscribe, subscribeadd and unsubscribe; the last
     * two return only BaseModel.
     */
    @FormUrlEncoded
    @POST("api/v1/userauth/subscribe")
    Observable<AppointmentModel> getAppointmentList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/userauth/medical")
    Observable<MedicalRecordModel> getMedicalRecord(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/userauth/subscribeadd")
    Observable<BaseModel> submitAppointment2Doc(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/userauth/status5")
    Observable<BaseModel> shouhuo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/userauth/bbs_info_del")
    Observable<BaseModel> deleteCircle(@FieldMap Map<String, String> params);

    /**
     * deleteEvaluate and deleteUserEvaluate post to the same user_commentdel path with the same
     * return type, so they differ only in name.
     */
    @FormUrlEncoded
    @POST("api/v1/userauth/user_commentdel")
    Observable<BaseModel> deleteEvaluate(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/userauth/user_commentdel")
    Observable<BaseModel> deleteUserEvaluate(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/userauth/medicaldel")
    Observable<BaseModel> deleteMedicalRecord(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/userauth/phonebind")
    Observable<BaseModel> bindPhone(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/userauth/useredit")
    Observable<BaseModel> editUserInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/userauth/health_detail")
    Observable<HealthPlanDetailModel> getHealthPlanDetail(@FieldMap Map<String, String> params);

    /**
     * health_lists and health_list are different paths parsed into different models,
     * HealPlanListModel and HealthPlanSignListModel, so a one-letter change in the path reaches
     * the other endpoint.
     */
    @FormUrlEncoded
    @POST("api/v1/userauth/health_lists")
    Observable<HealPlanListModel> getHealthPlanList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/userauth/medicaledit")
    Observable<BaseModel> editMedicalRecord(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/user/doctorcon")
    Observable<DocDetailsModel> getDocDetails(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/userauth/health_list")
    Observable<HealthPlanSignListModel> getHealthPlanSignList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/userauth/message")
    Observable<ServerMessageModel> getServerMessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/userauth/unmessage")
    Observable<UnReadCountModel> getUnreadCount(@FieldMap Map<String, String> params);

    /**
     * This returns only BaseModel and carries no count; a fresh unread total comes from calling
     * getUnreadCount again.
     */
    @FormUrlEncoded
    @POST("api/v1/userauth/messagered")
    Observable<BaseModel> upDateReadStatus(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/userauth/cms_commentadd")
    Observable<BaseModel> submitHealthComment(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/userauth/bbs_commentadd")
    Observable<BaseModel> addCircleComment(@FieldMap Map<String, String> params);

    /**
     * addlike parses into CircleAddLikeResultModel, while addlikeContent, which posts to cms_like,
     * returns only BaseModel.
     */
    @FormUrlEncoded
    @POST("api/v1/userauth/bbs_like")
    Observable<CircleAddLikeResultModel> addlike(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/userauth/cms_like")
    Observable<BaseModel> addlikeContent(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/base/groupadd")
    Observable<BaseModel> addGroup(@FieldMap Map<String, String> params);

    /**
     * This is the only path under the doctauth prefix in this interface.
     */
    @FormUrlEncoded
    @POST("api/v1/doctauth/health_remindlist")
    Observable<RemindListModel> getRemindList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/userauth/bbs_infoadd")
    Observable<BaseModel> publishCircle(@FieldMap Map<String, String> params);

    /**
     * getUnreadCircleCount and getUnreadOrderCount both parse into CountModel. Their refresh
     * counterparts post to bbs_reminddel and order_remindedit and return only BaseModel.
     */
    @FormUrlEncoded
    @POST("api/v1/userauth/bbs_remind")
    Observable<CountModel> getUnreadCircleCount(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/userauth/bbs_infome")
    Observable<MyCircleListMOdel> getMyCircleList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/user/bbs_info")
    Observable<CircleModel> getCircleContent(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/base/identify")
    Observable<BaseModel> getCode(@FieldMap Map<String, String> params);

    /**
     * getRongUserInfo and getRongToken go to this backend under base/read and ry/getaccesstoken.
     * Nothing in this interface adds the RC signing headers that RongHelper sets for the group
     * API.
     */
    @FormUrlEncoded
    @POST("api/v1/base/read")
    Observable<RongUserInfo> getRongUserInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/ry/getaccesstoken")
    Observable<RongTokenModel> getRongToken(@FieldMap Map<String, String> params);

    /**
     * Adding and reading medicine records both parse into UserMedicineRecordModel.
     */
    @FormUrlEncoded
    @POST("api/v1/userauth/pharmacyadd")
    Observable<UserMedicineRecordModel> submitMedicineRecord(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/userauth/pharmacy")
    Observable<UserMedicineRecordModel> getUserMedicineRecord(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/userauth/chatadd")
    Observable<BaseModel> submitChatMessage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/userauth/order_remind")
    Observable<CountModel> getUnreadOrderCount(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/userauth/order_remindedit")
    Observable<BaseModel> refreshOrderCount(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/userauth/bbs_reminddel")
    Observable<BaseModel> refreshCircleCount(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/userauth/passedit")
    Observable<BaseModel> resetPwd(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/userauth/unsubscribe")
    Observable<BaseModel> cancelAppointment(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/userauth/family_doctorlist")
    Observable<ApplySignListModel> getApplySignList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/userauth/health_typelist")
    Observable<HealthProgressListModel> getHealthProgress(@FieldMap Map<String, String> params);

    /**
     * This parses into PutRecordResultModel, unlike editMedicalRecord and deleteMedicalRecord,
     * which return BaseModel.
     */
    @FormUrlEncoded
    @POST("api/v1/userauth/medicaladd")
    Observable<PutRecordResultModel> putMedicalRecord(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/userauth/healthevo")
    Observable<HealthPlanEvoModel> getHealthPlanEvo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/user/cms")
    Observable<HealthModel> getHealth(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/v1/userauth/site")
    Observable<HotLineModel> getHotLine(@FieldMap Map<String, String> params);

    /**
     * This uses user/user_comment, without the userauth prefix that getClinicComment uses, and
     * parses into ClinicComment1.
     */
    @FormUrlEncoded
    @POST("api/v1/user/user_comment")
    Observable<ClinicComment1> getClinicComment1(@FieldMap Map<String, String> params);
}
