/*
 * bank_opera is read once in initView. bankList is filled by loadBankList, which runs from
 * onResume, from pull-to-refresh and after a delete reply. bankList is the list handed to the
 * adapter, so an adapter position indexes it directly in both click listeners. Adding and editing
 * happen in MineBankEditActivity, which is started without a result, so the reload on resume is
 * what brings their changes in. Deleting goes through confirmDelete and then deleteBank.
 */
package com.brarevo.shiyuan.module.minePage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.library.fast.i.INavigationBar;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.helper.navigation.NavigationViewHelper;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.adapter.MineBankAdapter;
import com.brarevo.shiyuan.base.BasisEntity;
import com.brarevo.shiyuan.entity.MineBankEntity;
import com.brarevo.shiyuan.entity.reqlist.MineBankListEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityEvent;
import unnamed.AppApi;
import unnamed.ConfirmDialog2;

/**
 * The user's bank cards. The "bank_opera" extra sets the mode: "to_bank" (from the profile page)
 * manages the cards; "withdraw_bank" (from WithDrawActivity, request 100) also returns the tapped
 * card as bank_id, bank_user_name, bank_name and bank_no. The bottom button adds a card; each row
 * has edit and delete buttons. The list is reloaded on every resume, so added or edited cards show
 * when MineBankEditActivity closes.
 */
public class MineBankActivity extends FastTitleActivity implements INavigationBar {

    public Button bottom_bt;
    public RecyclerView rcBank;
    public SmartRefreshLayout refreshLayout;

    public MineBankAdapter mAdapter;
    /**
     * Empty rather than null when no extra is given, so the equals check in the item listener
     * needs no null guard.
     */
    public String bankOpera = "";
    /**
     * Cleared and refilled in place on each load, never replaced, so it stays the same list the
     * adapter received from setNewData.
     */
    public List<MineBankEntity> bankList = new ArrayList<>();

    @Override
    public int getContentLayout() {
        return R.layout.activity_mine_bank;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.y(R.mipmap.back_black)
                .c("我的银行卡")
                .b(true)
                .b(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        String opera = getIntent().getStringExtra("bank_opera");
        bankOpera = opera == null ? "" : opera;

        mAdapter = new MineBankAdapter();
        // Shown when a load leaves the list without cards.
        mAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.dialog_null_view, null));
        rcBank.setLayoutManager(new LinearLayoutManager(mContext));
        rcBank.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the withdraw screen picks a card; from the profile page a tap does nothing.
                if (bankOpera.equals("withdraw_bank")) {
                    MineBankEntity bank = bankList.get(position);
                    Intent data = new Intent();
                    data.putExtra("bank_id", bank.bank_id);
                    data.putExtra("bank_user_name", bank.bank_user_name);
                    data.putExtra("bank_name", bank.bank_name);
                    data.putExtra("bank_no", bank.bank_no);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The card is fetched before the id check, so edit and delete both act on the
                // tapped row's card.
                MineBankEntity bank = bankList.get(position);
                if (view.getId() == R.id.iv_bank_edit) {
                    // The extras MineBankEditActivity reads in its update mode.
                    Intent intent = new Intent(mContext, MineBankEditActivity.class);
                    intent.putExtra("bank_opera", "update_bank");
                    intent.putExtra("bank_id", bank.bank_id);
                    intent.putExtra("bank_user", bank.bank_user_name);
                    intent.putExtra("bank_name", bank.bank_name);
                    intent.putExtra("bank_no", bank.bank_no);
                    // A missing flag is sent as "0", the same default deleteBank uses.
                    intent.putExtra("bank_flag", bank.flag == null ? "0" : bank.flag);
                    startActivity(intent);
                } else if (view.getId() == R.id.iv_bank_delete) {
                    confirmDelete(bank);
                }
            }
        });

        // Only pull-to-refresh is enabled, because loadBankList takes no page and so there is
        // nothing further to load.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                loadBankList();
            }
        });

        bottom_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MineBankEditActivity.class);
                intent.putExtra("bank_opera", "add_bank");
                // Started without a result; the new card appears through the reload in onResume.
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also follows initView on first show, so this one call covers the first load as
        // well.
        loadBankList();
    }

    public void loadBankList() {
        AppApi.getInstance().getBankList(mContext)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity<MineBankListEntity>>() {
                    @Override
                    public void _onNext(BasisEntity<MineBankListEntity> entity) {
                        // A reply with no result_info or no bank_list empties the list, so the
                        // empty view shows instead of the old cards.
                        bankList.clear();
                        if (entity.result_info != null && entity.result_info.bank_list != null) {
                            bankList.addAll(entity.result_info.bank_list);
                        }
                        mAdapter.setNewData(bankList);
                        // The refresh header is closed after a reply and after an error alike.
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On error the previously loaded cards stay on screen.
                        refreshLayout.finishRefresh();
                    }
                });
    }

    /** Asks first, then deletes the card (update_type "2" of upate_bank_info) and reloads. */
    public void confirmDelete(final MineBankEntity bank) {
        new ConfirmDialog2(this)
                .setTitle("提示")
                .setMessage("确定删除尾号" + bank.bank_no.substring(Math.max(0, bank.bank_no.length() - 4)) + "的银行卡？")
                .setCancelText("取消")
                .setConfirmText("删除")
                .setListener(new ConfirmDialog2.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        deleteBank(bank);
                    }

                    @Override
                    public void onCancel() {
                    }
                })
                .show();
    }

    public void deleteBank(MineBankEntity bank) {
        showProgressDialog();
        // Deleting reuses the update call with update_type "2" and resends the card's own fields.
        AppApi.getInstance().updateBankInfo(mContext, bank.bank_id, "2", bank.bank_user_name,
                bank.bank_name, bank.bank_no, bank.flag == null ? "0" : bank.flag)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BasisEntity>() {
                    @Override
                    public void _onNext(BasisEntity entity) {
                        dismissProgressDialog();
                        // The list reloads whatever the result code, so the rows follow the server
                        // after either outcome.
                        ToastUtil.show(entity.result_code.equals("0") ? "删除成功" : entity.err_msg);
                        loadBankList();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A network error triggers no reload, so the row stays.
                        dismissProgressDialog();
                    }
                });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtil.c(mContext);
    }

    @Override
    public boolean setNavigationBar(Activity activity, NavigationViewHelper helper, View navigationView) {
        helper.e(false);
        helper.a(bottom_bt, true);
        return true;
    }
}
