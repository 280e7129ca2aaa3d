/*
 * Pages through a list of publish photos full screen and lets the user delete some before handing
 * the list back. onCreate reads the MediaItem list and start index from the intent, and
 * setupViewPager builds one ImageView per item into pageViews and shows them through
 * PhotoPagerAdapter. publishPhotoInfos and pageViews are kept index-aligned, with currentPosition
 * tracking the visible page. Each exit path goes through returnResult, which sets RESULT_OK with
 * the current list under PUBLISH_PHOTO_INFOS.
 */
package com.pribevia.dispatcher.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.MediaItem;

import java.util.ArrayList;

public class ShowPublishBigImageActivity extends android.support.v7.app.AppCompatActivity {

    PhotoPagerAdapter adapter;
    @Bind(R.id.viewpager)
    ViewPager mViewpager;
    @Bind(R.id.bt_exit)
    Button mBtExit;
    @Bind(R.id.bt_del)
    Button mBtDel;
    @Bind(R.id.bt_enter)
    Button mBtEnter;
    @Bind(R.id.view_big_image_bottom_bar)
    RelativeLayout mViewBigImageBottomBar;
    private int startPosition;
    /**
     * Updated by pageChangeListener; used as the index to delete from both lists.
     */
    private int currentPosition;
    /**
     * Built on demand by addPageView; it stays null if the photo list is empty.
     */
    ArrayList<View> pageViews = null;
    /**
     * Replaced in onCreate by the list from the intent.
     */
    private ArrayList<MediaItem> publishPhotoInfos = new ArrayList<>();

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            currentPosition = arg0;
        }
    };

    @SuppressWarnings("deprecation")
    private void addPageView(Uri uri) {
        if (pageViews == null) pageViews = new ArrayList<>();
        ImageView view = new ImageView(this);
        view.setBackgroundColor(Color.BLACK);
        // Glide loads each page asynchronously into its view, cropped to fill it.
        Glide.with(this).load(uri).crossFade().centerCrop().into(view);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        pageViews.add(view);
    }

    private void setupViewPager() {
        // 0x70000000 is ARGB black with alpha 0x70, giving a translucent bar.
        mViewBigImageBottomBar.setBackgroundColor(0x70000000);

        mViewpager.addOnPageChangeListener(pageChangeListener);
        for (int i = 0; i < publishPhotoInfos.size(); i++) {
            addPageView(publishPhotoInfos.get(i).getDisplayUri());
        }
        // With an empty list pageViews is still null here, and the adapter counts null as zero
        // pages.
        adapter = new PhotoPagerAdapter(pageViews);
        mViewpager.setAdapter(adapter);
        // Jumps to the requested start page only after the adapter is set.
        mViewpager.setCurrentItem(startPosition);
    }

    private void returnResult() {
        // Sends the list back even when unchanged, so the caller can always read
        // PUBLISH_PHOTO_INFOS.
        setResult(RESULT_OK, new Intent().putExtra("PUBLISH_PHOTO_INFOS", publishPhotoInfos));
        finish();
    }


    @Override
    public void onBackPressed() {
        // return resultCode & new data
        returnResult();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_show_publish_big_image);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        publishPhotoInfos = intent.getParcelableArrayListExtra("PUBLISH_PHOTO_INFOS");
        startPosition = intent.getIntExtra("ID", 0);
        setupViewPager();
    }

    @OnClick({R.id.bt_exit, R.id.bt_del, R.id.bt_enter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_exit:
                // return resultCode & new data
                returnResult();
                break;
            case R.id.bt_enter:
                returnResult();
                break;
            case R.id.bt_del:
                // remove the current photo
                if (pageViews.size() == 1) {
                    publishPhotoInfos.clear();
                    returnResult();
                } else {
                    // The same index is removed from the data list and the page views so they stay
                    // aligned; for example, with three photos on page 1, both lists drop index 1
                    // and the old page 2 becomes page 1.
                    publishPhotoInfos.remove(currentPosition);
                    // Detaches all current pages from the pager so the remaining views can be
                    // added again by instantiateItem.
                    mViewpager.removeAllViews();
                    pageViews.remove(currentPosition);
                    // Because getItemPosition returns POSITION_NONE, notifyDataSetChanged makes
                    // the pager drop and recreate every page from the updated list.
                    adapter.setViews(pageViews);
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    class PhotoPagerAdapter extends PagerAdapter {

        /**
         * Cached size of views; it is updated together with views in the constructor and in
         * setViews.
         */
        private int count;
        private ArrayList<View> views;

        public PhotoPagerAdapter(ArrayList<View> pageViews) {
            this.views = pageViews;
            count = pageViews == null ? 0 : pageViews.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every object as gone forces a full rebuild on each notifyDataSetChanged,
            // which deletion relies on.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // position % count maps a pager position onto the list; for positions below count it
            // is the same index, for example 2 % 3 is 2.
            container.removeView(views.get(position % count));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            try {
                // Inserted at index 0 of the container; the returned object is the view itself,
                // which isViewFromObject compares by identity.
                container.addView(views.get(position % count), 0);
            } catch (Exception e) {
            }
            return views.get(position % count);
        }

        @Override
        public int getCount() {
            return count;
        }

        /**
         * Called after a deletion so that count matches the shortened list before
         * notifyDataSetChanged.
         */
        public void setViews(ArrayList<View> views) {
            this.views = views;
            count = views == null ? 0 : views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }
}
