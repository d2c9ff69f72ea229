package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages.Adpter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.R;

/**
 * Lists shapes stored in the assets "shape" folder. Each entry is a file name in that folder.
 */
public class AdpShape extends RecyclerView.Adapter<AdpShape.MyView> {

    private Context mContext;

    private List<String>list=new ArrayList<>();

    public AdpShape(Context mContext) {
        this.mContext = mContext;

    }

    @NonNull
    @Override
    public MyView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_echo, parent, false);
        return new MyView(view);

    }

    @Override
    public void onBindViewHolder(@NonNull MyView holder, final int position) {
        Glide.with(mContext)
                .load(  Uri.parse("file:///android_asset/shape/") +list.get(position))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.img);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void addAll(ArrayList<String> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public class MyView extends RecyclerView.ViewHolder {
        public ImageView img;


        public MyView(View view) {
            super(view);
            img=view.findViewById(R.id.img);

        }
    }


}
