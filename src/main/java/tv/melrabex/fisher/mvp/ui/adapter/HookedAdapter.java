package tv.melrabex.fisher.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.allen.library.SuperTextView;
import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.melrabex.fisher.app.utils.ImageLoader;
import tv.melrabex.fisher.mvp.model.entity.Goods;
import tv.melrabex.fisher.widgets.IconFontView;
import tv.melrabex.fisher.widgets.SharePosterPopup;

public class HookedAdapter extends BaseQuickAdapter<Goods, BaseViewHolder>{
    public HookedAdapter(List<Goods> dataList) {
        super(2131427467, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, Goods item) {
        helper.setText(2131231525, item.name);
        helper.setText(2131231527, item.pointsDesc);
        helper.setText(2131231523, item.createtime);
        SuperTextView stv = (SuperTextView) helper.getView(2131230895);

        Context context = ActivityUtils.getTopActivity();

        // The id is zero-padded to eight digits, so id 42 shows as NO.00000042. Ids with more
        // digits print in full.
        stv.setLeftString("NO."+String.format("%08d", item.id));
        stv.setLeftIcon(2131165286);
        stv.setRightString(context.getResources().getString(2131689947));

        // Same thumbnail fallback as FishedAdapter: an empty videoThumb shows a gray icon-font
        // drawable.
        if( item.videoThumb.length() >0 )
            ImageLoader.loadImage(helper.getView(2131231062), item.videoThumb);
        else{
            String icon = context.getResources().getString(2131689746);
            Drawable draIcon = IconFontView.getDrawableIcon(context, icon, Color.GRAY, 20, 0);
            helper.setImageDrawable(2131231062, draIcon);
        }

        ((SuperTextView)helper.getView(2131230895)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures this row's item, and each bind replaces the previous
                // listener. The popup therefore shows the goods the row was last bound to.
                SharePosterPopup m = new SharePosterPopup( ActivityUtils.getTopActivity(), item.imageUrl, item.certDesc, item.createtime,
                        item.id, false);
                m.showPopupWindow();

            }
        });

    }
}
