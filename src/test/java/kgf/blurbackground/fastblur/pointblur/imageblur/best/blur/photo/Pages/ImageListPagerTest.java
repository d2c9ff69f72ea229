/*
 * Drives ImageListPager as a Robolectric activity started with a list of picture URLs or paths, a
 * start position and a tab type, acts on it as a user would, and checks the files, intents, toasts
 * and image matrix that result. Each test opens its own pager through open(), which returns only
 * once the ViewPager has an adapter. touch() builds the raw one- and two-finger events used for
 * swipes and pinches. Steps supplies the servers and empties the saved folders, so the files each
 * test waits for are absent at its start.
 */
package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.TestPictures.waitFor;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.ChangeConstants;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.Utils;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.R;

public class ImageListPagerTest extends Steps {
    /**
     * Tab type 1 goes with URLs and tab type 2 with saved file paths in these tests; every pager
     * starts at position 0.
     */
    private static ImageListPager open(ArrayList<String> list, int tabtype) throws Exception {
        return pager(new Intent(RuntimeEnvironment.getApplication(), ImageListPager.class)
                .putExtra("imagepager", list).putExtra("currentPos", 0).putExtra("tabtype", tabtype));
    }

    /** A touch event with a finger at each x, y pair. */
    private static MotionEvent touch(int action, float... xy) {
        // Pointer i gets id i and the i-th x, y pair, so an odd trailing value is dropped, and
        // array order is the pointer index that the action bits refer to.
        PointerProperties[] ids = new PointerProperties[xy.length / 2];
        PointerCoords[] at = new PointerCoords[xy.length / 2];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = new PointerProperties();
            ids[i].id = i;
            at[i] = new PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; the remaining arguments set meta state, button
        // state, device, edge flags, source and flags to 0, and x and y precision to 1.
        return obtain(now, now, action, ids.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void onlinePagesSwipeShareSaveWhatsAppAndZoom() throws Exception {
        ArrayList<String> urls = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            urls.add("http://images.example/KGF/GanpatiWallpaper/1%20(" + i + ").jpg");
        }
        ImageListPager pager = open(urls, 1);
        ViewPager viewPager = pager.findViewById(R.id.pager);
        // A 240 px leftward drag, with no time between events, must move the pager from page 0 to
        // page 1.
        viewPager.dispatchTouchEvent(touch(ACTION_DOWN, 280, 200));
        viewPager.dispatchTouchEvent(touch(ACTION_MOVE, 40, 200));
        viewPager.dispatchTouchEvent(touch(ACTION_UP, 40, 200));
        assertEquals(1, viewPager.getCurrentItem());

        // The picture at list index 1 is stored as KGF1.png: the number in the name follows the
        // picture's index.
        File file = new File(ChangeConstants.Dir_saved_path + "KGF/KGF1.png");
        file.delete();
        file.getParentFile().delete(); // no KGF folder: the first download makes it
        // Share, save and WhatsApp all write this same file, so it is deleted between the clicks
        // to prove that each one downloads it again.
        pager.findViewById(R.id.ll_share).performClick();
        waitFor(file::exists);
        assertEquals(file.getPath(), sharedPath());
        assertServedPicture(1, file.getPath());
        file.delete();
        pager.findViewById(R.id.ll_save).performClick();
        waitFor(file::exists);
        file.delete();
        pager.findViewById(R.id.ll_status).performClick();
        waitFor(file::exists);
        // The WhatsApp send intent is read only after the main looper has run the work that the
        // download posted.
        idle();
        assertEquals(file.getPath(), whatsAppPath());

        // the whole picture, fitted and centred; then a pinch from 20 px apart to 60 px and a drag
        ImageView image = viewPager.getChildAt(0).findViewById(R.id.imageView);
        // The picture loads in the background, so the matrix is read only once a drawable is set.
        waitFor(() -> image.getDrawable() != null);
        RectF shown = new RectF(image.getDrawable().getBounds());
        image.getImageMatrix().mapRect(shown);
        assertTrue(shown.toString(), shown.left >= 0 && shown.top >= 0 && shown.right <= image.getWidth() && shown.bottom <= image.getHeight());
        // Fitted means one side spans the view to within 1 px while no side leaves it.
        assertTrue(shown.toString(), shown.width() > image.getWidth() - 1 || shown.height() > image.getHeight() - 1);
        assertEquals(image.getWidth() / 2f, shown.centerX(), 1);
        assertEquals(image.getHeight() / 2f, shown.centerY(), 1);
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        // The fitted scale and left offset are kept to compute where the pinch and drag must leave
        // the picture.
        float fitted = values[Matrix.MSCALE_X], left = values[Matrix.MTRANS_X];
        image.dispatchTouchEvent(touch(ACTION_DOWN, 100, 100));
        // 0x100 puts pointer index 1 into the action; the two fingers start 20 px apart, centred
        // on x 110.
        image.dispatchTouchEvent(touch(ACTION_POINTER_DOWN | 0x100, 100, 100, 120, 100));
        // The fingers spread to 60 px apart with their midpoint still at x 110, a factor of 3.
        image.dispatchTouchEvent(touch(ACTION_MOVE, 80, 100, 140, 100));
        image.dispatchTouchEvent(touch(ACTION_POINTER_UP | 0x100, 80, 100, 140, 100));
        // After the second finger lifts, finger 0 is at 80, so moving it to 110 is the 30 px drag;
        // with left 0 the expected offset would be 110 - 330 + 30 = -190.
        image.dispatchTouchEvent(touch(ACTION_MOVE, 110, 100));
        image.getImageMatrix().getValues(values);
        assertEquals(3 * fitted, values[Matrix.MSCALE_X], 0.01f);
        assertEquals(110 - 3 * (110 - left) + 30, values[Matrix.MTRANS_X], 0.01f); // scaled about x 110, dragged 30
    }

    @Test
    public void aFailedDownloadStoresNothingAndDropsTheLoader() throws Exception {
        // The server has no none.jpg, so the save has to fail.
        ImageListPager pager = open(new ArrayList<>(Arrays.asList("http://images.example/KGF/GanpatiWallpaper/none.jpg")), 1);
        pager.findViewById(R.id.ll_save).performClick();
        waitFor(() -> "Something Went Wrong!".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog must be dismissed after the failure, not left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(new File(ChangeConstants.Dir_saved_path + "KGF/KGF0.png").exists());
    }

    @Test
    public void everyAdsSettingLeadsToTheContent() throws Exception {
        ArrayList<String> files = new ArrayList<>(Arrays.asList("/KGF/KGF1.png", "/KGF/KGF2.png"));
        for (int ads = 1; ads <= 5; ads++) {
            // All five DEFAULT_ADS values are tried in one test, each with a fresh pager and the
            // static Home counters reset first.
            Utils.setPref(RuntimeEnvironment.getApplication(), "DEFAULT_ADS", "" + ads);
            Home.adcountADSBanner = 0;
            // With value 5, adcount starts at Home.adcountRepate, the count at which the test
            // expects an interstitial, after which the counter must read 1.
            Home.adcount = ads == 5 ? Home.adcountRepate : 0;
            ImageListPager pager = open(files, 2);
            assertEquals(View.GONE, pager.findViewById(R.id.txt_ad).getVisibility());
            if (ads == 5) {
                assertEquals(View.GONE, pager.findViewById(R.id.ll_ad).getVisibility());
                assertEquals(1, Home.adcount); // interstitial shown
            } else {
                Class<?> banner = ads == 1 ? Banner.class : AdView.class; // 3 alternates, Facebook first
                View shown = ((LinearLayout) pager.findViewById(R.id.banner_container)).getChildAt(0);
                assertTrue(banner.isInstance(shown));
                if (ads == 2) { // the banner loads again: the pager stays where it is
                    ViewPager viewPager = pager.findViewById(R.id.pager);
                    // Page 1 is chosen before the reload so that any jump back to page 0 would
                    // show.
                    viewPager.setCurrentItem(1);
                    ((AdView) shown).loadAd();
                    idle();
                    assertEquals(1, viewPager.getCurrentItem());
                }
            }
        }
    }

    @Test
    public void copyFileCopiesUnderTheSameName() throws Exception {
        // copyFile takes a source path and a target folder and keeps the source's file name.
        File from = File.createTempFile("KGF", ".png"), to = Files.createTempDirectory("copy").toFile();
        Files.write(from.toPath(), new byte[]{1, 2, 3});
        assertTrue(ImageListPager.copyFile(from.getPath(), to.getPath()));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(to, from.getName()).toPath()));
        // A source that doesn't exist still returns true but writes nothing, so the folder keeps
        // its single file; a bare relative name returns false.
        assertTrue(ImageListPager.copyFile(from + "-missing", to.getPath()));
        assertEquals(1, to.list().length);
        assertFalse(ImageListPager.copyFile("no-folder.png", to.getPath()));
    }
}
