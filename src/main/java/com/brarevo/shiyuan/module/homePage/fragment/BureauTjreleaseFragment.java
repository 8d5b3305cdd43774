/*
 * Collects the settings for publishing a group dining event: participant counts, age range,
 * treat-or-split payment, sign-up deadline, dining time, restaurant and optionally ordered dishes.
 * It then submits them and, for restaurants that take payment before the meal, runs the payment.
 * initView reads the arguments and the static productList/shopInfo and builds pickers whose
 * listeners write the form fields; EventBus events with codes 1003, 1004 and 1005 bring back the
 * blocked friends, restaurant and products chosen on other screens. Confirming the publish button
 * validates the form, optionally calls createMenus, then calls createBureau, which either opens a
 * PaySelectPicker whose payWay callback pays with the stored payId, or posts a refresh event and
 * finishes. menuTotal is kept in cents and queryDiscount may lower it; the sign-up deadline must
 * be chosen before the dining time.
 */
package com.brarevo.shiyuan.module.homePage.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.basis.BasisFragment;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.SPUtil;
import com.aries.library.fast.util.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.base.BasisEntity;
import com.brarevo.shiyuan.entity.BuyCarEntity;
import com.brarevo.shiyuan.entity.ChatFriendEntity;
import com.brarevo.shiyuan.entity.CreateBureauInfoEntity;
import com.brarevo.shiyuan.entity.CreateMenusEntity;
import com.brarevo.shiyuan.entity.DiscountMoneyEntity;
import com.brarevo.shiyuan.entity.EventMsgObject;
import com.brarevo.shiyuan.entity.PayEntity;
import com.brarevo.shiyuan.entity.ShopEntity;
import com.brarevo.shiyuan.entity.reqlist.PayListEntity;
import com.brarevo.shiyuan.module.chatPage.activity.ChatFriendSelectActivity;
import com.brarevo.shiyuan.module.homePage.activity.PayPwdActivity;
import com.brarevo.shiyuan.module.homePage.activity.PaystatusSucessActivity;
import com.brarevo.shiyuan.module.homePage.activity.RestauranListActivity;
import com.brarevo.shiyuan.module.minePage.order.OrderActivity;
import com.brarevo.shiyuan.util.datepicker.PaySelectPicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AgeRangePicker;
import unnamed.AlipayHelper;
import unnamed.AppApi;
import unnamed.ConfirmDialog2;
import unnamed.DateUtil;
import unnamed.FragmentLifecycleEvent;
import unnamed.PayConfig;
import unnamed.PayResultEvent;
import unnamed.PayTypePicker;
import unnamed.PeopleCountPicker;
import unnamed.TimePickerDialog;
import unnamed.WeChatUtil;

/**
 * Implements PaySelectPicker.PayWayListener so the picker shown after a pay-before-meal event is
 * created reports the chosen method to payWay, or a cancel to clickPayViewCancel.
 */
public class BureauTjreleaseFragment extends BasisFragment implements PaySelectPicker.PayWayListener{

    @BindView(R.id.et_seysomething_fbtj)
    public EditText etSeysomethingFbtj;
    @BindView(R.id.tv_jctime_fbtj)
    public TextView tvJctimeFbtj;
    @BindView(R.id.tv_endtime_fbtj)
    public TextView tvEndtimeFbtj;

    @BindView(R.id.tv_select_sexstj)
    public TextView tvSelectSexstj;
    @BindView(R.id.tv_age_fbtj)
    public TextView tvAgeFbtj;
    @BindView(R.id.tv_paytype_fbtj)
    public TextView tvPaytypeFbtj;
    @BindView(R.id.bt_save_fbtj)
    public Button btSaveFbtj;
    @BindView(R.id.tv_pays_fbtj)
    public TextView tvPaysFbtj;
    @BindView(R.id.tv_jcaddress_fbtj)
    public TextView tvJcaddressFbtj;
    @BindView(R.id.tv_order_fbtj)
    public TextView tvOrderFbtj;
    @BindView(R.id.tv_moneys_fbtj)
    public TextView tvMoneysFbtj;
    /**
     * Shows the "(已优惠￥x)" discount note; queryDiscount shows or hides it depending on whether the
     * restaurant has an active campaign.
     */
    @BindView(R.id.tv_priceyh_tj)
    public TextView tvPriceyhTJ;

    /**
     * Shown only when a product list arrives through event 1005, and hidden again if that list is
     * empty.
     */
    @BindView(R.id.rl_moneys_fbtj)
    public RelativeLayout rlMoneysFbtj;
    @BindView(R.id.rl_pays_fbtj)
    public RelativeLayout rlPaysFbtj;
    /**
     * Hidden at the start of initView; shown only when products come with the shopDetail entry or
     * through event 1005.
     */
    @BindView(R.id.rl_order_row)
    public RelativeLayout rlOrderRow;


    /**
     * One time dialog serves both the deadline field and the dining-time field; pickerTag tells
     * its listener which one the pick belongs to.
     */
    public TimePickerDialog timePicker;
    public PayTypePicker payTypePicker;
    public PeopleCountPicker sexPicker;
    public AgeRangePicker agePicker; //年龄选择器
    /**
     * Holds "tv_endtime_fbtj" or "tv_jctime_fbtj", set in onViewClicked; it is null until one of
     * the two time fields has been tapped.
     */
    public String pickerTag; //标识选择器的标识符号

    //网络请求的数据
    public String notUserList ="";//屏蔽用户的ID
    /**
     * When unlimitedCount is above zero the label shows only this count; the sum of the three
     * counts is sent as num_total and is the divisor for the AA split.
     */
    public int  unlimitedCount = 0;//不限的人数
    public int maleCount = 0;//男生的人数
    public int femaleCount=0; //女生的人数
    /**
     * An empty string means no deadline has been picked; the dining-time click refuses to open
     * until this is set.
     */
    public String signUpTime="";//报名截止时间
    /**
     * Reset to "" when a later sign-up deadline leaves less than one minute before the chosen
     * dining time.
     */
    public String diningTime = "";//就餐时间
    /**
     * Only the value "2" makes onConfirm compute a per-person join_money; for any other value
     * join_money stays 0.
     */
    public String payTypeDining = ""; //付款方式 1:请客 2:a.a制
    /**
     * ageBegin and ageEnd stay null until the age picker accepts a range in which the minimum is
     * below the maximum.
     */
    public String ageBegin; //年龄范围开始
    public String ageEnd; //年龄范围结束

