/*
 * Holds a boxed Boolean isRefrlush, which may be null, and a contents string.
 */
package com.brarevo.shiyuan.entity;

public class RemarkEvMsgs {
    //刷新备注

    public Boolean isRefrlush;
    public String contents;
}
