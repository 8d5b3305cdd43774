/*
 * One message record, all Strings, with sender from_user_id, title, type and content.
 */
package com.brarevo.shiyuan.entity;

public class MineMsgEntity {
    public String msg_id;
    public String content;
    public String create_time;
    public String from_user_id;
    public String msg_title;
    public String msg_type;
}
