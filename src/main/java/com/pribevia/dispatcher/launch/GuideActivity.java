/*
 * Shows a swipeable onboarding pager of four full-screen images followed by an inflated last page
 * that holds the action button. A row of dots tracks the visible page. onCreate fills
 * mImageViewList before addDotsView, because the dot count comes from the list size. The button
 * opens MainActivity or LoginActivity2 depending on IdentityManager.hasLoggedIn, records through
 * AccountManager that the guide was shown, and finishes.
 */
package com.pribevia.dispatcher.launch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevia.dispatcher.AccountManager;
import com.pribevia.dispatcher.IdentityManager;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.activity.LoginActivity2;
import com.pribevia.dispatcher.common.base.BaseActivity;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.pribevia.dispatcher.wxapi.MainActivity;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

  // 未包含最后一个 引导页
  int[] drawableID = { R.drawable.guide1, R.drawable.guide2, R.drawable.guide3, R.drawable.guide4 };
  /**
   * The page views, in display order. The adapter returns these same instances each time, so no
   * page is rebuilt.
   */
  ArrayList<View> mImageViewList = new ArrayList<>();

  @ViewInject(id = R.id.guide_page) ViewPager mGuideViewPager;
  @ViewInject(id = R.id.dots_layout) LinearLayout mDotsLayout;

  /**
   * One dot per page, with the dot index equal to the pager position.
   */
  private View[] mDotViews;

  private void addDotsView() {
    // Must run after the last page is appended. Four images plus that page give five dots.
    mDotViews = new View[mImageViewList.size()];
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
        getResources().getDimensionPixelSize(R.dimen.dimen_6),
        getResources().getDimensionPixelSize(R.dimen.dimen_6));

    // The first dots all share this one LayoutParams with its right margin. The last dot gets
    // fresh params with no margin, so the row has no trailing gap.
    lp.rightMargin = getResources().getDimensionPixelSize(R.dimen.dimen_12);
    for (int i = 0; i < mDotViews.length; i++) {
      if (i == mDotViews.length - 1) {
        lp = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dimen_6),
            getResources().getDimensionPixelSize(R.dimen.dimen_6));
      }

      mDotViews[i] = new View(this);
      // Only the first dot starts selected, matching the pager's initial position 0.
      int bgID = i == 0 ? R.drawable.introduce_dot_selected_bg : R.drawable.introduce_dot_normal_bg;
      mDotViews[i].setBackgroundResource(bgID);
      mDotsLayout.addView(mDotViews[i], lp);
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_guide);
    for (int i = 0; i < drawableID.length; i++) {
      ImageView mImageView = new ImageView(this);
      mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      mImageView.setImageResource(drawableID[i]);
      mImageViewList.add(mImageView);
    }

    View page = LayoutInflater.from(this).inflate(R.layout.guide_turn, null);

    // Appended after the images, so the button page is always the final page and owns the last
    // dot.
    mImageViewList.add(page);

    addDotsView();

    TextView mGuideActionButton = (TextView)page.findViewById(R.id.guide_action_text);
    mGuideActionButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        if (IdentityManager.getInstance().hasLoggedIn(GuideActivity.this)) {
          startActivity(new Intent(GuideActivity.this, MainActivity.class));
        } else {
          startActivity(new Intent(GuideActivity.this, LoginActivity2.class));
        }
        AccountManager.getInstance().setGuideShown(GuideActivity.this);
        finish();
      }
    });

    PagerAdapter mPagerAdapter = new PagerAdapter() {
      @Override public void destroyItem(View container, int position, Object object) {
        ((ViewPager)container).removeView((View)object);
      }

      @Override public int getCount() {
        return mImageViewList.size();
      }

      @Override public Object instantiateItem(ViewGroup container, int position) {
        // The stored view itself is returned as the page key, which is what lets isViewFromObject
        // compare by identity. destroyItem removes the view from the container, and the list keeps
        // it so it can be added again.
        container.addView(mImageViewList.get(position));
        return mImageViewList.get(position);
      }

      @Override public boolean isViewFromObject(View view, Object object) {
        return view == object;
      }
    };
    mGuideViewPager.addOnPageChangeListener(this);
    mGuideViewPager.setAdapter(mPagerAdapter);
  }

  @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    // Runs on every scroll callback, where position is the page at the left edge. Swiping forward
    // keeps the old dot lit until the next page settles. Swiping back moves the highlight as soon
    // as the drag starts.
    for (int i = 0; i < mDotViews.length; i++) {
      mDotViews[i].setBackgroundResource(
          i == position ? R.drawable.introduce_dot_selected_bg : R.drawable.introduce_dot_normal_bg);
    }
  }

  @Override public void onPageSelected(int position) {

  }

  @Override public void onPageScrollStateChanged(int state) {

  }
}
