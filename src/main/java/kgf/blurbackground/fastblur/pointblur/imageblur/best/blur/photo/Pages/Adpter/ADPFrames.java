/*
 * Lists either font files or frame images, chosen once by the type given to the constructor. With
 * type ".ttf" each row hides its card and previews the font on a text view; otherwise the card
 * shows the item loaded by Glide. Rows come from one private string list, and addAll replaces all
 * of it before every row is redrawn.
 */
package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages.Adpter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.R;

public class ADPFrames extends RecyclerView.Adapter<ADPFrames.MyView> {

    private Context mContext;
    private List<String>list=new ArrayList<>();
  /**
   * Compared with ".ttf" on every bind, so it must be non-null; any other value selects the image
   * branch.
   */
  private String type;
  
    public ADPFrames(Context mContext,String type) {
        this.mContext = mContext;
        this.type=type;
  
    }
  
    @NonNull
    @Override
    public MyView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.frames_item, parent, false);
        return new MyView(view);
  
    }
  
    @Override
    public void onBindViewHolder(@NonNull MyView holder, final int position) {
      // font items show a text preview, everything else shows the frame image
      if (type.equals(".ttf")) {
          String path=list.get(position).replace("file://","");
          // Both visibilities are set on each bind, so which view shows never depends on the
          // layout's defaults.
          holder.cardview.setVisibility(View.GONE);
          holder.txt_text.setVisibility(View.VISIBLE);
          try {
              // Only the typeface changes here; the preview text is whatever the layout's text
              // view already holds. A bad or missing file is logged and the row stays on screen.
              holder.txt_text.setTypeface(Typeface.createFromFile(path));
          } catch (Exception e) {
              
              Log.e("@@@",""+e.getMessage());
              e.printStackTrace();
          }
          
      }else {
  
          holder.cardview.setVisibility(View.VISIBLE);
          holder.txt_text.setVisibility(View.GONE);
          // Glide shows the frame border drawable in the image until the load finishes.
          Glide.with(mContext)
                  .load(list.get(position))
                  .placeholder(R.drawable.bg_frame_broder)
                  .into(holder.img);
      }
  
    }
  
    @Override
    public int getItemCount() {
        return list.size();
    }
  
  
    public class MyView extends RecyclerView.ViewHolder {
        public ImageView img;
        public TextView txt_text;
        public CardView cardview;
  
        public MyView(View view) {
            super(view);
            img=view.findViewById(R.id.img);
            txt_text=view.findViewById(R.id.txt_text);
            cardview=view.findViewById(R.id.cardview);
  
        }
    }
  
  /**
   * Copies the given items into the adapter's own list after dropping the old ones, so repeated
   * calls never pile up entries and later edits to the caller's list are not seen.
   */
  public void addAll(ArrayList<String> list) {
      this.list.clear();
      this.list.addAll(list);
      notifyDataSetChanged();
  }
}
