/*
 * Shows a post's attached images scaled to the screen width. Each bind tags the ImageView with a
 * new token object and starts a bitmap load with disk caching, with the memory cache skipped and
 * at high priority. A bitmap arriving after the view was rebound, even to the same item, carries
 * an old token and is dropped. ItemViewHolder gets ivPhoto through ButterKnife.bind in its
 * constructor.
 */
package com.brarevo.shiyuan.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.entity.DynamicAttEntity;

import unnamed.BitmapScaler;
import unnamed.BitmapTarget;
import unnamed.ImageManager;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.Priority;
import unnamed.RequestOptions;
import unnamed.ScreenUtils;
import unnamed.DiskCacheStrategy;
import unnamed.Transition;

public class NewsPhotoAdapter extends BaseQuickAdapter<DynamicAttEntity, NewsPhotoAdapter.ItemViewHolder> {

    public NewsPhotoAdapter() {
        super(R.layout.item_news_photo);
    }

    @Override
    public void convert(ItemViewHolder holder, DynamicAttEntity item) {

        // A new object per bind makes each load unique. Comparing by identity drops stale results,
        // even when the same item is bound twice.
        final Object bindToken = new Object();
        holder.ivPhoto.setTag(R.id.iv_photo, bindToken);
        BitmapTarget bitmapTarget = new BitmapTarget<Bitmap>() {
            @Override
            public void onLoaded(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (holder.ivPhoto.getTag(R.id.iv_photo) != bindToken) {
                    return;
                }
                int screenWidth = ScreenUtils.getScreenWidth(mContext);
                int iWidth = resource.getWidth();
                int iHeight = resource.getHeight();
                // Both branches give a width of screenWidth and a height in proportion. On a 1080
                // screen, a 1200x800 image becomes 1080x720 and an 800x1200 image becomes
                // 1080x1620.
                if (iHeight >= iWidth){
                    int i = screenWidth * 1;
                    Bitmap bitmap =  BitmapScaler.scaleBitmap(resource,i,screenWidth * 1 * iHeight / iWidth);
                    holder.ivPhoto.setImageBitmap(bitmap);
                }else {
                    Bitmap bitmap =  BitmapScaler.scaleBitmap(resource,screenWidth,screenWidth  * iHeight / iWidth);
                    holder.ivPhoto.setImageBitmap(bitmap);
                }
            }
        };

        ImageManager.with(holder.itemView.getContext())
                .asBitmap()
                .apply(createRequestOptions())
                .load(item.file_image_url)
                .into(bitmapTarget);

    }


    /**
     * Skips the memory cache, caches all variants on disk and loads at high priority.
     */
    private RequestOptions createRequestOptions() {
        return new RequestOptions()
                .skipMemoryCache()
                .setPriority(Priority.HIGH)
                .setDiskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /**
     * Inner class, built per row. ButterKnife.bind fills ivPhoto before convert reads it.
     */
    public class ItemViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_photo)
        public ImageView ivPhoto;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
