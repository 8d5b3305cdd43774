/*
 * Lets a user rate an order from one to five stars, write text and attach pictures, then sends the
 * review. Star taps repaint the stars and set the score label, and that label's text is the score
 * that gets sent. The image grid keeps an empty placeholder entry at its end; tapping it opens the
 * picture picker, whose result comes back through onActivityResult. Saving checks the text,
 * disables the save button, uploads the picked images, joins their returned URLs and posts the
 * comment. On success it broadcasts a PayResultEvent and closes; otherwise it re-enables the
 * button.
 */
package com.brarevo.shiyuan.module.minePage.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.i.INavigationBar;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.helper.navigation.NavigationViewHelper;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.adapter.NewsEditAdapter;
import com.brarevo.shiyuan.base.BasisEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.ActivityEvent;
import unnamed.AppApi;
import unnamed.PayResultEvent;
import unnamed.PictureImageEngine;
import unnamed.PictureMimeType;
import unnamed.PictureSelectorHelper;
import unnamed.UploadManager;

public class OrderCommentActivity extends FastTitleActivity implements INavigationBar {

    /**
     * Order identifier read from the launching intent and sent as the first argument of the
     * comment request.
     */
    public String shop_id = "";

    @BindView(R.id.iv_ct_star_1)
    public ImageView ivStar_1;
    @BindView(R.id.iv_ct_star_2)
    public ImageView ivStar_2;
    @BindView(R.id.iv_ct_star_3)
    public ImageView ivStar_3;
    @BindView(R.id.iv_ct_star_4)
    public ImageView ivStar_4;
    @BindView(R.id.iv_ct_star_5)
    public ImageView ivStar_5;
    @BindView(R.id.tv_score)
    public TextView tvScore;

    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(R.id.rc_order_comment)
    public RecyclerView rcCommentImg;
    @BindView(R.id.tv_order_save)
    public TextView tvNewsRelease;

    //图片上传
    public String image_url_list = "";
    public NewsEditAdapter newsEditAdapter;

