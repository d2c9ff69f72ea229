/*
 * Runs the Crop activity on real PNG files. Each ratio button followed by Done must finish Crop
 * and start ShapeBlur with the path of a cropped_<digits>.png in the app's files folder, cut to
 * that ratio. A missing or empty path finishes Crop during setup, and a file that cannot be
 * decoded shows the load-failure toast. open builds the activity and idles the main looper so work
 * posted during setup has run before the checks.
 */
package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.R;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.TestPictures;

@RunWith(RobolectricTestRunner.class)
public class CropTest {
    /**
     * The image_uri extra is added only for a non-null path, so open(null) tests a missing extra
     * and open with an empty string tests an empty one.
     */
    private Crop open(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Crop.class);
        if (path != null) {
            intent.putExtra("image_uri", path);
        }
        Crop crop = Robolectric.buildActivity(Crop.class, intent).setup().get();
        // Idling the main looper runs whatever Crop posted during setup before the caller looks at
        // its views.
        shadowOf(Looper.getMainLooper()).idle();
        return crop;
    }

    /** Clicks the ratio button, then Done, and returns the cropped picture handed to ShapeBlur. */
    private Bitmap cropWith(File photo, int ratioButton) throws Exception {
        final Crop crop = open(photo.getAbsolutePath());
        crop.findViewById(ratioButton).performClick();
        crop.findViewById(R.id.btn_done).performClick();
        // waitFor polls until Crop is finishing, because the cropped file and the next intent can
        // appear after the click returns.
        TestPictures.waitFor(crop::isFinishing);
        Intent next = shadowOf(crop).getNextStartedActivity();
        assertEquals(ShapeBlur.class.getName(), next.getComponent().getClassName());
        File out = new File(next.getStringExtra("image_uri"));
        assertEquals(crop.getFilesDir(), out.getParentFile());
        // The file name must be cropped_ followed by digits and .png, for example cropped_17.png.
        assertTrue(out.getName().matches("cropped_\\d+\\.png"));
        return BitmapFactory.decodeFile(out.getPath());
    }

    @Test
    public void eachRatioButtonCropsThatRatioAndDoneOpensShapeBlur() throws Exception {
        File photo = TestPictures.png(new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.png"), 320, 240);
        // Sizes expected from the 320 x 240 photo: free and 4:3 keep all of it. 1:1 takes the full
        // height and gives 240 x 240. 16:9 keeps the width and gives 320 x 180. 3:4 gives 180 x
        // 240, and 9:16 gives 135 x 240, because 240 * 9 / 16 = 135.
        int[][] expected = {
                {R.id.free_crop_btn, 320, 240}, {R.id.crop_11_btn, 240, 240}, {R.id.crop_43_btn, 320, 240},
                {R.id.crop_169_btn, 320, 180}, {R.id.crop_34_btn, 180, 240}, {R.id.crop_916_btn, 135, 240}};
        for (int[] e : expected) {
            Bitmap cropped = cropWith(photo, e[0]);
            assertEquals(e[1], cropped.getWidth());
            assertEquals(e[2], cropped.getHeight());
        }
        // The square crop must still show red at its left edge and blue at its right edge, so both
        // sides of the photo remain after the 1:1 cut.
        Bitmap square = cropWith(photo, R.id.crop_11_btn);
        assertEquals(Color.RED, square.getPixel(0, 120));
        assertEquals(Color.BLUE, square.getPixel(239, 120));
    }

    @Test
    public void noPathFinishesAndAnUnreadableFileShowsTheFailure() throws Exception {
        // With no extra, or an empty one, Crop finishes during setup and loads nothing.
        assertTrue(open(null).isFinishing());
        assertTrue(open("").isFinishing());

        File broken = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.png");
        // Plain text saved under a .png name cannot be decoded as a picture.
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("not a picture".getBytes());
        }
        Crop crop = open(broken.getAbsolutePath());
        // On a file it cannot read, Crop stays open and shows the failure toast, and its back
        // button then finishes it.
        assertEquals(crop.getString(R.string.Fail_to_load_image), ShadowToast.getTextOfLatestToast());

        crop.findViewById(R.id.ll_back).performClick();
        assertTrue(crop.isFinishing());
        assertNotNull(crop);
    }
}
