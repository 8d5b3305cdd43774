/*
 * One ordered product line, listed in MineOrderInfoEntity.menu_detail_list; product_price, buy_num
 * and state are ints, where MenuEntity keeps the first two as Strings.
 */
package com.brarevo.shiyuan.entity;

public class MineOrderProductEntity {
    public String menu_detail_id;
    public String menu_id;
    public String shop_id;
    public String shop_product_id;
    public String shop_product_name;
    public String product_name;
    public int product_price;
    public int buy_num;
    public String attribute_list;
    public int state;
    public String create_time;
    public String remark;
}
