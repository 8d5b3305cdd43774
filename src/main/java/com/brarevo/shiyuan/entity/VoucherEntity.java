/*
 * Holds one voucher record; its amounts and time bounds are strings, so callers must parse them
 * before comparing or computing.
 */
package com.brarevo.shiyuan.entity;

public class VoucherEntity {

    public String vouchers_id;
    public String vouchers_rule_id;
    public String vouchers_type;
    public String limit_user_type;
    public String vouchers_name;
    public String remark;
    public String vouchers_amount;
    public String min_use_amount;
    public String time_begin;
    public String time_end;
    public int state;
}
