/*
 * Shows a list of template goods fetched from the server, lets the user pick goods and set a price
 * for each, then saves the picks with their prices. The fetched list is kept in mTemplateGoodList
 * as the source that the search filter reads, while the adapter holds only the rows currently
 * shown. mSelectCommodityList collects the picked goods in pick order. A tap on a row or on its
 * select icon goes through onTemplateGoodClick, which toggles the pick and, when selecting, opens
 * a price dialog. The custom button submits the picks; when launched for store opening
 * (extra_is_open_store), back is blocked and the button can skip straight to a web page. After a
 * successful save, the returned delivery range is written into the stored user info and a
 * store-goods sync is started.
 */
package com.pribevia.dispatcher.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.image.loader.ImageLoader;
import com.pribevia.dispatcher.AccountManager;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.analytics.Analytics;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.dialog.LoadingDialog;
import com.pribevia.dispatcher.dialog.PriceDialog;
import com.pribevia.dispatcher.net.ApiClient2;
import com.pribevia.dispatcher.net.ResponseCallback;
import com.pribevia.dispatcher.net.pojo.request.SaveGoodsRequest;
import com.pribevia.dispatcher.net.pojo.request.TemplateGoodListRequest;
import com.pribevia.dispatcher.net.pojo.response.ApiResponse2;
import com.pribevia.dispatcher.net.pojo.response.DeliveryRangeData;
import com.pribevia.dispatcher.net.pojo.response.TemplateGood;
import com.pribevia.dispatcher.net.pojo.response.UserInfo;
import com.pribevia.dispatcher.service.SyncDataIntentService;
import com.pribevia.dispatcher.viewhelper.ViewInject;
import com.pribevia.dispatcher.widget.SimpleTextWatcher;
import com.pribevia.dispatcher.widget.StatefulLayout;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TemplateCommodityListActivity2 extends BaseActivity2 implements AdapterView.OnItemClickListener {

    /**
     * Bundle key that carries mClickedGoodId across activity recreation.
     */
    private static final String STATE_CLICKED_GOOD_ID = "state_clicked_good_id";

    @ViewInject(id = R.id.layout_stateful)
    StatefulLayout mStatefulLayout;
    @ViewInject(id = R.id.et_good)
    EditText mEtGood;
    @ViewInject(id = R.id.lv_good_list)
    ListView mLvGood;
    TemplateGoodAdapter mTemplateAdapter;
    /**
     * Full result of the last fetch; the filter searches this list rather than the adapter's shown
     * rows, so clearing the search brings every good back.
     */
    List<TemplateGood> mTemplateGoodList = new ArrayList<>();

    /**
     * Set from extra_is_open_store; it hides the back button, blocks the back key, picks the
     * button label and decides what an empty selection does.
     */
    private boolean mIsOpenStore;
    /**
     * Id of the row last tapped through onItemClick; 0 means none, and only non-zero values are
     * written to saved state.
     */
    private long mClickedGoodId;

    /**
     * Goods the user has picked, in pick order; its size decides the button's action and
     * submitSelectedGoods sends ids and prices from it.
     */
    ArrayList<TemplateGood> mSelectCommodityList = new ArrayList<>();

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_template_commodity_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The restore default of 0 matches the value onSaveInstanceState skips writing, so
        // "nothing tapped" survives recreation either way.
        if (savedInstanceState != null) {
            mClickedGoodId = savedInstanceState.getLong(STATE_CLICKED_GOOD_ID, 0L);
        }

        mIsOpenStore = getIntent().getBooleanExtra("extra_is_open_store", false);
        setUpView();
        // setUpView must run first because the fetch callback fills mTemplateAdapter.
        fetchTemplateList();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mClickedGoodId != 0) {
            outState.putLong(STATE_CLICKED_GOOD_ID, mClickedGoodId);
        }
    }

    @Override
    public void onBackPressed() {
        // In the store-opening flow the back key does nothing, so the user can leave only through
        // the custom button.
        if (!mIsOpenStore) {
            super.onBackPressed();
        }
    }

    private void setUpView() {
        mBackButton.setVisibility(mIsOpenStore ? View.GONE : View.VISIBLE);
        mCustomBtn.setVisibility(View.VISIBLE);
        // Next-step label in the store-opening flow, save label otherwise.
        mCustomBtn.setText(mIsOpenStore ? "下一步" : "保存");
        mCustomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing picked, the store-opening flow jumps to the success page and
                // closes; otherwise a toast asks for at least one good and the screen stays open.
                if (mSelectCommodityList.size() == 0) {
                    if (mIsOpenStore) {
                        gotoOpenStoreSuccessWebView();
                        finish();
                    } else {
                        toast("请至少选择一个商品!");
                    }
                } else {
                    submitSelectedGoods();
                }

            }
        });

        mTemplateAdapter = new TemplateGoodAdapter(this);
        // Taps on the select icon inside a row reach the same toggle as row taps, but they do not
        // update mClickedGoodId.
        mTemplateAdapter.setListener(new GoodSelectListener() {
            @Override
            public void onGoodSelectClick(View v, int position, TemplateGood good) {
                onTemplateGoodClick(good);
            }
        });
        mLvGood.setAdapter(mTemplateAdapter);
        mLvGood.setOnItemClickListener(this);

        mEtGood.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Every edit re-filters the list; getFilter returns a new TemplateGoodFilter on
                // each call.
                mTemplateAdapter.getFilter().filter(s.toString());
            }
        });

        // Tapping the state screen (shown after a failed fetch) retries the fetch.
        mStatefulLayout.setOnScreenClickRefreshListener(new StatefulLayout.OnScreenClickRefreshListener() {
            @Override
            public void onScreenClick(View v) {
                fetchTemplateList();
            }
        });
    }

    /**
     * Toggles a good between picked and unpicked, keeping good.isSelected() and
     * mSelectCommodityList in step. The price dialog is not waited for: the toggle below runs at
     * once, so the good is already picked while the user types a price, and the dialog callback
     * only changes the price and refreshes the rows.
     */
    private void onTemplateGoodClick(final TemplateGood good) {
        // Selecting a good first asks for its price
        if (!good.isSelected()) {
            final PriceDialog priceDialog = new PriceDialog(getActivityContext());
            // The dialog is prefilled with the good's current price.
            priceDialog.setPrice(good.getPrice());
            priceDialog.show();
            priceDialog.setOnPriceInputListener(new PriceDialog.OnPriceInputListener() {
                @Override
                public void onPriceInput(double price) {
                    good.setPrice(price);
                    priceDialog.dismiss();
                    mTemplateAdapter.notifyDataSetChanged();
                }
            });
        }

        // This reads the state from before the toggle, so a good that was just offered the dialog
        // is added here. The contains check prevents the same good from being added twice.
        if (good.isSelected()) {
            mSelectCommodityList.remove(good);
        } else {
            if (!mSelectCommodityList.contains(good)) {
                mSelectCommodityList.add(good);
            }
        }
        // The flag flips after the list update so that the branch above sees the old state.
        good.setSelected(!good.isSelected());

        mTemplateAdapter.notifyDataSetChanged();
    }


    /**
     * Shows loading and then requests the template list. On success it keeps the list in
     * mTemplateGoodList and fills the adapter; on failure it shows the error state, and tapping
     * that state calls this method again.
     */
    private void fetchTemplateList() {
        mStatefulLayout.showLoading();

        TemplateGoodListRequest request = new TemplateGoodListRequest();
        ApiClient2.fetchTemplateGoodList(this, request, new ResponseCallback() {
            @Override
            public void onResponse(boolean success, Context context, ApiResponse2 response, String extra) {
                if (success) {
                    mStatefulLayout.showContent();
                    List<TemplateGood> templateGoods = response.getList(TemplateGood.class);
                    // The filter reads this reference, so it has to be set before the adapter is
                    // filled and searched.
                    mTemplateGoodList = templateGoods;
                    // The adapter keeps its own row list; later filtering replaces those rows but
                    // always reads from mTemplateGoodList.
                    mTemplateAdapter.addAll(templateGoods);
                } else {
                    mStatefulLayout.showError();
                }
            }
        });
    }

    private void submitSelectedGoods() {
        // Ids and prices are built as parallel lists in pick order, so index i in both belongs to
        // one good. For example, picking A (id 5, price 3.5) and then B (id 9, price 2.0) gives
        // ids [5, 9] and prices [3.5, 2.0].
        final ArrayList<Long> goodIds = new ArrayList<>();
        ArrayList<Double> goodPrices = new ArrayList<>();
        for (TemplateGood good : mSelectCommodityList) {
            goodIds.add(good.getId());
            goodPrices.add(good.getPrice());
        }
        final SaveGoodsRequest saveGoodsRequest = new SaveGoodsRequest();
        saveGoodsRequest.setGoodIds(goodIds);
        saveGoodsRequest.setPrices(goodPrices);

        // The callback closes this dialog first, whatever the outcome.
        final LoadingDialog loadingDialog = showLoadingDialog("正在保存...", true);
        ApiClient2.saveTemplateGoods(getActivityContext(), saveGoodsRequest, new ResponseCallback() {
            @Override
            public void onResponse(boolean success, Context context, ApiResponse2 response, String extra) {
                cancelLoadingDialog(loadingDialog);
                // On failure only the dialog closes; the activity and the picks stay, so the user
                // can press the button again.
                if (success) {
                    // The event's property is the number of goods saved.
                    zhugeTrack(new Analytics.ZhugeEventBuilder("点击添加商品后从模版库添加")
                            .addProperty("模版库商品", goodIds.size())
                            .build());

                    // The delivery range from the save response is copied into the locally stored
                    // user info and saved back through AccountManager.
                    DeliveryRangeData range = response.getObject(DeliveryRangeData.class);
                    UserInfo userInfo = AccountManager.getInstance().getUserInfo(getApplicationContext());
                    userInfo.setDeliveryRange(range.getRange());
                    AccountManager.getInstance().saveUserInfo(getApplicationContext(), userInfo);
                    // Starts the background fetch of the store's goods so the local data includes
                    // the new additions.
                    SyncDataIntentService.startFetchStoreGoods(getApplicationContext());
                    toast("保存商品成功!");

                    // RESULT_OK tells the caller that goods were saved; in the store-opening flow
                    // the success page is opened before this screen finishes.
                    setResult(RESULT_OK);
                    if (mIsOpenStore) {
                        gotoOpenStoreSuccessWebView();
                    }
                    getActivityContext().finish();
                }
            }
        });
    }

    /**
     * Opens WebViewActivity on the store-opening result page and passes extra_is_open_store as
     * true.
     */
    private void gotoOpenStoreSuccessWebView() {
        startActivity(
                new Intent(TemplateCommodityListActivity2.this, WebViewActivity.class)
                        .putExtra("url", "https://store.example/index.php/Mall/HtmlResponse/openStoreResponse")
                        .putExtra("extra_is_open_store", true));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from the adapter, so the position refers to the filtered rows on
        // screen, not to mTemplateGoodList.
        TemplateGood good = (TemplateGood) mLvGood.getAdapter().getItem(position);
        mClickedGoodId = good.getId();
        onTemplateGoodClick(good);

    }


    /**
     * Starts with no items; the fetch fills it, and TemplateGoodFilter later replaces its
     * contents.
     */
    class TemplateGoodAdapter extends ArrayAdapter<TemplateGood> {

        GoodSelectListener listener;

        public TemplateGoodAdapter(Context context) {
            super(context, 0);
        }

        public void setListener(GoodSelectListener listener) {
            this.listener = listener;
        }

        @Override
        public Filter getFilter() {
            return new TemplateGoodFilter();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // View-holder pattern: a row is inflated and its child views looked up once, then kept
            // in the row's tag for recycled rows to reuse.
            GoodViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_template_commodity, null);
                holder = new GoodViewHolder();
                holder.goodImage = (ImageView) convertView.findViewById(R.id.lqv_good);
                holder.goodName = (TextView) convertView.findViewById(R.id.tv_good_name);
                holder.goodPrice = (TextView) convertView.findViewById(R.id.tv_good_price);
                holder.selectLabel = (ImageView) convertView.findViewById(R.id.iv_select_label);
                convertView.setTag(holder);
            } else {
                holder = (GoodViewHolder) convertView.getTag();
            }

            TemplateGood good = (TemplateGood) getItem(position);
            ImageLoader.with(getContext())
                    .load(good.getImageUrl())
                    .into(holder.goodImage);
            holder.goodName.setText(good.getName());
            // Currency format for the China locale with exactly two decimals; for example, a price
            // of 3.5 shows as 3.50 after the currency sign.
            NumberFormat nf = NumberFormat.getCurrencyInstance(Locale.CHINA);
            nf.setMaximumFractionDigits(2);
            nf.setMinimumFractionDigits(2);
            holder.goodPrice.setText(String.valueOf(nf.format(good.getPrice())));

            // The select icon's selected state mirrors the good's flag and is refreshed on every
            // notifyDataSetChanged.
            holder.selectLabel.setSelected(good.isSelected());

            // The listener is set again on every bind because recycled rows change position; the
            // good is read through getItem when the click happens.
            holder.selectLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onGoodSelectClick(v, position, (TemplateGood) getItem(position));
                    }
                }
            });
            return convertView;
        }

        /**
         * Keeps the goods whose name contains the search text, using String.contains, which is
         * case-sensitive.
         */
        class TemplateGoodFilter extends Filter {

            private String filterText;

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // The constraint comes from the afterTextChanged text, so it is never null here.
                filterText = constraint.toString();

                FilterResults result = new FilterResults();
                final List<TemplateGood> filterList;
                // An empty search returns mTemplateGoodList itself. A non-empty search builds a
                // new list; for example, goods named "apple juice" and "pear" with the query
                // "pear" leave only "pear".
                if (TextUtils.isEmpty(filterText)) {
                    filterList = mTemplateGoodList;
                } else {
                    filterList = new ArrayList<>();
                    for (TemplateGood good : mTemplateGoodList) {
                        if (good.getName().contains(constraint)) {
                            filterList.add(good);
                        }
                    }
                }
                result.values = filterList;
                return result;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The adapter's rows are replaced with the result: they are cleared and the
                // matches are added.
                mTemplateAdapter.clear();
                mTemplateAdapter.addAll((List<TemplateGood>) results.values);
            }
        }

    }

    /**
     * Callback from a row's select icon to the activity, carrying the row position and its good.
     */
    interface GoodSelectListener {
        void onGoodSelectClick(View v, int position, TemplateGood good);
    }

    /**
     * Child views of one list row, stored as that row's tag.
     */
    static class GoodViewHolder {
        public ImageView goodImage;
        public TextView goodName;
        public TextView goodPrice;
        public ImageView selectLabel;
    }
}