    @Override
    public int getContentLayout() {
        return R.layout.activity_mine_order_comment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Precondition: the starting intent must carry extras; if the order_comment_id key is
        // absent, shop_id becomes null.
        shop_id = getIntent().getExtras().getString("order_comment_id");

        newsEditAdapter = new NewsEditAdapter();
        //图片数量
        newsEditAdapter.setMaxCount(3);
        newsEditAdapter.setAddIconRes(R.mipmap.mine_shop_img_add);
        // Seeds the grid with one empty entry that acts as the trailing add slot; the item click
        // handler treats the last position as that slot.
        newsEditAdapter.addData(new LocalMedia());
        // Three columns, matching the imageSpanCount(3) passed to the picker.
        rcCommentImg.setLayoutManager(new GridLayoutManager(this, 3));
        rcCommentImg.setAdapter(newsEditAdapter);

        newsEditAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the last position opens the picker; taps on real pictures do nothing here.
                if (position == adapter.getItemCount()-1) {
                    ArrayList<LocalMedia> ll = new ArrayList<>();
                    ll.addAll(newsEditAdapter.getData());
                    // Drops the trailing placeholder so only real pictures are passed as the
                    // already-selected set. With one picture plus the placeholder, the list goes
                    // from two entries to one.
                    ll.remove(ll.size()-1);
                    // Request code 188 must match the check in onActivityResult, which replaces
                    // the grid data with the picker's result.
                    PictureSelectorHelper.create(mContext).openGallery(PictureMimeType.ofImage())
                            .imageSpanCount(3)
                            .isCamera(true)
                            .isZoomAnim(true)
                            // multiple selection
                            .selectionMode(2)
                            .enableCrop(true)
                            .compress(true)
                            .isGif(true)
                            .selectionMedia(ll)
                            .imageEngine(PictureImageEngine.createEngine())
                            .forResult(188);
                }
            }
        });
        newsEditAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_news_delete) {
                    // Removes by adapter position, then redraws the whole list, so every later
                    // item shifts up one slot.
                    newsEditAdapter.getData().remove(position);
                    newsEditAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Resets all five stars to grey, then lights the first score stars and writes the score as
     * text. A score of 3 lights stars 1 to 3 and shows "3". Any value outside 1 to 5 leaves every
     * star grey and the label unchanged.
     */
    public void changeStarScore(int score){
        ivStar_1.setImageResource(R.mipmap.ic_ct_star_grey);
        ivStar_2.setImageResource(R.mipmap.ic_ct_star_grey);
        ivStar_3.setImageResource(R.mipmap.ic_ct_star_grey);
        ivStar_4.setImageResource(R.mipmap.ic_ct_star_grey);
        ivStar_5.setImageResource(R.mipmap.ic_ct_star_grey);
        if (score == 1){
            ivStar_1.setImageResource(R.mipmap.ic_ct_star_yellow);
            tvScore.setText("1");
        }else if (score == 2){
            ivStar_1.setImageResource(R.mipmap.ic_ct_star_yellow);
            ivStar_2.setImageResource(R.mipmap.ic_ct_star_yellow);
            tvScore.setText("2");
        }else if (score == 3){
            ivStar_1.setImageResource(R.mipmap.ic_ct_star_yellow);
            ivStar_2.setImageResource(R.mipmap.ic_ct_star_yellow);
            ivStar_3.setImageResource(R.mipmap.ic_ct_star_yellow);
            tvScore.setText("3");
        }else if (score == 4){
            ivStar_1.setImageResource(R.mipmap.ic_ct_star_yellow);
            ivStar_2.setImageResource(R.mipmap.ic_ct_star_yellow);
            ivStar_3.setImageResource(R.mipmap.ic_ct_star_yellow);
            ivStar_4.setImageResource(R.mipmap.ic_ct_star_yellow);
            tvScore.setText("4");
        }else if (score == 5){
            ivStar_1.setImageResource(R.mipmap.ic_ct_star_yellow);
            ivStar_2.setImageResource(R.mipmap.ic_ct_star_yellow);
            ivStar_3.setImageResource(R.mipmap.ic_ct_star_yellow);
            ivStar_4.setImageResource(R.mipmap.ic_ct_star_yellow);
            ivStar_5.setImageResource(R.mipmap.ic_ct_star_yellow);
            tvScore.setText("5");
        }
    }

    @OnClick({R.id.iv_ct_star_1, R.id.iv_ct_star_2, R.id.iv_ct_star_3, R.id.iv_ct_star_4, R.id.iv_ct_star_5, R.id.tv_order_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ct_star_1:
                changeStarScore(1);
                break;
            case R.id.iv_ct_star_2:
                changeStarScore(2);
                break;
            case R.id.iv_ct_star_3:
                changeStarScore(3);
                break;
            case R.id.iv_ct_star_4:
                changeStarScore(4);
                break;
            case R.id.iv_ct_star_5:
                changeStarScore(5);
                break;
            case R.id.tv_order_save:
                // Only a literally empty string is rejected; text made of spaces alone passes.
                if (etContent.getText().toString().equals("")) {
                    showToast("请输入内容");
                } else {
                    // Disabling save blocks repeated submits while the request is in flight.
                    // submitMenuComment re-enables it on failure, and on success the screen
                    // closes.
                    tvNewsRelease.setEnabled(false);
                    showProgressDialog();
                    uploadImg();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions must hold, so a cancelled picker leaves the current grid untouched.
        if (resultCode == RESULT_OK && requestCode == 188) {
            List<LocalMedia> list = PictureSelectorHelper.obtainResult(data);
            // Re-appends the empty placeholder so the add slot stays last after the picker
            // replaces the data.
            list.add(new LocalMedia());
            newsEditAdapter.setNewData(list);
        }
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        // The click listener at the end of this chain closes the screen.
        titleBar.y(R.mipmap.back_black)
                .c("评论")
                .b(false)
                .b(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtil.c(mContext);
    }

    @Override
    public boolean setNavigationBar(Activity activity, NavigationViewHelper helper, View navigationBar) {
        return false;
    }

    /**
     * Sends the order id, the score label's current text, the comment text and the joined image
     * URLs. The subscription is bound to end at the activity's DESTROY event, so a reply that
     * arrives after destruction is not delivered.
     */
    public void submitMenuComment() {
        AppApi.getInstance().submitMenuComment(mContext, shop_id, tvScore.getText().toString(), etContent.getText().toString(), image_url_list)
                .compose(this.<BasisEntity>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity basisEntity) {
                        dismissProgressDialog();
                        // A result code of "0" counts as success. Any other code only dismisses
                        // the dialog and re-enables save, with no message shown here.
                        if (basisEntity.result_code.equals("0")) {
                            //提交成功
                            ToastUtil.show("评论成功");
                            // Event code 11 is posted before finish, so subscribers elsewhere can
                            // react to the completed comment.
                            EventBus.getDefault().post(new PayResultEvent(11));
                            finish();
                        } else {
                            tvNewsRelease.setEnabled(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures of the request end here: the superclass handles the error
                        // first, then save is re-enabled and the dialog dismissed.
                        super.onError(e);
                        tvNewsRelease.setEnabled(true);
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Gathers one local path per picture, uploads them through UploadManager and joins the
     * returned URLs before submitting. The comment is sent even when there are no pictures, with
     * an empty URL list.
     */
    public void uploadImg() {
        image_url_list = "";
        ArrayList<String> urlString = new ArrayList<>();
        List<LocalMedia> localMedias = newsEditAdapter.getData();
        //处理图片信息
        for (LocalMedia lm : localMedias) {
            // The compressed path comes first. Entries where both are empty are skipped.
            if (!TextUtils.isEmpty(lm.getCompressPath())) {
                urlString.add(lm.getCompressPath());
            }else if (!TextUtils.isEmpty(lm.getPath())){
                urlString.add(lm.getPath());
            }
        }
        if (urlString.size() > 0) {
            ArrayList<String> result = new ArrayList<>();
            // The upload call returns its URLs directly, and the loop below runs only after it
            // returns, so the comment is submitted only after this call finishes.
            result.addAll(UploadManager.with(mContext).upload(urlString, null));
            for (String url : result) {
                // Joins with commas and no leading separator: results ["a", "b"] give "a", then
                // "a,b".
                if (TextUtils.isEmpty(image_url_list)) {
                    image_url_list = url;
                } else {
                    image_url_list = image_url_list + "," + url;
                }
            }
            submitMenuComment();
        } else {
            submitMenuComment();
        }
    }
}
