package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.BrushsEffect;

import android.content.Context;
import android.graphics.Bitmap;

/** SKELETON */
public class LoadBrush {
    public static LoadBrush loadBrushInstance(Context context) { return new LoadBrush(); }
    public Bitmap loadBrushInstance(int index) { return null; }
}
