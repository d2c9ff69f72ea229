package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.colorSeekBar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** SKELETON */
public class ColorSeekBar extends View {
    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) { super(context, attrs); }
    public void setOnColorChangeListener(OnColorChangeListener listener) { }
    public void setColorBarPosition(int position) { }
}
