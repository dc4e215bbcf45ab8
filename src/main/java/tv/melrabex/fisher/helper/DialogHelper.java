/*
 * Shows user-facing dialogs and short banner notices on whichever activity
 * ActivityUtils.getTopActivity() reports as on top, and every method quietly does nothing when
 * there is none. The confirm dialog and the banner post their work to the main looper, so any
 * thread may call them. The two permission dialogs build and show their dialog on the calling
 * thread instead. Button presses go back to the caller through DialogCallback or the
 * PermissionUtils rationale callback.
 */
package tv.melrabex.fisher.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.irozon.sneaker.Sneaker;
import tv.melrabex.fisher.R;

import tv.melrabex.fisher.widgets.IconFontView;

public class DialogHelper {
    /**
     * The top activity is looked up only when the posted runnable runs, so the dialog lands on
     * whatever activity is in front at that moment, not at call time.
     */
    public static void showConfirmDialog(String message, String yesText, String noText, DialogCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Activity activity = ActivityUtils.getTopActivity();
                if(activity == null) {
                    return;
                }
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                builder.setTitle(activity.getResources().getString(R.string.tips));
                // A null or empty message leaves the dialog with only its title.
                if(!TextUtils.isEmpty(message)) {
                    builder.setMessage(message);
                }
                // With a null or empty noText no negative button is added. Because cancel() is
                // called only from this button, closing the dialog with back or an outside tap
                // reports nothing to the callback.
                if(!TextUtils.isEmpty(noText)) {
                    builder.setNegativeButton(noText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            if(callback != null) {
                                callback.cancel();
                            }
                        }
                    });
                }
                // The positive button is added even when yesText is empty. A null callback is
                // allowed, and then both buttons only dismiss the dialog.
                builder.setPositiveButton(yesText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        if(callback != null) {
                            callback.onConfirm();
                        }
                    }
                });
                androidx.appcompat.app.AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
    }

    /**
     * This is not posted to the main looper, so callers must already be on the UI thread. OK opens
     * the app's system settings page through PermissionUtils.launchAppDetailsSettings() and Cancel
     * only closes. setCancelable(false) means the user must pick one of the two.
     */
    public static void showPermissionDeniedForeverDialog() {
        Activity activity = ActivityUtils.getTopActivity();
        if(activity == null) {
            return;
        }

        new AlertDialog.Builder(activity)
                .setTitle(android.R.string.dialog_alert_title)
                .setMessage(R.string.permission_denied_forever)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        PermissionUtils.launchAppDetailsSettings();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {}
                })
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * callback must be non-null because both buttons call it. again(true) asks PermissionUtils to
     * request again and again(false) gives up. When there is no top activity the method returns
     * without ever calling the callback.
     */
    public static void showPermissionRationaleDialog(PermissionUtils.OnRationaleListener.ShouldRequest callback) {
        Activity activity = ActivityUtils.getTopActivity();
        if(activity == null) {
            return;
        }

        new AlertDialog.Builder(activity)
                .setTitle(android.R.string.dialog_alert_title)
                .setMessage(R.string.permission_rationale)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        callback.again(true);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        callback.again(false);
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * icon is a string resource id whose text is drawn in white as an icon-font glyph through
     * IconFontView.getDrawableIcon. isDanger swaps the default colour and 1500 ms duration for the
     * danger colour and 3000 ms.
     */
    public static void showSneaker(String message, int icon, boolean isDanger) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Activity activity = ActivityUtils.getTopActivity();
                if(activity == null) {
                    return;
                }
                com.amulyakhare.textdrawable.TextDrawable iconDrawable = IconFontView.getDrawableIcon(activity,
                        activity.getResources().getString(icon), Color.WHITE,
                        12, 0);
                int sneakColor = Color.parseColor("#222f3e");
                int duration = 1500;
                if (isDanger) {
                    sneakColor = Color.parseColor("#c0392b");
                    duration = 3000;
                }
                Sneaker.with(activity)
                        .setTitle(activity.getString(R.string.tips), R.color.white)
                        .setMessage(message, R.color.white)
                        .setDuration(duration)
                        .autoHide(true)
                        .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setIcon(iconDrawable)
                        .setCornerRadius(10, 20)
                        .sneak(sneakColor);
            }
        });
    }

    /**
     * onConfirm fires from the positive button and cancel from the negative one, each after the
     * dialog has been dismissed.
     */
    public interface DialogCallback {
        void onConfirm();
        void cancel();
    }
}
