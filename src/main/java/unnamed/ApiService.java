/*
 * Declares the app's HTTP API as a Retrofit interface. Each method binds one server path and
 * returns an RxJava Observable that sends the request when subscribed and emits the parsed reply.
 * Every method except checkUpdate is a form-encoded POST whose body is built from the caller's
 * Map, and its reply is read into BasisEntity, either typed with a payload class or raw when only
 * the envelope matters. Paths are relative, so they resolve against the base URL of whichever
 * Retrofit instance creates this interface. The methods share no state, so call order is left
 * entirely to callers.
 */
package unnamed;

import com.brarevo.shiyuan.base.BasisEntity;
import com.brarevo.shiyuan.entity.AppImageListEntity;
import com.brarevo.shiyuan.entity.BureauEntity;
import com.brarevo.shiyuan.entity.BureauInfoEntity;
import com.brarevo.shiyuan.entity.BureauListEntity;
import com.brarevo.shiyuan.entity.BureauStatusEntity;
import com.brarevo.shiyuan.entity.BuyCarListEntity;
import com.brarevo.shiyuan.entity.CfsListEntity;
import com.brarevo.shiyuan.entity.CityListEntity;
import com.brarevo.shiyuan.entity.CreateBureauInfoEntity;
import com.brarevo.shiyuan.entity.CreateMenusEntity;
import com.brarevo.shiyuan.entity.CreateOtherPayEntity;
import com.brarevo.shiyuan.entity.DictionListEntity;
import com.brarevo.shiyuan.entity.DiscountMoneyEntity;
import com.brarevo.shiyuan.entity.IsExistEntity;
import com.brarevo.shiyuan.entity.MsgCodeEntity;
import com.brarevo.shiyuan.entity.OneDirListEntity;
import com.brarevo.shiyuan.entity.PayEntity;
import com.brarevo.shiyuan.entity.ShopEntity;
import com.brarevo.shiyuan.entity.ShopListEntity;
import com.brarevo.shiyuan.entity.ShopObjectEntity;
import com.brarevo.shiyuan.entity.UpdateEntity;
import com.brarevo.shiyuan.entity.UserEntity;
import com.brarevo.shiyuan.entity.reqlist.BaseInfoListEntity;
import com.brarevo.shiyuan.entity.reqlist.ChatFriendAddListEntity;
import com.brarevo.shiyuan.entity.reqlist.ChatFriendListEntity;
import com.brarevo.shiyuan.entity.reqlist.CollectCtListEntity;
import com.brarevo.shiyuan.entity.reqlist.DynamicInfoListEntity;
import com.brarevo.shiyuan.entity.reqlist.DynamicListEntity;
import com.brarevo.shiyuan.entity.reqlist.MineBankListEntity;
import com.brarevo.shiyuan.entity.reqlist.MineBillListEntity;
import com.brarevo.shiyuan.entity.reqlist.MineMsgListEntity;
import com.brarevo.shiyuan.entity.reqlist.MineOrderInforListEntity;
import com.brarevo.shiyuan.entity.reqlist.MineOrderListEntity;
import com.brarevo.shiyuan.entity.reqlist.PayListEntity;
import com.brarevo.shiyuan.entity.reqlist.UserPageListEntity;
import com.brarevo.shiyuan.entity.reqlist.VersionListEntity;
import com.brarevo.shiyuan.entity.reqlist.VoucherListEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Three paths are each bound by two methods that read the same reply into different payload
 * classes: get_friend_list, get_my_collect and get_shop_info. For those paths the method the
 * caller picks, not the server, decides the result type.
 */
public interface ApiService {
    @FormUrlEncoded
    @POST("index/update_bureau_info")
    Observable<BasisEntity<CreateBureauInfoEntity>> updateBureauInfo(@FieldMap Map<String, Object> insertmap);

    /**
     * The trailing "?" only gives the URL an empty query string, and the fields still travel in
     * the form body. The raw BasisEntity return means just the envelope is parsed, with no typed
     * payload.
     */
    @FormUrlEncoded
    @POST("index/set_user_msg_conf?")
    Observable<BasisEntity> setUserMsgConf(@FieldMap Map<String, Object> setUserMap);

    /**
     * getVersion is a second version route next to checkUpdate. Unlike checkUpdate, it uses the
     * usual form POST and the BasisEntity envelope.
     */
    @FormUrlEncoded
    @POST("index/get_version?")
    Observable<BasisEntity<VersionListEntity>> getVersion(@FieldMap Map<String, Object> reqMap);

    @FormUrlEncoded
    @POST("index/do_bureau_state?")
    Observable<BasisEntity<BureauStatusEntity>> doBureauState(@FieldMap Map<String, Object> reqMap);

    @FormUrlEncoded
    @POST("index/submit_menu_comment?")
    Observable<BasisEntity> submitMenuComment(@FieldMap Map<String, Object> reqMap);

