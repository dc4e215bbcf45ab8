/*
 * Binds each Order in the list to a row inflated from item_coins, copying its type name, amount,
 * creation time and price description into four text views; nothing is computed or reformatted
 * here.
 */
package tv.melrabex.fisher.mvp.ui.adapter;

import tv.melrabex.fisher.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.melrabex.fisher.mvp.model.entity.Order;

public class CoinsAdapter extends BaseQuickAdapter<Order, BaseViewHolder>{
    public CoinsAdapter(List<Order> dataList) {
        super(R.layout.item_coins, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, Order item) {
        helper.setText(R.id.tv_type, item.typeName);
        helper.setText(R.id.amount, item.amount);
        helper.setText(R.id.time, item.createtime);
        helper.setText(R.id.desc, item.priceDesc);
    }
}
