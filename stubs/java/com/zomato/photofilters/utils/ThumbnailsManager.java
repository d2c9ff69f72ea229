// Stand-in for the Zomato photofilters library (not served): a queue of previews that
// processThumbs turns into small filtered thumbnails.
package com.zomato.photofilters.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailsManager {
    /**
     * A fixed 120 pixels, and processThumbs ignores its Context; the library reads the thumbnail
     * size from its resources through that Context.
     */
    private static final int THUMB_SIZE = 120;
    private static final List<ThumbnailItem> queue = new ArrayList<>();

    private ThumbnailsManager() {
    }

    public static synchronized void addThumb(ThumbnailItem item) {
        queue.add(item);
    }

    public static synchronized void clearThumbs() {
        queue.clear();
    }

    /**
     * Replaces each queued item's image by a copy at most THUMB_SIZE pixels on its longer side with
     * the item's filter applied (the source bitmap is not changed), empties the queue and returns
     * the items.
     */
    public static synchronized List<ThumbnailItem> processThumbs(Context context) {
        List<ThumbnailItem> processed = new ArrayList<>(queue);
        queue.clear();
        for (ThumbnailItem item : processed) {
            Bitmap source = item.image;
            float scale = (float) THUMB_SIZE / Math.max(source.getWidth(), source.getHeight());
            int width = Math.max(1, Math.round(source.getWidth() * scale));
            int height = Math.max(1, Math.round(source.getHeight() * scale));
            Bitmap thumb = Bitmap.createScaledBitmap(source, width, height, true);
            if (thumb == source || !thumb.isMutable()) {
                thumb = thumb.copy(Bitmap.Config.ARGB_8888, true);
            }
            item.image = item.filter == null ? thumb : item.filter.processFilter(thumb);
        }
        return processed;
    }
}
