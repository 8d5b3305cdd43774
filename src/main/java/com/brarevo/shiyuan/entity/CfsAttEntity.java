/*
 * Attachment row of a CfsEntity, joined by cfs_id; all fields, state included, are Strings.
 */
package com.brarevo.shiyuan.entity;

public class CfsAttEntity {
    public String cfs_att_id;
    public String cfs_id;
    public String file_type;
    public String file_value;
    public String file_image_url;
    public String file_name;
    public String opeartion_time;
    public String state;
    public String create_time;
}
