/*
 * Holds one user attachment record: ids, times, file name, type, value and state.
 */
package com.brarevo.shiyuan.entity;

public class UserAttInfoEntity {

    public String create_time;
    public int file_type;
    public String file_value;
    public String opeartion_time;
    public String user_att_id;
    public int state;
    public String file_name;
    public String user_id;
}
