/*
 * A TextView that draws glyphs from a bundled icon font, with a static helper that renders a glyph
 * into a TextDrawable; both paths load the font asset lazily into one shared static Typeface.
 */
package tv.melrabex.fisher.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.amulyakhare.textdrawable.TextDrawable;

public class IconFontView extends AppCompatTextView {
    /**
     * Null until the first view or getDrawableIcon call loads it, then reused by every instance.
     */
    public static Typeface mTypeface;
    public static final String FONT_PATH="iconfonts/iconfont.ttf";

    public static TextDrawable getDrawableIcon(Context context, String content, int color, int dp, int paddingPx) {
        if (IconFontView.mTypeface == null) {
            IconFontView.mTypeface = Typeface.createFromAsset(context.getAssets(), FONT_PATH);
        }
        TextDrawable.IConfigBuilder builder = TextDrawable.builder().beginConfig();
        builder.textColor(color);
        builder.useFont(IconFontView.mTypeface);
        // dp is passed to AdaptScreenUtils.pt2Px, so it is scaled as a pt value.
        builder.fontSize(com.blankj.utilcode.util.AdaptScreenUtils.pt2Px(dp));
        return builder.endConfig().buildRect(content, paddingPx);
    }

    public IconFontView(Context context) {
        // Both shorter constructors chain to the three-argument one, so init sets the typeface for
        // every instance.
        this(context, null);
    }

    public IconFontView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconFontView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if(mTypeface==null) {
            mTypeface = Typeface.createFromAsset(getContext().getAssets(), FONT_PATH);
        }
        setTypeface(mTypeface);
    }
}
