/*
 * Pairs a pay_id string with an int pay_money amount.
 */
package com.brarevo.shiyuan.entity;

public class CreateOtherPayEntity {
    public String pay_id;
    public int pay_money;   //实际付款金额，要考虑到充值金额。
}
