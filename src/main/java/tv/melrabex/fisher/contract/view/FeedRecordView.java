/*
 * View contract for feeding records; it exposes its activity to the presenter.
 */
package tv.melrabex.fisher.contract.view;

import android.app.Activity;

import com.jess.arms.mvp.IView;

/**
 * A machine's feeding records.
 */
public interface FeedRecordView extends IView {
    Activity getActivity();
}
