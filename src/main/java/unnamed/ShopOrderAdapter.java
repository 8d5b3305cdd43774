package unnamed;

import android.view.View;

import com.brarevo.shiyuan.R;
import com.brarevo.shiyuan.entity.BuyCarEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The cart items of an order being confirmed: name, "x" count and unit price in yuan (cents / 100),
 * on the item_order_detail row without its plus and minus buttons.
 */
public class ShopOrderAdapter extends BaseQuickAdapter<BuyCarEntity, BaseViewHolder> {

    public ShopOrderAdapter() {
        super(R.layout.item_order_detail);
    }

    /** Shows these items; the caller calls notifyDataSetChanged. */
    public void setData(List<BuyCarEntity> items) {
        getData().clear();
        if (items != null) {
            getData().addAll(items);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, BuyCarEntity item) {
        holder.setText(R.id.tv_product_name, item.product_name)
                .setText(R.id.tv_product_num, "x" + item.buy_num)
                .setText(R.id.tv_product_price, "" + (double) item.product_price_now / 100);
        holder.getView(R.id.iv_product_subbs).setVisibility(View.GONE);
        holder.getView(R.id.iv_product_plus).setVisibility(View.GONE);
    }
}
