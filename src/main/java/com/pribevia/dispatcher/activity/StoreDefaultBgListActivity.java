/*
 * Lets the user pick a default store background image and return its URL to the calling screen.
 * onCreate requires a shop with a positive status, then wires a three-column grid and its click
 * handler. It then calls getBgUrls, which fetches the URL list for the shop's id into mUrls. The
 * adapter reads mUrls directly for its count and images. A tap puts the chosen URL into the result
 * Intent and closes the screen. mItemSize is written by a pre-draw listener and read when grid
 * cells are inflated.
 */
package com.pribevia.dispatcher.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.image.loader.ImageLoader;
import com.pribevia.dispatcher.AccountManager;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.dialog.LoadingDialog;
import com.pribevia.dispatcher.net.ApiClient;
import com.pribevia.dispatcher.net.ResponseCallback2;
import com.pribevia.dispatcher.net.pojo.request.StoreBgListRequest;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse;
import com.pribevia.dispatcher.net.pojo.response.ShopInfo;
import com.pribevia.dispatcher.util.DialogUtils;
import com.pribevia.dispatcher.viewhelper.ViewInject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class StoreDefaultBgListActivity extends BaseActivity2 {

    @ViewInject(id = R.id.gv_store_default_bg)
    GridView gv_store_default_bg;

    /**
     * Key under which the picked URL is placed in the result Intent sent back with RESULT_OK.
     */
    public static final String EXTRA_DEFAULT_STORE_BG_URL = "com.pribevia.dispatcher.EXTRA_DEFAULT_STORE_BG_URL";

    /**
     * URLs in the order the server listed them; an index here equals the grid position, which both
     * getView and the click listener depend on.
     */
    ArrayList<String> mUrls = new ArrayList<>();
    /**
     * Side length in pixels of each square cell, a third of the grid's measured width; it stays 0
     * until the first pre-draw pass runs.
     */
    int mItemSize;

    StoreDefaultBgAdapter mAdapter;

    private ShopInfo mShop;

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_store_default_bg_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mShop = AccountManager.getInstance().getUserInfo(this).getShopInfo();
        // Without a shop whose status is above zero the screen closes before any views or requests
        // are set up, so later code can rely on mShop being non-null.
        if (mShop == null || mShop.getStatus() <= 0) {
            finish();
            return;
        }

        mAdapter = new StoreDefaultBgAdapter();
        gv_store_default_bg.setAdapter(mAdapter);

        // Three items per row, so each item is a third of the grid width
        gv_store_default_bg.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // For example, a grid 1080 pixels wide gives 360-pixel cells. The listener is
                // never removed, so the size is recomputed before every draw, and returning true
                // lets each draw go ahead.
                mItemSize = gv_store_default_bg.getMeasuredWidth() / 3;
                return true;
            }
        });

        gv_store_default_bg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mUrls directly because the adapter shows items in list order.
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_DEFAULT_STORE_BG_URL, mUrls.get(position)));
                finish();
            }
        });

        getBgUrls();
    }

    /**
     * Shows a cancelable loading dialog and asks for the background list of this shop. On success
     * mUrls is rebuilt from the response's "list" array; on failure the user is offered a retry.
     */
    private void getBgUrls() {
        final LoadingDialog dialog = showLoadingDialog("正在加载数据...", true);
        final StoreBgListRequest request = new StoreBgListRequest(String.valueOf(mShop.getId()));
        ApiClient.send(this, request, new ResponseCallback2() {
            @Override
            public void onResponse(boolean success, Context context, ApiResponse apiResponse, String msg) {
                cancelLoadingDialog(dialog);
                if (success) {
                    // Clearing first means a repeated or retried load replaces the list instead of
                    // appending duplicates.
                    mUrls.clear();
                    JSONArray array = apiResponse.data.optJSONArray("list");
                    for (int i = 0; i < array.length(); i++) {
                        // An entry that getString rejects is logged and skipped, so the remaining
                        // URLs still load.
                        try {
                            mUrls.add(array.getString(i));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The adapter reads mUrls live, so this call is what makes the new items
                    // appear.
                    mAdapter.notifyDataSetChanged();
                } else {
                    // The positive button re-runs the whole request, so retries can repeat as
                    // often as the user accepts; the negative button has no listener and only
                    // dismisses.
                    DialogUtils.createAlertDialog(getActivityContext(), "提示", "加载数据失败，要重新加载吗？", "加载", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getBgUrls();
                        }
                    }, null, -1, true).show();
                }
            }
        });
    }

    /**
     * Adapter backed by the activity's mUrls list, using each item's position as its id.
     */
    private class StoreDefaultBgAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public Object getItem(int position) {
            return mUrls.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BgViewHolder holder;
            // A new cell is sized to mItemSize by mItemSize once, when it is inflated; recycled
            // cells keep the size they were given.
            if (convertView == null) {
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_item_store_default_bg, parent, false);
                ViewGroup.LayoutParams params = convertView.getLayoutParams();
                params.height = mItemSize;
                params.width = mItemSize;
                convertView.setLayoutParams(params);
                holder = new BgViewHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.iv_store_bg);
                convertView.setTag(holder);
            } else {
                holder = (BgViewHolder) convertView.getTag();
            }
            // Every bind, new or recycled, loads the URL for this position, cropping it to fill
            // the square and showing a placeholder until the image arrives.
            ImageLoader.with(getActivityContext())
                    .load(mUrls.get(position))
                    .centerCrop().crossFade()
                    .placeholder(R.drawable.ic_empty)
                    .into(holder.imageView);
            return convertView;
        }

        class BgViewHolder {
            ImageView imageView;
        }
    }
}
