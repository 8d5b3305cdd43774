/*
 * One menu line item referencing shop and product ids; buy_num and product_price are Strings here,
 * while MineOrderProductEntity types the same keys as int.
 */
package com.brarevo.shiyuan.entity;

public class MenuEntity {
    public String menu_detail_id;
    public String menu_id;
    public String shop_id;
    public String shop_product_id;
    public String shop_product_name;
    public String buy_num;
    public String product_name;
    public String product_price;
    public String attribute_list;
    public int state;
    public String create_time;
    public String operation_time;
    public String remark;
}
