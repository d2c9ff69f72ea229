/*
 * Shows a two-column grid of 107 remote pictures and acts on taps. A touch listener stores the
 * tapped picture's address in a static field, and the adapter's buttons then call the static
 * CliclItems. Code 1 opens the pager over the whole list; other codes download that address on a
 * background task once Utils.isInternetConnected passes. storeImage writes the bitmap as a PNG
 * into the KGF folder, then shares it through a chooser or sends it to one fixed app, depending on
 * the stored code. All steps talk through static fields, so these must still hold the starting
 * click's values when the download finishes.
 */
package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.ChangeConstants;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.Debug;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.Utils;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages.ImageListPager;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.R;

public class ImageList extends BaseFragment {

    public static String TAG;
    /**
     * Activity of the most recently created view; every static method here uses it for toasts,
     * intents and the progress dialog, which casts it to Activity.
     */
    public static Context context;
    public static ArrayList<String> ImageUrls = new ArrayList<>();
    /**
     * singleimgpath is written by the touch listener; positionImgpath is the last clicked position
     * as a string and names the saved file.
     */
    static String singleimgpath, positionImgpath;
    static int DownloandType;
    public static File pictureFile;
    View ChildView;
    int rvimPosition;
    ADPimage aDPimage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.image_list, container, false);

        TAG = getClass().getName();
        context = getActivity();

        // ImageUrls is static, so clearing it keeps a re-created view from appending a second set.
        ImageUrls.clear();
        // i runs from 0 to 106 inclusive, giving 107 addresses, and adapter position n maps to
        // ImageUrls index n.
        for (int i = 0; i <= 106; i++) {
            ImageUrls.add("http://images.example/KGF/GanpatiWallpaper/1%20(" + i + ").jpg");
        }


        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        final RecyclerView.LayoutManager layout = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layout);
        aDPimage = new ADPimage(getActivity());
        recyclerView.setAdapter(aDPimage);
        aDPimage.addAll(ImageUrls);

        // The listener sees each touch before the cell's views do, so on a tap it stores the
        // address before a panel's click handler calls CliclItems.
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                ChildView = rv.findChildViewUnder(e.getX(), e.getY());

                // gestureDetector returns true only for the up event that ends a single tap, so
                // presses and scrolls leave singleimgpath alone. Example: tapping share on the
                // cell at position 4 stores ImageUrls.get(4).
                if (ChildView != null && gestureDetector.onTouchEvent(e)) {
                    rvimPosition = rv.getChildAdapterPosition(ChildView);
                    singleimgpath = ImageUrls.get(rvimPosition);

                }
                // Returning false never claims the gesture, so the cell's buttons still get their
                // clicks.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        return rootView;
    }


    public static void CliclItems(String position, int type) {


        Debug.e(TAG, "CLICK singleimgpath-------->" + singleimgpath);
        Debug.e(TAG, "CLICK position-------->" + position);
        Debug.e(TAG, "CLICK type-------->" + type);
        // Both are stored before branching because storeImage reads them after the asynchronous
        // download.
        positionImgpath = position;
        DownloandType = type;
        if (type == 1) {

            Intent mIntent = new Intent(context, ImageListPager.class);
            mIntent.putExtra("imagepager", ImageList.ImageUrls);
            mIntent.putExtra("currentPos", Integer.parseInt(position));
            mIntent.putExtra("tabtype", 1);
            context.startActivity(mIntent);


        } else {
            if (Utils.isInternetConnected(context)) {
                // Codes 2 and 3 both download here; the code only decides what storeImage does
                // afterwards. The address is the one the touch listener stored, not one looked up
                // by position.
                new DownloadImage().execute(singleimgpath);
            } else {
                Toast.makeText(context, "Please Connect the Internet.", Toast.LENGTH_SHORT).show();
            }

        }


    }

    public static void storeImage(Bitmap image) {

        pictureFile = getOutputMediaFile();
        // On this path no toast appears; onPostExecute still dismisses the progress dialog.
        if (pictureFile == null) {
            Log.d(TAG,
                    "Error creating media file, check storage permissions: ");
            return;
        }
        try {

            try (FileOutputStream fos = new FileOutputStream(pictureFile)) {
                // PNG is lossless, so the quality argument has no effect, and the file is a PNG
                // whatever the source format.
                image.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            if (DownloandType == 1) {
                Toast.makeText(context, "Download completed.", Toast.LENGTH_SHORT).show();
            } else if (DownloandType == 2) {
                Toast.makeText(context, "Successfully Saved.", Toast.LENGTH_SHORT).show();
                // Rebuilds the name getOutputMediaFile chose: position "4" gives Dir_saved_path +
                // "KGF/KGF4.png".
                ShareImage(ChangeConstants.Dir_saved_path+"KGF/KGF"+positionImgpath+".png");
            } else if (DownloandType == 3) {
                Toast.makeText(context, "Download completed.", Toast.LENGTH_SHORT).show();
                // Code 3 sends the saved file to the one app StatusW targets.
                StatusW(ChangeConstants.Dir_saved_path+"KGF/KGF"+positionImgpath+".png");
            }

        } catch (FileNotFoundException e) {
            Log.d(TAG, "File not found: " + e.getMessage());
        } catch (IOException e) {
            Log.d(TAG, "Error accessing file: " + e.getMessage());
        }
    }

    public static File getOutputMediaFile() {

        // mkdirs creates the KGF folder under Dir_saved_path. The method returns null when that
        // folder cannot be made.
        File mediaStorageDir = new File(ChangeConstants.Dir_saved_path + "KGF");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        // One file per position: downloading position 12 twice rewrites KGF12.png, since
        // FileOutputStream truncates an existing file.
        return new File(mediaStorageDir.getPath() + File.separator + "KGF" + positionImgpath + ".png");
    }

    public static void StatusW(String imgPath) {

        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // setType replaces the previous value, so the intent goes out as image/jpeg.
            intent.setType("image/jpeg");
            // Restricted to a single package; if that package is not installed, startActivity
            // throws and the catch below only logs.
            intent.setPackage("com.whatsapp");

            Utils.putStream(context, intent, imgPath);

            context.startActivity(intent);
        } catch (Exception e) {
            Debug.e(TAG, "ErrorMSG" + e.getMessage());
        }

    }

    public static void ShareImage(String imgPath) {
        Intent i = new Intent(Intent.ACTION_SEND);
        Utils.putStream(context, i, imgPath);
        i.setType("image/*");
        // Wrapped in a chooser so the user picks the receiving app each time.
        context.startActivity(Intent.createChooser(i, "Share image via..."));
    }


    private void refresh() {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.detach(this).attach(this).commit();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * Static nested, so it holds no fragment reference and reaches the UI only through the static
     * context.
     */
    public static class DownloadImage extends AsyncTask<String, Void, Bitmap> {
        private String TAG = "DownloadImage";


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.progressDialog((Activity) context);
        }

        private Bitmap downloadImageBitmap(String sUrl) {
            Bitmap bitmap = null;
            try {
                // Runs inside doInBackground, off the main thread, where Android forbids network
                // access.
                InputStream inputStream = new URL(sUrl).openStream();   // Download Image from URL
                bitmap = BitmapFactory.decodeStream(inputStream);       // Decode Bitmap
                inputStream.close();
            } catch (Exception e) {
                Log.d(TAG, "Exception 1, Something went wrong!");
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            return downloadImageBitmap(params[0]);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);

            Debug.e(TAG, "values--" + values);

        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // A failed download or undecodable data gives null: nothing is stored.
            if (result != null) {
                storeImage(result);
            } else {
                Toast.makeText(context, "Something Went Wrong!", Toast.LENGTH_SHORT).show();
            }
            // Dismissed after both branches, including when storeImage returned early.
            Utils.progressDialogDismiss();
        }


    }


}