    //业务需要字段
    public String fromType = "PinjuActivity";//用于判断是从哪个界面跳转过来
    /**
     * Static, so it is shared by every instance of this fragment. newInstance and the 1005 event
     * replace it, and onConfirm reads it through productList(), so it must be non-null by the time
     * publishing is confirmed.
     */
    public static List<BuyCarEntity> productList;//选中的商品列表
    public PaySelectPicker  payPicker; //支付方式选择器
    public DiscountMoneyEntity  discountInfo;//优惠金额对象
    /**
     * Amount in cents: the sum of price times quantity, minus any discount applied by
     * queryDiscount. It is sent as menu_total_money, divided for the AA split and shown as the
     * payment amount.
     */
    public int menuTotal; //菜单总价（分为单位）
    /**
     * Static and replaced by newInstance and by the 1004 event. Without a chosen restaurant,
     * initView fills only its location fields from SharedPreferences.
     */
    public static ShopEntity shopInfo = new ShopEntity(); //餐厅信息
    /**
     * createBureau opens the payment picker only when this is "1". Both submit paths set it before
     * createBureau runs: to "2" when nothing was ordered, otherwise to the restaurant's own mode.
     */
    public String shopPayMode="1"; //餐厅的付款方式 (类别：1餐前付款 2餐后付款)

    //支付相关
    public String payString; //阿里支付字符串
    /**
     * Set from the createBureau result before the payment picker is shown; every payment path
     * (WeChat, Alipay, balance) sends this id.
     */
    public String payId; //支付ID

    /**
     * Only from_type goes into the argument Bundle; the product list and restaurant are written
     * straight into the static fields, so the latest call here determines what every instance
     * reads.
     */
    public static BureauTjreleaseFragment newInstance(Map<String, Object> parameters){
        Bundle bundle = new Bundle();
        bundle.putString("from_type",(String)parameters.get("from_type"));
        productList = (List<BuyCarEntity>) parameters.get("productList");
        shopInfo = (ShopEntity) parameters.get("shopInfo");
        BureauTjreleaseFragment fragment = new BureauTjreleaseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_bureau_tjrelease;
    }

    //1.初始化控件
    @Override
    public void initView(Bundle savedInstanceState) {

        // Hidden by default; only the shopDetail branch below makes the order row visible again.
        rlOrderRow.setVisibility(View.GONE);

        // newInstance always sets the arguments, but from_type must be present in its map, because
        // equals is called on this value next.
        fromType = getArguments().getString("from_type");
        menuTotal = 0;
        if(fromType.equals("shopDetail")){ //带着已选商品跳转过来
            rlOrderRow.setVisibility(View.VISIBLE);
            int total = 0;
            // Sums price times quantity in cents. For example, items at 1250 × 2 and 800 × 1 give
            // 2500 + 800 = 3300.
            for(int i=0;i<productList.size();i++){
                if(i==0){
                    total = productList.get(0).product_price_now * productList.get(0).buy_num;
                }else{
                    total = total + productList.get(i).product_price_now * productList.get(i).buy_num;
                }


            }
            //2.赋值转向创建拼局的参数

            menuTotal = total;

            // Shows yuan by dividing cents by 100 as a double, so 3300 is shown as "33.0".
            tvMoneysFbtj.setText(""+(double)total/100);
            //商品的名称
            String ordername = "";
            // Product names joined with ",", for example "A,B" for two items.
            for(int i=0;i<productList.size();i++){
                if(i==0){
                    ordername = productList.get(0).product_name;
                }else {
                    ordername = ordername+","+productList.get(i).product_name;
                }

            }
           tvOrderFbtj.setText(ordername);
            String pay_mode="";
            // Pay mode "2" is labelled pay-after-meal; any other value, including "1", is labelled
            // pay-before-meal.
            if(shopInfo.shop_pay_mode.equals("2")){
                pay_mode ="餐后付款";
            }else {
                pay_mode = "餐前付款";
            }

            tvPaysFbtj.setText(pay_mode);
            tvJcaddressFbtj.setText(shopInfo.shop_name);
            // Asks the server for a campaign discount on the undiscounted total; the reply may
            // lower menuTotal, which was set to that total just above.
            queryDiscount(total);
        }else {

            // Without a chosen restaurant, the location comes from values stored in
            // SharedPreferences, and "市" is appended to the city name. shop_id is left as it was.
            shopInfo.province_name = (String) SPUtil.get(getContext(),"amap_province","");
            shopInfo.city_name = (String) SPUtil.get(getContext(),"selected_city","")+"市";
            shopInfo.address_detail = (String) SPUtil.get(getContext(),"amap_address","");
            shopInfo.shop_latitude = (String) SPUtil.get(getContext(),"amap_latitude","");
            shopInfo.shop_longitude = (String) SPUtil.get(getContext(),"amap_longitude","");
        }

        //设置时间选择器(开始时间 - 结束时间)
        long minTime = System.currentTimeMillis()+60*60*1000;//最小是当前时间往后加一个小时
        long maxTime = DateUtil.parse("2100-05-01 00:00", true);
        // Shared listener: pickerTag decides whether the chosen time is the sign-up deadline or
        // the dining time.
        timePicker = new TimePickerDialog(getActivity(),new TimePickerDialog.DateSetListener(){

            @Override
            public void onDateSet(long timeMillis) {

                String time = DateUtil.format(timeMillis, true);
                if(getPickerTag(BureauTjreleaseFragment.this).equals("tv_endtime_fbtj")){ //报名时间
                    setSignUpTime(BureauTjreleaseFragment.this,time);
                    tvEndtimeFbtj.setText(time);
                    // Keeps the dining time at least one minute after the deadline. For example, a
                    // dining time of 18:30 is cleared when the deadline is moved to 19:00, because
                    // 18:30 is earlier than 19:00 plus 60 000 ms.
                    if(diningTime.length() > 0 && DateUtil.parse(diningTime, true) < DateUtil.parse(time, true)+60*1000){
                        setDiningTime(BureauTjreleaseFragment.this,"");
                        tvJctimeFbtj.setText("");
                    }
                } else if(getPickerTag(BureauTjreleaseFragment.this).equals("tv_jctime_fbtj")){ //就餐时间
                    // No check against the deadline is needed here, because the dining-time click
                    // sets the picker's lower bound to the deadline plus one minute.
                    setDiningTime(BureauTjreleaseFragment.this,time);
                    tvJctimeFbtj.setText(time);
                }

            }
        },minTime,maxTime);
        // Configures the time dialog; these flags stay in effect for both fields, since only the
        // title and range are changed on each click.
        timePicker.setScrollLoop(false);
        timePicker.setCancelable(true);
        timePicker.setShowTime(false);
        timePicker.setShowSeconds(false);
        //设置请客与aa制
        payTypePicker = new PayTypePicker(getActivity(), new PayTypePicker.PayTypeSelectListener() {
            @Override
            public void onSelect(String type,int flag) {
                // Maps the two labels offered in onViewClicked to the codes "1" and "2". Any other
                // label is displayed but leaves payTypeDining unchanged.
                if(type.equals("我请客")){
                    setPayTypeDining(BureauTjreleaseFragment.this,"1");
                }else if(type.equals("AA制")){
                    setPayTypeDining(BureauTjreleaseFragment.this,"2");
                }
                tvPaytypeFbtj.setText(type);

            }
        });
        // Made non-cancelable, so the payment-type dialog can only be closed through its own
        // controls.
        payTypePicker.setCancelable(false);

        //设置人数选择器
        sexPicker = new PeopleCountPicker(getActivity());
        sexPicker.setOnSelectListener(new PeopleCountPicker.PeopleCountSelectListener(){

            @Override
            public void onSelect(int unlimitedCount, int maleCount, int femaleCount) {
                // Stores all three counts first, so the label below and onConfirm see the same
                // values.
                setUnlimitedCount(BureauTjreleaseFragment.this,unlimitedCount);
                setMaleCount(BureauTjreleaseFragment.this,maleCount);
                setFemaleCount(BureauTjreleaseFragment.this,femaleCount);
                String sexString ="";
                // A positive unlimited count hides the gender split, e.g. "不限:4人"; otherwise the
                // label reads like "男:2人,女:1人".
                if(getUnlimitedCount(BureauTjreleaseFragment.this)>0){
                    sexString = "不限:"+BureauTjreleaseFragment.getUnlimitedCount(BureauTjreleaseFragment.this)+"人";
                }else {
                    sexString ="男:"+BureauTjreleaseFragment.getMaleCount(BureauTjreleaseFragment.this)+"人"+","+"女:"+BureauTjreleaseFragment.getFemaleCount(BureauTjreleaseFragment.this)+"人";
                }
                tvSelectSexstj.setText(sexString);
                // The picker does not close itself; both callbacks dismiss it here.
                sexPicker.dismiss();
            }

            @Override
            public void onCancel() {
                sexPicker.dismiss();
            }
        });

        //设置年龄选择器
        agePicker = new AgeRangePicker(getActivity());
        agePicker.setOnSelectListener(new AgeRangePicker.AgeRangeSelectListener(){

            @Override
            public void onSelect(String ageMin, String ageMax) {
                // Rejects ranges where the minimum is not strictly below the maximum, e.g. 20–20.
                // The toast is shown and the picker stays open, so the user can correct the range.
                if(Integer.parseInt(ageMin) >= Integer.parseInt(ageMax)){
                    ToastUtil.show("最大年龄需大于最小年龄");
                    return;
                }
                setAgeBegin(BureauTjreleaseFragment.this,ageMin);
                setAgeEnd(BureauTjreleaseFragment.this,ageMax);

                String ageString = getAgeBegin(BureauTjreleaseFragment.this)+"岁"+"-"+getAgeEnd(BureauTjreleaseFragment.this)+"岁";
                tvAgeFbtj.setText(ageString);
                agePicker.dismiss();
            }

            @Override
            public void onCancel() {
                agePicker.dismiss();
            }
        });
    }


