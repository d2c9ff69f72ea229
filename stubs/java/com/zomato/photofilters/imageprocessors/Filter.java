// Stand-in for the Zomato photofilters library (not served): a named filter, a list of per-pixel
// operations applied in order; with none it returns the bitmap unchanged.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class Filter {

    /** Maps one ARGB colour to another. */
    public interface Operation {
        int apply(int argb);
    }

    private final String name;
    private final List<Operation> operations = new ArrayList<>();

    public Filter() {
        this(null);
    }

    public Filter(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Operation and addOperation are found only in this stub; the library's Filter takes SubFilter
     * objects through addSubFilter.
     */
    public Filter addOperation(Operation operation) {
        operations.add(operation);
        return this;
    }

    /** Filters the bitmap's pixels in place (a mutable copy if it is immutable) and returns it. */
    public Bitmap processFilter(Bitmap bitmap) {
        if (operations.isEmpty()) {
            return bitmap;
        }
        if (!bitmap.isMutable()) {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            for (Operation operation : operations) {
                pixels[i] = operation.apply(pixels[i]);
            }
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
