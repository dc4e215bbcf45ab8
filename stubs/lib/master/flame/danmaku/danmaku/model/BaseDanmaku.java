// Stand-in for DanmakuFlameMaster (com.github.ctiao:DanmakuFlameMaster, not served): one comment: its text, its look,
// and the play time at which it enters the screen.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    /** Scrolls from right to left. */
    public static final int TYPE_SCROLL_RL = 1;

    public CharSequence text;
    public int textColor;
    public int textShadowColor;
    /** In pixels; 0 or less takes the view's default. */
    public float textSize = -1;
    /** A frame of this colour is drawn round the text when it is not 0. */
    public int borderColor;
    public int padding;
    public byte priority;
    public boolean isLive;
    private long time;

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
