/*
 * One diction entry keyed by diction_id, with value, remark, type, function_id and three extend_
 * fields, all Strings.
 */
package com.brarevo.shiyuan.entity;

public class DictioniesEntity {
    public String value;
    public String remark;
    public String diction_id;
    public String extend_01;
    public String extend_02;
    public String type;
    public String function_id;
    public String extend_03;
}
