package com.brarevo.shiyuan.adapter;

import android.widget.ImageView;

import com.aries.library.fast.manager.GlideManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.entity.MineMsgEntity;

/**
 * 功能：消息列表
 **/
public class MineMsgAdapter extends BaseQuickAdapter<MineMsgEntity, BaseViewHolder> {
    public MineMsgAdapter() {
        super(R.layout.item_msg);
    }

    @Override
    public void convert(BaseViewHolder helper, MineMsgEntity item) {
        // 0：系统通知，其他为订单通知
        if (item.msg_type.equals("0")) {
            helper.setText(R.id.tv_msg_title, "系统通知");
            GlideManager.loadRoundImg(R.mipmap.msg_system, (ImageView) helper.getView(R.id.iv_msg), 5);
        } else {
            helper.setText(R.id.tv_msg_title, "订单通知");
            GlideManager.loadRoundImg(R.drawable.ic_app_laucher, (ImageView) helper.getView(R.id.iv_msg), 5);
        }
        helper.setText(R.id.tv_msg_content, item.content);
        // Expects "yyyy-MM-dd HH:mm:ss": chars 0 to 9 become the date line, char 10 (the space) is
        // dropped, and the rest becomes the time line. A non-empty value shorter than 11 chars
        // throws; an empty value clears the date text.
        if (!item.create_time.equals("")) {
            String path3 =item.create_time.substring(0,10);
            String path4 = item.create_time.substring(11,item.create_time.length()) ;
            helper.setText(R.id.tv_msg_date,path3+"\n"+path4);
        } else {
            helper.setText(R.id.tv_msg_date, "");
        }
    }
}
