// Stand-in for the ColorBrewer palette library (not served): a few sequential and diverging
// palettes; getColorPalette spreads any number of colours evenly along a palette.
package com.manolovn.colorbrewer;

/**
 * Only six palettes of five stops; the library's enum covers the whole ColorBrewer set of schemes.
 */
public enum ColorBrewer {
    YlGnBu(0xFFFFFFD9, 0xFFC7E9B4, 0xFF41B6C4, 0xFF225EA8, 0xFF081D58),
    YlOrRd(0xFFFFFFCC, 0xFFFED976, 0xFFFD8D3C, 0xFFE31A1C, 0xFF800026),
    RdPu(0xFFFDE0DD, 0xFFFA9FB5, 0xFFDD3497, 0xFF7A0177, 0xFF49006A),
    Blues(0xFFF7FBFF, 0xFFC6DBEF, 0xFF6BAED6, 0xFF2171B5, 0xFF08306B),
    Greens(0xFFF7FCF5, 0xFFC7E9C0, 0xFF74C476, 0xFF238B45, 0xFF00441B),
    Spectral(0xFFD53E4F, 0xFFFC8D59, 0xFFFFFFBF, 0xFF99D594, 0xFF3288BD);

    private final int[] colors;

    ColorBrewer(int... colors) {
        this.colors = colors;
    }

    /** colorCount colours from the palette's first to its last, interpolated between its stops. */
    public int[] getColorPalette(int colorCount) {
        int[] palette = new int[Math.max(0, colorCount)];
        for (int i = 0; i < palette.length; i++) {
            float position = palette.length == 1 ? 0 : (float) i * (colors.length - 1) / (palette.length - 1);
            int index = Math.min((int) position, colors.length - 2);
            palette[i] = mix(colors[index], colors[index + 1], position - index);
        }
        return palette;
    }

    private static int mix(int from, int to, float t) {
        int color = 0xFF000000;
        for (int shift = 0; shift < 24; shift += 8) {
            int a = (from >> shift) & 0xFF;
            int b = (to >> shift) & 0xFF;
            color |= Math.round(a + (b - a) * t) << shift;
        }
        return color;
    }
}
