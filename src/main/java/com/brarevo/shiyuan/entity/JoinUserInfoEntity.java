package com.brarevo.shiyuan.entity;

public class JoinUserInfoEntity {


    /**
     * join_id : fdsa
     * bureau_id : gfd
     * user_id : 123263
     * pay_id : adfa
     * money : 200
     * join_type : 0
     * state_pay : 0
     * state_deal : 0
     * create_time : 2018-08-08T01:59:08.185Z
     * operation_time : 2018-08-08T01:59:08.185Z
     */

    public String join_id;
    public String bureau_id;
    public String user_id;
    public String pay_id;
    /**
     * total_money is not in the sample; it stays 0 when the reply omits it.
     */
    public int total_money;
    public int money;
    public String join_type;
    public String state_pay;
    public String state_deal;
    public String create_time;
    public String operation_time;
    public String gender;
    public String nick_name;
    public String user_level;
    public String head_image_url;
    /**
     * adapterFlag is not in the sample and has no initializer, so it starts null.
     */
    public String adapterFlag;
}
