/*
 * Binds each MineOrderEntity into an order row: title, price, place, a source badge, timestamps,
 * and a status label with a set of action buttons. The status and buttons come from a two-level
 * switch, first on payment state and then on deal state. An empty bureau_id marks an in-store
 * order rather than a meetup order. In the paid-and-waiting case, currentTime and compareTime
 * compare now against time_dining in one date pattern. All action buttons are hidden before the
 * switch, so each combination turns on only its own.
 */
package com.brarevo.shiyuan.adapter;

import android.view.View;
import android.widget.ImageView;

import com.aries.library.fast.manager.GlideManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.entity.MineOrderEntity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 功能：订单列表
 **/
public class MineOrderAdapter extends BaseQuickAdapter<MineOrderEntity, BaseViewHolder> {
    public MineOrderAdapter() {
        super(R.layout.item_order);
    }

    /**
     * state_pay and state_deal must be numeric strings, since parseInt throws otherwise. A
     * combination not listed in the switch leaves the status text from the recycled row and all
     * buttons hidden.
     */
    @Override
    public void convert(BaseViewHolder helper, MineOrderEntity item) {
        // An empty bureau_desc is shown as the in-store ordering label.
        helper.setText(R.id.tv_resta_name, item.bureau_desc.equals("") ? "店内点餐" : item.bureau_desc);
        // money_actual is in hundredths and is printed as a plain double. For example, 2550
        // becomes "25.5" and 2500 becomes "25.0".
        helper.setText(R.id.tv_resta_price, item.money_actual * 1.0 / 100 + "");
        helper.setText(R.id.tv_resta_location, "用餐地点：" + item.shop_name);
        //支付情况  --- 支付状态 0 未支付 1支付完成 2支付失败 3已退款
        //图片或者图标
        // 来源类型：0：店内点餐  1 随缘拼  2 条件拼  3 明星拼
        String order_str = "";
        // from_type picks the badge and the label. An unknown value leaves order_str empty, and
        // the row then takes the meetup branch for timestamps below.
        if (item.from_type == 0) {
            helper.setImageResource(R.id.iv_img_logo, R.color.transparent);
            order_str = "店内点餐";
        } else if (item.from_type == 1) {
            helper.setImageResource(R.id.iv_img_logo, R.mipmap.ic_sy_ping);
            order_str = "随缘拼";
        } else if (item.from_type == 2) {
            helper.setImageResource(R.id.iv_img_logo, R.mipmap.ic_tj_ping);
            order_str = "条件拼";
        } else if (item.from_type == 3) {
            helper.setImageResource(R.id.iv_img_logo, R.mipmap.ic_mx_ping);
            order_str = "明星拼";
        }
        String needPrice = "";
        // shop_pay_mode "1" means pay before the meal; any other value means pay after.
        if (item.shop_pay_mode.equals("1")) {
            needPrice = "餐前付款";
        } else {
            needPrice = "餐后付款";
        }

        helper.setText(R.id.tv_resta_condition, order_str + " | " + needPrice);
        //起始头像
        GlideManager.loadRoundImg(item.title_imageurl, (ImageView) helper.getView(R.id.iv_img_head), 5);
        //1.店内点餐 -> 只有一个时间
        if (order_str.equals("店内点餐")) {
            // In-store orders show only the creation time and hide the dining-time line; every
            // other order shows both.
            helper.setText(R.id.tv_resta_create_time, "创建订单：" + item.create_time);
            helper.getView(R.id.tv_resta_start_time).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_resta_start_time).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_resta_create_time, "发起拼局：" + item.create_time);
            helper.setText(R.id.tv_resta_start_time, "就餐时间：" + item.time_dining);
        }
        //2.除了店内点餐其他是拼局
        //按钮
        helper.getView(R.id.iv_order_pay).setVisibility(View.GONE);
        helper.getView(R.id.iv_order_comment).setVisibility(View.GONE);
        helper.getView(R.id.iv_order_close).setVisibility(View.GONE);
        helper.getView(R.id.iv_order_delete).setVisibility(View.GONE);
        helper.getView(R.id.bt_order_cancel).setVisibility(View.GONE);
        // The cancel click is registered for each row, but only rows whose case below shows the
        // button can trigger it.
        helper.addOnClickListener(R.id.bt_order_cancel);
        int state_pay = Integer.parseInt(item.state_pay);
        int state_deal = Integer.parseInt(item.state_deal);
        //无拼局id时为店内点餐订单
        switch (state_pay) {
            // Unpaid orders in states 0, 1 and 98 offer pay plus close when in-store, or pay plus
            // cancel for a meetup. State 2 shows only delete, with an empty status.
            case 0:   //未支付
                switch (state_deal) {
                    case 0:   //待支付
                        helper.setText(R.id.tv_resta_status, "待支付");
                        if (item.bureau_id.equals("")) {
                            helper.getView(R.id.iv_order_pay).setVisibility(View.VISIBLE);
                            helper.getView(R.id.iv_order_close).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.iv_order_pay).setVisibility(View.VISIBLE);
                            helper.getView(R.id.bt_order_cancel).setVisibility(View.VISIBLE);
                        }
                        break;
                    case 1:   //已到店
                        helper.setText(R.id.tv_resta_status, "已到店");
                        if (item.bureau_id.equals("")) {
                            helper.getView(R.id.iv_order_pay).setVisibility(View.VISIBLE);
                            helper.getView(R.id.iv_order_close).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.iv_order_pay).setVisibility(View.VISIBLE);
                            helper.getView(R.id.bt_order_cancel).setVisibility(View.VISIBLE);
                        }
                        break;
                    case 2:
                        helper.setText(R.id.tv_resta_status, "");
                        if (item.bureau_id.equals("")) {
                            helper.getView(R.id.iv_order_delete).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.iv_order_delete).setVisibility(View.VISIBLE);
                        }
                        break;
                    case 98:   //待到店
                        helper.setText(R.id.tv_resta_status, "待到店");
                        if (item.bureau_id.equals("")) {
                            helper.getView(R.id.iv_order_pay).setVisibility(View.VISIBLE);
                            helper.getView(R.id.iv_order_close).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.iv_order_pay).setVisibility(View.VISIBLE);
                            helper.getView(R.id.bt_order_cancel).setVisibility(View.VISIBLE);
                        }
                        break;
                }
                break;
            // Paid and arrived offers comment and delete. Paid and state 2 offers close in-store,
            // or delete for a meetup.
            case 1:  //支付完成
                switch (state_deal) {
                    case 1:   //已到店
                        helper.setText(R.id.tv_resta_status, "已到店");
                        if (item.bureau_id.equals("")) {
                            helper.getView(R.id.iv_order_comment).setVisibility(View.VISIBLE);
                            helper.getView(R.id.iv_order_delete).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.iv_order_comment).setVisibility(View.VISIBLE);
                            helper.getView(R.id.iv_order_delete).setVisibility(View.VISIBLE);
                        }
                        break;
                    case 2:   //未到店
                        helper.setText(R.id.tv_resta_status, "未到店");
                        if (item.bureau_id.equals("")) {
                            helper.getView(R.id.iv_order_close).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.iv_order_delete).setVisibility(View.VISIBLE);
                        }
                        break;
                    case 98:   //就餐时间未到为待到店，否则超时未到店
                        // compareTime returns 1 when time_dining is before now and 2 when equal,
                        // so this branch means the dining time is still ahead. For example, now
                        // 12:00 and dining 18:00 gives 3 and shows the waiting label. A parse
                        // failure gives 0 and also lands here. Both branches show the same buttons
                        // and differ only in the label.
                        if (compareTime(currentTime(), item.time_dining) != 1 && compareTime(currentTime(), item.time_dining) != 2) {
                            helper.setText(R.id.tv_resta_status, "待到店");
                            if (item.bureau_id.equals("")) {
                                helper.getView(R.id.iv_order_close).setVisibility(View.VISIBLE);
                            } else {
                                helper.getView(R.id.bt_order_cancel).setVisibility(View.VISIBLE);
                            }
                        } else {
                            helper.setText(R.id.tv_resta_status, "超时未到店");
                            if (item.bureau_id.equals("")) {
                                helper.getView(R.id.iv_order_close).setVisibility(View.VISIBLE);
                            } else {
                                helper.getView(R.id.bt_order_cancel).setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                }
                break;
            // Failed and refunded payments ignore state_deal and offer only delete.
            case 2: //支付失败
                helper.setText(R.id.tv_resta_status, "支付失败");
                helper.getView(R.id.iv_order_delete).setVisibility(View.VISIBLE);
                break;
            case 3: //已退款
                helper.setText(R.id.tv_resta_status, "已退款");
                helper.getView(R.id.iv_order_delete).setVisibility(View.VISIBLE);
                break;
        }

    }


    //获取当前时间
    public String currentTime() {
        // Formats now in the device's default time zone, using the pattern that compareTime
        // parses.
        Date dt = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String sysDate = simpleDateFormat.format(dt);
        return sysDate;
    }

    /**
     * Returns 1 if dateStr2 is earlier than dateStr1, 2 if they are equal and 3 if it is later. It
     * returns 0 when either string is null or fails the yyyy-MM-dd HH:mm:ss parse, because the
     * exception is swallowed. For example, comparing now with a time one hour ahead gives 3.
     */
    public int compareTime(String dateStr1, String dateStr2) {
        int r = 0;
        // 注意：传入的日期字符串格式务必要与格式化的格式一致
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dt1 = null;
        Date dt2 = null;
        try {
            dt1 = sdf.parse(dateStr1);
            dt2 = sdf.parse(dateStr2);
            if (dt2.getTime() < dt1.getTime()) { // dt2在dt1前
                r = 1;

            } else if (dt2.getTime() == dt1.getTime()) {
                r = 2; // 日期相等
            } else if (dt2.getTime() > dt1.getTime()) { // dt2在dt1后
                r = 3;
            }

        } catch (Exception e) {
        }
        return r;
    }


}
