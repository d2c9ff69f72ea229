/*
 * Serves as the tests' application: onCreate makes the first pixel-buffer call, then points
 * external storage at the folder two levels above the saved-pictures folder.
 */
package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo;

import android.app.Application;
import android.graphics.Bitmap;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.ByteBuffer;

import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.ChangeConstants;

/**
 * The application of every test (robolectric.properties). Robolectric's native graphics set up
 * their buffer classes on the first buffer call; made from a Glide worker thread, that set-up
 * aborts the JVM, so the first call is made here, on the main thread. A device keeps the public
 * folders in its shared storage, which the app's FileProvider serves; Robolectric keeps them apart,
 * and the saved folder, set once per JVM, stays the first test's: the storage is set around it.
 */
public class WarmApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // One ARGB_8888 pixel takes 4 bytes, exactly the size of the buffer.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        // For a saved path /a/b/c this gives /a, the folder that Steps.file() uses to map Uris
        // back to files.
        ShadowEnvironment.setExternalStorageDirectory(new File(ChangeConstants.Dir_saved_path).getParentFile().getParentFile().toPath());
    }
}
