/*
 * Carries one order or food item as public fields, with getters and setters for the first seven
 * fields and bare fields for the rest. Every field is public, so callers can read or write it
 * directly, and the accessors add no checks. Implementing Serializable lets Java serialization
 * write the whole object, including the later product fields.
 */
package com.brarevo.shiyuan.entity;

import java.io.Serializable;

public class RestaurantOrderEntity implements Serializable {
    public String orderFoodImg;
    public String orderFoodTitle;
    public String orderFoodSaled;
    public String orderFoodPrice;
    public int id;
    public String orderType;

    /**
     * Starts at 0 for a new instance, and nothing here bounds it, so setSelectCount stores
     * negative counts unchanged.
     */
    public int selectCount;

    public int getId() {
        return id;
    }

    public String getOrderFoodImg() {
        return orderFoodImg;
    }

    public String getOrderFoodPrice() {
        return orderFoodPrice;
    }

    public String getOrderFoodSaled() {
        return orderFoodSaled;
    }

    public String getOrderFoodTitle() {
        return orderFoodTitle;
    }

    public String getOrderType() {
        return orderType;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrderFoodImg(String orderFoodImg) {
        this.orderFoodImg = orderFoodImg;
    }

    public void setOrderFoodPrice(String orderFoodPrice) {
        this.orderFoodPrice = orderFoodPrice;
    }

    public void setOrderFoodSaled(String orderFoodSaled) {
        this.orderFoodSaled = orderFoodSaled;
    }

    public void setOrderFoodTitle(String orderFoodTitle) {
        this.orderFoodTitle = orderFoodTitle;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    /**
     * The fields from here on have no accessors, so code must use them directly; several counts
     * and prices here are ints, while the display fields above hold strings.
     */
    public int num;
    public String product_name;
    public int product_price_original;
    public String product_name_sub;
    public String product_desc;
    public int product_price_now;
    public int buy_num_max;
    public int num_inventory;
    public String production_base;
    public String one_dir_name;
    public String product_model;
    public int num_saled;
    public String shop_product_id;
    public String title_image_url;
    public String one_dir_id;
    public int buy_num_min;
    public String key_words_list;
    public String shop_id;
    public String icon_image_url;
    public String weight_total;
    public String order_weight_value;
    public String special_desc;
}
