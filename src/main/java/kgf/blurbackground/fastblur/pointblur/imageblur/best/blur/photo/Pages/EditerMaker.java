/*
 * Runs the photo editor screen: it loads one image into a layered canvas, lets the user restyle it
 * and add layers on top, and saves the combined result. Startup runs from onCreate through a
 * banner load to LoadContent, Init, Init2 and LoadImage. Once Glide returns the bitmap it becomes
 * original_img, the source for every filter preview and filter tap. A shared onClick hides all
 * tool panels and then opens one, either an in-screen control strip or a picker screen whose
 * result comes back through onActivityResult by request code. Saving hands the bitmap from
 * Utils.getCacheBitMap for layout_main_frame to SaveFilesTask, which opens the share screen with
 * the stored path.
 */
package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.manolovn.colorbrewer.ColorBrewer;
import com.startapp.android.publish.ads.banner.Banner;
import com.zomato.photofilters.FilterPack;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailItem;
import com.zomato.photofilters.utils.ThumbnailsManager;

import java.util.ArrayList;
import java.util.List;

import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.R;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.AdjustmentColor.ColorFilterGenerator;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.BrushsEffect.LoadBrush;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.BrushsEffect.OverlayBrushView;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.Debug;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.Tragnify.BrewerColorGenerator;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.Tragnify.PointGeneratorFactory;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.Tragnify.trianglify.TrianglifyView;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.Utils;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.colorSeekBar.ColorSeekBar;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.stickerview.StickerView;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages.Adpter.AdpInsta;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages.Adpter.NewBrushAdapter;

/**
 * Implements View.OnClickListener so every toolbar button shares the one onClick dispatcher, which
 * switches on the clicked view's id.
 */
public class EditerMaker extends LocalActivity implements View.OnClickListener {
    /**
     * Path or URI of the image to edit, taken from the image_uri extra in Init; when the extra is
     * missing it stays null and is passed to Glide as is.
     */
    String file_path;

