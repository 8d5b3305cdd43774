package com.brarevo.shiyuan.entity.reqlist;

import com.brarevo.shiyuan.entity.MineOrderInfoEntity;

/**
 * Reply of get_menu_info: one order.
 */
public class MineOrderInforListEntity {
    public MineOrderInfoEntity menu_info;
}
