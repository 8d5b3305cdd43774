package com.brarevo.shiyuan.entity;

import java.io.Serializable;

/**
 * Serializable, so any field added here must also be serializable or writing the object fails.
 */
public class ActiveEntity implements Serializable {


    /**
     * shop_active_id : fdsa
     * active_type : 0
     * active_time_begin : 2018-08-13T15:55:15.308Z
     * active_time_end : 2018-08-13T15:55:15.308Z
     * value_limit : 0
     * value_youhui : 0
     * active_name : 8月8号活动
     */

    public String shop_active_id;
    public int active_type;
    public String active_time_begin;
    public String active_time_end;
    public int value_limit;
    public int value_youhui;
    public String active_name;
}
