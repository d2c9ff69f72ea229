/*
 * Base class for the page tests: it runs them under Robolectric, starts StubServers on port 80
 * before each test class and stops them after, and empties the saved-picture folders before each
 * test. Its static helpers act as a user would, by tapping through the window or answering a
 * dialog. They also read back what the app started: the next activity intent, the chooser or
 * WhatsApp send intent, and the file behind its content Uri. nextStarted() takes an intent off
 * Robolectric's queue, so sharedPath() and whatsAppPath() each use one up and must follow the
 * clicks in the same order.
 */
package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.TestPictures.waitFor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.ChangeConstants;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.Utils;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.R;
import stubs.StubServers;

/** Base (runner too) of the tests with the stand-in servers up; a user's steps. */
@RunWith(RobolectricTestRunner.class)
public abstract class Steps {
    @BeforeClass
    public static void startServers() throws Exception {
        StubServers.start(80);
    }

    @AfterClass
    public static void stopServers() {
        StubServers.stop();
        // Home.adcountRepate is static and outlives a test class, so it is set back to 7 for the
        // next class.
        Home.adcountRepate = 7;
    }

    /** No saved pictures; and the first native NIO use, which on a Glide thread can abort the JVM. */
    @Before
    public void setUp() {
        for (String dir : new String[]{"", "KGF"}) {
            // Only files are removed, so the KGF folder itself stays; listFiles gives null for a
            // folder that doesn't exist, and the loop's guard skips that case.
            File[] old = new File(ChangeConstants.Dir_saved_path + dir).listFiles(File::isFile);
            for (int i = 0; old != null && i < old.length; i++) {
                old[i].delete();
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap on the view's middle. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // The event goes to the root view at window coordinates, so it reaches whichever view lies
        // on top at that point, as a finger would, rather than the given view directly.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling over a simulated second also runs work posted with a delay, such as the click
        // that follows the up event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    public static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    /** Home, once the app-list server answered it. */
    public static Home home() throws InterruptedException {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        waitFor(() -> !Utils.getPref(home, "LAST_META_DATE", "").isEmpty());
        return home;
    }

    public static ImageListPager pager(Intent intent) throws InterruptedException {
        ImageListPager pager = Robolectric.buildActivity(ImageListPager.class, intent).setup().get();
        // Tests can act on pages only once the adapter is set, which happens after the pager has
        // its list.
        waitFor(() -> ((ViewPager) pager.findViewById(R.id.pager)).getAdapter() != null);
        return pager;
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static String sharedPath() throws IOException {
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared file travels as EXTRA_STREAM in the send intent that the chooser wraps.
        return file(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    public static String whatsAppPath() throws IOException {
        Intent send = nextStarted();
        assertEquals("com.whatsapp", send.getPackage());
        return file(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** The file behind a sent Uri, once opened as the receiving app opens it. */
    public static String file(Uri uri) throws IOException {
        assertEquals("content", uri.getScheme());
        // Opening the Uri through the resolver makes the app's provider serve it, and throws if
        // the provider can't.
        RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri).close();
        // The part after /storage/ is taken relative to the external storage folder: a Uri path
        // /storage/a/b.png gives that folder plus a/b.png.
        return new File(Environment.getExternalStorageDirectory(), uri.getPath().substring("/storage/".length())).getPath();
    }

    /** The file holds picture n of the stand-in picture server. */
    public static void assertServedPicture(int n, String path) {
        // Only pixel (32, 32) is compared, and the expected picture is read from stubs/pictures
        // relative to the working folder.
        assertEquals(BitmapFactory.decodeFile("stubs/pictures/1 (" + n + ").jpg").getPixel(32, 32),
                BitmapFactory.decodeFile(path).getPixel(32, 32));
    }
}