    @OnClick({R.id.tv_endtime_fbtj, R.id.tv_jctime_fbtj,R.id.tv_select_sexstj, R.id.tv_age_fbtj, R.id.tv_paytype_fbtj, R.id.bt_pingbi_fbtj, R.id.bt_save_fbtj, R.id.tv_jcaddress_fbtj, 2131297766})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id among the ids bound in @OnClick.
        switch (view.getId()) {
            // The range is reset on every click because the dining-time click narrows the same
            // shared dialog to start after the deadline.
            case R.id.tv_endtime_fbtj:{ //报名截止时间
                String dateFormat = "yyyy-MM-dd HH:mm";//日期格式
                // The dialog opens on now plus one hour, formatted as "yyyy-MM-dd HH:mm", which is
                // also the earliest selectable time.
                long timenow = System.currentTimeMillis()+60*60*1000;
                Date date = new Date(timenow);
                String currenttime = new SimpleDateFormat(dateFormat).format(date);
                long maxTime = DateUtil.parse("2100-05-01 00:00", true);
                timePicker.setTimeRange(timenow,maxTime);
                timePicker.setTitle("报名截止时间");
                timePicker.show(currenttime);//以初始时间显示
                // Tells onDateSet to treat the next pick as the sign-up deadline.
                pickerTag ="tv_endtime_fbtj"; //选择器标识

                break; }
            case R.id.tv_jctime_fbtj: { //就餐时间
                // The dining time's lower bound is derived from the deadline, so the deadline must
                // be picked first.
                if(signUpTime.length() == 0){
                    ToastUtil.show("请优先选择报名截止时间");
                    return;
                }
                // Lower bound is the deadline plus one minute; the dialog opens showing the
                // deadline itself.
                long timenow = DateUtil.parse(signUpTime, true)+60*1000;
                long maxTime = DateUtil.parse("2100-05-01 00:00", true);
                timePicker.setTitle("选择就餐时间");
                timePicker.setTimeRange(timenow,maxTime);
               timePicker.show(signUpTime);//以初始时间显示
                pickerTag ="tv_jctime_fbtj"; //选择器标识

                break;
            }

            // Opens the restaurant list and passes codes 1004 and 1005, the same codes
            // modifyBureauInfo handles for a returned restaurant and returned products.
            case R.id.tv_jcaddress_fbtj: {//选择商家
                Bundle bundle = new Bundle();
                bundle.putInt("msg_type_shop",1004);//带回餐厅对象
                bundle.putString("msg_desc_shop","跳转到餐厅列表带回餐厅对象");
                bundle.putInt("msg_type_pro",1005);//带回商品对象
                bundle.putString("msg_desc_pro","跳转到餐厅列表带回商品对象");
                FastUtil.startActivity(getActivity(),RestauranListActivity.class,bundle);

                break; }



            case R.id.tv_select_sexstj: //选择性别
                // Reopens the people-count picker pre-filled with the current counts, so editing
                // starts from the last choice.
                sexPicker.setMode("2");
                sexPicker.show(unlimitedCount,maleCount,femaleCount);
                break;
            case R.id.tv_age_fbtj: //年龄选择
                agePicker.show();
                break;

            case R.id.tv_paytype_fbtj: {//选择支付类型
                // These labels must match the strings compared in the payTypePicker listener
                // exactly, or no payment code is stored.
                ArrayList<String> s = new ArrayList<>(2);
                s.add("我请客");
                s.add("AA制");
                payTypePicker.show(s);
                break; }

            // Friend selection is passed code 1003, which modifyBureauInfo turns into notUserList.
            case R.id.bt_pingbi_fbtj:{//屏蔽好友

                Bundle bundle = new Bundle();
                bundle.putInt("msg_type",1003);//代表跳转到好友列表代回好友对象
                bundle.putString("msg_desc","跳转到朋友列表带回朋友对象");
                FastUtil.startActivity(getActivity(),ChatFriendSelectActivity.class,bundle);
                break; }



            case R.id.bt_save_fbtj: {//创建拼局

                // Validation runs inside onConfirm, so it happens only after the user confirms the
                // dialog; cancelling does nothing.
                ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(getActivity());
                confirmDialog2.setTitle("提示").setMessage("确定要发布拼局吗?").setCancelText("取消").setConfirmText("确认").setConfirmListener(new ConfirmDialog2.ConfirmListener(){

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        // Each failed check shows a toast and returns before the button is
                        // disabled, so the user can fix the form and try again. Most checks look
                        // at the displayed text rather than the stored fields.
                        if (tvSelectSexstj.getText().toString().length() == 0) {  //参与人数
                            ToastUtil.show("请选择人数");
                            return;
                        }
                        // Requiring at least one participant also keeps the AA split below from
                        // dividing by zero.
                        if ((unlimitedCount + maleCount + femaleCount) < 1) { //参与人数
                            ToastUtil.show("参与人数不能小于1");
                            return;
                        }
                        if (tvAgeFbtj.getText().toString().length() == 0) { //年龄范围
                            ToastUtil.show("请选择年龄范围");
                            return;
                        }

                        if (tvPaytypeFbtj.getText().toString().length() == 0) { //支付方式
                            ToastUtil.show("请选择付款方式");
                            return;
                        }
                        if (tvEndtimeFbtj.getText().toString().length() == 0) { //报名截止时间
                            ToastUtil.show("请选择报名截止时间");
                            return;
                        }
                        if (tvJctimeFbtj.getText().toString().length() == 0) { //就餐时间
                            ToastUtil.show("请选择就餐时间");
                            return;
                        }
                        if (etSeysomethingFbtj.getText().toString().length() == 0) { //内容
                            ToastUtil.show("请说一句打动TA的话");
                            return;
                        }

                        // Disables the button against double submission. It is enabled again on a
                        // server error or network error in createBureau, and on any failure in
                        // createMenus.
                        btSaveFbtj.setEnabled(false);
                        // Login values from SharedPreferences, with "" when missing.
                        String user_id = (String) SPUtil.get(getActivity(), "user_id", "");
                        String token = (String) SPUtil.get(getActivity(), "token", "");
                        Map<String, Object> parameters = new HashMap<String, Object>();
                        parameters.put("user_id", user_id);
                        parameters.put("token", token);
                        parameters.put("pay_vouchers_id", ""); //优惠券id
                        parameters.put("pay_vouchers_real", "");//抵用钱数
                        parameters.put("not_user_list", getNotUserList(BureauTjreleaseFragment.this));//不让哪些人看见数据（用户id）
                        // Restaurant fields come from the static shopInfo: the chosen or passed-in
                        // restaurant, or only the stored location when no restaurant was chosen.
                        parameters.put("shop_id", getShop().shop_id);//餐厅ID
                        parameters.put("shop_longitude", getShop().shop_longitude);//餐厅经度
                        parameters.put("shop_latitude", getShop().shop_latitude);//餐厅纬度
                        parameters.put("province_name", getShop().province_name);//省
                        parameters.put("city_name", getShop().city_name);//市
                        parameters.put("bureau_type", "2");
                        // num_total is the sum of the unlimited, male and female counts, the same
                        // sum later used as the AA divisor.
                        parameters.put("num_total", (getUnlimitedCount(BureauTjreleaseFragment.this) + getMaleCount(BureauTjreleaseFragment.this) + getFemaleCount(BureauTjreleaseFragment.this)));//人数总数
                        parameters.put("num_man", getMaleCount(BureauTjreleaseFragment.this));//男生人数
                        parameters.put("num_women", getFemaleCount(BureauTjreleaseFragment.this));//女生的人数

                        parameters.put("tim_sign_up", getSignUpTime(BureauTjreleaseFragment.this));//报名时间
                        parameters.put("time_dining", getDiningTime(BureauTjreleaseFragment.this));//就餐时间
                        parameters.put("pay_type_dining", getPayTypeDining(BureauTjreleaseFragment.this));//付款方式
                        parameters.put("age_begin", getAgeBegin(BureauTjreleaseFragment.this));//开始年龄
                        parameters.put("age_end", getAgeEnd(BureauTjreleaseFragment.this));//结束年龄
                        parameters.put("bureau_desc", etSeysomethingFbtj.getText().toString());//内容
                        // Sent after any discount that queryDiscount has already subtracted.
                        parameters.put("menu_total_money", getMenuTotal(BureauTjreleaseFragment.this));//菜单总价(分为单位)
                        parameters.put("join_mode", "1");

                        // join_money is the per-person share in cents, rounded up to a whole yuan;
                        // it is 0 unless the payment type is AA ("2").
                        int join_money = 0;
                        if (getPayTypeDining(BureauTjreleaseFragment.this).equals("2")) { //均摊支付
                            // Integer ceiling division followed by rounding up to the next 100
                            // cents. For example, 1001 cents for 3 people gives 333, plus 1 for
                            // the remainder, so 334; then 4 yuan, so join_money is 400. With 3300
                            // for 4 people the result is 825, which rounds up to 900.
                            int remainCheck = getMenuTotal(BureauTjreleaseFragment.this) % (getUnlimitedCount(BureauTjreleaseFragment.this) + getMaleCount(BureauTjreleaseFragment.this) + getFemaleCount(BureauTjreleaseFragment.this));
                            int avege = getMenuTotal(BureauTjreleaseFragment.this) / (getUnlimitedCount(BureauTjreleaseFragment.this) + getMaleCount(BureauTjreleaseFragment.this) + getFemaleCount(BureauTjreleaseFragment.this));//餐单平均值
                            if (remainCheck > 0) {
                                avege = avege + 1;
                            }
                            int aveseHudred = 0;
                            if (avege % 100 > 0) {
                                aveseHudred = (int) (avege / 100) + 1;
                            } else {
                                aveseHudred = (int) (avege / 100);
                            }
                            join_money = aveseHudred * 100;//人均金额向上取整到整元（分为单位）
                        }
                        parameters.put("join_money", join_money);
                        parameters.put("join_money_step", "");

                        // Cart ids joined with ",", for example "c1,c2".
                        String liststring = "";
                        for (int i = 0; i < productList().size(); i++) {
                            if (i == 0) {
                                liststring = ((BuyCarEntity) productList().get(0)).cart_id;
                            } else {
                                liststring = liststring + "," + ((BuyCarEntity) productList().get(i)).cart_id;
                            }

                        }
                        // With no products, no menu is created and shop_pay_mode is forced to "2",
                        // so createBureau finishes without opening the payment picker.
                        if (liststring.length() == 0) { //没有点餐，直接创建拼局
                            parameters.put("menu_id", "");//菜单ID
                            parameters.put("shop_pay_mode", "2");
                            setShopPayMode(BureauTjreleaseFragment.this, "2");
                            callCreateBureau(BureauTjreleaseFragment.this, parameters);
                        } else { //先创建菜单
                            // Otherwise the menu is created first; createMenus adds the returned
                            // menu_id and the restaurant's pay mode to the event parameters before
                            // calling createBureau.
                            Map<String, Object> mmparamerts = new HashMap<String, Object>();
                            mmparamerts.put("pay_vouchers_id", "");
                            mmparamerts.put("pay_vouchers_real", "");
                            mmparamerts.put("cart_list", liststring);
                            mmparamerts.put("bureau_id", "");
                            mmparamerts.put("shop_active_id", "");
                            mmparamerts.put("shop_id", getShop().shop_id);
                            mmparamerts.put("from_type", "2");
                            mmparamerts.put("remark", "");
                            mmparamerts.put("shop_pay_mode", getShop().shop_pay_mode);
                            mmparamerts.put("time_dining", getDiningTime(BureauTjreleaseFragment.this));//就餐时间
                            callCreateMenus(BureauTjreleaseFragment.this, mmparamerts, parameters);
                        }
                    }
                }).show();
                break; }

        }
    }

    //2.获取传递的消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyBureauInfo(EventMsgObject event){
        // Codes 1003, 1004 and 1005 match the ones passed to the friend and restaurant screens
        // from onViewClicked; other codes are ignored.
        switch (event.msg_type){
            case 1003: //传递朋友列表
                // Friend ids joined with "~". For example, ids a and b give "a~b"; an empty list
                // gives "".
                String friendid = "";
                List<ChatFriendEntity> friendlist = (List<ChatFriendEntity>) event.object;
                for(int i=0;i<friendlist.size();i++){
                    ChatFriendEntity user = friendlist.get(i);
                    if(i==0){
                        friendid = user.to_user_id;
                    }else {
                        friendid = friendid+"~"+user.to_user_id;
                    }

                }
                // Replaces the previous block list instead of merging with it.
                notUserList = friendid;
                break;
            case 1004:  //传递餐厅对象
                // A restaurant pay mode other than "1" or "2" leaves the label empty.
                rlPaysFbtj.setVisibility(View.VISIBLE);
                String pay_mode = "";
               // Replaces the static restaurant, so the next submit and queryDiscount use this
               // restaurant's id and coordinates.
               shopInfo = (ShopEntity) event.object;
                if(shopInfo.shop_pay_mode.equals("1")){
                    pay_mode ="餐前付款";
                }else if(shopInfo.shop_pay_mode.equals("2")) {
                    pay_mode = "餐后付款";
                }
                tvPaysFbtj.setText(pay_mode);
                tvJcaddressFbtj.setText(shopInfo.shop_name);
                break;

            case 1005:  //传递商品对象
                // Rows are shown first and hidden again below if the returned list is empty.
                rlOrderRow.setVisibility(View.VISIBLE);
                rlMoneysFbtj.setVisibility(View.VISIBLE);

                productList = (List<BuyCarEntity>) event.object;
                int total = 0;
                for(int i=0;i<productList.size();i++){
                    if(i==0){
                        total = productList.get(0).product_price_now * productList.get(0).buy_num;
                    }else {
                        total = total + productList.get(i).product_price_now*productList.get(i).buy_num;
                    }
                }
                String ordername ="";
                for(int i=0;i<productList.size();i++){
                    if(i==0){
                        ordername = productList.get(0).product_name;
                    }else {
                        ordername = ordername+","+productList.get(i).product_name;
                    }

                }
                // menuTotal is reset to the undiscounted sum before queryDiscount runs, so a
                // discount is never subtracted twice across repeated selections.
                menuTotal =total; //用于显示的菜单总价
                tvOrderFbtj.setText(ordername);
                // An empty list hides both rows, but queryDiscount is still called with 0.
                if(productList.size() == 0){
                    rlOrderRow.setVisibility(View.GONE);
                    rlMoneysFbtj.setVisibility(View.GONE);
                }
                queryDiscount(total);
                break;
            default:
                    break;
        }
    }





    //提交数据
    private void createBureau(Map<String, Object> parameters){
        // The subscription is tied to the fragment's DESTROY lifecycle event, so a reply after
        // destruction is not handled.
        AppApi.getInstance().createBureauInfo(parameters)
                .compose(bindUntilEvent(FragmentLifecycleEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<CreateBureauInfoEntity>>(){

                    @Override
                    public void _onNext(BasisEntity<CreateBureauInfoEntity> t) {
                            // Any result_code other than "0" shows the server message and enables
                            // the button again.
                            if(!t.result_code.equals("0")){
                                BureauTjreleaseFragment.this.showToast(t.err_msg);
                                btSaveFbtj.setEnabled(true);
                                return;
                            }
                            // Pay-before-meal: stores pay_id for payWay and shows the picker with
                            // menuTotal in yuan, e.g. 2800 cents becomes "28.0".
                            if(getShopPayMode(BureauTjreleaseFragment.this).equals("1")){
                                setPayId(BureauTjreleaseFragment.this,t.result_info.pay_id);
                                String actualMoney = "" + (double)getMenuTotal(BureauTjreleaseFragment.this)/100;
                                payPicker = new PaySelectPicker(getActivity(),actualMoney,"PinjuActivity",BureauTjreleaseFragment.this);
                                payPicker.setTotalPrice(actualMoney);
                                payPicker.show();
                            }else {
                                // Otherwise the event needs no payment: a sticky 1022 event is
                                // posted, which EventBus keeps for subscribers that register
                                // later, and the host activity closes.
                                EventMsgObject event = new EventMsgObject();
                                event.msg_type = 1022;
                                event.msg_desc ="创建拼局以后刷新首页";
                                EventBus.getDefault().postSticky(event);
                                getActivity().finish();
                            }
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After a network error the user can try publishing again.
                        btSaveFbtj.setEnabled(true);
                    }
                });
    }




    //4.查询优惠金额
    private void queryDiscount(int menuAmount){
        // Queries the campaign discount for the current static restaurant, passing the amount in
        // cents.
        AppApi.getInstance().getActiveDiscountMoney(shopInfo.shop_id,menuAmount)
                .compose(this.<BasisEntity<DiscountMoneyEntity>>bindUntilEvent(FragmentLifecycleEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<DiscountMoneyEntity>>(){

                    @Override
                    public void _onNext(BasisEntity<DiscountMoneyEntity> t) {
                        // A result_code other than "0" leaves the shown amount and menuTotal
                        // unchanged.
                        if(t.result_code.equals("0")){ //优惠金额对象
                            DiscountMoneyEntity money = t.result_info;
                            // No active campaign: the discount note is hidden and the undiscounted
                            // total is shown with a "￥" prefix.
                            if(money.shop_active_id == null){ //活动ID为空
                                tvPriceyhTJ.setVisibility(View.GONE);
                                tvMoneysFbtj.setText("￥"+(double)getMenuTotal(BureauTjreleaseFragment.this)/100);
                            }else {
                                // Subtracts from the current menuTotal, not from the menuAmount
                                // argument. For example, 3300 with a 500 discount stores 2800,
                                // shows "28.0" and the note "(已优惠￥5.0)".
                                int discount = money.money_discount;
                                String recorddis = "(已优惠￥"+(double)discount/100+")";

                                int new_menuAmount = getMenuTotal(BureauTjreleaseFragment.this)-discount;
                                String meneyString = ""+(double)new_menuAmount/100;
                                setMenuTotal(BureauTjreleaseFragment.this,new_menuAmount);
                                tvMoneysFbtj.setText(meneyString);
                                tvPriceyhTJ.setText(recorddis);
                                tvPriceyhTJ.setVisibility(View.VISIBLE);

                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }




    @Override
    public void payWay(int payWay, String orderNo, String totalPrice, int consumeScore) {
        if(payWay==1){//微信支付
            // Without WeChat installed, only a toast is shown and the user stays on the page.
            if (WeChatUtil.isWeChatInstalled(mContext)) {//是否已安装微信
               payByWeChat(payId);

            } else {
                showToast("亲，请先安装微信");
            }

        }else if(payWay==2){
            //支付宝支付
            payByAlipay(payId);
        }else if(payWay==3){//余额支付
            // A password of exactly 6 characters goes to payByBalance; any other length is treated
            // as a failed payment and sends the user to the order list.
            PayPwdActivity.show(getActivity(), new PayPwdActivity.PwdResultCallback<String>() {
                @Override
                public void onResult(String pwd) {
                    if(pwd.length() == 6){
                        payByBalance(payId,pwd);
                    }else {
                        ToastUtil.show("支付失败，您可以在本页继续操作");
                        FastUtil.startActivity(getActivity(), OrderActivity.class);
                        getActivity().finish();
                    }
                }
            });

        }

    }

    @Override
    public void clickPayViewCancel() { //取消支付
        ToastUtil.show("支付失败，您可以在本页继续操作");
        FastUtil.startActivity(getActivity(), OrderActivity.class);
        getActivity().finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(PayResultEvent msgEvent) {
        if(msgEvent.getCode() == 21){//支付成功
            Bundle bundle = new Bundle();
            bundle.putInt("msg_type",1022);
            bundle.putString("from_page","BureauRelease");
            FastUtil.startActivity(getActivity(),PaystatusSucessActivity.class,bundle);
            getActivity().finish();
        } else if(msgEvent.getCode() == 22){//支付失败
            ToastUtil.show("支付失败，您可以在本页继续操作");
            FastUtil.startActivity(getActivity(), OrderActivity.class);
            getActivity().finish();
        } else if(msgEvent.getCode() == 30){//支付失败
            ToastUtil.show("支付失败，您可以在本页继续操作");
            FastUtil.startActivity(getActivity(), OrderActivity.class);
            getActivity().finish();
        }
    }

    //支付宝支付
    public void payByAlipay(String payId){
                // Asks the server for the Alipay order string for this payId, then hands it to
                // AlipayHelper.
                AppApi.getInstance().payByAlipay(getActivity(), payId)
                .compose(this.<BasisEntity>bindUntilEvent(FragmentLifecycleEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>(){

                    @Override
                    public void _onNext(BasisEntity var) {
                        if(var.result_code.equals("0")){
                            try {
                                // The result is handled as its String.valueOf text and parsed by
                                // position, not as a typed object.
                                String body =String.valueOf(var.result_info);

                                // Drops the first and last character and keeps everything after
                                // the first "=". For example, "{k=abc=def}" becomes "k=abc=def"
                                // and then "abc=def".
                                String info = body.substring(1,body.length()-1);
                                int posiPit = info.indexOf("=");
                                String appString = info.substring(posiPit+1);
                                setPayString(BureauTjreleaseFragment.this,appString);
                                // Success and failure follow the same navigation as the other
                                // payment paths: the success screen with 1022, or the order list.
                                AlipayHelper helper = new AlipayHelper(getHostActivity(BureauTjreleaseFragment.this), new AlipayHelper.AlipayCallback() {
                                    @Override
                                    public void onSuccess() { //支付成功
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("msg_type",1022);
                                        bundle.putString("from_page","BureauRelease");
                                        FastUtil.startActivity(getActivity(),PaystatusSucessActivity.class,bundle);
                                        getActivity().finish();
                                    }

                                    @Override
                                    public void onFailure(String... msg) { //支付失败
                                        ToastUtil.show("支付失败，您可以在本页继续操作");
                                        FastUtil.startActivity(getActivity(), OrderActivity.class);
                                        getActivity().finish();
                                    }
                                });
                                helper.pay(getPayString(BureauTjreleaseFragment.this));


                            }catch (Exception e){
                                e.printStackTrace();
                                ToastUtil.show("支付失败");
                            }

                        }else {//显示报错信息
                            BureauTjreleaseFragment.this.showToast(var.err_msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
    //余额支付
    public void payByBalance(String pay_id,String pwd){
                // Both a result_code other than "0" and a network error send the user to the order
                // list; only "0" opens the success screen.
                AppApi.getInstance().payByBalance(getActivity(),pay_id,pwd)
                .compose(this.<BasisEntity>bindUntilEvent(FragmentLifecycleEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>(){

                    @Override
                    public void _onNext(BasisEntity var) {
                        if(var.result_code.equals("0")){
                            Bundle bundle = new Bundle();
                            bundle.putInt("msg_type",1022);
                            bundle.putString("from_page","BureauRelease");
                            FastUtil.startActivity(getActivity(),PaystatusSucessActivity.class,bundle);
                            getActivity().finish();

                        }else {//显示支付失败
                            ToastUtil.show("支付失败，您可以在本页继续操作");
                            FastUtil.startActivity(getActivity(), OrderActivity.class);
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show("支付失败，您可以在本页继续操作");
                        FastUtil.startActivity(getActivity(), OrderActivity.class);
                        getActivity().finish();
                    }
                });
    }

    //微信支付
    public void payByWeChat(String pay_id){
        // Unlike the Alipay and balance paths, this method sets up no success or failure
        // navigation; the only other outcome handling in this class is onPayResult.
        AppApi.getInstance().payByWeixin(getActivity(),pay_id)
                .compose(this.<BasisEntity<PayListEntity>>bindUntilEvent(FragmentLifecycleEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<PayListEntity>>(){

                    @Override
                    public void _onNext(BasisEntity<PayListEntity> var) {
                        if(var.result_code.equals("0")){

                            // Captured by the background Runnable below, so it must not be
                            // reassigned.
                            PayEntity payment = var.result_info.PaymentInfo;

                            try {
                                // The payment request is built and sent on a newly started thread,
                                // not on the thread that received the reply.
                                new Thread(new Runnable() {
                                    public void run() {
                                        // payScene is set before sendReq so that it is already in
                                        // place when the request is sent.
                                        PayConfig.payScene = 2; //支付场景
                                        IWXAPI msgApi = WXAPIFactory.createWXAPI(getAttachedActivity(BureauTjreleaseFragment.this), PayConfig.wxAppId);
                                        PayReq request = new PayReq();
                                        // Every server field is trimmed before it is copied into
                                        // the PayReq.
                                        request.timeStamp = payment.timeStamp.trim();
                                        request.packageValue = payment.packages.trim();
                                        request.sign = payment.paySign.trim();
                                        request.appId = payment.appId.trim();
                                        request.partnerId = payment.partnerid.trim();
                                        request.prepayId = payment.prepayid.trim();
                                        request.signType = payment.signType.trim();
                                        request.nonceStr = payment.nonceStr.trim();
                                        msgApi.sendReq(request);
                                    }
                                }).start();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }else {//显示报错信息
                            BureauTjreleaseFragment.this.showToast(var.err_msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    //获取菜单ID
    private void createMenus(Map<String, Object> parameters,Map<String, Object> hparameters){
        // Creates the menu from the cart ids; only on success does it go on to createBureau,
        // otherwise it only enables the button again, without a message.
        AppApi.getInstance().createMenuInfo(parameters)
                .compose(bindUntilEvent(FragmentLifecycleEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<CreateMenusEntity>>(){

                    @Override
                    public void _onNext(BasisEntity<CreateMenusEntity> t) {
                        if(t.result_code.equals("0")){ //创建菜单成功
                            CreateMenusEntity mInfo = t.result_info;
                            // The restaurant's pay mode is copied both into the request and into
                            // shopPayMode, so createBureau's payment branch matches what the
                            // server was told.
                            hparameters.put("shop_pay_mode", getShop().shop_pay_mode);
                            setShopPayMode(BureauTjreleaseFragment.this,getShop().shop_pay_mode);
                            hparameters.put("menu_id", mInfo.menu_id);
                            callCreateBureau(BureauTjreleaseFragment.this,hparameters);

                        }else {
                            btSaveFbtj.setEnabled(true);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        btSaveFbtj.setEnabled(true);
                    }
                });
    }



    /**
     * Static accessors that take the fragment instance and read its fields; the inner listeners
     * call them with BureauTjreleaseFragment.this.
     */
    public static String getNotUserList(BureauTjreleaseFragment bureauTjreleaseFragment) {
        return bureauTjreleaseFragment.notUserList;
    }

    public static int getUnlimitedCount(BureauTjreleaseFragment bureauTjreleaseFragment) {
        return bureauTjreleaseFragment.unlimitedCount;
    }

    public static int getMaleCount(BureauTjreleaseFragment bureauTjreleaseFragment) {
        return bureauTjreleaseFragment.maleCount;
    }

    public static int getFemaleCount(BureauTjreleaseFragment bureauTjreleaseFragment) {
        return bureauTjreleaseFragment.femaleCount;
    }

    public static String getSignUpTime(BureauTjreleaseFragment bureauTjreleaseFragment) {
        return bureauTjreleaseFragment.signUpTime;
    }

    public static String getDiningTime(BureauTjreleaseFragment bureauTjreleaseFragment) {
        return bureauTjreleaseFragment.diningTime;
    }

    public static String getPayTypeDining(BureauTjreleaseFragment bureauTjreleaseFragment) {
        return bureauTjreleaseFragment.payTypeDining;
    }

    public static String getAgeBegin(BureauTjreleaseFragment bureauTjreleaseFragment) {
        return bureauTjreleaseFragment.ageBegin;
    }

    public static String getAgeEnd(BureauTjreleaseFragment bureauTjreleaseFragment) {
        return bureauTjreleaseFragment.ageEnd;
    }

    /**
     * Returns the static list as a raw List, which is why onConfirm casts each element to
     * BuyCarEntity.
     */
    public static List productList() {
        return productList;
    }

    /**
     * Returns the shared static restaurant, not anything specific to one instance.
     */
    public static ShopEntity getShop() {
        return shopInfo;
    }

    public static String getShopPayMode(BureauTjreleaseFragment bureauTjreleaseFragment) {
        return bureauTjreleaseFragment.shopPayMode;
    }

    public static String getPayId(BureauTjreleaseFragment bureauTjreleaseFragment) {
        return bureauTjreleaseFragment.payId;
    }

    public static PaySelectPicker getPayPicker(BureauTjreleaseFragment bureauTjreleaseFragment) {
        return bureauTjreleaseFragment.payPicker;
    }

    /**
     * Static setters write the field on the given instance and return the value they were passed.
     */
    public static int setUnlimitedCount(BureauTjreleaseFragment bureauTjreleaseFragment, int unlimitedCount) {
        bureauTjreleaseFragment.unlimitedCount = unlimitedCount;
        return unlimitedCount;
    }

    /**
     * queryDiscount uses this to store the discounted total.
     */
    public static int setMenuTotal(BureauTjreleaseFragment bureauTjreleaseFragment, int menuTotal) {
        bureauTjreleaseFragment.menuTotal = menuTotal;
        return menuTotal;
    }

    public static int setMaleCount(BureauTjreleaseFragment bureauTjreleaseFragment, int maleCount) {
        bureauTjreleaseFragment.maleCount = maleCount;
        return maleCount;
    }

    public static int setFemaleCount(BureauTjreleaseFragment bureauTjreleaseFragment, int femaleCount) {
        bureauTjreleaseFragment.femaleCount = femaleCount;
        return femaleCount;
    }


    public static int getMenuTotal(BureauTjreleaseFragment bureauTjreleaseFragment) {
        return bureauTjreleaseFragment.menuTotal;
    }




    public static String setDiningTime(BureauTjreleaseFragment bureauTjreleaseFragment, String diningTime) {
        bureauTjreleaseFragment.diningTime = diningTime;
        return diningTime;
    }

    public static String setPayTypeDining(BureauTjreleaseFragment bureauTjreleaseFragment, String payTypeDining) {
        bureauTjreleaseFragment.payTypeDining = payTypeDining;
        return payTypeDining;
    }

    public static String setAgeBegin(BureauTjreleaseFragment bureauTjreleaseFragment, String ageBegin) {
        bureauTjreleaseFragment.ageBegin = ageBegin;
        return ageBegin;
    }

    public static String setAgeEnd(BureauTjreleaseFragment bureauTjreleaseFragment, String ageEnd) {
        bureauTjreleaseFragment.ageEnd = ageEnd;
        return ageEnd;
    }

    public static String setSignUpTime(BureauTjreleaseFragment bureauTjreleaseFragment, String signUpTime) {
        bureauTjreleaseFragment.signUpTime = signUpTime;
        return signUpTime;
    }

   /**
    * Gives the anonymous listener and observer classes a way to reach the private createBureau and
    * createMenus.
    */
   public static void callCreateBureau(BureauTjreleaseFragment bureauTjreleaseFragment,Map<String, Object> hparameters) {
        bureauTjreleaseFragment.createBureau(hparameters);
    }

    public static void callCreateMenus(BureauTjreleaseFragment bureauTjreleaseFragment,Map<String, Object> parameters,Map<String, Object> hparameters) {
        bureauTjreleaseFragment.createMenus(parameters,hparameters);
    }

    public static String setPayString(BureauTjreleaseFragment bureauTjreleaseFragment, String payString) {
        bureauTjreleaseFragment.payString = payString;
        return payString;
    }

    /**
     * Returns mContext as the host activity; getAttachedActivity returns the same value.
     */
    public static Activity getHostActivity(BureauTjreleaseFragment bureauTjreleaseFragment) {
        return bureauTjreleaseFragment.mContext;
    }

    public static String setShopPayMode(BureauTjreleaseFragment bureauTjreleaseFragment, String shopPayMode) {
        bureauTjreleaseFragment.shopPayMode = shopPayMode;
        return shopPayMode;
    }

    public static String setPayId(BureauTjreleaseFragment bureauTjreleaseFragment, String payId) {
        bureauTjreleaseFragment.payId = payId;
        return payId;
    }

    public static String getPayString(BureauTjreleaseFragment bureauTjreleaseFragment) {
        return bureauTjreleaseFragment.payString;
    }

    public static Activity getAttachedActivity(BureauTjreleaseFragment bureauTjreleaseFragment) {
        return bureauTjreleaseFragment.mContext;
    }



    public static PaySelectPicker setPayPicker(BureauTjreleaseFragment bureauTjreleaseFragment, PaySelectPicker payPicker) {
        bureauTjreleaseFragment.payPicker = payPicker;
        return payPicker;
    }

    /**
     * Returns null until one of the time fields has been tapped; onDateSet calls equals on the
     * result.
     */
    public static String getPickerTag(BureauTjreleaseFragment bureauTjreleaseFragment) {
        return bureauTjreleaseFragment.pickerTag;
    }

    public static PeopleCountPicker getSexPicker(BureauTjreleaseFragment bureauTjreleaseFragment) {
        return bureauTjreleaseFragment.sexPicker;
    }

    public static AgeRangePicker getAgePicker(BureauTjreleaseFragment bureauTjreleaseFragment) {
        return bureauTjreleaseFragment.agePicker;
    }
}
