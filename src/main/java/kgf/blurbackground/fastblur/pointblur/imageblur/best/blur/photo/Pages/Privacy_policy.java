/*
 * Inflates the policy layout and closes on the back button; it holds no other state or logic.
 */
package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages;

import android.os.Bundle;

import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.R;

/**
 * Shows the app's privacy policy (R.string.privacy_policy_text); Back returns to Home.
 */
public class Privacy_policy extends LocalActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy);
        // finish drops only this screen, so whatever started it shows again.
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
    }
}
