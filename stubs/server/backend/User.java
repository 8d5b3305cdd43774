package backend;

import java.util.ArrayList;
import java.util.List;

/**
 * A user as the backend replacement (Backend) stores it. The fields carry the names and types of
 * the app's UserInfoEntity, so Gson reads a seed user straight into this class and writes it back
 * as the reply's user_info. Strings start as "" rather than null: the app calls String methods
 * on them (mobile.isEmpty(), gender.equals("1"), birthday.substring(0, 10)).
 */
public class User {
    public String user_id = "";
    public String token = "";
    public String mobile = "";
    public String nick_name = "";
    public String real_name = "";
    public String gender = "";
    public String birthday = "";
    public String head_image_url = "";
    public String create_time = "";
    public String operation_time = "";
    public String tell_phone = "";
    public String login_pwd = "";
    public String pay_pwd = "";
    public String email = "";
    public String state = "0";
    public String qq = "";
    public String weixin = "";
    public String from_user_id = "";
    public String from_shop_id = "";
    public String remark = "";
    public String province_name = "";
    public String city_name = "";
    public String area_name = "";
    public String address = "";
    public String id_card_no = "";
    public String open_id_weixin = "";
    public String open_id_qq = "";
    public String open_id_xcx = "";
    public String unionid_wx = "";
    public String user_longitude = "";
    public String user_latitude = "";
    public String machine_info = "";
    public int age;
    public String user_level = "";
    public int score;
    public int msg_flag;
    /** Sent one level up, as UserEntity.num_visit. */
    public int num_visit;

    public Account user_account_info = new Account();
    public List<Att> user_att_list = new ArrayList<>();

    /** The app's AccountEntity; amounts in fen. */
    public static class Account {
        public String account_id = "";
        public String user_id = "";
        public int balance;
        public int integral;
        public int state;
        public String create_time = "";
        public String operation_time = "";
    }

    /** The app's UserAttInfoEntity: one profile attribute (file_type 200 = signature, 201..209 = profile rows). */
    public static class Att {
        public String user_att_id = "";
        public String user_id = "";
        public int file_type;
        public String file_name = "";
        public String file_value = "";
        public int state;
        public String create_time = "";
        public String opeartion_time = "";
    }

    /** The open id field for a third-party kind: "qq" or "weixin". */
    public String openId(String kind) {
        return "qq".equals(kind) ? open_id_qq : open_id_weixin;
    }

    public void setOpenId(String kind, String openId) {
        if ("qq".equals(kind)) open_id_qq = openId; else open_id_weixin = openId;
    }
}
