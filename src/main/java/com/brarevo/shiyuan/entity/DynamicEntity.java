/*
 * List item for one dynamic: text, author profile, flags and counts, plus nested comment_list and
 * dynamic_att_list. Unlike DynamicInfoEntity, it types num_good, num_read and num_comment as int,
 * so they are held as numbers rather than Strings.
 */
package com.brarevo.shiyuan.entity;

import java.util.List;

public class DynamicEntity {
    public String create_time;
    public int age;
    public String user_level;
    public String dynamic_content;
    public String head_image_url;
    public String is_good;
    public String dynamic_title;
    public String is_collect;
    public String dynamic_id;
    public String address;
    public String gender;
    public String nick_name;
    public String dynamic_type;
    public String remarks;
    public String birthday;
    public String user_id;
    public int num_good;
    public int num_read;
    public int num_comment;
    public List<CommentEntity> comment_list;
    public List<DynamicAttEntity> dynamic_att_list;
}
