/*
 * Builds Android ColorMatrixColorFilters for the adjustment bars and keeps no state. Brightness,
 * contrast, exposure and temperature all go through scaleAndShift, which multiplies red, green and
 * blue by their own factors and adds one shared offset. Saturation and hue build their own
 * matrices.
 */
package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.AdjustmentColor;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/**
 * Colour matrix filters for the editor's adjustment bars. Each value runs -100..100 and 0 leaves
 * the picture unchanged.
 */
public class ColorFilterGenerator {

    /** Adds value (-100..100) to each of red, green and blue. */
    public static ColorFilter adjustBrightness(int value) {
        // The value is added straight to channels that run 0..255, so 100 lifts a channel of 50 to
        // 150; the colour matrix clamps results to 0..255.
        return scaleAndShift(1, 1, 1, value);
    }

    /** Stretches (above 0) or flattens (below 0) the channels around mid grey 128. */
    public static ColorFilter adjustContrast(int value) {
        float scale = (100 + value) / 100f;
        // Example: 50 gives scale 1.5 and shift -64, so 128 stays 128 and 200 becomes 236; -100
        // gives scale 0 and shift 128, which is a flat grey.
        return scaleAndShift(scale, scale, scale, 128 * (1 - scale));
    }

    /** -100 gives grey, 100 doubles the saturation. */
    public static ColorFilter adjustSaturation(int value) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation((100 + value) / 100f);
        return new ColorMatrixColorFilter(matrix);
    }

    /** Multiplies the channels by 2^(value / 100): half at -100, double at 100. */
    public static ColorFilter adjustExposure(int value) {
        float scale = (float) Math.pow(2, value / 100f);
        return scaleAndShift(scale, scale, scale, 0);
    }

    /** Turns the hue by value * 1.8 degrees (-180..180), keeping the luminance. */
    public static ColorFilter adjustHue(int value) {
        double angle = Math.toRadians(value * 1.8);
        float c = (float) Math.cos(angle), s = (float) Math.sin(angle);
        // Each row's three weights sum to 1 at any angle, because lr + lg + lb is 1 and the sine
        // terms cancel, so grey pixels keep their value.
        float lr = 0.213f, lg = 0.715f, lb = 0.072f;
        // At 0 the cosine is 1 and the sine 0, so every row reduces to 1 on its own channel and 0
        // elsewhere, which is the identity.
        return new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                lr + c * (1 - lr) - s * lr, lg - c * lg - s * lg, lb - c * lb + s * (1 - lb), 0, 0,
                lr - c * lr + s * 0.143f, lg + c * (1 - lg) + s * 0.140f, lb - c * lb - s * 0.283f, 0, 0,
                lr - c * lr - s * (1 - lr), lg - c * lg + s * lg, lb + c * (1 - lb) + s * lb, 0, 0,
                0, 0, 0, 1, 0}));
    }

    /**
     * Tints toward the given colour: each channel is scaled by (255 + c) / 510, so white (the
     * temperature bar's middle) changes nothing, blue cools and orange warms the picture.
     */
    public static ColorFilter adjustTemperature(int r, int g, int b) {
        // Example: a channel of 0 in the chosen colour halves that channel of the picture, since
        // (255 + 0) / 510 = 0.5, while 255 leaves it as is.
        return scaleAndShift((255 + r) / 510f, (255 + g) / 510f, (255 + b) / 510f, 0);
    }

    /**
     * Rows give output red, green, blue and alpha from input red, green, blue, alpha and a
     * constant, so shift is added to each colour channel and alpha passes unchanged.
     */
    private static ColorFilter scaleAndShift(float r, float g, float b, float shift) {
        return new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                r, 0, 0, 0, shift,
                0, g, 0, 0, shift,
                0, 0, b, 0, shift,
                0, 0, 0, 1, 0}));
    }
}
