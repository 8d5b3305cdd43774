/*
 * One cfs record: content, score, author profile fields and counters kept as Strings, with its
 * attachment rows in att_list as CfsAttEntity objects.
 */
package com.brarevo.shiyuan.entity;

import java.util.List;

public class CfsEntity {
    public String cfs_id;
    public String oper_type;
    public String content;
    public String score;
    public String user_id;
    public String gender;
    public String nick_name;
    public String head_image_url;
    public String id_value;     //店铺id
    public String oper_name;
    public String num_good;
    public String create_time;
    public String user_level;
    public List<CfsAttEntity> att_list;
}
