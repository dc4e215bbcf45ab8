/*
 * Binds EditUserActivity's name field, header row and save button by view id, checking each
 * against its expected class. All three fields are nulled when unbound.
 */
package tv.melrabex.fisher.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;

import mehdi.sakout.fancybuttons.FancyButton;

import tv.melrabex.fisher.R;

public class EditUserActivity_ViewBinding implements Unbinder {
  private EditUserActivity target;

  @UiThread
  public EditUserActivity_ViewBinding(EditUserActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different class, and the message
    // names the field.
    target.mEditName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'mEditName'", EditText.class);
    target.mSuperTextHeader = Utils.findRequiredViewAsType(source, R.id.super_text_header, "field 'mSuperTextHeader'", SuperTextView.class);
    target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'mBtnSave'", FancyButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditUserActivity target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditName = null;
    target.mSuperTextHeader = null;
    target.mBtnSave = null;
  }
}
