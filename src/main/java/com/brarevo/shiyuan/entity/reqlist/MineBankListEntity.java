package com.brarevo.shiyuan.entity.reqlist;

import com.brarevo.shiyuan.entity.MineBankEntity;

import java.util.List;

/**
 * Reply of get_bank_list: the user's bank cards.
 */
public class MineBankListEntity {
    public List<MineBankEntity> bank_list;
}
