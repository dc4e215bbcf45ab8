/*
 * Binds each Rank to an item_rank row: a rank cell that uses a glyph and a medal colour for the
 * top three, the nickname, the avatar, and a count built as a styled span of the number followed
 * by a unit string.
 */
package tv.melrabex.fisher.mvp.ui.adapter;

import android.graphics.Color;
import android.graphics.Typeface;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.melrabex.fisher.R;
import tv.melrabex.fisher.app.utils.ImageLoader;
import tv.melrabex.fisher.mvp.model.entity.Rank;
import tv.melrabex.fisher.widgets.IconFontView;

public class RankAdapter extends BaseQuickAdapter<Rank, BaseViewHolder>{

    /**
     * Created once per adapter and reused for the number segment of every row.
     */
    private Typeface numFont = Typeface.create("sans-serif-condensed", Typeface.BOLD);

    public RankAdapter(List<Rank> dataList) {
        super(R.layout.item_rank, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, Rank item) {

        IconFontView ranking = helper.getView(R.id.tv_rank);

        // Rankings below 4 get the larger size; only 1, 2 and 3 also get a glyph and a gold,
        // silver or bronze count colour, so a ranking of 0 or less keeps whatever text the
        // recycled view had.
        if( item.ranking < 4){
            ranking.setTextSize(22);
            if( item.ranking == 1  ){
                helper.setTextColor(R.id.tv_num, ranking.getContext().getResources().getColor(R.color.gold));
                ranking.setText("\uD83E\uDD47");
            }

            else if( item.ranking == 2 ){
                helper.setTextColor(R.id.tv_num, ranking.getContext().getResources().getColor(R.color.silver));
                ranking.setText("\uD83E\uDD48");
            }
            else if( item.ranking == 3 ){
                helper.setTextColor(R.id.tv_num, ranking.getContext().getResources().getColor(R.color.bronze));
                ranking.setText("\uD83E\uDD49");
            }
        }
        else{
            // Every other ranking resets size, typeface, colours and text, so a view recycled from
            // a top-three row drops its glyph and medal colour; ranking 7 simply shows 7.
            ranking.setTextSize(16);
            helper.setTextColor(R.id.tv_num, Color.BLACK);
            ranking.setTypeface(android.graphics.Typeface.DEFAULT);
            ranking.setTextColor(Color.DKGRAY);
            ranking.setText(""+item.ranking);
        }
        helper.setText(R.id.tv_nickname, item.nickname);

        ImageLoader.loadImage(helper.getView(R.id.avatar), item.headimgurl);

        // Each style call applies to the text appended just before it: the number gets size 24,
        // bold and numFont, the unit string gets size 16.
        SpanUtils util = new SpanUtils();
        util.append(item.num+"");
        util.setFontSize( 24, true );
        util.setBold();
        util.setTypeface(numFont);
        util.append(ranking.getResources().getString(R.string.my_num_unit));
        util.setFontSize( 16, true );
        helper.setText( R.id.tv_num, util.create());

    }
}
