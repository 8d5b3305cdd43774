/*
 * Wraps a single ShopEntity in shop_info, which is null until assigned.
 */
package com.brarevo.shiyuan.entity;

public class ShopObjectEntity {

    public ShopEntity shop_info;
}
