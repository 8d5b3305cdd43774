/*
 * Merchant onboarding screen. It asks the server for the user's shop application, then shows
 * either a button to check that application's status or a button to start a new one, the latter
 * gated by an agreement checkbox. initView builds the agreement text with a clickable span, shows
 * a progress dialog and calls loadApplyState; a PayResultEvent with code 14 repeats that load.
 * loadApplyState stores the returned shop_info in shopEntity. The status button later reads
 * shopEntity to fill the extras for ShopApplyStateActivity. The agreed flag decides whether the
 * detail button opens ShopApplyDetailActivity or shows a reminder toast.
 */
package com.brarevo.shiyuan.module.minePage.shop;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.base.BasisEntity;
import com.brarevo.shiyuan.entity.ShopEntity;
import com.brarevo.shiyuan.entity.ShopObjectEntity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityEvent;
import unnamed.AppApi;
import unnamed.PayResultEvent;
import unnamed.ProtocolSpan;

/**
 * 商家入驻
 */
public class ShopApplyActivity extends FastTitleActivity implements View.OnClickListener {
    @BindView(R.id.bt_shop_apply_search)
    public Button btFindApplyState;
    @BindView(R.id.bt_shop_apply_to_detail)
    public Button btToApplyDetail;
    @BindView(R.id.iv_shop_agree)
    public ImageView ivAgree;
    @BindView(R.id.tv_shop_agree)
    public TextView tvAgree;

    /**
     * Starts false and becomes true on the first tap of ivAgree; nothing in this class sets it
     * back to false.
     */
    public boolean agreed = false;

    /**
     * Null until a load returns result_code "0". The status button reads it without a null check,
     * and this class makes that button visible only right after assigning this field.
     */
    public ShopEntity shopEntity;

    @Override
    public void setTitleBar(TitleBarView titleBarView) {

    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_mine_shop_apply;
    }

    /**
     * Each call issues a new request bound to DESTROY; callers show the progress dialog first, and
     * every callback here dismisses it.
     */
    public void loadApplyState(){
        AppApi.getInstance().getShopByUserId(mContext)
                .compose(this.<BasisEntity<ShopObjectEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<ShopObjectEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<ShopObjectEntity> shopObjectEntityBasisEntity) {
                        dismissProgressDialog();
                        if (shopObjectEntityBasisEntity.result_code.equals("0")){
                            // Hidden first so that, on success, only state 99 brings the detail
                            // button back.
                            btToApplyDetail.setVisibility(View.GONE);
                            shopEntity = shopObjectEntityBasisEntity.result_info.shop_info;
                            // States 0, 1 and 2 show the status button. State 99 shows the detail
                            // button with retry text plus a toast, without touching the status
                            // button. Any other value changes nothing more, leaving only the
                            // detail button hidden.
                            switch (shopEntity.state){
                                case 0:
                                    btFindApplyState.setVisibility(View.VISIBLE);
                                    break;
                                case 1:
                                    btFindApplyState.setVisibility(View.VISIBLE);
                                    break;
                                case 2:
                                    btFindApplyState.setVisibility(View.VISIBLE);
                                    break;
                                case 99:
                                    btToApplyDetail.setVisibility(View.VISIBLE);
                                    btToApplyDetail.setText("入驻失败，请重新申请");
                                    ToastUtil.show("入驻失败，请重新申请");
                                    break;
                            }
                        }else {
                            // A non-"0" result hides the status button and offers the detail
                            // button, the same layout as the error path below.
                            btFindApplyState.setVisibility(View.GONE);
                            btToApplyDetail.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The superclass handles the error first; the fallback then leaves the
                        // user able to start an application after a failed request.
                        super.onError(e);
                        dismissProgressDialog();
                        btFindApplyState.setVisibility(View.GONE);
                        btToApplyDetail.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        SpannableStringBuilder builder = new SpannableStringBuilder(getResources().getString(R.string.agree_shop_service));
        ProtocolSpan ps2 = new ProtocolSpan(this, "商家服务协议");
        // The span covers characters 3 through 8 of agree_shop_service (end index 9 is exclusive),
        // so the clickable part depends on where the string resource places its wording.
        builder.setSpan(ps2, 3, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, taps on the TextView would not reach the span's click
        // handling.
        tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgree.setText(builder);

        showProgressDialog();
        loadApplyState();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtil.c(mContext);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(PayResultEvent event){
        // Only code 14 triggers a reload; any other code, such as the 10 posted by the set
        // screens, is ignored here.
        if (event.getCode() == 14){
            showProgressDialog();
            loadApplyState();
        }
    }

    @OnClick({R.id.bt_shop_apply_to_detail,R.id.bt_shop_apply_search,R.id.iv_shop_agree,R.id.shop_back})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.shop_back:
                finish();
                break;
            case R.id.bt_shop_apply_to_detail:
                // The flag is checked at click time, so tapping ivAgree first is required before
                // the detail screen opens.
                if (agreed){
                    FastUtil.startActivity(ShopApplyActivity.this,ShopApplyDetailActivity.class);
                }else {
                    showToast("请先勾选协议内容");
                }
                break;
            //去查询申请状态
            case R.id.bt_shop_apply_search:
                Bundle bd = new Bundle();
                // state is an int turned into a string by concatenation, for example 2 becomes
                // "2", so all six extras are strings.
                bd.putString("apply_state",shopEntity.state+"");
                bd.putString("apply_name",shopEntity.contact_name);
                bd.putString("apply_create_time",shopEntity.create_time);
                bd.putString("apply_mobile",shopEntity.contact_mobile);
                bd.putString("apply_shop_name",shopEntity.shop_name);
                bd.putString("apply_shop_address",shopEntity.address_detail);
                FastUtil.startActivity(ShopApplyActivity.this,ShopApplyStateActivity.class,bd);
                break;
            case R.id.iv_shop_agree:
                // Setting the flag and swapping the image happen together; tapping again keeps
                // both as they are.
                agreed = true;
                ivAgree.setImageResource(R.mipmap.shop_agree_yes);
                break;
            default:
                break;
        }
    }
}
