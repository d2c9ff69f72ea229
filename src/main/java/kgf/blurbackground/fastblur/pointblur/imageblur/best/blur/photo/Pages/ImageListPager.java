/*
 * Shows a swipeable, full-screen list of images given as an intent string list with a start index,
 * and acts on the image on screen. onCreate picks a banner path from saved preferences, and each
 * path ends in LoadContent, which builds the pager through Init once. Page changes keep Imagepath
 * and positionPager pointing at the visible item, and the share, save, status and delete buttons
 * act on these two fields. With tabtype 1, share and status fetch the item over the network
 * through DownloadImage, and storeImage writes it as a PNG before handing it on; otherwise the
 * stored path is shared or deleted directly. The static Home.adcount counts page turns and clicks
 * toward a StartApp interstitial.
 */
package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.ChangeConstants;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.Debug;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.PinchZoom.ImageMatrixTouchHandler;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.Utils;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.R;

@SuppressWarnings("deprecation")
public class ImageListPager extends LocalActivity implements View.OnClickListener {

    /**
     * Action buttons. Init shows delete only for tabtype 2 and save for every other tabtype.
     */
    LinearLayout ll_delete, ll_share, ll_save, ll_status;
    File pictureFile;
    /**
     * Start index from the "currentPos" extra, 0 by default.
     */
    int Currentpos;
    TextView header_name;
    /**
     * Image sources from the "imagepager" extra. When tabtype is 1, share and status read them as
     * URLs; otherwise they are used as file paths.
     */
    ArrayList<String> imglist;
    ImgPagerAdp mImgPagerAdp;
    /**
     * Becomes "YES" after any successful delete; onBackPressed stores it in the
     * "FLAG_REFRESH_PAGER" preference.
     */
    String flagdelete = "NO";
    /**
     * Imagepath and positionPager hold the source and index of the visible page, set by Init,
     * onPageSelected and Deleting.
     */
    String Imagepath;

