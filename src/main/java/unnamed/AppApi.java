/*
 * Builds the parameter maps for backend requests and hands each one to the matching ApiService
 * call. Most public methods start from a fresh map with an operation_type, version_id "1.0" and
 * their own fields. Most also add the stored user_id and token and then run signRequest, which
 * adds a sign computed from the sorted keys and values. The ApiService is fetched from
 * FastRetrofit again by createService2 on every call and written into the shared service field.
 * Each Observable is wrapped with FastRetryWhen for retries and FastTransformer.switchSchedulers
 * for threading. The order inside each method matters: signRequest must come after the last put
 * and before the service call.
 */
package unnamed;

import android.content.Context;

import com.aries.library.fast.retrofit.FastRetrofit;
import com.aries.library.fast.retrofit.FastRetryWhen;
import com.aries.library.fast.retrofit.FastTransformer;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.SPUtil;
import com.brarevo.shiyuan.App;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Singleton reached through getInstance; its own fields are only instance and service, so one
 * object serves every caller.
 */
public class AppApi extends BaseRepository {

    /**
     * Volatile so that once the double-checked lock in getInstance publishes the object, other
     * threads see it fully constructed rather than a half-built reference.
     */
    public static volatile AppApi instance;
    /**
     * Set during construction through createService2, which also assigns the field itself; every
     * request method later calls createService2 again, so the value is replaced on each request.
     */
    public ApiService service = createService2();

    /**
     * Gets the ApiService implementation from FastRetrofit, stores it in service and returns it.
     * The field therefore always holds the instance used by the latest request.
     */
    private ApiService createService2() {
        service = FastRetrofit.getInstance().createService(ApiService.class);
        return service;
    }

    public static AppApi getInstance() {
        // Double-checked locking: the unsynchronized check skips the lock once the instance
        // exists, and the second check inside the lock stops two threads that both saw null from
        // each creating an instance.
        if (instance == null) {
            synchronized (AppApi.class) {
                if (instance == null) {
                    instance = new AppApi();
                }
            }
        }
        return instance;
    }

    /**
     * 提交CF信息
     */
    public Observable<BasisEntity> submitCfsInfo(Context context, String operType, String operName, String idValue, String content, String score, String imageUrlList) {
        // Every caller value goes in unchanged. A null argument stays a null map value, and
        // signRequest signs it as the text "null" because it joins values by string concatenation.
        Map<String, Object> map = new HashMap();
        map.put("operation_type", "do_cfs_info");
        map.put("version_id", "1.0");
        map.put("oper_type", operType);
        map.put("oper_name", operName);
        map.put("id_value", idValue);
        map.put("content", content);
        map.put("score", score);
        map.put("image_url_list", imageUrlList);
        // user_id and token are read from storage through SPUtil with "" as the default. The
        // (String) casts would throw ClassCastException if a non-String value were stored under
        // these keys.
        map.put("user_id", (String) SPUtil.get(context, "user_id", ""));
        map.put("token", (String) SPUtil.get(context, "token", ""));
        // Signing must follow every put. A key added after this line would still be sent, but it
        // would not be covered by the sign value.
        signRequest(context, map);
        // The map and its sign are fixed when this method runs. If FastRetryWhen triggers a retry,
        // the resubscription sends the same parameters and signature rather than rebuilding them.
        return FastTransformer.switchSchedulers(createService2().doCfsInfo(map).retryWhen(new FastRetryWhen()));
    }
    /**
     * 支付宝支付
     */
    public Observable<BasisEntity> payByAlipay(Context context, String payId) {
        // Only pay_id comes from the caller. The reply is an untyped BasisEntity, unlike
        // payByWeixin, whose reply carries a PayListEntity.
        Map<String, Object> map = new HashMap();
        map.put("operation_type", "pay_by_ali");
        map.put("version_id", "1.0");
        map.put("pay_id", payId);
        map.put("user_id", (String) SPUtil.get(context, "user_id", ""));
        map.put("token", (String) SPUtil.get(context, "token", ""));
        signRequest(context, map);
        return FastTransformer.switchSchedulers(createService2().payByAli(map).retryWhen(new FastRetryWhen()));
    }

    /**
     * 检查更新
     */
    public Observable<UpdateEntity> checkUpdate() {
        // Unlike most requests here, this map has no operation_type, version_id, user identity or
        // sign. It carries only the app's version code and name, read by FastUtil from the
        // application context, and is sized for those two entries.
        Map<String, Object> map = new HashMap(2);
        map.put("versionCode", FastUtil.getVersionCode(App.getAppContext()));
        map.put("versionName", FastUtil.getVersionName(App.getAppContext()));
        return FastTransformer.switchSchedulers(createService2().checkUpdate(map).retryWhen(new FastRetryWhen()));
    }

    /**
     * 发送验证码
     */
    public Observable<BasisEntity<MsgCodeEntity>> sendVerificationCode(String mobile) {
        // Sent without signing and without user_id or token, so it can run before any login. The
        // reply carries a MsgCodeEntity.
        Map<String, Object> map = new HashMap();
        map.put("operation_type", "send_verification_code");
        map.put("version_id", "1.0");
        map.put("sms_type", "1");
        map.put("mobile", mobile);
        return FastTransformer.switchSchedulers(createService2().sendVerificationCode(map).retryWhen(new FastRetryWhen()));
    }

    /**
     * 查询我的消息对话列表
     */
    public Observable<BasisEntity<MineMsgListEntity>> getMyMsgList(Context context, String friendType) {
        // The friendType argument is sent under page_index, alongside a fixed page_size of "10".
        // The value the server receives as the page index is therefore whatever the caller passes
        // here.
        Map<String, Object> map = new HashMap();
        map.put("operation_type", "get_my_msg_list");
        map.put("version_id", "1.0");
        map.put("page_index", friendType);
        map.put("page_size", "10");
        map.put("user_id", (String) SPUtil.get(context, "user_id", ""));
        map.put("token", (String) SPUtil.get(context, "token", ""));
        signRequest(context, map);
        return FastTransformer.switchSchedulers(createService2().getMyMsgList(map).retryWhen(new FastRetryWhen()));
    }
    /**
     * 美餐配置，插入美餐余额支付信息
     */
    public Observable<BasisEntity<PayEntity>> insertMenuPay(Context context, String menuId,String payVouchersId,String shopId,String payVouchersReal) {
        // The key payVouchersReal is camelCase, while its neighbours use underscores. In the
        // case-sensitive sort done by signRequest it comes before pay_vouchers_id, because 'V'
        // (86) sorts before '_' (95); renaming it would move it in the signed string.
        Map<String, Object> map = new HashMap();
        map.put("operation_type", "insert_menu_pay");
        map.put("version_id", "1.0");
        map.put("menu_id", menuId);
        map.put("pay_vouchers_id", payVouchersId);
        map.put("shop_id", shopId);
        map.put("payVouchersReal", payVouchersReal);
        map.put("user_id", (String) SPUtil.get(context, "user_id", ""));
        map.put("token", (String) SPUtil.get(context, "token", ""));
        signRequest(context, map);
        return FastTransformer.switchSchedulers(createService2().insertMenuPay(map).retryWhen(new FastRetryWhen()));
    }
    /**
     * 积分接口
     */
    public Observable<BasisEntity> operateIntegral(Context context, String operType) {
        // Only oper_type comes from the caller; every other entry is fixed or read from storage.
        Map<String, Object> map = new HashMap();
        map.put("operation_type", "oper_integral");
        map.put("version_id", "1.0");
        map.put("oper_type", operType);
        map.put("user_id", (String) SPUtil.get(context, "user_id", ""));
        map.put("token", (String) SPUtil.get(context, "token", ""));
        signRequest(context, map);
        return FastTransformer.switchSchedulers(createService2().operIntegral(map).retryWhen(new FastRetryWhen()));
    }

