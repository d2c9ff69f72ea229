/*
 * Static helpers shared across screens. Preferences go through the default SharedPreferences. The
 * loading dialog is one static ProgressDialog, shown by progressDialog and released by
 * progressDialogDismiss. savePicture writes under ChangeConstants.Dir_saved_path, then asks the
 * media scanner to index the file so the gallery lists it.
 */
package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shared helpers: preferences, connectivity, dates, the loading dialog, the gallery and saving
 * pictures.
 */
public class Utils {
    /**
     * One loader for the whole app; it goes only through progressDialogDismiss, which must run
     * before another can be shown.
     */
    private static ProgressDialog progressDialog;

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void setPref(Context context, String key, String value) {
        // apply() updates memory at once and writes to disk in the background.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void setPref(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static String getPref(Context context, String key, String defValue) {
        // Reading a key that was stored as another type throws ClassCastException.
        return prefs(context).getString(key, defValue);
    }

    public static int getPref(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static boolean isInternetConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // False when there is no connectivity service or no active network.
        return info != null && info.isConnected();
    }

    public static String format(long millis, String pattern) {
        // Locale.US keeps digits and month names the same on every device, and a new formatter per
        // call shares no SimpleDateFormat across threads.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    /**
     * Shows one modal loader; a second call while it shows replaces nothing.
     */
    public static void progressDialog(Activity activity) {
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        progressDialog = new ProgressDialog(GetDialogContext(activity));
        progressDialog.setMessage("Please wait...");
        // Not cancelable, so back doesn't close it; only progressDialogDismiss does.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void progressDialogDismiss() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Cleared even when already hidden, so the next progressDialog call builds a fresh
            // dialog.
            progressDialog = null;
        }
    }

    public static Context GetDialogContext(Activity activity) {
        // An activity embedded in a parent activity shows its dialogs through that parent.
        return activity.getParent() != null ? activity.getParent() : activity;
    }

    /**
     * Tells the media store about a new, changed or deleted file.
     */
    public static void refreshdeleteGallery(Context context, File file) {
        // The scan runs in the background with no callback, so the gallery catches up later.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    /**
     * Attaches the picture at path as the intent's stream: a content Uri of the app's FileProvider,
     * which the receiving app is allowed to read.
     */
    public static void putStream(Context context, Intent intent, String path) {
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context,
                context.getPackageName() + ".fileprovider", new File(path)));
        // Without this flag the receiving app could not open the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    /**
     * Draws the view as it is laid out now; null when it has no size yet.
     */
    public static Bitmap getCacheBitMap(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the background and children into a new bitmap on each call; the caller owns it.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Writes the bitmap as Dir_saved_path/name.type (png or jpg) and returns its path, or null when
     * it could not be written.
     */
    public static String savePicture(Context context, Bitmap bitmap, String name, int quality, String type) {
        File dir = new File(ChangeConstants.Dir_saved_path);
        // An existing folder is used as is; a folder that can't be created stops the save.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        // Example: name "IMG_1" and type "jpg" give Dir_saved_path + "IMG_1.jpg"; a file with that
        // name is overwritten.
        File file = new File(dir, name + "." + type);
        // Any type but png, matched in any case, is written as JPEG; PNG ignores quality.
        Bitmap.CompressFormat format = "png".equalsIgnoreCase(type) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(format, quality, out)) {
                return null;
            }
        } catch (IOException e) {
            Debug.PrintException(e);
            return null;
        }
        // The gallery is told only after a successful write.
        refreshdeleteGallery(context, file);
        return file.getAbsolutePath();
    }
}
