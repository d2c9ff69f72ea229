/*
 * Lists the saved KGF pictures in a two-column grid and lets the user open, share or delete them.
 * Every refresh goes through GetingFile: fileList is cleared on the main thread, the folder is
 * walked in the background, and setRecycleView then builds a new adapter and tap listener. A tap
 * stores the picture's path in a static field, and the adapter's buttons call the static
 * CliclItems, which opens the pager, shares that path or deletes it; a delete starts a new scan.
 * All state is static and belongs to the most recently created view.
 */
package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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
import java.util.ArrayList;

import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.ChangeConstants;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.Debug;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.Utils;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages.ImageListPager;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.R;

public class SavedImageList extends BaseFragment {

    public static String TAG;
    /**
     * Activity of the most recently created view, used by the static scan callbacks, toasts and
     * intents.
     */
    public static Context context;
    static String singleimgpathIF, positionImgpath;
    static View ChildViewIF;
    static int rvimPositionIF;
    static int DownloandType;
    /**
     * Static so the static scan can reach the grid; onCreateView sets it before the first scan.
     */
    public static RecyclerView recyclerViewIF;
    /**
     * Shared by every scan step; AsyncTask orders onPreExecute, doInBackground and onPostExecute,
     * so each step sees the writes of the one before.
     */
    public static ArrayList<String> fileList = new ArrayList<String>();
    public static ADPimageF aDPimageF;
    static RecyclerView.OnItemTouchListener tapListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.image_list, container, false);

        TAG = getClass().getName();
        context = getActivity();


        recyclerViewIF = rootView.findViewById(R.id.recycler_view);

        // The scan is asynchronous, so the grid fills after this view is returned.
        GetingFile();

        return rootView;
    }


    private static void GetingFile() {
        new AsyncTask<Void, Void, Void>() {


            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                fileList.clear();

            }

            @Override
            protected Void doInBackground(Void... voids) {
                try {

                    // The same folder ImageList writes its downloads into.
                    getfile(new File(ChangeConstants.Dir_saved_path + "KGF/"));
                } catch (Exception e) {
                    // A failed walk is only logged; onPostExecute still shows whatever was
                    // collected.
                    Debug.PrintException(e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                Debug.e(TAG, "fileList@@@@" + fileList);
                setRecycleView();
            }
        }.execute();

    }

    /**
     * Builds a fresh adapter from fileList on each scan. addAll copies the entries into the
     * adapter's own list. The tap listener of the last scan is replaced, not added to.
     */
    private static void setRecycleView() {
        final RecyclerView.LayoutManager layout = new GridLayoutManager(context, 2);
        recyclerViewIF.setLayoutManager(layout);
        aDPimageF = new ADPimageF(context);
        aDPimageF.addAll(fileList);
        recyclerViewIF.setAdapter(aDPimageF);
        recyclerViewIF.removeOnItemTouchListener(tapListener);
        tapListener = new RecyclerView.OnItemTouchListener() {
            GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Stores the tapped item's path, which CliclItems then uses for share and delete. It
                // is read from the adapter shown, as fileList is emptied while a rescan runs.
                ChildViewIF = rv.findChildViewUnder(e.getX(), e.getY());

                if (ChildViewIF != null && gestureDetector.onTouchEvent(e)) {
                    rvimPositionIF = rv.getChildAdapterPosition(ChildViewIF);
                    singleimgpathIF = aDPimageF.list.get(rvimPositionIF);

                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        };
        recyclerViewIF.addOnItemTouchListener(tapListener);
    }


    /**
     * Recursive walk that appends to the shared fileList. A subfolder's own path is added, then
     * its contents. A file is kept only if its name ends in .png and contains KGF, so KGF4.png
     * stays while KGF4.jpg and photo.png are skipped.
     */
    public static ArrayList<String> getfile(File dir) {

        // listFiles returns null for a missing folder or an I/O error, which adds nothing; its
        // order is not defined, so the grid order can vary.
        File listFile[] = dir.listFiles();
        if (listFile != null && listFile.length > 0) {
            for (int i = 0; i < listFile.length; i++) {

                if (listFile[i].isDirectory()) {
                    fileList.add(listFile[i].getAbsolutePath());
                    getfile(listFile[i]);

                } else {
                    if (listFile[i].getName().endsWith(".png") && listFile[i].getName().contains("KGF")) {

                        fileList.add(listFile[i].getAbsolutePath());

                    }
                }
            }
        }
        // Returns the shared static list itself, not a new one.
        return fileList;
    }

    public static void CliclItems(String position, int type) {


        Debug.e(TAG, "CLICK singleimgpathIF-------->" + singleimgpathIF);
        Debug.e(TAG, "CLICK position-------->" + position);
        Debug.e(TAG, "CLICK type-------->" + type);
        positionImgpath = position;
        DownloandType = type;
        if (type == 1) {

            Intent mIntent = new Intent(context, ImageListPager.class);
            // A copy of the shown adapter's list, so later scans leave the pager's list unchanged;
            // currentPos indexes it and tabtype 2 marks saved files.
            mIntent.putExtra("imagepager", new ArrayList<>(aDPimageF.list));
            mIntent.putExtra("currentPos", Integer.parseInt(position));
            mIntent.putExtra("tabtype", 2);
            context.startActivity(mIntent);


        } else if (type == 2) {
            // Uses the path the touch listener stored on this tap, not the position. Code 3, like
            // any other code, only updates the stored fields.
            ShareImage(singleimgpathIF);
        } else if (type == 4) {
            DeleteImage(singleimgpathIF);
        }


    }

    public static void DeleteImage(String filepath) {


        File file = new File(filepath);
        // File.delete returns false when the file is missing or cannot be removed, and the grid
        // then stays as it is. On success the rescan drops the file from the grid.
        if (file.delete()) {
            Toast.makeText(context, "Successfully Deleted.", Toast.LENGTH_SHORT).show();
            GetingFile();
        } else {
            Toast.makeText(context, "Something Went Wrong!", Toast.LENGTH_SHORT).show();
        }

    }

    public static void StatusW(String imgPath) {

        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.setType("image/jpeg");
            intent.setPackage("com.whatsapp");

            Utils.putStream(context, intent, imgPath);

            context.startActivity(intent);
        } catch (Exception e) {
            Debug.e(TAG, "ErrorMSG" + e.getMessage());
        }

    }

    /**
     * Hands the intent and path to Utils.putStream, then lets the user pick the receiving app in a
     * chooser.
     */
    public static void ShareImage(String imgPath) {
        Intent i = new Intent(Intent.ACTION_SEND);
        Utils.putStream(context, i, imgPath);
        i.setType("image/*");
        context.startActivity(Intent.createChooser(i, "Share image via..."));
    }


    private void refresh() {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.detach(this).attach(this).commit();

    }

    /**
     * The pager leaves FLAG_REFRESH_PAGER "YES" after it deleted a file. This rescans rather than
     * calling refresh(): since fragment 1.3 a detach and attach in one transaction do nothing.
     */
    @Override
    public void onResume() {
        super.onResume();
        // An unset flag reads as "NO", so no rescan happens until the pager sets it.
        if (Utils.getPref(getActivity(), "FLAG_REFRESH_PAGER", "NO").equals("YES")) {
            // Reset before scanning so the next resume does not scan again.
            Utils.setPref(getActivity(), "FLAG_REFRESH_PAGER", "NO");
            GetingFile();
        }
    }

    /**
     * Selecting this tab rescans, so pictures downloaded on the online tab show.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isResumed keeps this from running before onCreateView has set recyclerViewIF; in that
        // case the first scan comes from onCreateView.
        if (isVisibleToUser && isResumed()) {
            GetingFile();
        }
    }


}
