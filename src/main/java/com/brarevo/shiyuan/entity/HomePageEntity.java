package com.brarevo.shiyuan.entity;

public class HomePageEntity {
    public String imageHeader;//头像
    /**
     * logoType and sexs are ints; every other field, ages included, is a display String.
     */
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
    public String onekj;//40元一起看的人
    public String eatTimes;////吃靠谱的人消费
    public String leftPersons;//剩余人数
    public String whoQk;//出什么餐厅或者玩的消息
    public String distances;//离你多少米
    public String mmct;//mm车厅
    public String properties;//保护/全套//1 ：保护 2:全套
}
