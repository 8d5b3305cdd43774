/*
 * Lets the user tick friends from their friend list and hands the ticked ones back through
 * EventBus. initView reads msg_type and msg_desc from the intent extras, wires the side index bar
 * and the list clicks, then requests the friend list. On a result_code of "0" the response is
 * copied by filledData, sorted with PinyinComparator and shown through FriendSortAdapter. Each
 * list click flips an entity's isChecked flag between "0" and "1" through updateHashMap. The
 * title's confirm button collects every "1" entry, posts it as a sticky event with the stored type
 * and description, and closes the screen.
 */
package com.brarevo.shiyuan.module.chatPage.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.aries.library.fast.i.INavigationBar;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.ui.helper.navigation.NavigationViewHelper;
import com.aries.ui.view.title.TitleBarView;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.base.BasisEntity;
import com.brarevo.shiyuan.entity.ChatFriendEntity;
import com.brarevo.shiyuan.entity.EventMsgObject;
import com.brarevo.shiyuan.entity.reqlist.ChatFriendListEntity;
import com.brarevo.shiyuan.util.selectCitis.TitleSideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import unnamed.ActivityEvent;
import unnamed.AppApi;
import unnamed.FriendSortAdapter;
import unnamed.PinyinComparator;
import unnamed.PinyinUtil;
import unnamed.TitleUtil;

/**
 * 多选好友
 */
public class ChatFriendSelectActivity extends FastTitleActivity implements INavigationBar{

    @BindView(R.id.lv_friend)
    public ListView lvFriend;
    @BindView(R.id.friend_sidrbar)
    public TitleSideBar friendSidebar;
    @BindView(R.id.tv_friend_dialog)
    public TextView tvDialog;
    @BindView(R.id.tv_show)
    public TextView tvShow;
    /**
     * Friend list in display order. It stays null until the request succeeds, and the same list
     * backs the adapter, so a ListView position indexes it directly.
     */
    public List<ChatFriendEntity> SourceDateList;
    public FriendSortAdapter mAdapter;
    public List<ChatFriendEntity> mSortDateList;
    /**
     * Ids of the friends ticked in this session, each stored as both key and value, so adding the
     * same id again just overwrites it.
     */
    public Map<String, String> map = new HashMap<>();
    /**
     * Filled from the intent in initView and copied unchanged into the posted event; -1 and the
     * empty string hold only until then.
     */
    public int msgType = -1;
    public String msgDesc = "";


