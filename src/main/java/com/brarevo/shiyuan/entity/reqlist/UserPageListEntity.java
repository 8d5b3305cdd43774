package com.brarevo.shiyuan.entity.reqlist;

import com.brarevo.shiyuan.entity.UserPageEntity;
import com.brarevo.shiyuan.entity.UserPageImgEntity;

import java.util.List;

/**
 * Reply of user_page_info: a user's page and how the viewer stands to them.
 */
public class UserPageListEntity {
    public UserPageEntity user_info;
    public String is_friend;
    public String is_black;
    public String last_bureau_desc;
    public List<UserPageImgEntity> last_dynamic_image_list;
}
