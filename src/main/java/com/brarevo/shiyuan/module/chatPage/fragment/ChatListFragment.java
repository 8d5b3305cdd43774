/*
 * Shows the friend list in a RecyclerView with a nickname filter, pull-to-refresh and swipe-row
 * delete and block buttons. loadFriends appends server data to friendList, and filterFriends then
 * hands the adapter either friendList, when the query is empty, or searchResults. Row clicks and
 * removeFriend read items by adapter position, so they depend on the adapter holding the list
 * those positions come from. Each reload path (refresh, event code 7) clears friendList first. A
 * confirmed delete or block sends its type code to the server and drops the friend from both
 * lists.
 */
package com.brarevo.shiyuan.module.chatPage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.module.fragment.FastTitleFragment;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.adapter.ChatListAdapter;
import com.brarevo.shiyuan.base.BasisEntity;
import com.brarevo.shiyuan.entity.ChatFriendEntity;
import com.brarevo.shiyuan.entity.reqlist.ChatFriendListEntity;
import com.brarevo.shiyuan.module.chatPage.activity.ChatRoomActivity;
import com.brarevo.shiyuan.util.common.SwipeItemLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.MessageDialog;
import unnamed.PayResultEvent;
import androidx.annotation.NonNull;
import unnamed.RefreshListener;
import unnamed.FragmentLifecycleEvent;
import unnamed.RefreshableLayout;
import unnamed.DialogButton;
import unnamed.AppApi;

public class ChatListFragment extends FastTitleFragment {
    @BindView(R.id.query)
    public EditText etQuery;
    @BindView(R.id.search_clear)
    public ImageButton btClearSearch;
    @BindView(R.id.rc_chat_list)
    public RecyclerView rcChatList;
    @BindView(R.id.smartRefreshLayout_friend)
    public SmartRefreshLayout refreshLayout;
    /**
     * Set by a row's delete or block button before the dialog opens; removeFriend reads it as an
     * index into the adapter's shown list (friendList or searchResults) once the user confirms.
     */
    public int selectedPosition;
    public ChatListAdapter adapter;
    public List<ChatFriendEntity> friendList = new ArrayList<>();
    public List<ChatFriendEntity> searchResults = new ArrayList<>();

