// Stand-in for DanmakuFlameMaster (com.github.ctiao:DanmakuFlameMaster, not served): what a DanmakuView tells its
// owner; the stand-in view drives the drawing itself, so only the callback interface is here.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

public final class DrawHandler {
    private DrawHandler() {
    }

    public interface Callback {
        /** The view is prepared; start() may be called. */
        void prepared();

        /** Called on every frame drawn. */
        void updateTimer(DanmakuTimer timer);

        /** A comment has come on screen. */
        void danmakuShown(BaseDanmaku danmaku);

        /** The last comment on screen has left it. */
        void drawingFinished();
    }
}
