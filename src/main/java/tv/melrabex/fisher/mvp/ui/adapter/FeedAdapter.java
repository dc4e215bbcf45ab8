package tv.melrabex.fisher.mvp.ui.adapter;

import com.allen.library.SuperTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.melrabex.fisher.app.utils.ImageLoader;
import tv.melrabex.fisher.mvp.model.entity.Feed;

/**
 * Shares its row layout with FishedAdapter. Only the nickname, time and avatar are filled here,
 * and the thumbnail view in that layout is left untouched.
 */
public class FeedAdapter extends BaseQuickAdapter<Feed, BaseViewHolder>{
    public FeedAdapter(List<Feed> dataList) {
        super(2131427466, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, Feed item) {

        SuperTextView st = (SuperTextView) helper.getView(2131231106);


        helper.setText(2131231535, item.nickname);

        helper.setText(2131231532, item.createtime);

        ImageLoader.loadImage(helper.getView(2131230836), item.headimgurl);
   }
}
