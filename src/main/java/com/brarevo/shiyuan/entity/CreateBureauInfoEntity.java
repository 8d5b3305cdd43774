/*
 * Three id strings: the new bureau_id, its pay_id and chat_room_id.
 */
package com.brarevo.shiyuan.entity;

/**
 * Description : 创建bureau订单后，返回的信息
 */
public class CreateBureauInfoEntity {
    public String bureau_id;
    public String pay_id;
    public String chat_room_id;
}
