// Stand-in for EZOpenSDK (com.videogo.openapi, vendor SDK, plays a device's camera stream): the player behind
// EZUIPlayer. It has no stream, so a picture is the surface's size in one plain colour, and a recording is a small
// placeholder file that stopLocalRecord finishes.
package com.videogo.openapi;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class EZPlayer {
    private final View surface;
    private OutputStream record;

    public EZPlayer(View surface) {
        this.surface = surface;
    }

    public Bitmap capturePicture() {
        Bitmap picture = Bitmap.createBitmap(size(surface.getWidth(), surface.getLayoutParams().width),
                size(surface.getHeight(), surface.getLayoutParams().height), Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.DKGRAY);
        return picture;
    }

    public boolean startLocalRecordWithFile(String path) {
        if (record != null || path == null) return false;
        try {
            record = new FileOutputStream(path);
            write(record, "Stand-in camera recording, started at " + System.currentTimeMillis() + "\n");
            return true;
        } catch (IOException e) {
            stopLocalRecord();
            return false;
        }
    }

    public boolean stopLocalRecord() {
        if (record == null) return false;
        try (OutputStream out = record) {
            write(out, "stopped at " + System.currentTimeMillis() + "\n");
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            record = null;
        }
    }

    private static void write(OutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The laid-out size, else the size asked for, else 1 pixel.
     */
    private static int size(int laidOut, int asked) {
        return laidOut > 0 ? laidOut : Math.max(1, asked);
    }
}
