/*
 * Helpers shared by the tests: png() writes a two-colour PNG, and waitFor() alternates running the
 * main looper with sleeping, so background work and the results it posts can finish.
 */
package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * Pictures made by the tests, and waiting for work that ends on the main looper.
 */
public class TestPictures {
    /** A width x height PNG: red left half, blue right half. */
    public static File png(File file, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // For an odd width the blue half gets the extra column: width 5 gives red in columns 0 to
        // 1 and blue in 2 to 4.
        for (int x = width / 2; x < width; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, Color.BLUE);
            }
        }
        // The path must name a parent folder; any missing folders are created.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Runs the main looper until the condition holds, up to 5 s, and asserts that it does. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 250 rounds of 20 ms sleep give the 5 s; the condition is checked before each round and
        // once more by the assertion.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
