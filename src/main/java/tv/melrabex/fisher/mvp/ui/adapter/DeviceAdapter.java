/*
 * Fills one item_device row per Device: a corner label whose background colour is chosen from the
 * device's colour string and whose text is the formatted state, an icon loaded from the device's
 * icon URL, and the formatted price and name.
 */
package tv.melrabex.fisher.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lid.lib.LabelTextView;

import java.util.List;

import tv.melrabex.fisher.R;
import tv.melrabex.fisher.app.utils.ImageLoader;
import tv.melrabex.fisher.mvp.model.entity.Device;

public class DeviceAdapter extends BaseQuickAdapter<Device, BaseViewHolder>{
    public DeviceAdapter(List<Device> dataList) {
        super(R.layout.item_device, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, Device item) {

        // Only the exact strings green, red and gray change the label colour; any other value,
        // including a different letter case, leaves the colour the recycled label already had, and
        // a null colour throws on compareTo.
        LabelTextView lb = helper.getView(R.id.label);

        // label background follows the device colour sent by the server
        if( item.deviceColor.compareTo("green")==0 ){
            lb.setLabelBackgroundColor(lb.getContext().getResources().getColor(R.color.state_green));
        }else if( item.deviceColor.compareTo("red")==0 ){
            lb.setLabelBackgroundColor(lb.getContext().getResources().getColor(R.color.state_red));
        }else if( item.deviceColor.compareTo("gray")==0 ) {
            lb.setLabelBackgroundColor(lb.getContext().getResources().getColor(R.color.state_gray));
        }

        ImageLoader.loadImage(helper.getView(R.id.iv_icon), item.icon);

        lb.setLabelText( item.stateFm );
        helper.setText(R.id.price, item.priceFm);
        helper.setText(R.id.tv_device_name, item.name);

    }
}
