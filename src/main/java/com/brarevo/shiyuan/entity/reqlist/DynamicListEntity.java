package com.brarevo.shiyuan.entity.reqlist;

import com.brarevo.shiyuan.entity.DynamicEntity;

import java.util.List;

/**
 * Reply of the dynamic lists: one page of dynamics.
 */
public class DynamicListEntity {
    public List<DynamicEntity> dynamic_list;
}
