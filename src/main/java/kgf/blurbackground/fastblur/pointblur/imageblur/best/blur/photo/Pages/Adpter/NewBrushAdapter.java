/*
 * Lists brush images, one per string in the list given to the constructor, with each string parsed
 * as a Uri and loaded by Glide. Taps on a row or on its image are passed, with the row's position,
 * to an optional listener set through setClickListener. The adapter keeps the caller's list object
 * rather than a copy, so after changing that list the caller must notify the adapter.
 */
package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages.Adpter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.Debug;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages.EditerMaker;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.R;

public class NewBrushAdapter extends RecyclerView.Adapter<NewBrushAdapter.MyViewHolder> {
    private Context mContext;
    private EffectItemClickListener clickListener;

    private List<String> filters_res = new ArrayList<>();

    public NewBrushAdapter(EditerMaker mContext, ArrayList<String> filters_res) {
        this.mContext = mContext;
        // Replaces the field's initial empty list with the caller's own list object.
        this.filters_res = filters_res;

    }
    public void setClickListener(EffectItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
    @Override
    public NewBrushAdapter.MyViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.row_item_brush, parent, false);
        return new NewBrushAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder( NewBrushAdapter.MyViewHolder holder, int position) {
        String path = filters_res.get(position);
        System.out.println("emoji_path......................"+path);
        try {
            // Clearing the image first keeps a recycled row from showing the previous brush before
            // Glide's placeholder appears.
            holder.iv_main_gallery.setImageResource(0);
            holder.iv_main_gallery.setImageBitmap(null);
            Debug.e("Brush ADP",":::"+filters_res.get(position));
            Glide.with(this.mContext).load(Uri.parse(filters_res.get(position))).placeholder(R.mipmap.ic_launcher).into(holder.iv_main_gallery);
        } catch (Exception e) {
            // Exceptions raised while clearing or starting the load go to Debug.PrintException,
            // and the row stays blank.
            Debug.PrintException(e);
        }
    }
    public int getItemCount() {
        return filters_res.size();
    }
    public interface EffectItemClickListener {
        void onItemClick(View view, int i);
    }
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView iv_main_gallery;

        public MyViewHolder(View view) {
            super(view);
            iv_main_gallery = view.findViewById(R.id.iv_main_gallery);
            view.setTag(view);
            view.setOnClickListener(this);
            // The row and its image use the same handler, so a tap on either one reports the same
            // position.
            iv_main_gallery.setOnClickListener(this);
        }


        public void onClick(View view) {
            if (clickListener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) after a data change
                // before the next layout, or once the row is removed, so the listener must accept
                // -1. When no listener is set, taps do nothing.
                clickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
