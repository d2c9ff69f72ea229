/*
 * Samples 16 colours from a ColorBrewer palette once, then maps any point to one of them by its
 * position along the diagonal.
 */
package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.Tragnify;

import com.manolovn.colorbrewer.ColorBrewer;

/**
 * Colours a point of the picture from a ColorBrewer palette, running along the diagonal from the
 * top left (the palette's first colour) to the bottom right (its last).
 */
public class BrewerColorGenerator {
    private final int[] colors;

    public BrewerColorGenerator(ColorBrewer palette) {
        colors = palette.getColorPalette(16);
    }

    public int colorAt(float x, float y, int width, int height) {
        // t is 0 at the top left and 1 at the bottom right; Math.max(1, ...) keeps a zero size
        // from dividing by zero.
        float t = (x / Math.max(1, width) + y / Math.max(1, height)) / 2;
        // Example: the centre gives t 0.5 and index 8; off-picture points such as negative mesh
        // coordinates clamp to the first or last colour.
        return colors[Math.max(0, Math.min(colors.length - 1, (int) (t * colors.length)))];
    }
}
