/*
 * Lets the user compose an order remark: loadFlavors fetches the "FLAVOR" dictionary and, when it
 * has entries, showFlavors turns each entry's extend_01 into a tag in a TagFlowLayout. Each
 * selection change rewrites the EditText with the selected tags. The title's confirm action
 * returns whatever the EditText holds as the "et_flavor" extra with RESULT_OK, then finishes.
 * OrderConfirmActivity starts this screen with request code 100 and reads that extra.
 */
package com.brarevo.shiyuan.module.minePage.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.ui.view.title.TitleBarView;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.base.BasisEntity;
import com.brarevo.shiyuan.entity.DictionListEntity;
import com.brarevo.shiyuan.entity.DictioniesEntity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import unnamed.ActivityEvent;
import unnamed.AppApi;
import com.zhy.view.flowlayout.TagAdapter;
import unnamed.TitleUtil;

public class OrderRemarkActivity extends FastTitleActivity {
    @BindView(R.id.et_remark) public EditText etFlavor;
    @BindView(R.id.flow_layout) public TagFlowLayout flavorLayout;
    /**
     * Starts empty and holds the remark built from the selected tags.
     */
    public String remarkText = "";
    /**
     * Tag texts in the flow layout's order; the select listener maps selected positions back to
     * text through this list.
     */
    public List<String> flavorTags = new ArrayList<>();

    @Override
    public void initView(Bundle savedInstanceState) {
        TitleUtil.initTitle(this,"备注",false,false,"完成",confirmListener);
        loadFlavors();
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {}

    public View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // setResult delivers this Intent's extras to the activity that started this one for a
            // result; the named class is not started.
            Intent intent = new Intent(OrderRemarkActivity.this,OrderDetailActivity.class);
            // The returned value is the EditText's current contents, including any typed text.
            intent.putExtra("et_flavor",etFlavor.getText().toString());
            setResult(RESULT_OK,intent);
            finish();
        }
    };

    /**
     * Appends to flavorTags rather than replacing it; positions line up with flavorList because
     * this runs at most once per screen, from loadFlavors.
     */
    public void showFlavors(List<DictioniesEntity> flavorList) {
        for(int i = 0;i<flavorList.size();i++){
            flavorTags.add(flavorList.get(i).extend_01);
        }
        TagAdapter<String> flavorAdapter = new TagAdapter<String>(flavorTags) {
            @Override
            public View getView(FlowLayout parent, int position, String entity) {
                // The root of item_order_remark must be a TextView, or this cast throws.
                TextView textView = (TextView) LayoutInflater.from( mContext).inflate(R.layout.item_order_remark, parent, false);
                textView.setText(entity);
                return textView;
            }
        };
        flavorLayout.setAdapter(flavorAdapter);
        flavorLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Runs after a tap has toggled its tag. The remark is rebuilt from the selected
                // tags in list order, joined by a fullwidth comma, so selecting "A" and "B" gives
                // "A，B".
                StringBuilder builder = new StringBuilder();
                for(int i = 0;i<flavorTags.size();i++){
                    if(selectPosSet.contains(i)){
                        if(builder.length()>0){
                            builder.append("，");
                        }
                        builder.append(flavorTags.get(i));
                    }
                }
                remarkText = builder.toString();
                // Overwrites anything typed into the EditText with the tags, so free text must be
                // entered after choosing tags to be kept.
                etFlavor.setText(remarkText);
            }
        });
    }

    public void loadFlavors(){
        AppApi.getInstance().getDictionList("FLAVOR").compose(this.<BasisEntity<DictionListEntity>>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new FastObserver<BasisEntity<DictionListEntity>>() {
            @Override
            public void _onNext(BasisEntity<DictionListEntity> result) {
                if (result.result_code.equals("0")) {
                    // An empty dictionary leaves the flow layout without an adapter, so no tags
                    // are shown.
                    if(result.result_info.diction_list.size()>0){
                        showFlavors(result.result_info.diction_list);
                    }
                } else {
                    showToast(result.err_msg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_mine_order_remark;
    }
}
