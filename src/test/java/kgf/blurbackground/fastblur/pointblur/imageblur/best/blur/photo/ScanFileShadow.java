/*
 * Replaces MediaScannerConnection.scanFile in tests, so that each scanned path is answered at
 * once, on the calling thread, with a file Uri of that path.
 */
package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

/**
 * The device's media scanner answers each scanned file with its Uri; Robolectric's never calls
 * back. Registered for every test in robolectric.properties.
 */
@Implements(MediaScannerConnection.class)
public class ScanFileShadow {
    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                   MediaScannerConnection.OnScanCompletedListener callback) {
        for (String path : paths) {
            // The MIME types are ignored, and a null listener makes the call do nothing.
            if (callback != null) {
                callback.onScanCompleted(path, Uri.fromFile(new File(path)));
            }
        }
    }
}
