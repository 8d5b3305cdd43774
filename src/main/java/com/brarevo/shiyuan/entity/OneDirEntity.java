/*
 * One dir entry: id, name, icon URL, order_weight_value as a String, and its ProductsEntity items.
 */
package com.brarevo.shiyuan.entity;

import java.util.List;

public class OneDirEntity {
    public String one_dir_id;
    public String one_dir_name;
    public String icon_image_url;
    public String order_weight_value;
    public List<ProductsEntity> product_list;
}
