// Stand-in for PhotoPicker 0.9 by donglua (me.iwf.photopicker, not served): PhotoPagerActivity, a
// pager of the given photos starting at the current item, with a Delete action when asked. Leaving
// it (back or up) returns the photos left under PhotoPicker.KEY_SELECTED_PHOTOS.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class PhotoPagerActivity extends AppCompatActivity {

    private static final int MENU_DELETE = 1;

    private final ArrayList<String> paths = new ArrayList<>();
    private boolean showDelete;
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> photos = getIntent().getStringArrayListExtra(PhotoPreview.EXTRA_PHOTOS);
        if (photos != null) {
            paths.addAll(photos);
        }
        showDelete = getIntent().getBooleanExtra(PhotoPreview.EXTRA_SHOW_DELETE, true);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setAdapter(new PhotoAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }
        });
        pager.setCurrentItem(getIntent().getIntExtra(PhotoPreview.EXTRA_CURRENT_ITEM, 0));
        setContentView(pager);
        updateTitle();
    }

    private void updateTitle() {
        setTitle(paths.isEmpty() ? "" : (pager.getCurrentItem() + 1) + "/" + paths.size());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (showDelete) {
            menu.add(Menu.NONE, MENU_DELETE, Menu.NONE, "Delete").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Deletion takes effect at once in this stub; the library confirms before deleting the
        // last photo and offers an undo Snackbar for the others.
        if (item.getItemId() == MENU_DELETE && !paths.isEmpty()) {
            paths.remove(pager.getCurrentItem());
            if (paths.isEmpty()) {
                onBackPressed();
            } else {
                pager.getAdapter().notifyDataSetChanged();
                updateTitle();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, paths));
        super.onBackPressed();
    }

    private final class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are plain ImageViews in this stub, so, unlike the library's zoomable photo
            // pages, they cannot be pinch-zoomed.
            ImageView image = new ImageView(container.getContext());
            image.setContentDescription(paths.get(position));
            Glide.with(PhotoPagerActivity.this).load(new File(paths.get(position))).fitCenter().into(image);
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
