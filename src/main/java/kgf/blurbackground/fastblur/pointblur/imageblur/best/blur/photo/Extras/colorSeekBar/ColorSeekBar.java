/*
 * Custom view that keeps one position 0..100 and gets its colour by blending between three colour
 * stops. Touch maps x to a position and goes through setColorBarPosition, which clamps, redraws
 * and notifies the listener. onDraw paints the same stops as an evenly spaced gradient, so the bar
 * under the marker matches getColor.
 */
package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.colorSeekBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal bar of colours, blue to white to orange; position 0..100 picks the colour under it
 * (white at 50). Touch or setColorBarPosition moves the marker and tells the listener.
 */
public class ColorSeekBar extends View {
    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    private static final int[] COLORS = {0xFF4D8CFF, Color.WHITE, 0xFFFF8C1A};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorChangeListener listener;
    /**
     * Starts at 50, the white stop.
     */
    private int position = 50;

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    public void setColorBarPosition(int position) {
        this.position = Math.max(0, Math.min(100, position));
        invalidate();
        if (listener != null) {
            // The listener is called on every change, programmatic ones too, and the alpha value
            // it gets is always 0.
            listener.onColorChangeListener(this.position, 0, getColor());
        }
    }

    /** The colour at the current position, mixed between the two nearest stops. */
    public int getColor() {
        float at = position / 100f * (COLORS.length - 1);
        // The min keeps i + 1 inside the array at position 100: at is 2, i becomes 1 and t is 1,
        // which gives exactly the last stop.
        int i = Math.min((int) at, COLORS.length - 2);
        // Example: position 75 gives at 1.5, i 1 and t 0.5, halfway between white and orange in
        // each channel.
        float t = at - i;
        int from = COLORS[i], to = COLORS[i + 1];
        return Color.rgb(Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * t),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * t),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        paint.setShader(new LinearGradient(0, 0, getWidth(), 0, COLORS, null, Shader.TileMode.CLAMP));
        // The bar takes the middle half of the height; the marker is a dark disc of radius h/2
        // under a disc of the current colour of radius h/3.
        canvas.drawRect(0, h / 4, getWidth(), h * 3 / 4, paint);
        paint.setShader(null);
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(getWidth() * position / 100f, h / 2, h / 2, paint);
        paint.setColor(getColor());
        canvas.drawCircle(getWidth() * position / 100f, h / 2, h / 3, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() > 0) {
            // Example: x = 300 on a 400 px bar gives 75; a drag past either edge clamps to 0 or
            // 100.
            setColorBarPosition(Math.round(event.getX() * 100 / getWidth()));
        }
        return true;
    }
}
