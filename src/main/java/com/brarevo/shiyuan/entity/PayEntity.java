package com.brarevo.shiyuan.entity;

public class PayEntity {

    /**
     * appId : YOUR_WX_APP_ID
     * nonceStr : YOUR_NONCE_STR
     * packages : Sign=WXPay
     * partnerid : YOUR_PARTNER_ID
     * paySign : YOUR_PAY_SIGN
     * prepayid : YOUR_PREPAY_ID
     * signType : MD5
     * timeStamp : 1526817400
     * pay_id : 8912313-1999-11-11
     */

    public String appId;
    public String nonceStr;
    /**
     * Named packages rather than package, since package is a Java keyword.
     */
    public String packages;
    public String partnerid;
    public String paySign;
    public String prepayid;
    public String signType;
    /**
     * timeStamp is a String though the sample value is numeric.
     */
    public String timeStamp;
    public String pay_id;
}
