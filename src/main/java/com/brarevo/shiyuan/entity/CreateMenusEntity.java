/*
 * menu_money_actual arrives as a String, unlike the int amounts in other entities.
 */
package com.brarevo.shiyuan.entity;

public class CreateMenusEntity {
    public String menu_id;  //请记录下，菜单id，后面付款用
    public String pay_id;
    public String menu_money_actual;
}
