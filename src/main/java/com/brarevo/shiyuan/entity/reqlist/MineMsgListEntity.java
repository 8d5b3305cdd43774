package com.brarevo.shiyuan.entity.reqlist;

import com.brarevo.shiyuan.entity.MineMsgEntity;

import java.util.List;

/**
 * Reply of get_my_msg_list: one page of messages.
 */
public class MineMsgListEntity {
    public List<MineMsgEntity> msg_list;
}
