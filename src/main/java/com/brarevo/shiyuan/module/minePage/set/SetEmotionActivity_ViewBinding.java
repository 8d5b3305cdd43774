/*
 * Binds and releases SetEmotionActivity's one view field. The one-argument constructor searches
 * the activity's window decor view. unbind clears the field and the stored target, so a second
 * unbind throws IllegalStateException.
 */
package com.brarevo.shiyuan.module.minePage.set;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import unnamed.Utils;

public class SetEmotionActivity_ViewBinding implements Unbinder {
  public SetEmotionActivity target;

  @UiThread
  public SetEmotionActivity_ViewBinding(SetEmotionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetEmotionActivity_ViewBinding(SetEmotionActivity target, View source) {
    this.target = target;

    // Looks up R.id.et_emotion under source as an EditText and stores it in the activity's public
    // field.
    target.etEmotion = Utils.findRequiredViewAsType(source, R.id.et_emotion, "field 'etEmotion'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetEmotionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmotion = null;
  }
}
