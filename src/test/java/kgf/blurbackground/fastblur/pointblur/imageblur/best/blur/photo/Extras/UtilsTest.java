/*
 * Checks two groups of Utils helpers. String and int preferences return the caller's default until
 * a value is set, and then return the stored value. savePicture writes a bitmap as a file under
 * the static ChangeConstants.Dir_saved_path and returns its path, or returns null when that folder
 * cannot be made. The test points that shared static at a bad place and restores it afterwards.
 */
package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    /**
     * The first reads expect nothing to be stored yet under DEFAULT_ADS or FLAG_MORE, so both give
     * back their defaults.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void prefsKeepStringsAndIntsApartWithTheirDefaults() {
        assertEquals("3", Utils.getPref(context, "DEFAULT_ADS", "3"));
        assertEquals(1, Utils.getPref(context, "FLAG_MORE", 1));
        Utils.setPref(context, "DEFAULT_ADS", "5");
        Utils.setPref(context, "FLAG_MORE", 0);
        assertEquals("5", Utils.getPref(context, "DEFAULT_ADS", "3"));
        assertEquals(0, Utils.getPref(context, "FLAG_MORE", 1));
        // format renders a millisecond time with the pattern it is given, here day, month and year
        // joined by dashes.
        assertEquals("16-12-2026", Utils.format(1797422400000L, "dd-MM-yyyy"));
    }

    @Test
    public void savePictureWritesTheBitmapOrAnswersNull() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        String path = Utils.savePicture(context, bitmap, "KGF_1", 100, "png");
        // The returned path is the folder joined with the name and the extension, so KGF_1 and png
        // give KGF_1.png.
        assertEquals(new File(ChangeConstants.Dir_saved_path, "KGF_1.png").getPath(), path);
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(8, saved.getWidth());
        // Pixel (4, 3) lies in the middle of the 8 x 6 picture, and PNG keeps the exact green, so
        // equality holds without tolerance.
        assertEquals(Color.GREEN, saved.getPixel(4, 3));

        String folder = ChangeConstants.Dir_saved_path;
        try {
            // This puts the folder under the file just written, so no directory can be made there,
            // and savePicture must return null rather than throw.
            ChangeConstants.Dir_saved_path = path + File.separator;
            assertNull(Utils.savePicture(context, bitmap, "KGF_2", 100, "png"));
        } finally {
            // Dir_saved_path is a static shared by every test, so it is put back even when the
            // assertion fails.
            ChangeConstants.Dir_saved_path = folder;
        }
    }
}
