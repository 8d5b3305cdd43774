/*
 * Hosts the EaseUI conversation list inside this fragment's frame. It also keeps a server-loaded
 * list of users whose chats must not open, and sends list taps to ChatRoomActivity. initView adds
 * the list fragment and registers messageListener with the Hyphenate chat manager, and
 * onDestroyView removes that listener, so the registration lasts as long as the view. Every
 * onResume reloads friendList, and each tap checks the tapped conversation's last sender against
 * it: a match shows a blocked-user toast, and anything else starts the chat room with the peer's
 * id, avatar and nickname. Incoming messages update unreadCount and refresh the list.
 */
package com.brarevo.shiyuan.module.chatPage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.aries.library.fast.module.fragment.FastTitleFragment;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.ui.view.title.TitleBarView;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.hyphenate.exceptions.HyphenateException;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.base.BasisEntity;
import com.brarevo.shiyuan.entity.ChatFriendEntity;
import com.brarevo.shiyuan.entity.reqlist.ChatFriendListEntity;
import com.brarevo.shiyuan.module.chatPage.activity.ChatRoomActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppApi;
import unnamed.FragmentLifecycleEvent;

public class ChatMessFragment extends FastTitleFragment {
    @BindView(R.id.chat_mess_layout)
    public FrameLayout frameLayout;

    /**
     * Unread count of the fixed-id conversation, read in onMessageReceived; each delivery
     * overwrites it rather than adding to it.
     */
    public int unreadCount =0;

    /**
     * Entries from getFriendList whose to_user_id blocks opening a tapped conversation when it
     * equals that conversation's last sender. It starts empty, so until the first successful load
     * every tap opens the chat room.
     */
    public List<ChatFriendEntity> friendList = new ArrayList<>();

    /**
     * Created and added in initView before messageListener is registered, so the listener's
     * refresh calls find it set.
     */
    public EaseConversationListFragment conversationListFragment;

    /**
     * Returns the fragment with an empty argument bundle; nothing in this class reads arguments.
     */
    public static ChatMessFragment newInstance(){
        Bundle args = new Bundle();
        ChatMessFragment chatMessFragment = new ChatMessFragment();
        chatMessFragment.setArguments(args);
        return chatMessFragment;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_chat_mess;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The list goes into the chat_mess_layout frame from fragment_chat_mess and is added
        // through the host activity's fragment manager.
        conversationListFragment = new EaseConversationListFragment();
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.chat_mess_layout, conversationListFragment)
                .commit();
        // 注册消息监听
        EMClient.getInstance().chatManager().addMessageListener(messageListener);

