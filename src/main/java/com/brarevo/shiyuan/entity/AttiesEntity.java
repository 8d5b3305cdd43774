package com.brarevo.shiyuan.entity;

import java.io.Serializable;

public class AttiesEntity implements Serializable {


    /**
     * shop_id : ASDFASDFASDF
     * file_name : fsadf
     * file_value : sdf
     * file_type : 0
     * shop_att_id : sf
     * opeartion_time : 2018-08-07T11:18:41.540Z
     * state : 1
     * create_time : 2018-08-07T11:18:41.540Z
     */

    public String shop_id;
    public String file_name;
    public String file_value;
    public String file_type;
    public String shop_att_id;
    /**
     * Spelled opeartion_time as in the sample; keep it matching the key.
     */
    public String opeartion_time;
    /**
     * state is a String here, unlike the int state in other entities.
     */
    public String state;
    public String create_time;
}
