/*
 * Binds the tab layout and view pager of a RankTabFragment to its fields by view id, and clears
 * them again on unbind.
 */
package tv.melrabex.fisher.mvp.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;

import tv.melrabex.fisher.R;

public class RankTabFragment_ViewBinding implements Unbinder {
  private RankTabFragment target;

  @UiThread
  public RankTabFragment_ViewBinding(RankTabFragment target, View source) {
    this.target = target;

    // Throws if either view is missing or of the wrong type, so a bad layout fails as soon as it
    // is bound.
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab'", CommonTabLayout.class);
    target.mainPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mainPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankTabFragment target = this.target;
    // The first unbind clears target, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.mainPager = null;
  }
}
