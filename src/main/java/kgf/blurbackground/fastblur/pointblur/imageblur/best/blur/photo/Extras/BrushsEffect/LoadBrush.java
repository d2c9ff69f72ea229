/*
 * Loads brush stamp bitmaps from the app's assets through one shared instance. The first
 * loadBrushInstance(Context) call creates it, and later calls return it whatever context they
 * pass. loadBrushInstance(int) decodes a fresh bitmap on every call.
 */
package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.BrushsEffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.Debug;

/**
 * The brush stamps, assets brush/b1.png .. b10.png; brush N belongs to thumbnail N (brushthumb).
 */
public class LoadBrush {
    private static LoadBrush instance;
    private final Context context;

    private LoadBrush(Context context) {
        // Keeps the application context, so the static instance holds no activity.
        this.context = context.getApplicationContext();
    }

    public static LoadBrush loadBrushInstance(Context context) {
        if (instance == null) {
            instance = new LoadBrush(context);
        }
        return instance;
    }

    /** The stamp of brush index (0-based), or null when it can't be read. */
    public Bitmap loadBrushInstance(int index) {
        // Index 0 opens brush/b1.png; the stream is closed whether decoding succeeds or not.
        try (InputStream in = context.getAssets().open("brush/b" + (index + 1) + ".png")) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Debug.PrintException(e);
            return null;
        }
    }
}