    /**
     * 删除CF信息
     */
    public Observable<BasisEntity> undoCfsInfo(Context context, String operType, String idValue) {
        // Uses the same oper_type and id_value keys as submitCfsInfo and getCfsList, so a caller
        // can pass back the pair it used there.
        Map<String, Object> map = new HashMap();
        map.put("operation_type", "undo_cfs_info");
        map.put("version_id", "1.0");
        map.put("oper_type", operType);
        map.put("id_value", idValue);
        map.put("user_id", (String) SPUtil.get(context, "user_id", ""));
        map.put("token", (String) SPUtil.get(context, "token", ""));
        signRequest(context, map);
        return FastTransformer.switchSchedulers(createService2().undoCfsInfo(map).retryWhen(new FastRetryWhen()));
    }

    /**
     * 修改用户手机号
     */
    public Observable<BasisEntity> updateNewMobile(Context context, String newMobile, String verifiyCode) {
        // Identity comes from storage; updateNewMobileWithToken sends the same operation with a
        // user_id and token given by the caller. The code is put under the key verifiy_code
        // exactly as spelled, and that key text is also part of the signature.
        Map<String, Object> map = new HashMap();
        map.put("operation_type", "update_new_mobile");
        map.put("version_id", "1.0");
        map.put("new_mobile", newMobile);
        map.put("verifiy_code", verifiyCode);
        map.put("user_id", (String) SPUtil.get(context, "user_id", ""));
        map.put("token", (String) SPUtil.get(context, "token", ""));
        signRequest(context, map);
        return FastTransformer.switchSchedulers(createService2().updateNewMobile(map).retryWhen(new FastRetryWhen()));
    }

    /**
     * 修改用户信息
     */
    public Observable<BasisEntity> updateUserInfo(Context context, String updateType, String updateValue) {
        // Carries a single update_type/update_value pair, so changing two user fields takes two
        // separate calls.
        Map<String, Object> map = new HashMap();
        map.put("operation_type", "update_user_info");
        map.put("version_id", "1.0");
        map.put("update_type", updateType);
        map.put("update_value", updateValue);
        map.put("user_id", (String) SPUtil.get(context, "user_id", ""));
        map.put("token", (String) SPUtil.get(context, "token", ""));
        signRequest(context, map);
        return FastTransformer.switchSchedulers(createService2().updateUserInfo(map).retryWhen(new FastRetryWhen()));
    }

    /**
     * 版本检测
     */
    public Observable<BasisEntity<VersionListEntity>> getVersionList(Context context) {
        // Signed version lookup with a fixed app_id. Unlike checkUpdate, it sends the stored
        // identity and returns a VersionListEntity.
        Map<String, Object> map = new HashMap();
        map.put("operation_type", "get_version");
        map.put("version_id", "1.0");
        map.put("app_id", "0001");
        map.put("user_id", (String) SPUtil.get(context, "user_id", ""));
        map.put("token", (String) SPUtil.get(context, "token", ""));
        signRequest(context, map);
        return FastTransformer.switchSchedulers(createService2().getVersion(map).retryWhen(new FastRetryWhen()));
    }
    /**
     * 微信支付支付
     */
    public Observable<BasisEntity<PayListEntity>> payByWeixin(Context context, String payId) {
        // Differs from payByAlipay only in its operation_type, an added open_id key with a fixed
        // value, and a PayListEntity result.
        Map<String, Object> map = new HashMap();
        map.put("operation_type", "pay_by_weixin");
        map.put("version_id", "1.0");
        map.put("pay_id", payId);
        map.put("open_id", "");
        map.put("user_id", (String) SPUtil.get(context, "user_id", ""));
        map.put("token", (String) SPUtil.get(context, "token", ""));
        signRequest(context, map);
        return FastTransformer.switchSchedulers(createService2().payByWeixin(map).retryWhen(new FastRetryWhen()));
    }

    /**
     * 刷新食局详情
     */
    public Observable<BasisEntity<BureauEntity>> refreshBureauInfo(String bureauId) {
        // Takes no Context and reads stored identity through App.getAppContext(), so code without
        // a Context can call it. The spelling reflush_bureau_info is signed along with the other
        // values.
        Map<String, Object> map = new HashMap();
        map.put("operation_type", "reflush_bureau_info");
        map.put("version_id", "1.0");
        map.put("bureau_id", bureauId);
        map.put("user_id", (String) SPUtil.get(App.getAppContext(), "user_id", ""));
        map.put("token", (String) SPUtil.get(App.getAppContext(), "token", ""));
        signRequest(App.getAppContext(), map);
        return FastTransformer.switchSchedulers(createService2().reflushBureauInfo(map).retryWhen(new FastRetryWhen()));
    }

    /**
     * 获取他人的动态列表
     */
    public Observable<BasisEntity<DynamicListEntity>> getTaDynamicList(Context context, String friendType,String taUserId) {
        // friendType is sent as page_index and taUserId as ta_user_id, in pages of ten. Both the
        // viewer's stored user_id and the other user's id end up in the signed payload.
        Map<String, Object> map = new HashMap();
        map.put("operation_type", "get_ta_dynamic_list");
        map.put("version_id", "1.0");
        map.put("page_index", friendType);
        map.put("page_size", "10");
        map.put("ta_user_id", taUserId);
        map.put("user_id", (String) SPUtil.get(context, "user_id", ""));
        map.put("token", (String) SPUtil.get(context, "token", ""));
        signRequest(context, map);
        return FastTransformer.switchSchedulers(createService2().getTaDynamicList(map).retryWhen(new FastRetryWhen()));
    }

    /**
     * 根据openid查询用户是否存在
     */
    public Observable<BasisEntity<IsExistEntity>> findUserByOpenId(String thirdOpenId,String loginType) {
        // Sent without signing or stored identity, so it can run before a token exists. The id
        // goes under open_id here, while userLogin sends a third-party id under third_open_id.
        Map<String, Object> map = new HashMap();
        map.put("operation_type", "openid_find_user");
        map.put("version_id", "1.0");
        map.put("login_type", loginType);
        map.put("open_id", thirdOpenId);
        return FastTransformer.switchSchedulers(createService2().findUserByOpenId(map).retryWhen(new FastRetryWhen()));
    }

    /**
     * 保存用户实名信息
     */
    public Observable<BasisEntity> saveRealName(Context context, String name, String identity) {
        // The stored user id is sent twice, as userId and as user_id, and both are signed. Sorted,
        // the keys run idCard, operation_type, token (skipped), userId, userName, user_id,
        // version_id. This is because 'C', 'I' and 'N' all sort before '_'.
        Map<String, Object> map = new HashMap();
        map.put("operation_type", "saveRealName");
        map.put("version_id", "1.0");
        map.put("userName", name);
        map.put("idCard", identity);
        map.put("userId", (String) SPUtil.get(context, "user_id", ""));
        map.put("user_id", (String) SPUtil.get(context, "user_id", ""));
        map.put("token", (String) SPUtil.get(context, "token", ""));
        signRequest(context, map);
        return FastTransformer.switchSchedulers(createService2().saveRealName(map).retryWhen(new FastRetryWhen()));
    }

    /**
     * 获取单品盘食局商品信息
     */
    public Observable<BasisEntity<OneDirListEntity>> getDirProductList(String shopId) {
        // Identity and signing both go through the application context, so shopId is the only
        // caller input.
        Map<String, Object> map = new HashMap();
        map.put("operation_type", "get_dir_product_list");
        map.put("version_id", "1.0");
        map.put("shop_id", shopId);
        map.put("user_id", (String) SPUtil.get(App.getAppContext(), "user_id", ""));
        map.put("token", (String) SPUtil.get(App.getAppContext(), "token", ""));
        signRequest(App.getAppContext(), map);
        return FastTransformer.switchSchedulers(createService2().getDirProductList(map).retryWhen(new FastRetryWhen()));
    }