    static {
        // Runs once when the class loads, before onCreate, so the native code is in place before
        // any filter is built or applied.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * img_main_background shows the edited photo, frame shows the chosen frame and img_belanding
     * shows the blend overlay; the other image views are toolbar buttons.
     */
    ImageView img_main_background, img_men, img_women, img_tattoo, img_sticker, img_framings, img_textplus, img_adj,
            img_overly, frame, img_belanding, img_insta;

    /**
     * layout_main_frame is the layout that SaveFilesTask turns into the saved image;
     * mContentRootView holds the sticker views.
     */
    RelativeLayout layout_main_frame, mContentRootView;

    LinearLayout ll_back, ll_next, ll_sticker, ll_frame, ll_text, ll_adjestment, ll_men, ll_women, ll_tattoo,
            ll_adjustSeekbar, ll_save_adj, ll_cancel_adj, ll_adj,
            ll_overly, ll_overlay, ll_opacity_sticker, ll_opacity_light, ll_insta;
    /**
     * seek_opacity and seek_hue act on the current sticker, seek_overlay on the blend image,
     * seek_opacity_light on the two light layers, and the seek_adj bars on the main image.
     */
    SeekBar seek_opacity, seek_hue, seek_overlay, seek_opacity_light, seek_adj_brightness, seek_adj_contrast,
            seek_adj_saturation, seek_adj_exposure, seek_adj_hue;
    ColorSeekBar seekbar_adjustTemp;

    /**
     * The sticker that the opacity and hue bars act on. It is set whenever a sticker is added or
     * tapped, so it is non-null whenever mViews has entries.
     */
    private StickerView mCurrentView;
    /**
     * Every sticker still on the canvas, in the order added. The seek bar listeners test it for
     * emptiness, and onDeleteClick falls back to its last entry.
     */
    private ArrayList<View> mViews = new ArrayList<View>();
    /**
     * Set when a sticker is created or edited, and cleared after a successful save.
     */
    boolean isEditChange = false;
    private int image_quality = 100;
    /**
     * file_name is fixed in whole seconds when the activity instance is created, so every save
     * from this instance passes the same name to Utils.savePicture.
     */
    private String photo_type = "png", file_name = "KGF_" + System.currentTimeMillis() / 1000;
    private AdView bannerAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor_screen);
        mcontext = getActivity();
        // With a connection the progress dialog opens and LoadBanner decides when LoadContent
        // runs. Without one the ad area is hidden and the content loads at once.
        if (Utils.isInternetConnected(getActivity())) {
            Utils.progressDialog(getActivity());
            // The DEFAULT_Loader preference defaults to "1". LoadBanner is called with Loader 1,
            // which takes its else branch and loads the content right away, so the value only
            // matters on the Loader 0 path.
            String DEFAULT_Loader = Utils.getPref(getActivity(), "DEFAULT_Loader", "1");
            Debug.e(TAG, "------LoadGoogleBanner---" + "1");
            LoadBanner(1, DEFAULT_Loader);
        } else {
            FrameLayout ll_ad = findViewById(R.id.ll_ad);
            ll_ad.setVisibility(View.GONE);
            LoadContent();
        }
    }

    private void LoadContent() {
        Utils.progressDialogDismiss();
        // The ad label is hidden once the content starts loading, on both the online and the
        // offline path.
        TextView textAdds = findViewById(R.id.txt_ad);
        textAdds.setVisibility(View.GONE);
        // FLAG_MORE defaults to 1, so the full-screen ad shows while the flag is unset. The flag
        // is set to 0 after Init, so later calls skip the ad while it stays 0.
        if (Utils.getPref(getActivity(), "FLAG_MORE", 1) == 1) {
            Home.ShowFullADf();
        }
        // Init reads the intent and then builds the screen; it runs after the dialog is dismissed.
        Init();
        Utils.setPref(getActivity(), "FLAG_MORE", 0);
    }

    private void Init() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("image_uri")) {
                file_path = extras.getString("image_uri");
                Log.e(TAG, "file_path:" + file_path);
            }
        }
        // Init2 must bind the views before LoadImage, because the Glide callback writes into
        // img_main_background.
        Init2();
        LoadImage(file_path);
    }

    private void LoadImage(String file_path) {
        // Glide loads asynchronously and calls onResourceReady later on the main thread;
        // onLoadCleared does nothing, so the view keeps the last bitmap.
        Glide.with(getActivity()).asBitmap().load(file_path).into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }

            @Override
            public void onResourceReady(@NonNull final Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Utils.progressDialogDismiss();
                // original_img keeps the loaded image untouched. Each filter tap copies from it,
                // so filters never stack on one another.
                original_img = resource;
                img_main_background.setImageBitmap(resource);
                // Clearing the colour filter starts the view with no adjustment applied.
                img_main_background.setColorFilter(null);
                // Thumbnail building is posted one second after the image shows, using a Handler
                // on the main thread; SetInstaFiter then moves its heavy work to a background
                // thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SetInstaFiter(original_img);
                    }
                }, 1000);
            }
        });
    }

    private void SetInstaFiter(final Bitmap thumbImage) {
        // Builds one preview per filter off the main thread, then hands the finished list to the
        // main thread for the RecyclerView.
        Runnable r = new Runnable() {
            public void run() {
                // ThumbnailsManager is used through static calls, so its queue is cleared first;
                // this drops thumbs queued by an earlier call before new ones are added.
                ThumbnailsManager.clearThumbs();
                // A new list is assigned on each run, replacing the one the strip last read.
                thumbnailItemList = new ArrayList<>();

                // add normal bitmap first
                ThumbnailItem thumbnailItem = new ThumbnailItem();
                // The Normal entry is queued first with no filter set here, so it leads the queue
                // ahead of the pack's filters.
                thumbnailItem.image = thumbImage;
                thumbnailItem.filterName = "Normal";
                ThumbnailsManager.addThumb(thumbnailItem);
                // Each filter from the pack gets its own item built on the same source bitmap and
                // named after the filter.
                List<Filter> filters = FilterPack.getFilterPack(getActivity());
                for (Filter filter : filters) {
                    ThumbnailItem tI = new ThumbnailItem();
                    tI.image = thumbImage;
                    tI.filter = filter;
                    tI.filterName = filter.getName();
                    ThumbnailsManager.addThumb(tI);
                }
                // processThumbs renders the queued items. Its result is both what the strip shows
                // and what tap positions index into.
                thumbnailItemList.addAll(ThumbnailsManager.processThumbs(getActivity()));
                // RecyclerView work must run on the main thread, so the strip is built there only
                // after processing ends.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        recycleImgListInsta();
                    }
                });
            }
        };
        // A new plain thread is started on every call to do the filter rendering.
        new Thread(r).start();
    }

    RecyclerView recyclerView_insta;
    LinearLayoutManager HorizontalLayoutINSTA;
    AdpInsta adpInsta;

    private void recycleImgListInsta() {
        // Wires the filter strip as a horizontal list of the processed thumbnails. Taps are
        // detected in onInterceptTouchEvent rather than by item click listeners.
        recyclerView_insta = findViewById(R.id.recyclerView_insta);

        HorizontalLayoutINSTA
                = new LinearLayoutManager(
                getActivity(),
                LinearLayoutManager.HORIZONTAL,
                false);
        recyclerView_insta.setLayoutManager(
                HorizontalLayoutINSTA);

        adpInsta = new AdpInsta(getActivity());
        recyclerView_insta.setAdapter(adpInsta);
        // The adapter gets the same list, in the same order, that tap positions are later looked
        // up in.
        adpInsta.addAll(thumbnailItemList);

        recyclerView_insta.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            // The detector reports true on a single tap-up, so drags and scrolls through the strip
            // do not apply a filter.
            GestureDetector gestureDetectorIntsta = new GestureDetector(getActivity(),
                    new GestureDetector.SimpleOnGestureListener() {

                        @Override
                        public boolean onSingleTapUp(MotionEvent e) {
                            return true;
                        }
                    });

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // The child under the touch is looked up on every event. A null child, as over
                // empty space between items, skips the tap.
                ChildViewINSTA = rv.findChildViewUnder(e.getX(), e.getY());
                if (ChildViewINSTA != null && gestureDetectorIntsta.onTouchEvent(e)) {
                    // The adapter position of the tapped child indexes thumbnailItemList, since
                    // both hold the same items in the same order.
                    rvimPositionInsta = rv.getChildAdapterPosition(ChildViewINSTA);
                    Debug.e(TAG, "rvimPositionGPU-------->" + rvimPositionInsta);
                    // Each applied filter also increments the shared counter Home.adcount.
                    Home.adcount++;

                    ThumbnailItem tI = thumbnailItemList.get(rvimPositionInsta);
                    // A fresh mutable ARGB_8888 copy of original_img is made on every tap. The
                    // filter therefore starts from the loaded image, and its result replaces any
                    // earlier filter or saved adjustment in the view.
                    Bitmap bitmap = original_img.copy(
                            Bitmap.Config.ARGB_8888, true);

                    Filter filter = tI.filter;
                    img_main_background.setImageBitmap(filter.processFilter(bitmap));
                }
                // Returning false leaves every event to the RecyclerView, so the strip still
                // scrolls and the tap is not consumed.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }

    /**
     * The child found under the last touch in the filter strip.
     */
    View ChildViewINSTA;
    /**
     * Adapter position of the last tapped filter.
     */
    int rvimPositionInsta;
    /**
     * Processed filter previews rebuilt by SetInstaFiter; null until the first build finishes.
     */
    List<ThumbnailItem> thumbnailItemList;

    /**
     * The bitmap as Glide delivered it. Filters only read it through copies.
     */
    private Bitmap original_img;

    /**
     * Both sides are multiplied by the factor and truncated to int. A 1000x750 bitmap at 0.5 gives
     * 500x375, and at 0.333 gives 333x249. createScaledBitmap with filtering on smooths the
     * result.
     */
    public Bitmap ScaleBitmap(Bitmap bitmap, float scaleValue) {
        // The new size we want to scale to
        final int height = (int) (bitmap.getHeight() * scaleValue);
        final int width = (int) (bitmap.getWidth() * scaleValue);

        // Create a new bitmap and scale the original bitmap to the new bitmap
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    private void getFactor() {
        // Debug logging of the displayed image's size and of that size scaled by
        // getBitmapScalingFactor. The bitmap is fetched on the main thread because it comes from a
        // view.
        new AsyncTask<Void, Void, Bitmap>() {
            Bitmap temp;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Bitmap doInBackground(Void... voids) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        temp = Utils.getCacheBitMap(img_main_background);
                    }
                });
                return temp;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                Debug.e(TAG, "temp Width---" + bitmap.getWidth());
                Debug.e(TAG, "temp Height--" + bitmap.getHeight());
                Debug.e(TAG, "temp Scal Width---" + bitmap.getScaledWidth((int) getBitmapScalingFactor(bitmap)));
                Debug.e(TAG, "temp Scal Height--" + bitmap.getScaledHeight((int) getBitmapScalingFactor(bitmap)));
            }
        }.execute();
    }

    /**
     * Factor that makes the bitmap fill the screen width less the view's side margins. A 1080 px
     * screen with 20 px margins on each side and a 2080 px wide bitmap gives (1080 - 40) / 2080 =
     * 0.5. The cast requires img_main_background's layout params to be FrameLayout params.
     */
    private float getBitmapScalingFactor(Bitmap viewBitmap) {
        int canvasWidth = getWindowManager().getDefaultDisplay().getWidth();
        FrameLayout.LayoutParams marginLayoutParams = (FrameLayout.LayoutParams) img_main_background.getLayoutParams();
        int marginLayoutParamsMargin = marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
        return (float) (canvasWidth - (marginLayoutParamsMargin)) / viewBitmap.getWidth();
    }

    private OverlayBrushView overlayBrushView;
    private LoadBrush loadBrush;
    private RecyclerView brush_effects_layout;
    private ArrayList<String> brush_effects_res = new ArrayList<>();
    /**
     * Limits showBrushEffects to one run, so the adapter is built only on the first brush click.
     */
    private boolean brush_effects_loaded = false;

    private void Init2() {
        // Binds every view and attaches its listener. It must run before LoadImage and before any
        // panel opens, since the listeners and onClick use these fields.
        layout_main_frame = findViewById(R.id.layout_main_frame);
        mContentRootView = findViewById(R.id.canvasView);

        img_main_background = findViewById(R.id.img_main_background);
        frame = findViewById(R.id.frame);
        img_belanding = findViewById(R.id.img_belanding);
        img_sticker = findViewById(R.id.img_sticker);
        img_sticker.setOnClickListener(this);
        img_men = findViewById(R.id.img_men);
        img_men.setOnClickListener(this);
        img_women = findViewById(R.id.img_women);
        img_women.setOnClickListener(this);
        img_tattoo = findViewById(R.id.img_tattoo);
        img_tattoo.setOnClickListener(this);
        img_framings = findViewById(R.id.img_framings);
        img_framings.setOnClickListener(this);
        img_textplus = findViewById(R.id.img_textplus);
        img_textplus.setOnClickListener(this);
        img_adj = findViewById(R.id.img_adj);
        img_adj.setOnClickListener(this);
        img_overly = findViewById(R.id.img_overly);
        img_overly.setOnClickListener(this);
        // ===========================================overlay sticker img
        ll_opacity_sticker = findViewById(R.id.ll_opacity_sticker);
        ll_overlay = findViewById(R.id.ll_overlay);
        seek_opacity = findViewById(R.id.seek_opacity);
        seek_hue = findViewById(R.id.seek_hue);
        seek_overlay = findViewById(R.id.seek_overlay);
        ll_opacity_light = findViewById(R.id.ll_opacity_light);
        seek_opacity_light = findViewById(R.id.seek_opacity_light);
        // Attaches the sticker, overlay and light bars now that they are bound.
        seekChange();

        ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        ll_next = findViewById(R.id.ll_next);
        ll_next.setOnClickListener(this);

        ll_sticker = findViewById(R.id.ll_sticker);
        ll_frame = findViewById(R.id.ll_frame);
        ll_text = findViewById(R.id.ll_text);
        ll_adjestment = findViewById(R.id.ll_adjestment);
        ll_overly = findViewById(R.id.ll_overly);
        ll_men = findViewById(R.id.ll_men);
        ll_women = findViewById(R.id.ll_women);
        ll_tattoo = findViewById(R.id.ll_tattoo);
        ll_men.setOnClickListener(this);
        ll_women.setOnClickListener(this);
        ll_tattoo.setOnClickListener(this);

        ll_sticker.setOnClickListener(this);
        ll_frame.setOnClickListener(this);
        ll_text.setOnClickListener(this);
        ll_adjestment.setOnClickListener(this);
        ll_overly.setOnClickListener(this);

        ll_insta = findViewById(R.id.ll_insta);
        ll_insta.setOnClickListener(this);
        img_insta = findViewById(R.id.img_insta);
        img_insta.setOnClickListener(this);

        effects_hor = findViewById(R.id.effects_hor);
        // Initialize view
        seek_adj_brightness = findViewById(R.id.seek_adj_brightness);
        seek_adj_contrast = findViewById(R.id.seek_adj_contrast);
        seek_adj_saturation = findViewById(R.id.seek_adj_saturation);
        seek_adj_exposure = findViewById(R.id.seek_adj_exposure);
        seek_adj_hue = findViewById(R.id.seek_adj_hue);
        seek_adj_brightness.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        seek_adj_contrast.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        seek_adj_saturation.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        seek_adj_exposure.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        seek_adj_hue.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        seekbar_adjustTemp = findViewById(R.id.seekbar_adjustTemp);
        seekbar_adjustTemp.setOnColorChangeListener(mOnColorChangeListener);
        ll_adjustSeekbar = findViewById(R.id.ll_adjustSeekbar);
        ll_cancel_adj = findViewById(R.id.ll_cancel_adj);
        ll_save_adj = findViewById(R.id.ll_save_adj);
        ll_cancel_adj.setOnClickListener(this);
        ll_save_adj.setOnClickListener(this);
        ll_adj = findViewById(R.id.ll_adj);
        // Sets the adjustment bars' range and neutral centre after their shared listener is
        // attached.
        adjustSeekbarMaxAndProgress();


        ll_bursh = findViewById(R.id.ll_bursh);
        // The brush panel starts hidden; onClick shows it for the magic brush buttons.
        ll_bursh.setVisibility(View.GONE);
        // The brush loader is created once here; showBrushEffects later asks it for a brush by
        // position.
        loadBrush = LoadBrush.loadBrushInstance(getActivity());
        overlayBrushView = findViewById(R.id.brushoverlay);
        layMagicBrushDelete = findViewById(R.id.layMagicBrushDelete);
        layMagicBrushDelete.setOnClickListener(this);
        layMagicBrushUndo = findViewById(R.id.layMagicBrushUndo);
        layMagicBrushUndo.setOnClickListener(this);
        layMagicBrushDone = findViewById(R.id.layMagicBrushDone);
        layMagicBrushDone.setOnClickListener(this);

        brush_effects_layout = findViewById(R.id.brush_effects_layout);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        brush_effects_layout.setLayoutManager(llm);
        brush_effects_layout.setItemAnimator(new DefaultItemAnimator());
        ll_magic_brush = findViewById(R.id.ll_magic_brush);
        img_magic_brush = findViewById(R.id.img_magic_brush);
        ll_magic_brush.setOnClickListener(this);
        img_magic_brush.setOnClickListener(this);


        ll_Grad = findViewById(R.id.ll_Grad);
        ll_gradiant = findViewById(R.id.ll_gradiant);
        ll_trianglify = findViewById(R.id.ll_trianglify);
        ll_gradiant.setOnClickListener(this);
        ll_trianglify.setOnClickListener(this);
        ll_gradiant_controller = findViewById(R.id.ll_gradiant_controller);
        ll_tragnigyview_control = findViewById(R.id.ll_tragnigyview_control);

        seekr = findViewById(R.id.seekr);
        seekg = findViewById(R.id.seekg);
        seekb = findViewById(R.id.seekb);
        seekr.setOnSeekBarChangeListener(lightOnSeekBarChangeListener);
        seekg.setOnSeekBarChangeListener(lightOnSeekBarChangeListener);
        seekb.setOnSeekBarChangeListener(lightOnSeekBarChangeListener);

        seek_er = findViewById(R.id.seek_er);
        seek_eg = findViewById(R.id.seek_eg);
        seek_eb = findViewById(R.id.seek_eb);
        seek_er.setOnSeekBarChangeListener(lightOnSeekBarChangeListener);
        seek_eg.setOnSeekBarChangeListener(lightOnSeekBarChangeListener);
        seek_eb.setOnSeekBarChangeListener(lightOnSeekBarChangeListener);

        // Both light-tool control strips start hidden until ll_gradiant or ll_trianglify is
        // tapped.
        ll_gradiant_controller.setVisibility(View.GONE);
        ll_tragnigyview_control.setVisibility(View.GONE);


        trianglifyView = findViewById(R.id.trianglifyView);
        // The drawing cache is on from the start. Each trianglify control turns it off and back on
        // around its change.
        trianglifyView.setDrawingCacheEnabled(true);

        cellSizeControl = findViewById(R.id.cellSizeControl);
        varianceControl = findViewById(R.id.varianceControl);
        colorControl = findViewById(R.id.colorControl);
        pointsControl = findViewById(R.id.pointsControl);
        // Each init method attaches one trianglify control's listener.
        initCellSizeControl();
        initVarianceControl();
        initColorControl();
        initPointsControl();
        // Both light layers start at alpha 100/255, about 0.39, below the 175 limit that
        // seek_opacity_light enforces.
        ll_Grad.setAlpha(100 / 255f);
        trianglifyView.setAlpha(100 / 255f);
    }


    private void seekChange() {
        // Sticker opacity: progress divided by 255 becomes the current sticker's alpha, so 255 is
        // opaque and 128 is about half. With no stickers left, the bar's panel is hidden instead.
        seek_opacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
                // mCurrentView is non-null here because at least one sticker exists.
                if (!mViews.isEmpty()) {
                    mCurrentView.setInEdit(true);
                    mCurrentView.setAlpha(progresValue / 255f);
                } else {
                    ll_opacity_sticker.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seek_opacity_light.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only values below 175 apply, so the light layers reach at most 174/255, about
                // 0.68. Higher values leave the last alpha in place.
                if (progress < 175) {
                    ll_Grad.setAlpha(progress / 255f);
                    trianglifyView.setAlpha(progress / 255f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seek_overlay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                // Blend overlay alpha follows progress divided by 255; onActivityResult sets the
                // bar to 255 when a new overlay loads.
                img_belanding.setAlpha(progressValue / 255f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seek_hue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
                // Same empty check as the opacity bar: with no stickers the panel hides and
                // nothing is changed.
                if (!mViews.isEmpty()) {
                    mCurrentView.setInEdit(true);
                    int progress;
                    // Progress maps to a hue shift of progress minus 100, so 100 gives no shift
                    // and 40 gives -60.
                    if (progresValue == 100) {
                        progress = 0;
                    } else {
                        progress = progresValue - 100;
                    }
                    Debug.v(TAG, "Hue Adjust Seekbar size" + progress);
                    mCurrentView.setColorFilter(ColorFilterGenerator.adjustHue(progress));
                } else {
                    ll_opacity_sticker.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private LinearLayout layMagicBrushDelete, layMagicBrushUndo, layMagicBrushDone;

    @Override
    public void onClick(View view) {
        // Every click first closes all tool panels, drops sticker focus and sets the static brush
        // touch flag back to true. The switch then reopens only the panel for the clicked view.
        resetFocousofStiker();
        ll_adj.setVisibility(View.GONE);
        ll_adjustSeekbar.setVisibility(View.GONE);
        effects_hor.setVisibility(View.GONE);
        ll_bursh.setVisibility(View.GONE);
        OverlayBrushView.ontouchoverlayWhenBrushView = true;
        ll_bursh.setVisibility(View.GONE);
        ll_gradiant_controller.setVisibility(View.GONE);
        ll_tragnigyview_control.setVisibility(View.GONE);
        ll_opacity_light.setVisibility(View.GONE);
        // Each click also increments the shared counter Home.adcount.
        Home.adcount++;
        switch (view.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.ll_men:
            case R.id.img_men:
                Utils.setPref(getActivity(), "EMOJI_TYPE", "MEN");
                // All four sticker categories use request code 333 and the same Sticker screen.
                // The category travels in the EMOJI_TYPE preference, not in the intent.
                startActivityForResult(new Intent(getActivity(), Sticker.class), 333);
                break;
            case R.id.ll_women:
            case R.id.img_women:
                Utils.setPref(getActivity(), "EMOJI_TYPE", "women");
                startActivityForResult(new Intent(getActivity(), Sticker.class), 333);
                break;
            case R.id.ll_tattoo:
            case R.id.img_tattoo:
                Utils.setPref(getActivity(), "EMOJI_TYPE", "tattoo");
                startActivityForResult(new Intent(getActivity(), Sticker.class), 333);
                break;
            case R.id.ll_sticker:
            case R.id.img_sticker:
                Utils.setPref(getActivity(), "EMOJI_TYPE", "emojis");
                startActivityForResult(new Intent(getActivity(), Sticker.class), 333);
                break;
            case R.id.ll_frame:
            case R.id.img_framings:
                Utils.setPref(getActivity(), "EMOJI_TYPE", "frame");
                // Frames use the same Sticker screen but request code 222, so the result goes to
                // the frame view instead of becoming a new sticker.
                startActivityForResult(new Intent(getActivity(), Sticker.class), 222);
                break;
            case R.id.ll_text:
            case R.id.img_textplus:
                // Text is made in TextMaker and comes back under 444 as a file path, which then
                // becomes a sticker.
                startActivityForResult(new Intent(getActivity(), TextMaker.class), 444);
                break;

            case R.id.ll_adjestment:
            case R.id.img_adj:
                ll_adj.setVisibility(View.VISIBLE);
                ll_adjustSeekbar.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_overly:
            case R.id.img_overly:
                Utils.setPref(getActivity(), "EMOJI_TYPE", "blend");
                // Blend images use request code 666 and end up in img_belanding.
                startActivityForResult(new Intent(getActivity(), Sticker.class), 666);
                break;
            case R.id.ll_insta:
            case R.id.img_insta:
                effects_hor.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_next:
                // isFinish false makes SaveFilesTask open the share screen after saving instead of
                // closing this one.
                new SaveFilesTask(true, false).execute(layout_main_frame);
                break;
            case R.id.img_magic_brush:
            case R.id.ll_magic_brush:

                ll_bursh.setVisibility(View.VISIBLE);
                // The brush list adapter is built on the first click only; later clicks just show
                // the panel.
                if (!brush_effects_loaded) {
                    showBrushEffects();
                    brush_effects_loaded = true;
                }
                break;
            case R.id.ll_cancel_adj:
                // Clearing the filter, putting every bar back at 100 and the temperature bar at 50
                // restores the neutral position, so the next drag starts from no adjustment.
                img_main_background.setColorFilter(Color.TRANSPARENT);
                ll_adjustSeekbar.setVisibility(View.GONE);
                img_main_background.setColorFilter(null);
                seek_adj_brightness.setProgress(100);
                seek_adj_contrast.setProgress(100);
                seek_adj_saturation.setProgress(100);
                seek_adj_exposure.setProgress(100);
                seek_adj_hue.setProgress(100);
                seekbar_adjustTemp.setColorBarPosition(50);
                break;
            case R.id.ll_save_adj:
                // The bitmap from Utils.getCacheBitMap for the view replaces the image and the
                // live filter is cleared. The bars keep their positions.
                Bitmap cacheBitMap = Utils.getCacheBitMap(img_main_background);
                img_main_background.setColorFilter(null);
                img_main_background.setImageBitmap(cacheBitMap);
                ll_adjustSeekbar.setVisibility(View.GONE);
                break;
            case R.id.layMagicBrushDone:
                OverlayBrushView.ontouchoverlayWhenBrushView = true;
                ll_bursh.setVisibility(View.GONE);
                break;
            case R.id.layMagicBrushUndo:
                // The undo button calls RedoBrush on the overlay.
                overlayBrushView.RedoBrush();
                break;
            case R.id.layMagicBrushDelete:
                Debug.e(TAG,":::layMagicBrushDelete");
                // Removes every brush stroke from the overlay.
                overlayBrushView.ClearAllBrushes();
                break;
            // Gradient and trianglify share ll_opacity_light. Each case shows its own controls and
            // hides the other's, and only these cases change trianglifyView's visibility.
            case R.id.ll_gradiant:
                ll_opacity_light.setVisibility(View.VISIBLE);
                ll_gradiant_controller.setVisibility(View.VISIBLE);
                ll_tragnigyview_control.setVisibility(View.GONE);
                trianglifyView.setVisibility(View.GONE);
                break;
            case R.id.ll_trianglify:
                ll_opacity_light.setVisibility(View.VISIBLE);
                ll_gradiant_controller.setVisibility(View.GONE);
                ll_tragnigyview_control.setVisibility(View.VISIBLE);
                trianglifyView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The counter is incremented on every return, whatever the result.
        Home.adcount++;
        // Each branch needs RESULT_OK, non-null data with extras, the expected key and a non-empty
        // path. Anything else is ignored, and an empty path returns early.
        if (requestCode == 333) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    if (data.getExtras() != null) {
                        if (data.getExtras().containsKey("emoji_path")) {
                            String emojis_path = data.getStringExtra("emoji_path");
                            if (emojis_path == null || emojis_path.length() == 0) {
                                return;
                            }
                            Debug.e(TAG, "Result Emojis_path::" + emojis_path);
                            // The sticker is added once Glide delivers the bitmap, while the
                            // opacity panel shows at once.
                            loadBitmapofStickerPhoto(emojis_path);
                            ll_opacity_sticker.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } else if (requestCode == 222) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    if (data.getExtras() != null) {
                        if (data.getExtras().containsKey("emoji_path")) {
                            String emojis_path = data.getStringExtra("emoji_path");
                            if (emojis_path == null || emojis_path.length() == 0) {
                                return;
                            }
                            // The frame image goes into the single frame view, so a new frame
                            // replaces the last one.
                            Glide.with(getActivity()).load(emojis_path).into(frame);
                        }
                    }
                }
            }
        } else if (requestCode == 444) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    if (data.getExtras() != null) {
                        if (data.getExtras().containsKey("text_path")) {
                            String text_path = data.getStringExtra("text_path");
                            if (text_path == null || text_path.length() == 0) {
                                return;
                            }
                            try {
                                // The text image is decoded directly from the file on the main
                                // thread. A failed decode returns null and adds nothing, and
                                // exceptions are logged rather than thrown.
                                Bitmap decodeFile = BitmapFactory.decodeFile(text_path);
                                if (decodeFile != null) {
                                    Debug.e(TAG, "decodeFile getHeight is " + decodeFile.getHeight());
                                    Debug.e(TAG, "decodeFile getHeight is " + decodeFile.getWidth());
                                    initBitmapofStiker(decodeFile);
                                }
                            } catch (Exception e) {
                                Debug.PrintException(e);
                            }
                        }
                    }
                }
            }
        } else if (requestCode == 666) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    if (data.getExtras() != null) {
                        if (data.getExtras().containsKey("emoji_path")) {
                            String emojis_path = data.getStringExtra("emoji_path");
                            if (emojis_path == null || emojis_path.length() == 0) {
                                return;
                            }
                            Debug.e(TAG, "Result Emojis_path::" + emojis_path);
                            Glide.with(getActivity()).load(emojis_path).into(img_belanding);
                            ll_overlay.setVisibility(View.VISIBLE);
                            // A newly chosen overlay starts at full opacity, because the listener
                            // turns 255 into an alpha of 1.
                            seek_overlay.setProgress(255);
                        }
                    }
                }
            }
        }
    }

    private void loadBitmapofStickerPhoto(String emojis_path) {
        Glide.with(getActivity()).asBitmap().load(emojis_path).into(new CustomTarget<Bitmap>() {

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                initBitmapofStiker(resource);
            }
        });
        // Glide decodes asynchronously, so this log runs before the sticker exists.
        Debug.e(TAG, "emojis_path::" + emojis_path);
    }

    public void initBitmapofStiker(Bitmap bitmap) {
        // A null bitmap adds nothing. Each call creates a new StickerView that fills
        // mContentRootView, centred, appends it to mViews and makes it the current sticker.
        if (bitmap != null) {
            try {
                isEditChange = true;
                final StickerView stickerView = new StickerView(this);
                stickerView.setBitmap(bitmap);
                stickerView.setOperationListener(new StickerView.OperationListener() {
                    @Override
                    public void onDeleteClick() {
                        // Deleting removes the sticker from both mViews and the canvas, so the
                        // empty check in the seek bar listeners stays accurate; the bars then act
                        // on the last sticker left.
                        mViews.remove(stickerView);
                        mContentRootView.removeView(stickerView);
                        if (stickerView == mCurrentView && !mViews.isEmpty()) {
                            mCurrentView = (StickerView) mViews.get(mViews.size() - 1);
                        }
                    }

                    @Override
                    public void onEdit(StickerView stickerView) {
                        // mCurrentView is non-null here because this sticker's creation set it.
                        // The old sticker leaves edit mode before the tapped one takes over.
                        mCurrentView.setInEdit(false);
                        mCurrentView = stickerView;
                        isEditChange = true;
                        mCurrentView.setInEdit(true);
                    }
                });
                // MATCH_PARENT in both directions gives each sticker view the whole canvas area.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                mContentRootView.addView(stickerView, layoutParams);
                mViews.add(stickerView);
                // setCurrentEdit takes focus from the previous sticker, so only one is in edit
                // mode at a time.
                setCurrentEdit(stickerView);
            } catch (Exception e) {
                Debug.PrintException(e);
            }
        }
    }

    private void setCurrentEdit(StickerView stickerView) {
        try {
            // For the first sticker mCurrentView is still null, so there is no previous sticker to
            // release.
            if (mCurrentView != null) {
                mCurrentView.setInEdit(false);
            }
            mCurrentView = stickerView;
            stickerView.setInEdit(true);
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    public void resetFocousofStiker() {
        // Edit mode is removed without clearing mCurrentView, so the opacity and hue bars still
        // act on this sticker.
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
    }

    /**
     * Saves the layout passed to execute as an image file in the background, then either finishes
     * the activity or opens ShareImage with the saved path. The progress dialog opens before the
     * work starts.
     */
    private class SaveFilesTask extends AsyncTask<RelativeLayout, Void, String> {
        final boolean isShare, isFinish;

        public SaveFilesTask(boolean isShare, boolean isFinish) {
            this.isShare = isShare;
            this.isFinish = isFinish;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.progressDialog(getActivity());
        }

        @Override
        protected String doInBackground(RelativeLayout... params) {
            String saved_path = null;
            try {
                // Only the first layout is used. A null bitmap skips saving and yields a null
                // path, and any exception is logged and also yields null.
                Bitmap cacheBitMap = Utils.getCacheBitMap(params[0]);
                if (cacheBitMap != null) {
                    // Saved with quality 100 as png under file_name.
                    saved_path = Utils.savePicture(
                            getActivity(), cacheBitMap,
                            file_name, image_quality,
                            photo_type);
                }
            } catch (Exception error) {
                Debug.printStackTrace(getActivity(), "SaveFilesTask", error);
            }
            return saved_path;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null or empty path means the save failed: the loader goes and the failure shows.
            if (result == null || result.length() == 0) {
                Utils.progressDialogDismiss();
                Toast.makeText(getActivity(), R.string.failed_to_save, Toast.LENGTH_SHORT).show();
            }
            if (result != null) {
                try {
                    if (result.length() != 0) {
                        // A successful save clears isEditChange.
                        isEditChange = false;
                        // With isFinish true the activity closes. Otherwise the dialog closes and
                        // ShareImage receives the path as image_uri.
                        if (isFinish) {
                            getActivity().finish();
                        } else {
                            Utils.progressDialogDismiss();
                            Intent intent = new Intent(getApplicationContext(), ShareImage.class);
                            intent.putExtra("image_uri", result);
                            startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    // Errors while starting the next screen show the same failure toast.
                    Toast.makeText(getActivity(), R.string.failed_to_save, Toast.LENGTH_SHORT).show();
                    Debug.PrintException(e);
                }
            }
        }


    }

    /**
     * Temperature: the bar's chosen colour is split into red, green and blue for
     * ColorFilterGenerator.adjustTemperature, and the result replaces the image's colour filter.
     */
    ColorSeekBar.OnColorChangeListener mOnColorChangeListener = new ColorSeekBar.OnColorChangeListener() {
        @Override
        public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
            Debug.e(TAG, "colorBarPosition--" + colorBarPosition);
            img_main_background.setColorFilter(ColorFilterGenerator.adjustTemperature(Color.red(color), Color.green(color), Color.blue(color)));

        }
    };
    /**
     * Shared by the five adjustment bars and dispatched by id. Each bar runs 0 to 200 and maps to
     * progress minus 100, so 100 is neutral, 150 gives +50 and 30 gives -70. setColorFilter
     * replaces the view's single filter, so each change replaces whatever the last moved bar,
     * including temperature, applied.
     */
    SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
            switch (seekBar.getId()) {
                case R.id.seek_adj_brightness:
                    Debug.v(TAG, "seek_adj_brightness");
                    int progress_brightness;
                    if (progress == 100) {
                        progress_brightness = 0;
                    } else {
                        progress_brightness = progress - 100;
                    }
                    img_main_background.setColorFilter(ColorFilterGenerator.adjustBrightness(progress_brightness));
                    break;
                case R.id.seek_adj_contrast:
                    Debug.v(TAG, "seek_adj_contrast");
                    int progress_contrast;
                    if (progress == 100) {
                        progress_contrast = 0;
                    } else {
                        progress_contrast = progress - 100;
                    }
                    img_main_background.setColorFilter(ColorFilterGenerator.adjustContrast(progress_contrast));
                    break;
                case R.id.seek_adj_saturation:
                    Debug.v(TAG, "Saturation Adjust Seekbar");
                    int progress_Saturation;
                    if (progress == 100) {
                        progress_Saturation = 0;
                    } else {
                        progress_Saturation = progress - 100;
                    }
                    img_main_background.setColorFilter(ColorFilterGenerator.adjustSaturation(progress_Saturation));
                    break;
                case R.id.seek_adj_exposure:
                    Debug.v(TAG, "Exposure Adjust Seekbar");
                    int progress_exposure;
                    if (progress == 100) {
                        progress_exposure = 0;
                    } else {
                        progress_exposure = progress - 100;
                    }
                    img_main_background.setColorFilter(ColorFilterGenerator.adjustExposure(progress_exposure));
                    break;
                case R.id.seek_adj_hue:
                    Debug.v(TAG, "Hue Adjust Seekbar");
                    int progress_hue;
                    if (progress == 100) {
                        progress_hue = 0;
                    } else {
                        progress_hue = progress - 100;
                    }
                    img_main_background.setColorFilter(ColorFilterGenerator.adjustHue(progress_hue));
                    break;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };


    LinearLayout effects_hor, ll_bursh;
    ImageView img_magic_brush;
    private LinearLayout ll_magic_brush;

    /**
     * All five bars run 0 to 200 and start at 100, the neutral point of the progress-minus-100
     * mapping; the temperature bar starts at 50.
     */
    public void adjustSeekbarMaxAndProgress() {


        seek_adj_brightness.setMax(200);
        seek_adj_brightness.setProgress(100);

        seek_adj_contrast.setMax(200);
        seek_adj_contrast.setProgress(100);

        seek_adj_saturation.setMax(200);
        seek_adj_saturation.setProgress(100);

        seek_adj_exposure.setMax(200);
        seek_adj_exposure.setProgress(100);

        seek_adj_hue.setMax(200);
        seek_adj_hue.setProgress(100);

        seekbar_adjustTemp.setColorBarPosition(50);


    }

    private void showBrushEffects() {
        // Fills brush_effects_res with ten asset thumbnail paths in the background, then builds
        // the list adapter on the main thread.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... params) {


                try {
                    // The list is cleared first, so a repeat run does not duplicate entries.
                    brush_effects_res.clear();
                    brush_effects_res.add("file:///android_asset/brushthumb/b1.png");
                    brush_effects_res.add("file:///android_asset/brushthumb/b2.png");
                    brush_effects_res.add("file:///android_asset/brushthumb/b3.png");
                    brush_effects_res.add("file:///android_asset/brushthumb/b4.png");
                    brush_effects_res.add("file:///android_asset/brushthumb/b5.png");
                    brush_effects_res.add("file:///android_asset/brushthumb/b6.png");
                    brush_effects_res.add("file:///android_asset/brushthumb/b7.png");
                    brush_effects_res.add("file:///android_asset/brushthumb/b8.png");
                    brush_effects_res.add("file:///android_asset/brushthumb/b9.png");
                    brush_effects_res.add("file:///android_asset/brushthumb/b10.png");
                } catch (Exception e) {
                    try {
                        Debug.PrintException(e);
                    } catch (Exception b) {
                        Debug.PrintException(b);

                    }

                    return null;
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The adapter gets the list only after it is filled, because onPostExecute runs
                // after doInBackground.
                NewBrushAdapter adapter = new NewBrushAdapter(EditerMaker.this, brush_effects_res);
                brush_effects_layout.setAdapter(adapter);
                adapter.setClickListener(new NewBrushAdapter.EffectItemClickListener() {
                    @Override
                    public void onItemClick(View v, final int position) {

                        // After a 500 ms delay, the brush at the tapped position is loaded into
                        // the overlay and the static flag is set to false. Done or any later click
                        // sets it back to true.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                overlayBrushView.setBrushResFoundMap(loadBrush.loadBrushInstance(position));
                                OverlayBrushView.ontouchoverlayWhenBrushView = false;
                            }
                        }, 500);


                    }
                });


            }
        }.execute();

    }

    LinearLayout ll_gradiant_controller, ll_gradiant, ll_trianglify, ll_tragnigyview_control;

    /**
     * The gradient layer; UpdateGradiant rebuilds its background on every change.
     */
    LinearLayout ll_Grad;

    /**
     * seekr, seekg and seekb set the gradient's top colour; seek_er, seek_eg and seek_eb set its
     * bottom colour.
     */
    SeekBar seekr, seekg, seekb, seek_eb, seek_eg, seek_er;


    TrianglifyView trianglifyView;
    SeekBar cellSizeControl;
    SeekBar varianceControl;
    Spinner colorControl;
    Spinner pointsControl;


    /**
     * Shared by all six gradient bars. Any change rebuilds the whole gradient from all six current
     * values, not only the bar that moved.
     */
    SeekBar.OnSeekBarChangeListener lightOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            UpdateGradiant();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }


        private void UpdateGradiant() {
            // The gradient layer becomes visible on the first change.
            ll_Grad.setVisibility(View.VISIBLE);
            SR = seekr.getProgress();
            SG = seekg.getProgress();
            SB = seekb.getProgress();
            ER = seek_er.getProgress();
            EG = seek_eg.getProgress();
            EB = seek_eb.getProgress();


            Debug.e(TAG, "SR:" + SR + ",SG:" + SG + ",SB:" + SB + ",ER:" + ER + ",EG:" + EG + ",EB:" + EB);
            // Each colour is packed as opaque ARGB from three channel values. Red 255, green 126
            // and blue 75 give 0xFF000000 + 0xFF0000 + 0x7E00 + 0x4B = 0xFFFF7E4B. The first
            // colour is the top and the second the bottom.
            GradientDrawable gradient = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{0xFF000000 + SR * 0x10000 + SG * 0x100 + SB, 0xFF000000 + ER * 0x10000 + EG * 0x100 + EB,
                    });
            gradient.setCornerRadius(0f);

            // setBackground is used from Lollipop on; older devices use the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ll_Grad.setBackground(gradient);
            } else {
                ll_Grad.setBackgroundDrawable(gradient);
            }
        }
    };

    /**
     * The last channel values read by UpdateGradiant; these starting values are overwritten on its
     * first run.
     */
    int SR = 0xFF, SG = 0x7E, SB = 0x4B;
    int ER = 0xD2, EG = 0x2D, EB = 0x66;


    private void initCellSizeControl() {
        // Progress is only recorded while dragging. The change is applied on release, and only
        // when progress is above 0; the cell size is 10 times progress, so 5 gives 50.
        cellSizeControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            int progress;

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                progress = i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (progress > 0) {
                    // Turning the drawing cache off drops the cached image before the drawable
                    // changes; turning it back on lets a new cache be built from the updated view.
                    trianglifyView.setDrawingCacheEnabled(false);
                    trianglifyView.getDrawable().setCellSize(10 * progress);
                    trianglifyView.setDrawingCacheEnabled(true);
                }
            }
        });
    }

    private void initVarianceControl() {
        // Applied on release as progress plus 2, so 0 gives a variance of 2 and 10 gives 12.
        // Unlike cell size, a progress of 0 is applied.
        varianceControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            int progress;

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                progress = i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                trianglifyView.setDrawingCacheEnabled(false);
                trianglifyView.getDrawable().setVariance(progress + 2);
                trianglifyView.setDrawingCacheEnabled(true);
            }
        });
    }

    private void initColorControl() {
        // Spinner entries are the ColorBrewer names in enum order, so the selected position
        // indexes the colors array directly.
        final List<String> list = new ArrayList<>(ColorBrewer.values().length);

        final ColorBrewer[] colors = ColorBrewer.values();
        for (ColorBrewer brewer : colors) {
            list.add(brewer.name());
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        colorControl.setAdapter(adapter);
        colorControl.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                trianglifyView.setDrawingCacheEnabled(false);
                trianglifyView.getDrawable().setColorGenerator(new BrewerColorGenerator(colors[position]));
                trianglifyView.setDrawingCacheEnabled(true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void initPointsControl() {
        // Entries are the Type values as strings, and PointGeneratorFactory.from turns the
        // selected string back into a generator.
        final List<String> list = new ArrayList<>(PointGeneratorFactory.Type.values().length);

        for (PointGeneratorFactory.Type type : PointGeneratorFactory.Type.values()) {
            list.add(type.toString());
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        pointsControl.setAdapter(adapter);
        pointsControl.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                trianglifyView.setDrawingCacheEnabled(false);
                trianglifyView.getDrawable().setPointGenerator(PointGeneratorFactory.from(list.get(position)));
                trianglifyView.setDrawingCacheEnabled(true);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void LoadBanner(int Loader, String value) {
        // Loader 0 creates an AdView banner and ties LoadContent to it: with value "0" the content
        // loads at once, and with "1" it loads when the ad loads or fails. Any other Loader adds
        // the Banner view and loads the content at once.
        LinearLayout banner_container = findViewById(R.id.banner_container);
        if (Loader == 0) {
            if (value.equals("0")) {
                LoadContent();
            }

            // A banner left from an earlier call is destroyed before a new one is made.
            if (bannerAdView != null) {
                bannerAdView.destroy();
                bannerAdView = null;
            }

            boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
            // Tablets, per the is_tablet resource, get the 90 height size; other devices get the
            // 50 height size.
            bannerAdView = new AdView(getActivity(), getResources().getString(R.string.fb_banner), isTablet ?
                    AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);

            //add the adView to the layout
            banner_container.addView(bannerAdView);

            // Set the listeners
            bannerAdView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError error) {
                    // Ad error callback
                    Debug.e(TAG, "Fb Banner Error " + error.getErrorMessage());
                    if (value.equals("1")) {
                        LoadContent();
                    }
                    // On error the Banner view is added to the same container as a fallback.
                    LoadPubBanner(banner_container);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Ad loaded callback
                    if (value.equals("1")) {
                        LoadContent();
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            bannerAdView.loadAd();
        } else {
            LoadPubBanner(banner_container);
            LoadContent();
        }
    }

    private void LoadPubBanner(LinearLayout banner_container) {
        // Used both as the default banner and as the AdView's fallback.
        Banner banner = new Banner(getActivity());
        banner_container.addView(banner);
    }

    @Override
    public void onDestroy() {
        // The AdView is destroyed and its field cleared before the activity is torn down.
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }
        super.onDestroy();
    }
}
