/*
 * Loads the file at the "image_uri" path into the image with Glide. The share button builds an
 * ACTION_SEND intent whose stream is attached by Utils.putStream.
 */
package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Extras.Utils;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.R;

/**
 * Shows the saved picture ("image_uri") and shares it through the system chooser.
 */
public class ShareImage extends LocalActivity implements View.OnClickListener {
    private String image_uri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_image);
        image_uri = getIntent().getStringExtra("image_uri");
        Glide.with(getActivity()).load(image_uri).into((ImageView) findViewById(R.id.img));
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.ll_share).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only back and share use this listener, so every other click means share.
        if (view.getId() == R.id.ll_back) {
            finish();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The type is always declared as PNG, whatever the file holds.
        intent.setType("image/png");
        Utils.putStream(this, intent, image_uri);
        // The chooser makes the user pick a target app every time.
        startActivity(Intent.createChooser(intent, getString(R.string.ed_share)));
    }
}
