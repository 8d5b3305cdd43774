/*
 * Detailed form of one order: the same shop, bureau, pay and state fields as MineOrderEntity plus
 * menu_detail_list, each element parsed into MineOrderProductEntity. Ids, states, coordinates and
 * times are Strings; from_type and the three money amounts are ints.
 */
package com.brarevo.shiyuan.entity;

import java.util.List;

public class MineOrderInfoEntity {

    /**
     * pay_id : f03d_0000_0000_0000_000000000001
     * user_id : 0000_0000_0000_0000_000000002001
     * from_type : 0
     * state_pay : 0
     * state_deal : 0
     * menu_detail_list : [{"menu_id":"f039_0000_0000_0000_000000000001","menu_detail_id":"000000000002","shop_id":"0000_0000_0000_0000_000000002101","shop_product_id":"0000_0000_0000_0000_000000002101","shop_product_name":"A1商品名称","product_name":"A1商品名称","product_price":1000,"buy_num":5,"state":0,"create_time":"0001-01-01T00:00:00","opereartion_time":"0001-01-01T00:00:00","remark":""},{"menu_id":"f039_0000_0000_0000_000000000001","menu_detail_id":"000000000002","shop_id":"0000_0000_0000_0000_000000002101","shop_product_id":"0000_0000_0000_0000_000000002101","shop_product_name":"A1商品名称","product_name":"A1商品名称","product_price":1000,"buy_num":5,"state":0,"create_time":"0001-01-01T00:00:00","opereartion_time":"0001-01-01T00:00:00","remark":""},{"menu_id":"f039_0000_0000_0000_000000000001","menu_detail_id":"000000000002","shop_id":"0000_0000_0000_0000_000000002101","shop_product_id":"0000_0000_0000_0000_000000002101","shop_product_name":"A1商品名称","product_name":"A1商品名称","product_price":1000,"buy_num":5,"state":0,"create_time":"0001-01-01T00:00:00","opereartion_time":"0001-01-01T00:00:00","remark":""},{"menu_id":"f039_0000_0000_0000_000000000001","menu_detail_id":"000000000002","shop_id":"0000_0000_0000_0000_000000002101","shop_product_id":"0000_0000_0000_0000_000000002101","shop_product_name":"A1商品名称","product_name":"A1商品名称","product_price":1000,"buy_num":5,"state":0,"create_time":"0001-01-01T00:00:00","opereartion_time":"0001-01-01T00:00:00","remark":""},{"menu_id":"f039_0000_0000_0000_000000000001","menu_detail_id":"000000000002","shop_id":"0000_0000_0000_0000_000000002101","shop_product_id":"0000_0000_0000_0000_000000002101","shop_product_name":"A1商品名称","product_name":"A1商品名称","product_price":1000,"buy_num":5,"state":0,"create_time":"0001-01-01T00:00:00","opereartion_time":"0001-01-01T00:00:00","remark":""},{"menu_id":"f039_0000_0000_0000_000000000001","menu_detail_id":"000000000002","shop_id":"0000_0000_0000_0000_000000002101","shop_product_id":"0000_0000_0000_0000_000000002101","shop_product_name":"A1商品名称","product_name":"A1商品名称","product_price":1000,"buy_num":5,"state":0,"create_time":"0001-01-01T00:00:00","opereartion_time":"0001-01-01T00:00:00","remark":""}]
     * create_time : 0001-01-01T00:00:00
     * operation_time : 0001-01-01T00:00:00
     * remark : fdasfasdf
     */

    public String pay_id;
    public String user_id;
    public String bureau_desc;
    public String imageHeader;
    /**
     * An int, unlike state_pay and state_deal, which stay Strings; the sample gives 0 for all
     * three.
     */
    public int from_type;
    /**
     * Kept as a String even though the sample value is the number 0, so checks must compare
     * strings, for example "0".equals(state_pay), rather than ints.
     */
    public String state_pay;
    public String state_deal;
    public String state_desc;
    /**
     * Kept as raw Strings; no date parsing happens in this class.
     */
    public String create_time;
    public String operation_time;
    public String remark;
    public String shop_name;
    public String shop_id;
    /**
     * Coordinates are Strings and must be parsed before any numeric use.
     */
    public String shop_latitude;
    public String shop_longitude;
    public String time_dining;
    public String shop_active_name;
    public String shop_pay_mode;
    /**
     * Order-level menu id; each MineOrderProductEntity in menu_detail_list also carries its own
     * menu_id.
     */
    public String menu_id;
    public String shop_active_id;
    /**
     * money_discount, money_total and money_actual are independent ints; no arithmetic between
     * them happens in this class, so any total is whatever value is set or parsed.
     */
    public int money_discount;
    public int money_total;
    public int money_actual;
    public String bureau_id;//通过这个跳转
    public String title_imageurl;
    /**
     * Elements map to MineOrderProductEntity, whose product_price and buy_num are ints (1000 and 5
     * in the sample); the field defaults to null until set.
     */
    public List<MineOrderProductEntity> menu_detail_list;
}
