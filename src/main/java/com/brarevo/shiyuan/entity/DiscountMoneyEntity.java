package com.brarevo.shiyuan.entity;

public class DiscountMoneyEntity {
    /**
     * shop_active_id : active_id
     * shop_active_name : active_name
     * money_discount : active_value
     */

    public String shop_active_id;
    public String shop_active_name;
    /**
     * money_discount is an int; the sample shows a placeholder name, not a number.
     */
    public int money_discount;
}
