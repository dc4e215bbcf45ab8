/*
 * Binds FishRecordFragment's list and refresh layout from its inflated view and clears them again
 * on unbind.
 */
package tv.melrabex.fisher.mvp.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.melrabex.fisher.R;

public class FishRecordFragment_ViewBinding implements Unbinder {
  private FishRecordFragment target;

  @UiThread
  public FishRecordFragment_ViewBinding(FishRecordFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the found view has a
    // different type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FishRecordFragment target = this.target;
    // A second unbind throws because the first one nulled target; clearing the fields is why the
    // fragment null-checks mSwipeRefreshLayout in showLoading and hideLoading.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
