/*
 * View contract for play orders; setEmptyView installs the list's empty placeholder.
 */
package tv.melrabex.fisher.contract.view;

import android.app.Activity;

import com.jess.arms.mvp.IView;

/**
 * The user's play orders.
 */
public interface TradesView extends IView {
    Activity getActivity();

    void setEmptyView();
}
