// Stand-in for Sneaker (com.irozon.sneaker:sneaker, not served): a banner with an icon, a title and a message that
// slides down over the top of the activity and hides itself after a while or on a tap.
package com.irozon.sneaker;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class Sneaker {
    private static final String TAG = "sneaker";
    private final Activity mActivity;
    private String mTitle = "";
    private int mTitleColor = 0xFFFFFFFF;
    private String mMessage = "";
    private int mMessageColor = 0xFFFFFFFF;
    private int mDuration = 3000;
    private boolean mAutoHide = true;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private Drawable mIcon;
    private int mCornerRadius;
    private int mMargin;

    private Sneaker(Activity activity) {
        mActivity = activity;
    }

    public static Sneaker with(Activity activity) {
        return new Sneaker(activity);
    }

    /** The colour is a colour resource, or else a colour value. */
    public Sneaker setTitle(String title, int color) {
        mTitle = title;
        mTitleColor = color(color);
        return this;
    }

    public Sneaker setMessage(String message, int color) {
        mMessage = message;
        mMessageColor = color(color);
        return this;
    }

    public Sneaker setDuration(int duration) {
        mDuration = duration;
        return this;
    }

    public Sneaker autoHide(boolean autoHide) {
        mAutoHide = autoHide;
        return this;
    }

    /** WRAP_CONTENT or MATCH_PARENT, or a height in dp. */
    public Sneaker setHeight(int height) {
        mHeight = height;
        return this;
    }

    public Sneaker setIcon(Drawable icon) {
        mIcon = icon;
        return this;
    }

    /** Both in dp: the banner's corner radius and its margin from the screen's edges. */
    public Sneaker setCornerRadius(int radius, int margin) {
        mCornerRadius = radius;
        mMargin = margin;
        return this;
    }

    /** Shows the banner on this background (a colour resource, or else a colour value). */
    public void sneak(int backgroundColor) {
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        View old = decor.findViewWithTag(TAG);
        if (old != null) {
            decor.removeView(old);
        }
        final LinearLayout banner = new LinearLayout(mActivity);
        banner.setTag(TAG);
        banner.setOrientation(LinearLayout.HORIZONTAL);
        banner.setGravity(Gravity.CENTER_VERTICAL);
        banner.setPadding(dp(12), dp(10), dp(12), dp(10));
        GradientDrawable background = new GradientDrawable();
        background.setColor(color(backgroundColor));
        background.setCornerRadius(dp(mCornerRadius));
        banner.setBackground(background);
        if (mIcon != null) {
            ImageView icon = new ImageView(mActivity);
            icon.setImageDrawable(mIcon);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp(24), dp(24));
            iconParams.rightMargin = dp(10);
            banner.addView(icon, iconParams);
        }
        LinearLayout texts = new LinearLayout(mActivity);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(mActivity);
        title.setText(mTitle);
        title.setTextColor(mTitleColor);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        texts.addView(title);
        TextView message = new TextView(mActivity);
        message.setText(mMessage);
        message.setTextColor(mMessageColor);
        texts.addView(message);
        banner.addView(texts);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                mHeight < 0 ? mHeight : dp(mHeight), Gravity.TOP);
        params.setMargins(dp(mMargin), dp(mMargin) + statusBarHeight(), dp(mMargin), 0);
        decor.addView(banner, params);
        banner.setTranslationY(-dp(200));
        banner.animate().translationY(0).setDuration(300).start();
        final Runnable hide = new Runnable() {
            @Override
            public void run() {
                banner.animate().translationY(-dp(200)).setDuration(300).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (banner.getParent() != null) {
                            ((ViewGroup) banner.getParent()).removeView(banner);
                        }
                    }
                }).start();
            }
        };
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                banner.removeCallbacks(hide);
                hide.run();
            }
        });
        if (mAutoHide) {
            banner.postDelayed(hide, mDuration);
        }
    }

    private int color(int color) {
        try {
            return ContextCompat.getColor(mActivity, color);
        } catch (Resources.NotFoundException e) {
            return color;
        }
    }

    private int dp(int value) {
        return (int) (value * mActivity.getResources().getDisplayMetrics().density + 0.5f);
    }

    private int statusBarHeight() {
        int id = mActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : mActivity.getResources().getDimensionPixelSize(id);
    }
}
