package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fxn.pix.Pix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.R;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Test
    public void startOpensThePicker() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        home.findViewById(R.id.ll_start).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Pix.class.getName(), next.getComponent().getClassName());
    }
}
