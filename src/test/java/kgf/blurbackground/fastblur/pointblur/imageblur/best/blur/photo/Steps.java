package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the tests do as a user: tap through the window, wait for background work, read what was
 * started.
 */
public final class Steps {
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, up to 5 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A finger's tap on the middle of the view, sent to its window. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The stream that the next started share chooser carries. */
    public static String sharedPath() {
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).toString();
    }

    /** The saved file holds picture n of the stand-in picture server. */
    public static void assertServedPicture(int n, String path) {
        int[] served = pixels(BitmapFactory.decodeFile("stubs/pictures/1 (" + n + ").jpg"));
        assertEquals(served[0], pixels(BitmapFactory.decodeFile(path))[0]);
        assertEquals(served[1], pixels(BitmapFactory.decodeFile(path))[1]);
    }

    private static int[] pixels(android.graphics.Bitmap bitmap) {
        return new int[]{bitmap.getWidth(), bitmap.getPixel(32, 32)};
    }
}
