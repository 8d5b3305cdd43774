package com.brarevo.shiyuan.entity;

public class AccountEntity {

    /**
     * account_id : ASDFASDFADSF
     * user_id : ASDFASDFADSF
     * operation_time : 2018-08-07T12:13:29.725Z
     * balance : 0
     * integral : 0
     * state : 0
     * create_time : 2018-08-07T12:13:29.725Z
     */

    public String account_id;
    public String user_id;
    /**
     * Times stay raw ISO-8601 Strings as in the sample, and nothing here parses them.
     */
    public String operation_time;
    public int balance;
    public int integral;
    public int state;
    public String create_time;
}
