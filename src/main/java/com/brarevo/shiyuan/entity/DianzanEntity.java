/*
 * Profile fields of one user in DynamicInfoEntity.dianzan_list, all Strings.
 */
package com.brarevo.shiyuan.entity;

public class DianzanEntity {
    public String user_id;
    public String gender;
    public String nick_name;
    public String head_image_url;
    public String birthday;
    public String user_level;

}
