/*
 * Holds a single service proxy from RetrofitHelper inside a lazily created shared object and
 * exposes one forwarding method per remote call. Each method returns the service's RxJava 1
 * Observable unchanged, typed to the response model the service declares. Callers get the object
 * through getInstance, build a parameter map (or, for file upload, a list), call a method, and
 * subscribe to the returned Observable. No scheduling, error handling, retry or result mapping is
 * added here, so all of that is decided by the service interface and the caller. The only state is
 * the cached instance and the service reference captured when that instance is built.
 */
package com.calrolio.ybyk.net.manager;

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
import com.calrolio.ybyk.net.RetrofitHelper;
import com.calrolio.ybyk.net.RetrofitService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * The constructor is private, so getInstance is the only way to obtain an object of this class,
 * and every caller in the process shares the same one.
 */
public class RetrofitManage {
    /**
     * Null until the first getInstance call and never reset here, so once set the same object is
     * handed out for the rest of the process.
     */
    private static RetrofitManage retrofitManage;
    /**
     * Assigned once in the constructor and never reassigned, so every forwarding method below
     * calls the proxy obtained at that moment.
     */
    private  RetrofitService mRetrofitService;
    /**
     * Builds the object only when the cached field is null, then returns the cached one on every
     * later call; the first call is therefore the one that triggers the RetrofitHelper lookup in
     * the constructor.
     */
    public static RetrofitManage getInstance() {
        if (retrofitManage == null) {
            retrofitManage = new RetrofitManage();
        }
        return retrofitManage;
    }

    /**
     * RetrofitHelper.getInstance().getServer() runs here, so the service is fetched exactly once
     * per created object rather than on each request.
     */
    private RetrofitManage() {
        mRetrofitService = RetrofitHelper.getInstance().getServer();
    }

    /**
     * Unlike most methods here it takes two separate strings rather than a map, and both are
     * passed to the service in the same order they arrive.
     */
    public Observable<UpdateModel> getUpdateInfo(String device, String version) {
        return mRetrofitService.getUpdateInfo(device, version);
    }

    /**
     * Takes no caller input; the single argument is a fixed string literal, so every call sends
     * the same value and nothing a caller does can change it.
     */
    public Observable<TimeModel> getTime() {
        return mRetrofitService.getTime("YOUR_TIME_API_KEY");
    }

    /**
     * From here the methods take a Map<String, String> and hand it to the service method of the
     * same name without copying, checking or adding keys, so the caller's map is what the service
     * receives.
     */
    public Observable<FamilyDocAgreementModel> generateFamilyDocAgreement(Map<String, String> map) {
        return mRetrofitService.generateFamilyDocAgreement(map);
    }

    /**
     * Returns the same model type as getUserMedicineRecord further down, so a submission and a
     * later read can be handled by the same parsing code on the caller's side.
     */
    public Observable<UserMedicineRecordModel> submitMedicineRecord(Map<String, String> map) {
        return mRetrofitService.submitMedicineRecord(map);
    }

    public Observable<RemindListModel> getRemindList(Map<String, String> map) {
        return mRetrofitService.getRemindList(map);
    }

    public Observable<RongTokenModel> getRongToken(Map<String, String> map) {
        return mRetrofitService.getRongToken(map);
    }

    public Observable<HotLineModel> getHotLine(Map<String, String> map) {
        return mRetrofitService.getHotLine(map);
    }

    public Observable<MyCircleListMOdel> getMyCircleList(Map<String, String> map) {
        return mRetrofitService.getMyCircleList(map);
    }

    /**
     * Typed to the shared BaseModel rather than an order-specific model, matching the other
     * write-style calls in this class that have no dedicated response type.
     */
    public Observable<BaseModel> createOrder(Map<String, String> map) {
        return mRetrofitService.createOrder(map);
    }

    public Observable<FriendListModel> getFriendList(Map<String, String> map) {
        return mRetrofitService.getFriendList(map);
    }

