/*
 * View contract of one ranking page; it exposes only its activity.
 */
package tv.melrabex.fisher.contract.view;

import android.app.Activity;

import com.jess.arms.mvp.IView;

/**
 * One ranking page.
 */
public interface RankView extends IView {
    Activity getActivity();
}