    int tabtype;
    int positionPager;
    /**
     * 1 is share, 2 is save and 3 is status. storeImage reads it when a download finishes to
     * choose what follows.
     */
    int DownloandType;
    int pagecounter = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagepager);
        // Static mcontext from LocalActivity; LoadContent passes it to StartAppAd.showAd.
        mcontext = getActivity();

        // When offline, ads are skipped and the pager is built at once. Otherwise the progress
        // dialog opened here stays up until LoadContent dismisses it.
        if (Utils.isInternetConnected(getActivity())) {
            Utils.progressDialog(getActivity());
            String DEFAULT_Loader = Utils.getPref(getActivity(), "DEFAULT_Loader", "1");
            // "DEFAULT_ADS" picks the banner: 1 is StartApp, 2 and 4 are Facebook, 3 alternates
            // and 5 is none. Values outside 1 to 5 match no branch. DEFAULT_Loader tells
            // LoadBanner whether the Facebook path waits for the ad.
            String DEFAULT_ADS = Utils.getPref(getActivity(), "DEFAULT_ADS", "3");
            if (DEFAULT_ADS.equals("1")) {
                Debug.e(TAG, "------LoadGoogleBanner---" + DEFAULT_ADS);
                LoadBanner(1, DEFAULT_Loader);
            } else if (DEFAULT_ADS.equals("2")) {
                Debug.e(TAG, "------LoadFbBanner---" + DEFAULT_ADS);
                LoadBanner(0, DEFAULT_Loader);
            } else if (DEFAULT_ADS.equals("3")) {
                Debug.e(TAG, "------ALTER---" + DEFAULT_ADS);
                // The counter is raised before the test. A value of 4 becomes 5, which is odd and
                // loads the Facebook banner; the next opening makes 6 and loads the StartApp one.
                Home.adcountADSBanner++;
                if (Home.adcountADSBanner % 2 == 0) {
                    Debug.e(TAG, "------ALTERLoadGoolgleBanner---" + DEFAULT_ADS + "--adcountADS--" + Home.adcountADSBanner);
                    LoadBanner(1, DEFAULT_Loader);
                } else {
                    Debug.e(TAG, "------ALTERLoadFbBanner---" + DEFAULT_ADS + "--adcountADS--" + Home.adcountADSBanner);
                    LoadBanner(0, DEFAULT_Loader);
                }
            } else if (DEFAULT_ADS.equals("4")) {
                LoadBanner(0, DEFAULT_Loader);
            } else if (DEFAULT_ADS.equals("5")) {
                FrameLayout ll_ad = findViewById(R.id.ll_ad);
                ll_ad.setVisibility(View.GONE);
                LoadContent();
            }
        } else {
            FrameLayout ll_ad = findViewById(R.id.ll_ad);
            ll_ad.setVisibility(View.GONE);
            LoadContent();
        }

    }

    /**
     * Dismisses the progress dialog opened in onCreate, may show a StartApp interstitial, then
     * builds the pager. Only once: a banner that loads or fails again later leaves it as it is.
     */
    private void LoadContent() {
        if (mImgPagerAdp != null) {
            return;
        }
        Utils.progressDialogDismiss();
        TextView txt_ad = findViewById(R.id.txt_ad);
        txt_ad.setVisibility(View.GONE);
        // The interstitial appears once adcount reaches adcountRepate, and only when online.
        // Resetting to 1 starts the next count.
        if (Home.adcount >= Home.adcountRepate) {
            if (Utils.isInternetConnected(getActivity())) {
                StartAppAd.showAd(mcontext);
                Home.adcount = 1;
            }
        }
        Init();
    }

    /**
     * Reads the extras, puts the pager on the start item, and wires the page listener and buttons.
     * It needs setContentView to have run, since it looks up views.
     */
    private void Init() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            imglist = extras.getStringArrayList("imagepager");
            Intent i = getIntent();
            Currentpos = i.getIntExtra("currentPos", 0);
            tabtype = i.getIntExtra("tabtype", 1);
        } else {
            finish();
        }

        Debug.e(TAG, "---tabtype---" + tabtype);
        Debug.e(TAG, "---currentPos---" + Currentpos);
        Debug.e(TAG, "---imglist---" + imglist);

        // Currentpos must be a valid index of imglist; that item is the first one shown.
        Imagepath = imglist.get(Currentpos);
        positionPager = Currentpos;

        header_name = findViewById(R.id.header_name);

        mImgPagerAdp = new ImgPagerAdp(this);
        ViewPager mViewPager = findViewById(R.id.pager);
        mViewPager.setAdapter(mImgPagerAdp);
        // The start page is set before the listener is attached, so Imagepath and positionPager
        // come from Currentpos here, not from onPageSelected.
        mViewPager.setCurrentItem(Currentpos);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {


                // Each page turn counts toward the interstitial, which LoadContent checks on a
                // later opening of this screen.
                Home.adcount++;
                Imagepath = imglist.get(position);
                positionPager = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        LinearLayout ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        LinearLayout ll_next = findViewById(R.id.ll_next);
        ll_next.setVisibility(View.INVISIBLE);


        ll_delete = findViewById(R.id.ll_delete);
        ll_share = findViewById(R.id.ll_share);
        ll_save = findViewById(R.id.ll_save);
        ll_status = findViewById(R.id.ll_status);

        ll_delete.setOnClickListener(this);
        ll_share.setOnClickListener(this);
        ll_save.setOnClickListener(this);
        ll_status.setOnClickListener(this);


        // tabtype 2 lists deletable files, so delete takes the place of save.
        if (tabtype == 2) {
            Debug.e(TAG, "---tabtype-IN--" + tabtype);
            ll_save.setVisibility(View.GONE);
            ll_delete.setVisibility(View.VISIBLE);
        } else {
            Debug.e(TAG, "---tabtype OUT---" + tabtype);
            ll_save.setVisibility(View.VISIBLE);
            ll_delete.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Every button press, delete included, counts toward the interstitial.
        Home.adcount++;
        switch (v.getId()) {
            case R.id.ll_share:

                // Network items are downloaded first, and storeImage then shares the saved PNG.
                // Other items share the stored path directly.
                if (tabtype == 1) {
                    DownloandType = 1;
                    DownlaondImage();
                } else {
                    ShareImage(Imagepath);
                }


                break;
            case R.id.ll_save:
                DownloandType = 2;
                DownlaondImage();
                break;
            case R.id.ll_status:
                // Set before the branch, but only the download path reads it.
                DownloandType = 3;
                if (tabtype == 1) {
                    DownlaondImage();
                } else {
                    StatusW(Imagepath);
                }

                break;

            case R.id.ll_delete:
                ShoeDeleteDialog(positionPager);
                break;
        }
    }


    /**
     * Needs a connection; offline it only shows a toast. The task gets Imagepath as it is at click
     * time.
     */
    private void DownlaondImage() {
        if (Utils.isInternetConnected(getActivity())) {
            new DownloadImage().execute(Imagepath);
        } else {
            Toast.makeText(getApplicationContext(), "Please Connect the Internet.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the image to the app with package com.whatsapp. If that app is missing, startActivity
     * throws and the exception is only logged.
     */
    private void StatusW(String imgSrc) {
        try {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_SEND);
            i.setType("text/plain");
            // The second setType replaces the first, so the intent carries image/jpeg.
            i.setType("image/jpeg");
            i.setPackage("com.whatsapp");
            Utils.putStream(this, i, imgSrc);
            startActivity(i);
        } catch (Exception e) {
            Debug.e(TAG, "ErrorMSG" + e.getMessage());
        }
    }

    private void CopySave(final int position) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... params) {

                File folder = new File(ChangeConstants.Dir_saved_path);
                try {
                    folder.mkdirs();
                    copyFile(imglist.get(position), ChangeConstants.Dir_saved_path);
                } catch (Exception e) {
                    Debug.e(TAG, "Dir--" + e.getMessage());
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                Utils.setPref(getActivity(), "FLAG_REFRESH_SAVE", 1);
                Toast.makeText(getActivity(), "Successfully Saved.", Toast.LENGTH_SHORT).show();
            }
        }.execute();
    }

    /**
     * Lets the user pick the target app through the system chooser.
     */
    private void ShareImage(String postPath) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        Utils.putStream(this, shareIntent, postPath);
        shareIntent.setType("image/*");
        startActivity(Intent.createChooser(shareIntent, "Share image via..."));
    }

    /**
     * Deletes the file at position, then updates the list and pager. When delete() returns false,
     * nothing changes and no message appears.
     */
    private void Deleting(final int position) {
        File file = new File(imglist.get(position));
        if (file.delete()) {
            flagdelete = "YES";
            Toast.makeText(getActivity(), "Successfully Deleted.", Toast.LENGTH_SHORT).show();
            imglist.remove(position);
            if (imglist.size() == 0) {
                // An empty list closes the screen through onBackPressed, so the "YES" flag is
                // still stored.
                onBackPressed();
            } else {
                // Because getItemPosition returns POSITION_NONE, every page is rebuilt. The pager
                // keeps its index inside the shorter list, so deleting the last of three items
                // leaves index 1, and Imagepath becomes imglist.get(1).
                mImgPagerAdp.notifyDataSetChanged();
                positionPager = ((ViewPager) findViewById(R.id.pager)).getCurrentItem();
                Imagepath = imglist.get(positionPager);
            }
        }
    }

    /**
     * Closes and clears any earlier delete dialog, so at most one is open.
     */
    private void dismissAlertDialog() {
        try {
            if (this.materialDialog != null) {
                if (this.materialDialog.isShowing()) {
                    this.materialDialog.dismiss();
                }
                this.materialDialog.cancel();
                materialDialog = null;
            }
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    private AlertDialog materialDialog;

    private void ShoeDeleteDialog(final int pos) {
        try {
            dismissAlertDialog();
            AlertDialog.Builder builder = new AlertDialog.Builder(Utils.GetDialogContext(getActivity()));
            builder.setTitle("Delete");
            builder.setCancelable(true);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // pos is the page index captured when the dialog opened.
                        Deleting(pos);
                    } catch (Exception e) {
                        Debug.PrintException(e);
                    }
                }
            });

            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (dialog != null) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            Debug.PrintException(e);
                        }
                    }
                }
            });

            materialDialog = builder.create();
            materialDialog.show();
            // AlertDialog creates its buttons only in show(), so coloring has to come after it.
            materialDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.lite_colorPrimary));
            materialDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary));
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * Copies fromPath into the directory toPath under the same file name, using file channels.
     */
    public static boolean copyFile(String fromPath, String toPath) {
        try {
            if (Environment.getExternalStorageDirectory().canWrite()) {
                // For "/a/b/c.jpg", underDir is "/a/b" and fileOnly is "c.jpg", so the copy goes
                // to toPath/c.jpg. A path with no "/" gives lastSlash -1, substring throws, and
                // the method returns false.
                int lastSlash = fromPath.lastIndexOf("/");
                String underDir = fromPath.substring(0, lastSlash);
                String fileOnly = fromPath.substring(lastSlash + 1, fromPath.length());
                File file2copy = new File(underDir, fileOnly);
                File copyTo = new File(toPath, fileOnly);
                //copy, if the source file exists
                if (file2copy.exists()) {
                    FileChannel srcChannel = new FileInputStream(file2copy).getChannel();
                    FileChannel dstChannel = new FileOutputStream(copyTo).getChannel();
                    // Copies srcChannel.size() bytes into the destination, starting at its
                    // position 0.
                    dstChannel.transferFrom(srcChannel, 0, srcChannel.size());
                    srcChannel.close();
                    dstChannel.close();
                }
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }


    @Override
    public void onBackPressed() {
        // Records whether any file was deleted during this visit before closing.
        Utils.setPref(getActivity(), "FLAG_REFRESH_PAGER", flagdelete);
        finish();
    }


    /**
     * Builds one zoomable page per entry of imglist, reading the list live from the activity.
     */
    class ImgPagerAdp extends PagerAdapter {

        Context mContext;
        LayoutInflater mLayoutInflater;

        public ImgPagerAdp(Context context) {
            mContext = context;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // The count follows imglist, so a removal shows up after notifyDataSetChanged.
            return imglist.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The root of pager_list_item must be a LinearLayout, because this method and
            // destroyItem cast the page object to one.
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View itemView = mLayoutInflater.inflate(R.layout.pager_list_item, container, false);

            ImageView imageView = itemView.findViewById(R.id.imageView);
            // Glide takes file paths and URLs alike, so both kinds of list display here.
            Glide.with(mContext).load(imglist.get(position)).into(imageView);
            // Each page gets its own pinch-zoom touch handler.
            imageView.setOnTouchListener(new ImageMatrixTouchHandler(getActivity()));

            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports every page as gone, so notifyDataSetChanged recreates all of them after a
            // delete.
            return POSITION_NONE;
        }
    }

    /**
     * Fetches the URL passed to execute on a background thread and hands the decoded Bitmap to
     * storeImage on the UI thread.
     */
    private class DownloadImage extends AsyncTask<String, Void, Bitmap> {
        private String TAG = "DownloadImage";
        private Bitmap downloadImageBitmap(String sUrl) {
            Bitmap bitmap = null;
            try {
                // Any exception, or data that cannot be decoded, leaves bitmap null.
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
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog shown here is dismissed in onPostExecute on both outcomes.
            Utils.progressDialog(getActivity());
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
                Toast.makeText(getApplicationContext(), "Something Went Wrong!", Toast.LENGTH_SHORT).show();
            }
            Utils.progressDialogDismiss();
        }
    }


    /**
     * Writes the downloaded bitmap to the KGF folder, then acts on DownloandType. If no file can
     * be made, it only logs.
     */
    private void storeImage(Bitmap image) {
        pictureFile = getOutputMediaFile();
        if (pictureFile == null) {
            Log.d(TAG, "Error creating media file, check storage permissions: ");
            return;
        }
        try {
            // try-with-resources closes the stream. PNG is lossless, so the quality of 100 is
            // ignored.
            try (FileOutputStream fos = new FileOutputStream(pictureFile)) {
                image.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }

            if (DownloandType == 1) {
                Toast.makeText(getApplicationContext(), "Download completed.", Toast.LENGTH_SHORT).show();
                // Rebuilds the path that getOutputMediaFile made; index 3, for example, gives
                // Dir_saved_path + "KGF/KGF3.png".
                ShareImage(ChangeConstants.Dir_saved_path + "KGF/KGF" + positionPager + ".png");
            } else if (DownloandType == 2) {
                Toast.makeText(getApplicationContext(), "Successfully Saved.", Toast.LENGTH_SHORT).show();
            } else if (DownloandType == 3) {
                Toast.makeText(getApplicationContext(), "Download completed.", Toast.LENGTH_SHORT).show();
                StatusW(ChangeConstants.Dir_saved_path + "KGF/KGF" + positionPager + ".png");
            }

        } catch (FileNotFoundException e) {
            Log.d(TAG, "File not found: " + e.getMessage());
        } catch (IOException e) {
            Log.d(TAG, "Error accessing file: " + e.getMessage());
        }
    }


    /**
     * Create a File for saving an image
     */
    private File getOutputMediaFile() {
        // Returns null only when the KGF folder of saved images is missing and cannot be created.
        File mediaStorageDir = new File(ChangeConstants.Dir_saved_path + "KGF");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        // The file is named by page index, so saving the same index again overwrites the earlier
        // PNG.
        return new File(mediaStorageDir.getPath() + File.separator + "KGF" + positionPager + ".png");
    }

    /**
     * With i 0, loads a Facebook banner and falls back to a StartApp banner on error; any other i
     * adds a StartApp banner and shows content at once. With Loader "0" content appears before the
     * ad, with "1" after the ad loads or fails.
     */
    private void LoadBanner(int i, final String Loader) {

        final LinearLayout adContainer = findViewById(R.id.banner_container);
        if (i == 0) {
            if (Loader.equals("0")) {
                LoadContent();
            }
            // Destroys any earlier Facebook banner before a new one takes its place.
            if (bannerAdView != null) {
                bannerAdView.destroy();
                bannerAdView = null;
            }
            // Tablets get the 90-pixel banner height and phones the 50-pixel one.
            boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
            AdSize HEIGHT = isTablet ? AdSize.BANNER_HEIGHT_90 :
                    AdSize.BANNER_HEIGHT_50;
            bannerAdView = new AdView(getActivity(), getResources().getString(R.string.fb_banner), HEIGHT);
            adContainer.addView(bannerAdView);
            AdListener adListener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    Debug.e(TAG, "Fb Banner Error " + adError.getErrorMessage());
                    if (Loader.equals("1")) {
                        LoadContent();
                    }
                    // The StartApp banner goes into the same container as the failed Facebook
                    // view.
                    LoadPubBanner(adContainer);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (Loader.equals("1")) {
                        LoadContent();
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            };
            bannerAdView.setAdListener(adListener);
            bannerAdView.loadAd();
        } else {
            LoadPubBanner(adContainer);
            LoadContent();
        }
    }

    private void LoadPubBanner(LinearLayout linearLayout) {
        Banner startAppBanner = new Banner(getActivity());
        linearLayout.addView(startAppBanner);
    }

    /**
     * The current Facebook banner; destroyed before it is replaced and in onDestroy.
     */
    private AdView bannerAdView;

    @Override
    public void onDestroy() {
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }
        super.onDestroy();
    }

    public static int flagad = 1;
}
