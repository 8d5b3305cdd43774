package com.brarevo.shiyuan.entity;

import java.io.Serializable;

public class ProductsEntity implements Serializable {

    /**
     * shop_product_id : f03d_0000_0000_0000_000000000001
     * one_dir_id : f03d_0000_0000_0000_000000000001
     * product_name : 奶茶炫黑芝士
     * production_base : 常青林地蓝莓
     * product_price_original : 22000
     * product_price_now : 12000
     * order_weight_value : 1
     * product_model : 1
     * weight_total : 900
     * product_name_sub : 奶茶炫黑芝士
     * num_inventory : 50
     * num_saled : 200
     * special_desc : 果茶饮品果味茶饮，是热门果味饮品，口感清爽，深受女生喜爱，禁忌人群刚生过小孩的、生理期、还有孕妇不能喝
     * buy_num_loca : 1
     * buy_num_min : 1
     * buy_num_max : 20
     * price_totle_loca : 6000
     * key_words_list : 人气
     * product_desc : null
     */

    public String shop_product_id;
    public String one_dir_id;
    public String product_name;
    public String production_base;
    public int product_price_original;
    /**
     * Prices are ints; the sample's 22000 original against 12000 now is a drop of 10000.
     */
    public int product_price_now;
    /**
     * title_image_url is not in the sample and stays null when absent.
     */
    public String title_image_url;
    public String order_weight_value;
    public String product_model;
    public String weight_total;
    public String product_name_sub;
    public int num_inventory;
    public int num_saled;
    public String special_desc;
    /**
     * Sample bounds are buy_num_min 1 and buy_num_max 20, with buy_num_loca starting at 1.
     */
    public int buy_num_loca;
    public int buy_num_min;
    public int buy_num_max;
    public int price_totle_loca;
    public String key_words_list;
    /**
     * The sample gives null for product_desc, so expect it to be unset.
     */
    public String product_desc;

}
