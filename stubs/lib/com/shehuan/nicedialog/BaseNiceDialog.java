// Stand-in for NiceDialog (com.github.SheHuan:NiceDialog, not served): a DialogFragment that shows a layout, hands
// its views to convertView, and sizes itself in dp, centred or at the bottom.
package com.shehuan.nicedialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public abstract class BaseNiceDialog extends DialogFragment {
    /**
     * These settings live only in fields. NiceDialog itself saves them, and the layout id, with
     * the instance state. Here a dialog that the system recreates comes back with the defaults,
     * and NiceDialog's layout id comes back as 0.
     */
    private int mWidth;
    private int mHeight;
    private boolean mShowBottom;
    private boolean mOutCancel = true;
    private int mAnimStyle;

    public abstract int intLayoutId();

    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(intLayoutId(), container, false);
        convertView(ViewHolder.create(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.5f;
        params.gravity = mShowBottom ? Gravity.BOTTOM : Gravity.CENTER;
        params.width = mWidth > 0 ? (int) (mWidth * density) : WindowManager.LayoutParams.MATCH_PARENT;
        params.height = mHeight > 0 ? (int) (mHeight * density) : WindowManager.LayoutParams.WRAP_CONTENT;
        if (mAnimStyle != 0) {
            params.windowAnimations = mAnimStyle;
        } else if (mShowBottom) {
            params.windowAnimations = android.R.style.Animation_InputMethod;
        }
        window.setAttributes(params);
        setCancelable(mOutCancel);
    }

    public BaseNiceDialog setShowBottom(boolean showBottom) {
        mShowBottom = showBottom;
        return this;
    }

    /** In dp; 0 fills the screen's width. */
    public BaseNiceDialog setWidth(int width) {
        mWidth = width;
        return this;
    }

    /** In dp; 0 wraps the layout. */
    public BaseNiceDialog setHeight(int height) {
        mHeight = height;
        return this;
    }

    public BaseNiceDialog setOutCancel(boolean outCancel) {
        mOutCancel = outCancel;
        return this;
    }

    public BaseNiceDialog setAnimStyle(int animStyle) {
        mAnimStyle = animStyle;
        return this;
    }

    public BaseNiceDialog show(FragmentManager manager) {
        show(manager, String.valueOf(System.currentTimeMillis()));
        return this;
    }
}
