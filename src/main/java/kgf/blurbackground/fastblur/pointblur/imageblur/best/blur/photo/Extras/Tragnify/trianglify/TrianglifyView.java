package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.Tragnify.trianglify;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** SKELETON */
public class TrianglifyView extends View {
    private final TrianglifyDrawable drawable = new TrianglifyDrawable();

    public TrianglifyView(Context context, AttributeSet attrs) { super(context, attrs); }
    public TrianglifyDrawable getDrawable() { return drawable; }
}
