/*
 * All eleven fields are Strings, counts such as zan and comment included, so any arithmetic on
 * them needs parsing first.
 */
package com.brarevo.shiyuan.entity;

/***
 * 资讯数据模型
 * **/
public class NewsEntity {
    public String nick;

    public String eyes;

    public String imgHead;

    public String title;

    public String date;

    public String zan;

    public String comment;

    public String sex;//1 - 男  2 - 女

    public String age;

    public String level;

    public String resta_name;

}
