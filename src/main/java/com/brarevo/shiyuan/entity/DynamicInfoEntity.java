/*
 * Detail form of a dynamic with the same profile and content fields as DynamicEntity, but with
 * num_good, num_read and num_comment as Strings, and with a dianzan_list of DianzanEntity users
 * beside its comment and attachment lists.
 */
package com.brarevo.shiyuan.entity;

import java.util.List;

public class DynamicInfoEntity {
    public String birthday;
    public String head_image_url;
    public String dynamic_content;
    public String dynamic_title;
    public String create_time;
    public String address;
    public String user_level;
    public String dynamic_id;
    public String remarks;
    public String dynamic_type;
    public String is_collect;
    public String num_good;
    public String is_good;
    public String user_id;
    public int age;
    public String gender;
    public String nick_name;
    public String num_read;
    public String num_comment;

    public List<DynamicAttEntity> dynamic_att_list;
    public List<CommentEntity> comment_list;

    public List<DianzanEntity> dianzan_list;//点赞列表

}
