/*
 * Shows a swipeable onboarding sequence: one centre-cropped image page for each entry in
 * guideImages, loaded with Glide, then a final inflated page whose action text saves the guidance
 * version code in AppPreferences and closes the screen. Every page is built up front in onCreate
 * and kept in guidePages. The inline PagerAdapter adds pages to and removes them from the
 * ViewPager by position. The page-change callbacks are registered but empty.
 */
package com.pribevia.dispatcher.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.prefs.AppPreferences;

import java.util.ArrayList;

public class AppGuidanceActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

    @Bind(R.id.view_guide_page)
    ViewPager mViewGuidePage;

    /**
     * Array order is page order. The closing page always follows these, so the page count is
     * length + 1 (3 with two images).
     */
    int[] guideImages = new int[]{
            R.drawable.guide1,
            R.drawable.guide2
    };
    /**
     * Holds every page view for the activity's lifetime. The adapter hands back these same
     * instances, so isViewFromObject can use an identity check.
     */
    ArrayList<View> guidePages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_guidance);
        ButterKnife.bind(this);
        for (int i=0; i<guideImages.length; i++) {
            ImageView image = new ImageView(this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(this).load(guideImages[i])
                    .crossFade()
                    .centerCrop()
                    .into(image);
            guidePages.add(image);
        }

        // Inflated with a null parent, so the root's layout params are not resolved against a
        // container.
        View turn = LayoutInflater.from(this).inflate(R.layout.view_guide_turn, null);
        guidePages.add(turn);
        TextView action = (TextView) turn.findViewById(R.id.tv_guide_action);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the guidance version code, then closes the screen.
                AppPreferences.getInstance().setGuidanceAppVersionCode(73);
                finish();
            }
        });

        PagerAdapter adapter1 = new PagerAdapter() {
            @Override
            public int getCount() {
                return guidePages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Adds the prebuilt view and returns it as the page key. A view can have only one
                // parent, so destroyItem must remove it before it can be added again.
                container.addView(guidePages.get(position));
                return guidePages.get(position);
            }

            // Detaches the page when the pager drops it, letting instantiateItem re-add the same
            // view later.
            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView((View) object);
            }
        };
        mViewGuidePage.addOnPageChangeListener(this);
        mViewGuidePage.setAdapter(adapter1);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
