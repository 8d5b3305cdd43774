/*
 * Serializable attachment row keyed by dynamic_id, used by both DynamicEntity and
 * DynamicInfoEntity in their dynamic_att_list.
 */
package com.brarevo.shiyuan.entity;

import java.io.Serializable;

public class DynamicAttEntity implements Serializable {
    public String dynamic_att_id;
    public String dynamic_id;
    public String file_type;
    public String file_value;
    public String file_name;
    public String file_image_url;
    public String file_type_sub;//file_type_sub	N	string	1=> file_value 为原视频路径，file_image_url<br>为图片链接
}
