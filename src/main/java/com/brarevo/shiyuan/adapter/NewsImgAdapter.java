/*
 * Loads one attached image of a post into ic_news_img with a corner radius of 5, one image per
 * row, without any click handling.
 */
package com.brarevo.shiyuan.adapter;

import com.aries.library.fast.manager.GlideManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.entity.DynamicAttEntity;

/**
 * 图片显示
 */
public class NewsImgAdapter extends BaseQuickAdapter<DynamicAttEntity, BaseViewHolder> {

    public NewsImgAdapter(){
        super(R.layout.item_news_img);
    }


    @Override
    public void convert(BaseViewHolder holder, DynamicAttEntity item) {
        GlideManager.loadRoundImg(item.file_image_url,holder.getView(R.id.ic_news_img),5);
    }
}
