/*
 * Shows the images picked for a new post, with the last list entry kept as an add button. The list
 * must end with a placeholder entry for that slot. The other entries show their image with a
 * delete button registered as a child click. Once the list holds maxCount images plus the
 * placeholder, the add slot is hidden.
 */
package com.brarevo.shiyuan.adapter;

import android.view.View;
import android.widget.ImageView;

import com.aries.library.fast.manager.GlideManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;
import com.brarevo.shiyuan.R;

public class NewsEditAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {
    /**
     * Compared against getItemCount() - 1 on each bind, so a change made through setMaxCount
     * applies from the next bind on.
     */
    public int maxCount = 3;//最多三张图

    public NewsEditAdapter() {
        super(R.layout.item_news_edit_img, null);
    }

    public int addIconRes = R.mipmap.mine_shop_img_add;

    public void setAddIconRes(int addIconRes){
        this.addIconRes = addIconRes;
    }

    public void setMaxCount(int maxCount){
        this.maxCount = maxCount;
    }
    @Override
    public void convert(BaseViewHolder holder, LocalMedia item1) {
        ImageView iv = holder.getView(R.id.iv_news_add);
        ImageView iv_delete = holder.getView(R.id.iv_news_delete);
        // The path is picked in this order: compressed, then cropped, then original, then plain.
        // For any uncompressed item one branch matches, so the path is set.
        String path = "";
        if (item1.isCompressed()) {
            path = item1.getCompressPath();
        } else if (item1.isCut()) {
            path = item1.getCutPath();
        } else if (item1.isOriginal() && !item1.isCut()) {
            path = item1.getOriginalPath();
        } else if (!item1.isCut() && !item1.isOriginal()) {
            path = item1.getPath();
        }
        // Made visible first, because a recycled view may have been hidden as a full add slot.
        iv.setVisibility(View.VISIBLE);
        // 最后一项是添加按钮
        if (holder.getAdapterPosition() == getItemCount() - 1){
            iv_delete.setVisibility(View.GONE);
            iv.setImageResource(addIconRes);
            // maxCount images plus the add slot means the limit is reached, so the add button is hidden.
            if(getItemCount() == maxCount + 1){
                iv.setVisibility(View.GONE);
                return;
            }
        }else {
            iv_delete.setVisibility(View.VISIBLE);
            holder.addOnClickListener(R.id.iv_news_delete);
            GlideManager.loadRoundImg(path,iv,5);
        }
    }


}
