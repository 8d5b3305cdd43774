package com.brarevo.shiyuan.base;

/**
 * Generic server reply envelope; T is whatever payload type the caller asks for.
 */
public class BasisEntity<T> {
    public String result_code; //result_code	Y	string	0 = 成功；1 = 失败；2 = 重新登陆
    public String err_msg;     //err_msg	Y	string	错误描述
    public T result_info;      //result_info	Y	object	结果集合，当 result_code 等于 0 的时候，此结果才有效。
}
