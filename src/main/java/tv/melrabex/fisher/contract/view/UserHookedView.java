/*
 * View contract for another user's catches, with a hook for the empty-list placeholder.
 */
package tv.melrabex.fisher.contract.view;

import android.app.Activity;

import com.jess.arms.mvp.IView;

/**
 * Another user's catches.
 */
public interface UserHookedView extends IView {
    Activity getActivity();

    void setEmptyView();
}
