/*
 * Custom view that records brush strokes as lists of stamp centres and redraws all of them in
 * onDraw. onTouchEvent starts a stroke on finger down and fills in stamps as the finger moves.
 * RedoBrush drops the newest stroke and ClearAllBrushes drops all of them. setBrushResFoundMap
 * picks the stamp for strokes started after it.
 */
package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.BrushsEffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Paints the chosen brush stamp along the finger, one stroke per touch. While the static
 * ontouchoverlayWhenBrushView is true (no brush picked) touches pass to the views below.
 */
public class OverlayBrushView extends View {
    public static boolean ontouchoverlayWhenBrushView = true;

    private static class Stroke {
        /**
         * Captured when the stroke starts, so picking another brush later leaves earlier strokes
         * as they were drawn.
         */
        final Bitmap brush;
        final List<PointF> points = new ArrayList<>();

        Stroke(Bitmap brush) {
            this.brush = brush;
        }
    }

    private final List<Stroke> strokes = new ArrayList<>();
    private Bitmap brush;

    public OverlayBrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBrushResFoundMap(Bitmap brush) {
        this.brush = brush;
    }

    /** Takes back the last stroke. */
    public void RedoBrush() {
        if (!strokes.isEmpty()) {
            strokes.remove(strokes.size() - 1);
            invalidate();
        }
    }

    public void ClearAllBrushes() {
        strokes.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Stroke stroke : strokes) {
            for (PointF p : stroke.points) {
                // Each stamp is centred on its point.
                canvas.drawBitmap(stroke.brush, p.x - stroke.brush.getWidth() / 2f, p.y - stroke.brush.getHeight() / 2f, null);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch go on to the views below.
        if (ontouchoverlayWhenBrushView || brush == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            strokes.add(new Stroke(brush));
        } else if (strokes.isEmpty()) {
            return true;
        }
        List<PointF> points = strokes.get(strokes.size() - 1).points;
        if (points.isEmpty()) {
            // The first event of a stroke stamps exactly where the finger went down.
            points.add(new PointF(x, y));
        } else {
            // Stamps every half brush width between the last stamp and the finger.
            PointF last = points.get(points.size() - 1);
            float step = Math.max(1, brush.getWidth() / 2f);
            // Example: a brush 20 px wide gives step 10; from (0,0) to (30,40) the distance is 50,
            // so five stamps land at (6,8), (12,16) ... (30,40). A move shorter than one step adds
            // nothing and the last stamp stays put, so small moves add up until a step is covered.
            int count = (int) (Math.hypot(x - last.x, y - last.y) / step);
            for (int i = 1; i <= count; i++) {
                points.add(new PointF(last.x + (x - last.x) * i / count, last.y + (y - last.y) * i / count));
            }
        }
        invalidate();
        return true;
    }
}
