/*
 * View contract for the user's own catches; setEmptyView installs the placeholder an empty list
 * shows.
 */
package tv.melrabex.fisher.contract.view;

import android.app.Activity;

import com.jess.arms.mvp.IView;

/**
 * The user's catches.
 */
public interface HookedView extends IView {
    Activity getActivity();

    void setEmptyView();
}