    /**
     * 我的积分，积分红包
     */
    public Observable<BasisEntity<VoucherListEntity>> getMyVoucherList(Context context, String state, String pageIndex) {
        // state and pageIndex pass through as the caller formats them, with a fixed page size of
        // ten.
        Map<String, Object> map = new HashMap();
        map.put("operation_type", "get_my_voucher_list");
        map.put("version_id", "1.0");
        map.put("state", state);
        map.put("page_index", pageIndex);
        map.put("page_size", "10");
        map.put("user_id", (String) SPUtil.get(context, "user_id", ""));
        map.put("token", (String) SPUtil.get(context, "token", ""));
        signRequest(context, map);
        return FastTransformer.switchSchedulers(createService2().getMyVoucherList(map).retryWhen(new FastRetryWhen()));
    }

    /**
     * 设置消息配置
     */
    public Observable<BasisEntity> setUserMsgConf(Context context, String is_open) {
        // is_open is forwarded exactly as given; no boolean-to-string mapping happens here, so the
        // caller must pass the form the server takes.
        Map<String, Object> map = new HashMap();
        map.put("operation_type", "set_user_msg_conf");
        map.put("version_id", "1.0");
        map.put("is_open", is_open);
        map.put("user_id", (String) SPUtil.get(context, "user_id", ""));
        map.put("token", (String) SPUtil.get(context, "token", ""));
        signRequest(context, map);
        return FastTransformer.switchSchedulers(createService2().setUserMsgConf(map).retryWhen(new FastRetryWhen()));
    }
    /**
     * 余额支付
     */
    public Observable<BasisEntity> payByBalance(Context context, String payId,String payPwd) {
        // The pay password goes through SecurityUtil.encrypt before it is put, so the signature
        // covers that processed value and not the raw input. Putting user_id and token before
        // pay_id has no effect on the sign, because signRequest sorts the keys.
        Map<String, Object> map = new HashMap();
        map.put("operation_type", "pay_by_balance");
        map.put("version_id", "1.0");
        map.put("user_id", (String) SPUtil.get(context, "user_id", ""));
        map.put("token", (String) SPUtil.get(context, "token", ""));
        map.put("pay_id", payId);
        map.put("pay_pwd", SecurityUtil.encrypt(payPwd));
        signRequest(context, map);
        return FastTransformer.switchSchedulers(createService2().payByBalance(map).retryWhen(new FastRetryWhen()));
    }
    /**
     * 获取应用启动页 、 引导页或领页
     */
    public Observable<BasisEntity<AppImageListEntity>> getAppImageList(String areaType) {
        // Sent without signing or identity, so it works before login; areaType is the only
        // parameter.
        Map<String, Object> map = new HashMap();
        map.put("operation_type", "get_app_image_list");
        map.put("version_id", "1.0");
        map.put("area_type", areaType);
        return FastTransformer.switchSchedulers(createService2().getAppImageList(map).retryWhen(new FastRetryWhen()));
    }

    /**
     * 获取字典表数据接口
     */
    public Observable<BasisEntity<DictionListEntity>> getDictionList(String functionId) {
        // Unsigned and anonymous like getAppImageList; only function_id varies.
        Map<String, Object> map = new HashMap();
        map.put("operation_type", "get_diction_list");
        map.put("version_id", "1.0");
        map.put("function_id", functionId);
        return FastTransformer.switchSchedulers(createService2().getDictionList(map).retryWhen(new FastRetryWhen()));
    }

    //通用请求
    public Observable<BasisEntity> getUserBasis() {
        // Sends only userId, put as the Object that SPUtil returns without a String cast. It goes
        // through the service's logoutUser method with no operation_type, token or sign.
        Map<String, Object> map = new HashMap(1);
        map.put("userId", SPUtil.get(App.getAppContext(), "user_id", ""));
        return FastTransformer.switchSchedulers(createService2().logoutUser(map).retryWhen(new FastRetryWhen()));
    }

    /**
     * 我的动态列表
     */
    public Observable<BasisEntity<DynamicListEntity>> getMyDynamicList(Context context, String pageIndex) {
        // Pages of ten through pageIndex. getDynamicList builds the same keys under a different
        // operation_type and service method.
        Map<String, Object> map = new HashMap();
        map.put("operation_type", "get_my_dynamic_list");
        map.put("version_id", "1.0");
        map.put("page_index", pageIndex);
        map.put("page_size", "10");
        map.put("user_id", (String) SPUtil.get(context, "user_id", ""));
        map.put("token", (String) SPUtil.get(context, "token", ""));
        signRequest(context, map);
        return FastTransformer.switchSchedulers(createService2().getMyDynamicList(map).retryWhen(new FastRetryWhen()));
    }
    /**
     * 获取美餐详情
     */
    public Observable<BasisEntity<MineOrderInforListEntity>> getMenuInfo(Context context, String menuId) {
        // The only caller input is menu_id; the reply is typed as MineOrderInforListEntity.
        Map<String, Object> map = new HashMap();
        map.put("operation_type", "get_menu_info");
        map.put("version_id", "1.0");
        map.put("menu_id", menuId);
        map.put("user_id", (String) SPUtil.get(context, "user_id", ""));
        map.put("token", (String) SPUtil.get(context, "token", ""));
        signRequest(context, map);
        return FastTransformer.switchSchedulers(createService2().getMenuInfo(map).retryWhen(new FastRetryWhen()));
    }
    /**
     * 获取食局详情
     */
    public Observable<BasisEntity<BureauInfoEntity>> getBureauInfo(String bureauId) {
        // Adds the stored latitude and longitude entries, which default to "" when none were
        // saved, so the request still goes out without a position. Their put order does not
        // matter, since "latitude" sorts before "longitude" either way.
        Map<String, Object> map = new HashMap();
        map.put("operation_type", "get_bureau_info");
        map.put("version_id", "1.0");
        map.put("bureau_id", bureauId);
        map.put("user_id", (String) SPUtil.get(App.getAppContext(), "user_id", ""));
        map.put("token", (String) SPUtil.get(App.getAppContext(), "token", ""));
        map.put("latitude", (String) SPUtil.get(App.getAppContext(), "amap_latitude", ""));
        map.put("longitude", (String) SPUtil.get(App.getAppContext(), "amap_longitude", ""));
        signRequest(App.getAppContext(), map);
        return FastTransformer.switchSchedulers(createService2().getBureauInfo(map).retryWhen(new FastRetryWhen()));
    }
    /**
     * 修改食局
     */
    public Observable<BasisEntity<CreateBureauInfoEntity>> updateBureauInfo(Map<String, Object> map) {
        // Writes operation_type, version_id, user_id, token and sign into the caller's own map, so
        // that map is changed by the call. If it is passed in again, these keys are overwritten,
        // and any old sign is skipped during re-signing and then replaced.
        map.put("operation_type", "update_bureau_info");
        map.put("version_id", "1.0");
        map.put("user_id", (String) SPUtil.get(App.getAppContext(), "user_id", ""));
        map.put("token", (String) SPUtil.get(App.getAppContext(), "token", ""));
        signRequest(App.getAppContext(), map);
        return FastTransformer.switchSchedulers(createService2().updateBureauInfo(map).retryWhen(new FastRetryWhen()));
    }

