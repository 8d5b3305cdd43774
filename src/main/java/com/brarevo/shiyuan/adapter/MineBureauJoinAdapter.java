/*
 * Binds each BureauEntity into a row of the joined-meetups list. convert first picks a type badge
 * and a gender icon. It then works out the status area and the headcount label from state and the
 * sign-up deadline, and finally fills the text fields and the rounded avatar. rl_times,
 * rl_stateinfo and tv_needwho get default visibility before the state switch, so a recycled row
 * keeps none of the previous item's layout. countDownTimers is a public map that this class only
 * reads; cancelTimers cancels the timers it holds.
 */
package com.brarevo.shiyuan.adapter;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.aries.library.fast.manager.GlideManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.entity.BureauEntity;

import unnamed.DateUtil2;

/**
 * 功能：我的拼局我参与的
 **/
public class MineBureauJoinAdapter extends BaseQuickAdapter<BureauEntity, BaseViewHolder> {
    /**
     * Passes the row layout to the base adapter, which inflates it for each item.
     */
    public MineBureauJoinAdapter() {
        super(R.layout.mine_ping_join_items);
    }
    /**
     * Timers keyed by an int. This adapter never fills the map, and when it is null cancelTimers
     * does nothing.
     */
    public SparseArray<CountDownTimer> countDownTimers;

