/*
 * Exercises the EditerMaker editor from start to finish on a picture of one colour: filters,
 * adjust bars, stickers, frames, text, blend layers, the brush, light layers, and saving and
 * sharing. Each test opens the editor, changes controls, then calls layout to measure the window
 * at exactly 480 x 800. canvas then reads back what the main frame would save, and pixels are
 * compared per channel with a small tolerance. Screens the editor starts for a result are built
 * separately and their answer is handed back through returnResult. The save test changes the
 * static ChangeConstants.Dir_saved_path and restores it.
 */
package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.TestPictures.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.ChangeConstants;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.Utils;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.R;

@RunWith(RobolectricTestRunner.class)
public class EditerMakerTest {
    /**
     * The solid colour of every test picture. A pixel that still equals it shows that any layer
     * above it is absent or fully transparent.
     */
    private static final int PICTURE = Color.rgb(40, 120, 200);
    /**
     * The editor under test. Each call to open replaces it.
     */
    private EditerMaker editor;

    @Before
    public void openEditor() throws Exception {
        open(300, 240);
    }

    /** The editor on a width x height picture of one colour, as ShapeBlur's Next opens it. */
    private void open(int width, int height) throws Exception {
        // The file name carries the size, so pictures of different sizes never overwrite each
        // other. The editor then starts with that path as image_uri, and waitFor returns once the
        // background ImageView has a drawable.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture" + width + "x" + height + ".png");
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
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

    /**
     * Idles the main looper so posted work runs. It then measures and lays out the decor view at
     * exactly 480 x 800, so every view has a fixed size before pixels are read.
     */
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
        // Layout runs first, so the bitmap taken from layout_main_frame reflects the latest
        // control changes.
        layout(editor);
        return Utils.getCacheBitMap(editor.findViewById(R.id.layout_main_frame));
    }

    /**
     * Reads the pixel at the middle of the saved frame. With the 300 x 240 picture that is (150,
     * 120), which lies on the picture itself.
     */
    private int centre() {
        Bitmap canvas = canvas();
        return canvas.getPixel(canvas.getWidth() / 2, canvas.getHeight() / 2);
    }

    /** Clicks the tool, taps item index of the Sticker screen it opens and hands back its result. */
    private void pickSticker(int tool, int index) {
        // The tool click starts the Sticker screen for a result. The same request intent is used
        // to build that screen and to send its answer back.
        click(tool);
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        Sticker sticker = Robolectric.buildActivity(Sticker.class, request).setup().get();
        // Items are the RecyclerView's laid-out children, so layout must run before getChildAt can
        // return the item at index.
        layout(sticker);
        ((RecyclerView) sticker.findViewById(R.id.recycler_view)).getChildAt(index).performClick();
        returnResult(sticker, request);
    }

    private void returnResult(Activity screen, Intent request) {
        // The chosen item must have finished the screen. Its result code and intent are then
        // delivered to the editor's result handling, and the editor is laid out again.
        assertTrue(screen.isFinishing());
        shadowOf(editor).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        layout(editor);
    }

