/*
 * Lets the user crop an image and hands the result to the blur screen. The source path arrives in
 * the "image_uri" extra, and the screen finishes when that extra is missing or empty. The file is
 * media-scanned to get a content Uri, which is loaded into the CropImageView. The ratio buttons
 * only switch the crop mode. Done writes the cropped bitmap as a PNG into the app files directory,
 * starts ShapeBlur with that file's absolute path under the same "image_uri" key, and then closes
 * this screen. getIntentData must run before initView, and outputFile must be assigned before
 * getCropBitmap reads it.
 */
package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.LoadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.Debug;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.Utils;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.R;

public class Crop extends LocalActivity {
    /**
     * Built from the runtime class, so a subclass would log under its own simple name rather than
     * "Crop".
     */
    String TAG = getClass().getSimpleName();
    private String file_path;
    private CropImageView cropImageView;
    private LinearLayout btn_done, free_crop_b, crop_11_b, crop_43_b, crop_169_b, crop_34_b, crop_916_b, ll_back;
    /**
     * Stays null until the done handler assigns it immediately before calling getCropBitmap, which
     * writes to and returns this file.
     */
    File outputFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop);
        // finish() only schedules closing, so initView and displayImage still run even when no
        // path was found.
        getIntentData();
        initView();
    }

    private void getIntentData() {
        Bundle b = getIntent().getExtras();
        // A null bundle and a missing key both leave file_path null, and the check below then
        // treats null and "" the same way.
        if (b != null && (b.containsKey("image_uri"))) {
            file_path = b.getString("image_uri");
            Debug.e(TAG, "file_path:" + file_path);
        }
        if (file_path == null || file_path.length() == 0) {
            Debug.e(TAG, "finish!!!");
            finish();
        }
    }

    private void initView() {
        btn_done = findViewById(R.id.btn_done);
        btn_done.setOnClickListener(mOnClickListener);
        cropImageView = findViewById(R.id.cropimageview);
        // Starts in SQUARE mode, the same mode the 1:1 button selects, so the first crop frame is
        // square until another ratio is chosen.
        cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
        cropImageView.setHandleShowMode(CropImageView.ShowMode.SHOW_ALWAYS);
        cropImageView.setGuideShowMode(CropImageView.ShowMode.SHOW_ON_TOUCH);

        cropImageView.setFrameColor(ContextCompat.getColor(getActivity(), R.color.frame));
        cropImageView.setHandleColor(ContextCompat.getColor(getActivity(), R.color.handle));
        cropImageView.setGuideColor(ContextCompat.getColor(getActivity(), R.color.guide));

        free_crop_b = findViewById(R.id.free_crop_btn);
        crop_11_b = findViewById(R.id.crop_11_btn);
        crop_43_b = findViewById(R.id.crop_43_btn);
        crop_169_b = findViewById(R.id.crop_169_btn);
        crop_34_b = findViewById(R.id.crop_34_btn);
        crop_916_b = findViewById(R.id.crop_916_btn);
        ll_back = findViewById(R.id.ll_back);

        free_crop_b.setOnClickListener(mOnClickListener);
        crop_11_b.setOnClickListener(mOnClickListener);
        crop_43_b.setOnClickListener(mOnClickListener);
        crop_169_b.setOnClickListener(mOnClickListener);
        crop_34_b.setOnClickListener(mOnClickListener);
        crop_916_b.setOnClickListener(mOnClickListener);
        ll_back.setOnClickListener(mOnClickListener);
        displayImage();
    }

    private String getCropBitmap() {
        // Reads the region currently framed in the view, so the crop mode chosen by the buttons
        // decides the output shape.
        Bitmap bitmap = cropImageView.getCroppedBitmap();
        // try-with-resources closes the stream on every path; on IOException the trace is printed
        // and the path is still returned, whether or not the file was fully written.
        try (FileOutputStream out = new FileOutputStream(outputFile)) {
            // PNG is lossless, so Android ignores the quality argument of 100 for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Utils.refreshdeleteGallery(getActivity(), outputFile);
        Debug.e(TAG, "crop_path:" + outputFile.getAbsolutePath());
        return outputFile.getAbsolutePath();
    }

    /**
     * One listener serves every button and tells them apart by comparing the clicked view with the
     * stored fields by reference.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == btn_done) {
                try {
                    // Writing the file and starting the next screen run in doInBackground, and
                    // finishing this screen waits for onPostExecute.
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();
                        }

                        @Override
                        protected Void doInBackground(Void... voids) {
                            try {
                                // The name uses whole seconds: 1234567890 ms / 1000 gives
                                // "cropped_1234567.png", so two saves in the same second reuse one
                                // name and the second overwrites the first.
                                outputFile = new File(getFilesDir(), "cropped_" + (System.currentTimeMillis() / 1000) + ".png");
                                Intent intent = new Intent(getApplicationContext(), ShapeBlur.class);
                                // getCropBitmap is evaluated before putExtra, so the file is
                                // written before its path is placed in the intent.
                                intent.putExtra("image_uri", getCropBitmap());
                                startActivity(intent);
                            } catch (Exception e) {
                                Debug.printStackTrace(getActivity(), "cropped_", e);
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void aVoid) {
                            super.onPostExecute(aVoid);
                            // Runs even when doInBackground caught an exception, so this screen
                            // closes whether or not ShapeBlur was started.
                            finish();
                        }
                    }.execute();
                } catch (Exception e) {
                    Debug.printStackTrace(getActivity(), "cropped_", e);
                }
            } else if (v == ll_back) {
                // Back goes through the normal back handling instead of finishing directly.
                onBackPressed();

            } else if (v == free_crop_b) {
                try {
                    // Switching modes only changes the crop frame, and the image already loaded
                    // stays; the other ratio branches below work the same way.
                    cropImageView.setCropMode(CropImageView.CropMode.FREE);
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            } else if (v == crop_11_b) {
                try {
                    cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            } else if (v == crop_43_b) {
                try {
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                } catch (Exception e) {
                    Debug.PrintException(e);
                }

            } else if (v == crop_169_b) {
                try {
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                } catch (Exception e) {
                    Debug.PrintException(e);
                }
            } else if (v == crop_34_b) {
                try {
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                } catch (Exception e) {
                    Debug.PrintException(e);
                }

            } else if (v == crop_916_b) {
                try {
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                } catch (Exception e) {
                    Debug.PrintException(e);
                }

            }
        }
    };

    /**
     * A path that is not an existing regular file loads nothing and shows no toast; a null
     * file_path makes new File throw NullPointerException, which the outer catch turns into the
     * failure toast.
     */
    private void displayImage() {
        Debug.e(TAG, "file_path:" + file_path);
        try {
            File imgFile = new File(file_path);
            if (imgFile.isFile()) {
                // Scan the file first to obtain a content Uri for the crop view
                MediaScannerConnection.scanFile(getActivity(), new String[]{imgFile.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, final Uri picUri) {
                        // A null Uri means the scan produced no media entry, and in that case
                        // nothing is loaded and no message is shown.
                        if (picUri != null) {
                            try {
                                // The scan listener is not called on the main thread, so loading
                                // into the view is posted back to the UI thread.
                                getActivity().runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        Debug.e(TAG, "picUri : " + picUri);
                                        try {
                                            // startLoad is given the scanned content Uri, not the
                                            // raw file path.
                                            cropImageView.startLoad(picUri, new LoadCallback() {
                                                @Override
                                                public void onSuccess() {
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    // Load failures reported by the crop view surface
                                                    // only as this toast, and the screen stays open.
                                                    Toast.makeText(getActivity(), getString(R.string.Fail_to_load_image), Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        } catch (Exception e) {
                                            Debug.printStackTrace(getActivity(), TAG, e);
                                        }

                                    }
                                });
                            } catch (Exception e) {
                                Debug.printStackTrace(getActivity(), TAG, e);
                                Toast.makeText(getActivity(), getString(R.string.Fail_to_load_image), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Catches failures raised before the scan, such as the null path case, and reports
            // them with the same toast as a failed load.
            Debug.printStackTrace(getActivity(), TAG, e);
            Toast.makeText(getActivity(), getString(R.string.Fail_to_load_image), Toast.LENGTH_SHORT).show();
        }

    }
}
