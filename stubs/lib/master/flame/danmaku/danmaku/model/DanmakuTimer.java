// Stand-in for DanmakuFlameMaster (com.github.ctiao:DanmakuFlameMaster, not served): the play clock a DanmakuView
// reports on each frame.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    /** Play time in milliseconds. */
    public long currMillisecond;
}
