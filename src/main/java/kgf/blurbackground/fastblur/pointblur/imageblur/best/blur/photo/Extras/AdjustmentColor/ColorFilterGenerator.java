package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.AdjustmentColor;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/** SKELETON */
public class ColorFilterGenerator {
    public static ColorFilter adjustBrightness(int value) { return new ColorMatrixColorFilter(new ColorMatrix()); }
    public static ColorFilter adjustContrast(int value) { return new ColorMatrixColorFilter(new ColorMatrix()); }
    public static ColorFilter adjustSaturation(int value) { return new ColorMatrixColorFilter(new ColorMatrix()); }
    public static ColorFilter adjustExposure(int value) { return new ColorMatrixColorFilter(new ColorMatrix()); }
    public static ColorFilter adjustHue(int value) { return new ColorMatrixColorFilter(new ColorMatrix()); }
    public static ColorFilter adjustTemperature(int r, int g, int b) { return new ColorMatrixColorFilter(new ColorMatrix()); }
}
