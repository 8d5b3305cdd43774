package com.brarevo.shiyuan.entity.reqlist;

import com.brarevo.shiyuan.entity.UserInfoEntity;

import java.util.List;

/**
 * Reply of the friend search: the users found.
 */
public class ChatFriendAddListEntity {
    public List<UserInfoEntity> friend_list;
}
