// Stand-in for the Zomato photofilters library (not served): the pack of ready-made filters, each
// a 3x4 colour matrix on red, green, blue (alpha kept).
package com.zomato.photofilters;

import android.content.Context;

import com.zomato.photofilters.imageprocessors.Filter;

import java.util.ArrayList;
import java.util.List;

public class FilterPack {
    private FilterPack() {
    }

    /**
     * context is ignored, and these six matrix filters do not match the library's pack, whose
     * filters have other names and effects.
     */
    public static List<Filter> getFilterPack(Context context) {
        List<Filter> filters = new ArrayList<>();
        filters.add(filter("Mono", new float[]{
                0.30f, 0.59f, 0.11f, 0,
                0.30f, 0.59f, 0.11f, 0,
                0.30f, 0.59f, 0.11f, 0}));
        filters.add(filter("Sepia", new float[]{
                0.393f, 0.769f, 0.189f, 0,
                0.349f, 0.686f, 0.168f, 0,
                0.272f, 0.534f, 0.131f, 0}));
        filters.add(filter("Negative", new float[]{
                -1, 0, 0, 255,
                0, -1, 0, 255,
                0, 0, -1, 255}));
        filters.add(filter("Bright", new float[]{
                1.2f, 0, 0, 20,
                0, 1.2f, 0, 20,
                0, 0, 1.2f, 20}));
        filters.add(filter("Cool", new float[]{
                0.9f, 0, 0, 0,
                0, 1, 0, 10,
                0, 0, 1.1f, 30}));
        filters.add(filter("Warm", new float[]{
                1.1f, 0, 0, 30,
                0, 1, 0, 10,
                0, 0, 0.9f, 0}));
        return filters;
    }

    private static Filter filter(String name, final float[] m) {
        return new Filter(name).addOperation(new Filter.Operation() {
            @Override
            public int apply(int argb) {
                int r = (argb >> 16) & 0xFF;
                int g = (argb >> 8) & 0xFF;
                int b = argb & 0xFF;
                return (argb & 0xFF000000)
                        | clamp(m[0] * r + m[1] * g + m[2] * b + m[3]) << 16
                        | clamp(m[4] * r + m[5] * g + m[6] * b + m[7]) << 8
                        | clamp(m[8] * r + m[9] * g + m[10] * b + m[11]);
            }
        });
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
