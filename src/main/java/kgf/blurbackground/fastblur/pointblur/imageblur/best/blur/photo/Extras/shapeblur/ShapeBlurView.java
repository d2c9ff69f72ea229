package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.shapeblur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/** SKELETON */
public class ShapeBlurView extends ImageView {
    public int lastCatIndex, lastPosIndex = -1, svgId, wMask;
    public boolean hover, bool;
    public Paint paint = new Paint();
    public BitmapShader shader1, shader2;
    public Bitmap mask, spot, maskContainer;
    public float mRotationDegree;
    public Canvas canvasMask;

    public ShapeBlurView(Context context, AttributeSet attrs) { super(context, attrs); }
    public void resetLast() { }
}
