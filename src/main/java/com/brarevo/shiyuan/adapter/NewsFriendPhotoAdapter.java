/*
 * Shows a user's page photos at widths taken from the screen. Each bind tags the ImageView with
 * its item, then loads the bitmap with disk caching, with the memory cache skipped and at high
 * priority. When the bitmap arrives it is scaled and set, unless the view has since been tagged
 * with another item. ItemViewHolder gets ivPhoto through ButterKnife.bind in its constructor.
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
import com.brarevo.shiyuan.entity.UserPageImgEntity;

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

public class NewsFriendPhotoAdapter extends BaseQuickAdapter<UserPageImgEntity, NewsFriendPhotoAdapter.ItemViewHolder> {
    public NewsFriendPhotoAdapter() {
        super(R.layout.item_news_photo);
    }

    @Override
    public void convert(ItemViewHolder holder, UserPageImgEntity item) {
        BitmapTarget bitmapTarget = new BitmapTarget<Bitmap>() {
            @Override
            public void onLoaded(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // If the holder was rebound to another item while loading, the late bitmap is
                // dropped, so it can't appear in the wrong row.
                if (holder.ivPhoto.getTag(R.id.iv_photo) != item) {
                    return;
                }
                int screenWidth = ScreenUtils.getScreenWidth(mContext);
                int iWidth = resource.getWidth();
                int iHeight = resource.getHeight();
                // Portrait or square images scale to the full screen width and landscape images to
                // two thirds of it. The height stays in proportion, using integer math from left
                // to right. On a 1080 screen, a 600x900 image becomes 1080x1620 and an 800x600
                // image becomes 720x540.
                if (iHeight >= iWidth){
                    int i = screenWidth * 1;
                    Bitmap bitmap =  BitmapScaler.scaleBitmap(resource,i,screenWidth * 1 * iHeight / iWidth);
                    holder.ivPhoto.setImageBitmap(bitmap);
                }else {
                    int i = screenWidth * 2 / 3;
                    Bitmap bitmap =  BitmapScaler.scaleBitmap(resource,i,screenWidth * 2 / 3 * iHeight / iWidth);
                    holder.ivPhoto.setImageBitmap(bitmap);
                }
            }
        };
        String file_image_url = item.file_image_url;
        // The tag is set before the load starts, because onLoaded compares against it.
        holder.ivPhoto.setTag(R.id.iv_photo, item);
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
     * Inner class so it can be created per row. ButterKnife.bind fills ivPhoto before convert
     * reads it.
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
