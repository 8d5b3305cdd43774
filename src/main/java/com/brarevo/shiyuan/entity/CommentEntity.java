/*
 * One comment with a cfs_id, its text and the commenter's profile fields, every one a String.
 */
package com.brarevo.shiyuan.entity;

public class CommentEntity {
    public String cfs_id;
    public String content;
    public String user_id;
    public String gender;
    public String nick_name;
    public String head_image_url;
    public String create_time;
    public String birthday;
    public String user_level;
}
