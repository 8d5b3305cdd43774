/*
 * A screen that shows the user's current avatar and lets them replace it. initView reads the saved
 * image URL from preferences under head_image_url, loads it as a bitmap and scales it to the
 * screen width before display. Tapping the title action opens an image picker with code 1000. The
 * first picked path is uploaded, and a non-empty returned URL is sent through updateUserInfo with
 * attribute "1". When the result is "0", the URL is saved back to head_image_url and the screen
 * closes. A PayResultEvent is posted only when the screen was opened from MineBaseInfoActivity.
 */
package com.brarevo.shiyuan.module.minePage.set;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.aries.library.fast.i.INavigationBar;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.SPUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.helper.navigation.NavigationViewHelper;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.base.BasisEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.ActivityEvent;
import unnamed.AppApi;
import unnamed.BitmapScaler;
import unnamed.DiskCacheStrategy;
import unnamed.ImagePickerHelper;
import unnamed.ImageTarget;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.PayResultEvent;
import unnamed.Priority;
import unnamed.ImageManager;
import unnamed.RequestOptions;
import unnamed.ScreenUtils;
import unnamed.TitleUtil;
import unnamed.Transition;
import unnamed.UploadManager;

public class SetHeadActivity extends FastTitleActivity implements INavigationBar {

    @BindView(R.id.iv_head_img)
    public ImageView ivHeadImg;

    /**
     * URL returned by the last upload. It is written to preferences only after the server answers
     * with result code "0".
     */
    public String head_img_url = "";

    /**
     * Read from the launching Intent's from_page extra. It is null when the extra is absent, which
     * is why it is later compared with the constant on the left.
     */
    public String from_page = "";

    /**
     * Created in initView and used both by the pick call and by onActivityResult, which forwards
     * results to it.
     */
    public ImagePickerHelper mImagePickerHelper;

    @Override
    public void initView(Bundle savedInstanceState) {
        TitleUtil.setTitle(this,"头像", false,  false, "修改", doSave);
        from_page = getIntent().getStringExtra("from_page");
        mImagePickerHelper = new ImagePickerHelper(mContext);
        ImageTarget target = new ImageTarget<Bitmap>(){

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // 横图宽度缩放为屏幕宽度的2/3，竖图和方图缩放为屏幕宽度，高度按比例变化
                int ScreenWidth = ScreenUtils.getScreenWidth(mContext);
                int image_width = resource.getWidth();
                int image_height = resource.getHeight();
                if (image_height < image_width) {
                    // Multiplication runs before division, so no precision is lost. On a 1080 px
                    // screen, 1080*2/3 = 720, and an 800x600 image becomes 720 by 720*600/800 =
                    // 540.
                    int scale_width = ScreenWidth * 2/3;
                    int scale_height = scale_width * image_height / image_width;
                    resource = BitmapScaler.scaleBitmap(resource, scale_width, scale_height);
                }else {
                    // Portrait and square images fill the full width. A 600x800 image on a 1080 px
                    // screen becomes 1080 by 1080*800/600 = 1440.
                    int scale_width = ScreenWidth * 1;
                    int scale_height = scale_width * image_height / image_width;
                    resource = BitmapScaler.scaleBitmap(resource, scale_width, scale_height);
                }
                ivHeadImg.setImageBitmap(resource);
            }
        };
        // Reads the same key that updateUserInfo writes after a successful change, so the screen
        // shows the last avatar saved from here.
        String imageUrl = (String) SPUtil.get(SetHeadActivity.this, "head_image_url", "");
        ImageManager.with(mContext)
                .asBitmap()
                .apply(getRequestOptions())
                .load(imageUrl)
                .into(target);
    }

    private RequestOptions getRequestOptions() {
        return new RequestOptions()
                .centerCrop()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.DEFAULT);
    }

    public View.OnClickListener doSave = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The same code, 1000, is checked in the callback below.
            mImagePickerHelper.pick(1000, new ImagePickerHelper.OnPickerListener() {
                @Override
                public void onImagePick(int requestCode, List<String> data) {
                    // Null or empty pick results are ignored, so nothing is uploaded.
                    if (data == null || data.size() == 0) {
                        return;
                    }
                    // Only the code passed to pick above is handled, and only the first returned
                    // path is used.
                    if (requestCode == 1000) {
                        String path = data.get(0);
                        uploadHeadImg(path);
                    }
                }
            });
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The helper is created in initView. The check covers a result arriving before it exists.
        if (mImagePickerHelper != null) {
            mImagePickerHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtil.setStatusBarLightMode(mContext);
    }

    @Override
    public boolean setNavigationBar(Activity activity, NavigationViewHelper helper, View navigationBar) {
        return false;
    }

    public void updateUserInfo(String attr, String value) {
        AppApi.getInstance().updateUserInfo(mContext, attr, value)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity ret) {
                        if (!ret.result_code.equals("0")) {
                            ToastUtil.show(ret.err_msg);
                            return;
                        }
                        ToastUtil.show("设置成功");
                        // Persisting only after the server accepts the change keeps the stored URL
                        // in line with the profile, and the next initView loads it.
                        SPUtil.put(mContext, "head_image_url", head_img_url);
                        // With the constant on the left, a null from_page simply skips the event
                        // instead of failing.
                        if ("MineBaseInfoActivity".equals(from_page)) {
                            EventBus.getDefault().post(new PayResultEvent(10));
                        }
                        finish();
                    }
                });
    }

    public void uploadHeadImg(String path) {
        // upload returns the URL directly, so this line waits for it before deciding. An empty
        // result ends the flow with no profile update.
        head_img_url = UploadManager.getInstance(mContext).upload(path, null);
        if (!head_img_url.equals("")) {
            updateUserInfo("1", head_img_url);
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_mine_head;
    }

}
