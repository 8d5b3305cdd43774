package com.brarevo.shiyuan.entity.reqlist;

import com.brarevo.shiyuan.entity.MineBillEntity;

import java.util.List;

/**
 * Reply of get_bill_list: one page of bill lines.
 */
public class MineBillListEntity {
    public List<MineBillEntity> bill_list;
}
