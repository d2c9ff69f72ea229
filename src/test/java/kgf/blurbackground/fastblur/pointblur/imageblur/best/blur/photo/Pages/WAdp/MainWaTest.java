package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages.WAdp;

import static kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Steps.assertServedPicture;
import static kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Steps.idle;
import static kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Steps.nextStarted;
import static kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Steps.sharedPath;
import static kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Steps.tap;
import static kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import androidx.appcompat.app.AlertDialog;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.ChangeConstants;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.Utils;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages.Home;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages.ImageListPager;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.R;
import stubs.StubServers;

@RunWith(RobolectricTestRunner.class)
public class MainWaTest {
    @BeforeClass
    public static void startServers() throws Exception {
        StubServers.start(80);
    }

    @AfterClass
    public static void stopServers() {
        StubServers.stop();
    }

    /** Home's WhatsApp DP button, then the screen it opens; Home's settings fetch is let finish. */
    private static ActivityController<MainWa> openFromHome() throws Exception {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        waitFor(() -> !Utils.getPref(home, "LAST_META_DATE", "").isEmpty());
        Home.adcountRepate = 7;
        home.findViewById(R.id.ll_wadp).performClick();
        return Robolectric.buildActivity(MainWa.class, nextStarted()).setup();
    }

    private static RecyclerView grid(MainWa mainWa, int page) {
        ViewPager pager = mainWa.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView grid = (RecyclerView) pager.getChildAt(i);
            if (grid.getLeft() == page * pager.getWidth()) {
                return grid;
            }
        }
        throw new AssertionError("no page " + page);
    }

    private static View item(RecyclerView grid, int position, int id) {
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void onlineTabShowsServedPicturesOpensSharesAndDownloads() throws Exception {
        MainWa mainWa = openFromHome().get();
        assertTrue(new File(ChangeConstants.Dir_saved_path + "KGF").isDirectory());
        RecyclerView online = grid(mainWa, 0);
        assertEquals(107, online.getAdapter().getItemCount());
        waitFor(() -> ((ImageView) item(online, 1, R.id.img)).getDrawable() != null);

        item(online, 1, R.id.img).performClick();
        Intent open = nextStarted();
        assertEquals(ImageListPager.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("tabtype", 0));
        assertEquals(1, open.getIntExtra("currentPos", -1));
        assertEquals(107, open.getStringArrayListExtra("imagepager").size());

        File shared = new File(ChangeConstants.Dir_saved_path + "KGF/KGF1.png");
        tap(item(online, 1, R.id.ll_share));
        waitFor(shared::exists);
        assertEquals(shared.getPath(), sharedPath());
        assertServedPicture(1, shared.getPath());

        File downloaded = new File(ChangeConstants.Dir_saved_path + "KGF/KGF0.png");
        tap(item(online, 0, R.id.ll_download));
        waitFor(downloaded::exists);
        assertServedPicture(0, downloaded.getPath());
        Intent whatsApp = nextStarted();
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertEquals(downloaded.getPath(), whatsApp.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void savedTabListsSharesDeletesAndRescans() throws Exception {
        ActivityController<MainWa> controller = openFromHome();
        MainWa mainWa = controller.get();
        File dir = new File(ChangeConstants.Dir_saved_path + "KGF");
        for (int i = 1; i <= 3; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, "KGF" + i + ".png"))) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        tap(mainWa.findViewById(R.id.tab_saved));
        ViewPager pager = mainWa.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        pager.computeScroll(); // the frame that ends the smooth scroll
        waitFor(() -> grid(mainWa, 1).getAdapter() != null && grid(mainWa, 1).getAdapter().getItemCount() == 3);
        RecyclerView saved = grid(mainWa, 1);
        tap(item(saved, 0, R.id.ll_share));
        String first = sharedPath();
        assertTrue(first.endsWith(".png") && first.contains("KGF"));

        tap(item(saved, 0, R.id.ll_delete));
        assertFalse(new File(first).exists());
        waitFor(() -> grid(mainWa, 1).getAdapter().getItemCount() == 2);

        // the pager deletes a picture; back on the tab it is gone
        item(grid(mainWa, 1), 0, R.id.img).performClick();
        Intent open = nextStarted();
        assertEquals(2, open.getIntExtra("tabtype", 0));
        ImageListPager opened = Robolectric.buildActivity(ImageListPager.class, open).setup().get();
        waitFor(() -> opened.findViewById(R.id.ll_delete).hasOnClickListeners());
        File deleted = new File(open.getStringArrayListExtra("imagepager").get(0));
        opened.findViewById(R.id.ll_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(deleted.exists());
        opened.onBackPressed();
        controller.pause().resume();
        waitFor(() -> grid(mainWa, 1).getAdapter() != null && grid(mainWa, 1).getAdapter().getItemCount() == 1);
        assertEquals("NO", Utils.getPref(mainWa, "FLAG_REFRESH_PAGER", ""));
    }
}
