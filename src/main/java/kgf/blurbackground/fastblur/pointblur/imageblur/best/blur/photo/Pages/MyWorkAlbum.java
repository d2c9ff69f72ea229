/*
 * onCreate sets up only the two-column grid and the back button. onResume rebuilds everything else
 * each time: the file list, a fresh adapter, and the SavedImageList statics that the pager reads.
 * While this activity is in front, those shared statics point at it and its list, and the pager
 * opened from a tap works on them.
 */
package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.ChangeConstants;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.Utils;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages.Fragments.ADPimageF;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages.Fragments.SavedImageList;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.R;

/**
 * The pictures the editor saved (files directly in Dir_saved_path) in a grid. It reuses the saved
 * tab's adapter and click handling: a tap opens ImageListPager with tabtype 2 over the list of
 * SavedImageList.aDPimageF, filled here from SavedImageList.fileList instead of the KGF folder.
 */
public class MyWorkAlbum extends LocalActivity {
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_work_album);
        recyclerView = findViewById(R.id.recycler_view);
        // The grid has two columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
    }

    /**
     * Rescans on every return, so a picture deleted in the pager is gone. The pager's delete flag
     * is only for MainWa's saved tab, so it is reset here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Utils.setPref(this, "FLAG_REFRESH_PAGER", "NO");
        // The context, fileList and aDPimageF statics in SavedImageList are shared with the saved
        // tab, so they are reassigned on every resume.
        SavedImageList.context = this;
        SavedImageList.fileList.clear();
        // listFiles returns null when the folder is missing or unreadable; the grid then stays
        // empty and the empty text shows. Subfolders are skipped by the isFile test.
        File[] files = new File(ChangeConstants.Dir_saved_path).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    SavedImageList.fileList.add(file.getAbsolutePath());
                }
            }
        }
        // Share and delete act from the pager here; the grid's own buttons need the saved tab.
        ADPimageF adapter = new ADPimageF(this) {
            @Override
            public void onBindViewHolder(MyView holder, int position) {
                // Hiding comes after super binds, so a recycled holder ends up hidden whatever
                // super set on it.
                super.onBindViewHolder(holder, position);
                ((View) holder.ll_share.getParent()).setVisibility(View.GONE);
            }
        };
        adapter.addAll(SavedImageList.fileList);
        SavedImageList.aDPimageF = adapter;
        recyclerView.setAdapter(adapter);
        // This is decided from the list just scanned, so it updates on every return.
        findViewById(R.id.txt_empty).setVisibility(SavedImageList.fileList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