    /**
     * Called by the base adapter for each row it binds. bureau_type must be a numeric string,
     * since Integer.parseInt throws on null or non-numeric text. A value outside 1 to 3 leaves
     * whatever logo the recycled view showed last.
     */
    @Override
    public void convert(BaseViewHolder helper, BureauEntity item) {
        //拼局类型 1随缘拼 2条件拼 3明星拼
        switch (Integer.parseInt(item.bureau_type)) {
            case 1:
                helper.setImageResource(R.id.iv_img_logo, R.mipmap.ic_sy_ping);
                break;
            case 2:
                helper.setImageResource(R.id.iv_img_logo, R.mipmap.ic_tj_ping);
                break;
            case 3:
                helper.setImageResource(R.id.iv_img_logo, R.mipmap.ic_mx_ping);
                break;
        }
        //性别 1男生 2女生
        helper.getView(R.id.iv_sexs).setVisibility(View.VISIBLE);
        // Gender 0 hides the icon. Any value other than 0, 1 or 2 keeps the icon visible with its
        // old image, because visibility was just reset to VISIBLE.
        switch (item.gender){
            case 0:
                helper.getView(R.id.iv_sexs).setVisibility(View.GONE);
                break;
            case 1:
                helper.setImageResource(R.id.iv_sexs, R.mipmap.ic_sex_boys);
                break;
            case 2:
                helper.setImageResource(R.id.iv_sexs, R.mipmap.ic_sex_girls);
                break;
        }

        // pay_type_dining "1" gives the treat label and any other value gives the AA label; a null
        // value throws.
        String payMoney = "";
        if(item.pay_type_dining.equals("1")){
            payMoney ="我请客";
        }else{
            payMoney = "AA制";
        }
        // Now is formatted in the same pattern as tim_sign_up, so DateUtil2 can compare and
        // subtract the two strings.
        final String currentTime = DateUtil2.getCurrentTime("yyyy-MM-dd HH:mm:ss");
        // The label beside the colon shows the gap that DateUtil2 computes between now and the
        // sign-up deadline.
        String signUpTimeText=DateUtil2.getTimeDifference(currentTime,item.tim_sign_up,"yyyy-MM-dd HH:mm:ss");
        helper.setText(R.id.tv_maohao2,signUpTimeText);
        // Default state of the status block; the cases below only turn pieces back on.
        helper.getView(R.id.rl_times).setVisibility(View.GONE);
        helper.getView(R.id.rl_stateinfo).setVisibility(View.GONE);
        helper.getView(R.id.tv_needwho).setVisibility(View.VISIBLE);
        //拼局状态 0 待支付 1完成 2失败
        switch (item.state){
            case 0:
                helper.getView(R.id.rl_stateinfo).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_stateinfo,"待支付");
                helper.getView(R.id.tv_needwho).setVisibility(View.GONE);
                break;
            case 1:
                helper.getView(R.id.rl_stateinfo).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_stateinfo,"完成");
                helper.getView(R.id.tv_needwho).setVisibility(View.GONE);
                break;
            case 2:
                helper.getView(R.id.rl_stateinfo).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_stateinfo,"失败");
                helper.getView(R.id.tv_needwho).setVisibility(View.GONE);
                break;
            // When compareDate returns 1 or 0 for now against tim_sign_up, the deadline-passed
            // text is shown in place of the countdown row; any other result shows rl_times.
            case 98:
                if(DateUtil2.compareDate(currentTime,item.tim_sign_up)==1||DateUtil2.compareDate(currentTime,item.tim_sign_up)==0) {
                    helper.setText(R.id.tv_stateinfo,"报名截止,待开局.");
                    helper.getView(R.id.tv_needwho).setVisibility(View.GONE);
                    helper.getView(R.id.rl_stateinfo).setVisibility(View.VISIBLE);
                }else {
                    helper.getView(R.id.rl_times).setVisibility(View.VISIBLE);
                }
                // This check runs after the deadline branch, so it decides the final visibility of
                // tv_needwho in this case: hidden only for bureau_type "3" with join_mode "2".
                if(item.bureau_type.equals("3")&&item.join_mode.equals("2")){
                    helper.getView(R.id.tv_needwho).setVisibility(View.GONE);
                }else {
                    helper.getView(R.id.tv_needwho).setVisibility(View.VISIBLE);
                }
                break;
            // Any state not listed above shows the time row and uses the same headcount rule as
            // state 98.
            default:
                helper.getView(R.id.rl_times).setVisibility(View.VISIBLE);
                if(item.bureau_type.equals("3")&&item.join_mode.equals("2")){
                    helper.getView(R.id.tv_needwho).setVisibility(View.GONE);
                }else {
                    helper.getView(R.id.tv_needwho).setVisibility(View.VISIBLE);
                }
                break;
        }

        // several_people "0" shows the full label, otherwise the number still needed. An empty
        // shop_name falls back to the chat_at_default string resource.
        helper.setText(R.id.tv_titleRows, item.bureau_desc)
                .setText(R.id.tv_nickRows, item.nick_name)
                .setText(R.id.tv_ages,item.age)
                .setText(R.id.tv_touxian,item.user_level)
                .setText(R.id.tv_whoQingRows,payMoney+" | 距离"+item.distance+"km")
                .setText(R.id.tv_needwho,item.several_people.equals("0")?"已满员":"还需"+item.several_people+"人")
                .setText(R.id.tv_whichCTRows,"相聚于"+(TextUtils.isEmpty(item.shop_name)?helper.itemView.getContext().getString(R.string.chat_at_default):item.shop_name))
                .setText(R.id.tv_whatTimeRows,"定于"+item.time_dining)
                .setText(R.id.tv_firstNB,item.comment_number)
                .setText(R.id.tv_secondNB,item.num_read)
                .setText(R.id.tv_thirdNB,item.number_of_participants);
        // The avatar is loaded through GlideManager with a corner radius of 5.
        GlideManager.loadRoundImg(item.head_image_url, (ImageView) helper.getView(R.id.iv_img_head), 5);
    }


    /**
     * Cancels each non-null timer in the map. Entries are not removed, so the map still holds them
     * afterwards.
     */
    public void cancelTimers() {
        if(countDownTimers==null){
            return;
        }
        final int size = countDownTimers.size();
        for(int i=0;i<size;i++){
            final SparseArray<CountDownTimer> entries = countDownTimers;
            // Keys can be sparse, so each index is turned into its key with keyAt before the
            // lookup.
            final int key = entries.keyAt(i);
            final CountDownTimer timer = entries.get(key);
            if (timer != null) timer.cancel();
        }
    }
}
