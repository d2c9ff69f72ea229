/*
 * A single overlay picture placed by one Matrix that maps bitmap pixels to view coordinates. The
 * same matrix drives the ImageView drawing (through setImageMatrix), the frame and corner circles
 * in onDraw, and every hit test. A touch gesture picks one mode on ACTION_DOWN (delete, turn or
 * drag), applies deltas on ACTION_MOVE, and clears the mode on up or cancel. setBitmap has to run
 * before the view first gets a size, because onSizeChanged places the sticker only when a bitmap
 * is already set.
 */
package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * One sticker over the picture, placed by a matrix. In edit mode it shows a frame, a delete corner
 * (top left, red) and a scale-and-turn corner (bottom right, blue). A drag moves it; a touch on a
 * sticker not in edit asks the listener to edit it. Touches off the sticker pass to views below.
 */
public class StickerView extends ImageView {
    /**
     * The owner's hooks. onDeleteClick fires on a down inside the red corner while in edit. onEdit
     * fires on a down on the sticker while it is not in edit.
     */
    public interface OperationListener {
        void onDeleteClick();
        void onEdit(StickerView stickerView);
    }

    /**
     * Holds only translate, scale and rotate steps, so the mapped bitmap rectangle stays a
     * parallelogram.
     */
    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Used both as the radius of the corner circles and as the touch radius around them. For
     * example, density 2 gives 28 px.
     */
    private final float handle = 14 * getResources().getDisplayMetrics().density;
    private Bitmap bitmap;
    /**
     * placed is set once, on the first sized layout. dragging and turning are chosen on down and
     * cleared on up or cancel; at most one of them is true.
     */
    private boolean inEdit, placed, dragging, turning;
    private OperationListener listener;
    /**
     * These hold the pointer position, plus its distance and angle in degrees from the sticker
     * centre, as of the previous event, so ACTION_MOVE can apply deltas.
     */
    private float lastX, lastY, lastDistance, lastAngle;

    public StickerView(Context context) {
        super(context);
        // Without the MATRIX scale type, the ImageView would ignore setImageMatrix.
        setScaleType(ScaleType.MATRIX);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        setImageBitmap(bitmap);
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    /**
     * Centres the sticker the first time the view gets a size, shrunk to fit if too big; later
     * size changes move it by half the change, as the centred picture under it moves.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (placed) {
            // The shift keeps the sticker at the same place relative to the view centre; for
            // example, a view 100 px wider moves it 50 px right.
            matrix.postTranslate((w - oldw) / 2f, (h - oldh) / 2f);
        } else if (bitmap != null && w > 0) {
            placed = true;
            // Fits within 80% of the view and is never enlarged. Example: a 1000x500 bitmap in an
            // 800x600 view gives min(0.8, 1.2) = 0.8, times 0.8 = 0.64. The bitmap becomes
            // 640x320, translated by (80, 140). A 100x100 bitmap would get 4.8, capped to 1.
            float scale = Math.min(1f, 0.8f * Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight()));
            matrix.setScale(scale, scale);
            matrix.postTranslate((w - bitmap.getWidth() * scale) / 2, (h - bitmap.getHeight() * scale) / 2);
        }
        // Runs in every branch; if neither branch moved the matrix, it is still the identity.
        setImageMatrix(matrix);
    }

    /** Corners of the sticker on screen: top left, top right, bottom right, bottom left. */
    private float[] corners() {
        // Needs a non-null bitmap; onDraw and onTouchEvent check this before calling.
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!inEdit || bitmap == null) {
            return;
        }
        float[] p = corners();
        paint.setColor(Color.WHITE);
        // Four edges. The % 8 closes the last one: at i = 6 it draws from bottom left back to
        // p[0], p[1].
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], paint);
        }
        paint.setColor(Color.RED);
        // The circles sit on the mapped top-left and bottom-right corners, the same points the
        // touch tests use.
        canvas.drawCircle(p[0], p[1], handle, paint);
        paint.setColor(Color.BLUE);
        canvas.drawCircle(p[4], p[5], handle, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        float[] p = corners();
        // The midpoint of one diagonal is the sticker centre for any translate, scale or rotate,
        // because a parallelogram's diagonals bisect each other.
        float cx = (p[0] + p[4]) / 2, cy = (p[1] + p[5]) / 2;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Delete is checked first, so it wins when the two corner circles overlap. It
                // returns before the last-values are recorded.
                if (inEdit && Math.hypot(x - p[0], y - p[1]) <= handle) {
                    if (listener != null) {
                        listener.onDeleteClick();
                    }
                    return true;
                }
                turning = inEdit && Math.hypot(x - p[4], y - p[5]) <= handle;
                dragging = !turning && isOnSticker(x, y);
                // Returning false on down leaves the rest of the gesture to the views below.
                if (!turning && !dragging) {
                    return false;
                }
                // The same down both asks for edit and starts a drag.
                if (!inEdit && listener != null) {
                    listener.onEdit(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (turning && lastDistance > 0) {
                    float distance = (float) Math.hypot(x - cx, y - cy);
                    // Both steps pivot on the centre, so the blue corner follows the finger.
                    // Example: the distance goes from 100 to 150, giving a 1.5 scale; the angle
                    // goes from 30 to 45 degrees, giving a 15 degree turn. A jump across ±180
                    // gives a difference of almost 360, which draws the same as the small turn.
                    matrix.postScale(distance / lastDistance, distance / lastDistance, cx, cy);
                    matrix.postRotate((float) Math.toDegrees(Math.atan2(y - cy, x - cx)) - lastAngle, cx, cy);
                }
                setImageMatrix(matrix);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = turning = false;
                break;
        }
        // Recorded after every consumed event, including the down, so the first MOVE measures from
        // the touch-down point.
        lastX = x;
        lastY = y;
        lastDistance = (float) Math.hypot(x - cx, y - cy);
        lastAngle = (float) Math.toDegrees(Math.atan2(y - cy, x - cx));
        return true;
    }

    /**
     * Maps the touch back into bitmap pixels through the inverse matrix and tests it against the
     * bitmap bounds, edges included. This way a rotated sticker is hit-tested by its real outline,
     * not by its bounding box.
     */
    private boolean isOnSticker(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }
}
