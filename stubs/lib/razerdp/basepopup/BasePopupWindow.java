// Stand-in for BasePopup 2.x (com.github.razerdp:BasePopup, not served): a popup window over the whole activity that
// shows the subclass's content view centred on a dimmed background, with its show and dismiss animations; a tap on the
// background or Back dismisses it.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * The dim colour (0x8f000000) and centred placement are fixed in this stub, unlike the BasePopup
 * library, whose setBackgroundColor and setPopupGravity let callers change them; apart from the
 * show and dismiss animations, nothing else can be customised here.
 */
public abstract class BasePopupWindow {
    private final Context mContext;
    private PopupWindow mPopupWindow;
    private View mContentView;
    private boolean mDismissing;

    public BasePopupWindow(Context context, boolean delayInit) {
        mContext = context;
        if (!delayInit) {
            delayInit();
        }
    }

    /** Builds the content; a subclass constructed with delayInit calls it once its own fields are set. */
    public void delayInit() {
        if (mPopupWindow != null) {
            return;
        }
        mContentView = onCreateContentView();
        mContentView.setClickable(true);
        FrameLayout root = new FrameLayout(mContext);
        root.setBackgroundColor(0x8f000000);
        ViewGroup.LayoutParams own = mContentView.getLayoutParams();
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        FrameLayout.LayoutParams params = own instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) own
                : new FrameLayout.LayoutParams(wrap, wrap);
        if (params.gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
            params.gravity = Gravity.CENTER;
        }
        root.addView(mContentView, params);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        int match = ViewGroup.LayoutParams.MATCH_PARENT;
        mPopupWindow = new PopupWindow(root, match, match, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setClippingEnabled(false);
    }

    public abstract View onCreateContentView();

    protected Animation onCreateShowAnimation() {
        return null;
    }

    protected Animation onCreateDismissAnimation() {
        return null;
    }

    /** Inflates a layout to be the content view. */
    public View createPopupById(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false);
    }

    /** Grows from (in) or shrinks to (out) the centre. */
    protected Animation getDefaultScaleAnimation(boolean in) {
        float from = in ? 0f : 1f;
        float to = in ? 1f : 0f;
        ScaleAnimation animation = new ScaleAnimation(from, to, from, to, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        return animation;
    }

    public Context getContext() {
        return mContext;
    }

    public void showPopupWindow() {
        delayInit();
        if (mPopupWindow.isShowing()) {
            return;
        }
        mDismissing = false;
        View anchor = ((Activity) mContext).getWindow().getDecorView();
        mPopupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        Animation animation = onCreateShowAnimation();
        if (animation != null) {
            mContentView.startAnimation(animation);
        }
    }

    public void dismiss() {
        if (mPopupWindow == null || !mPopupWindow.isShowing() || mDismissing) {
            return;
        }
        Animation animation = onCreateDismissAnimation();
        if (animation == null) {
            mPopupWindow.dismiss();
            return;
        }
        mDismissing = true;
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                mContentView.post(new Runnable() {
                    @Override
                    public void run() {
                        mPopupWindow.dismiss();
                        mDismissing = false;
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        mContentView.startAnimation(animation);
    }
}
