/*
 * Connects ChargeActivity's annotated fields to views in an inflated layout and later disconnects
 * them. The constructor looks up each field's view by id in source, requiring it to exist and,
 * where a class is given, to be of that class. unbind then drops the target and nulls every field,
 * and it can succeed only once per binding.
 */
package tv.melrabex.fisher.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.refactor.library.SmoothCheckBox;

import mehdi.sakout.fancybuttons.FancyButton;

import tv.melrabex.fisher.R;

public class ChargeActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it becomes null once unbind has run, which is how a second unbind is
   * detected.
   */
  private ChargeActivity target;

  @UiThread
  public ChargeActivity_ViewBinding(ChargeActivity target, View source) {
    this.target = target;

    // Each lookup throws with the field's name if the id is absent or the view has the wrong
    // class, so the layout must contain all of these ids.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mTextCoins = Utils.findRequiredViewAsType(source, R.id.text_coins, "field 'mTextCoins'", TextView.class);
    target.mTextIconZFB = Utils.findRequiredViewAsType(source, R.id.text_icon_zfb, "field 'mTextIconZFB'", TextView.class);
    target.mTextIconWX = Utils.findRequiredViewAsType(source, R.id.text_icon_wx, "field 'mTextIconWX'", TextView.class);
    // These two rows are bound as plain Views, so no class check applies.
    target.mViewZFB = Utils.findRequiredView(source, R.id.view_zfb, "field 'mViewZFB'");
    target.mViewWX = Utils.findRequiredView(source, R.id.view_wx, "field 'mViewWX'");
    target.mPriceButton1 = Utils.findRequiredViewAsType(source, R.id.price_btn1, "field 'mPriceButton1'", TextView.class);
    target.mPriceButton2 = Utils.findRequiredViewAsType(source, R.id.price_btn2, "field 'mPriceButton2'", TextView.class);
    target.mPriceButton3 = Utils.findRequiredViewAsType(source, R.id.price_btn3, "field 'mPriceButton3'", TextView.class);
    target.mPriceButton4 = Utils.findRequiredViewAsType(source, R.id.price_btn4, "field 'mPriceButton4'", TextView.class);
    target.mPriceButton5 = Utils.findRequiredViewAsType(source, R.id.price_btn5, "field 'mPriceButton5'", TextView.class);
    target.mPriceButton6 = Utils.findRequiredViewAsType(source, R.id.price_btn6, "field 'mPriceButton6'", TextView.class);
    target.mPriceButton7 = Utils.findRequiredViewAsType(source, R.id.price_btn7, "field 'mPriceButton7'", TextView.class);
    target.mPriceButton8 = Utils.findRequiredViewAsType(source, R.id.price_btn8, "field 'mPriceButton8'", TextView.class);
    target.mPriceButton9 = Utils.findRequiredViewAsType(source, R.id.price_btn9, "field 'mPriceButton9'", TextView.class);
    target.mZFBCheck = Utils.findRequiredViewAsType(source, R.id.check_zfb, "field 'mZFBCheck'", SmoothCheckBox.class);
    target.mWXCheck = Utils.findRequiredViewAsType(source, R.id.check_wx, "field 'mWXCheck'", SmoothCheckBox.class);
    target.mButtonPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'mButtonPay'", FancyButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeActivity target = this.target;
    // A second call throws instead of clearing an already cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so afterwards the binding holds no
    // reference to the activity.
    this.target = null;

    // Afterwards ChargeActivity's view fields are null, which its null checks on the swipe layout
    // allow for.
    target.mSwipeRefreshLayout = null;
    target.mTextCoins = null;
    target.mTextIconZFB = null;
    target.mTextIconWX = null;
    target.mViewZFB = null;
    target.mViewWX = null;
    target.mPriceButton1 = null;
    target.mPriceButton2 = null;
    target.mPriceButton3 = null;
    target.mPriceButton4 = null;
    target.mPriceButton5 = null;
    target.mPriceButton6 = null;
    target.mPriceButton7 = null;
    target.mPriceButton8 = null;
    target.mPriceButton9 = null;
    target.mZFBCheck = null;
    target.mWXCheck = null;
    target.mButtonPay = null;
  }
}
