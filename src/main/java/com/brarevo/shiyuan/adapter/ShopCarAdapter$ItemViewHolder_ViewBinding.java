/*
 * Connects a shopping-cart row holder to its views: the constructor looks up each view in the
 * inflated row by id and stores it in the holder's matching field. unbind clears those fields and
 * the stored target so that the row's views can be released. unbind may be called only once per
 * binding.
 */
package com.brarevo.shiyuan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brarevo.shiyuan.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import unnamed.ViewFinder;

public class ShopCarAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    public ShopCarAdapter.ItemViewHolder target;

    @UiThread
    public ShopCarAdapter$ItemViewHolder_ViewBinding(ShopCarAdapter.ItemViewHolder target, View source) {
        // The target is kept so that unbind can clear the same holder's fields later.
        this.target = target;

        // The field description passed with each lookup is what ViewFinder can report if the view
        // is missing or has the wrong type.
        target.tvName = ViewFinder.findViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPrice = ViewFinder.findViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvNum = ViewFinder.findViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.ivMinus = ViewFinder.findViewAsType(source, R.id.iv_minus, "field 'ivMinus'", ImageView.class);
        target.ivPlus = ViewFinder.findViewAsType(source, R.id.iv_plus, "field 'ivPlus'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopCarAdapter.ItemViewHolder target = this.target;
        // A second call throws, because the first call already nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvName = null;
        target.tvPrice = null;
        target.tvNum = null;
        target.ivMinus = null;
        target.ivPlus = null;
    }
}