    public Observable<BaseModel> addFriend(Map<String, String> map) {
        return mRetrofitService.addFriend(map);
    }

    /**
     * Forwards the map unchanged and, like the other BaseModel methods, yields only the shared
     * base response type.
     */
    public Observable<BaseModel> shouhuo(Map<String, String> map) {
        return mRetrofitService.shouhuo(map);
    }

    public Observable<HealthPlanDetailModel> getHealthPlanDetail(Map<String, String> map) {
        return mRetrofitService.getHealthPlanDetail(map);
    }

    public Observable<HealthPlanEvoModel> getHealthPlanEvo(Map<String, String> map) {
        return mRetrofitService.getHealthPlanEvo(map);
    }

    /**
     * Takes a raw HashMap, so the compiler does not check key or value types here; whatever
     * entries the caller puts in reach the service as-is.
     */
    public Observable<UserModel> userRegister(HashMap map) {
        return mRetrofitService.userRegister(map);
    }

    /**
     * Returns BaseModel, whereas the circle-side addlike below returns CircleAddLikeResultModel,
     * so the two like calls give callers different result types.
     */
    public Observable<BaseModel> addlikeContent(Map<String, String> map) {
        return mRetrofitService.addlikeContent(map);
    }

    public Observable<HealthContentEvaluateModel> getHealthContentEvaluate(Map<String, String> map) {
        return mRetrofitService.getHealthContentEvaluate(map);
    }

    public Observable<UserInfoModel> getUserInfo(Map<String, String> map) {
        return mRetrofitService.getUserInfo(map);
    }

    /**
     * Like userRegister it accepts a raw HashMap and returns UserModel, so both calls yield the
     * same model type on success.
     */
    public Observable<UserModel> userLogin(HashMap map) {
        return mRetrofitService.userLogin(map);
    }

    /**
     * From here through deleteEvaluate the parameter is a raw Map, so entries of any type compile;
     * the map is forwarded unchanged and its contents are checked only by how the service declares
     * the parameter.
     */
    public Observable<BaseModel> getCode(Map map) {
        return mRetrofitService.getCode(map);
    }

    public Observable<ClinicListModel> getClinicList(Map map) {
        return mRetrofitService.getClinicList(map);
    }

    public Observable<BaseModel> upDateReadStatus(Map map) {
        return mRetrofitService.upDateReadStatus(map);
    }

    /**
     * Uses a typed Map<String, String> even though it sits among the raw-Map methods around it.
     */
    public Observable<HealPlanListModel> getHealthPlanList(Map<String, String> map) {
        return mRetrofitService.getHealthPlanList(map);
    }

    public Observable<ClinicInfo> getClinicInfo(Map map) {
        return mRetrofitService.getClinicInfo(map);
    }

    public Observable<ServerMessageModel> getServerMessage(Map map) {
        return mRetrofitService.getServerMessage(map);
    }

    public Observable<ClinicComment> getClinicComment(Map map) {
        return mRetrofitService.getClinicComment(map);
    }

    /**
     * A separate call from getClinicComment above, with its own response model ClinicComment1, so
     * callers must pick the method whose model matches the data they expect.
     */
    public Observable<ClinicComment1> getClinicComment1(Map map) {
        return mRetrofitService.getClinicComment1(map);
    }

    public Observable<ClinicDocInfoModel> getClinicDocInfo(Map map) {
        return mRetrofitService.getClinicDocInfo(map);
    }

    public Observable<DocDetailsModel> getDocDetails(Map map) {
        return mRetrofitService.getDocDetails(map);
    }

    public Observable<DocCommentModel> getDocComment(Map map) {
        return mRetrofitService.getDocComment(map);
    }

    public Observable<BaseModel> submitAppointment2Doc(Map map) {
        return mRetrofitService.submitAppointment2Doc(map);
    }

    public Observable<MedicalRecordModel> getMedicalRecord(Map map) {
        return mRetrofitService.getMedicalRecord(map);
    }

