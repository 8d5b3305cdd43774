package com.brarevo.shiyuan.entity.reqlist;

import com.brarevo.shiyuan.entity.ChatFriendEntity;

import java.util.List;

/**
 * Reply of get_friend_list: friends or blacklisted users.
 */
public class ChatFriendListEntity {
    public List<ChatFriendEntity> friend_list;
}
