/*
 * Previews each font as the sample "Abcd", loading the typeface from the app's assets by the
 * FontModel's path. A check image shows only on entries whose isSelected flag is true. The adapter
 * reads that flag but never writes it and sets no tap listener, so selection changes must come
 * from outside, for example through a new list passed to addAll.
 */
package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages.Adpter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.Debug;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.R;

public class AdpFont extends RecyclerView.Adapter<AdpFont.MyView> {

    private Context mContext;
    private ArrayList<FontModel> list=new ArrayList<>();

    public AdpFont(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public MyView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.row_item_text, parent, false);
        return new MyView(view);

    }

    @Override
    public void onBindViewHolder(@NonNull MyView holder, final int position) {

        // Any failure, such as a missing asset, goes to Debug.PrintException and skips the rest of
        // the bind, so the check image keeps the visibility it had from the row this holder showed
        // before.
        try{
  
            holder.txt_font_style.setText("Abcd");
            holder.txt_font_style.setTypeface(Typeface.createFromAsset(mContext.getAssets(), list.get(position).font));
            if(list.get(position).isSelected){
                holder.iv_selected.setVisibility(View.VISIBLE);
            }else {
                holder.iv_selected.setVisibility(View.GONE);
            }

    }catch (Exception e)
    {Debug.PrintException(e);
    }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class MyView extends RecyclerView.ViewHolder {
        public TextView txt_font_style;
        public ImageView iv_selected;


        public MyView(View view) {
            super(view);
            txt_font_style=view.findViewById(R.id.txt_font_style);
            iv_selected=view.findViewById(R.id.iv_selected);

        }
    }

    /**
     * Replaces the contents; ArrayList.addAll copies references, so the FontModel objects
     * themselves are shared with the caller.
     */
    public void addAll(ArrayList<FontModel> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }
}
