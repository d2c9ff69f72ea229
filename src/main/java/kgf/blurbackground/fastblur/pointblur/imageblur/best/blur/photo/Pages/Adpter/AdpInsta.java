/*
 * Displays filter previews from the photofilters library: each row shows a ThumbnailItem's
 * ready-made bitmap and its filter name. Nothing is decoded or loaded here, so the bitmaps must be
 * filled in before addAll hands the list over. addAll then replaces the previous rows and redraws
 * all of them.
 */
package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages.Adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zomato.photofilters.utils.ThumbnailItem;

import java.util.ArrayList;
import java.util.List;

import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.R;

public class AdpInsta extends RecyclerView.Adapter<AdpInsta.MyView> {

    private Context mContext;

    private List<ThumbnailItem>list=new ArrayList<>();

    public AdpInsta(Context mContext) {
        this.mContext = mContext;

    }

    @NonNull
    @Override
    public MyView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.photo_item, parent, false);
        return new MyView(view);

    }

    @Override
    public void onBindViewHolder(@NonNull MyView holder, final int position) {
        holder.f_name.setText(list.get(position).filterName);
        // Set straight from memory; a null image leaves the view empty.
        holder.img.setImageBitmap(list.get(position).image);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Clears first, so each call shows exactly the given thumbnails; the caller's list object
     * itself is not kept.
     */
    public void addAll(List<ThumbnailItem> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }
    public class MyView extends RecyclerView.ViewHolder {
        public ImageView img;
        public TextView f_name;


        public MyView(View view) {
            super(view);
            img=view.findViewById(R.id.img);
            f_name=view.findViewById(R.id.f_name);

        }
    }


}
