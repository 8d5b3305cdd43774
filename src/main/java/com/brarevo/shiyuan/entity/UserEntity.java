/*
 * Pairs a visit count with a UserInfoEntity and copies user profiles to and from key-value storage
 * through SPUtil. setSpUtils writes each profile field under a key equal to its field name, and
 * getSpUtils builds a fresh UserInfoEntity from the same keys, using "" as the default for any key
 * that is unset. The int fields are written as text and parsed back, so age, score and msg_flag
 * come back as ints. Neither method touches this object's own user_info field; the caller passes
 * in or receives the profile.
 */
package com.brarevo.shiyuan.entity;

import android.content.Context;

import com.aries.library.fast.util.SPUtil;

public class UserEntity {

    public int num_visit;
    public UserInfoEntity user_info;

    /**
     * The argument must not be null, since every line dereferences it; the puts run in order, so
     * an exception partway leaves the earlier keys already written.
     */
    public void setSpUtils(Context mContext, UserInfoEntity user_info){
        SPUtil.put(mContext,"user_id",user_info.user_id);
        SPUtil.put(mContext,"gender",user_info.gender);
        SPUtil.put(mContext,"birthday",user_info.birthday);
        SPUtil.put(mContext,"real_name",user_info.real_name);
        SPUtil.put(mContext,"nick_name",user_info.nick_name);
        SPUtil.put(mContext,"head_image_url",user_info.head_image_url);
        SPUtil.put(mContext,"create_time",user_info.create_time);
        SPUtil.put(mContext,"operation_time",user_info.operation_time);
        SPUtil.put(mContext,"mobile",user_info.mobile);
        SPUtil.put(mContext,"tell_phone",user_info.tell_phone);
        // Writes "" whatever the argument holds, so getSpUtils reads back an empty login_pwd after
        // this call.
        SPUtil.put(mContext,"login_pwd","");
        SPUtil.put(mContext,"pay_pwd",user_info.pay_pwd);
        SPUtil.put(mContext,"email",user_info.email);
        SPUtil.put(mContext,"state",user_info.state);
        SPUtil.put(mContext,"qq",user_info.qq);
        SPUtil.put(mContext,"weixin",user_info.weixin);
        SPUtil.put(mContext,"from_user_id",user_info.from_user_id);
        SPUtil.put(mContext,"from_shop_id",user_info.from_shop_id);
        SPUtil.put(mContext,"remark",user_info.remark);
        SPUtil.put(mContext,"province_name",user_info.province_name);
        SPUtil.put(mContext,"city_name",user_info.city_name);
        SPUtil.put(mContext,"area_name",user_info.area_name);
        SPUtil.put(mContext,"address",user_info.address);
        SPUtil.put(mContext,"id_card_no",user_info.id_card_no);
        SPUtil.put(mContext,"token",user_info.token);
        SPUtil.put(mContext,"open_id_weixin",user_info.open_id_weixin);
        SPUtil.put(mContext,"open_id_qq",user_info.open_id_qq);
        SPUtil.put(mContext,"open_id_xcx",user_info.open_id_xcx);
        SPUtil.put(mContext,"unionid_wx",user_info.unionid_wx);
        SPUtil.put(mContext,"user_longitude",user_info.user_longitude);
        SPUtil.put(mContext,"user_latitude",user_info.user_latitude);
        SPUtil.put(mContext,"machine_info",user_info.machine_info);
        // Appending "" turns the int into text, e.g. age 25 is stored as "25"; getSpUtils turns it
        // back with parseIntOrZero.
        SPUtil.put(mContext,"age",user_info.age+"");
        SPUtil.put(mContext,"user_level",user_info.user_level);
        SPUtil.put(mContext,"score",user_info.score+"");
        SPUtil.put(mContext,"msg_flag",user_info.msg_flag+"");

    }

