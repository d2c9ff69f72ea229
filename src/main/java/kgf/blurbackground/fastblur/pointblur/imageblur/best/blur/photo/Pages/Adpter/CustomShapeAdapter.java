/*
 * Fills the shape picker for the current category and turns a tapped shape into the blur mask of
 * ShapeBlur's image view. All state is shared through ShapeBlur's static fields: categoryIndex
 * picks the row of shapeButtonID, shapeID and shapeViewID, and the image view holds the mask,
 * shaders, selection and blur flag. Tapping a new shape loads its mask and starts in the blurred
 * view. Tapping the shape that is already selected only swaps which side of the mask is blurred.
 */
package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages.Adpter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages.Home;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages.ShapeBlur;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.R;

public class CustomShapeAdapter extends RecyclerView.Adapter<CustomShapeAdapter.ItemHolder> {

    Context context;
    RecyclerView mRecyclerView;

    public CustomShapeAdapter(Context context, RecyclerView mRecyclerView) {
        this.context = context;
        this.mRecyclerView = mRecyclerView;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = layoutInflater.inflate(R.layout.shape_blur_shape_item, parent, false);
        return new ItemHolder(row);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {

        // shapeButtonID[categoryIndex] and shapeViewID[categoryIndex] need at least as many
        // entries as shapeID[categoryIndex], which sets the item count.
        Glide.with(context).load(ShapeBlur.shapeButtonID[ShapeBlur.categoryIndex][position]).fitCenter().into(holder.shapeItem);
        holder.shapeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Home.adcount++;
                ShapeBlur.imageView.setImageResource(ShapeBlur.shapeID[ShapeBlur.categoryIndex][position]);
                // Once set, hover stays true, which lets the bind below highlight the selected
                // row.
                if (!ShapeBlur.imageView.hover)
                    ShapeBlur.imageView.hover = true;
                // tapping the already selected shape toggles between blurred and clear inside the mask
                if (ShapeBlur.imageView.lastCatIndex == ShapeBlur.categoryIndex && ShapeBlur.imageView.lastPosIndex == position) {
                    // blurShown: the blurred bitmap shows, the clear picture inside the shape.
                    if (ShapeBlur.imageView.blurShown) {
                        ShapeBlur.imageView.paint.setShader(ShapeBlur.imageView.blurShader);
                        ShapeBlur.imageView.setImageBitmap(ShapeBlur.bitmapClear);
                    } else {
                        ShapeBlur.imageView.paint.setShader(ShapeBlur.imageView.clearShader);
                        ShapeBlur.imageView.setImageBitmap(ShapeBlur.bitmapBlur);
                    }
                    ShapeBlur.imageView.blurShown = !ShapeBlur.imageView.blurShown;
                    ShapeBlur.imageView.invalidate();
                    // Returning here keeps the mask, spot, svgId, rotation and selection
                    // unchanged; only the shader and the base bitmap swap.
                    return;
                }

                // A new pick always starts in the blurred state, whatever the previous shape
                // showed.
                ShapeBlur.imageView.paint.setShader(ShapeBlur.imageView.clearShader);
                ShapeBlur.imageView.setImageBitmap(ShapeBlur.bitmapBlur);
                ShapeBlur.imageView.blurShown = true;

                ShapeBlur.imageView.lastCatIndex = ShapeBlur.categoryIndex;
                ShapeBlur.imageView.lastPosIndex = position;
                // Rebinding every row moves the hover highlight to this position.
                notifyDataSetChanged();

                ShapeBlur.imageView.resetLast();
                ShapeBlur.imageView.mask = BitmapFactory.decodeResource(context.getResources(), ShapeBlur.shapeID[ShapeBlur.categoryIndex][position]);
                // The same resource is decoded a second time and copied to a mutable ALPHA_8
                // bitmap, which keeps only its alpha channel.
                ShapeBlur.imageView.spot = BitmapFactory.decodeResource(context.getResources(), ShapeBlur.shapeID[ShapeBlur.categoryIndex][position]).copy(Bitmap.Config.ALPHA_8, true);
                ShapeBlur.imageView.svgId = ShapeBlur.shapeViewID[ShapeBlur.categoryIndex][position];

                ShapeBlur.imageView.wMask = ShapeBlur.imageView.mask.getWidth();

                // A new shape starts unrotated.
                ShapeBlur.imageView.mRotationDegree = 0;

                // A Canvas can only wrap a mutable bitmap, so maskContainer must already be one;
                // the new canvas draws into it.
                ShapeBlur.imageView.canvasMask = new Canvas(ShapeBlur.imageView.maskContainer);

                ShapeBlur.imageView.invalidate();

            }
        });

        if (ShapeBlur.imageView.hover) {
            // Example: after tapping position 2, lastPosIndex is 2 and only row 2 shows hover1;
            // after a category switch it is -1 and no row does.
            if (ShapeBlur.imageView.lastPosIndex == position) {
                holder.shapeItem.setImageDrawable(context.getResources().getDrawable(R.drawable.hover1));
            }
        }
    }

    @Override
    public int getItemCount() {
        return ShapeBlur.shapeID[ShapeBlur.categoryIndex].length;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        ImageButton shapeItem;

        public ItemHolder(View itemView) {

            super(itemView);
            shapeItem = itemView.findViewById(R.id.shapeItem);
        }
    }
}
