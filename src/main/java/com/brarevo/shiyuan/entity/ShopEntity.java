/*
 * Describes one shop as public fields plus its lists of ActiveEntity and AttiesEntity, with no
 * methods. It is Serializable, and Java serialization of a filled instance succeeds only if the
 * list elements are serializable too.
 */
package com.brarevo.shiyuan.entity;

import java.io.Serializable;
import java.util.List;

public class ShopEntity implements Serializable{

    /**
     * A new instance starts with "0" here and in the two coordinate fields, so they read as "0"
     * rather than null until assigned.
     */
    public String shop_id="0";
    public String create_time;
    public String city_name;
    public String area_name;
    public String province_name;
    public String shop_name;
    public String cuisine;
    public String cooking_name;
    public String shop_pay_mode;
    public String total_collects;
    public String avg_score;
    public int is_rest_collection;
    public String shop_longitude="0";
    public String shop_latitude="0";
    public String total_comments;
    public String total_orders;
    public String address_detail;
    public String cooking_type;
    public String total_actives;
    public String flag_type;
    public int is_it_collection;

    public int bureau_count;
    public String contact_mobile;
    public String contact_name;
    public int state;
    public String business_time_start;
    public String business_time_end;
    public String title_imageurl;

    public int distance;
    public List<ActiveEntity> active_list;
    public List<AttiesEntity> att_list;

}
