package com.brarevo.shiyuan.entity.reqlist;

import com.brarevo.shiyuan.entity.ShopEntity;

import java.util.List;

/**
 * Reply of get_my_collect: the collected restaurants.
 */
public class CollectCtListEntity {
    public List<ShopEntity> shop_list;
}
