/*
 * Feeds saved picture paths into the same item_imges grid cell, loaded center-cropped through
 * Glide. The download panel is hidden. Taps on the picture, share and delete panels call
 * SavedImageList.CliclItems with the position as a string and the codes 1, 2 and 4. SavedImageList
 * reads list directly, both for the tapped path and for the pager's list.
 */
package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages.Fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.R;

public class ADPimageF extends RecyclerView.Adapter<ADPimageF.MyView> {
    /**
     * Package-private so SavedImageList can read the tapped path and copy the list for the pager;
     * its indexes match adapter positions.
     */
    List<String> list = new ArrayList<>();
    private String TAG = "ADPimageF";
    private Context mContext;

    public ADPimageF(Context mContext) {
        this.mContext = mContext;
    }


    @Override
    public MyView onCreateViewHolder(ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_imges, parent, false);

        return new MyView(itemView);
    }

    @Override
    public void onBindViewHolder(MyView holder, final int position) {


        // Saved files are already local, so download is hidden; its listener below stays set, but
        // the panel receives no taps while gone.
        holder.ll_download.setVisibility(View.GONE);
        Glide.with(mContext).load(list.get(position)).centerCrop().into(holder.img);
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SavedImageList.CliclItems(position + "", 1);
            }
        });
        holder.ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SavedImageList.CliclItems(position + "", 2);
            }

        });
        holder.ll_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SavedImageList.CliclItems(position + "", 3);
            }

        });
        holder.ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code 4 deletes, and after a successful delete SavedImageList rescans and builds
                // a new adapter.
                SavedImageList.CliclItems(position + "", 4);
            }

        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public void addAll(ArrayList<String> items) {
        // Copies out of the caller's list, so clearing SavedImageList.fileList during a later
        // rescan leaves these rows intact.
        list.clear();
        list.addAll(items);
        notifyDataSetChanged();
    }

    public class MyView extends RecyclerView.ViewHolder {

        public ImageView img;
        public LinearLayout ll_main, ll_share, ll_download, ll_delete;


        public MyView(View view) {
            super(view);
            img = view.findViewById(R.id.img);
            ll_main = view.findViewById(R.id.ll_main);
            ll_share = view.findViewById(R.id.ll_share);
            ll_download = view.findViewById(R.id.ll_download);
            ll_delete = view.findViewById(R.id.ll_delete);
        }
    }
}
