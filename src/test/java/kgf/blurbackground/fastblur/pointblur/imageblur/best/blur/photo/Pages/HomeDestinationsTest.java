/*
 * Follows Home's buttons to the screens they open, using helpers inherited from Steps. Privacy
 * shows the policy text. My work lists a picture saved by Utils.savePicture, and its pager shares
 * that picture and deletes it. The last two tests feed updateappdata JSON into preferences and
 * check that DisplayMoreAppsData applies only the entry whose applink is this app's package, and
 * that a counter which is not a number leaves Home.adcountRepate unchanged.
 */
package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages;

import static org.junit.Assert.*;
import static kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.TestPictures.waitFor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Date;

import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.Utils;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.R;

public class HomeDestinationsTest extends Steps {
    @Test
    public void privacyShowsThePolicy() throws Exception {
        home().findViewById(R.id.ll_privacy).performClick();
        // Privacy_policy is built from the intent Home started, so extras pass through as they
        // would in the app.
        Privacy_policy privacy = Robolectric.buildActivity(Privacy_policy.class, nextStarted()).setup().get();
        assertEquals(privacy.getString(R.string.privacy_policy_text), ((TextView) privacy.findViewById(R.id.txt_policy)).getText());
        privacy.findViewById(R.id.ll_back).performClick();
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void editedPictureInMyWorkOpensSharesAndDeletes() throws Exception {
        Home home = home();
        Bitmap red = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // The picture is saved before My work opens, so the album has exactly this one entry to
        // list.
        String path = Utils.savePicture(home, red, "KGF_1", 100, "png");
        home.findViewById(R.id.ll_my_work).performClick();
        ActivityController<MyWorkAlbum> controller = Robolectric.buildActivity(MyWorkAlbum.class, nextStarted()).setup();
        MyWorkAlbum album = controller.get();
        assertEquals(View.GONE, album.findViewById(R.id.txt_empty).getVisibility());
        RecyclerView grid = album.findViewById(R.id.recycler_view);
        ImageView image = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img);
        // In the grid item, the share control's container is hidden.
        assertEquals(View.GONE, ((View) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_share).getParent()).getVisibility());
        waitFor(() -> image.getDrawable() != null);
        assertEquals(Color.RED, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(8, 8));

        // Tapping the picture opens the pager with tabtype 2.
        image.performClick();
        Intent open = nextStarted();
        assertEquals(2, open.getIntExtra("tabtype", 0));
        ImageListPager pager = pager(open);
        pager.findViewById(R.id.ll_share).performClick();
        assertEquals(path, sharedPath());
        pager.findViewById(R.id.ll_delete).performClick();
        // Answering negative keeps the file. A second delete answered positive removes it and
        // finishes the pager.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(new File(path).exists());
        pager.findViewById(R.id.ll_delete).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertFalse(new File(path).exists());
        assertTrue(pager.isFinishing());
        // After pause and resume the album lists nothing, so the empty text shows.
        controller.pause().resume();
        assertEquals(View.VISIBLE, album.findViewById(R.id.txt_empty).getVisibility());
    }

    @Test
    public void remoteSettingsApplyTheEntryForThisApp() throws Exception {
        // adcountRepate is static, so it is set to 7 first to show that creating Home sets it to
        // 5.
        Home.adcountRepate = 7;
        Home home = home();
        // Creating Home stores the current day in LAST_META_DATE, formatted with this same
        // pattern, and stores loader 0 and ads 4.
        assertEquals(Utils.format(new Date().getTime(), "dd-MM-yyyy"), Utils.getPref(home, "LAST_META_DATE", ""));
        assertEquals("0", Utils.getPref(home, "DEFAULT_Loader", ""));
        assertEquals("4", Utils.getPref(home, "DEFAULT_ADS", ""));
        assertEquals(5, Home.adcountRepate);

        // an entry without applink, and this app's with a counter that is no number
        Utils.setPref(home, "updateappdata", "{\"data\":[{\"ads\":\"1\"},{\"applink\":\"" + home.getPackageName()
                + "\",\"loader\":\"1\",\"ads\":\"2\",\"counter\":\"often\"}]}");
        // Only the second entry names this package in applink. Its ads value 2 is stored, but its
        // counter text is not a number, so adcountRepate stays 5.
        home.DisplayMoreAppsData();
        assertEquals("2", Utils.getPref(home, "DEFAULT_ADS", ""));
        assertEquals(5, Home.adcountRepate);
    }

    @Test
    public void anAppListWithoutThisAppChangesNothing() {
        Home.adcountRepate = 7;
        Home home = Robolectric.buildActivity(Home.class).get(); // not created: no fetch, no defaults
        // The only entry names another package, so DisplayMoreAppsData must store neither pref and
        // adcountRepate stays 7.
        Utils.setPref(home, "updateappdata", "{\"data\":[{\"applink\":\"com.example.otherapp\",\"loader\":\"0\",\"ads\":\"5\",\"counter\":\"2\"}]}");
        home.DisplayMoreAppsData();
        // Joining the two reads checks that both are still unset in one assertion.
        assertEquals("", Utils.getPref(home, "DEFAULT_Loader", "") + Utils.getPref(home, "DEFAULT_ADS", ""));
        assertEquals(7, Home.adcountRepate);
    }
}
