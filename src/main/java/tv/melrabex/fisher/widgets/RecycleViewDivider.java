/*
 * Adds a line between list items. getItemOffsets reserves mHeight pixels after each child: below
 * it for HORIZONTAL, to its right otherwise. onDraw then paints a filled rectangle into that gap
 * across the parent's padded width or height. Orientation is compared only with
 * LinearLayoutManager.HORIZONTAL, so any other value is treated as vertical.
 */
package tv.melrabex.fisher.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lines between the rows of a list: HORIZONTAL draws a horizontal line under each row, VERTICAL a
 * vertical line after each column, heightPx thick in the given colour.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {
    private final int mOrientation;
    private final int mHeight;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecycleViewDivider(Context context, int orientation, int heightPx, int color) {
        mOrientation = orientation;
        mHeight = heightPx;
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            // With heightPx 2, each row, the last one included, gets 2 px of space below it.
            outRect.set(0, 0, 0, mHeight);
        } else {
            outRect.set(0, 0, mHeight, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                // The rectangle runs from the child's bottom to bottom plus mHeight, between the
                // parent's left and right padding. With mHeight 2 and a child bottom at 100, it
                // covers y 100 to 102.
                canvas.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + mHeight, mPaint);
            } else {
                canvas.drawRect(child.getRight(), parent.getPaddingTop(), child.getRight() + mHeight, parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
