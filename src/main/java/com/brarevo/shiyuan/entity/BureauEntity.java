package com.brarevo.shiyuan.entity;

import java.util.List;

public class BureauEntity {


    /**
     * bureau_id : 0
     * create_user_id : 0
     * bureau_type : 拼团
     * bureau_desc : 1
     * money : 100
     * remark : 1
     * state : 1
     * user_id : 0
     * join_mode : 0
     * join_money : 0
     * join_money_step : 100
     * num_total : 5
     * chat_room_id : 0
     * pay_id : 0
     * age : 28
     * birthday : 1990-07-24 00:00:00
     * gender : 0
     * head_image_url : http://otheruser.png
     * nick_name : 呵呵
     * shop_id : 0
     * num_man : 2
     * num_women : 2
     * num_read : 17
     * join_user_list : []
     * distance : 0
     * user_level : 普通用户
     * time_dining : 20180821
     * shop_pay_mode : 1
     * shop_name : 0
     * comment_number : 0
     * tim_sign_up : 2018-08
     * jifen : 51.93
     * ranking : 0
     * several_people : 2
     * menu_detail_list : []
     * number_of_participants : 0
     * pay_type_dining : 2
     * is_it_good : 0
     * is_it_collection : 0
     * province_name : 贵州省
     * city_name : 贵阳市
     * participate_fig : 0
     * shop_latitude : 0
     * shop_longitude : 0
     * menu_id : 0
     */

    public String bureau_id;
    public String create_user_id;
    public String bureau_type;
    public String bureau_desc;
    /**
     * money, join_money and join_money_step are ints, so these amounts carry no fractional part.
     */
    public int money;
    public String remark;
    public int state;
    public String user_id;
    public String join_mode;
    public int join_money;
    public int join_money_step;
    public int num_total;
    public String chat_room_id;
    public String pay_id;
    /**
     * age is a String here, while DynamicEntity holds age as an int.
     */
    public String age;
    public String birthday;
    public int gender;
    public String head_image_url;
    public String nick_name;
    public String shop_id;
    public int num_man;
    public int num_women;
    /**
     * age_begin and age_end are not in the sample and stay 0 when never set.
     */
    public int age_begin;
    public int age_end;
    public String num_read;
    public String distance;
    public String user_level;
    public String time_dining;
    public String shop_pay_mode;
    public String shop_name;
    public String comment_number;
    public String tim_sign_up;
    /**
     * jifen is a String; the sample 51.93 is a decimal, so parse it as a double.
     */
    public String jifen;
    public int ranking;
    public String several_people;
    public String number_of_participants;
    public String pay_type_dining;
    public int is_it_good;
    public int is_it_collection;
    public String province_name;
    public String city_name;
    public int participate_fig;
    /**
     * Coordinates are Strings and must be parsed before use; the sample shows 0 for both.
     */
    public String shop_latitude;
    public String shop_longitude;
    public String menu_id;
    /**
     * The sample shows an empty array, and with no initializer null is also possible.
     */
    public List<JoinUserInfoEntity> join_user_list;   //join_user_list	N	array	参加用户列表
    public List<MenuEntity> menu_detail_list;   //menu_detail_list	N	array	菜单列表

}
