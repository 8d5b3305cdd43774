/*
 * Lets the user search other users by nickname and add one as a friend. Each edit that leaves text
 * in the nickname field sends a search request, and the reply replaces friendList and the list
 * rows. Tapping a row stores its index in addPosition and opens a confirm dialog. Confirming shows
 * progress and sends the add request for the friendList entry at that index, which on success
 * posts an EventBus event and closes the screen.
 */
package com.brarevo.shiyuan.module.chatPage.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aries.library.fast.i.INavigationBar;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.helper.navigation.NavigationViewHelper;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.adapter.ChatFriendAddAdapter;
import com.brarevo.shiyuan.base.BasisEntity;
import com.brarevo.shiyuan.entity.UserInfoEntity;
import com.brarevo.shiyuan.entity.reqlist.ChatFriendAddListEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.ActivityEvent;
import unnamed.AppApi;
import unnamed.ConfirmDialog2;
import unnamed.PayResultEvent;
import unnamed.TitleUtil;

public class ChatFriendAddActivity extends FastTitleActivity implements INavigationBar {

    @BindView(R.id.bottom_bt)
    public Button bottom_bt;
    @BindView(R.id.et_nick_name)
    public EditText etNickName;
    @BindView(R.id.rc_friend_add)
    public RecyclerView rcFriendAdd;

    /**
     * Holds the latest search result and stays null until the first reply sets it. Row positions
     * are used as indexes into it, so it must match the rows shown.
     */
    public List<UserInfoEntity> friendList;

    /**
     * Set by the row click and read later by the dialog and by addFriend, so it names the user the
     * confirm dialog was opened for.
     */
    public int addPosition;

    public ChatFriendAddAdapter mAdapter;


    @Override
    public int getContentLayout() {
        return R.layout.activity_chat_add;
    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        TitleUtil.setupTitle(this,"知音难求",false,false);

        //添加输入框变化监听器
        etNickName.addTextChangedListener(textWatcher);

        //创建Adapter
        mAdapter = new ChatFriendAddAdapter();
        // Rows are laid out in a single vertical column, not reversed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcFriendAdd.setLayoutManager(linearLayoutManager);
        rcFriendAdd.setAdapter(mAdapter);

        //创建列表项的点击回调
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The index is stored before the dialog is built because both the dialog text and
                // the later request read friendList at addPosition.
                addPosition = position;
                addFriendDialog();
            }
        });

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtil.c(mContext);
        if (Build.VERSION.SDK_INT >= 21) {
            // setNavigationBarColor exists only from API 21. This runs on every focus change, so
            // the color is applied again whenever the window regains focus.
            getWindow().setNavigationBarColor(this.getResources().getColor(R.color.colorTabBackground));
        }
    }

    @Override
    public boolean setNavigationBar(Activity activity, NavigationViewHelper helper, View root)
    {
        helper.e(false);
        helper.a(bottom_bt, true);
        return true;
    }

    public void addFriendDialog(){
        new ConfirmDialog2(this).setTitle("提示").setMessage("是否添加'"+friendList.get(addPosition).nick_name+"'为好友？")
                .setCancelText("取消").setConfirmText("确定")
                .setConfirmListener(new ConfirmDialog2.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The progress dialog shown here is dismissed in both callbacks of
                        // addFriend, on success and on error.
                        showProgressDialog();
                        addFriend();
                    }

                    @Override
                    public void onCancel() {
                    }
                }).show();
    }

    //请求后台api进行添加好友操作
    public void addFriend(){
        // The request is tied to the activity's DESTROY event, so its callbacks stop once the
        // activity is destroyed.
        AppApi.getInstance().doFriendRelation(mContext,"1",friendList.get(addPosition).user_id)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity basisEntity) {
                        dismissProgressDialog();
                        ToastUtil.show("添加成功");
                        EventBus.getDefault().post(new PayResultEvent(7));
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dismissProgressDialog();
                    }
                });
    }


    //创建输入框变化监听器
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // An emptied field sends no request, so the rows from the last search stay shown.
            if(etNickName.getText().toString().length()>0){
                getFriendByNick();
            }
        }
    };

    //请求后台api进行数据获取
    public void getFriendByNick(){
        // The query text is captured here so the reply can be checked against the field when it
        // arrives. If the user typed 'ab' and then 'abc', the reply for 'ab' is dropped.
        final String nick = etNickName.getText().toString();
        AppApi.getInstance().getFriendAddList(this,"3",nick)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<ChatFriendAddListEntity>>() {

                    @Override
                    public void _onNext(BasisEntity<ChatFriendAddListEntity> chatFriendAddListEntityBasisEntity) {
                        // A reply for text that is no longer in the field is ignored.
                        if(!nick.equals(etNickName.getText().toString())){
                            return;
                        }
                        // Every result, even an empty one, replaces friendList and rows, so tapped
                        // positions still match the shown list.
                        friendList = chatFriendAddListEntityBasisEntity.result_info.friend_list;
                        mAdapter.setNewData(friendList);
                    }
                });
    }

}
