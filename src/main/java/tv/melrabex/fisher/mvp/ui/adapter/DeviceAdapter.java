package tv.melrabex.fisher.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lid.lib.LabelTextView;

import java.util.List;

import tv.melrabex.fisher.app.utils.ImageLoader;
import tv.melrabex.fisher.mvp.model.entity.Device;

/**
 * Binds each Device to a row with an icon, a name, a price and a state label whose background is
 * coloured.
 */
public class DeviceAdapter extends BaseQuickAdapter<Device, BaseViewHolder>{
    public DeviceAdapter(List<Device> dataList) {
        super(2131427464, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, Device item) {

        // The label holds the state text and the colour. A colour other than green, red or gray
        // leaves the background unchanged, so a reused row keeps its earlier colour.
        LabelTextView lb =  (LabelTextView) helper.getView(2131231098);

        // label background follows the device colour sent by the server
        if( item.deviceColor.compareTo("green")==0 ){
            lb.setLabelBackgroundColor(lb.getContext().getResources().getColor(2131034316));
        }else if( item.deviceColor.compareTo("red")==0 ){
            lb.setLabelBackgroundColor(lb.getContext().getResources().getColor(2131034319));
        }else if( item.deviceColor.compareTo("gray")==0 ) {
            lb.setLabelBackgroundColor(lb.getContext().getResources().getColor(2131034315));
        }

        ImageLoader.loadImage(helper.getView(2131231091), item.icon);

        lb.setLabelText( item.stateFm );
        helper.setText(2131231197, item.priceFm);
        helper.setText(2131231520, item.name);

    }
}
