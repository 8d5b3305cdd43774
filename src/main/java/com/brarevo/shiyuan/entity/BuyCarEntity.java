package com.brarevo.shiyuan.entity;

import java.io.Serializable;

public class BuyCarEntity implements Serializable {


    /**
     * cart_id : cart_rec_id
     * shop_id : shop_id
     * product_id : shop_product_id
     * buy_num : buy_num
     * product_name : shop_product_code
     * product_price_now : product_price_now
     * state : 0
     * create_time : 2018-08-07T01:27:55.990Z
     * operation_time : 2018-08-07T01:27:55.991Z
     * remark : remark
     */

    public String cart_id;
    public String shop_id;
    /**
     * In the sample each value names another key, such as shop_product_id here.
     */
    public String product_id;
    public int buy_num;
    public String product_name;
    public int product_price_now;
    public int state;
    public String create_time;
    public String operation_time;
    public String remark;
    /**
     * attribute_list is not in the sample and is one raw String, not a list.
     */
    public String attribute_list;
}
