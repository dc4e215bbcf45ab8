/*
 * Binds each Menu entry to an item_menu row whose SuperTextView shows the entry title on the left,
 * with the entry's icon-font string turned into a grey drawable at size 12 as the left icon.
 */
package tv.melrabex.fisher.mvp.ui.adapter;

import android.graphics.Color;

import com.allen.library.SuperTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import tv.melrabex.fisher.R;
import tv.melrabex.fisher.mvp.model.entity.Menu;
import tv.melrabex.fisher.widgets.IconFontView;

public class UserAdapter extends BaseQuickAdapter<Menu, BaseViewHolder>{
    public UserAdapter(List<Menu> dataList) {
        super(R.layout.item_menu, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, Menu item) {
        SuperTextView st = helper.getView(R.id.line_item);
        st.setLeftString( item.title);
        st.setLeftIcon(IconFontView.getDrawableIcon(st.getContext(), item.icon,
                Color.GRAY,12,0 ));
    }
}
