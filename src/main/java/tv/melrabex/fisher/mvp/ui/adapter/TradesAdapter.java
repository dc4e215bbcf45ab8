/*
 * Binds each Trade to an item_trades row with order number, product name, coin amount, start time,
 * and a duration computed from the start and end time strings.
 */
package tv.melrabex.fisher.mvp.ui.adapter;

import tv.melrabex.fisher.R;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.melrabex.fisher.mvp.model.entity.Trade;

public class TradesAdapter extends BaseQuickAdapter<Trade, BaseViewHolder>{
    public TradesAdapter(List<Trade> dataList) {
        super(R.layout.item_trades, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, Trade item) {
        helper.setText(R.id.order_no, item.order_no );
        helper.setText(R.id.product_name, item.name );
        helper.setText(R.id.coins, item.amount + "");

        // The millisecond difference is cast to int and then divided by 1000; a trade from
        // 10:00:00 to 11:02:05 gives s 3725, h 1, m 62-60=2, ss 5, shown as 01:02:05, while 125
        // seconds shows as 02:05 because h is 0.
        int s = (int)(TimeUtils.string2Millis( item.endtime ) - TimeUtils.string2Millis( item.starttime ))/1000;

        int h = s/3600;  //hours
        int m = (s/60 -h*60); //minutes
        int ss = (s%60); //seconds

        if (h > 0 ){
            helper.setText(R.id.duration, String.format("%02d:%02d:%02d", h, m, ss));
        }
        else{
            helper.setText(R.id.duration, String.format("%02d:%02d", m, ss));
        }

        helper.setText(R.id.time, item.starttime);
    }
}
