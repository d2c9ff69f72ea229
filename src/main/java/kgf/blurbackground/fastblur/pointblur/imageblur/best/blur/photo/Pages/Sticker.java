/*
 * Lists the asset folder once in onCreate and keeps the Uris in paths, in the same order given to
 * the adapter. That way, a cell's adapter position indexes paths directly. Cells get this activity
 * as their click listener as each one attaches. onClick then turns a cell into the result, while
 * the back button just finishes.
 */
package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;

import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.Debug;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.Utils;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages.Adpter.ADPFrames;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.R;

/**
 * Picker for stickers, frames and blend layers: a grid of the pictures in the assets folder named
 * by the "EMOJI_TYPE" pref. A tap returns RESULT_OK with "emoji_path", the picture's asset Uri.
 */
public class Sticker extends LocalActivity implements View.OnClickListener {
    /**
     * Kept in adapter order, so adapter position p maps to paths.get(p).
     */
    private final ArrayList<String> paths = new ArrayList<>();
    private RecyclerView recycler_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sticker);
        findViewById(R.id.ll_back).setOnClickListener(this);
        String folder = Utils.getPref(getActivity(), "EMOJI_TYPE", "");
        try {
            // If listing throws, paths stays empty and the grid shows nothing.
            for (String name : getAssets().list(folder)) {
                paths.add("file:///android_asset/" + folder + "/" + name);
            }
        } catch (IOException e) {
            Debug.PrintException(e);
        }
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // The adapter receives the folder name as well as the paths.
        ADPFrames adapter = new ADPFrames(getActivity(), folder);
        recycler_view.setAdapter(adapter);
        adapter.addAll(paths);
        // The listener is set on every attach, so recycled cells keep it; detaching needs no
        // cleanup.
        recycler_view.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                view.setOnClickListener(Sticker.this);
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Back falls through to finish with no result set, which the caller sees as
        // RESULT_CANCELED.
        if (view.getId() != R.id.ll_back) {
            int position = recycler_view.getChildAdapterPosition(view);
            // A cell that is being removed or not yet laid out has no position; the tap is ignored
            // and the picker stays open.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra("emoji_path", paths.get(position)));
        }
        finish();
    }
}
