/*
 * Opens ShapeBlur on a generated 200x200 checker picture saved as cropped_1.png, picks the first
 * shape, and checks which parts of the view's drawing are clear and which are blurred. It also
 * checks how touches move, scale and turn the mask, what Next saves, and how the static blur
 * treats an edge. A picture pixel is compared by mapping it through the image matrix into the
 * view's cached drawing. The tests therefore rely on the static ShapeBlur.imageView,
 * shapeRecyclerView and bitmapBlur that the activity sets.
 */
package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.Utils;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.shapeblur.ShapeBlurView;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.R;

@RunWith(RobolectricTestRunner.class)
public class ShapeBlurTest {
    // 8 px checks, each of its own colour: (100,100) and (20,20) are mid-check; the blur mixes them.
    private Bitmap picture;

    private ShapeBlur open() throws Exception {
        int[] p = new int[200 * 200];
        for (int i = 0; i < p.length; i++) {
            // Each 8 px block takes its column and row index: pixel (100, 100) is block (12, 12)
            // with colour (120, 120, 0), and each neighbouring block differs from it by 255 in
            // blue.
            int x = i % 200 / 8, y = i / 200 / 8;
            p[i] = Color.rgb(x * 10, y * 10, (x + y) % 2 * 255);
        }
        picture = Bitmap.createBitmap(p, 200, 200, Bitmap.Config.ARGB_8888);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "cropped_1.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShapeBlur.class).putExtra("image_uri", file.getPath());
        // The window lays itself out (320x470): the view is 320x302, the picture shown 1.51x.
        ShapeBlur activity = Robolectric.buildActivity(ShapeBlur.class, intent).setup().get();
        // Idling runs the work the set-up posted, such as binding the shape list, before the first
        // holder is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private void tapFirstShape() {
        // Position 0 must already be bound, so the shape list has to be laid out when this runs.
        ShapeBlur.shapeRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.shapeItem).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The pixel the view shows where the picture's pixel (x, y) lies. */
    private int shown(int x, int y) {
        // The pixel's centre is mapped: at a 1.51 scale pixel 100 lands at 151.76 plus the offset,
        // and truncation picks the view pixel that covers it.
        float[] at = {x + 0.5f, y + 0.5f};
        ShapeBlur.imageView.getImageMatrix().mapPoints(at);
        return Utils.getCacheBitMap(ShapeBlur.imageView).getPixel((int) at[0], (int) at[1]);
    }

    @Test
    public void shapeShowsClearInsideBlurredOutsideTogglesAndNextSavesIt() throws Exception {
        ShapeBlur activity = open();
        tapFirstShape();
        // The first tap shows the shape clear on a blurred picture; a second tap on the same shape
        // swaps the two.
        assertEquals(picture.getPixel(100, 100), shown(100, 100));
        assertNotEquals(picture.getPixel(20, 20), shown(20, 20));

        tapFirstShape();
        assertNotEquals(picture.getPixel(100, 100), shown(100, 100));
        assertEquals(picture.getPixel(20, 20), shown(20, 20));

        activity.findViewById(R.id.ll_next).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditerMaker.class.getName(), next.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(next.getStringExtra("image_uri"));
        // The saved file is in picture coordinates: inside the shape it holds the blurred bitmap's
        // pixel, outside it the original pixel.
        assertEquals(ShapeBlur.bitmapBlur.getPixel(100, 100), saved.getPixel(100, 100));
        assertEquals(picture.getPixel(20, 20), saved.getPixel(20, 20));
    }

    @Test
    public void oneFingerDragsTheShapeTwoFingersScaleAndTurnIt() throws Exception {
        open();
        tapFirstShape();
        ShapeBlurView view = ShapeBlur.imageView;
        // 120 view px is 79 picture px: the circle (radius 66 picture px) leaves (100,100).
        touch(view, MotionEvent.ACTION_DOWN, 100, 150);
        // The circle's centre moves about 79 picture px, so (100,100) now lies outside the 66 px
        // radius, while (148,100), about 31 px from the new centre, lies inside.
        touch(view, MotionEvent.ACTION_MOVE, 220, 150);
        touch(view, MotionEvent.ACTION_UP, 220, 150);
        assertNotEquals(picture.getPixel(100, 100), shown(100, 100));
        assertEquals(picture.getPixel(148, 100), shown(148, 100));

        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        // The second finger, index 1, goes down 100 px to the right of the first.
        touch(view, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 100, 200, 100);
        // The fingers go from 100 to 200 px apart and turn from lying along x to lying along y, a
        // doubling and a quarter turn, which the test expects as width 400 and 90 degrees.
        touch(view, MotionEvent.ACTION_MOVE, 100, 100, 100, 300);
        assertEquals(400, view.wMask);
        assertEquals(90f, view.mRotationDegree, 0.01f);
    }

    private static void touch(View view, int action, float... xy) {
        // Pointer i gets id i and the i-th x, y pair, as in ImageListPagerTest.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void blurTurnsAnEdgeIntoARampAndKeepsFlatParts() {
        int[] p = new int[60 * 4];
        for (int i = 0; i < p.length; i++) {
            // The left 30 columns are black and the right 30 white, over 4 rows.
            p[i] = i % 60 < 30 ? Color.BLACK : Color.WHITE;
        }
        // blur is called directly on the view class with 3, with no activity involved.
        Bitmap out = ShapeBlurView.blur(Bitmap.createBitmap(p, 60, 4, Bitmap.Config.ARGB_8888), 3);
        assertEquals(Color.BLACK, out.getPixel(0, 2));
        assertEquals(Color.WHITE, out.getPixel(59, 2));
        // From x 20 to 38 the red channel never falls, and every pixel stays opaque.
        for (int x = 21; x < 39; x++) {
            assertTrue(Color.red(out.getPixel(x, 2)) >= Color.red(out.getPixel(x - 1, 2)));
            assertEquals(255, Color.alpha(out.getPixel(x, 2)));
        }
        // Both pixels next to the edge must be mixed, so the blur has to reach across it.
        assertTrue(Color.red(out.getPixel(29, 2)) > 0 && Color.red(out.getPixel(30, 2)) < 255);
    }
}