    /**
     * Counts the pixels that differ between two bitmaps. after must be at least as large as
     * before, because only before's size is walked.
     */
    private static int differing(Bitmap before, Bitmap after) {
        int count = 0;
        for (int x = 0; x < before.getWidth(); x++) {
            for (int y = 0; y < before.getHeight(); y++) {
                count += before.getPixel(x, y) != after.getPixel(x, y) ? 1 : 0;
            }
        }
        return count;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * Compares blue, green and red one byte at a time from the low end, each within the tolerance.
     * The alpha in the top byte is never checked. For example, expected 0x2878C8 against actual
     * 0x2979C8 passes with tolerance 1.
     */
    private static void assertColor(int expected, int actual, int tolerance) {
        for (int shift = 0; shift < 24; shift += 8) {
            // The actual colour in hex is the failure message, so a mismatch shows the whole
            // colour and not only one channel.
            assertEquals(Integer.toHexString(actual), (expected >> shift) & 0xFF, (actual >> shift) & 0xFF, tolerance);
        }
    }

    @Test
    public void filterThumbnailChangesThePicture() throws Exception {
        // Filter thumbnails appear over time. Each poll advances the looper by a second and lays
        // out again, until at least four children exist.
        click(R.id.ll_insta);
        RecyclerView thumbs = editor.findViewById(R.id.recyclerView_insta);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            layout(editor);
            return thumbs.getChildCount() > 3;
        });
        // The fourth thumbnail inverts the picture: 255 minus each channel of (40, 120, 200) gives
        // (215, 135, 55), which is checked below.
        View negative = thumbs.getChildAt(3);
        float x = negative.getLeft() + negative.getWidth() / 2f, y = negative.getTop() + negative.getHeight() / 2f;
        // A down and up at the child's centre go through the RecyclerView's own touch handling, as
        // a real tap would.
        touch(thumbs, MotionEvent.ACTION_DOWN, x, y);
        touch(thumbs, MotionEvent.ACTION_UP, x, y);
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.img_main_background)).getDrawable()).getBitmap();
        assertColor(Color.rgb(215, 135, 55), shown.getPixel(100, 100), 1);
    }

    @Test
    public void adjustBarsChangeTheCheckKeepsAndTheCrossResets() {
        click(R.id.ll_adjestment);
        // Opening the adjust panel alone must leave the picture unchanged.
        assertColor(PICTURE, centre(), 1);
        ((SeekBar) editor.findViewById(R.id.seek_adj_brightness)).setProgress(150);
        // Brightness progress 150 must add 50 to each channel, turning (40, 120, 200) into (90,
        // 170, 250).
        int brighter = centre();
        assertColor(Color.rgb(90, 170, 250), brighter, 1);
        // The check keeps the brighter picture, and the saved frame stays 300 x 240, the picture's
        // own size.
        click(R.id.ll_save_adj);
        assertColor(brighter, centre(), 1);
        assertEquals(300, canvas().getWidth()); // no empty band baked in, same place and size
        assertEquals(240, canvas().getHeight());
        // Reopening the panel starts a second adjustment on top of the kept one.
        click(R.id.ll_adjestment);
        ((SeekBar) editor.findViewById(R.id.seek_adj_saturation)).setProgress(0);
        // Saturation 0 gives a grey, so red and blue must be within 2 of each other.
        int grey = centre();
        assertEquals(Color.red(grey), Color.blue(grey), 2);
        // The cross drops only the unkept saturation change and returns to the kept brighter
        // colour.
        click(R.id.ll_cancel_adj);
        assertColor(brighter, centre(), 1);
    }

    @Test
    public void pickedStickerMovesFadesShiftsHueAndDeletes() throws Exception {
        // The first item of the Sticker screen is expected to show yellow (255, 200, 0) at the
        // frame's centre.
        pickSticker(R.id.ll_sticker, 0);
        ViewGroup stickers = editor.findViewById(R.id.canvasView);
        // The sticker view is added to canvasView after the result arrives, so the test polls
        // until it is there.
        waitFor(() -> stickers.getChildCount() == 1);
        Bitmap shown = canvas();
        int w = shown.getWidth() / 2, h = shown.getHeight() / 2, yellow = Color.rgb(255, 200, 0);
        assertColor(yellow, shown.getPixel(w, h), 1);
        View sticker = stickers.getChildAt(0);
        // Dragging 100 pixels to the right moves the sticker: the old centre shows bare picture
        // and the new spot shows yellow.
        touch(sticker, MotionEvent.ACTION_DOWN, w, h);
        touch(sticker, MotionEvent.ACTION_MOVE, w + 100, h);
        touch(sticker, MotionEvent.ACTION_UP, w + 100, h);
        Bitmap moved = canvas();
        assertColor(PICTURE, moved.getPixel(w, h), 1);
        assertColor(yellow, moved.getPixel(w + 100, h), 1);
        ((SeekBar) editor.findViewById(R.id.seek_opacity)).setProgress(0);
        // Opacity 0 hides the sticker completely, leaving the picture's own colour.
        assertColor(PICTURE, canvas().getPixel(w + 100, h), 1);
        ((SeekBar) editor.findViewById(R.id.seek_opacity)).setProgress(255);
        ((SeekBar) editor.findViewById(R.id.seek_hue)).setProgress(200);
        // With opacity back at 255, hue progress 200 turns the yellow until blue exceeds red.
        int turned = canvas().getPixel(w + 100, h);
        assertTrue(Integer.toHexString(turned), Color.blue(turned) > Color.red(turned));
        // A press 32 pixels up and left of the moved centre hits the delete corner, and the
        // sticker's view is removed from canvasView.
        touch(sticker, MotionEvent.ACTION_DOWN, w + 100 - 32, h - 32);
        assertEquals(0, stickers.getChildCount());
    }

    @Test
    public void pickedFrameLiesOverThePicture() throws Exception {
        // Frames come from the same Sticker screen, which the frame tool starts.
        pickSticker(R.id.ll_frame, 0);
        waitFor(() -> ((ImageView) editor.findViewById(R.id.frame)).getDrawable() != null);
        Bitmap framed = canvas();
        ImageView background = editor.findViewById(R.id.img_main_background);
        // The drawable's bounds, mapped through the image matrix and shifted by the view's left
        // and top, give the picture's rectangle in frame coordinates.
        RectF picture = new RectF(background.getDrawable().getBounds()); // where the picture shows
        background.getImageMatrix().mapRect(picture);
        picture.offset(background.getLeft(), background.getTop());
        // Just inside the picture's top and bottom edges the frame must show white, while the
        // centre still shows the picture.
        assertColor(Color.WHITE, framed.getPixel((int) picture.centerX(), (int) picture.top + 1), 1);
        assertColor(Color.WHITE, framed.getPixel((int) picture.centerX(), (int) picture.bottom - 2), 1);
        assertColor(PICTURE, framed.getPixel(framed.getWidth() / 2, framed.getHeight() / 2), 1);
    }

    @Test
    public void typedTextBecomesASticker() {
        // The frame before any text, kept for the pixel count at the end.
        Bitmap before = canvas();
        click(R.id.ll_text);
        // The text tool starts TextMaker for a result. The request intent is reused to build
        // TextMaker and to return its answer.
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        TextMaker maker = Robolectric.buildActivity(TextMaker.class, request).setup().get();
        layout(maker);
        ((EditText) maker.findViewById(R.id.et_text)).setText("Hello");
        ((RecyclerView) maker.findViewById(R.id.recycler_view)).getChildAt(1).performClick();
        // Done, with Hello typed and list item 1 picked, finishes TextMaker. Its result must add
        // one sticker view and change more than 1000 pixels.
        maker.findViewById(R.id.btn_done).performClick();
        returnResult(maker, request);
        assertEquals(1, ((ViewGroup) editor.findViewById(R.id.canvasView)).getChildCount());
        assertTrue(differing(before, canvas()) > 1000);
    }

    @Test
    public void emptyTextIsRefused() {
        // TextMaker is built without an intent. With no text typed, Done keeps it open and shows
        // the prompt toast.
        TextMaker maker = Robolectric.buildActivity(TextMaker.class).setup().get();
        maker.findViewById(R.id.btn_done).performClick();
        assertFalse(maker.isFinishing());
        assertEquals("Enter some text", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void blendLayerShowsWithItsOpacity() throws Exception {
        // Overlay item 1 fills img_belanding, which changes the centre colour until seek_overlay
        // goes to 0.
        pickSticker(R.id.ll_overly, 1);
        waitFor(() -> ((ImageView) editor.findViewById(R.id.img_belanding)).getDrawable() != null);
        assertNotEquals(PICTURE, centre());
        ((SeekBar) editor.findViewById(R.id.seek_overlay)).setProgress(0);
        assertColor(PICTURE, centre(), 1);
    }

    @Test
    public void pickedBrushPaintsAlongTheFingerUndoAndClear() throws Exception {
        View overlay = editor.findViewById(R.id.brushoverlay);
        // Before a brush is picked, the overlay does not consume touches.
        assertFalse(overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0)));
        click(R.id.ll_magic_brush);
        RecyclerView brushes = editor.findViewById(R.id.brush_effects_layout);
        // Brush thumbnails appear after the panel opens, so each poll lays out again until at
        // least one exists.
        waitFor(() -> {
            layout(editor);
            return brushes.getChildCount() > 0;
        });
        brushes.getChildAt(0).performClick();
        // Half a second of looper time lets the brush choice take effect before drawing starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Draws two strokes 200 pixels long, centred across the overlay: one a third of the way
        // down and one two thirds down.
        int x = overlay.getWidth() / 2, y1 = overlay.getHeight() / 3, y2 = 2 * y1;
        for (int y : new int[]{y1, y2}) {
            touch(overlay, MotionEvent.ACTION_DOWN, x - 100, y);
            touch(overlay, MotionEvent.ACTION_MOVE, x + 100, y);
            touch(overlay, MotionEvent.ACTION_UP, x + 100, y);
        }
        // The first brush paints this colour. Undo removes only the later stroke at y2, and delete
        // then clears the stroke at y1 too.
        int brush = Color.rgb(230, 25, 75);
        assertColor(brush, canvas().getPixel(x, y1), 1);
        assertColor(brush, canvas().getPixel(x, y2), 1);
        click(R.id.layMagicBrushUndo);
        assertColor(brush, canvas().getPixel(x, y1), 1);
        assertColor(PICTURE, canvas().getPixel(x, y2), 1);
        click(R.id.layMagicBrushDelete);
        assertColor(PICTURE, canvas().getPixel(x, y1), 1);
    }

    /**
     * Drags the bar with touch events from x = 1 to 90 percent of its width, so the change arrives
     * as a user drag and not through setProgress.
     */
    private void drag(int id) {
        SeekBar bar = editor.findViewById(id);
        float y = bar.getHeight() / 2f;
        touch(bar, MotionEvent.ACTION_DOWN, 1, y);
        touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() * 0.9f, y);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() * 0.9f, y);
    }

    /**
     * Sets a spinner's position, then lays out and idles so the selection callback has run before
     * the next read.
     */
    private void select(int id, int position) {
        ((Spinner) editor.findViewById(id)).setSelection(position);
        layout(editor);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void lightLayersFollowTheirControls() {
        // The gradient with seekr at 0 must still tint the centre away from the picture colour.
        click(R.id.ll_gradiant);
        ((SeekBar) editor.findViewById(R.id.seekr)).setProgress(0);
        Bitmap gradient = canvas();
        assertNotEquals(PICTURE, gradient.getPixel(gradient.getWidth() / 2, gradient.getHeight() / 2));
        // Each later change must alter the frame: the trianglify mesh, the dragged cell size and
        // variance, colour set 3 and point mode 2. Each must give a bitmap unlike the one before
        // it.
        click(R.id.ll_trianglify);
        Bitmap mesh = canvas();
        assertFalse(mesh.sameAs(gradient));
        drag(R.id.cellSizeControl);
        Bitmap bigger = canvas();
        assertFalse(bigger.sameAs(mesh));
        drag(R.id.varianceControl);
        Bitmap varied = canvas();
        assertFalse(varied.sameAs(bigger));
        select(R.id.colorControl, 3);
        Bitmap blues = canvas();
        assertFalse(blues.sameAs(varied));
        select(R.id.pointsControl, 2);
        assertFalse(canvas().sameAs(blues));
        ((SeekBar) editor.findViewById(R.id.seek_opacity_light)).setProgress(0);
        // Light opacity 0 makes these layers vanish, so the centre shows the picture again.
        assertColor(PICTURE, centre(), 1);
    }

    @Test
    public void nextSavesTheComposedPictureAndShareImageSharesIt() throws Exception {
        // What the frame shows before Next, to compare with the saved file.
        Bitmap composed = canvas();
        click(R.id.ll_next);
        // The save finishes after the click returns, so the test waits until an activity has been
        // started.
        waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(ShareImage.class.getName(), next.getComponent().getClassName());
        String path = next.getStringExtra("image_uri");
        // The file lies under the saved folder and must decode to exactly the composed bitmap: a
        // 300 x 240 rectangle with no transparent pixel.
        assertTrue(path.startsWith(ChangeConstants.Dir_saved_path));
        assertTrue(BitmapFactory.decodeFile(path).sameAs(composed));
        assertPictureOnly(composed, 300, 240);
        // ShareImage, built from the same intent, shows the file. Its share button starts a
        // chooser around an ACTION_SEND whose stream resolves through Steps.file to that same
        // path.
        ShareImage share = Robolectric.buildActivity(ShareImage.class, next).setup().get();
        waitFor(() -> ((ImageView) share.findViewById(R.id.img)).getDrawable() != null);
        share.findViewById(R.id.ll_share).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(path, Steps.file(send.getParcelableExtra(Intent.EXTRA_STREAM)));

        String folder = ChangeConstants.Dir_saved_path;
        ChangeConstants.Dir_saved_path = path + "/"; // under a file: the save fails
        try {
            click(R.id.ll_next);
            // With the folder under a file, Next must show the failed_to_save toast and must not
            // leave the progress dialog showing.
            waitFor(() -> editor.getString(R.string.failed_to_save).equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // The static folder is put back for other tests even when an assertion fails.
            ChangeConstants.Dir_saved_path = folder;
        }

        open(600, 1200); // portrait, taller than the editing area: fitted down
        assertPictureOnly(canvas(), 600, 1200);
    }

    /** The picture's rectangle: its aspect ratio, not one transparent pixel. */
    private static void assertPictureOnly(Bitmap saved, int width, int height) {
        // Width over height must match within 0.01, and every pixel must be opaque, so no empty
        // band was saved. For example, 600 x 1200 saved as 400 x 800 still gives 0.5.
        assertEquals((float) width / height, (float) saved.getWidth() / saved.getHeight(), 0.01f);
        for (int x = 0; x < saved.getWidth(); x++) {
            for (int y = 0; y < saved.getHeight(); y++) {
                assertEquals(0xFF, Color.alpha(saved.getPixel(x, y)));
            }
        }
    }
}