    /**
     * getMyBureauList, getBureauList, getTaBureauList and getMyBureauCollect all yield
     * BureauListEntity. Code that reads one of these replies can read the others with the same
     * type.
     */
    @FormUrlEncoded
    @POST("index/get_my_bureau_list?")
    Observable<BasisEntity<BureauListEntity>> getMyBureauList(@FieldMap Map<String, Object> reqMap);

    @FormUrlEncoded
    @POST("index/update_user_info?")
    Observable<BasisEntity> updateUserInfo(@FieldMap Map<String, Object> reqMap);

    @FormUrlEncoded
    @POST("index/do_friend_relation?")
    Observable<BasisEntity> doFriendRelation(@FieldMap Map<String, Object> reqMap);

    @FormUrlEncoded
    @POST("index/do_user_shop_cart?")
    Observable<BasisEntity<BuyCarListEntity>> doUserShopCart(@FieldMap Map<String, Object> reqMap);

    @FormUrlEncoded
    @POST("index/get_app_image_list?")
    Observable<BasisEntity<AppImageListEntity>> getAppImageList(@FieldMap Map<String, Object> reqMap);

    /**
     * getDynamicList, getMyDynamicList and getTaDynamicList share DynamicListEntity and differ
     * only in path. Any filtering beyond the path comes from the fields the caller puts in the
     * map.
     */
    @FormUrlEncoded
    @POST("index/get_dynamic_list?")
    Observable<BasisEntity<DynamicListEntity>> getDynamicList(@FieldMap Map<String, Object> reqMap);

    @FormUrlEncoded
    @POST("index/oper_integral?")
    Observable<BasisEntity> operIntegral(@FieldMap Map<String, Object> reqMap);

    @FormUrlEncoded
    @POST("index/get_my_collect?")
    Observable<BasisEntity<CollectCtListEntity>> getMyCollect(@FieldMap Map<String, Object> reqMap);

    /**
     * payByAli returns a raw BasisEntity, while payByWeixin returns BasisEntity<PayListEntity>. A
     * caller of payByAli therefore gets only the envelope and no parsed payment data.
     */
    @FormUrlEncoded
    @POST("index/pay_by_ali?")
    Observable<BasisEntity> payByAli(@FieldMap Map<String, Object> reqMap);

    @FormUrlEncoded
    @POST("index/get_bureau_list?")
    Observable<BasisEntity<BureauListEntity>> getBureauList(@FieldMap Map<String, Object> reqMap);

    @FormUrlEncoded
    @POST("index/undo_cfs_info?")
    Observable<BasisEntity> undoCfsInfo(@FieldMap Map<String, Object> reqMap);

    /**
     * This path and update_bureau_info have no trailing "?". The difference touches only the URL's
     * empty query; the form body is built the same way.
     */
    @FormUrlEncoded
    @POST("index/logoutUser")
    Observable<BasisEntity> logoutUser(@FieldMap Map<String, Object> reqMap);

    @Headers("BASE_URL_NAME: update")
    @GET("update")
    Observable<UpdateEntity> checkUpdate(@QueryMap Map<String, Object> typeMap);

    @FormUrlEncoded
    @POST("index/get_my_dynamic_list?")
    Observable<BasisEntity<DynamicListEntity>> getMyDynamicList(@FieldMap Map<String, Object> reqMap);

    @FormUrlEncoded
    @POST("index/get_my_voucher_list?")
    Observable<BasisEntity<VoucherListEntity>> getMyVoucherList(@FieldMap Map<String, Object> reqMap);

    /**
     * getBureauInfo reads BureauInfoEntity, while reflushBureauInfo reads BureauEntity. Two
     * different payload classes therefore come back for bureau detail requests.
     */
    @FormUrlEncoded
    @POST("index/get_bureau_info?")
    Observable<BasisEntity<BureauInfoEntity>> getBureauInfo(@FieldMap Map<String, Object> reqMap);

    @FormUrlEncoded
    @POST("index/openid_find_user?")
    Observable<BasisEntity<IsExistEntity>> findUserByOpenId(@FieldMap Map<String, Object> reqMap);

    @FormUrlEncoded
    @POST("index/saveRealName?")
    Observable<BasisEntity> saveRealName(@FieldMap Map<String, Object> reqMap);

    @FormUrlEncoded
    @POST("index/get_city_list?")
    Observable<BasisEntity<CityListEntity>> getCityList(@FieldMap Map<String, Object> reqMap);

    @FormUrlEncoded
    @POST("index/apply_agent_info?")
    Observable<BasisEntity> applyAgentInfo(@FieldMap Map<String, Object> reqMap);

    @FormUrlEncoded
    @POST("index/get_active_discount_money?")
    Observable<BasisEntity<DiscountMoneyEntity>> getActiveDiscountMoney(@FieldMap Map<String, Object> reqMap);

