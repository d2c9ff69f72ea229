/*
 * ImageView that shows a picture and paints another one through a shape that can be moved, sized
 * and turned. The shape's place is kept as centre (cx, cy), width wMask and mRotationDegree, all
 * in view pixels. shapeMatrix turns these into one transform, which onDraw uses for the painted
 * area and the svgId outline and getResult uses for the saved picture. onDraw waits for spot and
 * maskContainer, but drawShape also uses both shaders, so they must be set before spot.
 */
package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.shapeblur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows its picture (the blurred one, or the clear one after a toggle) and paints the other one
 * through the current shape: spot, the shape's alpha, is drawn into maskContainer at the shape's
 * centre, width (wMask px) and turn, then maskContainer is drawn with paint, whose shader
 * (clearShader or blurShader) maps picture pixels to view pixels as the image matrix does.
 */
public class ShapeBlurView extends ImageView {
    public int lastCatIndex, lastPosIndex = -1, svgId, wMask;
    public boolean hover, blurShown;
    public Paint paint = new Paint();
    public BitmapShader clearShader, blurShader;
    public Bitmap mask, spot, maskContainer;
    public float mRotationDegree;
    public Canvas canvasMask;
    private final Paint maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    // Shape centre in view px.
    private float cx, cy, lastX, lastY, startDist, startAngle, startRotation;
    private int lastCount, startW;

