/*
 * Holds a user profile as public fields, plus an account object and an attachment list, and can
 * store two account values through SPUtil. Its plain fields use the same names as the storage keys
 * that UserEntity's setSpUtils and getSpUtils use.
 */
package com.brarevo.shiyuan.entity;

import android.content.Context;

import com.aries.library.fast.util.SPUtil;

import java.util.List;

public class UserInfoEntity {

    public String user_id;
    public String gender;
    public String birthday;
    public String real_name;
    public String nick_name;
    public String head_image_url;
    public String create_time;
    public String operation_time;
    public String mobile;
    public String tell_phone;
    public String login_pwd;
    public String pay_pwd;
    public String email;
    public String state;
    public String qq;
    public String weixin;
    public String from_user_id;
    public String from_shop_id;
    public String remark;
    public String province_name;
    public String city_name;
    public String area_name;
    public String address;
    public String id_card_no;
    public String token;
    public String open_id_weixin;
    public String open_id_qq;
    public String open_id_xcx;
    public String unionid_wx;
    public String user_longitude;
    public String user_latitude;
    public String machine_info;
    public int age;
    public String user_level;
    public int score;
    public int msg_flag;

    public AccountEntity user_account_info;
    public List<UserAttInfoEntity> user_att_list;

    /**
     * Reads only the argument, not this object's user_account_info, and throws
     * NullPointerException if the argument is null; appending "" means the string form of each
     * value is what gets stored.
     */
    public void setSpAccountUtils(Context mContext, AccountEntity user_account_info){
        SPUtil.put(mContext,"balance",user_account_info.balance+"");
        SPUtil.put(mContext,"integral",user_account_info.integral+"");

    }


}