    /**
     * 用户登录
     */
    public Observable<BasisEntity<UserEntity>> userLogin(String loginType, String verificationCode,String mobile, String thirdOpenId, String headImageUrl, String nickName, String gender) {
        // Unsigned and without stored identity, since login is what produces a token. The argument
        // order (code before mobile) does not match the put order, which is harmless in a map.
        // machine_info comes from SecurityUtil.getMachineInfo on the application context.
        Map<String, Object> map = new HashMap();
        map.put("operation_type", "user_login_in");
        map.put("version_id", "1.0");
        map.put("login_type", loginType);
        map.put("mobile", mobile);
        map.put("verifiy_code", verificationCode);
        map.put("third_open_id", thirdOpenId);
        map.put("head_image_url", headImageUrl);
        map.put("nick_name", nickName);
        map.put("gender", gender);
        // The verification code goes out under verifiy_code, the same key spelling used by
        // updateNewMobile and updatePayPwd.
        map.put("machine_info", SecurityUtil.getMachineInfo(App.getAppContext()));
        return FastTransformer.switchSchedulers(createService2().userLogin(map).retryWhen(new FastRetryWhen()));
    }
    /**
     * 商户首页
     */
    public Observable<BasisEntity<ShopObjectEntity>> getShopObjectInfo(String shopId, String longitude,String latitude) {
        // Same get_shop_info operation as getShopInfo, but sent through getShopObject and typed as
        // ShopObjectEntity. Longitude and latitude come from the caller rather than from storage.
        Map<String, Object> map = new HashMap();
        map.put("operation_type", "get_shop_info");
        map.put("version_id", "1.0");
        map.put("shop_id", shopId);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("user_id", (String) SPUtil.get(App.getAppContext(), "user_id", ""));
        map.put("token", (String) SPUtil.get(App.getAppContext(), "token", ""));
        signRequest(App.getAppContext(), map);
        return FastTransformer.switchSchedulers(createService2().getShopObject(map).retryWhen(new FastRetryWhen()));
    }
    /**
     * 提交菜品评论
     */
    public Observable<BasisEntity> submitMenuComment(Context context, String shopProductId, String score, String content, String imageUrlList) {
        // The shopProductId argument is sent under shop_id. The score and the image list pass
        // through as single strings.
        Map<String, Object> map = new HashMap();
        map.put("operation_type", "submit_menu_comment");
        map.put("version_id", "1.0");
        map.put("shop_id", shopProductId);
        map.put("score", score);
        map.put("content", content);
        map.put("image_url_list", imageUrlList);
        map.put("user_id", (String) SPUtil.get(context, "user_id", ""));
        map.put("token", (String) SPUtil.get(context, "token", ""));
        signRequest(context, map);
        return FastTransformer.switchSchedulers(createService2().submitMenuComment(map).retryWhen(new FastRetryWhen()));
    }
    /**
     * 食局收藏
     */
    public Observable<BasisEntity<BureauListEntity>> getMyBureauCollect(Context context, String menuId, String pageIndex,String lon,String lat) {
        // menuId is sent as collect_type. getMyCtCollect builds an identical map and differs only
        // in the service method and the result type.
        Map<String, Object> map = new HashMap();
        map.put("operation_type", "get_my_collect");
        map.put("version_id", "1.0");
        map.put("collect_type", menuId);
        map.put("page_index", pageIndex);
        map.put("page_size", "10");
        map.put("longitude", lon);
        map.put("latitude", lat);
        map.put("user_id", (String) SPUtil.get(context, "user_id", ""));
        map.put("token", (String) SPUtil.get(context, "token", ""));
        signRequest(context, map);
        return FastTransformer.switchSchedulers(createService2().getMyBureauCollect(map).retryWhen(new FastRetryWhen()));
    }
    /**
     * 他的用户主页
     */
    public Observable<BasisEntity<UserPageListEntity>> getUserPageInfo(Context context, String taUserId) {
        // taUserId goes under ta_user_id next to the stored user_id, so both ids are covered by
        // the sign.
        Map<String, Object> map = new HashMap();
        map.put("operation_type", "user_page_info");
        map.put("version_id", "1.0");
        map.put("ta_user_id", taUserId);
        map.put("user_id", (String) SPUtil.get(context, "user_id", ""));
        map.put("token", (String) SPUtil.get(context, "token", ""));
        signRequest(context, map);
        return FastTransformer.switchSchedulers(createService2().getUserPageInfo(map).retryWhen(new FastRetryWhen()));
    }

    /**
     * 查询好友列表
     */
    public Observable<BasisEntity<ChatFriendListEntity>> getFriendList(Context context, String friendType,String nickName) {
        // Builds exactly the same map as getFriendAddList; only the service method and the result
        // type differ.
        Map<String, Object> map = new HashMap();
        map.put("operation_type", "get_friend_list");
        map.put("version_id", "1.0");
        map.put("friend_type", friendType);
        map.put("nick_name", nickName);
        map.put("user_id", (String) SPUtil.get(context, "user_id", ""));
        map.put("token", (String) SPUtil.get(context, "token", ""));
        signRequest(context, map);
        return FastTransformer.switchSchedulers(createService2().getFriendList(map).retryWhen(new FastRetryWhen()));
    }

    /**
     * 用户提现
     */
    public Observable<BasisEntity> doUserWithdrawal(Context context, String bankId, String withdrawalMoney,String actualMoney,String poundageMoney) {
        // The three amounts are strings formatted by the caller and pass through unchanged. Their
        // exact text, such as a trailing zero, is what gets signed.
        Map<String, Object> map = new HashMap();
        map.put("operation_type", "do_user_withdrawal");
        map.put("version_id", "1.0");
        map.put("bank_id", bankId);
        map.put("withdrawal_money", withdrawalMoney);
        map.put("actual_money", actualMoney);
        map.put("poundage_money", poundageMoney);
        map.put("user_id", (String) SPUtil.get(context, "user_id", ""));
        map.put("token", (String) SPUtil.get(context, "token", ""));
        signRequest(context, map);
        return FastTransformer.switchSchedulers(createService2().doUserWithdrawal(map).retryWhen(new FastRetryWhen()));
    }

    /**
     * 获取我的收藏 美餐 CT
     */
    public Observable<BasisEntity<CollectCtListEntity>> getMyCtCollect(Context context, String menuId, String pageIndex,String lon,String lat) {
        // Keys and values match getMyBureauCollect; the reply goes through getMyCollect and is
        // typed as CollectCtListEntity.
        Map<String, Object> map = new HashMap();
        map.put("operation_type", "get_my_collect");
        map.put("version_id", "1.0");
        map.put("collect_type", menuId);
        map.put("page_index", pageIndex);
        map.put("page_size", "10");
        map.put("longitude", lon);
        map.put("latitude", lat);
        map.put("user_id", (String) SPUtil.get(context, "user_id", ""));
        map.put("token", (String) SPUtil.get(context, "token", ""));
        signRequest(context, map);
        return FastTransformer.switchSchedulers(createService2().getMyCollect(map).retryWhen(new FastRetryWhen()));
    }

    /**
     * 获取商户信息
     */
    public Observable<BasisEntity<ShopEntity>> getShopInfo(String shopId, String longlitud, String latitud) {
        // The longlitud and latitud arguments are sent as longitude and latitude; identity comes
        // from the application context.
        Map<String, Object> map = new HashMap();
        map.put("operation_type", "get_shop_info");
        map.put("version_id", "1.0");
        map.put("shop_id", shopId);
        map.put("longitude", longlitud);
        map.put("latitude", latitud);
        map.put("user_id", (String) SPUtil.get(App.getAppContext(), "user_id", ""));
        map.put("token", (String) SPUtil.get(App.getAppContext(), "token", ""));
        signRequest(App.getAppContext(), map);
        return FastTransformer.switchSchedulers(createService2().getShopInfo(map).retryWhen(new FastRetryWhen()));
    }
    /**
     * 查询购物车
     */
    public Observable<BasisEntity<BuyCarListEntity>> doUserShopCartByMap(Map<String,Object> map) {
        // Copies the caller's map first, so the caller's map is never changed and can be reused.
        // Any operation_type, user_id or token already in it is overwritten in the copy.
        Map<String, Object> map1 = new HashMap(map);
        map1.put("operation_type", "do_user_shop_cart");
        map1.put("version_id", "1.0");
        map1.put("user_id", (String) SPUtil.get(App.getAppContext(), "user_id", ""));
        map1.put("token", (String) SPUtil.get(App.getAppContext(), "token", ""));
        // This placeholder is harmless: signRequest skips the sign key when building its string
        // and then writes the real value over it.
        map1.put("sign", "");
        signRequest(App.getAppContext(), map1);
        return FastTransformer.switchSchedulers(createService2().doUserShopCart(map1).retryWhen(new FastRetryWhen()));
    }
    /**
     * 修改用户手机号
     */
    public Observable<BasisEntity> updateNewMobileWithToken(String verification_code, String mobile,String token,String user_id) {
        // The user_id and token given by the caller are sent as parameters. However, signRequest
        // always appends the stored token to the signed string, so the signature uses the stored
        // token even when a different one is passed here.
        Map<String, Object> map = new HashMap();
        map.put("operation_type", "update_new_mobile");
        map.put("version_id", "1.0");
        map.put("user_id", user_id);
        map.put("token", token);
        map.put("new_mobile", mobile);
        map.put("verifiy_code", verification_code);
        signRequest(App.getAppContext(), map);
        return FastTransformer.switchSchedulers(createService2().updateNewMobile(map).retryWhen(new FastRetryWhen()));
    }