    /**
     * Creating a record returns PutRecordResultModel, while editing and deleting just below return
     * only BaseModel.
     */
    public Observable<PutRecordResultModel> putMedicalRecord(Map map) {
        return mRetrofitService.putMedicalRecord(map);
    }

    public Observable<BaseModel> editMedicalRecord(Map map) {
        return mRetrofitService.editMedicalRecord(map);
    }

    public Observable<BaseModel> deleteMedicalRecord(Map map) {
        return mRetrofitService.deleteMedicalRecord(map);
    }

    public Observable<BaseModel> deleteEvaluate(Map map) {
        return mRetrofitService.deleteEvaluate(map);
    }

    /**
     * From here to the end the map parameters are typed Map<String, String> again.
     */
    public Observable<AddressModel> getUserAddress(Map<String, String> map) {
        return mRetrofitService.getUserAddress(map);
    }

    public Observable<BaseModel> putUserAddress(Map<String, String> map) {
        return mRetrofitService.putUserAddress(map);
    }

    public Observable<BaseModel> editUserAddress(Map<String, String> map) {
        return mRetrofitService.editUserAddress(map);
    }

    public Observable<BaseModel> deleteUserAddress(Map<String, String> map) {
        return mRetrofitService.deleteUserAddress(map);
    }

    public Observable<AppointmentModel> getAppointmentList(Map<String, String> map) {
        return mRetrofitService.getAppointmentList(map);
    }

    public Observable<RongUserInfo> getRongUserInfo(Map<String, String> map) {
        return mRetrofitService.getRongUserInfo(map);
    }

    public Observable<BaseModel> cancelAppointment(Map<String, String> map) {
        return mRetrofitService.cancelAppointment(map);
    }

    public Observable<ContactModel> getUserContact(Map<String, String> map) {
        return mRetrofitService.getUserContact(map);
    }

    public Observable<BaseModel> putUserContact(Map<String, String> map) {
        return mRetrofitService.putUserContact(map);
    }

    public Observable<BaseModel> editUserContact(Map<String, String> map) {
        return mRetrofitService.editUserContact(map);
    }

    public Observable<EvaluateModel> getUserEvaluate(Map<String, String> map) {
        return mRetrofitService.getUserEvaluate(map);
    }

    public Observable<BaseModel> deleteUserEvaluate(Map<String, String> map) {
        return mRetrofitService.deleteUserEvaluate(map);
    }

    public Observable<CircleModel> getCircleContent(Map<String, String> map) {
        return mRetrofitService.getCircleContent(map);
    }

    public Observable<BaseModel> addCircleComment(Map<String, String> map) {
        return mRetrofitService.addCircleComment(map);
    }

    /**
     * Returns CircleAddLikeResultModel instead of BaseModel, so this like call, unlike
     * addlikeContent, has its own result type.
     */
    public Observable<CircleAddLikeResultModel> addlike(Map<String, String> map) {
        return mRetrofitService.addlike(map);
    }

    public Observable<BaseModel> addFocus(Map<String, String> map) {
        return mRetrofitService.addFocus(map);
    }

    public Observable<HealthPlanSignListModel> getHealthPlanSignList(Map<String, String> map) {
        return mRetrofitService.getHealthPlanSignList(map);
    }

    public Observable<BaseModel> bindPhone(Map<String, String> map) {
        return mRetrofitService.bindPhone(map);
    }

    public Observable<BaseModel> resetPwd(Map<String, String> map) {
        return mRetrofitService.resetPwd(map);
    }

    public Observable<BaseModel> deleteContact(Map<String, String> map) {
        return mRetrofitService.deleteContact(map);
    }

    /**
     * Returns UnReadCountModel, a different model from the CountModel used by the order and circle
     * unread-count calls below.
     */
    public Observable<UnReadCountModel> getUnreadCount(Map<String, String> map) {
        return mRetrofitService.getUnreadCount(map);
    }

    public Observable<BaseModel> forgetPwd(Map<String, String> map) {
        return mRetrofitService.forgetPwd(map);
    }

