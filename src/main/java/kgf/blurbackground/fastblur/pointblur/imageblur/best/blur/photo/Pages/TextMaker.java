/*
 * The font rows come from the assets fonts folder. Tapping a row marks it selected, builds its
 * Typeface, previews it in the text field and re-submits the list so the highlight moves. Done
 * renders the trimmed text with that same typeface into a bitmap sized exactly to the text plus
 * padding, and saves it. typeface is the one piece of state shared by the preview and the render.
 */
package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.Debug;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages.Adpter.AdpFont;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages.Adpter.FontModel;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.R;

/**
 * Takes a text and a font (assets fonts/); Done draws the text in that font to a PNG in the cache
 * and returns RESULT_OK with its path as "text_path". An empty text is refused.
 */
public class TextMaker extends LocalActivity implements View.OnClickListener {
    /**
     * Same order as the adapter. After a tap, exactly one entry has isSelected set.
     */
    private final ArrayList<FontModel> fonts = new ArrayList<>();
    private EditText et_text;
    private RecyclerView recycler_view;
    private AdpFont adpFont;
    /**
     * Stays DEFAULT until a font is tapped, so text saved without a choice uses the default face.
     */
    private Typeface typeface = Typeface.DEFAULT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_maker);
        et_text = findViewById(R.id.et_text);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.btn_done).setOnClickListener(this);
        try {
            for (String name : getAssets().list("fonts")) {
                fonts.add(new FontModel("fonts/" + name, false));
            }
        } catch (IOException e) {
            Debug.PrintException(e);
        }
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        adpFont = new AdpFont(getActivity());
        recycler_view.setAdapter(adpFont);
        adpFont.addAll(fonts);
        // Rows get this listener as they attach, so recycled rows keep it.
        recycler_view.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                view.setOnClickListener(TextMaker.this);
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_done:
                saveText();
                break;
            default:
                // Only the font rows reach this branch, since back and done are handled above.
                int position = recycler_view.getChildAdapterPosition(view);
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                for (int i = 0; i < fonts.size(); i++) {
                    fonts.get(i).isSelected = i == position;
                }
                // A new Typeface is built from the asset on every tap.
                typeface = Typeface.createFromAsset(getAssets(), fonts.get(position).font);
                et_text.setTypeface(typeface);
                // Hands back the same list so the adapter redraws the moved highlight.
                adpFont.addAll(fonts);
        }
    }

    private void saveText() {
        // Trimmed, so blank input is refused, and the saved text has no outer spaces.
        String text = et_text.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(getActivity(), R.string.ed_enter_text, Toast.LENGTH_SHORT).show();
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(typeface);
        // The size is in pixels, so the output is the same on every screen density.
        paint.setTextSize(96);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(4, 2, 2, Color.BLACK);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The 8 px pad covers the shadow, which reaches 2 px offset plus 4 px radius = 6 px past
        // the glyphs.
        int pad = 8;
        // ascent is negative, so descent - ascent is the full line height. If ascent = -89,
        // descent = 23 and the text measures 300, the bitmap is 316x128.
        Bitmap bitmap = Bitmap.createBitmap((int) paint.measureText(text) + 2 * pad,
                (int) (metrics.descent - metrics.ascent) + 2 * pad, Bitmap.Config.ARGB_8888);
        // The baseline goes at pad - ascent, so the tallest glyph tops out at y = pad. With ascent
        // = -89, the baseline is at 97.
        new Canvas(bitmap).drawText(text, pad, pad - metrics.ascent, paint);
        // Written to the cache folder and named by the time in milliseconds.
        File file = new File(getCacheDir(), "text_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // On failure, the screen stays open so the user can try again.
            Toast.makeText(getActivity(), R.string.failed_to_save, Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("text_path", file.getAbsolutePath()));
        finish();
    }
}