    public static ChatListFragment newInstance() {
        Bundle args = new Bundle();
        ChatListFragment fragment = new ChatListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_chat_list;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {


    }

    /**
     * "2" shows the block prompt and "99" the delete prompt; any other type leaves the message
     * empty. The same type goes unchanged to removeFriend as the relation code.
     */
    public void showConfirmDialog(String type) {
        final String _type=type;
        String text="";
        if(type.equals("2")){
            text="确定要拉黑该好友吗？";
        }else   if(type.equals("99")){
            text="确定要删除该好友吗？";
        }
        // 提示对话框
        new MessageDialog.Builder(getActivity())
                .title("提示")
                .content(text)
                .positiveText("确认")
                .negativeText("取消")
                .onPositive(new MessageDialog.ButtonCallback() {
                    @Override
                    public void onClick(MessageDialog dialog, DialogButton which) {
                        removeFriend(_type);
                    }
                })
                .onNegative(new MessageDialog.ButtonCallback() {
                    @Override
                    public void onClick(MessageDialog dialog, DialogButton which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
    public void removeFriend(String type){
        // The entity is captured before the request, so the later removal goes by object rather
        // than by a position that may have changed by the time the response arrives.
        final ChatFriendEntity friend = (ChatFriendEntity) adapter.getData().get(selectedPosition);
        AppApi.getInstance()
                .doFriendRelation(mContext,type,friend.to_user_id)
                .compose(bindUntilEvent(FragmentLifecycleEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity s) {

                        // Removal happens only on a successful response. Removing from both lists
                        // covers whichever one the adapter was last given, and a friend missing
                        // from searchResults leaves that list as it was.
                        friendList.remove(friend);
                        searchResults.remove(friend);
                        adapter.notifyDataSetChanged();
                    }
                });
    }
    @Override
    public void initView(Bundle savedInstanceState) {
        etQuery.addTextChangedListener(searchWatcher);
        adapter = new ChatListAdapter();
        rcChatList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Added as an item touch listener so swipe gestures on rows go to SwipeItemLayout, which
        // holds the delete and block buttons handled below.
        SwipeItemLayout.OnSwipeItemTouchListener swipeListener = new SwipeItemLayout.OnSwipeItemTouchListener(mContext);
        rcChatList.addOnItemTouchListener(swipeListener);

        // 设置 adapter
        rcChatList.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rl_friend_lay:

                        // Example: five friends with a query that matches two gives searchResults
                        // size 2, so position indexes searchResults. If the query matches all
                        // five, the sizes are equal and friendList is used, which is safe because
                        // filterFriends keeps the original order. With an empty query
                        // searchResults is empty, so friendList is used.
                        if(searchResults.size()<friendList.size()&&searchResults.size()!=0){
                            String userId=searchResults.get(position).to_user_id;
                            String nicheng=searchResults.get(position).nick_name;
                            String hearImg=searchResults.get(position).head_image_url;
                            Intent intent = new Intent(getActivity(), ChatRoomActivity.class);
                            Bundle bundle=new Bundle();
                            bundle.putString("userId", userId);
                            bundle.putInt("chatType", 1);
                            intent.putExtras(bundle);
                            intent.putExtra("from_nicheng",nicheng);
                            intent.putExtra("from_avater",hearImg);
                            startActivity(intent);

                        }else{

                            String userId=friendList.get(position).to_user_id;
                            String nicheng=friendList.get(position).nick_name;
                            String hearImg=friendList.get(position).head_image_url;
                            Intent intent = new Intent(getActivity(), ChatRoomActivity.class);
                            Bundle bundle=new Bundle();
                            bundle.putString("userId", userId);

                            bundle.putInt("chatType", 1);
                            intent.putExtras(bundle);
                            intent.putExtra("from_nicheng",nicheng);
                            intent.putExtra("from_avater",hearImg);
                            startActivity(intent);


                        }
                        break;
                    case R.id.bt_delete:
                        // Stored because the dialog is asynchronous; removeFriend reads it only
                        // after the user confirms.
                        selectedPosition = position;
                        showConfirmDialog("99");



                        break;
                    case R.id.bt_to_black:
                        selectedPosition = position;
                        showConfirmDialog("2");

                        break;
                }

            }
        });
        refreshLayout.a(new RefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshableLayout refreshlayout) {
                // Emptied first because loadFriends appends. Clearing the query resets the filter
                // so the full list shows again when the response arrives.
                friendList.clear();
                etQuery.setText("");
                loadFriends();
            }
        });


        // The first load runs once when the view is created; unlike the contact-list screen,
        // nothing reloads on resume.
        loadFriends();
    }
     @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayResultEvent dm) {
        // Only events with code 7 trigger a reload; every other event is ignored.
        if (dm.getCode() == 7) {

            friendList.clear();
            loadFriends();
        }
    }
    @OnClick({R.id.search_clear})
    public void onClick(View view) {
        if (view.getId() == R.id.search_clear) {
            // Empties the query and hands the adapter the full friendList again.
            etQuery.setText("");
            searchResults.clear();
            adapter.setNewData(friendList);

        }
    }

    /**
     * Appends to friendList, so callers clear it first. Every response applies the current query
     * again, so the adapter and searchResults match friendList. Both success and error end with
     * the same refreshLayout call.
     */
    public void loadFriends() {
        AppApi.getInstance()
                .getFriendList(getActivity(), "1", "")
                .compose(bindUntilEvent(FragmentLifecycleEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<ChatFriendListEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<ChatFriendListEntity> entity) {


                        // An empty response adds nothing, but filterFriends still runs so the
                        // adapter is reset to the current state.
                        if (entity.result_info.friend_list.size() > 0) {
                            friendList.addAll(entity.result_info.friend_list);

                        }
                        // Applying the current query again keeps a search that was typed before
                        // the reload in effect on the new data.
                        filterFriends(etQuery.getText().toString());
                        refreshLayout.h();

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        refreshLayout.h();
                    }
                });
    }

    public TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String query = etQuery.getText().toString();
            filterFriends(query);
            // The clear button is shown only while there is text. INVISIBLE keeps its space in the
            // layout, so the search box does not shift.
            if (etQuery.getText().toString().length() > 0) {
                btClearSearch.setVisibility(View.VISIBLE);
            } else {
                btClearSearch.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * The match is a case-sensitive String.contains on nick_name, and matches stay in friendList
     * order. Example: query "an" against "Anna", "Dan" and "Bob" yields only "Dan". An empty query
     * leaves searchResults empty, which the row click handler uses to fall back to friendList.
     */
    public void filterFriends(String friend) {
        searchResults.clear();
        if (friend.length() > 0) {
            if (friendList.size() > 0) {
                for (int i = 0; i < friendList.size(); i++) {
                    if (friendList.get(i).nick_name.contains(friend)) {
                        searchResults.add(friendList.get(i));
                    }

                }

            }

            adapter.setNewData(searchResults);
        } else {
            adapter.setNewData(friendList);
        }
    }
}
