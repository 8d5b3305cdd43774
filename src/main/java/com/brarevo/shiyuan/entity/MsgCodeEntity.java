/*
 * Result object whose only field is a msg_id string.
 */
package com.brarevo.shiyuan.entity;

public class MsgCodeEntity {
    public String msg_id;
}
