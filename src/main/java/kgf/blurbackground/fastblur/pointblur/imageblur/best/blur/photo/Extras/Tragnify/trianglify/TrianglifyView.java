/*
 * View whose only content is a TrianglifyDrawable set as its background, so the drawable always
 * fills the view and follows its size.
 */
package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.Tragnify.trianglify;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a TrianglifyDrawable over its whole area; changing the drawable redraws the view.
 */
public class TrianglifyView extends View {
    private final TrianglifyDrawable drawable = new TrianglifyDrawable();

    public TrianglifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(drawable);
    }

    /**
     * Returns the instance the view shows, not a copy, so callers configure the mesh through its
     * setters.
     */
    public TrianglifyDrawable getDrawable() {
        return drawable;
    }
}
