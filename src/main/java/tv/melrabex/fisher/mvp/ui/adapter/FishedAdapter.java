package tv.melrabex.fisher.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.melrabex.fisher.app.utils.ImageLoader;
import tv.melrabex.fisher.mvp.model.entity.Fished;
import tv.melrabex.fisher.widgets.IconFontView;

/**
 * Uses the same row layout as FeedAdapter and also fills the video thumbnail.
 */
public class FishedAdapter extends BaseQuickAdapter<Fished, BaseViewHolder>{
    public FishedAdapter(List<Fished> dataList) {
        super(2131427466, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, Fished item) {

        SuperTextView st = (SuperTextView) helper.getView(2131231106);


        helper.setText(2131231535, item.nickname);

        helper.setText(2131231532, item.createtime);

        ImageLoader.loadImage(helper.getView(2131230836), item.headimgurl);

        // A non-empty videoThumb is loaded as an image. An empty one gets a gray icon-font
        // drawable instead, built from a string resource at size 20.
        if( item.videoThumb.length() >0 )
            ImageLoader.loadImage(helper.getView(2131231063), item.videoThumb);
        else{
            Context context = ActivityUtils.getTopActivity();
            String icon = context.getResources().getString(2131689746);
            Drawable draIcon = IconFontView.getDrawableIcon(context, icon, Color.GRAY, 20, 0);
            helper.setImageDrawable(2131231063, draIcon);
        }
    }
}
