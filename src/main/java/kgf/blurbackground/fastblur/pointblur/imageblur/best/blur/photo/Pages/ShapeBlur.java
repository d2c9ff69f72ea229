package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages;

import android.graphics.Bitmap;

import androidx.recyclerview.widget.RecyclerView;

import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.shapeblur.ShapeBlurView;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages.Adpter.CustomShapeAdapter;

/** SKELETON */
public class ShapeBlur extends LocalActivity {
    public static int[] categoryID = {}, selectedCategoryID = {};
    public static int categoryIndex;
    public static int[][] shapeID = {}, shapeButtonID = {}, shapeViewID = {};
    public static CustomShapeAdapter shapeAdapter;
    public static RecyclerView shapeRecyclerView;
    public static ShapeBlurView imageView;
    public static Bitmap bitmapClear, bitmapBlur;
}
