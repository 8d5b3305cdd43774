/*
 * Binds collected gatherings into item_collect_ping rows: a type logo, a sex icon, a countdown
 * text to the sign-up time, a state-dependent set of buttons and status text, then the post
 * details and a rounded head image. Each row's live countdown is a CountDownTimer kept in
 * countDownTimers under the hash code of that row's tv_maohao2 view. Rebinding a recycled view
 * therefore cancels the timer left by its previous item. cancelAllTimers lets the owner stop every
 * stored timer at once. Button and info-row visibility is reset before the state switch, so
 * recycled rows start from the same baseline.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.DateUtil2;

public class CollectPinjuAdapter extends BaseQuickAdapter<BureauEntity, BaseViewHolder> {
    public CollectPinjuAdapter() {
        super(R.layout.item_collect_ping);
    }

    /**
     * Keyed by the view's hashCode, not the item position, so the key follows the recycled row
     * view; put replaces the entry when that view is rebound.
     */
    public SparseArray<CountDownTimer> countDownTimers = new SparseArray<>();

    /**
     * Cancels each stored timer but leaves the entries in the array; the null check covers the
     * public field being reassigned.
     */
    public void cancelAllTimers() {
        if (countDownTimers == null) {
            return;
        }
        int len = countDownTimers.size();
        for (int i = 0; i < len; i++) {
            int key = countDownTimers.keyAt(i);
            CountDownTimer timer = countDownTimers.get(key);
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    @Override
    public void convert(BaseViewHolder helper, BureauEntity item) {

        // bureau_type must be an integer string; 1, 2 and 3 pick a logo, and any other number
        // leaves iv_img_logo as it was.
        int bureau_type = Integer.parseInt(item.bureau_type);
        switch (bureau_type) {
            case 1:
                helper.setImageResource(R.id.iv_img_logo, R.mipmap.ic_sy_ping);
                break;
            case 2:
                helper.setImageResource(R.id.iv_img_logo, R.mipmap.ic_tj_ping);
                break;
            case 3:
                helper.setImageResource(R.id.iv_img_logo, R.mipmap.ic_mx_ping);
                break;
            default:
                break;
        }

        // Gender 0 hides the sex icon; values outside 0, 1 and 2 leave both the icon and its
        // visibility unchanged.
        switch (item.gender) {
            case 1:
                helper.setImageResource(R.id.iv_sexs, R.mipmap.ic_sex_boys);
                helper.getView(R.id.iv_sexs).setVisibility(View.VISIBLE);
                break;
            case 2:
                helper.setImageResource(R.id.iv_sexs, R.mipmap.ic_sex_girls);
                helper.getView(R.id.iv_sexs).setVisibility(View.VISIBLE);
                break;
            case 0:
                helper.getView(R.id.iv_sexs).setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // "1" is shown as 我请客 (inviter pays); anything else is shown as AA制.
        String pay_type_dining = item.pay_type_dining.equals("1") ? "我请客" : "AA制";

        // cancel the countdown still bound to this row's view
        CountDownTimer timer = countDownTimers.get(helper.getView(R.id.tv_maohao2).hashCode());
        // Without this cancel, the old item's timer would keep writing its own countdown into a
        // view that now shows a different gathering.
        if (timer != null) {
            timer.cancel();
        }
        String currentTime = DateUtil2.getCurrentTime("yyyy-MM-dd HH:mm:ss");
        String time_show = DateUtil2.formatTimeDiff(currentTime, item.tim_sign_up, "yyyy-MM-dd HH:mm:ss");

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date st = format.parse(item.tim_sign_up);
            Date ct = format.parse(currentTime);
            // el is the number of milliseconds from now until sign-up. For a sign-up at 12:30:00
            // read at 12:00:00 it is 1,800,000, so the timer runs for about 30 one-minute ticks.
            long el = st.getTime() - ct.getTime();
            if (el > 0) {
                // Ticks once a minute, and each tick recomputes the text from the clock rather
                // than from millisUntilFinished. onFinish does nothing, so the last text stays
                // after the timer ends.
                CountDownTimer c = new CountDownTimer(el, 1000 * 60) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        String currentTime = DateUtil2.getCurrentTime("yyyy-MM-dd HH:mm:ss");
                        String time_show = DateUtil2.formatTimeDiff(currentTime, item.tim_sign_up, "yyyy-MM-dd HH:mm:ss");
                        helper.setText(R.id.tv_maohao2, time_show);

                    }

                    @Override
                    public void onFinish() {

                    }
                }.start();
                // Stored under the same key used for the cancel above, so the next bind of this
                // view can find it.
                countDownTimers.put(helper.getView(R.id.tv_maohao2).hashCode(), c);
            } else {
                helper.setText(R.id.tv_maohao2, time_show);

            }
        } catch (ParseException e) {
            // On a parse failure no timer starts, and tv_maohao2 keeps whatever text it had.
            e.printStackTrace();
        }

        helper.getView(R.id.btn_left).setVisibility(View.GONE);
        helper.getView(R.id.btn_middle).setVisibility(View.GONE);
        helper.getView(R.id.btn_right).setVisibility(View.GONE);

        // Registers btn_right for child clicks; every state branch below makes it visible.
        helper.addOnClickListener(R.id.btn_right);

        helper.getView(R.id.rl_times).setVisibility(View.GONE);
        helper.getView(R.id.rl_stateinfo).setVisibility(View.GONE);
        // Shown by default. Its text, set further down, reads 已满员 when several_people is "0" and
        // otherwise 还需N人; for example, "2" gives 还需2人.
        helper.getView(R.id.tv_needwho).setVisibility(View.VISIBLE);

        // State 0 shows 待支付 (awaiting payment), 1 shows 完成 (done) and 2 shows 失败 (failed), and
        // each of these hides the people-needed text. State 98 and unlisted states show either the
        // time row or a sign-up-closed note.
        switch (item.state) {
            case 0:
                helper.getView(R.id.btn_left).setVisibility(View.GONE);
                helper.getView(R.id.btn_middle).setVisibility(View.GONE);
                helper.getView(R.id.btn_right).setVisibility(View.VISIBLE);

                helper.getView(R.id.rl_stateinfo).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_stateinfo, "待支付");
                helper.getView(R.id.tv_needwho).setVisibility(View.GONE);
                break;
            case 98:

                // The time-row branch runs only when compareDates returns neither 1 nor 0; on 1 or
                // 0, the else branch shows 报名截止,待开局. instead.
                if (!(DateUtil2.compareDates(currentTime, item.tim_sign_up) == 1 || DateUtil2.compareDates(currentTime, item.tim_sign_up) == 0)) {

                    helper.getView(R.id.btn_left).setVisibility(View.GONE);
                    helper.getView(R.id.btn_middle).setVisibility(View.GONE);
                    helper.getView(R.id.btn_right).setVisibility(View.VISIBLE);
                    helper.getView(R.id.rl_times).setVisibility(View.VISIBLE);
                    // For bureau_type "3" with join_mode "2", the people-needed text is hidden
                    // even while the time row shows.
                    if (item.bureau_type.equals("3") && item.join_mode.equals("2"))
                        helper.getView(R.id.tv_needwho).setVisibility(View.GONE);
                    else
                        helper.getView(R.id.tv_needwho).setVisibility(View.VISIBLE);



                    break;
                } else {
                    helper.getView(R.id.btn_left).setVisibility(View.GONE);
                    helper.getView(R.id.btn_middle).setVisibility(View.GONE);
                    helper.getView(R.id.btn_right).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_stateinfo, "报名截止,待开局.");
                    helper.getView(R.id.rl_stateinfo).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_needwho).setVisibility(View.GONE);
                }
                break;
            case 1:

                helper.getView(R.id.btn_left).setVisibility(View.GONE);
                helper.getView(R.id.btn_middle).setVisibility(View.GONE);
                helper.getView(R.id.btn_right).setVisibility(View.VISIBLE);

                helper.getView(R.id.rl_stateinfo).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_stateinfo, "完成");
                helper.getView(R.id.tv_needwho).setVisibility(View.GONE);
                break;
            case 2:

                helper.getView(R.id.btn_left).setVisibility(View.GONE);
                helper.getView(R.id.btn_middle).setVisibility(View.GONE);
                helper.getView(R.id.btn_right).setVisibility(View.VISIBLE);

                helper.getView(R.id.rl_stateinfo).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_stateinfo, "失败");
                helper.getView(R.id.tv_needwho).setVisibility(View.GONE);
                break;
            // Unlisted states get the same layout as the time-row branch of state 98, without the
            // date check.
            default:
                helper.getView(R.id.btn_left).setVisibility(View.GONE);
                helper.getView(R.id.btn_middle).setVisibility(View.GONE);
                helper.getView(R.id.btn_right).setVisibility(View.VISIBLE);
                helper.getView(R.id.rl_times).setVisibility(View.VISIBLE);
                if (item.bureau_type.equals("3") && item.join_mode.equals("2"))
                    helper.getView(R.id.tv_needwho).setVisibility(View.GONE);
                else
                    helper.getView(R.id.tv_needwho).setVisibility(View.VISIBLE);
                break;
        }


//帖子信息
        helper.setText(R.id.tv_titleRows, item.bureau_desc)
                .setText(R.id.tv_nickRows, item.nick_name)
                .setText(R.id.tv_ages, item.age)
                .setText(R.id.tv_touxian, item.user_level)
                .setText(R.id.tv_whoQingRows, pay_type_dining + " | 距离" + item.distance + "km")
                .setText(R.id.tv_needwho, item.several_people.equals("0") ? "已满员" : "还需" + item.several_people + "人")
                .setText(R.id.tv_whichCTRows, "相聚于" + (TextUtils.isEmpty(item.shop_name) ? helper.itemView.getContext().getString(R.string.chat_at_default) : item.shop_name))
                .setText(R.id.tv_whatTimeRows, "定于" + item.time_dining)
                .setText(R.id.tv_firstNB, item.comment_number)
                .setText(R.id.tv_secondNB, item.num_read)
                .setText(R.id.tv_thirdNB, item.number_of_participants);


        GlideManager.loadRoundImg(item.head_image_url, (ImageView) helper.getView(R.id.iv_img_head), 5);

    }
}
