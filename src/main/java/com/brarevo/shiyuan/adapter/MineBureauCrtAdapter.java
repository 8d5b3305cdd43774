/*
 * Fills each row of the user's own bureau list (layout mine_ping_items) from a BureauEntity. Every
 * bind first hides the three action buttons, the countdown area and the state panel. The state
 * switch then turns on the buttons and label for states 0, 1, 2 and 98, and binds each visible
 * button to one OnBureauOperateListener callback. The shared texts and the avatar are set after
 * the switch for every state. setListener must run before any button is tapped, and
 * cancelAllTimers stops whatever timers the map holds.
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
 * 类描述： 个人--我的当前拼局列表适配器
 */
public class MineBureauCrtAdapter extends BaseQuickAdapter<BureauEntity, BaseViewHolder> {

    /**
     * 存储每个item的定时器
     */
    public SparseArray<CountDownTimer> timers;

    /**
     * Gives BaseQuickAdapter the row layout it inflates for each holder before convert binds the
     * data.
     */
    public MineBureauCrtAdapter() {
        super(R.layout.mine_ping_items);
    }

    /**
     * Read at tap time, so all six actions go to whichever listener is set at that moment.
     */
    public OnBureauOperateListener listener;

    public void setListener(OnBureauOperateListener l) {
        this.listener = l;
    }

