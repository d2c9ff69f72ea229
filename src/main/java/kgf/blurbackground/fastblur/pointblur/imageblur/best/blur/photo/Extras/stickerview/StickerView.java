package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/** SKELETON */
public class StickerView extends ImageView {
    public interface OperationListener {
        void onDeleteClick();
        void onEdit(StickerView stickerView);
    }

    public StickerView(Context context) { super(context); }
    public void setBitmap(Bitmap bitmap) { }
    public void setInEdit(boolean inEdit) { }
    public void setOperationListener(OperationListener listener) { }
}
