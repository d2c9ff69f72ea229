/*
 * Drives a StickerView with single-pointer touch events to check what taps and drags on it do. A
 * tap on the body calls onEdit. After setInEdit(true), dragging from the bottom-right corner
 * scales and turns the sticker, and a press on its top-left corner calls onDeleteClick. The
 * listener's counters record each callback so the assertions can count them.
 */
package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.stickerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StickerViewTest {
    /**
     * The listener below increments these counters, so the test sees how many callbacks fired and
     * which ones.
     */
    private int edits, deletes;

    /**
     * Builds an event at (x, y) with the same down time and event time and no meta state, and
     * returns whether the view consumed it.
     */
    private static boolean touch(StickerView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void cornersScaleTurnAndDeleteOnlyInEditMode() {
        StickerView sticker = new StickerView(RuntimeEnvironment.getApplication());
        sticker.setBitmap(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        sticker.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                deletes++;
            }

            @Override
            public void onEdit(StickerView stickerView) {
                edits++;
            }
        });
        sticker.layout(0, 0, 200, 200);
        // A press at (10, 10) lands off the 40 x 40 sticker, so the view does not consume it.
        assertFalse(touch(sticker, MotionEvent.ACTION_DOWN, 10, 10));
        touch(sticker, MotionEvent.ACTION_DOWN, 80, 80);
        touch(sticker, MotionEvent.ACTION_UP, 80, 80);
        assertEquals(1, edits);
        assertEquals(0, deletes);

        sticker.setInEdit(true);
        // The press at (120, 120) takes the scale-and-turn corner. Moving to (140, 140) and then
        // to (60, 140) turns and resizes the sticker so that its top-left corner ends near (140,
        // 60).
        touch(sticker, MotionEvent.ACTION_DOWN, 120, 120);
        touch(sticker, MotionEvent.ACTION_MOVE, 140, 140);
        touch(sticker, MotionEvent.ACTION_MOVE, 60, 140);
        touch(sticker, MotionEvent.ACTION_UP, 60, 140);
        // Mapping the bitmap origin through the image matrix gives the point where the sticker's
        // top-left corner is now drawn.
        float[] topLeft = {0, 0};
        sticker.getImageMatrix().mapPoints(topLeft);
        assertEquals(140, topLeft[0], 0.5);
        assertEquals(60, topLeft[1], 0.5);
        // A press on that moved corner must call onDeleteClick exactly once.
        touch(sticker, MotionEvent.ACTION_DOWN, topLeft[0], topLeft[1]);
        assertEquals(1, deletes);
    }
}
