/*
 * Shows a grid of image albums loaded through ImageHelper; tapping an album opens
 * ImageGridActivity with that album's images under EXTRA_IMAGE_LIST. ImageHelper is initialised
 * with the application context before the directories are loaded, and the activity registers
 * itself in ActivityRegistry.
 */
package com.pribevia.dispatcher.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.adapter.AlbumAdapter;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.util.ActivityRegistry;
import com.pribevia.dispatcher.util.ImageHelper;
import com.pribevia.dispatcher.net.pojo.ImageDirectory;

import java.io.Serializable;
import java.util.List;

/**
 * 多图选择
 */
public class AlbumActivity extends BaseActivity2 {

    private ImageHelper helper; // 图片工具类

    private List<ImageDirectory> dataList; // ImageDirectory:包含了某个相簿及其内部所有图片的集合

    private GridView gridView;

    private AlbumAdapter adapter;

    /**
     * Public and static, so the add-picture icon decoded in initData can be reached from other
     * classes without this instance; each onCreate decodes it again.
     */
    public static Bitmap bimap;

    public final static String EXTRA_IMAGE_LIST = "imagelist";

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_photo_album;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = ImageHelper.getInstance();
        helper.init(getApplicationContext());

        initData();
        initView();

        // The contains check keeps this instance from appearing twice in
        // ActivityRegistry.activities.
        if (!ActivityRegistry.activities.contains(this)) {
            ActivityRegistry.register(this);
        }
    }

    private void initData() {
        // The directories must be loaded before initView, which hands dataList to the adapter.
        dataList = helper.loadDirectories(false);
        bimap = BitmapFactory.decodeResource(getResources(),
                R.drawable.icon_addpic_unfocused);
    }

    private void initView() {
        gridView = (GridView) findViewById(R.id.gridview);
        adapter = new AlbumAdapter(this, dataList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(AlbumActivity.this, ImageGridActivity.class);

                // The album's image list is cast to Serializable for the intent extra, so at run
                // time it must be a serializable list.
                intent.putExtra(EXTRA_IMAGE_LIST, (Serializable) dataList
                        .get(position).images);

                startActivity(intent);
            }
        });

    }

}