    /**
     * 获取更多动态列表
     */
    public Observable<BasisEntity<DynamicListEntity>> getDynamicList(Context context, String pageIndex) {
        // Same keys as getMyDynamicList under the get_dynamic_list operation, in pages of ten.
        Map<String, Object> map = new HashMap();
        map.put("operation_type", "get_dynamic_list");
        map.put("version_id", "1.0");
        map.put("page_index", pageIndex);
        map.put("page_size", "10");
        map.put("user_id", (String) SPUtil.get(context, "user_id", ""));
        map.put("token", (String) SPUtil.get(context, "token", ""));
        signRequest(context, map);
        return FastTransformer.switchSchedulers(createService2().getDynamicList(map).retryWhen(new FastRetryWhen()));
    }
    /**
     * 查询我的美餐列表
     */
    public Observable<BasisEntity<MineOrderListEntity>> getMyMenuList(Context context, String friendType, String pageIndex) {
        // friendType is sent as state_type and pageIndex as page_index, with ten entries per page.
        Map<String, Object> map = new HashMap();
        map.put("operation_type", "get_my_menu_list");
        map.put("version_id", "1.0");
        map.put("state_type", friendType);
        map.put("page_index", pageIndex);
        map.put("page_size", "10");
        map.put("user_id", (String) SPUtil.get(context, "user_id", ""));
        map.put("token", (String) SPUtil.get(context, "token", ""));
        signRequest(context, map);
        return FastTransformer.switchSchedulers(createService2().getMyMenuList(map).retryWhen(new FastRetryWhen()));
    }
    /**
     * 查询购物车
     */
    public Observable<BasisEntity<BuyCarListEntity>> doUserShopCart(Context context, String operType,String shopId,String shopProductId,String buyNum) {
        // Identity is read through App.getAppContext(), while signRequest reads the token through
        // the passed context. shopProductId goes under product_id and buyNum under buy_num.
        // doUserShopCartByMap reaches the same service method.
        Map<String, Object> map = new HashMap();
        map.put("operation_type", "do_user_shop_cart");
        map.put("version_id", "1.0");
        map.put("oper_type", operType);
        map.put("shop_id", shopId);
        map.put("product_id", shopProductId);
        map.put("buy_num", buyNum);
        map.put("user_id", (String) SPUtil.get(App.getAppContext(), "user_id", ""));
        map.put("token", (String) SPUtil.get(App.getAppContext(), "token", ""));
        signRequest(context, map);
        return FastTransformer.switchSchedulers(createService2().doUserShopCart(map).retryWhen(new FastRetryWhen()));
    }
    /**
     * 创建美餐
     */
    public Observable<BasisEntity<CreateMenusEntity>> createMenuInfo(Map<String, Object> map) {
        // Adds its fixed keys, identity and sign directly into the caller's map, which is
        // therefore changed after the call.
        map.put("operation_type", "create_menu_info");
        map.put("version_id", "1.0");
        map.put("user_id", (String) SPUtil.get(App.getAppContext(), "user_id", ""));
        map.put("token", (String) SPUtil.get(App.getAppContext(), "token", ""));
        signRequest(App.getAppContext(), map);
        return FastTransformer.switchSchedulers(createService2().createMenuInfo(map).retryWhen(new FastRetryWhen()));
    }
    /**
     * 获取城市列表
     */
    public Observable<BasisEntity<CityListEntity>> getCityList() {
        // Takes no caller input; only the fixed keys and stored identity are signed and sent.
        Map<String, Object> map = new HashMap();
        map.put("operation_type", "get_city_list");
        map.put("version_id", "1.0");
        map.put("user_id", (String) SPUtil.get(App.getAppContext(), "user_id", ""));
        map.put("token", (String) SPUtil.get(App.getAppContext(), "token", ""));
        signRequest(App.getAppContext(), map);
        return FastTransformer.switchSchedulers(createService2().getCityList(map).retryWhen(new FastRetryWhen()));
    }

    /**
     * 设置、修改支付密码
     */
    public Observable<BasisEntity> updatePayPwd(Context context, String mobile, String verifiyCode, String newPwd) {
        // The mobile and verification code are sent together with the new password in one signed
        // request. The code goes under verifiy_code as in updateNewMobile.
        Map<String, Object> map = new HashMap();
        map.put("operation_type", "update_pay_pwd");
        map.put("version_id", "1.0");
        map.put("mobile", mobile);
        map.put("verifiy_code", verifiyCode);
        map.put("pay_pwd", newPwd);
        map.put("user_id", (String) SPUtil.get(context, "user_id", ""));
        map.put("token", (String) SPUtil.get(context, "token", ""));
        signRequest(context, map);
        return FastTransformer.switchSchedulers(createService2().updatePayPwd(map).retryWhen(new FastRetryWhen()));
    }
    /**
     * 获取动态详情
     */
    public Observable<BasisEntity<DynamicInfoListEntity>> getDynamicInfo(Context context, String taUserId,String lon,String lat) {
        // The taUserId argument is sent as dynamic_id, and the caller's coordinates go under
        // longitude and latitude.
        Map<String, Object> map = new HashMap();
        map.put("operation_type", "get_dynamic_info");
        map.put("version_id", "1.0");
        map.put("dynamic_id", taUserId);
        map.put("longitude", lon);
        map.put("latitude", lat);
        map.put("user_id", (String) SPUtil.get(context, "user_id", ""));
        map.put("token", (String) SPUtil.get(context, "token", ""));
        signRequest(context, map);
        return FastTransformer.switchSchedulers(createService2().getDynamicInfo(map).retryWhen(new FastRetryWhen()));
    }

    /**
     * 获取食局列表
     */
    public Observable<BasisEntity<BureauListEntity>> getBureauList(String token,String user_id,String cityName, String flagGender, String bureauType, String payTypeDining, String findWord, String longitude, String latitude, int pageIndex) {
        // Identity comes from the token and user_id arguments rather than storage, yet the
        // signature ends with the stored token. pageIndex is an int, so it is signed as its
        // decimal text; page 2 gives "page_index2".
        Map<String, Object> hashMap = new HashMap();
        hashMap.put("operation_type", "get_bureau_list");
        hashMap.put("version_id", "1.0");
        hashMap.put("user_id", user_id);
        hashMap.put("token", token);
        hashMap.put("city_name", cityName);
        hashMap.put("flag_gender", flagGender);
        hashMap.put("bureau_type", bureauType);
        hashMap.put("pay_type_dining", payTypeDining);
        hashMap.put("find_word", findWord);
        hashMap.put("longitude", longitude);
        hashMap.put("latitude", latitude);
        hashMap.put("page_index", pageIndex);
        hashMap.put("page_size", "10");
        signRequest(App.getAppContext(), hashMap);
        return FastTransformer.switchSchedulers(createService2().getBureauList(hashMap).retryWhen(new FastRetryWhen()));
    }

