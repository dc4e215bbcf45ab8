/*
 * Binds each Fished record to an item_fished row: nickname, time and avatar, plus a video
 * thumbnail that falls back to a grey icon-font drawable when the record has no thumbnail URL.
 */
package tv.melrabex.fisher.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.melrabex.fisher.R;
import tv.melrabex.fisher.app.utils.ImageLoader;
import tv.melrabex.fisher.mvp.model.entity.Fished;
import tv.melrabex.fisher.widgets.IconFontView;

public class FishedAdapter extends BaseQuickAdapter<Fished, BaseViewHolder>{
    public FishedAdapter(List<Fished> dataList) {
        super(R.layout.item_fished, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, Fished item) {

        helper.setText(R.id.tv_nickname, item.nickname);

        helper.setText(R.id.tv_time, item.createtime);

        ImageLoader.loadImage(helper.getView(R.id.avatar), item.headimgurl);

        // An empty videoThumb selects the placeholder instead of an image load; a null videoThumb
        // throws here.
        if( item.videoThumb.length() >0 )
            ImageLoader.loadImage(helper.getView(R.id.image_thumb), item.videoThumb);
        else{
            // The icon string and drawable need a Context, taken from whichever activity is on top
            // rather than from the row's own view.
            Context context = ActivityUtils.getTopActivity();
            String icon = context.getResources().getString(R.string.icon_no_video);
            Drawable draIcon = IconFontView.getDrawableIcon(context, icon, Color.GRAY, 20, 0);
            helper.setImageDrawable(R.id.image_thumb, draIcon);
        }
    }
}
