/*
 * Shows the images passed in through the intent as a selectable grid. The adapter tracks the picks
 * and reports the count, which the done button shows as its label. The adapter also gets a handler
 * that toasts the five-image limit. On done, the picks are copied into the shared
 * PhotoStore.selectedPhotos, capped at five, and every registered activity is closed.
 */
package com.pribevia.dispatcher.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.adapter.ImageGridAdapter2;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.util.ActivityRegistry;
import com.pribevia.dispatcher.util.ImageHelper;
import com.pribevia.dispatcher.util.PhotoStore;
import com.pribevia.dispatcher.net.pojo.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class ImageGridActivity extends BaseActivity2 {

    /**
     * Intent extra key for a serializable List of ImageItem; onCreate casts it back unchecked, so
     * the list must hold only ImageItem entries.
     */
    public static final String EXTRA_IMAGE_LIST = "imagelist";

    private List<ImageItem> dataList;
    private GridView gridView;
    private ImageGridAdapter2 adapter;
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 0:
                    toast("最多选择5张图片");
                    break;

                default:
                    break;
            }
        }
    };

    private ImageHelper helper;

    private Button bt;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_image_grid;
    }

    private void initView() {
        gridView = (GridView) findViewById(R.id.gridview);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // dataList must already hold the intent's list when the adapter is built, which is why
        // onCreate calls initView only after reading the extra.
        adapter = new ImageGridAdapter2(ImageGridActivity.this, dataList,
                mHandler);
        gridView.setAdapter(adapter);
        adapter.setSelectCountListener(new ImageGridAdapter2.SelectCountListener() {
            @Override
            public void onSelectCountChanged(int total) {
                // The label carries the running count, so three picks reads 完成(3); bt itself is
                // assigned in onCreate after initView returns.
                bt.setText("完成(" + total + ")");
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(final AdapterView<?> parent,
                                    final View view, final int position, final long id) {

                adapter.notifyDataSetChanged();

            }

        });

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = ImageHelper.getInstance();
        helper.init(getApplicationContext());

        dataList = (List<ImageItem>) getIntent().getSerializableExtra(
                EXTRA_IMAGE_LIST);
        initView();
        // Registering only when absent keeps this activity from appearing twice in the registry
        // that finishAll later closes.
        if (!ActivityRegistry.activities.contains(this)) {
            ActivityRegistry.register(this);
        }

        bt = (Button) findViewById(R.id.bt);// 完成
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<ImageItem> list = new ArrayList<>();
                for (ImageItem item : adapter.selected.values()) {
                    list.add(item);
                }
                // 最多选择五张
                for (int i = 0; i < list.size(); i++) {
                    if (PhotoStore.selectedPhotos.size() < 5) {
                        PhotoStore.selectedPhotos.add(list.get(i));
                    }
                }
                // Closes every registered activity, this one included, leaving the whole picking
                // flow at once.
                ActivityRegistry.finishAll();
            }
        });


    }

}
