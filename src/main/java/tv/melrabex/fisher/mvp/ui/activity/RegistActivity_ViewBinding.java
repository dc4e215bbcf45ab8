/*
 * Connects RegistActivity's view fields to the views in its layout and releases them again. The
 * constructor looks up each id under source, casting to the field's type, and keeps the activity
 * so that unbind can null every field later. unbind can run only once, because a second call
 * throws IllegalStateException.
 */
package tv.melrabex.fisher.mvp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.white.countdownbutton.CountDownButton;

import tv.melrabex.fisher.R;
import tv.melrabex.fisher.widgets.DrawableTextView;

public class RegistActivity_ViewBinding implements Unbinder {

    private RegistActivity activity;

    @UiThread
    public RegistActivity_ViewBinding(RegistActivity target, View source) {
        this.activity = target;
        // Each lookup throws if the id is absent under source or holds a different view class, so
        // the layout must contain all nine views.
        target.logo=Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", DrawableTextView.class);
        target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
        target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
        target.iv_clean_phone = Utils.findRequiredViewAsType(source, R.id.iv_clean_phone, "field 'iv_clean_phone'", ImageView.class);
        target.clean_password = Utils.findRequiredViewAsType(source, R.id.clean_password, "field 'clean_password'", ImageView.class);
        target.iv_show_pwd = Utils.findRequiredViewAsType(source, R.id.iv_show_pwd, "field 'iv_show_pwd'", ImageView.class);
        target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", Button.class);
        // body is looked up without a cast, since its field is a plain View.
        target.body = Utils.findRequiredView(source, R.id.body, "field 'body'");
        target.btn_captcha = Utils.findRequiredViewAsType(source, R.id.btn_captcha, "field 'btn_captcha'", CountDownButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RegistActivity target = activity;
        // Because activity is cleared first, any repeated call fails this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.logo = null;
        target.et_mobile = null;
        target.et_password = null;
        target.iv_clean_phone = null;
        target.clean_password = null;
        target.iv_show_pwd = null;
        target.btn_login = null;
        target.body = null;
        target.btn_captcha = null;
    }

}
