/*
 * Looks up DeviceRecordActivity's tab layout and view pager by id in the inflated layout, assigns
 * them to the activity's fields, and nulls both fields on unbind.
 */
package tv.melrabex.fisher.mvp.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;

import tv.melrabex.fisher.R;

public class DeviceRecordActivity_ViewBinding implements Unbinder {
  private DeviceRecordActivity target;

  @UiThread
  public DeviceRecordActivity_ViewBinding(DeviceRecordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent, so the layout must contain both views.
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", CommonTabLayout.class);
    target.mainPager = Utils.findRequiredViewAsType(source, R.id.mainPager, "field 'mainPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceRecordActivity target = this.target;
    // Unbinding twice is rejected with an exception, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.mainPager = null;
  }
}
