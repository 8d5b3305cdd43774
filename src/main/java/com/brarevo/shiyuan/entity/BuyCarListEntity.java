/*
 * Wraps a cart_list array whose elements map to BuyCarEntity.
 */
package com.brarevo.shiyuan.entity;

import java.util.List;

public class BuyCarListEntity {
    public List<BuyCarEntity> cart_list;
}
