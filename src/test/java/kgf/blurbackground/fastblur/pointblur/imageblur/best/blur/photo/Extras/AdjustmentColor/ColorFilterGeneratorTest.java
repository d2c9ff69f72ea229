/*
 * Each test fills a 1x1 bitmap with one known colour through a ColorFilter from
 * ColorFilterGenerator and reads the pixel back. It checks the neutral setting of each control,
 * the ends of each slider, and how ColorSeekBar positions map to the temperature colour that is
 * fed into adjustTemperature.
 */
package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.AdjustmentColor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.colorSeekBar.ColorSeekBar;

@RunWith(RobolectricTestRunner.class)
public class ColorFilterGeneratorTest {
    /**
     * All three channels differ, so a change to any one of them shows up in the result.
     */
    private static final int COLOR = Color.rgb(40, 120, 200);

    /**
     * drawPaint covers the whole canvas, so the single pixel is COLOR passed through the filter.
     */
    private static int apply(ColorFilter filter) {
        Bitmap out = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColor(COLOR);
        paint.setColorFilter(filter);
        new Canvas(out).drawPaint(paint);
        return out.getPixel(0, 0);
    }

    /**
     * Allows ±2 per channel for rounding, and shows the pixel in hex on failure.
     */
    private static void assertRgb(int r, int g, int b, int actual) {
        String hex = Integer.toHexString(actual);
        assertEquals(hex, r, Color.red(actual), 2);
        assertEquals(hex, g, Color.green(actual), 2);
        assertEquals(hex, b, Color.blue(actual), 2);
    }

    @Test
    public void zeroAndWhiteChangeNothing() {
        // Neutral inputs: 0 for each slider, and white for temperature.
        for (ColorFilter filter : new ColorFilter[]{ColorFilterGenerator.adjustBrightness(0),
                ColorFilterGenerator.adjustContrast(0), ColorFilterGenerator.adjustSaturation(0),
                ColorFilterGenerator.adjustExposure(0), ColorFilterGenerator.adjustHue(0),
                ColorFilterGenerator.adjustTemperature(255, 255, 255)}) {
            assertRgb(40, 120, 200, apply(filter));
        }
    }

    @Test
    public void endsOfEachBar() {
        // Brightness ±100 adds or subtracts 100 per channel, with clamping: 200+100 = 300 becomes
        // 255, and 40-100 becomes 0.
        assertRgb(140, 220, 255, apply(ColorFilterGenerator.adjustBrightness(100)));
        assertRgb(0, 20, 100, apply(ColorFilterGenerator.adjustBrightness(-100)));
        assertRgb(0, 112, 255, apply(ColorFilterGenerator.adjustContrast(100)));
        assertRgb(128, 128, 128, apply(ColorFilterGenerator.adjustContrast(-100)));
        // Only checks that the channels are equal; the grey level itself is left open.
        int grey = apply(ColorFilterGenerator.adjustSaturation(-100));
        assertRgb(Color.red(grey), Color.red(grey), Color.red(grey), grey);
        // Exposure ±100 doubles or halves each channel: 40, 120, 200 becomes 80, 240, 255 (clamped
        // from 400), or 20, 60, 100.
        assertRgb(80, 240, 255, apply(ColorFilterGenerator.adjustExposure(100)));
        assertRgb(20, 60, 100, apply(ColorFilterGenerator.adjustExposure(-100)));
        int turned = apply(ColorFilterGenerator.adjustHue(100));
        // The base colour has blue above red; at hue 100, red must come out above blue.
        assertTrue(Integer.toHexString(turned), Color.red(turned) > Color.blue(turned));
    }

    @Test
    public void temperatureBarIsNeutralInTheMiddleCoolsLeftAndWarmsRight() {
        ColorSeekBar bar = new ColorSeekBar(RuntimeEnvironment.getApplication(), null);
        int[] told = new int[2];
        bar.setOnColorChangeListener((position, alpha, color) -> {
            told[0] = position;
            told[1] = color;
        });
        // The middle position gives white, the neutral case from the first test.
        bar.setColorBarPosition(50);
        assertEquals(Color.WHITE, told[1]);
        bar.setColorBarPosition(0);
        int cool = apply(ColorFilterGenerator.adjustTemperature(Color.red(told[1]), Color.green(told[1]), Color.blue(told[1])));
        // At position 0, red drops and blue is left untouched, which is the cooling direction.
        assertTrue(Color.red(cool) < 40 && Color.blue(cool) == 200);
        bar.setColorBarPosition(150);
        // The listener reports 100 after setColorBarPosition(150), so the bar is at its upper end.
        assertEquals(100, told[0]);
        int warm = apply(ColorFilterGenerator.adjustTemperature(Color.red(told[1]), Color.green(told[1]), Color.blue(told[1])));
        assertTrue(Color.red(warm) == 40 && Color.blue(warm) < 200);
        // The bar is laid out 200 px wide. A touch at x = 50, a quarter of the width, is expected
        // to report position 25.
        bar.layout(0, 0, 200, 20);
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
        assertEquals(25, told[0]);
    }
}
