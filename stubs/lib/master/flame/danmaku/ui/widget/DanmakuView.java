// Stand-in for DanmakuFlameMaster (com.github.ctiao:DanmakuFlameMaster, not served): a view that scrolls comments
// from right to left across itself, each on the first free line, from the play time it was given; the clock
// can be paused and resumed, and hide/show hide and show the comments.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View {
    /** How long a comment takes to cross the view, in milliseconds. */
    private static final long DURATION = 3800;

    private final List<Item> mItems = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DanmakuTimer mTimer = new DanmakuTimer();
    private DrawHandler.Callback mCallback;
    private boolean mPrepared;
    private boolean mStarted;
    private boolean mPaused;
    private long mBaseTime;
    private long mPausedAt;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(DrawHandler.Callback callback) {
        mCallback = callback;
    }

    /**
     * Takes the parser's comments (the stand-in has no settings to read from config); the callback hears prepared()
     * once the view's thread is free.
     */
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        synchronized (mItems) {
            for (BaseDanmaku danmaku : parser.getDanmakus().getCollection()) {
                mItems.add(new Item(danmaku));
            }
        }
        mPrepared = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (mPrepared && mCallback != null) {
                    mCallback.prepared();
                }
            }
        });
    }

    public boolean isPrepared() {
        return mPrepared;
    }

    /** Starts the play clock at 0. */
    public void start() {
        mStarted = true;
        mPaused = false;
        mBaseTime = SystemClock.uptimeMillis();
        invalidate();
    }

    public void pause() {
        if (mStarted && !mPaused) {
            mPausedAt = getCurrentTime();
            mPaused = true;
        }
    }

    public void resume() {
        if (mPaused) {
            mBaseTime = SystemClock.uptimeMillis() - mPausedAt;
            mPaused = false;
            invalidate();
        }
    }

    public boolean isPaused() {
        return mPaused;
    }

    public void release() {
        mPrepared = false;
        mStarted = false;
        mPaused = false;
        synchronized (mItems) {
            mItems.clear();
        }
        invalidate();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(INVISIBLE);
    }

    /** Comments are drawn straight onto the canvas either way. */
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    /** Play time in milliseconds: 0 before start(), and it stands still while paused. */
    public long getCurrentTime() {
        if (!mStarted) {
            return 0;
        }
        return mPaused ? mPausedAt : SystemClock.uptimeMillis() - mBaseTime;
    }

    /** May be called from any thread. */
    public void addDanmaku(BaseDanmaku danmaku) {
        synchronized (mItems) {
            mItems.add(new Item(danmaku));
        }
        postInvalidate();
    }

    /** The comments whose time has come and that have not yet crossed the view. */
    public IDanmakus getCurrentVisibleDanmakus() {
        Danmakus shown = new Danmakus();
        long now = getCurrentTime();
        synchronized (mItems) {
            for (Item item : mItems) {
                if (item.danmaku.getTime() <= now) {
                    shown.addItem(item.danmaku);
                }
            }
        }
        return shown;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mStarted) {
            return;
        }
        long now = getCurrentTime();
        int width = getWidth();
        float defaultSize = 18 * getResources().getDisplayMetrics().scaledDensity;
        boolean finished = false;
        boolean more;
        synchronized (mItems) {
            float[] laneEnds = new float[64];
            Iterator<Item> it = mItems.iterator();
            while (it.hasNext()) {
                Item item = it.next();
                BaseDanmaku d = item.danmaku;
                if (d.getTime() > now) {
                    continue;
                }
                mPaint.setTextSize(d.textSize > 0 ? d.textSize : defaultSize);
                String text = d.text == null ? "" : d.text.toString();
                float textWidth = mPaint.measureText(text) + 2 * d.padding;
                float x = width - (width + textWidth) * (now - d.getTime()) / DURATION;
                if (x + textWidth < 0) {
                    it.remove();
                    finished |= item.lane >= 0;
                    continue;
                }
                float lineHeight = mPaint.getFontSpacing() + 2 * d.padding;
                int lanes = Math.max(1, Math.min(laneEnds.length, (int) (getHeight() / lineHeight)));
                if (item.lane < 0) {
                    item.lane = freeLane(laneEnds, lanes, width);
                    if (mCallback != null) {
                        mCallback.danmakuShown(d);
                    }
                }
                int lane = Math.min(item.lane, lanes - 1);
                laneEnds[lane] = Math.max(laneEnds[lane], x + textWidth);
                draw(canvas, d, text, x, lane * lineHeight, textWidth, lineHeight);
            }
            more = !mItems.isEmpty();
            finished &= !more;
        }
        mTimer.currMillisecond = now;
        if (mCallback != null) {
            mCallback.updateTimer(mTimer);
            if (finished) {
                mCallback.drawingFinished();
            }
        }
        if (more && !mPaused) {
            postInvalidateOnAnimation();
        }
    }

    /** The first line whose last comment has fully come in, else the line that empties soonest. */
    private static int freeLane(float[] laneEnds, int lanes, int width) {
        int best = 0;
        for (int i = 0; i < lanes; i++) {
            if (laneEnds[i] < width) {
                return i;
            }
            if (laneEnds[i] < laneEnds[best]) {
                best = i;
            }
        }
        return best;
    }

    private void draw(Canvas canvas, BaseDanmaku d, String text, float x, float top, float width, float height) {
        if (d.borderColor != 0) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(d.borderColor);
            mPaint.clearShadowLayer();
            canvas.drawRect(x, top, x + width, top + height, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
        }
        mPaint.setColor(d.textColor);
        if (d.textShadowColor != 0) {
            mPaint.setShadowLayer(3, 0, 0, d.textShadowColor);
        } else {
            mPaint.clearShadowLayer();
        }
        canvas.drawText(text, x + d.padding, top + d.padding - mPaint.ascent(), mPaint);
    }

    private static class Item {
        final BaseDanmaku danmaku;
        int lane = -1;

        Item(BaseDanmaku danmaku) {
            this.danmaku = danmaku;
        }
    }
}
