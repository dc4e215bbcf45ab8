// Stand-in for HTextView (com.hanks:htextview-fade, not served): a text view whose new text fades in.
package com.hanks.htextview.fade;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class FadeTextView extends AppCompatTextView {
    public FadeTextView(Context context) {
        super(context);
    }

    public FadeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void animateText(CharSequence text) {
        setAlpha(0f);
        setText(text);
        animate().alpha(1f).setDuration(1500).start();
    }
}
