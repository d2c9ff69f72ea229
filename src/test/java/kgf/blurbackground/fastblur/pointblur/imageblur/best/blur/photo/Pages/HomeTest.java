/*
 * Covers Home's own actions. Start opens the Pix picker with request code 13 and passes the chosen
 * file to Crop as image_uri. Share sends a chooser whose text ends with this package's id. Back
 * must be pressed twice within a delay to exit. The ad setup places an Mrec banner, and the
 * progress dialog closes when the interstitial gets no ad. Each test builds a fresh Home through
 * home().
 */
package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fxn.pix.Pix;
import com.startapp.android.publish.ads.banner.Mrec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.Utils;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.R;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.TestPictures;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * setup drives the activity through create, start and resume, so its views and click listeners
     * exist.
     */
    private Home home() {
        return Robolectric.buildActivity(Home.class).setup().get();
    }

    @Test
    public void startPicksAPhotoAndCropsIt() throws Exception {
        // The 40 x 30 picture is placed in the public Pictures folder so the picker lists it
        // first, as the click on position 0 below expects.
        File photo = TestPictures.png(new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "beach.png"), 40, 30);
        Home home = home();
        home.findViewById(R.id.ll_start).performClick();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        Intent pick = started.intent;
        assertEquals(Pix.class.getName(), pick.getComponent().getClassName());
        assertEquals(13, started.requestCode);

        // Pix is built from the intent Home started. The first child of its content view is the
        // picture list, and clicking position 0 must answer RESULT_OK.
        Pix pix = Robolectric.buildActivity(Pix.class, pick).setup().get();
        ListView list = (ListView) ((ViewGroup) pix.findViewById(android.R.id.content)).getChildAt(0);
        list.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(pix).getResultCode());
        // Delivering Pix's result to Home makes it start Crop with the picked file's absolute
        // path.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, shadowOf(pix).getResultIntent());

        Intent crop = shadowOf(home).getNextStartedActivity();
        assertEquals(Crop.class.getName(), crop.getComponent().getClassName());
        assertEquals(photo.getAbsolutePath(), crop.getStringExtra("image_uri"));
    }

    @Test
    public void shareAppSendsTheStoreLink() {
        Home home = home();
        home.findViewById(R.id.ll_share).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text must end with ?id= and the package name, the query at the end of a store
        // listing link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + home.getPackageName()));
    }

    @Test
    public void backTwiceWithinTheDelayExits() {
        Home home = home();
        // The first press only shows the toast and does not finish Home.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals("Press Back twice to exit", ShadowToast.getTextOfLatestToast());

        // 3.1 seconds of looper time lets the delay run out. The next press then counts as a first
        // press again, and only the press right after it exits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void adsLoadNothingAndAFailedInterstitialDismissesTheLoader() {
        Home home = home();
        // Ad setup puts an Mrec as the banner container's first child and creates the static
        // interstitial.
        LinearLayout banner = home.findViewById(R.id.banner_container);
        assertTrue(banner.getChildAt(0) instanceof Mrec);
        assertNotNull(Home.interstitialFacebookAd);

        // A progress dialog is shown first. LoadFullADFace, with no ad to load, must close it once
        // idling runs its callback.
        Utils.progressDialog(home);
        ProgressDialog loader = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(loader.isShowing());
        Home.LoadFullADFace();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loader.isShowing());
    }
}