        //跳转到聊天
        conversationListFragment.setConversationListItemClickListener(new EaseConversationListFragment.EaseConversationListItemClickListener() {
            // Both branches below build the same ChatRoomActivity intent; the non-empty branch
            // first rejects senders found in friendList.
            @Override
            public void onListItemClicked(EMConversation conversation) {
                if(friendList.size()>0) {
                    boolean flag = false;
                    // Linear scan: the first to_user_id equal to the last message's user name sets
                    // flag and stops. Example: ids [a, b] and last sender b give flag true, so the
                    // toast shows and no activity starts.
                    for (int i = 0; i < friendList.size(); i++) {
                        if (conversation.getLastMessage().getUserName().equals(friendList.get(i).to_user_id)) {
                            flag = true;
                            break;
                        }
                    }
                    if (flag) {
                        showToast("该用户您已拉黑，黑名单可查看更多");
                    } else {
                        Intent intent = new Intent(getActivity(), ChatRoomActivity.class);
                        Bundle bundle = new Bundle();
                        // userId is the same getUserName value the block check compared, and
                        // chatType is always 1 here.
                        bundle.putString("userId", conversation.getLastMessage().getUserName());
                        bundle.putInt("chatType", 1);
                        intent.putExtras(bundle);
                        EMMessage emMessage = conversation.getLastMessage();
                        // A received message carries the peer in from_avater and from_nicheng, and
                        // a sent one in to_avater and to_nicheng. Either pair goes under the from_
                        // extra keys, so ChatRoomActivity reads the peer's details from one pair
                        // of keys.
                        if (emMessage.direct() == EMMessage.Direct.RECEIVE) {
                            try {
                                intent.putExtra("from_avater", emMessage.getStringAttribute("from_avater"));
                                intent.putExtra("from_nicheng", emMessage.getStringAttribute("from_nicheng"));
                            } catch (HyphenateException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                intent.putExtra("from_avater", emMessage.getStringAttribute("to_avater"));
                                intent.putExtra("from_nicheng", emMessage.getStringAttribute("to_nicheng"));
                            } catch (HyphenateException e) {
                                e.printStackTrace();
                            }
                        }
                        startActivity(intent);
                    }
                }else{
                    // Same launch as the non-blocked branch above, used when no block list has
                    // been loaded or it came back empty.
                    Intent intent = new Intent(getActivity(), ChatRoomActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("userId", conversation.getLastMessage().getUserName());
                    bundle.putInt("chatType", 1);
                    intent.putExtras(bundle);
                    EMMessage emMessage = conversation.getLastMessage();
                    if (emMessage.direct() == EMMessage.Direct.RECEIVE) {
                        try {
                            intent.putExtra("from_avater", emMessage.getStringAttribute("from_avater"));
                            intent.putExtra("from_nicheng", emMessage.getStringAttribute("from_nicheng"));
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            intent.putExtra("from_avater", emMessage.getStringAttribute("to_avater"));
                            intent.putExtra("from_nicheng", emMessage.getStringAttribute("to_nicheng"));
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                    }
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 获取好友列表
     */
    public void loadFriendList(){
        // Requested with the fixed arguments "2" and "". The subscription ends at DESTROY, so a
        // late response does not run against a destroyed fragment.
        AppApi.getInstance().getFriendList(getActivity(), "2","")
                .compose(this.<BasisEntity<ChatFriendListEntity>>bindUntilEvent(FragmentLifecycleEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<ChatFriendListEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<ChatFriendListEntity> friendListEntityBasisEntity) {
                        // Only result_code "0" replaces the list, and any other code keeps the
                        // previous entries. clear before addAll stops repeated onResume loads from
                        // piling up duplicates.
                        if(friendListEntityBasisEntity.result_code.equals("0")) {
                            friendList.clear();
                            if (friendListEntityBasisEntity.result_info.friend_list.size() > 0) {
                                friendList.addAll(friendListEntityBasisEntity.result_info.friend_list);
                            }
                        }
                    }
                });
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the block list is fetched again each time the screen comes
        // back.
        loadFriendList();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in initView, so a recreated view does not leave two
        // listeners attached.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onDestroyView();
    }

    /**
     * Kept in a field so the same instance that was added can be removed in onDestroyView.
     */
    public EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // Only the first message of the batch is inspected; the refresh afterwards still
            // redraws the whole list.
            EMMessage emMessage = messages.get(0);
            String messageBody = emMessage.getBody().toString();
            try {
                //系统消息
                EMConversation sysConversation = EMClient.getInstance().chatManager().getConversation("88888888888888888888888888888888");
                // unreadCount is taken before anything else in the try, so it is updated even when
                // a later attribute lookup throws.
                unreadCount = sysConversation.getUnreadMsgCount();
                String msg = messageBody+"---from:"+emMessage.getFrom()+"---to:"+emMessage.getTo()+"---nicheng:"+emMessage.getStringAttribute("from_nicheng");
            }catch (Exception e){
                // Any failure in the try, such as a missing from_nicheng attribute, lands here;
                // the refresh after the block runs on both paths.
                conversationListFragment.refresh();
                String msg = messageBody+"---from:"+emMessage.getFrom()+"---to:"+emMessage.getTo();
            }
            // 通知列表页面刷新
            conversationListFragment.refresh();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            EMMessage emMessage = messages.get(0);
            String action = "";
            try {
                // The cast fails for a non-command body, and the empty catch swallows that
                // failure, leaving action as "".
                EMCmdMessageBody cmdMessageBody = (EMCmdMessageBody) emMessage.getBody();
                action = cmdMessageBody.action();
                if(action.equals("isDisable") || action.equals("changePassword") || action.equals("setRights")){

                }else if(action.equals("reloadNickname")){

                }
            }catch (Exception e){

            }
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {

        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {

        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {

        }

        @Override
        public void onMessageChanged(EMMessage emMessage, Object change) {

        }
    };
}
