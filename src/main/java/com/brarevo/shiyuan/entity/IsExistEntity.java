package com.brarevo.shiyuan.entity;

/**
 * is_exist is a String, so compare against "0" and "1" with equals.
 */
public class IsExistEntity {

    /**
     * is_exist : 0    //0=不存在； 1=存在  ，在注册功能中才有效。
     */

    public String is_exist;
}
