package com.brarevo.shiyuan.entity.reqlist;

import com.brarevo.shiyuan.entity.MineOrderEntity;

import java.util.List;

/**
 * Reply of get_my_menu_list: one page of orders.
 */
public class MineOrderListEntity {
    public List<MineOrderEntity> menu_list;
}
