/*
 * Loads the user's friends from the server each time the fragment resumes and shows them in an
 * EaseContactListFragment placed inside chat_friend_layout. onResume empties friendList and calls
 * loadFriends, which appends the response and then either builds a fresh contact list or shows the
 * empty placeholder and detaches any existing list. buildContactsMap turns friendList into
 * EaseUser entries, and tapping one opens FriendMainActivity for that friend. initialLoaded limits
 * the progress dialog to the first request.
 */
package com.brarevo.shiyuan.module.chatPage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.aries.library.fast.module.fragment.FastTitleFragment;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.ui.view.title.TitleBarView;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseContactListFragment;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.base.BasisEntity;
import com.brarevo.shiyuan.entity.ChatFriendEntity;
import com.brarevo.shiyuan.entity.reqlist.ChatFriendListEntity;
import com.brarevo.shiyuan.module.chatPage.friend.FriendMainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.PayResultEvent;
import unnamed.FragmentLifecycleEvent;
import unnamed.AppApi;

public class ChatFriendFragment extends FastTitleFragment {
    @BindView(R.id.chat_friend_layout)
    public FrameLayout frameLayout;
    @BindView(R.id.chat_friend_null)
    public LinearLayout llNoData;
    /**
     * The child fragment now shown in chat_friend_layout, or null when no list is attached because
     * nothing has loaded yet or the last response was empty.
     */
    public EaseContactListFragment contactListFragment;
    /**
     * Becomes true after the first response, whether it succeeded or failed, so later resumes
     * reload without a progress dialog.
     */
    public boolean initialLoaded = false;
    public List<ChatFriendEntity> friendList=new ArrayList<>();
    public static ChatFriendFragment newInstance() {
        Bundle args = new Bundle();
        ChatFriendFragment fragment = new ChatFriendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_chat_friend;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {

    }
    /**
     * Keys are "em" plus the list index, so three friends give em0, em1 and em2, and two entries
     * with the same to_user_id still stay separate.
     */
    private Map<String, EaseUser> buildContactsMap() {
        Map<String, EaseUser> easeContactList = new HashMap<>();
        easeContactList.clear();
        for (int i = 0; i < friendList.size(); i++) {
            String userId=friendList.get(i).to_user_id;
            // The EaseUser is built from to_user_id, and the click handler later reads that value
            // back as the friend id.
            EaseUser easeUser = new EaseUser(userId);
            easeUser.setNickname(friendList.get(i).nick_name);
            easeUser.setAvatar(friendList.get(i).head_image_url);
            easeContactList.put("em" + i, easeUser);
        }
        return easeContactList;
    }

    @Override
    public void initView(Bundle savedInstanceState) {



    }

    @Override
    public void onResume() {
        super.onResume();
        // loadFriends appends to friendList, so it is emptied on every resume to keep one copy of
        // each friend.
        friendList.clear();
        if (!initialLoaded) {
            showProgressDialog();
        }
        loadFriends();
    }

    public void loadFriends() {
        AppApi.getInstance()
                .getFriendList(getActivity(), "1", "")
                .compose(bindUntilEvent(FragmentLifecycleEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<ChatFriendListEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<ChatFriendListEntity> entity) {

                        if (!initialLoaded) {
                            dismissProgressDialog();
                            initialLoaded = true;
                        }
                        // A non-empty response hides the placeholder and rebuilds the list from
                        // the new data; an empty one shows the placeholder instead.
                        if(entity.result_info.friend_list.size()>0){
                            llNoData.setVisibility(View.GONE);
                            friendList.addAll(entity.result_info.friend_list);
                            showContactList();


                        } else {
                            llNoData.setVisibility(View.VISIBLE);
                            if (contactListFragment != null) {
                                getChildFragmentManager()
                                        .beginTransaction()
                                        .remove(contactListFragment)
                                        .commit();
                                // Cleared so a later empty response does not try to remove a
                                // fragment that is already gone.
                                contactListFragment = null;
                            }
                        }


                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // The first request must dismiss the dialog even when it fails, or the
                        // dialog would stay open; the friend list stays empty.
                        if (!initialLoaded) {
                            dismissProgressDialog();
                            initialLoaded = true;
                        }
                    }
                });
    }

    public void showContactList() {

        // A new fragment is built on every call, and replace swaps out whatever list the container
        // held before.
        contactListFragment = new EaseContactListFragment();
        contactListFragment.setContactsMap(buildContactsMap());
        contactListFragment.setContactListItemClickListener(new EaseContactListFragment.EaseContactListItemClickListener() {
            @Override
            public void onListItemClicked(EaseUser user) {

                Intent it=new Intent(getActivity(), FriendMainActivity.class);
                it.putExtra("friend_id",user.getUsername());
                startActivity(it);
            }
        });
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.chat_friend_layout, contactListFragment)
                .commit();


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayResultEvent dm) {


        dm.getCode();

    }
}
