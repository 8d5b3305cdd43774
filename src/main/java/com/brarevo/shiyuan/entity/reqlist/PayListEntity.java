package com.brarevo.shiyuan.entity.reqlist;

import com.brarevo.shiyuan.entity.PayEntity;

/**
 * Reply of pay_by_weixin: the WeChat pay parameters.
 */
public class PayListEntity {
    public PayEntity PaymentInfo;
}
