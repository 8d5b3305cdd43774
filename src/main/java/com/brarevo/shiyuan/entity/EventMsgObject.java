package com.brarevo.shiyuan.entity;

/**
 * The runtime type of object depends on msg_type; check msg_type before casting.
 */
public class EventMsgObject {
    public int msg_type;    //1 = 好友聊天列表刷新；  2 =取消局聊列表删除一项； 3=解散群聊或者退出群聊，需要重新取好友列表
    //4=删除一条消息，并重新显示消息列表；
    public Object object;   //请预先约定内容，参数类型放到object中。
    public String msg_desc;
}
