/*
 * View contract of the profile page; it exposes only its activity.
 */
package tv.melrabex.fisher.contract.view;

import android.app.Activity;

import com.jess.arms.mvp.IView;

/**
 * The profile page.
 */
public interface UserView extends IView {
    Activity getActivity();
}
