/*
 * Binds a MineBaseInfoActivity's views by id and wires their click handlers, then undoes all of it
 * in unbind. The two-argument constructor looks up the bottom button, the head image and fourteen
 * profile rows from the given root view. Each row is stored in the target's field, kept again in a
 * matching ...ClickView field, and given a listener that forwards to target.onClick, so the
 * activity must tell the rows apart by view id. The head-image container gets a listener only,
 * with no activity field. unbind clears the target's fields and every listener, and can succeed
 * only once per binding.
 */
package com.brarevo.shiyuan.module.minePage.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.allen.library.SuperTextView;
import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import unnamed.DebouncingOnClickListener;
import unnamed.ViewFinder;
import androidx.annotation.UiThread;

public class MineBaseInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructors and nulled first in unbind; a null value marks the binding as already
   * cleared.
   */
  public MineBaseInfoActivity target;

  /**
   * Each ...ClickView field holds the same view object as the matching target field, so unbind can
   * still detach its listener after the target's field is nulled; headImgClickView has no target
   * field at all.
   */
  public View nickClickView;

  public View nameClickView;

  public View phoneClickView;

  public View addressClickView;

  public View sexClickView;

  public View birthClickView;

  public View heightClickView;

  public View weightClickView;

  public View socialClickView;

  public View spouseClickView;

  public View descClickView;

  public View emotionClickView;

  public View occupationClickView;

  public View schoolClickView;

  public View headImgClickView;

  @UiThread
  public MineBaseInfoActivity_ViewBinding(MineBaseInfoActivity target) {
    // Delegates with the window's decor view as the root that every id is searched under, so the
    // views can sit anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @CallSuper
  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before anything is cleared, so a
    // second call hits this check and throws IllegalStateException instead of clearing twice.
    MineBaseInfoActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the target's view fields drops the activity's references into the layout; bottom_bt
    // and ivHeadImg never got a listener here, so they are only nulled.
    target.bottom_bt = null;
    target.ivHeadImg = null;
    target.stvNick = null;
    target.stvName = null;
    target.stvPhone = null;
    target.stvAddress = null;
    target.stvSex = null;
    target.stvBirth = null;
    target.stvHeight = null;
    target.stvWeight = null;
    target.stvSocial = null;
    target.stvSpouse = null;
    target.stvDesc = null;
    target.stvEmotion = null;
    target.stvOccupation = null;
    target.stvSchool = null;

    // Each listener is detached before the reference is dropped, because every listener is an
    // anonymous object that captures the activity, and the view would otherwise keep holding it.
    nickClickView.setOnClickListener(null);
    nickClickView = null;
    nameClickView.setOnClickListener(null);
    nameClickView = null;
    phoneClickView.setOnClickListener(null);
    phoneClickView = null;
    addressClickView.setOnClickListener(null);
    addressClickView = null;
    sexClickView.setOnClickListener(null);
    sexClickView = null;
    birthClickView.setOnClickListener(null);
    birthClickView = null;
    heightClickView.setOnClickListener(null);
    heightClickView = null;
    weightClickView.setOnClickListener(null);
    weightClickView = null;
    socialClickView.setOnClickListener(null);
    socialClickView = null;
    spouseClickView.setOnClickListener(null);
    spouseClickView = null;
    descClickView.setOnClickListener(null);
    descClickView = null;
    emotionClickView.setOnClickListener(null);
    emotionClickView = null;
    occupationClickView.setOnClickListener(null);
    occupationClickView = null;
    schoolClickView.setOnClickListener(null);
    schoolClickView = null;
    headImgClickView.setOnClickListener(null);
    headImgClickView = null;
  }

  @UiThread
  public MineBaseInfoActivity_ViewBinding(final MineBaseInfoActivity target, View source) {
    this.target = target;

    // The button and the head image are bound as fields only; no listener is attached to either of
    // them here.
    target.bottom_bt = ViewFinder.findRequiredViewAsType(source, R.id.bottom_bt, "field 'bottom_bt'", Button.class);
    target.ivHeadImg = ViewFinder.findRequiredViewAsType(source, R.id.iv_head_img, "field 'ivHeadImg'", ImageView.class);
    // One local variable is reused for each row: the view is found by id, cast to SuperTextView
    // for the target field, remembered in its ...ClickView field and then given its listener.
    View view;
    view = ViewFinder.findRequiredView(source, R.id.stv_personal_nick, "field 'stvNick' and method 'onClick'");
    target.stvNick = ViewFinder.castView(view, R.id.stv_personal_nick, "field 'stvNick'", SuperTextView.class);
    nickClickView = view;
    // Every row's listener calls the same target.onClick with the clicked view, so the activity
    // has to branch on its id; adding a row means a lookup here and a matching pair of lines in
    // unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.stv_personal_name, "field 'stvName' and method 'onClick'");
    target.stvName = ViewFinder.castView(view, R.id.stv_personal_name, "field 'stvName'", SuperTextView.class);
    nameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.stv_personal_phone, "field 'stvPhone' and method 'onClick'");
    target.stvPhone = ViewFinder.castView(view, R.id.stv_personal_phone, "field 'stvPhone'", SuperTextView.class);
    phoneClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.stv_personal_address, "field 'stvAddress' and method 'onClick'");
    target.stvAddress = ViewFinder.castView(view, R.id.stv_personal_address, "field 'stvAddress'", SuperTextView.class);
    addressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.stv_personal_sex, "field 'stvSex' and method 'onClick'");
    target.stvSex = ViewFinder.castView(view, R.id.stv_personal_sex, "field 'stvSex'", SuperTextView.class);
    sexClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.stv_personal_birth, "field 'stvBirth' and method 'onClick'");
    target.stvBirth = ViewFinder.castView(view, R.id.stv_personal_birth, "field 'stvBirth'", SuperTextView.class);
    birthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.stv_personal_height, "field 'stvHeight' and method 'onClick'");
    target.stvHeight = ViewFinder.castView(view, R.id.stv_personal_height, "field 'stvHeight'", SuperTextView.class);
    heightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.stv_personal_weight, "field 'stvWeight' and method 'onClick'");
    target.stvWeight = ViewFinder.castView(view, R.id.stv_personal_weight, "field 'stvWeight'", SuperTextView.class);
    weightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.stv_personal_social, "field 'stvSocial' and method 'onClick'");
    target.stvSocial = ViewFinder.castView(view, R.id.stv_personal_social, "field 'stvSocial'", SuperTextView.class);
    socialClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.stv_personal_spouse, "field 'stvSpouse' and method 'onClick'");
    target.stvSpouse = ViewFinder.castView(view, R.id.stv_personal_spouse, "field 'stvSpouse'", SuperTextView.class);
    spouseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.stv_personal_desc, "field 'stvDesc' and method 'onClick'");
    target.stvDesc = ViewFinder.castView(view, R.id.stv_personal_desc, "field 'stvDesc'", SuperTextView.class);
    descClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.stv_personal_emotion, "field 'stvEmotion' and method 'onClick'");
    target.stvEmotion = ViewFinder.castView(view, R.id.stv_personal_emotion, "field 'stvEmotion'", SuperTextView.class);
    emotionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.stv_personal_occupation, "field 'stvOccupation' and method 'onClick'");
    target.stvOccupation = ViewFinder.castView(view, R.id.stv_personal_occupation, "field 'stvOccupation'", SuperTextView.class);
    occupationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.stv_personal_school, "field 'stvSchool' and method 'onClick'");
    target.stvSchool = ViewFinder.castView(view, R.id.stv_personal_school, "field 'stvSchool'", SuperTextView.class);
    schoolClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // rl_head_img is looked up only to take clicks: its description names no field and the target
    // keeps no reference to it, yet its taps still reach target.onClick.
    view = ViewFinder.findRequiredView(source, R.id.rl_head_img, "method 'onClick'");
    headImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }
}
