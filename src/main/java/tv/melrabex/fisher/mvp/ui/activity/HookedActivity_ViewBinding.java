/*
 * Fills a HookedActivity's list and refresh fields from a root view, then unbind() empties them
 * again. The constructor looks up both views by id and the type it needs. unbind() drops the
 * target first and then nulls both fields, so a binding can be unbound only once.
 */
package tv.melrabex.fisher.mvp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tv.melrabex.fisher.R;

/**
 * Binds HookedActivity's list and its pull-to-refresh container, the views its @BindView fields
 * name.
 */
public class HookedActivity_ViewBinding implements Unbinder {
  private HookedActivity target;

  @UiThread
  public HookedActivity_ViewBinding(HookedActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HookedActivity target = this.target;
    // A second unbind() finds target already null and throws, instead of nulling the fields of an
    // activity it no longer holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
