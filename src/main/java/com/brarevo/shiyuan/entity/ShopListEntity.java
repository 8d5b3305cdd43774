/*
 * Wraps a list of ShopEntity in shop_info, which is null until assigned.
 */
package com.brarevo.shiyuan.entity;

import java.util.List;

public class ShopListEntity {

    public List<ShopEntity> shop_info;
}
