// Stand-in for FancyButtons (com.github.medyo:fancybuttons, not served): a button with a text and an icon-font
// glyph drawn before it.
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class FancyButton extends AppCompatButton {
    private CharSequence mText = "";
    private String mIcon = "";

    public FancyButton(Context context) {
        super(context);
    }

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mText = getText();
    }

    /**
     * Sets the glyph shown before the text; the app passes icon-font characters.
     */
    public void setIconResource(String icon) {
        mIcon = icon == null ? "" : icon;
        super.setText(mIcon.isEmpty() ? mText : mIcon + " " + mText, BufferType.NORMAL);
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
        super.setText(mIcon.isEmpty() ? mText : mIcon + " " + mText, BufferType.NORMAL);
    }
}
