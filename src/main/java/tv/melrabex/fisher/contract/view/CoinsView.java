package tv.melrabex.fisher.contract.view;

import android.app.Activity;

import com.jess.arms.mvp.IView;

/**
 * Charge orders, coin records or points.
 */
public interface CoinsView extends IView {
    Activity getActivity();

    void setEmptyView();
}
