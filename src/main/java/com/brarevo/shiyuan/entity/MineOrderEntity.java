/*
 * One order row: shop, bureau, payment and state fields, amounts as int money_total,
 * money_discount and money_actual, and from_type as an int. MineOrderInfoEntity carries these same
 * fields and adds menu_detail_list.
 */
package com.brarevo.shiyuan.entity;

public class MineOrderEntity {
    public String imageHeader;
    public int from_type;
    public String title_imageurl;
    public String state_desc;
    public String bureau_desc;
    public String bureau_id;//通过这个跳转
    public String shop_id;
    public String shop_name;
    public String time_dining;
    public int money_discount;
    public String state_pay;
    public String pay_id;
    public String shop_pay_mode;
    public String menu_id;
    public int money_actual;
    public String shop_active_id;
    public String shop_active_name;
    public String shop_longitude;
    public String shop_latitude;
    public String operation_time;
    public String user_id;
    public String create_time;
    public int money_total;
    public String state_deal;
    public String remark;
}
