/*
 * Binds the friend-profile screen's views and click handlers onto a FriendMainActivity, and later
 * releases them. The constructor fills the activity's view fields from a root view. Seven
 * clickable views get listeners that all forward to the same target.OnClick method, and each of
 * those views is also kept in a field of this binder. unbind() must follow a finished constructor:
 * it nulls the activity fields and then detaches the listeners using the kept views.
 */
package com.brarevo.shiyuan.module.chatPage.friend;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.weavey.loading.lib.LoadingLayout;
import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import unnamed.ClickListener;
import androidx.annotation.UiThread;
import unnamed.ViewFinder;

/**
 * Holds the bound activity until unbind() runs; a null target marks this binding as already
 * released.
 */
public class FriendMainActivity_ViewBinding implements Unbinder {
  public FriendMainActivity target;

  /**
   * This field and the six view fields after it hold each view that received a listener, so
   * unbind() can detach it without searching the layout again.
   */
  public View dynamicView;

  public View photoView;

  public View friendBlackView;

  public View friendAddView;

  public View backView;

  public View pjView;

  public View friendChatView;

  @UiThread
  public FriendMainActivity_ViewBinding(FriendMainActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendMainActivity_ViewBinding(final FriendMainActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view, which is then copied into its own field.
    View view;
    target.loadingLayout = ViewFinder.findRequiredViewAsType(source, R.id.friendDetailLoading, "field 'loadingLayout'", LoadingLayout.class);
    target.ivHeadImg = ViewFinder.findRequiredViewAsType(source, R.id.iv_head_img, "field 'ivHeadImg'", ImageView.class);
    target.tvNickName = ViewFinder.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.ivGender = ViewFinder.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivGender'", ImageView.class);
    target.tvAge = ViewFinder.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.btLevel = ViewFinder.findRequiredViewAsType(source, R.id.bt_level, "field 'btLevel'", Button.class);
    target.tvHeight = ViewFinder.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.tvWeight = ViewFinder.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvAddress = ViewFinder.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvSign = ViewFinder.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    // A clickable view that is also a target field is fetched once as a plain View; findView then
    // types that same object as the field, so the field and the listener share one instance.
    view = ViewFinder.findRequiredView(source, R.id.ll_dynamic, "field 'llDynamic' and method 'OnClick'");
    target.llDynamic = ViewFinder.findView(view, R.id.ll_dynamic, "field 'llDynamic'", LinearLayout.class);
    dynamicView = view;
    // The anonymous listener captures the final target parameter, so it keeps the activity
    // reachable until unbind() removes it.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.ivDynamic_1 = ViewFinder.findRequiredViewAsType(source, R.id.iv_dynamic_1, "field 'ivDynamic_1'", ImageView.class);
    target.ivDynamic_2 = ViewFinder.findRequiredViewAsType(source, R.id.iv_dynamic_2, "field 'ivDynamic_2'", ImageView.class);
    target.ivDynamic_3 = ViewFinder.findRequiredViewAsType(source, R.id.iv_dynamic_3, "field 'ivDynamic_3'", ImageView.class);
    target.tvPjShow = ViewFinder.findRequiredViewAsType(source, R.id.tv_pj_show, "field 'tvPjShow'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.ll_photo, "field 'llPhoto' and method 'OnClick'");
    target.llPhoto = ViewFinder.findView(view, R.id.ll_photo, "field 'llPhoto'", LinearLayout.class);
    photoView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.ivPhoto_1 = ViewFinder.findRequiredViewAsType(source, R.id.iv_photo_1, "field 'ivPhoto_1'", ImageView.class);
    target.ivPhoto_2 = ViewFinder.findRequiredViewAsType(source, R.id.iv_photo_2, "field 'ivPhoto_2'", ImageView.class);
    target.ivPhoto_3 = ViewFinder.findRequiredViewAsType(source, R.id.iv_photo_3, "field 'ivPhoto_3'", ImageView.class);
    target.tvEmotion = ViewFinder.findRequiredViewAsType(source, R.id.tv_emotion, "field 'tvEmotion'", TextView.class);
    target.tvSocial = ViewFinder.findRequiredViewAsType(source, R.id.tv_social, "field 'tvSocial'", TextView.class);
    target.tvSpouse = ViewFinder.findRequiredViewAsType(source, R.id.tv_spouse, "field 'tvSpouse'", TextView.class);
    target.tvDesc = ViewFinder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.rl_friend_black, "field 'rlFriendBlack' and method 'OnClick'");
    target.rlFriendBlack = ViewFinder.findView(view, R.id.rl_friend_black, "field 'rlFriendBlack'", RelativeLayout.class);
    friendBlackView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.tvFriendBlack = ViewFinder.findRequiredViewAsType(source, R.id.tv_friend_black, "field 'tvFriendBlack'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.rl_friend_add, "field 'rlFriendAdd' and method 'OnClick'");
    target.rlFriendAdd = ViewFinder.findView(view, R.id.rl_friend_add, "field 'rlFriendAdd'", RelativeLayout.class);
    friendAddView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.tvFriendAdd = ViewFinder.findRequiredViewAsType(source, R.id.tv_friend_add, "field 'tvFriendAdd'", TextView.class);
    // rl_back, ll_pj and rl_friend_chat have no field on the activity; they are only wired to
    // OnClick and kept here for unbind().
    view = ViewFinder.findRequiredView(source, R.id.rl_back, "method 'OnClick'");
    backView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ll_pj, "method 'OnClick'");
    pjView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.rl_friend_chat, "method 'OnClick'");
    friendChatView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendMainActivity target = this.target;
    // A second call to unbind() fails here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so an exception later in this method still leaves the
    // binding marked as released.
    this.target = null;

    target.loadingLayout = null;
    target.ivHeadImg = null;
    target.tvNickName = null;
    target.ivGender = null;
    target.tvAge = null;
    target.btLevel = null;
    target.tvHeight = null;
    target.tvWeight = null;
    target.tvAddress = null;
    target.tvSign = null;
    target.llDynamic = null;
    target.ivDynamic_1 = null;
    target.ivDynamic_2 = null;
    target.ivDynamic_3 = null;
    target.tvPjShow = null;
    target.llPhoto = null;
    target.ivPhoto_1 = null;
    target.ivPhoto_2 = null;
    target.ivPhoto_3 = null;
    target.tvEmotion = null;
    target.tvSocial = null;
    target.tvSpouse = null;
    target.tvDesc = null;
    target.rlFriendBlack = null;
    target.tvFriendBlack = null;
    target.rlFriendAdd = null;
    target.tvFriendAdd = null;

    // The listeners are removed because each one captures the activity; none of these view fields
    // is null-checked, so the constructor must have completed.
    dynamicView.setOnClickListener(null);
    dynamicView = null;
    photoView.setOnClickListener(null);
    photoView = null;
    friendBlackView.setOnClickListener(null);
    friendBlackView = null;
    friendAddView.setOnClickListener(null);
    friendAddView = null;
    backView.setOnClickListener(null);
    backView = null;
    pjView.setOnClickListener(null);
    pjView = null;
    friendChatView.setOnClickListener(null);
    friendChatView = null;
  }
}
