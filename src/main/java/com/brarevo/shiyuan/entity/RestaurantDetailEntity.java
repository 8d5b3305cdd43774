/*
 * All fields are Strings except the int logoType; values such as counts, labels and distances are
 * stored as text, and nothing in this class parses or validates them.
 */
package com.brarevo.shiyuan.entity;

public class RestaurantDetailEntity {
    public String ctCommentAdImg;

    public String ctCommentNick;

    public String ctCommentDate;

    public String distances;

    public String ctCommentDesc;

    public String ctCommentType;

    public int logoType;//图标

    public String imageHeader;

    public String ctlabels;//0（商业街1，中环2，湾仔3），1:好吃好看4，静止看杯5，办公多6

    public String namelabels;//人均200

    public String restaurantName;

    public String evenumbers;//4人

    public String cttypeName;//Chinese 中餐

    public String numberPj;//PJ:300笔

    public String areaName;//剑桥大东

    public String numberPl;//1270


}
