package tv.melrabex.fisher.contract.view;

import android.app.Activity;

import com.jess.arms.mvp.IView;

/**
 * A machine's catch records.
 */
public interface FishRecordView extends IView {
    Activity getActivity();
}
