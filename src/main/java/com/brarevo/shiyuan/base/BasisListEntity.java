package com.brarevo.shiyuan.base;

import java.util.List;

/**
 * Description : 列表基础列表返回Bean
 */
public class BasisListEntity<T>  {
    public String result_code; //result_code	Y	string	0 = 成功；1 = 失败；2 = 重新登陆
    public String err_msg;     //err_msg	Y	string	错误描述
    /**
     * Same envelope as BasisEntity, except the payload is a list of T.
     */
    public List<T> result_info;
}
