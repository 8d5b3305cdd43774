package com.brarevo.shiyuan.entity.reqlist;

/**
 * Reply of apply_shop_info: nothing of it is read.
 */
public class BaseInfoListEntity {
}