    @FormUrlEncoded
    @POST("index/get_my_msg_list?")
    Observable<BasisEntity<MineMsgListEntity>> getMyMsgList(@FieldMap Map<String, Object> reqMap);

    @FormUrlEncoded
    @POST("index/add_bank_info?")
    Observable<BasisEntity> addBankInfo(@FieldMap Map<String, Object> reqMap);

    @FormUrlEncoded
    @POST("index/update_pay_pwd?")
    Observable<BasisEntity> updatePayPwd(@FieldMap Map<String, Object> reqMap);

    @FormUrlEncoded
    @POST("index/reflush_bureau_info?")
    Observable<BasisEntity<BureauEntity>> reflushBureauInfo(@FieldMap Map<String, Object> reqMap);

    @FormUrlEncoded
    @POST("index/submit_question_info?")
    Observable<BasisEntity> submitQuestionInfo(@FieldMap Map<String, Object> reqMap);

    @FormUrlEncoded
    @POST("index/submit_dynamic_info?")
    Observable<BasisEntity> submitDynamicInfo(@FieldMap Map<String, Object> reqMap);

    @FormUrlEncoded
    @POST("index/get_menu_info?")
    Observable<BasisEntity<MineOrderInforListEntity>> getMenuInfo(@FieldMap Map<String, Object> reqMap);

    @FormUrlEncoded
    @POST("index/pay_by_weixin?")
    Observable<BasisEntity<PayListEntity>> payByWeixin(@FieldMap Map<String, Object> reqMap);

    @FormUrlEncoded
    @POST("index/delete_my_dynamic?")
    Observable<BasisEntity> deleteMyDynamic(@FieldMap Map<String, Object> reqMap);

    /**
     * This is the same path as getFriendList, but the reply is read as ChatFriendAddListEntity.
     * Which of the two the caller picks fixes the shape of the data it receives.
     */
    @FormUrlEncoded
    @POST("index/get_friend_list?")
    Observable<BasisEntity<ChatFriendAddListEntity>> getFriendAddList(@FieldMap Map<String, Object> reqMap);

    @FormUrlEncoded
    @POST("index/do_menu_state?")
    Observable<BasisEntity> doMenuState(@FieldMap Map<String, Object> reqMap);

    /**
     * This is the same path as getShopObject. Here the reply is parsed into ShopEntity, and
     * getShopObject parses it into ShopObjectEntity.
     */
    @FormUrlEncoded
    @POST("index/get_shop_info?")
    Observable<BasisEntity<ShopEntity>> getShopInfo(@FieldMap Map<String, Object> reqMap);

    /**
     * userLogin and getUserInfo both parse into UserEntity. A login reply and a profile reply can
     * be handled by the same code.
     */
    @FormUrlEncoded
    @POST("index/user_login_in?")
    Observable<BasisEntity<UserEntity>> userLogin(@FieldMap Map<String, Object> reqMap);

    @FormUrlEncoded
    @POST("index/get_diction_list?")
    Observable<BasisEntity<DictionListEntity>> getDictionList(@FieldMap Map<String, Object> reqMap);

    @FormUrlEncoded
    @POST("index/get_shop_by_user_id?")
    Observable<BasisEntity<ShopObjectEntity>> getShopByUserId(@FieldMap Map<String, Object> reqMap);

    @FormUrlEncoded
    @POST("index/get_friend_list?")
    Observable<BasisEntity<ChatFriendListEntity>> getFriendList(@FieldMap Map<String, Object> reqMap);

    @FormUrlEncoded
    @POST("index/get_shop_list?")
    Observable<BasisEntity<ShopListEntity>> getShopList(@FieldMap Map<String, Object> reqMap);

    @FormUrlEncoded
    @POST("index/get_user_info?")
    Observable<BasisEntity<UserEntity>> getUserInfo(@FieldMap Map<String, Object> reqMap);

    @FormUrlEncoded
    @POST("index/get_dynamic_info?")
    Observable<BasisEntity<DynamicInfoListEntity>> getDynamicInfo(@FieldMap Map<String, Object> reqMap);

    @FormUrlEncoded
    @POST("index/create_other_pay_info?")
    Observable<BasisEntity<CreateOtherPayEntity>> createOtherPayInfo(@FieldMap Map<String, Object> reqMap);

    @FormUrlEncoded
    @POST("index/join_in_bureau?")
    Observable<BasisEntity<JoinBureauEntity>> joinInBureau(@FieldMap Map<String, Object> reqMap);

    @FormUrlEncoded
    @POST("index/get_bill_list?")
    Observable<BasisEntity<MineBillListEntity>> getBillList(@FieldMap Map<String, Object> reqMap);

