package com.brarevo.shiyuan.entity;

import java.io.Serializable;

public class MineBillEntity implements Serializable {


    /**
     * user_id : 用户ID
     * id_type : 0 = 微信 id_value 为 open_id；1 = 用户账号表 account_id；2 = 支付 pay_id
     * id_value : 微信 为  open_id；用户账号表 account_id；  支付表 pay_id
     * account_id : 账户id
     * bill_type : 0 = 订单生成冻结金额；   1 = 订单撤销退回金额；   2 = 订单取消扣款。
     * amount : 1 = 账目金额
     * oper_flag : Y/N 标记是否操作过账户
     * from_oper_type : 操作来源
     * from_oper_name : 操作来源名
     * oper_srl : 操作流水
     * pre_amount : 操作前账目金额
     * operation_time : 操作时间
     * create_time : 2018-08-11T07:41:29.156Z
     * state : 0
     */

    public String user_id;
    public int id_type;
    public String id_value;
    public String account_id;
    public int bill_type;
    public int amount;
    /**
     * oper_flag is a Y/N String, not a boolean; compare with equals("Y").
     */
    public String oper_flag;
    public String from_oper_type;
    public String from_oper_name;
    public String oper_srl;
    public int pre_amount;
    public String operation_time;
    public String create_time;
    /**
     * state is an int though id_type's companion id_value and most others are Strings.
     */
    public int state;
    /**
     * remark is not in the sample and stays null when absent.
     */
    public String remark;

}
