package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo;

import android.app.Application;
import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/**
 * The application of every test (robolectric.properties). Robolectric's native graphics set up
 * their buffer classes on the first buffer call; made from a Glide worker thread, that set-up
 * aborts the JVM, so the first call is made here, on the main thread.
 */
public class WarmApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
    }
}
