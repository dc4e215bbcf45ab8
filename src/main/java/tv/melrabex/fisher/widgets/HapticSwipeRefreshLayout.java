/*
 * A pull-to-refresh layout that vibrates once when a nested-scroll pull passes the refresh
 * distance, by reading the parent class's own progress counters after each scroll step.
 */
package tv.melrabex.fisher.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ReflectUtils;

public class HapticSwipeRefreshLayout extends SwipeRefreshLayout {

    private boolean hapticed = false;

    public HapticSwipeRefreshLayout(@NonNull Context context) {
        super(context);
    }

    public HapticSwipeRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed,
                                  int dyConsumed, int dxUnconsumed,
                                  int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // Read by reflection after super.onNestedScroll so they hold this step's totals; the casts
        // need both fields to hold floats.
        float swipeDist = (float)ReflectUtils.reflect(this).field("mTotalUnconsumed").get();
        float distThresh = (float)ReflectUtils.reflect(this).field("mTotalDragDistance").get();
        // Example: with a threshold of 100, totals of 120 then 130 vibrate once; a total of 100 or
        // less resets the flag.
        if (swipeDist > distThresh) {
            // The flag makes the feedback fire once, when the pull first passes the drag distance;
            // a pull back under it (as every new pull starts) clears it.
            if (!hapticed) {
                hapticed = true;
                // FLAG_IGNORE_GLOBAL_SETTING asks for the feedback even when haptics are turned
                // off system-wide.
                performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
            }
        } else {
            hapticed = false;
        }

        // Logs the four deltas on every nested scroll step.
        timber.log.Timber.d(String.format("onNestedScroll:%d, %d, %d, %d", dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed));
    }
}
