// Stand-in for LabelView (com.github.linger1216:labelview, not served): a TextView with a label on a diagonal band
// across its top left corner.
package com.lid.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.TextView;

public class LabelTextView extends TextView {
    private final Paint mBandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private String mLabelText = "";

    public LabelTextView(Context context) {
        this(context, null);
    }

    public LabelTextView(Context context, AttributeSet attrs) {
        // Label attributes given in XML, such as the label text or colour, are not read here,
        // unlike in LabelView, which reads them from attrs. Only setLabelText and
        // setLabelBackgroundColor change the band, which is always at the top left.
        super(context, attrs);
        mBandPaint.setColor(0xFF9F27CD);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setLabelText(String text) {
        mLabelText = text == null ? "" : text;
        invalidate();
    }

    public String getLabelText() {
        return mLabelText;
    }

    public int getLabelBackgroundColor() {
        return mBandPaint.getColor();
    }

    public void setLabelBackgroundColor(int color) {
        mBandPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float distance = 30 * density;
        float height = 20 * density;
        // The band runs from (0, distance + height) up to (distance + height, 0), its inner edge at distance.
        mPath.reset();
        mPath.moveTo(0, distance);
        mPath.lineTo(distance, 0);
        mPath.lineTo(distance + height, 0);
        mPath.lineTo(0, distance + height);
        mPath.close();
        canvas.drawPath(mPath, mBandPaint);
        if (mLabelText.isEmpty()) {
            return;
        }
        float middle = (distance + height / 2) / 2;
        canvas.save();
        canvas.rotate(-45, middle, middle);
        float baseline = middle - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(mLabelText, middle, baseline, mTextPaint);
        canvas.restore();
    }
}