    /**
     * 查询添加好友列表
     */
    public Observable<BasisEntity<ChatFriendAddListEntity>> getFriendAddList(
            Context context, String friendType,String nickName) {
        // Same keys and values as getFriendList; only getFriendAddList on the service and the
        // ChatFriendAddListEntity result differ.
        Map<String, Object> map = new HashMap();
        map.put("operation_type", "get_friend_list");
        map.put("version_id", "1.0");
        map.put("friend_type", friendType);
        map.put("nick_name", nickName);

        map.put("user_id", (String) SPUtil.get(context, "user_id", ""));
        map.put("token", (String) SPUtil.get(context, "token", ""));
        signRequest(context, map);
        return FastTransformer.switchSchedulers(createService2().getFriendAddList(map).retryWhen(new FastRetryWhen()));
    }
    /**
     * 充值
     */
    public Observable<BasisEntity<PayEntity>> rechargePayInfo(Context context, String payVouId,String realMon,String payMon,String remark) {
        // payVouId goes to pay_vouchers_id, realMon to pay_vouchers_real and payMon to pay_money,
        // all as strings.
        Map<String, Object> map = new HashMap();
        map.put("operation_type", "recharge_pay_info");
        map.put("version_id", "1.0");
        map.put("pay_vouchers_id", payVouId);
        map.put("pay_vouchers_real", realMon);
        map.put("pay_money", payMon);
        map.put("remark", remark);
        map.put("user_id", (String) SPUtil.get(context, "user_id", ""));
        map.put("token", (String) SPUtil.get(context, "token", ""));
        signRequest(context, map);
        return FastTransformer.switchSchedulers(createService2().rechargePayInfo(map).retryWhen(new FastRetryWhen()));
    }

    /**
     * 发布动态
     */
    public Observable<BasisEntity> submitDynamicInfo(Context context, String fileList, String title, String content, String lon, String lat, String address) {
        // fileList is sent as image_url_list, and title and content go under dynamic_title and
        // dynamic_content. Location and address pass through unchanged.
        Map<String, Object> map = new HashMap();
        map.put("operation_type", "submit_dynamic_info");
        map.put("version_id", "1.0");
        map.put("image_url_list", fileList);
        map.put("dynamic_title", title);
        map.put("dynamic_content", content);
        map.put("longitude", lon);
        map.put("latitude", lat);
        map.put("address", address);
        map.put("user_id", (String) SPUtil.get(context, "user_id", ""));
        map.put("token", (String) SPUtil.get(context, "token", ""));
        signRequest(context, map);
        return FastTransformer.switchSchedulers(createService2().submitDynamicInfo(map).retryWhen(new FastRetryWhen()));
    }

    /**
     * 获取用户基本信息
     */
     public Observable<BasisEntity<UserEntity>> getUserInfo(Context context) {
        // Needs only stored identity; the passed context is used both for reading user_id and
        // token and for signing.
        Map<String, Object> map = new HashMap();
        map.put("operation_type", "get_user_info");
        map.put("version_id", "1.0");
        map.put("user_id", (String) SPUtil.get(context, "user_id", ""));
        map.put("token", (String) SPUtil.get(context, "token", ""));
        signRequest(context, map);
        return FastTransformer.switchSchedulers(createService2().getUserInfo(map).retryWhen(new FastRetryWhen()));
    }

    /**
     * 获取CF
     */
    public Observable<BasisEntity<CfsListEntity>> getCfsList(String operType, String idValue, String pageIndex) {
        // Reads identity through the application context, so it needs no Context argument; pages
        // hold ten entries.
        Map<String, Object> map = new HashMap();
        map.put("operation_type", "get_cfs_list");
        map.put("version_id", "1.0");
        map.put("oper_type", operType);
        map.put("id_value", idValue);
        map.put("page_index", pageIndex);
        map.put("page_size", "10");
        map.put("user_id", (String) SPUtil.get(App.getAppContext(), "user_id", ""));
        map.put("token", (String) SPUtil.get(App.getAppContext(), "token", ""));
        signRequest(App.getAppContext(), map);
        return FastTransformer.switchSchedulers(createService2().getCfsList(map).retryWhen(new FastRetryWhen()));
    }
    /**
     * 提交问题反馈
     */
    public Observable<BasisEntity> submitQuestionInfo(Context context, String dealType, String content,String column) {
        // The column argument is sent as id_value, next to deal_type and content.
        Map<String, Object> map = new HashMap();
        map.put("operation_type", "submit_question_info");
        map.put("version_id", "1.0");
        map.put("deal_type", dealType);
        map.put("content", content);
        map.put("id_value", column);
        map.put("user_id", (String) SPUtil.get(context, "user_id", ""));
        map.put("token", (String) SPUtil.get(context, "token", ""));
        signRequest(context, map);
        return FastTransformer.switchSchedulers(createService2().submitQuestionInfo(map).retryWhen(new FastRetryWhen()));
    }

    /**
     * 获取我的账单列表
     */
    public Observable<BasisEntity<MineBillListEntity>> getBillList(Context context, String month,String pageIndex) {
        // month passes through as a string, together with a page index and a fixed page size of
        // ten.
        Map<String, Object> map = new HashMap();
        map.put("operation_type", "get_bill_list");
        map.put("version_id", "1.0");
        map.put("month", month);
        map.put("page_index", pageIndex);
        map.put("page_size", "10");
        map.put("user_id", (String) SPUtil.get(context, "user_id", ""));
        map.put("token", (String) SPUtil.get(context, "token", ""));
        signRequest(context, map);
        return FastTransformer.switchSchedulers(createService2().getBillList(map).retryWhen(new FastRetryWhen()));
    }
    /**
     * 创建用户支付记录
     */
    public Observable<BasisEntity<CreateOtherPayEntity>> createOtherPayInfo(int actualMoney,String payVoucherId,String payVoucherReal,String remark) {
        // actualMoney is an int sent as pay_money, so the signed text holds its decimal digits;
        // 1500 gives "pay_money1500". The voucher values stay strings.
        Map<String, Object> map = new HashMap();
        map.put("operation_type", "create_other_pay_info");
        map.put("version_id", "1.0");
        map.put("user_id", (String) SPUtil.get(App.getAppContext(), "user_id", ""));
        map.put("token", (String) SPUtil.get(App.getAppContext(), "token", ""));
        map.put("pay_money", actualMoney);
        map.put("pay_vouchers_id", payVoucherId);
        map.put("pay_vouchers_real", payVoucherReal);
        map.put("remark", remark);
        signRequest(App.getAppContext(), map);
        return FastTransformer.switchSchedulers(createService2().createOtherPayInfo(map).retryWhen(new FastRetryWhen()));
    }