    /**
     * 取消所有的定时器
     */
    public void cancelAllTimers() {
        // With no map there is nothing to cancel.
        if (timers == null) {
            return;
        }
        int len = timers.size();
        // Index walk with keyAt visits every stored key however sparse. Timers are cancelled but
        // left in the map.
        for (int i = 0; i < len; i++) {
            CountDownTimer timer = timers.get(timers.keyAt(i));
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    @Override
    public void convert(BaseViewHolder holder, BureauEntity item) {
        BureauEntity bureau = item;
        // A null or non-numeric bureau_type throws. Values outside 1 to 3 keep the logo from the
        // previous bind.
        switch (Integer.parseInt(bureau.bureau_type)) {
            case 1://食约
                holder.setImageResource(R.id.iv_img_logo, R.mipmap.ic_sy_ping);
                break;
            case 2://推荐
                holder.setImageResource(R.id.iv_img_logo, R.mipmap.ic_tj_ping);
                break;
            case 3://魔贤
                holder.setImageResource(R.id.iv_img_logo, R.mipmap.ic_mx_ping);
                break;
            default:
                break;
        }
        // Cases 1 and 2 make the icon visible again themselves. An unknown gender keeps the
        // visibility from the previous bind.
        switch (bureau.gender) {
            case 0:
                holder.getView(R.id.iv_sexs).setVisibility(View.GONE);
                break;
            case 1:
                holder.setImageResource(R.id.iv_sexs, R.mipmap.ic_sex_boys);
                holder.getView(R.id.iv_sexs).setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.setImageResource(R.id.iv_sexs, R.mipmap.ic_sex_girls);
                holder.getView(R.id.iv_sexs).setVisibility(View.VISIBLE);
                break;
        }

        String pay_type_dining = bureau.pay_type_dining.equals("1") ? "我请客" : "AA制";
        String nowTimes = DateUtil2.currentTime("yyyy-MM-dd HH:mm:ss");
        // The sign-up label from DateUtil2, using the current time and tim_sign_up; it changes
        // only on rebind.
        holder.setText(R.id.tv_maohao2, DateUtil2.formatTime(nowTimes, bureau.tim_sign_up, "yyyy-MM-dd HH:mm:ss"));
        // Resets the recycled row to a bare layout, with every button, the countdown area and the
        // state panel hidden and the seats label shown. The switch only turns parts on, so a state
        // outside 0, 1, 2 and 98 keeps this layout.
        holder.getView(R.id.btn_left).setVisibility(View.GONE);
        holder.getView(R.id.btn_middle).setVisibility(View.GONE);
        holder.getView(R.id.btn_right).setVisibility(View.GONE);
        holder.getView(R.id.rl_times).setVisibility(View.GONE);

        holder.getView(R.id.rl_stateinfo).setVisibility(View.GONE);
        holder.getView(R.id.tv_needwho).setVisibility(View.VISIBLE);
        switch (bureau.state) {
            // State 0: the middle button cancels, the right button pays, the panel reads 待支付 and
            // the seats label is hidden.
            case 0:
                holder.getView(R.id.btn_middle).setVisibility(View.VISIBLE);
                holder.setText(R.id.btn_middle, "取消拼局");
                // Each tap passes the bound entity and its position at tap time, which can differ
                // from its position at bind time after the list changes.
                holder.getView(R.id.btn_middle).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onCancelGroup(bureau, holder.getAdapterPosition());
                    }
                });

                holder.getView(R.id.btn_right).setVisibility(View.VISIBLE);
                holder.setText(R.id.btn_right, "去支付");
                holder.getView(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onPay(bureau, holder.getAdapterPosition());
                    }
                });
                holder.getView(R.id.rl_stateinfo).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_stateinfo, "待支付");
                holder.getView(R.id.tv_needwho).setVisibility(View.GONE);
                break;
            // States 1 (完成) and 2 (失败) both show only a delete button on the right and hide the
            // seats label.
            case 1:
                holder.getView(R.id.btn_right).setVisibility(View.VISIBLE);
                holder.setText(R.id.btn_right, "删除");
                holder.getView(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onDelete(bureau, holder.getAdapterPosition());
                    }
                });
                holder.getView(R.id.rl_stateinfo).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_stateinfo, "完成");

                holder.getView(R.id.tv_needwho).setVisibility(View.GONE);
                break;
            case 2:
                holder.getView(R.id.btn_right).setVisibility(View.VISIBLE);
                holder.setText(R.id.btn_right, "删除");
                holder.getView(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onDelete(bureau, holder.getAdapterPosition());
                    }
                });
                holder.getView(R.id.rl_stateinfo).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_stateinfo, "失败");

                holder.getView(R.id.tv_needwho).setVisibility(View.GONE);
                break;
            // State 98 branches on DateUtil2.compareTime of now against tim_sign_up. A result of 1
            // or 0 shows the success and failure buttons with the 报名截止 text. Any other result
            // shows cancel, possibly edit, and the countdown area.
            case 98:
                if (DateUtil2.compareTime(nowTimes, bureau.tim_sign_up) == 1 || DateUtil2.compareTime(nowTimes, bureau.tim_sign_up) == 0) {
                    holder.getView(R.id.btn_right).setVisibility(View.VISIBLE);
                    holder.setText(R.id.btn_right, "拼成功");
                    holder.getView(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onGroupSuccess(bureau, holder.getAdapterPosition());
                        }
                    });

                    holder.getView(R.id.btn_middle).setVisibility(View.VISIBLE);
                    holder.setText(R.id.btn_middle, "拼失败");
                    holder.getView(R.id.btn_middle).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onGroupFailed(bureau, holder.getAdapterPosition());
                        }
                    });
                    holder.setText(R.id.tv_stateinfo, "报名截止,待开局.");
                    holder.getView(R.id.rl_stateinfo).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_needwho).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.btn_right).setVisibility(View.VISIBLE);
                    holder.setText(R.id.btn_right, "取消拼局");
                    holder.getView(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onCancelGroup(bureau, holder.getAdapterPosition());
                        }
                    });
                    // && binds tighter than ||, so type "1" always gets edit, and type "2" gets it
                    // only when shop_pay_mode is "2" and menu_id is not null. For example, type
                    // "2" with shop_pay_mode "1" gets no edit button.
                    if (bureau.bureau_type.equals("2") && bureau.shop_pay_mode.equals("2") && bureau.menu_id != null || bureau.bureau_type.equals("1")) {
                        holder.getView(R.id.btn_middle).setVisibility(View.VISIBLE);
                        holder.setText(R.id.btn_middle, "编辑");
                        holder.getView(R.id.btn_middle).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onEdit(bureau, holder.getAdapterPosition());
                            }
                        });
                    }
                    // rl_times is shown only in this branch, and the reset above hides it in every
                    // other case.
                    holder.getView(R.id.rl_times).setVisibility(View.VISIBLE);
                    // Type "3" with join_mode "2" hides the seats label even while sign-up is
                    // open.
                    if (bureau.bureau_type.equals("3") && bureau.join_mode.equals("2")) {
                        holder.getView(R.id.tv_needwho).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.tv_needwho).setVisibility(View.VISIBLE);
                    }
                }
                break;
        }

        // Runs after the switch for every state and only sets text, so tv_needwho keeps the
        // visibility the switch chose. A several_people of "0" reads as full, and "3" as 还需3人.
        holder.setText(R.id.tv_titleRows, bureau.bureau_desc)
                .setText(R.id.tv_nickRows, bureau.nick_name)
                .setText(R.id.tv_ages, bureau.age)
                .setText(R.id.tv_touxian, bureau.user_level)
                .setText(R.id.tv_whoQingRows, pay_type_dining + " | 距离" + bureau.distance + "km")
                .setText(R.id.tv_needwho, bureau.several_people.equals("0") ? "已满员" : "还需" + bureau.several_people + "人")
                .setText(R.id.tv_whichCTRows, "相聚于" + (TextUtils.isEmpty(bureau.shop_name) ? holder.itemView.getContext().getString(R.string.chat_at_default) : bureau.shop_name))
                .setText(R.id.tv_whatTimeRows, "定于" + bureau.time_dining)
                .setText(R.id.tv_firstNB, bureau.comment_number)
                .setText(R.id.tv_secondNB, bureau.num_read)
                .setText(R.id.tv_thirdNB, bureau.number_of_participants);

        //加载圆角图片
        GlideManager.loadRoundImg(bureau.head_image_url, (ImageView) holder.getView(R.id.iv_img_head), 5f);


    }

    /**
     * One callback per row action; each gets the bureau bound to that row and its adapter position
     * at tap time.
     */
    public interface OnBureauOperateListener {
        void onCancelGroup(BureauEntity bureau, int position);

        void onPay(BureauEntity bureau, int position);

        void onDelete(BureauEntity bureau, int position);

        void onGroupSuccess(BureauEntity bureau, int position);

        void onGroupFailed(BureauEntity bureau, int position);

        void onEdit(BureauEntity bureau, int position);
    }
}