    /**
     * Returns a new object on each call, so edits to it reach storage only when passed back to
     * setSpUtils. Keys with no stored value come back as "" for strings and 0 for ints.
     */
    public UserInfoEntity getSpUtils(Context mContext){
        UserInfoEntity user_infos = new UserInfoEntity();
        // Each cast to String expects the key to hold a string, which setSpUtils gives every key,
        // the three numeric ones included.
        user_infos.user_id = (String)SPUtil.get(mContext,"user_id","");
        user_infos.gender = (String)SPUtil.get(mContext,"gender","");
        user_infos.birthday = (String)SPUtil.get(mContext,"birthday","");
        user_infos.real_name = (String)SPUtil.get(mContext,"real_name","");
        user_infos.nick_name = (String)SPUtil.get(mContext,"nick_name","");
        user_infos.head_image_url = (String)SPUtil.get(mContext,"head_image_url","");
        user_infos.create_time = (String)SPUtil.get(mContext,"create_time","");
        user_infos.operation_time = (String)SPUtil.get(mContext,"operation_time","");
        user_infos.mobile = (String)SPUtil.get(mContext,"mobile","");
        user_infos.tell_phone = (String)SPUtil.get(mContext,"tell_phone","");
        user_infos.login_pwd = (String)SPUtil.get(mContext,"login_pwd","");
        user_infos.pay_pwd = (String)SPUtil.get(mContext,"pay_pwd","");
        user_infos.email = (String)SPUtil.get(mContext,"email","");
        user_infos.state = (String)SPUtil.get(mContext,"state","");
        user_infos.qq = (String)SPUtil.get(mContext,"qq","");
        user_infos.weixin = (String)SPUtil.get(mContext,"weixin","");
        user_infos.from_user_id = (String)SPUtil.get(mContext,"from_user_id","");
        user_infos.from_shop_id = (String)SPUtil.get(mContext,"from_shop_id","");
        user_infos.remark = (String)SPUtil.get(mContext,"remark","");
        user_infos.province_name = (String)SPUtil.get(mContext,"province_name","");
        user_infos.city_name = (String)SPUtil.get(mContext,"city_name","");
        user_infos.area_name = (String)SPUtil.get(mContext,"area_name","");
        user_infos.address = (String)SPUtil.get(mContext,"address","");
        user_infos.id_card_no = (String)SPUtil.get(mContext,"id_card_no","");
        user_infos.user_id = (String)SPUtil.get(mContext,"user_id","");
        user_infos.token = (String)SPUtil.get(mContext,"token","");
        user_infos.open_id_weixin = (String)SPUtil.get(mContext,"open_id_weixin","");
        user_infos.open_id_qq = (String)SPUtil.get(mContext,"open_id_qq","");
        user_infos.open_id_xcx = (String)SPUtil.get(mContext,"open_id_xcx","");
        user_infos.unionid_wx = (String)SPUtil.get(mContext,"unionid_wx","");
        user_infos.user_longitude = (String)SPUtil.get(mContext,"user_longitude","");
        user_infos.user_latitude = (String)SPUtil.get(mContext,"user_latitude","");
        user_infos.machine_info = (String)SPUtil.get(mContext,"machine_info","");
        // A missing key returns the default "", which fails to parse and becomes 0.
        user_infos.age = parseIntOrZero(SPUtil.get(mContext,"age",""));
        user_infos.user_level = (String)SPUtil.get(mContext,"user_level","");
        user_infos.score = parseIntOrZero(SPUtil.get(mContext,"score",""));
        user_infos.msg_flag = parseIntOrZero(SPUtil.get(mContext,"msg_flag",""));

        return user_infos;
    }

    // The numeric values are stored as strings
    private static int parseIntOrZero(Object value){
        try {
            // String.valueOf accepts any stored object: "42" gives 42, while "", "abc" or "null"
            // from a null value throw NumberFormatException and yield 0. Values outside the int
            // range, such as "3000000000", also throw and become 0.
            return Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}
