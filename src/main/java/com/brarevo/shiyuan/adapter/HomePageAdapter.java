/*
 * Fills each home list row (layout home_page_list_items) from one BureauEntity. It sets a type
 * logo, a gender icon, text for payment, distance, seats, place and time, the counters, a rounded
 * avatar and a favourite background. The care and share buttons pass the row's entity, its
 * position at tap time and the tapped view to the OnCareShareListener set through setListener,
 * which must be set before any tap. cancelAllTimers stops whatever CountDownTimer objects the
 * timers map holds.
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
 * 类描述： 首页列表适配器
 */
public class HomePageAdapter extends BaseQuickAdapter<BureauEntity, BaseViewHolder> {

    /**
     * Read when a button is tapped, not when the row is bound, so replacing it also changes the
     * target for rows already on screen.
     */
    public OnCareShareListener listener;
    /**
     * 存储每个item的定时器
     */
    public SparseArray<CountDownTimer> timers;

    /**
     * Gives BaseQuickAdapter the row layout it inflates for each holder before convert binds the
     * data.
     */
    public HomePageAdapter() {
        super(R.layout.home_page_list_items);
    }

    public void setListener(OnCareShareListener listener) {
        this.listener = listener;

    }

    /**
     * 取消所有的定时器
     */
    public void cancelAllTimers() {
        // With no map there is nothing to cancel, and none is created.
        if (timers == null) {
            return;
        }
        int len = timers.size();
        // Walks by index with keyAt because the keys can be sparse: keys 3 and 17 give size 2 and
        // indices 0 and 1. Timers are cancelled but stay in the map.
        for (int i = 0; i < len; i++) {
            CountDownTimer timer = timers.get(timers.keyAt(i));
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    @Override
    public void convert(final BaseViewHolder holder, BureauEntity item) {
        BureauEntity bureau = item;
        // bureau_type must be a numeric string, since a null or non-numeric value throws here.
        // Numbers other than 1 to 3 leave the logo view showing whatever image it already had.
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

        // Rows are recycled, so visibility is reset first and only gender 0 hides the icon again.
        // An unknown gender keeps the previous image visible.
        holder.getView(R.id.iv_sexs).setVisibility(View.VISIBLE);
        switch (bureau.gender) {
            case 0:
                holder.getView(R.id.iv_sexs).setVisibility(View.GONE);
                break;
            case 1:
                holder.setImageResource(R.id.iv_sexs, R.mipmap.ic_sex_boys);
                break;
            case 2:
                holder.setImageResource(R.id.iv_sexs, R.mipmap.ic_sex_girls);
                break;
        }

        // Only "1" selects the treat wording. Any other value, including empty, shows AA.
        String pay_type_dining = bureau.pay_type_dining.equals("1") ? "我请客" : "AA制";
        String nowTimes = DateUtil2.currentTime("yyyy-MM-dd HH:mm:ss");
        // The sign-up label comes from DateUtil2, using the current time and tim_sign_up in the
        // same pattern. It changes only when the row is bound again.
        holder.setText(R.id.tv_maohao2, DateUtil2.formatTime(nowTimes, bureau.tim_sign_up, "yyyy-MM-dd HH:mm:ss"));
        // A several_people of "0" shows the full text, and "2" becomes 还需2人. An empty shop_name
        // falls back to the chat_at_default string.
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

        // Only the value 1 shows the collected background; every other value shows the uncollected
        // one.
        if (bureau.is_it_collection == 1) {
            holder.getView(R.id.bt_img_care).setBackgroundResource(R.mipmap.ic_beurea_collect);
        } else {
            holder.getView(R.id.bt_img_care).setBackgroundResource(R.mipmap.ic_beurea_uncollect);
        }

        // Type "3" with join_mode "2" hides the seats label. Its text is still set above, so only
        // visibility changes.
        if (bureau.bureau_type.equals("3") && bureau.join_mode.equals("2")) {
            holder.getView(R.id.tv_needwho).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_needwho).setVisibility(View.VISIBLE);
        }

        holder.getView(R.id.bt_img_care).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it matches where the row sits now even
                // after items above it move. Rebinding replaces this listener, so bureau is always
                // the entity last bound to the row.
                listener.onCare(bureau, holder.getAdapterPosition(), holder.getView(R.id.bt_img_care));

            }
        });

        holder.getView(R.id.bt_img_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShare(bureau, holder.getAdapterPosition(), holder.getView(R.id.bt_img_share));
            }
        });
    }

    /**
     * Callbacks for the two row buttons; each gets the entity, its current position and the tapped
     * button view.
     */
    public interface OnCareShareListener {
        /**关注**/
        void onCare(BureauEntity bureau, int position, View v);

        /**分享**/
        void onShare(BureauEntity bureau, int position, View v);
    }
}