    @FormUrlEncoded
    @POST("index/get_ta_bureau_list?")
    Observable<BasisEntity<BureauListEntity>> getTaBureauList(@FieldMap Map<String, Object> reqMap);

    @FormUrlEncoded
    @POST("index/get_cfs_list?")
    Observable<BasisEntity<CfsListEntity>> getCfsList(@FieldMap Map<String, Object> reqMap);

    /**
     * This is the same path as getMyCollect. The reply is read as BureauListEntity rather than
     * CollectCtListEntity, so it matches the other bureau list calls.
     */
    @FormUrlEncoded
    @POST("index/get_my_collect?")
    Observable<BasisEntity<BureauListEntity>> getMyBureauCollect(@FieldMap Map<String, Object> reqMap);

    @FormUrlEncoded
    @POST("index/do_cfs_info?")
    Observable<BasisEntity> doCfsInfo(@FieldMap Map<String, Object> reqMap);

    @FormUrlEncoded
    @POST("index/user_page_info?")
    Observable<BasisEntity<UserPageListEntity>> getUserPageInfo(@FieldMap Map<String, Object> reqMap);

    @FormUrlEncoded
    @POST("index/get_dir_product_list?")
    Observable<BasisEntity<OneDirListEntity>> getDirProductList(@FieldMap Map<String, Object> reqMap);

    /**
     * payByBalance returns only the envelope. insertMenuPay and rechargePayInfo, by contrast,
     * return a PayEntity payload.
     */
    @FormUrlEncoded
    @POST("index/pay_by_balance?")
    Observable<BasisEntity> payByBalance(@FieldMap Map<String, Object> reqMap);

    @FormUrlEncoded
    @POST("index/get_shop_info?")
    Observable<BasisEntity<ShopObjectEntity>> getShopObject(@FieldMap Map<String, Object> reqMap);

    @FormUrlEncoded
    @POST("index/upate_bank_info?")
    Observable<BasisEntity> updateBankInfo(@FieldMap Map<String, Object> reqMap);

    /**
     * sendVerificationCode is the only POST whose path lies outside index/, under sys/msg/
     * instead. It still resolves against the same base URL as the rest.
     */
    @FormUrlEncoded
    @POST("sys/msg/send_verification_code?")
    Observable<BasisEntity<MsgCodeEntity>> sendVerificationCode(@FieldMap Map<String, Object> reqMap);

    @FormUrlEncoded
    @POST("index/do_user_withdrawal?")
    Observable<BasisEntity> doUserWithdrawal(@FieldMap Map<String, Object> reqMap);

    @FormUrlEncoded
    @POST("index/get_my_menu_list?")
    Observable<BasisEntity<MineOrderListEntity>> getMyMenuList(@FieldMap Map<String, Object> reqMap);

    @FormUrlEncoded
    @POST("index/apply_shop_info?")
    Observable<BasisEntity<BaseInfoListEntity>> applyShopInfo(@FieldMap Map<String, Object> reqMap);

    @FormUrlEncoded
    @POST("index/update_new_mobile?")
    Observable<BasisEntity> updateNewMobile(@FieldMap Map<String, Object> reqMap);

    /**
     * createBureauInfo is the counterpart of updateBureauInfo, and both return
     * CreateBureauInfoEntity. A caller can handle create and update results alike.
     */
    @FormUrlEncoded
    @POST("index/create_bureau_info?")
    Observable<BasisEntity<CreateBureauInfoEntity>> createBureauInfo(@FieldMap Map<String, Object> insertmap);

    @FormUrlEncoded
    @POST("index/insert_menu_pay?")
    Observable<BasisEntity<PayEntity>> insertMenuPay(@FieldMap Map<String, Object> reqMap);

    @FormUrlEncoded
    @POST("index/get_bank_list?")
    Observable<BasisEntity<MineBankListEntity>> getBankList(@FieldMap Map<String, Object> reqMap);

    @FormUrlEncoded
    @POST("index/recharge_pay_info?")
    Observable<BasisEntity<PayEntity>> rechargePayInfo(@FieldMap Map<String, Object> insertmap);

    /**
     * createMenuInfo returns CreateMenusEntity. getMenuInfo and getMyMenuList read menus back as
     * MineOrderInforListEntity and MineOrderListEntity.
     */
    @FormUrlEncoded
    @POST("index/create_menu_info?")
    Observable<BasisEntity<CreateMenusEntity>> createMenuInfo(@FieldMap Map<String, Object> reqMap);

    /**
     * getTaDynamicList is the third route that returns DynamicListEntity. Its request is built the
     * same way as getDynamicList and getMyDynamicList.
     */
    @FormUrlEncoded
    @POST("index/get_ta_dynamic_list?")
    Observable<BasisEntity<DynamicListEntity>> getTaDynamicList(@FieldMap Map<String, Object> reqMap);
}
