/*
 * Touch listener that keeps its own Matrix and running scale and pushes the matrix to the
 * ImageView on every move. Finger down switches the view to matrix mode once. A second finger down
 * records the finger spread. Moves either scale about the finger midpoint or translate by the
 * change since the last event. lastX and lastY are refreshed after each event, so every move
 * applies only its own delta. scale is the zoom relative to the first fit and gates dragging.
 */
package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.PinchZoom;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Pinch to zoom and drag on an ImageView: from the first touch on, the view takes scaleType matrix,
 * starting from the matrix it showed; two fingers scale about their midpoint (never below the
 * first size), one finger moves the picture while it is zoomed in.
 */
public class ImageMatrixTouchHandler implements View.OnTouchListener {
    private final Matrix matrix = new Matrix();
    private float scale = 1f, lastX, lastY, lastDistance;

    public ImageMatrixTouchHandler(Context context) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Zoom starts from the loaded picture as shown (fitted), then the matrix drives it.
                ImageView image = (ImageView) view;
                if (image.getScaleType() != ImageView.ScaleType.MATRIX && image.getDrawable() != null) {
                    matrix.set(image.getImageMatrix());
                    image.setScaleType(ImageView.ScaleType.MATRIX);
                    image.setImageMatrix(matrix);
                }
                // While zoomed, a drag moves the picture instead of the pager.
                view.getParent().requestDisallowInterceptTouchEvent(scale > 1f);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Two fingers always keep the gesture from the parent.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                // Each pinch is measured from this spread, so the first move after the second
                // finger lands scales only by how far the fingers moved since then.
                lastDistance = distance(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays goes on dragging from where it is.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(stays);
                lastY = event.getY(stays);
                // Returns before the shared update below, which would otherwise read pointer 0
                // even when that is the finger being lifted.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1 && lastDistance > 0) {
                    float distance = distance(event);
                    // Example: at scale 1.5, a pinch that halves the spread asks for 0.5, but
                    // 1/scale is about 0.667, so the factor 0.667 brings scale back to exactly 1
                    // and never below it.
                    float factor = Math.max(distance / lastDistance, 1f / scale);
                    scale *= factor;
                    lastDistance = distance;
                    matrix.postScale(factor, factor, (event.getX(0) + event.getX(1)) / 2,
                            (event.getY(0) + event.getY(1)) / 2);
                } else if (event.getPointerCount() == 1 && scale > 1f) {
                    // Only when zoomed in; at scale 1 a single finger leaves the picture where it
                    // is.
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                }
                ((ImageView) view).setImageMatrix(matrix);
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
