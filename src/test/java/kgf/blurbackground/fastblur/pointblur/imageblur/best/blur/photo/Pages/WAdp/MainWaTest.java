/*
 * Exercises the WhatsApp picture screen reached from Home, with an online tab listing pictures
 * from the servers and a saved tab listing the files in the KGF folder. The online test opens a
 * picture, shares and downloads from the grid, and checks the files and intents. The saved test
 * creates files, switches tabs, and shares and deletes both from the grid and from ImageListPager,
 * then checks the list after each rescan. Grid items are found by adapter position, and the saved
 * grid through SavedImageList's static RecyclerView.
 */
package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages.WAdp;

import static org.junit.Assert.*;
import static kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.TestPictures.waitFor;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.ChangeConstants;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.Utils;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages.Fragments.SavedImageList;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages.ImageListPager;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages.Steps;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.R;
import stubs.StubServers;

public class MainWaTest extends Steps {
    /**
     * The folder where shares and downloads are written; Steps empties it before each test.
     */
    private final File kgf = new File(ChangeConstants.Dir_saved_path + "KGF");

    private static ActivityController<MainWa> openFromHome() throws Exception {
        // MainWa is built from the intent Home started, so the test fails if Home's button starts
        // nothing.
        home().findViewById(R.id.ll_wadp).performClick();
        return Robolectric.buildActivity(MainWa.class, nextStarted()).setup();
    }

    private static View item(RecyclerView grid, int position, int id) {
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static int savedCount() {
        RecyclerView.Adapter<?> adapter = SavedImageList.recyclerViewIF.getAdapter();
        // The count is -1 before the saved list has an adapter, so a wait for a count can't pass
        // early.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    @Test
    public void onlineTabShowsServedPicturesOpensSharesAndDownloads() throws Exception {
        MainWa mainWa = openFromHome().get();
        RecyclerView online = (RecyclerView) ((ViewPager) mainWa.findViewById(R.id.pager)).getChildAt(0);
        // The online list holds the 107 entries that the servers supply.
        assertEquals(107, online.getAdapter().getItemCount());
        waitFor(() -> ((ImageView) item(online, 1, R.id.img)).getDrawable() != null);

        item(online, 1, R.id.img).performClick();
        Intent open = nextStarted();
        assertEquals(ImageListPager.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("tabtype", 0));
        assertEquals(1, open.getIntExtra("currentPos", -1));

        File shared = new File(kgf, "KGF1.png"), downloaded = new File(kgf, "KGF0.png");
        // The folder must exist and be empty here, and removing it checks that a download creates
        // it again.
        assertTrue(kgf.delete()); // the first download makes it again
        tap(item(online, 1, R.id.ll_share));
        waitFor(shared::exists);
        assertEquals(shared.getPath(), sharedPath());
        assertServedPicture(1, shared.getPath());
        // The download button of item 0 both stores KGF0.png and sends it to WhatsApp.
        tap(item(online, 0, R.id.ll_download));
        waitFor(downloaded::exists);
        assertServedPicture(0, downloaded.getPath());
        assertEquals(downloaded.getPath(), whatsAppPath());

        StubServers.stop(); // a download that fails stores nothing and drops the loader
        // The servers come back right after the tap, so the failure must show within the second
        // that tap() idles.
        tap(item(online, 2, R.id.ll_download));
        StubServers.start(80);
        assertEquals("Something Went Wrong!", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(new File(kgf, "KGF2.png").exists());
    }

    @Test
    public void savedTabListsSharesDeletesAndRescans() throws Exception {
        ActivityController<MainWa> controller = openFromHome();
        MainWa mainWa = controller.get();
        // Three empty files are created for the saved tab to list.
        for (int i = 1; i <= 3; i++) {
            assertTrue(new File(kgf, "KGF" + i + ".png").createNewFile());
        }
        tap(mainWa.findViewById(R.id.tab_saved));
        ViewPager pager = mainWa.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(Color.WHITE, ((TextView) mainWa.findViewById(R.id.tab_saved)).getCurrentTextColor());
        assertNotEquals(Color.WHITE, ((TextView) mainWa.findViewById(R.id.tab_online)).getCurrentTextColor());
        pager.computeScroll(); // the frame that ends the smooth scroll
        waitFor(() -> savedCount() == 3);
        tap(item(SavedImageList.recyclerViewIF, 0, R.id.ll_share));
        String first = sharedPath();
        assertTrue(new File(first).exists());
        ArrayList<Runnable> rescan = new ArrayList<>();
        // AsyncTasks started from here on are only collected, so the grid keeps showing the
        // deleted file until the rescan runs.
        ShadowPausedAsyncTask.overrideExecutor(rescan::add); // the rescan after the delete waits
        tap(item(SavedImageList.recyclerViewIF, 0, R.id.ll_delete));
        assertFalse(new File(first).exists());
        tap(item(SavedImageList.recyclerViewIF, 1, R.id.ll_share)); // on the grid still shown
        String second = sharedPath();
        ShadowPausedAsyncTask.overrideExecutor(null);
        // Running the collected tasks after the executor is restored lets the rescan finish and
        // bring the grid down to 2.
        rescan.forEach(Runnable::run);
        waitFor(() -> savedCount() == 2);
        assertTrue(new File(second).exists() && !second.equals(first));

        // deleted in the pager, gone on return
        item(SavedImageList.recyclerViewIF, 0, R.id.img).performClick();
        Intent open = nextStarted();
        assertEquals(2, open.getIntExtra("tabtype", 0));
        // The pager gets the saved paths in list order; the first is deleted, and the second must
        // then be the one shown.
        File deleted = new File(open.getStringArrayListExtra("imagepager").get(0));
        String shown = open.getStringArrayListExtra("imagepager").get(1);
        ImageListPager opened = pager(open);
        opened.findViewById(R.id.ll_delete).performClick();
        // Delete asks for confirmation, which is answered with the positive button.
        answer(AlertDialog.BUTTON_POSITIVE);
        assertFalse(deleted.exists());
        opened.findViewById(R.id.ll_share).performClick();
        // After the delete the pager shows the next picture, so sharing sends the list's second
        // path.
        assertEquals(shown, sharedPath());
        opened.onBackPressed();
        // Pausing and resuming MainWa is the point at which the test expects the grid to reload to
        // 1 and FLAG_REFRESH_PAGER to read NO.
        controller.pause().resume();
        waitFor(() -> savedCount() == 1);
        assertEquals("NO", Utils.getPref(mainWa, "FLAG_REFRESH_PAGER", ""));
    }
}
