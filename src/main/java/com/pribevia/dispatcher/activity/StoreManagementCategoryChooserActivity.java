/*
 * Lets the user pick a store's business categories from a two-level list loaded from the server:
 * groups on the left, the categories of the highlighted group on the right, plus a select-all row.
 * Picks are kept as selected flags on the loaded group and category objects. mCateId records the
 * one group whose picks count, and picking inside another group clears the rest. The top-right
 * button joins the picks into a comma-separated id string. In the open-store flow it submits the
 * whole AddressDraft; otherwise it saves only the categories of the existing shop.
 */
package com.pribevia.dispatcher.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pribevia.dispatcher.ActivityStack;
import com.pribevia.dispatcher.AccountManager;
import com.pribevia.dispatcher.GBLApplication;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.analytics.Analytics;
import com.pribevia.dispatcher.busi.mer.VerifyPhoneNumActivity;
import com.pribevia.dispatcher.activity.BaseActivity;
import com.pribevia.dispatcher.dialog.AlertDialogBuilder;
import com.pribevia.dispatcher.dialog.LoadingDialog;
import com.pribevia.dispatcher.net.ApiClient;
import com.pribevia.dispatcher.net.ApiClient2;
import com.pribevia.dispatcher.net.ResponseCallback;
import com.pribevia.dispatcher.net.ResponseCallback2;
import com.pribevia.dispatcher.net.pojo.request.DeliveryRangeRequest;
import com.pribevia.dispatcher.net.pojo.request.GetStoreCategoriesRequest;
import com.pribevia.dispatcher.net.pojo.request.SubmitStoreRequest;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse2;
import com.pribevia.dispatcher.net.pojo.response.DeliveryRangeData;
import com.pribevia.dispatcher.net.pojo.response.StoreCategory;
import com.pribevia.dispatcher.net.pojo.response.StoreCategoryGroup;
import com.pribevia.dispatcher.net.pojo.response.UserInfo;
import com.pribevia.dispatcher.util.AddressDraft;
import com.pribevia.dispatcher.viewhelper.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择店铺经营类型
 */
public class StoreManagementCategoryChooserActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Both lists send clicks to onItemClick, which tells them apart by comparing the clicked
     * adapter view with lv_first_manage_type.
     */
    @ViewInject(id = R.id.lv_first_manage_type, itemClick = "onItemClick")
    ListView lv_first_manage_type;

    @ViewInject(id = R.id.lv_second_manage_type, itemClick = "onItemClick")
    ListView lv_second_manage_type;

    @ViewInject(id = R.id.layout_select_all)
    View layoutSelectAll;

    /**
     * Category groups as parsed from the server; null until loadData succeeds. Their selected
     * flags drive both lists and getSelectedCategories.
     */
    List<StoreCategoryGroup> mTemplateStoreList;

    /**
     * Drawn beside the highlighted group's name. Bounds are set once in onCreate because
     * setCompoundDrawables draws a drawable with the bounds it already has.
     */
    Drawable leftDrawable;
    Drawable rightDrawable;

    FirstCategoryAdapter mFirstAdapter;
    SecondCategoryAdapter mSecondAdapter;

    //是否是开店流程
    boolean isOpenStore;

    //当前选择的经营类型ID
    long mCateId;

    /**
     * Adapter over mTemplateStoreList for the left group list. A row shows the two decorations
     * only while its group is flagged selected; onItemClick clears every group's flag before
     * setting one.
     */
    class FirstCategoryAdapter extends BaseAdapter {

        public FirstCategoryAdapter() {
        }

        public StoreCategoryGroup getGroup(int position) {
            return mTemplateStoreList.get(position);
        }

        @Override
        public int getCount() {
            // Only called once loadData has assigned mTemplateStoreList, since the adapter is
            // created right after that assignment.
            return mTemplateStoreList.size();
        }

        @Override
        public Object getItem(int position) {
            return getGroup(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a holder is attached when a row is inflated, and each call
            // rebinds text and decorations. The else branch removes the drawables from a recycled
            // row that was last bound to the highlighted group.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_cate_first_list, null);
                FirstCategoryViewHolder holder = new FirstCategoryViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_cate_name);
                convertView.setTag(holder);
            }
            FirstCategoryViewHolder holder = (FirstCategoryViewHolder) convertView.getTag();
            holder.nameView.setText(getGroup(position).getName());
            if (getGroup(position).isSelected()) {
                holder.nameView.setCompoundDrawables(leftDrawable, null, rightDrawable, null);
            } else {
                holder.nameView.setCompoundDrawables(null, null, null, null);
            }
            return convertView;
        }

        class FirstCategoryViewHolder {
            TextView nameView;
        }
    }

    /**
     * Adapter for the right list. It keeps its own list of the shown group's categories and the
     * group itself, which the click handlers use to learn which group is on screen.
     */
    class SecondCategoryAdapter extends BaseAdapter {

        StoreCategoryGroup group;
        List<StoreCategory> items = new ArrayList<>();

        public SecondCategoryAdapter(StoreCategoryGroup group) {
            this.group = group;
            items.clear();
            items.addAll(group.getCategories());
        }

        public StoreCategory getCategory(int position) {
            return items.get(position);
        }

        public StoreCategoryGroup getGroup() {
            return group;
        }

        /**
         * Swaps in another group's categories and refreshes. The list is cleared first so no rows
         * of the previous group remain. Selection flags are not touched, so a group shows its
         * earlier picks when it is shown again.
         */
        public void setGroup(StoreCategoryGroup group) {
            this.items.clear();
            this.items.addAll(group.getCategories());
            this.group = group;
            notifyDataSetChanged();
        }

        /**
         * Only sets flags; the caller must call notifyDataSetChanged for the rows to redraw, as
         * the select-all handler does.
         */
        public void setAllSelected(boolean selected) {
            for (StoreCategory c : items) {
                c.setSelected(selected);
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getCategory(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_cate_second_list, null);
                SecondCategoryViewHolder holder = new SecondCategoryViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_cate_name);
                holder.stateView = (ImageView) convertView.findViewById(R.id.iv_physical_store_selected_state);
                convertView.setTag(holder);
            }
            SecondCategoryViewHolder holder = (SecondCategoryViewHolder) convertView.getTag();
            holder.nameView.setText(getCategory(position).getName());
            // Set on every bind so a recycled row never keeps the previous category's state.
            holder.stateView.setSelected(getCategory(position).isSelected());
            return convertView;
        }

        class SecondCategoryViewHolder {
            TextView nameView;
            ImageView stateView;
        }
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_store_management_category_chooser;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The drawables are loaded before any list exists, so the first bind of the group list can
        // already use them.
        leftDrawable = getResources().getDrawable(R.drawable.cate_first_item_left);
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());

        rightDrawable = getResources().getDrawable(R.drawable.edit_trigon);
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());

        // Without the extra the screen runs in edit mode and saves the categories of the existing
        // shop. setupView labels the button from this flag, so it must be read first.
        isOpenStore = getIntent().getBooleanExtra("extra_is_open_store", false);

        setupView();
        loadData();
    }

    private void setupView() {
        if(isOpenStore) {
            mCustomBtn.setText(R.string.btn_next);
        } else {
            mCustomBtn.setText(R.string.save);
        }
        mCustomBtn.setVisibility(View.VISIBLE);
        mCustomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only picks in the group whose id equals mCateId end up in this string; picks
                // elsewhere are not sent.
                String categroyIds = getSelectedCategories();
                if(TextUtils.isEmpty(categroyIds)) {
                    toast(R.string.toast_no_select_store_management_category);
                } else {
                    if(isOpenStore) {
                        // Both draft fields are written before submitStore, which reads them to
                        // fill the request.
                        AddressDraft.categoryIds = categroyIds;
                        AddressDraft.categoryId = mCateId;
                        submitStore();
                    } else {
                        updateStoreManagementCategory(categroyIds);
                    }
                }
            }
        });

        // The select-all row reuses a layout with tv_cate_name, so its label is set here in code.
        TextView cateNameView = (TextView) layoutSelectAll.findViewById(R.id.tv_cate_name);
        cateNameView.setText("全选");
        layoutSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the row's state and every category of the shown group together.
                // Selecting all makes the shown group the active one and clears the picks of the
                // other groups. Clearing all resets mCateId to 0.
                boolean selected = layoutSelectAll.isSelected();
                layoutSelectAll.setSelected(!selected);
                mSecondAdapter.setAllSelected(!selected);
                if (!selected) {
                    mCateId = mSecondAdapter.getGroup().getId();
                    unselectAllExcept(mCateId);
                } else {
                    mCateId = 0;
                }
                mSecondAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Fetches the groups behind a loading dialog. On success it builds the left adapter and, when
     * any group came back, the right one for the first group. On failure it shows a dialog that
     * cannot be cancelled, with two choices: retry by calling loadData again, or leave the screen.
     */
    private void loadData() {
        final LoadingDialog loadingDialog = showLoadingDialog("获取店铺经营类型...", true);
        GetStoreCategoriesRequest req = new GetStoreCategoriesRequest();
        ApiClient.execute(this, req, new ResponseCallback2() {
            @Override
            public void onResult(boolean success, Context context, ApiResponse response, String msg) {
                cancelLoadingDialog(loadingDialog);
                if (success) {
                    mTemplateStoreList = response.parseList(StoreCategoryGroup.class);
                    mFirstAdapter = new FirstCategoryAdapter();
                    lv_first_manage_type.setAdapter(mFirstAdapter);
                    // The second list is created only when at least one group comes back.
                    // updateView and the select-all click both rely on mSecondAdapter and on the
                    // first group, so updateView, which shows the select-all row, runs only then.
                    if (mTemplateStoreList.size() > 0) {
                        mSecondAdapter = new SecondCategoryAdapter(mTemplateStoreList.get(0));
                        lv_second_manage_type.setAdapter(mSecondAdapter);
                        updateView();
                    }
                } else {
                    new AlertDialogBuilder.Builder(getActivityContext())
                            .setMessage("加载店铺经营类型失败")
                            .setPositiveButton("重新加载", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    loadData();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })
                            .setCancelable(false)
                            .show();
                }
            }
        });
    }

    /**
     * Runs once after the first load. It highlights the first group to match the right list built
     * from it, shows the select-all row, and sets that row's state from the group's flags.
     */
    private void updateView() {
        mTemplateStoreList.get(0).setSelected(true);
        mFirstAdapter.notifyDataSetChanged();
        layoutSelectAll.setVisibility(View.VISIBLE);
        layoutSelectAll.setSelected(checkAll(mSecondAdapter.getGroup()));
    }

    /**
     * Finds the group whose id equals mCateId and joins its selected category ids with commas. For
     * picks with ids 3 and 7 the builder holds "3,7," and the last comma is then dropped to give
     * "3,7". With no matching group, or no picks in it, the result is an empty string, which the
     * save button treats as nothing selected.
     */
    private String getSelectedCategories() {
        StringBuilder selected = new StringBuilder("");
        for (StoreCategoryGroup s : mTemplateStoreList) {
            if(mCateId != s.getId()) {
                continue;
            }
            for (StoreCategory b : s.getCategories()) {
                if (b.isSelected()) {
                    selected.append(b.getId()).append(",");
                }
            }
            // Guarded so an empty builder is not trimmed.
            if (selected.length() > 0) {
                selected.deleteCharAt(selected.length() - 1);
            }
            break;
        }
        return selected.toString();
    }

    /**
     * Clears the category flags in every group except the one with the given id; group flags
     * themselves stay as they are.
     */
    private void unselectAllExcept(long group) {
        for (int i = 0; i < mTemplateStoreList.size(); i++) {
            if (group != mTemplateStoreList.get(i).getId()) {
                for (StoreCategory b : mTemplateStoreList.get(i).getCategories()) {
                    b.setSelected(false);
                }
            }
        }
    }

    /**
     * 是否已全选下级经营类型
     */
    private boolean checkAll(StoreCategoryGroup group) {
        // An empty group never counts as fully selected, so select-all stays off for it.
        List<StoreCategory> subs = group.getCategories();
        if (subs.size() == 0)
            return false;

        for (StoreCategory sub : subs) {
            if (!sub.isSelected())
                return false;
        }

        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // A click on the left list moves the highlight and shows that group's categories. It does
        // not change mCateId or any pick.
        if (adapter == lv_first_manage_type) {
            for (StoreCategoryGroup s : mTemplateStoreList) {
                s.setSelected(false);
            }

            mTemplateStoreList.get(position).setSelected(true);
            mFirstAdapter.notifyDataSetChanged();

            mSecondAdapter.setGroup(mTemplateStoreList.get(position));
            layoutSelectAll.setSelected(checkAll(mTemplateStoreList.get(position)));

        } else {
            // Example: with picks in group 5 active, tapping a category while group 8 is shown
            // clears group 5's picks, and mCateId becomes 8 before the tapped category is toggled.
            if(mCateId != mSecondAdapter.getGroup().getId()) {
                unselectAllExcept(mSecondAdapter.getGroup().getId());
            }
            mCateId = mSecondAdapter.getGroup().getId();

            StoreCategory business = mSecondAdapter.getCategory(position);
            business.setSelected(!business.isSelected());

            layoutSelectAll.setSelected(checkAll(mSecondAdapter.getGroup()));

            mSecondAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the open-store request from the AddressDraft fields filled on earlier pages,
     * including the categories just chosen, and posts it with ApiClient2.
     */
    private void submitStore() {
        SubmitStoreRequest req = new SubmitStoreRequest();
        req.setStoreCategoryId(AddressDraft.storeCategoryId + "");
        req.setCategoryIds(AddressDraft.categoryIds);
        req.setStoreName(AddressDraft.storeName);
        req.setProvince(AddressDraft.province);
        req.setCity(AddressDraft.city);
        req.setDistrict(AddressDraft.district);
        req.setAddress(AddressDraft.address);
        req.setPhone(AddressDraft.phone);
        req.setLongitude(AddressDraft.longitude);
        req.setLatitude(AddressDraft.latitude);
        req.setCategoryId(AddressDraft.categoryId);
        req.setRealName(AddressDraft.realName);
        req.setBankName(AddressDraft.bankName);
        req.setBankBranch(AddressDraft.bankBranch);
        req.setBankCardNo(AddressDraft.bankCardNo);
        req.setIdCardPhoto(AddressDraft.idCardPhoto);
        req.setCertificateType(AddressDraft.certificateType);
        req.setLicensePhoto(AddressDraft.licensePhoto);
        req.setStorePhoto(AddressDraft.licensePhoto);

        //提交店铺草稿
        final LoadingDialog loadingDialog = showLoadingDialog("提交基本店铺资料...", true);
        ApiClient2.post(getActivityContext(), req, new ResponseCallback() {
            @Override
            public void onResponse(final boolean success, Context context, final ApiResponse2 response, final String msg) {
                cancelLoadingDialog(loadingDialog);
                if(success) {
                    // The draft is cleared only after a successful submit. After a failed submit,
                    // only the toast is shown and the draft is kept for a retry.
                    AddressDraft.reset();
                    // A positive user id means the response holds a full user record, which
                    // replaces the cached one. Otherwise only the shop and its state are copied
                    // into the cached record.
                    UserInfo userInfo = response.parseObject(UserInfo.class);
                    if(userInfo.getUserId() > 0) {
                        AccountManager.getInstance().saveUserInfo(getActivityContext(), userInfo);
                    } else {
                        UserInfo localUserInfo = AccountManager.getInstance().getUserInfo(GBLApplication.getInstance());
                        localUserInfo.setShop(userInfo.getShop());
                        localUserInfo.setShopState(userInfo.getShopState());
                        AccountManager.getInstance().saveUserInfo(GBLApplication.getInstance(), localUserInfo);
                    }

                    // The analytics event is sent only after a successful submit.
                    zhugeTrack(new Analytics.ZhugeEventBuilder("选择开店")
                            .put("开店方式", "手机开店")
                            .build());

                    //通知关闭开店的相关页面
                    ActivityStack.getInstance().finishActivity(StoreCategoryChooserActivity.class);
                    ActivityStack.getInstance().finishActivity(StoreManagementCategoryChooserActivity.class);
                    ActivityStack.getInstance().finishActivity(StoreNameActivity.class);
                    ActivityStack.getInstance().finishActivity(StoreAddressMapActivity.class);
                    ActivityStack.getInstance().finishActivity(StoreAddressActivity.class);
                    ActivityStack.getInstance().finishActivity(VerifyPhoneNumActivity.class);
                    ActivityStack.getInstance().finishActivity(WithdrawDataActivity.class);
                    ActivityStack.getInstance().finishActivity(StoreAuthPhotoActivity.class);

                    // The result is set and the commodity template list is opened with the
                    // open-store flag before this page finishes.
                    StoreManagementCategoryChooserActivity.this.setResult(RESULT_OK);
                    startActivity(new Intent(StoreManagementCategoryChooserActivity.this, TemplateCommodityListActivity2.class).putExtra("extra_is_open_store", true));
                    getActivityContext().finish();
                } else {
                    toast(msg);
                }
            }
        });
    }

    /**
     * Sends the chosen ids and the active group id, the id as a string. On success it copies the
     * returned shop and shop state into the cached user info, returns RESULT_OK and opens the
     * commodity template list without the open-store flag. On failure the page stays open and
     * shows a retry toast.
     */
    private void updateStoreManagementCategory(final String selectedCategories) {
        final LoadingDialog loadingDialog = showLoadingDialog("正在修改店铺经营类型...", true);
        DeliveryRangeRequest req = new DeliveryRangeRequest();
        req.setCategoryIds(selectedCategories);
        req.setCategoryId(mCateId + "");
        ApiClient.execute(this, req, new ResponseCallback2() {
            @Override
            public void onResult(boolean success, Context context, ApiResponse response, String message) {
                cancelLoadingDialog(loadingDialog);
                if(success) {
                    DeliveryRangeData data = response.parseObject(DeliveryRangeData.class);
                    UserInfo model = AccountManager.getInstance().getUserInfo(getApplicationContext());
                    model.setShop(data.getShop());
                    model.setShopState(data.getShopState());
                    AccountManager.getInstance().saveUserInfo(getApplicationContext(), model);

                    setResult(RESULT_OK);
                    finish();

                    // Started after finish(), so the template list still opens while this page is
                    // closing.
                    startActivity(new Intent(getActivityContext(), TemplateCommodityListActivity2.class));
                } else {
                    toast("保存数据失败，请重试！");
                }
            }
        });
    }
}
