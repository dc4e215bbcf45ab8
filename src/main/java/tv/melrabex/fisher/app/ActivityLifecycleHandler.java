/*
 * Applies shared window and toolbar setup to every activity through the application's lifecycle
 * callbacks, and logs each callback with Timber. On creation it locks portrait orientation and
 * makes the status bar transparent with dark icons. On the first start it binds a view with id
 * toolbar as the action bar, fills toolbar_title from the activity title and makes a back view
 * call onBackPressed. An intent extra named isInitToolbar records that the toolbar work is done,
 * and destruction clears it and releases the activity's ImmersionBar.
 */
package tv.melrabex.fisher.app;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.gyf.immersionbar.ImmersionBar;

import timber.log.Timber;

import tv.melrabex.fisher.R;
import tv.melrabex.fisher.mvp.ui.activity.WelcomeActivity;
import tv.melrabex.fisher.wxapi.WXEntryActivity;
import tv.melrabex.fisher.wxapi.WXPayEntryActivity;

public class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Timber.i(activity + " - onActivityCreated");
        // The two WeChat SDK callback activities get no orientation, full-screen or status-bar
        // changes.
        if (activity instanceof WXEntryActivity || activity instanceof WXPayEntryActivity) return;


        ScreenUtils.setPortrait(activity);


        if (activity instanceof WelcomeActivity) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏状态栏
            // Window features only take effect before the content view is installed, so this needs
            // the callback to run before WelcomeActivity sets its layout.
            activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        ImmersionBar immersionBar = ImmersionBar.with(activity);
        immersionBar.transparentStatusBar();
        immersionBar.init();

        // Passing true selects light mode, which gives dark status-bar icons over the transparent
        // bar.
        BarUtils.setStatusBarLightMode(activity, true);
    }


    @Override
    public void onActivityStarted(Activity activity) {
        Timber.i(activity + " - onActivityStarted");

        // onActivityStarted fires again each time the activity comes back to the foreground, so
        // the extra makes the toolbar binding run once per activity instance.
        if (!activity.getIntent().getBooleanExtra("isInitToolbar", false)) {
            activity.getIntent().putExtra("isInitToolbar", true);

            if (activity.findViewById(R.id.toolbar) != null) {
                // AppCompat activities take the support Toolbar. Plain activities use the
                // framework Toolbar, which exists only from Lollipop; below that, nothing is
                // bound.
                if (activity instanceof AppCompatActivity) {
                    ((AppCompatActivity) activity).setSupportActionBar((Toolbar) activity.findViewById(R.id.toolbar));
                    ((AppCompatActivity) activity).getSupportActionBar().setDisplayShowTitleEnabled(false);

                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    activity.setActionBar((android.widget.Toolbar) activity.findViewById(R.id.toolbar));
                    activity.getActionBar().setDisplayShowTitleEnabled(false);
                }
            }
            if (activity.findViewById(R.id.toolbar_title) != null) {
                ((TextView) activity.findViewById(R.id.toolbar_title)).setText(activity.getTitle());
            }

            if (activity.findViewById(R.id.back) != null) {
                activity.findViewById(R.id.back).setOnClickListener(v -> activity.onBackPressed());
            }
        }
    }


    @Override
    public void onActivityResumed(Activity activity) {
        Timber.i(activity + " - onActivityResumed");

    }

    @Override
    public void onActivityPaused(Activity activity) {
        Timber.i(activity + " - onActivityPaused");


    }

    @Override
    public void onActivityStopped(Activity activity) {
        Timber.i(activity + " - onActivityStopped");

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Timber.i(activity + " - onActivitySaveInstanceState");

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

        Timber.i(activity + " - onActivityDestroyed");
        // Removes the marker set in onActivityStarted. ImmersionBar.destroy then releases the
        // state that ImmersionBar.with(activity) created.
        activity.getIntent().removeExtra("isInitToolbar");
        ImmersionBar.destroy(activity, null);
    }
}
