// Stand-in for SuperTextView (com.github.lygttpod:SuperTextView, not served): a settings row with a left icon and
// text, and on the right a text with an optional drawable, an icon and an optional switch. The XML attributes
// are declared in res/values/attrs_supertextview.xml.
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import tv.melrabex.fisher.R;

public class SuperTextView extends LinearLayout {
    private final ImageView mLeftIcon;
    private final TextView mLeftText;
    private final TextView mRightText;
    private final ImageView mRightIcon;
    private Switch mSwitch;
    private int mRightDrawableWidth = -1;
    private int mRightDrawableHeight = -1;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int margin = dp(15);
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(margin, getPaddingTop(), margin, getPaddingBottom());
        }
        if (getMinimumHeight() == 0) {
            setMinimumHeight(dp(48));
        }
        mLeftIcon = new ImageView(context);
        mLeftIcon.setVisibility(GONE);
        LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconParams.rightMargin = dp(10);
        addView(mLeftIcon, iconParams);
        mLeftText = new TextView(context);
        addView(mLeftText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mRightText = new TextView(context);
        mRightText.setCompoundDrawablePadding(dp(5));
        addView(mRightText);
        mRightIcon = new ImageView(context);
        mRightIcon.setVisibility(GONE);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.leftMargin = dp(5);
        addView(mRightIcon, rightParams);

        // Only the two texts, the two icons and the right drawable's size are read from the
        // layout. The library reads further attributes, such as text colours and sizes, and this
        // stub ignores them, so a layout that sets those gets the platform's defaults here.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
        mLeftText.setText(a.getString(R.styleable.SuperTextView_sLeftTextString));
        mRightText.setText(a.getString(R.styleable.SuperTextView_sRightTextString));
        int leftIcon = a.getResourceId(R.styleable.SuperTextView_sLeftIconRes, 0);
        if (leftIcon != 0) {
            setLeftIcon(leftIcon);
        }
        int rightIcon = a.getResourceId(R.styleable.SuperTextView_sRightIconRes, 0);
        if (rightIcon != 0) {
            mRightIcon.setImageResource(rightIcon);
            mRightIcon.setVisibility(VISIBLE);
        }
        mRightDrawableWidth = a.getDimensionPixelSize(R.styleable.SuperTextView_sRightTvDrawableWidth, -1);
        mRightDrawableHeight = a.getDimensionPixelSize(R.styleable.SuperTextView_sRightTvDrawableHeight, -1);
        a.recycle();
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public SuperTextView setLeftString(CharSequence text) {
        mLeftText.setText(text);
        return this;
    }

    public SuperTextView setLeftIcon(int resId) {
        mLeftIcon.setImageResource(resId);
        mLeftIcon.setVisibility(VISIBLE);
        return this;
    }

    public SuperTextView setLeftIcon(Drawable drawable) {
        mLeftIcon.setImageDrawable(drawable);
        mLeftIcon.setVisibility(drawable == null ? GONE : VISIBLE);
        return this;
    }

    public SuperTextView setRightString(CharSequence text) {
        mRightText.setText(text);
        return this;
    }

    public SuperTextView setRightTextColor(int color) {
        mRightText.setTextColor(color);
        return this;
    }

    /**
     * Shows the drawable after the right text, at the size the layout gives (sRightTvDrawableWidth/Height), else at
     * its own size.
     */
    public SuperTextView setRightTvDrawableRight(Drawable drawable) {
        if (drawable != null) {
            int width = mRightDrawableWidth > 0 ? mRightDrawableWidth : drawable.getIntrinsicWidth();
            int height = mRightDrawableHeight > 0 ? mRightDrawableHeight : drawable.getIntrinsicHeight();
            drawable.setBounds(0, 0, width, height);
        }
        mRightText.setCompoundDrawables(null, null, drawable, null);
        return this;
    }

    /** The whole row is the click target. */
    public SuperTextView setOnSuperTextViewClickListener(final OnSuperTextViewClickListener listener) {
        setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickListener(SuperTextView.this);
            }
        });
        return this;
    }

    /** The switch is put at the right end the first time it is set. */
    public SuperTextView setSwitchIsChecked(boolean checked) {
        getSwitch().setChecked(checked);
        return this;
    }

    public SuperTextView setSwitchCheckedChangeListener(final OnSwitchCheckedChangeListener listener) {
        getSwitch().setOnCheckedChangeListener(listener == null ? null : new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.onCheckedChanged(buttonView, isChecked);
            }
        });
        return this;
    }

    private Switch getSwitch() {
        if (mSwitch == null) {
            mSwitch = new Switch(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = dp(5);
            addView(mSwitch, params);
        }
        return mSwitch;
    }

    public interface OnSuperTextViewClickListener {
        void onClickListener(SuperTextView superTextView);
    }

    public interface OnSwitchCheckedChangeListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }
}
