/*
 * Detects the soft keyboard opening and closing by watching global layout changes of a root view
 * and comparing the window's visible frame with the root height. A keyboardOpen flag keeps it from
 * notifying twice for the same state; registered listeners get the keyboard size on open and a
 * call on close.
 */
package tv.melrabex.fisher.widgets;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import java.util.LinkedList;
import java.util.List;

public class SoftKeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    private final List<KeyboardListener> listeners = new LinkedList<KeyboardListener>();
    private final View rootView;
    /**
     * Stays -1 if the platform dimension is missing, so a non-fullscreen Activity then gets a
     * reported size one pixel larger than the raw difference.
     */
    private int statusBarHeight = -1;
    private boolean keyboardOpen;

    public SoftKeyboardWatcher(View rootView) {
        this(rootView, false);
    }

    public SoftKeyboardWatcher(View rootView, boolean keyboardOpen) {
        this.rootView = rootView;
        this.keyboardOpen = keyboardOpen;

        // Registered at construction, so reports start with the next layout pass.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        int res = rootView.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (res > 0) {
            statusBarHeight= rootView.getContext().getResources().getDimensionPixelSize(res);//状态栏高度
        }
    }

    private void notifyKeyboardClosed() {
        for (KeyboardListener listener : listeners) {
            // addListener accepts null, so null entries are skipped here.
            if (listener != null) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    private void notifyKeyboardOpened(int keyboardSize) {
        for (KeyboardListener listener : listeners) {
            if (listener != null) {
                listener.onSoftKeyboardOpened(keyboardSize);
            }
        }
    }

    public void addListener(KeyboardListener listener) {
        listeners.add(listener);
    }

    public boolean isFullscreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    public void removeListener(KeyboardListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int heightDiff = rootView.getRootView().getHeight() - (r.bottom - r.top);
        // Example: a root of 2000 px and a visible frame of 1100 px give a difference of 900,
        // above 500, so it opens; a difference of exactly 500 changes nothing.
        if (!keyboardOpen && heightDiff > rootView.getRootView().getHeight() / 4) {
            keyboardOpen = true;
            // Only a non-fullscreen Activity has the status bar subtracted, so 900 with a 60 px
            // bar reports 840; other contexts get the raw difference.
            if( rootView.getContext() instanceof Activity && !isFullscreen((Activity) rootView.getContext())) {
                notifyKeyboardOpened(heightDiff - statusBarHeight);
            }else {
                notifyKeyboardOpened(heightDiff);
            }
        } else if (keyboardOpen && heightDiff < rootView.getRootView().getHeight() / 4) {
            keyboardOpen = false;
            notifyKeyboardClosed();
        }
    }

    public interface KeyboardListener {
        void onSoftKeyboardOpened(int keyboardSize);

        void onSoftKeyboardClosed();
    }
}