    public Observable<BaseModel> syncVisitor(Map<String, String> map) {
        return mRetrofitService.syncVisitor(map);
    }

    /**
     * The response type keeps the spelling ForcusStateModel, which differs from the method name
     * getFocusState.
     */
    public Observable<ForcusStateModel> getFocusState(Map<String, String> map) {
        return mRetrofitService.getFocusState(map);
    }

    public Observable<BaseModel> publishCircle(Map<String, String> map) {
        return mRetrofitService.publishCircle(map);
    }

    public Observable<BaseModel> applyFamilyDoc(Map<String, String> map) {
        return mRetrofitService.applyFamilyDoc(map);
    }

    public Observable<HealthModel> getHealth(Map<String, String> map) {
        return mRetrofitService.getHealth(map);
    }

    public Observable<HealthListModel> getHealthList(Map<String, String> map) {
        return mRetrofitService.getHealthList(map);
    }

    public Observable<HealthContentModel> getHealthContent(Map<String, String> map) {
        return mRetrofitService.getHealthContent(map);
    }

    public Observable<BaseModel> submitHealthComment(Map<String, String> map) {
        return mRetrofitService.submitHealthComment(map);
    }

    public Observable<BaseModel> editUserInfo(Map<String, String> map) {
        return mRetrofitService.editUserInfo(map);
    }

    public Observable<UserGroupListModel> getGroup(Map<String, String> map) {
        return mRetrofitService.getGroup(map);
    }

    public Observable<BaseModel> addGroup(Map<String, String> map) {
        return mRetrofitService.addGroup(map);
    }

    public Observable<BaseModel> delGroup(Map<String, String> map) {
        return mRetrofitService.delGroup(map);
    }

    public Observable<OrderListModel> getOrderList(Map<String, String> map) {
        return mRetrofitService.getOrderList(map);
    }

    public Observable<HealthProgressListModel> getHealthProgress(Map<String, String> map) {
        return mRetrofitService.getHealthProgress(map);
    }

    public Observable<ApplySignListModel> getApplySignList(Map<String, String> map) {
        return mRetrofitService.getApplySignList(map);
    }

    public Observable<BaseModel> commentDoc(Map<String, String> map) {
        return mRetrofitService.commentDoc(map);
    }

    public Observable<BaseModel> submitChatMessage(Map<String, String> map) {
        return mRetrofitService.submitChatMessage(map);
    }

    /**
     * Yields the same model type as submitMedicineRecord, so reading and submitting records share
     * one response shape.
     */
    public Observable<UserMedicineRecordModel> getUserMedicineRecord(Map<String, String> map) {
        return mRetrofitService.getUserMedicineRecord(map);
    }

    /**
     * Works alongside refreshOrderCount: this call returns a CountModel, while the refresh call
     * returns only BaseModel.
     */
    public Observable<CountModel> getUnreadOrderCount(Map<String, String> map) {
        return mRetrofitService.getUnreadOrderCount(map);
    }

    public Observable<BaseModel> refreshOrderCount(Map<String, String> map) {
        return mRetrofitService.refreshOrderCount(map);
    }

    /**
     * Same shape as the order pair above: the read returns CountModel, and refreshCircleCount
     * returns BaseModel.
     */
    public Observable<CountModel> getUnreadCircleCount(Map<String, String> map) {
        return mRetrofitService.getUnreadCircleCount(map);
    }

    public Observable<BaseModel> refreshCircleCount(Map<String, String> map) {
        return mRetrofitService.refreshCircleCount(map);
    }

    public Observable<BaseModel> deleteCircle(Map<String, String> map) {
        return mRetrofitService.deleteCircle(map);
    }

    /**
     * The only method that takes a list instead of a map; the raw List is passed through
     * unchanged, so element types are not checked here and the result comes back as FilePutModel.
     */
    public Observable<FilePutModel> putFile(List requestBodyList) {
        return mRetrofitService.putFile(requestBodyList);
    }
}