    /**
     * 添加、修改用户银行卡
     */
    public Observable<BasisEntity> updateBankInfo(Context context, String bankId,String updateType,String userName,String bankName,String bankNo,String flag) {
        // The operation_type text upate_bank_info is part of the signature, so changing its
        // spelling changes both the request and the sign. addBankInfo sends the same bank fields
        // without bank_id and update_type.
        Map<String, Object> map = new HashMap();
        map.put("operation_type", "upate_bank_info");
        map.put("version_id", "1.0");
        map.put("bank_id", bankId);
        map.put("update_type", updateType);
        map.put("bank_user_name", userName);
        map.put("bank_name", bankName);
        map.put("bank_no", bankNo);
        map.put("flag", flag);
        map.put("user_id", (String) SPUtil.get(context, "user_id", ""));
        map.put("token", (String) SPUtil.get(context, "token", ""));
        signRequest(context, map);
        return FastTransformer.switchSchedulers(createService2().updateBankInfo(map).retryWhen(new FastRetryWhen()));
    }
    /**
     * 美餐管理
     */
    public Observable<BasisEntity> doMenuState(Context context, String doType,String menuId,String shopProId,String num) {
        // shopProId is sent as shop_product_id and num as buy_num; doType and menuId keep their
        // own keys.
        Map<String, Object> map = new HashMap();
        map.put("operation_type", "do_menu_state");
        map.put("version_id", "1.0");
        map.put("do_type", doType);
        map.put("menu_id", menuId);
        map.put("shop_product_id", shopProId);
        map.put("buy_num", num);
        map.put("user_id", (String) SPUtil.get(context, "user_id", ""));
        map.put("token", (String) SPUtil.get(context, "token", ""));
        signRequest(context, map);
        return FastTransformer.switchSchedulers(createService2().doMenuState(map).retryWhen(new FastRetryWhen()));
    }
    /**
     * 获取商家列表
     */
    public Observable<BasisEntity<ShopListEntity>> getShopList(String address, String shoptuijian, String flag, String type,String findWord,String longitude,String latitude, int pageIndex) {
        // address goes to city_name, shoptuijian to flag_tuijian, flag to cooking_type and type to
        // flag_sort. pageIndex stays an int, so it is signed as its decimal text.
        Map<String, Object> hashMap = new HashMap();
        hashMap.put("operation_type", "get_shop_list");
        hashMap.put("version_id", "1.0");
        hashMap.put("city_name", address);
        hashMap.put("flag_tuijian", shoptuijian);
        hashMap.put("cooking_type", flag);
        hashMap.put("flag_sort", type);
        hashMap.put("find_word", findWord);
        hashMap.put("longitude", longitude);
        hashMap.put("latitude", latitude);
        hashMap.put("page_index", pageIndex);
        hashMap.put("page_size", "10");
        hashMap.put("user_id", (String) SPUtil.get(App.getAppContext(), "user_id", ""));
        hashMap.put("token", (String) SPUtil.get(App.getAppContext(), "token", ""));
        signRequest(App.getAppContext(), hashMap);
        return FastTransformer.switchSchedulers(createService2().getShopList(hashMap).retryWhen(new FastRetryWhen()));
    }

    /**
     * 获取用户银行卡列表
     */
    public Observable<BasisEntity<MineBankListEntity>> getBankList(Context context) {
        // Takes no filter; only stored identity and the fixed keys are signed.
        Map<String, Object> hashMap = new HashMap();
        hashMap.put("operation_type", "get_bank_list");
        hashMap.put("version_id", "1.0");
        hashMap.put("user_id", (String) SPUtil.get(context, "user_id", ""));
        hashMap.put("token", (String) SPUtil.get(context, "token", ""));
        signRequest(context, hashMap);
        return FastTransformer.switchSchedulers(createService2().getBankList(hashMap).retryWhen(new FastRetryWhen()));
    }

    /**
     * 获取活动满减金额
     */
    public Observable<BasisEntity<DiscountMoneyEntity>> getActiveDiscountMoney(String shopId,int price) {
        // price is an int sent as money_total, so it is signed as its decimal digits; 880 gives
        // "money_total880".
        Map<String, Object> hashMap = new HashMap();
        hashMap.put("operation_type", "get_active_discount_money");
        hashMap.put("version_id", "1.0");
        hashMap.put("shop_id", shopId);
        hashMap.put("money_total", price);
        hashMap.put("user_id", (String) SPUtil.get(App.getAppContext(), "user_id", ""));
        hashMap.put("token", (String) SPUtil.get(App.getAppContext(), "token", ""));
        signRequest(App.getAppContext(), hashMap);
        return FastTransformer.switchSchedulers(createService2().getActiveDiscountMoney(hashMap).retryWhen(new FastRetryWhen()));
    }

    /**
     * 创建食局
     */
    public Observable<BasisEntity<CreateBureauInfoEntity>> createBureauInfo(Map<String,Object> map) {
        // Like updateBureauInfo, this adds the fixed keys, identity and sign straight into the
        // caller's map.
        map.put("operation_type", "create_bureau_info");
        map.put("version_id", "1.0");
        map.put("user_id", (String) SPUtil.get(App.getAppContext(), "user_id", ""));
        map.put("token", (String) SPUtil.get(App.getAppContext(), "token", ""));
        signRequest(App.getAppContext(), map);
        return FastTransformer.switchSchedulers(createService2().createBureauInfo(map).retryWhen(new FastRetryWhen()));
    }

    /**
     * 获得我的食局分页列表
     */
    public Observable<BasisEntity<BureauListEntity>> getMyBureauList(String token,String user_id,String operType,String lon,String lat, int pageIndex) {
        // Sends the caller-supplied user_id and token, while signRequest still appends the stored
        // token. pageIndex is an int, so page 1 is signed as "page_index1".
        Map<String, Object> hashMap = new HashMap();
        hashMap.put("operation_type", "get_my_bureau_list");
        hashMap.put("version_id", "1.0");
        hashMap.put("user_id", user_id);
        hashMap.put("token", token);
        hashMap.put("oper_type", operType);
        hashMap.put("longitude", lon);
        hashMap.put("latitude", lat);
        hashMap.put("page_index", pageIndex);
        hashMap.put("page_size", "10");
        signRequest(App.getAppContext(), hashMap);
        return FastTransformer.switchSchedulers(createService2().getMyBureauList(hashMap).retryWhen(new FastRetryWhen()));
    }
    /**
     * 修改食局状态
     */
    public Observable<BasisEntity<BureauStatusEntity>> doBureauState(String bureauId,String doState) {
        // Only bureau_id and do_state come from the caller; identity comes from the application
        // context.
        Map<String, Object> hashMap = new HashMap();
        hashMap.put("operation_type", "do_bureau_state");
        hashMap.put("version_id", "1.0");
        hashMap.put("user_id", (String) SPUtil.get(App.getAppContext(), "user_id", ""));
        hashMap.put("token", (String) SPUtil.get(App.getAppContext(), "token", ""));
        hashMap.put("bureau_id", bureauId);
        hashMap.put("do_state", doState);
        signRequest(App.getAppContext(), hashMap);
        return FastTransformer.switchSchedulers(createService2().doBureauState(hashMap).retryWhen(new FastRetryWhen()));
    }
    /**
     * 加入食局
     */
    public Observable<BasisEntity<JoinBureauEntity>> joinInBureau(String bureauId,String type,String did,String shi,int money,String liu) {
        // The arguments do not map to keys by position. type goes to pay_type_dining, did to
        // join_type, shi to pay_vouchers_real and liu to pay_vouchers_id, while money stays an
        // int.
        Map<String, Object> hashMap = new HashMap();
        hashMap.put("operation_type", "join_in_bureau");
        hashMap.put("version_id", "1.0");
        hashMap.put("user_id", (String) SPUtil.get(App.getAppContext(), "user_id", ""));
        hashMap.put("token", (String) SPUtil.get(App.getAppContext(), "token", ""));
        hashMap.put("bureau_id", bureauId);
        hashMap.put("pay_type_dining", type);
        hashMap.put("join_type", did);
        hashMap.put("money", money);
        hashMap.put("pay_vouchers_id", liu);
        hashMap.put("pay_vouchers_real", shi);
        signRequest(App.getAppContext(), hashMap);
        return FastTransformer.switchSchedulers(createService2().joinInBureau(hashMap).retryWhen(new FastRetryWhen()));
    }
    /**
     * 设置关注功能,好友添加
     */
    public Observable<BasisEntity> doFriendRelation(Context context, String operType,String userId) {
        // The userId argument is the other party and goes under to_user_id; the acting user is the
        // stored user_id.
        Map<String, Object> map = new HashMap();
        map.put("operation_type", "do_friend_relation");
        map.put("version_id", "1.0");
        map.put("oper_type", operType);
        map.put("to_user_id", userId);
        map.put("user_id", (String) SPUtil.get(context, "user_id", ""));
        map.put("token", (String) SPUtil.get(context, "token", ""));
        signRequest(context, map);
        return FastTransformer.switchSchedulers(createService2().doFriendRelation(map).retryWhen(new FastRetryWhen()));
    }
    /**
     * 删除我的动态
     */
    public Observable<BasisEntity> getMyDynamicDetail(Context context,String dynamic) {
        // Sends the delete_my_dynamic operation through deleteMyDynamic, with the argument as
        // dynamic_id. The reply has no typed payload.
        Map<String, Object> map = new HashMap();
        map.put("operation_type", "delete_my_dynamic");
        map.put("version_id", "1.0");
        map.put("dynamic_id", dynamic);
        map.put("user_id", (String) SPUtil.get(context, "user_id", ""));
        map.put("token", (String) SPUtil.get(context, "token", ""));
        signRequest(context, map);
        return FastTransformer.switchSchedulers(createService2().deleteMyDynamic(map).retryWhen(new FastRetryWhen()));
    }
    /**
     * 他参加的食局
     */

