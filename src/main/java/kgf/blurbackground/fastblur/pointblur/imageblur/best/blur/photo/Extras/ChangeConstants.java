/*
 * Holds the app-wide save folder path, and a helper that shares the app's store page link as plain
 * text through the system chooser.
 */
package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import java.io.File;

import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.R;

/**
 * App-wide constants: the folder pictures are saved in, and the store link of the app.
 */
public class ChangeConstants {
    /**
     * Ends with a separator, so callers append a name ("KGF", a file name) directly.
     */
    public static String Dir_saved_path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            + File.separator + "Blur Background" + File.separator;

    /**
     * Base of the store link; shareAppUrl appends the running app's package name to it.
     */
    public static final String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=";

    public static void shareAppUrl(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        // The subject is the app name from resources and the text is the full store link for this
        // package.
        intent.putExtra(Intent.EXTRA_TEXT, PLAY_STORE_URL + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
