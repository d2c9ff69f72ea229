package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages;

import static kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Steps.assertServedPicture;
import static kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Steps.idle;
import static kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Steps.nextStarted;
import static kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Steps.sharedPath;
import static kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.ChangeConstants;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.Utils;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.R;
import stubs.StubServers;

@RunWith(RobolectricTestRunner.class)
public class ImageListPagerTest {
    @BeforeClass
    public static void startServers() throws Exception {
        StubServers.start(80);
    }

    @AfterClass
    public static void stopServers() {
        StubServers.stop();
    }

    private static ImageListPager open(ArrayList<String> list, int tabtype) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageListPager.class)
                .putExtra("imagepager", list).putExtra("currentPos", 0).putExtra("tabtype", tabtype);
        ImageListPager pager = Robolectric.buildActivity(ImageListPager.class, intent).setup().get();
        waitFor(() -> ((ViewPager) pager.findViewById(R.id.pager)).getAdapter() != null);
        return pager;
    }

    private static String saved(String name) {
        return Utils.savePicture(RuntimeEnvironment.getApplication(),
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), name, 100, "png");
    }

    private static MotionEvent touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, count, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void onlinePagesSwipeShareSaveWhatsAppAndZoom() throws Exception {
        ArrayList<String> urls = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            urls.add("http://images.example/KGF/GanpatiWallpaper/1%20(" + i + ").jpg");
        }
        new File(ChangeConstants.Dir_saved_path + "KGF").mkdirs();
        ImageListPager pager = open(urls, 1);
        ViewPager viewPager = pager.findViewById(R.id.pager);
        // swipe to the second picture
        long now = SystemClock.uptimeMillis();
        viewPager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 280, 200, 0));
        for (int x = 260; x >= 40; x -= 20) {
            viewPager.dispatchTouchEvent(MotionEvent.obtain(now, now + 300 - x, MotionEvent.ACTION_MOVE, x, 200, 0));
        }
        viewPager.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 40, 200, 0));
        assertEquals(1, viewPager.getCurrentItem());

        File file = new File(ChangeConstants.Dir_saved_path + "KGF/KGF1.png");
        pager.findViewById(R.id.ll_share).performClick();
        waitFor(file::exists);
        assertEquals(file.getPath(), sharedPath());
        assertServedPicture(1, file.getPath());

        file.delete();
        pager.findViewById(R.id.ll_save).performClick();
        waitFor(file::exists);
        assertServedPicture(1, file.getPath());

        file.delete();
        pager.findViewById(R.id.ll_status).performClick();
        waitFor(file::exists);
        idle();
        Intent whatsApp = nextStarted();
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertEquals(file.getPath(), whatsApp.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        // pinch apart to zoom in, then drag the zoomed picture
        ImageView image = viewPager.getChildAt(0).findViewById(R.id.imageView);
        waitFor(() -> image.getDrawable() != null);
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 120, 100));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 80, 100, 140, 100));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 80, 100, 140, 100));
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        assertEquals(3f, values[Matrix.MSCALE_X], 0.01f);
        float left = values[Matrix.MTRANS_X];
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 110, 100));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 110, 100));
        image.getImageMatrix().getValues(values);
        assertEquals(left + 30, values[Matrix.MTRANS_X], 0.01f);
    }

    @Test
    public void deleteAsksAndTheLastDeleteCloses() throws Exception {
        ArrayList<String> files = new ArrayList<>(Arrays.asList(saved("KGF_1"), saved("KGF_2")));
        ImageListPager pager = open(files, 2);
        assertEquals(View.GONE, pager.findViewById(R.id.ll_save).getVisibility());
        pager.findViewById(R.id.ll_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(new File(files.get(0)).exists());
        String first = files.get(0), second = files.get(1);

        pager.findViewById(R.id.ll_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(new File(first).exists());
        assertFalse(pager.isFinishing());
        pager.findViewById(R.id.ll_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(new File(second).exists());
        assertTrue(pager.isFinishing());
        assertEquals("YES", Utils.getPref(pager, "FLAG_REFRESH_PAGER", ""));
    }

    @Test
    public void everyAdsSettingLeadsToTheContent() throws Exception {
        ArrayList<String> files = new ArrayList<>(Arrays.asList(saved("KGF_1")));
        Class<?>[] banners = {null, Banner.class, AdView.class, null, AdView.class, null};
        for (int ads = 1; ads <= 5; ads++) {
            Utils.setPref(RuntimeEnvironment.getApplication(), "DEFAULT_ADS", "" + ads);
            Home.adcountADSBanner = 0;
            Home.adcount = ads == 5 ? Home.adcountRepate : 0;
            ImageListPager pager = open(files, 2);
            LinearLayout container = pager.findViewById(R.id.banner_container);
            if (ads == 3) {
                assertTrue(container.getChildAt(0) instanceof AdView);
            } else if (ads == 5) {
                assertEquals(View.GONE, pager.findViewById(R.id.ll_ad).getVisibility());
                assertEquals(1, Home.adcount);
            } else {
                assertTrue(banners[ads].isInstance(container.getChildAt(0)));
            }
            assertEquals(View.GONE, pager.findViewById(R.id.txt_ad).getVisibility());
        }
    }

    @Test
    public void copyFileCopiesUnderTheSameName() throws Exception {
        String from = saved("KGF_copy");
        File to = Files.createTempDirectory("copy").toFile();
        assertTrue(ImageListPager.copyFile(from, to.getPath()));
        assertTrue(Arrays.equals(Files.readAllBytes(new File(from).toPath()),
                Files.readAllBytes(new File(to, "KGF_copy.png").toPath())));
        assertTrue(ImageListPager.copyFile(from + "-missing", to.getPath()));
        assertFalse(new File(to, "KGF_copy.png-missing").exists());
        assertFalse(ImageListPager.copyFile("no-folder.png", to.getPath()));
    }
}
