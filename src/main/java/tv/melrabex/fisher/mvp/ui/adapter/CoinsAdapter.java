package tv.melrabex.fisher.mvp.ui.adapter;

import tv.melrabex.fisher.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.melrabex.fisher.mvp.model.entity.Order;

/**
 * Shows one Order per row. All four text fields are set straight from the entity without any
 * formatting.
 */
public class CoinsAdapter extends BaseQuickAdapter<Order, BaseViewHolder>{
    public CoinsAdapter(List<Order> dataList) {
        super(2131427465, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, Order item) {
        helper.setText(2131231536, item.typeName);
        helper.setText(2131230817, item.amount);
        helper.setText(R.id.time, item.createtime);
        helper.setText(2131230943, item.priceDesc);
    }
}
