/*
 * Binds each Goods item to an item_hooked row showing its name, points text and time, a
 * certificate bar, and either its video thumbnail or a grey placeholder icon. Tapping the
 * certificate bar opens a SharePosterPopup built from the same item's image URL, certificate text,
 * time and id.
 */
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

import tv.melrabex.fisher.R;
import tv.melrabex.fisher.app.utils.ImageLoader;
import tv.melrabex.fisher.mvp.model.entity.Goods;
import tv.melrabex.fisher.widgets.IconFontView;
import tv.melrabex.fisher.widgets.SharePosterPopup;

public class HookedAdapter extends BaseQuickAdapter<Goods, BaseViewHolder>{
    public HookedAdapter(List<Goods> dataList) {
        super(R.layout.item_hooked, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, Goods item) {
        helper.setText(R.id.tv_name, item.name);
        helper.setText(R.id.tv_points, item.pointsDesc);
        helper.setText(R.id.tv_createtime, item.createtime);
        SuperTextView stv = helper.getView(R.id.cert);

        Context context = ActivityUtils.getTopActivity();

        // The id is zero-padded to eight digits, so id 42 shows as NO.00000042; an id with more
        // than eight digits prints in full.
        stv.setLeftString("NO."+String.format("%08d", item.id));
        stv.setLeftIcon(R.drawable.ic_certificate);
        stv.setRightString(context.getResources().getString(R.string.view_certificate));

        // As in FishedAdapter, an empty videoThumb picks the placeholder, drawn with the top
        // activity's context fetched above.
        if( item.videoThumb.length() >0 )
            ImageLoader.loadImage(helper.getView(R.id.image_hooked), item.videoThumb);
        else{
            String icon = context.getResources().getString(R.string.icon_no_video);
            Drawable draIcon = IconFontView.getDrawableIcon(context, icon, Color.GRAY, 20, 0);
            helper.setImageDrawable(R.id.image_hooked, draIcon);
        }

        // A new listener is set on every bind, so a recycled row opens the poster for the item it
        // now shows rather than the one it held before.
        stv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharePosterPopup posterPopup = new SharePosterPopup( ActivityUtils.getTopActivity(), item.imageUrl, item.certDesc, item.createtime,
                        item.id, false);
                posterPopup.showPopupWindow();

            }
        });

    }
}