    public Observable<BasisEntity<BureauListEntity>> getTaBureauList(Context context, String friendType, String lon, String lat, int pageIndex) {
        // Uses a raw Map, so the puts and the call to signRequest are unchecked. pageIndex is
        // turned into text by "" + pageIndex, so the value sent is a String, but the signed text
        // matches the int form; 3 gives "page_index3". friendType is sent as ta_user_id.
        Map map = new HashMap();
        map.put("operation_type", "get_ta_bureau_list");
        map.put("version_id", "1.0");
        map.put("user_id", (String) SPUtil.get(context, "user_id", ""));
        map.put("token", (String) SPUtil.get(context, "token", ""));
        map.put("ta_user_id", friendType);
        map.put("longitude", lon);
        map.put("latitude", lat);
        map.put("page_index", "" + pageIndex);
        map.put("page_size", "10");
        signRequest(context, map);
        return FastTransformer.switchSchedulers(createService2().getTaBureauList(map).retryWhen(new FastRetryWhen()));
    }
    /**
     * 添加银行卡
     */
    public Observable<BasisEntity> addBankInfo(Context context, String userName,String bankName,String bankNo,String flag) {
        // Same bank fields as updateBankInfo, but without bank_id or update_type, under its own
        // operation.
        Map<String, Object> map = new HashMap();
        map.put("operation_type", "add_bank_info");
        map.put("version_id", "1.0");
        map.put("bank_user_name", userName);
        map.put("bank_name", bankName);
        map.put("bank_no", bankNo);
        map.put("flag", flag);
        map.put("user_id", (String) SPUtil.get(context, "user_id", ""));
        map.put("token", (String) SPUtil.get(context, "token", ""));
        signRequest(context, map);
        return FastTransformer.switchSchedulers(createService2().addBankInfo(map).retryWhen(new FastRetryWhen()));
    }
    /**
     * 商家入驻申请
     */
    public Observable<BasisEntity<BaseInfoListEntity>> applyShopInfo(Context context, String shopName, String contactName,
                                                                     String contactMobile, String addressDetail,
                                                                     String shopType, String provinceName, String cityName,
                                                                     String shopLongitude, String shopLatitude,
                                                                     String headImageList, String shopImageList, String logoImageUrl,
                                                                     String businessImageUrl) {
        // All thirteen caller strings map one to one onto snake_case keys. Each image list is a
        // single string, so any joining of several URLs must happen before this call.
        Map<String, Object> map = new HashMap();
        map.put("operation_type", "apply_shop_info");
        map.put("version_id", "1.0");

        map.put("shop_name", shopName);
        map.put("contact_name", contactName);
        map.put("contact_mobile", contactMobile);
        map.put("address_detail", addressDetail);
        map.put("shop_type", shopType);
        map.put("province_name", provinceName);
        map.put("city_name", cityName);
        map.put("shop_longitude", shopLongitude);
        map.put("shop_latitude", shopLatitude);
        map.put("head_image_list", headImageList);
        map.put("shop_image_list", shopImageList);
        map.put("logo_image_url", logoImageUrl);
        map.put("business_image_url", businessImageUrl);

        map.put("user_id", (String) SPUtil.get(context, "user_id", ""));
        map.put("token", (String) SPUtil.get(context, "token", ""));
        signRequest(context, map);
        return FastTransformer.switchSchedulers(createService2().applyShopInfo(map).retryWhen(new FastRetryWhen()));
    }
    /**
     * 申请代理
     */
    public Observable<BasisEntity> applyAgentInfo(Context context, String name, String mobile,String remark) {
        // Only contact_name, contact_mobile and remark come from the caller; identity and signing
        // follow the usual path.
        Map<String, Object> map = new HashMap();

        map.put("operation_type", "apply_agent_info");
        map.put("version_id", "1.0");

        map.put("contact_name", name);
        map.put("contact_mobile", mobile);
        map.put("remark", remark);

        map.put("user_id", (String) SPUtil.get(context, "user_id", ""));
        map.put("token", (String) SPUtil.get(context, "token", ""));
        signRequest(context, map);
        return FastTransformer.switchSchedulers(createService2().applyAgentInfo(map).retryWhen(new FastRetryWhen()));
    }
    /**
     * 商家后台首页
     */
    public Observable<BasisEntity<ShopObjectEntity>> getShopByUserId(Context context) {
        // Takes no id argument; the only id sent is the stored user_id. The reply is typed as
        // ShopObjectEntity, like getShopObjectInfo.
        Map<String, Object> map = new HashMap();
        map.put("operation_type", "get_shop_by_user_id");
        map.put("version_id", "1.0");

        map.put("user_id", (String) SPUtil.get(context, "user_id", ""));
        map.put("token", (String) SPUtil.get(context, "token", ""));
        signRequest(context, map);
        return FastTransformer.switchSchedulers(createService2().getShopByUserId(map).retryWhen(new FastRetryWhen()));
    }

    /**
     * 签名
     */
    public static Map<String, Object> signRequest(Context context, Map<String, Object> params) {
        // Computes the sign from the map's current contents and writes it back into the same map,
        // which is also returned. Every caller shown relies on the in-place change rather than on
        // the return value.
        try {
            // Copies the keys into a list so they can be sorted without touching the map; the raw
            // ArrayList constructor gives an unchecked conversion to ArrayList<String>.
            ArrayList<String> keys = new ArrayList(params.keySet());
            // Natural String order compares code units case-sensitively. Uppercase letters (65-90)
            // sort before '_' (95), which sorts before lowercase letters (97-122). So "userId"
            // precedes "user_id", and "page_index" precedes "pay_id".
            Collections.sort(keys);
            String sign = "";
            for (int i = 0; i < keys.size(); i++) {
                String k = (String) keys.get(i);
                // sign is left out because it is the output and may already hold an older value.
                // token is left out here because its stored value is appended at the end instead.
                if (!("sign".equals(k) || "token".equals(k))) {
                    // Each key is followed directly by its value with no separator, turned into
                    // text by concatenation: an Integer 2 becomes "2", a null becomes "null". With
                    // operation_type=get_city_list, user_id=7 and version_id=1.0, the loop yields
                    // "operation_typeget_city_listuser_id7version_id1.0".
                    sign = sign + k + params.get(k);
                }
            }
            // The token is always read from storage through the given context, never from the map.
            // Continuing the example with stored token T, the string ends in
            // "version_id1.0tokenT".
            sign = sign + "token" + ((String) SPUtil.get(context, "token", ""));
            // The whole string, keys, values and token alike, is lower-cased before
            // SecurityUtil.encrypt, so letter case in any value does not change the sign. In the
            // example, "tokenT" becomes "tokent".
            params.put("sign", SecurityUtil.encrypt(sign.toLowerCase()));
        } catch (Exception e) {
        }
        // Any exception in the try is swallowed, so the map comes back without a newly computed
        // sign. In doUserShopCartByMap it would still hold the placeholder.
        return params;
    }
}
