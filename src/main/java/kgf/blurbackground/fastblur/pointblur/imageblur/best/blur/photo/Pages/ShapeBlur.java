/*
 * The picture moves from a file path, to a decoded clear bitmap, to a blurred copy. Both bitmaps
 * are handed to ShapeBlurView as CLAMP shaders: the view starts on the blurred picture, and its
 * paint holds the clear shader. The category and shape strips change the shape. Next asks the view
 * for getResult and saves that. Public static fields hold the view, bitmaps, adapter and current
 * category so that other classes can reach them without a reference to this activity. onCreate
 * reassigns them every time, so values left from an earlier run are replaced.
 */
package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.Debug;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.shapeblur.ShapeBlurView;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages.Adpter.CustomCategoryAdapter;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages.Adpter.CustomShapeAdapter;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.R;

/**
 * Takes an image file path from the "image_uri" extra and shows the picture blurred, with the
 * clear picture inside a shape picked from the strips. Next writes what the view shows as a PNG
 * into the app's files directory and hands its path to EditerMaker under the same key.
 */
public class ShapeBlur extends LocalActivity {
    // Category icons are listed by strip position; position p shows category index 1 - p.
    public static int[] categoryID = {R.drawable.sb_cat1, R.drawable.sb_cat0};
    /**
     * Selected icons in the same strip order as categoryID.
     */
    public static int[] selectedCategoryID = {R.drawable.sb_cat1_sel, R.drawable.sb_cat0_sel};
    /**
     * The row of the shape tables now in use; reset to 0 on each create.
     */
    public static int categoryIndex;
    /**
     * The three shape tables are indexed the same way: row = category index, column = shape. The
     * mask, strip icon and outline at one index belong together, so rows and columns must stay
     * aligned across all three.
     */
    public static int[][] shapeID = {
            {R.drawable.sb_mask_circle, R.drawable.sb_mask_square, R.drawable.sb_mask_triangle},
            {R.drawable.sb_mask_diamond, R.drawable.sb_mask_hexagon, R.drawable.sb_mask_star}};
    public static int[][] shapeButtonID = {
            {R.drawable.sb_icon_circle, R.drawable.sb_icon_square, R.drawable.sb_icon_triangle},
            {R.drawable.sb_icon_diamond, R.drawable.sb_icon_hexagon, R.drawable.sb_icon_star}};
    public static int[][] shapeViewID = {
            {R.drawable.sb_line_circle, R.drawable.sb_line_square, R.drawable.sb_line_triangle},
            {R.drawable.sb_line_diamond, R.drawable.sb_line_hexagon, R.drawable.sb_line_star}};
    public static CustomShapeAdapter shapeAdapter;
    public static RecyclerView shapeRecyclerView;
    public static ShapeBlurView imageView;
    public static Bitmap bitmapClear, bitmapBlur;
    private View ll_back, ll_next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra holds a filesystem path, since it goes straight to decodeFile.
        String file_path = getIntent().getStringExtra("image_uri");
        Debug.e(TAG, "file_path:" + file_path);
        // A null or empty path, or a file that decodeFile cannot read, leaves bitmapClear null.
        bitmapClear = file_path == null || file_path.length() == 0 ? null : BitmapFactory.decodeFile(file_path);
        if (bitmapClear == null) {
            Debug.e(TAG, "finish!!!");
            // The return stops the layout and the statics from being set up after finish.
            finish();
            return;
        }
        // The blur radius grows with the longer side and never drops below 8. With integer
        // division, 4000x3000 gives 80, and 300x200 gives 6, raised to 8.
        bitmapBlur = ShapeBlurView.blur(bitmapClear, Math.max(8, Math.max(bitmapClear.getWidth(), bitmapClear.getHeight()) / 50));
        setContentView(R.layout.shape_blur);

        // No shape until the first tap: the blurred picture, ready for a shape painted clear.
        imageView = findViewById(R.id.imageView);
        // CLAMP repeats the edge pixels wherever a shape reaches past the bitmap.
        imageView.clearShader = new BitmapShader(bitmapClear, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        imageView.blurShader = new BitmapShader(bitmapBlur, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        imageView.paint.setShader(imageView.clearShader);
        imageView.setImageBitmap(bitmapBlur);
        imageView.blurShown = true;

        // Reset because the static keeps its value across activity instances.
        categoryIndex = 0;
        shapeRecyclerView = findViewById(R.id.shapeRecyclerView);
        shapeRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        shapeAdapter = new CustomShapeAdapter(this, shapeRecyclerView);
        shapeRecyclerView.setAdapter(shapeAdapter);
        RecyclerView categoryRecyclerView = findViewById(R.id.categoryRecyclerView);
        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        categoryRecyclerView.setAdapter(new CustomCategoryAdapter(this, categoryRecyclerView));

        ll_back = findViewById(R.id.ll_back);
        ll_next = findViewById(R.id.ll_next);
        ll_back.setOnClickListener(mOnClickListener);
        ll_next.setOnClickListener(mOnClickListener);
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == ll_back) {
                onBackPressed();
            } else if (v == ll_next) {
                // The file goes into internal storage, named by the time in whole seconds.
                File outputFile = new File(getFilesDir(), "shape_" + (System.currentTimeMillis() / 1000) + ".png");
                try (FileOutputStream out = new FileOutputStream(outputFile)) {
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    imageView.getResult().compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    // On a write failure, the screen stays open and the editor is not started.
                    Debug.printStackTrace(getActivity(), TAG, e);
                    return;
                }
                Debug.e(TAG, "shape_path:" + outputFile.getAbsolutePath());
                // This activity is not finished, so Back from EditerMaker returns here with the
                // same shape state.
                Intent intent = new Intent(getActivity(), EditerMaker.class);
                intent.putExtra("image_uri", outputFile.getAbsolutePath());
                startActivity(intent);
            }
        }
    };
}
