package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.Utils;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.R;

@RunWith(RobolectricTestRunner.class)
public class EditerMakerTest {
    private static final int PICTURE = Color.rgb(40, 120, 200);
    private EditerMaker editor;

    @Before
    public void openEditor() throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(PICTURE);
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditerMaker.class)
                .putExtra("image_uri", png.getAbsolutePath());
        editor = Robolectric.buildActivity(EditerMaker.class, intent).setup().get();
        ImageView background = editor.findViewById(R.id.img_main_background);
        waitFor(() -> background.getDrawable() != null);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void layout(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
        layout(editor);
    }

    /** What the editor would save now. */
    private Bitmap canvas() {
        layout(editor);
        return Utils.getCacheBitMap(editor.findViewById(R.id.layout_main_frame));
    }

    private int centre() {
        Bitmap canvas = canvas();
        return canvas.getPixel(canvas.getWidth() / 2, canvas.getHeight() / 2);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static void assertColor(int expected, int actual, int tolerance) {
        for (int shift = 0; shift < 24; shift += 8) {
            assertEquals(Integer.toHexString(actual), (expected >> shift) & 0xFF, (actual >> shift) & 0xFF, tolerance);
        }
    }

    @Test
    public void filterThumbnailChangesThePicture() throws Exception {
        click(R.id.ll_insta);
        RecyclerView thumbs = editor.findViewById(R.id.recyclerView_insta);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            layout(editor);
            return thumbs.getChildCount() > 3;
        });
        View negative = thumbs.getChildAt(3);
        float x = negative.getLeft() + negative.getWidth() / 2f, y = negative.getTop() + negative.getHeight() / 2f;
        touch(thumbs, MotionEvent.ACTION_DOWN, x, y);
        touch(thumbs, MotionEvent.ACTION_UP, x, y);
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.img_main_background)).getDrawable()).getBitmap();
        assertColor(Color.rgb(215, 135, 55), shown.getPixel(100, 100), 1);
    }

    @Test
    public void adjustBarsChangeTheCheckKeepsAndTheCrossResets() {
        click(R.id.ll_adjestment);
        assertColor(PICTURE, centre(), 1);
        ((SeekBar) editor.findViewById(R.id.seek_adj_brightness)).setProgress(150);
        int brighter = centre();
        assertColor(Color.rgb(90, 170, 250), brighter, 1);
        click(R.id.ll_save_adj);
        assertColor(brighter, centre(), 1);
        click(R.id.ll_adjestment);
        ((SeekBar) editor.findViewById(R.id.seek_adj_saturation)).setProgress(0);
        int grey = centre();
        assertEquals(Color.red(grey), Color.blue(grey), 2);
        click(R.id.ll_cancel_adj);
        assertColor(brighter, centre(), 1);
    }
}
