/*
 * Draws the shape category buttons and switches the shape list when one is tapped. It keeps no
 * data of its own: the icons, the current category, and the shape adapter and list are all static
 * fields of ShapeBlur, which must be filled before this adapter binds. The chosen category is
 * stored both in ShapeBlur.categoryIndex and in the image view's lastCatIndex, and lastCatIndex
 * decides which button shows its selected icon.
 */
package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages.Adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages.ShapeBlur;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.R;

public class CustomCategoryAdapter extends RecyclerView.Adapter<CustomCategoryAdapter.ItemHolder> {

    Context context;
    RecyclerView catRecView;


    public CustomCategoryAdapter(Context context, RecyclerView catRecView) {
        this.context = context;
        this.catRecView = catRecView;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View row = layoutInflater.inflate(R.layout.shape_blur_category_item, parent, false);
        return new ItemHolder(row);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        Glide.with(context).load(ShapeBlur.categoryID[position]).fitCenter().into(holder.categoryItem);
        holder.categoryItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // categories are indexed in reverse order of their list position
                ShapeBlur.categoryIndex = 1 - position;
                ShapeBlur.imageView.lastCatIndex = ShapeBlur.categoryIndex;
                // categoryIndex must be set before this notify, because the shape adapter reads
                // its item count and icons from it.
                ShapeBlur.shapeAdapter.notifyDataSetChanged();
                // Scrolls the shape list to the last shape of the newly chosen category.
                ShapeBlur.shapeRecyclerView.scrollToPosition(ShapeBlur.shapeID[ShapeBlur.categoryIndex].length - 1);

                // No shape in the new category is marked yet, so no shape row matches for the
                // highlight.
                ShapeBlur.imageView.lastPosIndex = -1;
                notifyDataSetChanged();
            }
        });

        // This second Glide request replaces the plain icon with the selected one on the chosen
        // button; selectedCategoryID needs an entry for every position in categoryID.
        if (ShapeBlur.imageView.lastCatIndex == 1 - position) {
            Glide.with(context).load(ShapeBlur.selectedCategoryID[position]).fitCenter().into(holder.categoryItem);
        }
    }

    @Override
    public int getItemCount() {
        return ShapeBlur.categoryID.length;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        ImageButton categoryItem;

        public ItemHolder(View itemView) {

            super(itemView);
            categoryItem = itemView.findViewById(R.id.categoryItem);
        }
    }
}
