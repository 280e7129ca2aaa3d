/*
 * Lets the user pick one store type from a server-fetched list and accept the shop protocol before
 * moving on to the store-name step. onCreate wires the next button and the protocol link, then
 * getStoreTypeList loads the list. On success the list goes into mStoreTypeList and is shown
 * through StoreTypeAdapter, which reads that same shared list rather than a copy. Item clicks keep
 * exactly one entry selected and write its id into the static AddressDraft.storeTypeId. passCheck
 * allows navigation only when the list is loaded, a type is selected and the protocol box is
 * checked.
 */
package com.pribevia.dispatcher.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.a.a.g_2;
import com.d.a.a.p;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.dialog.AlertDialogBuilder;
import com.pribevia.dispatcher.util.AddressDraft;
import com.pribevia.dispatcher.util.DensityUtil;
import com.pribevia.dispatcher.net.ApiClient;
import com.pribevia.dispatcher.net.ResponseCallback2;
import com.pribevia.dispatcher.net.pojo.request.GetStoreTypeRequest;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse;
import com.pribevia.dispatcher.net.pojo.response.StoreType;
import com.pribevia.dispatcher.viewhelper.ViewInject;

import java.util.List;

public class StoreCategoryChooserActivity extends BaseActivity2 implements AdapterView.OnItemClickListener {
    @ViewInject(id = R.id.lv_store_category, itemClick = "onItemClick")
    ListView lv_store_category;
    @ViewInject(id = R.id.cbx_protocol)
    CheckBox cbx_protocol;
    @ViewInject(id = R.id.tv_protocol)
    TextView tv_protocol;
    StoreTypeAdapter mStoreTypeAdapter;
    List<StoreType> mStoreTypeList;
    private p requestGetStoreType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The base class's custom button becomes the forward action. It opens StoreNameActivity
        // only when passCheck succeeds, and this screen stays on the back stack.
        mCustomBtn.setText("下一步");
        mCustomBtn.setVisibility(View.VISIBLE);
        mCustomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passCheck()) {
                    startActivity(new Intent(StoreCategoryChooserActivity.this, StoreNameActivity.class));
                }
            }
        });

        // Tapping the protocol text opens the in-app web view, with the page title and address
        // passed as intent extras.
        tv_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), WebViewActivity.class)
                        .putExtra("title", "开店协议").putExtra("url", "https://www.shop.example/mall/protocol.html"));
            }
        });
        // The list is fetched at once. Until it arrives mStoreTypeList is null, so passCheck
        // returns false without showing any toast.
        getStoreTypeList();
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_store_category_chooser;
    }


    /**
     * Shows a loading dialog, then sends the store-type request. The callback dismisses the dialog
     * before it branches on success or failure.
     */
    private void getStoreTypeList() {
        showLoadingDialog();
        requestGetStoreType = ApiClient.send(this, new GetStoreTypeRequest(),
                new ResponseCallback2() {
                    @Override
                    public void onResponse(boolean success, Context context,
                                  ApiResponse response, final String message) {
                        dismissLoadingDialog();
                        if (success) {
                            mStoreTypeList = response
                                    .parseList(StoreType.class);
                            // The first type, if any, is preselected and its id written to the draft,
                            // so a valid choice exists as soon as a non-empty list appears.
                            if (!mStoreTypeList.isEmpty()) {
                                mStoreTypeList.get(0).setSelected(true);
                                AddressDraft.storeTypeId = Integer.parseInt(mStoreTypeList.get(0).getId());
                            }
                            // A fresh adapter is built on each successful load and attached after
                            // the preselection, so the first row is drawn as selected.
                            mStoreTypeAdapter = new StoreTypeAdapter();
                            lv_store_category.setAdapter(mStoreTypeAdapter);
                        } else {
                            // On failure the server message is shown with a reload button that
                            // calls this method again. Cancelling the dialog closes the screen
                            // instead.
                            new AlertDialogBuilder.Builder(getActivityContext())
                                    .setMessage(message)
                                    .setPositiveButton("重新加载", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            getStoreTypeList();
                                        }
                                    })
                                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(
                                                DialogInterface dialog) {
                                            finish();
                                        }
                                    }).show();
                        }
                    }

                });
    }

    /**
     * Clears every entry first so that only the tapped row stays selected, then redraws the list.
     * Example: tapping position 2 while position 0 is preselected leaves only entry 2 selected and
     * sets storeTypeId to entry 2's id parsed as an int.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        for (StoreType type : mStoreTypeList) {
            type.setSelected(false);
        }

        mStoreTypeList.get(position).setSelected(true);
        mStoreTypeAdapter.notifyDataSetChanged();

        AddressDraft.storeTypeId = Integer.parseInt(mStoreTypeList.get(position).getId());
    }

    /**
     * Checks run in a fixed order: a non-empty list (fails silently), then a selected type, then
     * the protocol checkbox. The first failing check returns, so at most one toast appears per
     * tap.
     */
    protected boolean passCheck() {
        if (mStoreTypeList == null || mStoreTypeList.isEmpty()) {
            return false;
        }

        if (!isSelectStoreType()) {
            toast(R.string.toast_select_store_type);
            return false;
        }

        if (!cbx_protocol.isChecked()) {
            toast("请同意开店协议");
            return false;
        }
        return true;
    }

    /**
     * Linear scan over the loaded list; returns true as soon as any entry is flagged selected.
     */
    private boolean isSelectStoreType() {
        for (StoreType type : mStoreTypeList) {
            if (type.isSelected()) return true;
        }
        return false;
    }


    /**
     * Adapter over the outer mStoreTypeList. getCount and getItem read that field directly, so it
     * must be assigned before the adapter is attached. Item ids are simply the positions.
     */
    class StoreTypeAdapter extends BaseAdapter {

        StoreTypeAdapter() {

        }

        public StoreType getStoreTypeAt(int position) {
            return mStoreTypeList.get(position);
        }

        @Override
        public int getCount() {
            return mStoreTypeList.size();
        }

        @Override
        public Object getItem(int position) {
            return getStoreTypeAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no recycled view is passed in. The holder caches the
            // four child views in the tag, so recycled rows skip the findViewById lookups.
            if (convertView == null) {
                ViewHolder holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_store_type, null);
                // Each new row gets the full screen width and a fixed 80 dp height as its list
                // layout params.
                convertView.setLayoutParams(new AbsListView.LayoutParams(DensityUtil.getScreenWidth(StoreCategoryChooserActivity.this), DensityUtil.dpToPx(StoreCategoryChooserActivity.this, 80.0F)));

                holder.icon = (ImageView) convertView
                        .findViewById(R.id.iv_store_type_icon);
                holder.label = (TextView) convertView
                        .findViewById(R.id.tv_store_type_label);
                holder.desc = (TextView) convertView
                        .findViewById(R.id.tv_store_type_desc);
                holder.state = (ImageView) convertView
                        .findViewById(R.id.iv_store_type_state);

                convertView.setTag(holder);
            }

            StoreType type = getStoreTypeAt(position);
            // Both new and recycled rows take their holder from the tag, and every field is
            // rebound from the model. This keeps a reused row from showing the previous item's
            // data.
            ViewHolder holder = (ViewHolder) convertView.getTag();
            g_2.a(getActivityContext())
                    .a(type.getIconUrl()).a().c()
                    .a(holder.icon);
            holder.label.setText(type.getName());
            holder.desc.setText(type.getDesc());
            // The state icon's selected flag mirrors the model, so it changes after onItemClick
            // calls notifyDataSetChanged.
            holder.state.setSelected(type.isSelected());

            return convertView;
        }

        class ViewHolder {
            ImageView icon;
            TextView label;
            TextView desc;
            ImageView state;
        }
    }

}
