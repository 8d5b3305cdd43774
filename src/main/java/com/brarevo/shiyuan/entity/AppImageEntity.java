package com.brarevo.shiyuan.entity;

public class AppImageEntity {
       /**
     * page_area_id : ASDFASDFADSF
     * area_type : 0
     * image_url : asdfadf
     * title : asdfasdf
     * area_index : 0
     * jump_type : 1
     * jump_value : 2
     * operation_time : 2018-08-07T10:47:55.060Z
     * create_time : 2018-08-07T10:47:55.060Z
     * remark : 备注
     * label_name :
     */

    public String page_area_id;
    /**
     * Kept as a String, so compare with equals("1") rather than as a number.
     */
    public String area_type; //1 = 首页顶部广告Banner
    public String image_url;
    public String title;
    /**
     * area_index is a String too, so sorting on it is textual unless parsed first.
     */
    public String area_index;
    public String jump_type; //2 = WEB页面
    public String jump_value;
    public String operation_time;
    public String create_time;
    public String remark;
    public String label_name;
}
