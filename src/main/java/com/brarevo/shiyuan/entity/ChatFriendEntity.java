/*
 * Friend row with server fields plus two client-side fields, isChecked and sortLetters; only
 * sortLetters has a getter and setter.
 */
package com.brarevo.shiyuan.entity;

/**
 * 功能说明:服务器返回对方好友列表
 */

public class ChatFriendEntity  {
    public String friend_id;
    public String to_user_id;
    public String to_birthday;
    public String gender;
    public String nick_name;
    public String head_image_url;
    public String to_user_level;
    public String is_lahei;

    public String isChecked = "0"; // 0未选中，非0选中

    public String sortLetters;  //显示数据拼音的首字母

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

}
