/*
 * A ViewPager with two fragment pages and two tab labels whose order matches the page positions.
 * One page-change listener keeps the tab colours in step, whether the page changes by a swipe or
 * by a tab tap through setCurrentItem.
 */
package kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages.WAdp;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages.Fragments.ImageList;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages.Fragments.SavedImageList;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.Pages.LocalActivity;
import kgf.blurbackground.fastblur.pointblur.imageblur.best.blur.photo.R;

/**
 * WhatsApp DP: the online pictures (ImageList) and the saved ones (SavedImageList) as two tabs,
 * switched by tapping a tab or swiping.
 */
@SuppressWarnings("deprecation")
public class MainWa extends LocalActivity {
    ViewPager pager;
    TextView[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_wa);
        // Index 0 is the online page and 1 the saved page, matching getItem.
        tabs = new TextView[]{findViewById(R.id.tab_online), findViewById(R.id.tab_saved)};
        pager = findViewById(R.id.pager);
        // The default behaviour calls setUserVisibleHint, which SavedImageList uses to rescan.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only when no fragment exists yet for the
                // position; after that, it reuses the one it finds.
                return position == 0 ? new ImageList() : new SavedImageList();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        for (int i = 0; i < tabs.length; i++) {
            final int page = i;
            // The final copy is needed because the lambda cannot capture the changing loop index.
            tabs[i].setOnClickListener(v -> pager.setCurrentItem(page));
        }
        // onPageSelected does not fire for the page shown at start, so the first tab is
        // highlighted by hand.
        selectTab(0);
        findViewById(R.id.ll_back).setOnClickListener(v -> onBackPressed());
    }

    private void selectTab(int page) {
        for (int i = 0; i < tabs.length; i++) {
            // The selected tab gets the primary background and white text; the others get the
            // lighter background and the fixed text colour.
            tabs[i].setBackgroundResource(i == page ? R.color.colorPrimary : R.color.lite_colorPrimary);
            tabs[i].setTextColor(i == page ? Color.WHITE : 0xFF102A4C);
        }
    }
}