    /**
     * Builds new entities that carry the display fields and the check flag, and collects the
     * distinct capital first letters of the nicknames' pinyin for the side bar. For example,
     * nicknames that convert to "li" and "lu" give the single index entry "L". A nickname whose
     * first pinyin character is not A–Z gets no sort letter and adds no index entry. The index
     * list is sorted alphabetically, while the returned entity list keeps the input order.
     */
    private List<ChatFriendEntity> filledData(List<ChatFriendEntity> date) {
        List<ChatFriendEntity> mSortList = new ArrayList<>();
        List<String> indexList = new ArrayList<>();
        for (int i = 0; i < date.size(); i++) {
            ChatFriendEntity chatFriendEntity = date.get(i);
            ChatFriendEntity friendEntity = new ChatFriendEntity();
            friendEntity.nick_name = chatFriendEntity.nick_name;
            friendEntity.head_image_url = chatFriendEntity.head_image_url;
            friendEntity.to_user_id = chatFriendEntity.to_user_id;
            friendEntity.gender = chatFriendEntity.gender;
            friendEntity.to_user_level = chatFriendEntity.to_user_level;
            friendEntity.isChecked = chatFriendEntity.isChecked;
            // 汉字转换成拼音
            String pinyin = PinyinUtil.toPinyin(chatFriendEntity.nick_name);
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                friendEntity.setSortLetters(sortString.toUpperCase());
                if (!indexList.contains(sortString)) {
                    indexList.add(sortString);
                }
            }
            mSortList.add(friendEntity);
        }
        Collections.sort(indexList);//根据字母排序
        // The side bar letters come only from names seen here, so the bar offers just the sections
        // that exist in the list.
        friendSidebar.setIndexText(indexList);//设置索引字母
        return mSortList;
    }


    private void initDatas() {
        // Gives the side bar the tvDialog view.
        friendSidebar.setTextView(tvDialog);

    }


    private void initEvents() {
        //设置右侧触摸监听
        friendSidebar.setOnTouchingLetterChangedListener(new TitleSideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = mAdapter.getPositionForSection(s.charAt(0));
                // A -1 position is skipped, so the list stays where it is.
                if (position != -1) {
                    lvFriend.setSelection(position);
                }
            }
        });
        //listview条目的点击事件
        lvFriend.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The current flag picks the operation: "0" means tick and any other value means
                // untick. isChecked must be non-null here, or equals throws.
                if (SourceDateList.get(position).isChecked.equals("0")) {
                    updateHashMap("0", SourceDateList.get(position).to_user_id, position);
                } else {
                    updateHashMap("1", SourceDateList.get(position).to_user_id, position);
                }
            }
        });

    }

    private void setAdapter() {
        // Requests the friend list. bindUntilEvent(DESTROY) drops the subscription when the
        // activity is destroyed, so a late response does not reach released views.
        AppApi.getInstance().
                getFriendList(this, "1", "").
                compose(this.bindUntilEvent(ActivityEvent.DESTROY)).
                subscribe(new FastObserver<BasisEntity<ChatFriendListEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<ChatFriendListEntity> friendListEntityBasisEntity) {
                        // Only result_code "0" counts as success; any other code leaves the list
                        // and the adapter as they were.
                        if (friendListEntityBasisEntity.result_code.equals("0")) {
                            ChatFriendListEntity friend_info = friendListEntityBasisEntity.result_info;
                            SourceDateList = friend_info.friend_list;
                            // Replaces the server list with the copies, and later check-flag
                            // changes act on these local entities.
                            SourceDateList = filledData(SourceDateList);
                            //排序，a-z排序，使用Collections工具类，还要按照a-z排序的接口
                            Collections.sort(SourceDateList, new PinyinComparator());
                            //实例化
                            mAdapter = new FriendSortAdapter(mContext, SourceDateList);
                            lvFriend.setAdapter(mAdapter);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors get only FastObserver's default handling. SourceDateList stays
                        // null, which doFinish allows for.
                        super.onError(e);

                    }

                });
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_chat_friend_select;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {

    }

    @Override
    public boolean setNavigationBar(Activity mActivity, NavigationViewHelper mNavigationViewHelper, View StatusBarView) {
        return false;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        msgType = extras.getInt("msg_type");
        msgDesc = extras.getString("msg_desc");
        // The confirm button in the title bar runs doFinish.
        TitleUtil.initTitle(this, "屏蔽好友", false, false, "确认", doFinish);
        initDatas();
        initEvents();
        // Called last, so the side bar listener and the click handler exist before any data
        // arrives.
        setAdapter();
    }

    public View.OnClickListener doFinish = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            List<ChatFriendEntity> list = new ArrayList<>();
            // The null check lets confirm run before the list has loaded, and in that case it
            // posts an empty selection.
            for (int i = 0; SourceDateList != null && i < SourceDateList.size(); i++) {
                ChatFriendEntity entity = SourceDateList.get(i);
                if (entity.isChecked.equals("1")) {
                    list.add(entity);//所选的屏蔽用户列表
                }
            }
            //选择好友成功处理
            EventMsgObject eventMsgObject = new EventMsgObject();
            eventMsgObject.msg_type = msgType;
            eventMsgObject.msg_desc = msgDesc;
            eventMsgObject.object = list;
            //发送屏蔽的列表数据
            EventBus.getDefault().postSticky(eventMsgObject);
            finish();
        }
    };


    /**
     * checkop is the entity's current flag. "0" puts the id into map and sets the flag to "1"; any
     * other value removes the id and sets the flag to "0". For example, a click on an unticked
     * friend at position 3 calls this with "0", which ticks row 3 and redraws the list.
     */
    public void updateHashMap(String checkop, String id, int position) {
        String user_s = "";
        ChatFriendEntity entity = SourceDateList.get(position);
        if (checkop.equals("0")) {
            //需要新增
            map.put(id, id);
            entity.isChecked = "1";
        } else {
            //需要移除
            map.remove(id);
            entity.isChecked = "0";
        }
        Iterator iter = map.values().iterator();
        while (iter.hasNext()) {
            Object val = iter.next();
            user_s += val.toString() + ",";
        }

        // The entity is the object already held at that position, so set leaves the list contents
        // unchanged. notifyDataSetChanged makes the adapter redraw the check state.
        SourceDateList.set(position, entity);
        mAdapter.notifyDataSetChanged();
    }

}
