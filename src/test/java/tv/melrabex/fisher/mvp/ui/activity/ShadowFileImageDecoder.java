/*
 * Shadows ImageDecoder in Robolectric so that decoding from a file descriptor, which happens when
 * an ImageView is given a file URI, goes through the stream-based nCreate that the parent shadow
 * already implements.
 */
package tv.melrabex.fisher.mvp.ui.activity;

import android.graphics.ImageDecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;

/** Robolectric lacks SDK 35's nCreate(FileDescriptor, long, ..), met in ImageView.setImageURI(file). */
@Implements(value = ImageDecoder.class, isInAndroidSdk = false)
public class ShadowFileImageDecoder extends ShadowImageDecoder {

    @Implementation
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation,
                                          ImageDecoder.Source source) {
        // Wraps the descriptor in a stream and passes a 16 KB buffer. The length argument is not
        // passed on.
        return nCreate(new FileInputStream(fd), new byte[16 * 1024], preferAnimation, source);
    }
}
