/*
 * Shows a list of restaurant categories with one row highlighted in green with bold white text and
 * the others in a pale tint with grey text. The highlighted row is tracked by both
 * selectedPosition and selectedName. selectPosition moves the highlight and redraws the list.
 * selectByName finds a row by name, selects it and scrolls the list so that the row is visible,
 * unless skipNextSelect is set. setData replaces the list contents.
 */
package com.brarevo.shiyuan.adapter;

import android.graphics.Typeface;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.entity.RestaurantOrderEntity;

import java.util.List;

import unnamed.ColorUtil;
import androidx.annotation.Nullable;

/**
 * 类功能：餐厅类型列表
 *
 */

public class RestaurantTypeAdapter extends BaseQuickAdapter<RestaurantOrderEntity, BaseViewHolder> {
    /**
     * Adapter position of the highlighted row; it starts at 0 and convert compares every bound row
     * against it.
     */
    public int selectedPosition ;
    /**
     * While true, selectByName only waits for a name equal to selectedName before it reacts to
     * names again.
     */
    public boolean skipNextSelect;
    public String selectedName;
    /**
     * Kept alongside the base adapter's list because selectPosition and selectByName index into
     * this reference and need it set by setData first.
     */
    public List<RestaurantOrderEntity> data;

    public RestaurantTypeAdapter() {
        super(R.layout.item_restaurant_type);
    }

    public void setData(@Nullable List<RestaurantOrderEntity> data) {
        this.data=data;
        // An empty or null list leaves the previous selectedName in place, and selectedPosition is
        // not reset here in any case.
        if(data!=null&& data.size() > 0 ){
            selectedName=data.get(0).one_dir_name;
        }
        setNewData(data);
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder holder, RestaurantOrderEntity item) {
        holder.setText(R.id.tv_type_name,item.one_dir_name)
            .setTag(R.id.item_main,item.one_dir_id);
        // Every row is restyled on each bind, so a recycled view never keeps the highlight of the
        // row it showed before.
        if(holder.getAdapterPosition()==selectedPosition){
            holder.setBackgroundColor(R.id.item_main, 0xff89b24c)
                    .setTextColor(R.id.tv_type_name, 0xffffffff)
                    .setTypeface(R.id.tv_type_name, Typeface.DEFAULT_BOLD);//加粗
        }else {
            holder.setBackgroundColor(R.id.item_main, ColorUtil.getColor(mContext,R.color.color2089B24C))
                    .setTextColor(R.id.tv_type_name, ColorUtil.getColor(mContext,R.color.color666666))
                    .setTypeface(R.id.tv_type_name, Typeface.DEFAULT);
        }
    }

    public  void selectPosition(int position) {
        selectedPosition = position;
        // Requires setData to have been called with a list that contains this position.
        selectedName = data.get(position).one_dir_name;
        notifyDataSetChanged();
    }

    public  void selectByName(String name) {
        // 处于跳过状态时，直到名称与选中项一致才恢复联动
        if (skipNextSelect) {
            // The skip state clears only when the incoming name equals the current selection, and
            // that call still returns without selecting anything.
            skipNextSelect = !name.equals(selectedName);
            return;
        }
        // 设置的和选中的相同，直接return
        if (name.equals(selectedName)) return;

        for (int i = 0; i < data.size(); i ++) {
            // The first row with a matching name is taken, and the loop stops there.
            if (data.get(i).one_dir_name.equals(name) && i!=selectedPosition){
                selectPosition(i);
                scrollToPosition(i);
                break;
            }
        }
    }

    private void scrollToPosition(int position) {
        LinearLayoutManager manager = (LinearLayoutManager) getRecyclerView().getLayoutManager();
        int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = manager.findLastVisibleItemPosition();

        // With more than 9 items, the last three visible rows count as off-screen, so a target
        // there is scrolled up too; for example, rows 5 to 14 visible gives an effective last row
        // of 11, and position 12 scrolls.
        if (getItemCount() > 9) lastVisibleItemPosition -= 3;
        String tag = "" + position;
        // A target at or above the first visible row is jumped to directly, so it appears at the
        // top.
        if (position <= firstVisibleItemPosition) {

            getRecyclerView().scrollToPosition(position);
        } else if (position > lastVisibleItemPosition) {

            getRecyclerView().scrollToPosition(position);

            // After the jump the target sits at the bottom edge, and its index among the attached
            // children is its distance from the first visible item.
            int n = position - manager.findFirstVisibleItemPosition();//获取要置顶的项在当前屏幕中的位置，0是第一个，1是第二个...

            // The bounds check stops getChildAt from running when the layout manager's positions
            // do not yet match the attached children.
            if (0 <= n && n < getRecyclerView().getChildCount()){
                int top = getRecyclerView().getChildAt(n).getTop()  ;//要置顶的项顶部离RecyclerView顶部的距离
                // Scrolling by the child's top offset moves the target row up to the top edge of
                // the list.
                getRecyclerView().smoothScrollBy(0, top);
            }
        }
    }
}
