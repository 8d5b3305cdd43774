package com.brarevo.shiyuan.entity.reqlist;

import com.brarevo.shiyuan.entity.DynamicInfoEntity;

/**
 * Reply of get_dynamic_info: one dynamic.
 */
public class DynamicInfoListEntity {
    public DynamicInfoEntity dynamic_info;
}