    public ShapeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void resetLast() {
        // Centres the shape in the view and drops the finger count, so the next move starts a new
        // gesture instead of continuing the last one.
        cx = getWidth() / 2f;
        cy = getHeight() / 2f;
        lastCount = 0;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            // One byte per pixel keeps only coverage, and the shader supplies the colour; it is
            // rebuilt at each new size, so it always matches the view.
            maskContainer = Bitmap.createBitmap(w, h, Bitmap.Config.ALPHA_8);
            canvasMask = new Canvas(maskContainer);
        }
    }

    private Matrix shapeMatrix() {
        float scale = (float) wMask / spot.getWidth();
        Matrix m = new Matrix();
        // The order matters: the spot's centre goes to the origin first, so scaling and turning
        // happen about it, then it moves to (cx, cy). Example: a spot 200 px wide with wMask 300
        // scales by 1.5.
        m.setTranslate(-spot.getWidth() / 2f, -spot.getHeight() / 2f);
        m.postScale(scale, scale);
        m.postRotate(mRotationDegree);
        m.postTranslate(cx, cy);
        return m;
    }

    /** Paints the picture of paint's shader through the shape, in view coordinates. */
    private void drawShape(Canvas canvas, Matrix m) {
        // Clearing first keeps the previous frame's shape out of the mask.
        maskContainer.eraseColor(Color.TRANSPARENT);
        canvasMask.drawBitmap(spot, m, maskPaint);
        // Both shaders follow the current image matrix, so whichever one paint uses lines up with
        // the picture as shown.
        clearShader.setLocalMatrix(getImageMatrix());
        blurShader.setLocalMatrix(getImageMatrix());
        // An alpha-only bitmap drawn with a shader fills its covered pixels with the shader's
        // picture.
        canvas.drawBitmap(maskContainer, 0, 0, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The shown picture is drawn first, then the other picture through the shape, then the
        // outline on top.
        super.onDraw(canvas);
        if (spot == null || maskContainer == null) {
            return;
        }
        Matrix m = shapeMatrix();
        drawShape(canvas, m);
        Drawable outline = getResources().getDrawable(svgId);
        // The outline is laid out at the spot's size and drawn with the same matrix, so it sits
        // exactly on the painted shape.
        outline.setBounds(0, 0, spot.getWidth(), spot.getHeight());
        canvas.save();
        canvas.concat(m);
        outline.draw(canvas);
        canvas.restore();
    }

    /** The shown picture with the shape painted in (no outline), at the picture's own size. */
    public Bitmap getResult() {
        // A mutable copy, so the shown bitmap is left untouched.
        Bitmap out = ((BitmapDrawable) getDrawable()).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
        if (spot != null && maskContainer != null) {
            Canvas canvas = new Canvas(out);
            Matrix inverse = new Matrix();
            getImageMatrix().invert(inverse);
            // Undoing the image matrix makes view-space drawing land on picture pixels, and the
            // shaders' image matrix cancels it, so each picture pixel meets itself.
            canvas.concat(inverse);
            drawShape(canvas, shapeMatrix());
        }
        return out;
    }

    /** One finger drags the shape; two fingers scale it and turn it from where they started. */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (spot == null) {
            return false;
        }
        int n = e.getPointerCount(), action = e.getActionMasked();
        // With two fingers, dist and angle are the span and direction from the first finger to the
        // second.
        float x = e.getX(0), y = e.getY(0), dist = 0, angle = 0;
        if (n > 1) {
            float dx = e.getX(1) - x, dy = e.getY(1) - y;
            dist = (float) Math.hypot(dx, dy);
            angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        }
        // A move counts only when the finger count matches the previous event's; otherwise the
        // event just re-anchors, so adding or lifting a finger never makes the shape jump.
        if (action == MotionEvent.ACTION_MOVE && n == lastCount) {
            if (n == 1) {
                cx += x - lastX;
                cy += y - lastY;
            } else {
                // Example: startW 200 with fingers going from 100 to 150 px apart gives 300; the
                // width never drops below 10 px.
                wMask = Math.max(10, Math.round(startW * dist / startDist));
                mRotationDegree = startRotation + angle - startAngle;
            }
            invalidate();
        } else if (n > 1) {
            startW = wMask;
            // Math.max keeps a zero starting span from causing a division by zero later.
            startDist = Math.max(1, dist);
            startAngle = angle;
            startRotation = mRotationDegree;
        }
        // A finger going up can change which pointer is first, so the next move starts afresh.
        lastCount = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP ? 0 : n;
        lastX = x;
        lastY = y;
        return true;
    }

    /** Three passes of a box blur of the given radius over each line, then each column. */
    public static Bitmap blur(Bitmap src, int radius) {
        int w = src.getWidth(), h = src.getHeight();
        int[] p = new int[w * h];
        src.getPixels(p, 0, w, 0, 0, w, h);
        for (int i = 0; i < 3; i++) {
            // First rows (w pixels one apart, rows w apart), then columns (h pixels w apart,
            // columns one apart); three rounds of box blur come close to a Gaussian blur.
            boxPass(p, w, h, 1, w, radius);
            boxPass(p, h, w, w, 1, radius);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(p, 0, w, 0, 0, w, h);
        return out;
    }

    /** Averages each of the lines (len pixels, step apart; lines stride apart), edges repeated. */
    private static void boxPass(int[] p, int len, int lines, int step, int stride, int r) {
        int[] line = new int[len];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < len; i++) {
                // The line is copied first, so the running sums read its values from before this
                // pass writes over them.
                line[i] = p[l * stride + i * step];
            }
            // Each of the four 8-bit fields of the ARGB int (blue, green, red, then alpha) is
            // averaged on its own.
            for (int shift = 0; shift < 32; shift += 8) {
                int sum = 0;
                for (int k = -r; k <= r; k++) {
                    // Sum of the window for pixel 0; positions before the start are read as pixel
                    // 0.
                    sum += line[Math.min(Math.max(k, 0), len - 1)] >>> shift & 0xFF;
                }
                for (int i = 0; i < len; i++) {
                    int at = l * stride + i * step;
                    // Replaces only this field and keeps the others; integer division rounds down.
                    p[at] = p[at] & ~(0xFF << shift) | sum / (2 * r + 1) << shift;
                    // Slides the window one step right, adding the pixel that enters at i + r + 1
                    // and taking off the one that leaves at i - r, with edges clamped. Example
                    // with r 1 and values 10, 20, 30: sums 40, 60 and 80 give 13, 20 and 26.
                    sum += (line[Math.min(i + r + 1, len - 1)] >>> shift & 0xFF)
                            - (line[Math.max(i - r, 0)] >>> shift & 0xFF);
                }
            }
        }
    }
}
