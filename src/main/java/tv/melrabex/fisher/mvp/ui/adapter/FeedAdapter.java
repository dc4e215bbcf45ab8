/*
 * Binds each Feed to a row of the item_fished layout, the same layout FishedAdapter uses, but
 * fills only the nickname, creation time and avatar, leaving the row's thumbnail view as the
 * layout or recycling left it.
 */
package tv.melrabex.fisher.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.melrabex.fisher.R;
import tv.melrabex.fisher.app.utils.ImageLoader;
import tv.melrabex.fisher.mvp.model.entity.Feed;

public class FeedAdapter extends BaseQuickAdapter<Feed, BaseViewHolder>{
    public FeedAdapter(List<Feed> dataList) {
        super(R.layout.item_fished, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, Feed item) {

        helper.setText(R.id.tv_nickname, item.nickname);

        helper.setText(R.id.tv_time, item.createtime);

        ImageLoader.loadImage(helper.getView(R.id.avatar), item.headimgurl);
   }
}
