/*
 * Feeds picture addresses into a grid of item_imges cells, each loaded center-cropped through
 * Glide. Taps on the picture, the share panel and the download panel call ImageList.CliclItems
 * with the cell position as a string and the codes 1, 2 and 3, while the delete panel is hidden.
 * addAll replaces the whole list and redraws.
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

public class ADPimage extends RecyclerView.Adapter<ADPimage.MyView> {
    /**
     * The adapter's own list of addresses; position n shows list.get(n).
     */
    private List<String> list = new ArrayList<>();
    private String TAG = "ADPimage";
    private Context mContext;

    public ADPimage(Context mContext) {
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


        // item_imges is shared with ADPimageF, which hides download instead; this list offers no
        // delete.
        holder.ll_delete.setVisibility(View.GONE);
        Glide.with(mContext).load(list.get(position)).centerCrop().into(holder.img);
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position goes as a string, which CliclItems parses back with
                // Integer.parseInt, so 7 travels as "7".
                ImageList.CliclItems(position + "", 1);
            }
        });
        holder.ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageList.CliclItems(position + "", 2);
            }

        });
        holder.ll_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageList.CliclItems(position + "", 3);
            }

        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public void addAll(ArrayList<String> items) {
        // Clearing first makes each call a replacement: two calls with 107 addresses leave 107
        // rows, not 214.
        list.clear();
        list.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Looks up the cell's views once, so binding a recycled holder needs no further searches.
     */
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
