/*
 * Base activity that gives subclasses a log TAG set to their runtime class name, a static context
 * slot, and getActivity() returning the activity itself.
 */
package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

public class LocalActivity extends AppCompatActivity {

    public String TAG = getClass().getName();

    public static Context mcontext;

    public FragmentActivity getActivity() {
        return this;
    }

}
