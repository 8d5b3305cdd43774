package com.brarevo.shiyuan.entity.reqlist;

import com.brarevo.shiyuan.entity.VoucherEntity;

import java.util.List;

/**
 * Reply of get_my_voucher_list: the user's vouchers.
 */
public class VoucherListEntity {
    public List<VoucherEntity> voucher_list;
}
