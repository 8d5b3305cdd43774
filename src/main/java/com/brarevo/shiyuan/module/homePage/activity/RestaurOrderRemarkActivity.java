/*
 * Editor for an order remark, capped at 50 characters, with preset labels that append themselves
 * to the text when tapped. initView attaches a TextWatcher that keeps an "n/50" counter and trims
 * overflow. It then fills a five-column grid with seven labels through LabelAdapter and appends a
 * clicked label with a comma separator. The submit button in the custom title bar posts a sticky
 * RemarkEvMsgs carrying the text and finishes. The back arrow finishes without posting anything.
 */
package com.brarevo.shiyuan.module.homePage.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.entity.RemarkEvMsgs;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.LabelAdapter;

public class RestaurOrderRemarkActivity extends FastTitleActivity {
    @BindView(R.id.et_remark_title)
    public EditText etRemarkTitle;
    @BindView(R.id.tv_num_compare)
    public TextView tvNumCompare;
    @BindView(R.id.rv_recylabel)
    public RecyclerView rvRecyclerView;
    /**
     * Filled by initLabels before the adapter is created; the list order is the grid order.
     */
    public List<String> labels;
    public LabelAdapter labelAdapter;

    @Override
    public int getContentLayout() {
        return R.layout.activity_restaur_order_remark;
    }



    private void initLabels() {
        labels =  new ArrayList<>();
        labels.add("要新鲜");
        labels.add("少放辣");
        labels.add("多放辣");
        labels.add("不吃辣");
        labels.add("不吃蒜");
        labels.add("不吃香菜");
        labels.add("不吃葱");
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        etRemarkTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int edt_num = s.length();
                // Within the cap only the counter changes; for example, 12 characters show
                // "12/50".
                if (edt_num <= 50) {
                    String num = edt_num + "/50";
                    tvNumCompare.setText(num);
                } else {
                    // Overflow is cut back to the first 50 characters; for example, pasting 60
                    // removes the last 10. setText re-enters this watcher with length 50, which
                    // sets the counter to "50/50", and setSelection(50) puts the cursor at the
                    // end.
                    s = s.delete(50, s.length());
                    etRemarkTitle.setText(s.toString());
                    etRemarkTitle.setSelection(50);
                }
            }
        });

        // Must run before LabelAdapter is constructed, since the adapter receives this list.
        initLabels();

        // Five columns hold the seven labels as two rows, of five and two.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
        rvRecyclerView.setLayoutManager(gridLayoutManager);
        labelAdapter = new LabelAdapter(labels);
        rvRecyclerView.setAdapter(labelAdapter);
        labelAdapter.setOnItemClickListener(new LabelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String label, int position) {
                String str = etRemarkTitle.getText().toString();
                // The first label goes in without a leading comma. For example, tapping "少放辣" then
                // "不吃葱" gives "少放辣,不吃葱".
                if (((str.length()) == 0)) {
                    str = label;
                } else {
                    str = str + "," + label;

                }
                // Because the text is replaced through setText, the watcher's 50-character cap
                // applies to appended labels too.
                etRemarkTitle.setText(str);
            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        StatusBarUtil.c(mContext);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Window.setStatusBarColor exists only from API 21, hence the guard.
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorTabBackground));
        }
    }


    public   ImageView ivBackItems;
    public TextView  titleVis;
    public View viewTitles;
    public Button btnSubmitRemark;
    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.c(false);
        titleBar.c("");


        // This title layout carries both the back arrow and the submit button, so their lookups
        // below depend on it.
        viewTitles = View.inflate(mContext,R.layout.titlebar_order_remaker,null);
        titleBar.a(titleBar.new ViewAction(viewTitles), new
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));


        ivBackItems = (ImageView) viewTitles.findViewById(R.id.iv_back_items);
        ivBackItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnSubmitRemark= (Button) viewTitles.findViewById(R.id.bt_submit_remark);
        btnSubmitRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemarkEvMsgs remarkEvMsgs = new RemarkEvMsgs();
                // The sticky post keeps the remark in EventBus, so the receiving screen gets it
                // even if it subscribes after this one closes.
                remarkEvMsgs.isRefrlush = true;
                remarkEvMsgs.contents = etRemarkTitle.getText().toString();
                EventBus.getDefault().postSticky(remarkEvMsgs);
                finish();
            }
        });
    }
}
