/*
 * Connects SettingActivity's ten view fields, nine SuperTextView rows and one TextView, to the
 * views in its layout, and clears them again. The constructor keeps the activity so that unbind
 * can null every field. unbind runs only once: it clears activity first, so a second call finds it
 * null and throws IllegalStateException.
 */
package tv.melrabex.fisher.mvp.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;

import tv.melrabex.fisher.R;

public class SettingActivity_ViewBinding implements Unbinder {

    private SettingActivity activity;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.activity = target;
        // Each lookup throws if the id is missing under source or holds a different view class, so
        // the settings layout must contain all ten views.
        target.mViewMusic = Utils.findRequiredViewAsType(source, R.id.view_music, "field 'mViewMusic'", SuperTextView.class);
        target.mViewVibrator = Utils.findRequiredViewAsType(source, R.id.view_vibrator, "field 'mViewVibrator'", SuperTextView.class);
        target.mViewClean = Utils.findRequiredViewAsType(source, R.id.view_clean, "field 'mViewClean'", SuperTextView.class);
        target.mViewLogoff = Utils.findRequiredViewAsType(source, R.id.view_logoff, "field 'mViewLogoff'", SuperTextView.class);
        target.mViewExit = Utils.findRequiredViewAsType(source, R.id.view_exit, "field 'mViewExit'", SuperTextView.class);
        target.mViewAgreement = Utils.findRequiredViewAsType(source, R.id.view_agreement, "field 'mViewAgreement'", SuperTextView.class);
        target.mViewPrivacy = Utils.findRequiredViewAsType(source, R.id.view_privacy, "field 'mViewPrivacy'", SuperTextView.class);
        target.mViewAbout = Utils.findRequiredViewAsType(source, R.id.view_about, "field 'mViewAbout'", SuperTextView.class);
        target.mViewUpdate = Utils.findRequiredViewAsType(source, R.id.view_update, "field 'mViewUpdate'", SuperTextView.class);
        target.mViewVersion = Utils.findRequiredViewAsType(source, R.id.version, "field 'mViewVersion'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        // Nulling the fields drops the references to the views; any SettingActivity callback that
        // runs after this finds them null.
        target.mViewMusic =null;
        target.mViewVibrator =null;
        target.mViewClean =null;
        target.mViewLogoff =null;
        target.mViewExit =null;
        target.mViewAgreement =null;
        target.mViewPrivacy =null;
        target.mViewAbout =null;
        target.mViewUpdate =null;
        target.mViewVersion =null;
    }

}
