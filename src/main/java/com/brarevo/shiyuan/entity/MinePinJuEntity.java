package com.brarevo.shiyuan.entity;

/**
 * The same display fields as HomePageEntity without onekj and properties, plus orderType.
 */
public class MinePinJuEntity {
    public String imageHeader;//头像
    public int logoType;//图标标记
    public String nickName;//名字
    public String touxian;//头衔
    public int sexs;//性别
    public String ages;//年龄
    public String titleStr;//标题
    public String firstNB;//第一条信息
    public String secondNB;//第二条信息
    public String thirdNB;//第三条信息
    public String djTimes;//动局的次数
    public String eatTimes;////吃靠谱的人消费
    public String leftPersons;//剩余人数
    public String whoQk;//出什么餐厅或者玩的消息
    public String distances;//离你多少米
    public String mmct;//mm车厅
    public int orderType;//订单的状态类型 ：0 代表已完成的订单，1代表进行中的订单
}
