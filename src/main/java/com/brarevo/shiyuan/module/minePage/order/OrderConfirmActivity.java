/*
 * Shows an order built from a menu: initView reads the "menu_id" extra and getMenuInfo fetches
 * that menu. initData spreads a successful reply over the header labels and a RecyclerView of
 * products. Tapping the remark row opens OrderRemarkActivity with request code 100,
 * onActivityResult copies its returned text into tvFlavor, and the save button refetches.
 * updateBuyNum recomputes the count and price labels from productList, and the static instance
 * field gives outside code a handle on the live screen.
 */
package com.brarevo.shiyuan.module.minePage.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.ui.view.title.TitleBarView;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.adapter.MineOrderConfirmAdapter;
import com.brarevo.shiyuan.base.BasisEntity;
import com.brarevo.shiyuan.entity.MineOrderInfoEntity;
import com.brarevo.shiyuan.entity.MineOrderProductEntity;
import com.brarevo.shiyuan.entity.reqlist.MineOrderInforListEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityEvent;
import unnamed.AppApi;

public class OrderConfirmActivity extends FastTitleActivity {
    @BindView(R.id.tv_ct_name) public TextView tvCtName;
    @BindView(R.id.tv_buy_num) public TextView tvBuyNum;
    @BindView(R.id.tv_price) public TextView tvPrice;
    @BindView(R.id.tv_flavor) public TextView tvFlavor;
    @BindView(R.id.tv_discount_tip) public TextView tvDiscountTip;
    @BindView(R.id.tv_price_real) public TextView tvPriceReal;
    @BindView(R.id.tv_discount) public TextView tvDiscount;
    @BindView(R.id.rc_confirm) public RecyclerView rcConfirm;
    public MineOrderConfirmAdapter adapter;
    /**
     * Backs the adapter and holds the same entity objects as productList, so a buy_num change made
     * through one list shows in the other.
     */
    public List<MineOrderProductEntity> displayList = new ArrayList<>();
    public List<MineOrderProductEntity> productList = new ArrayList<>();
    public String menuId;

    /**
     * Holds the most recently initialised instance. onDestroy clears it if it still points here.
     */
    public static OrderConfirmActivity instance;

    @Override
    public void initView(Bundle savedInstanceState) {
        instance = this;
        // The launching Intent must carry extras, since getExtras() is used without a check.
        menuId = getIntent().getExtras().getString("menu_id");
        adapter = new MineOrderConfirmAdapter();
        rcConfirm.setLayoutManager(new LinearLayoutManager(OrderConfirmActivity.this));
        rcConfirm.setAdapter(adapter);
        getMenuInfo();
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the remark row's request code 100 is handled; leaving the remark screen with back
        // gives a non-OK result and keeps tvFlavor as is.
        if(resultCode == RESULT_OK && requestCode == 100){
            tvFlavor.setText(intent.getStringExtra("et_flavor"));
        }
    }

    @OnClick({R.id.app_common_back, R.id.ll_remark, R.id.bt_order_save}) public void onClick(View v){
        int viewId = v.getId();
        switch (viewId){
            case R.id.app_common_back://返回
                finish();
                break;
            case R.id.ll_remark:
                Intent remarkIntent = new Intent(OrderConfirmActivity.this,OrderRemarkActivity.class);
                startActivityForResult(remarkIntent,100);
                break;
            case R.id.bt_order_save:
                // productList is emptied before the refetch so initData's addAll does not stack
                // the new reply onto the old products.
                adapter.getData().clear();
                productList.clear();
                getMenuInfo();
                break;
        }
    }

    /**
     * Changes buy_num on the first product with a matching shop_product_id, then totals over all
     * of productList; with no match only the labels are refreshed.
     */
    public void updateBuyNum(String shopProductId,int buyNum){
        MineOrderProductEntity productEntity = new MineOrderProductEntity();
        for(int i =0;i<productList.size();i++){
            if(shopProductId.equals(productList.get(i).shop_product_id)){
                productEntity = productList.get(i);
                productEntity.buy_num = buyNum;
                productList.set(i,productEntity);
                break;
            }
        }
        int totalNum = 0;
        int totalPrice = 0;
        for(int j = 0;j<productList.size();j++){
            totalNum+=productList.get(j).buy_num;
            // Example: prices 1250 and 300 with counts 2 and 1 give totalNum 3 and totalPrice
            // 2800.
            totalPrice+=productList.get(j).product_price*productList.get(j).buy_num;
        }
        tvBuyNum.setText(""+totalNum);
        // Integer division drops the remainder, so 2800 and 2850 both show "28".
        tvPrice.setText(""+totalPrice/100);
        tvPriceReal.setText(""+totalPrice/100);
    }

    public void getMenuInfo(){
        // bindUntilEvent(DESTROY) ties the request to the screen's lifetime, ending it when the
        // activity is destroyed.
        AppApi.getInstance().getMenuInfo(this,menuId).compose(this.<BasisEntity<MineOrderInforListEntity>>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new FastObserver<BasisEntity<MineOrderInforListEntity>>() {
            @Override
            public void _onNext(BasisEntity<MineOrderInforListEntity> result) {
                // Any code other than "0" shows err_msg and leaves the screen as it was.
                if (result.result_code.equals("0")) {
                    initData(result.result_info.menu_info);
                } else {
                    showToast(result.err_msg);
                }
            }
        });
    }

    public void initData(MineOrderInfoEntity mineOrderInfoEntity){
        tvCtName.setText(mineOrderInfoEntity.shop_name);
        tvPrice.setText(""+mineOrderInfoEntity.money_actual/100);
        tvPriceReal.setText(""+mineOrderInfoEntity.money_actual/100);
        int allCount = 0;
        if(mineOrderInfoEntity.menu_detail_list.size()>0){
            displayList.addAll(mineOrderInfoEntity.menu_detail_list);
            productList.addAll(mineOrderInfoEntity.menu_detail_list);
            adapter.setNewData(displayList);
            for(int i=0;i<displayList.size();i++){
                // The count sums buy_num, not rows: rows with 2 and 3 give 5.
                allCount+=displayList.get(i).buy_num;
            }
        }
        tvBuyNum.setText(""+allCount);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_mine_order_confirm;
    }

    @Override
    public void onDestroy() {
        // The check keeps the reference if a newer screen's initView has already replaced it.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
