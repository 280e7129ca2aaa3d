/*
 * Shows a store's optional settings as a list of rows, each either selected with its current value
 * or unselected with a prompt string, and opens an editor screen when a row is tapped. onCreate
 * reads the shop and setting status from AccountManager, closes at once when there is no shop or
 * no delivery scope, and otherwise calls setupViews to paint every row. Editors are started for a
 * result. Each RESULT_OK reloads the user info, repaints all rows and bumps mEditCount, which
 * finish turns into RESULT_OK for this screen's own caller.
 */
package com.pribevia.dispatcher.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribevia.dispatcher.AccountManager;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.common.base.BaseActivity2;
import com.pribevia.dispatcher.net.pojo.response.ShopInfo;
import com.pribevia.dispatcher.net.pojo.response.StoreSettingStatus;
import com.pribevia.dispatcher.net.pojo.response.UserInfo;
import com.pribevia.dispatcher.viewhelper.ViewInject;

import java.text.NumberFormat;

public class StoreOptionalSettingsActivity extends BaseActivity2
        implements View.OnClickListener {

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult. Each
     * editor needs its own code, and a new code must also be added to the case list there or its
     * result is ignored.
     */
    private static final int RC_EDIT_STORE_COVERAGE_AREA = 14;
    private static final int RC_EDIT_STORE_MANAGE_TIME = 13;
    private static final int RC_EDIT_STORE_SERVICE_REGULATION = 12;
    private static final int RC_EDIT_STORE_FREIGHT = 15;
    private static final int RC_EDIT_STORE_MANAGEMENT_CATEGORY = 16;
    private static final int RC_EDIT_STORE_PAYMENT_WAY = 17;
    private static final int RC_EDIT_STORE_DESCRIPTION = 18;

    /**
     * Each row has three injected views: the clickable RelativeLayout, the value TextView and its
     * label TextView. setupViews always sets all three together.
     */
    @ViewInject(id = R.id.rl_store_category_settings)
    RelativeLayout rl_store_category_settings;
    @ViewInject(id = R.id.tv_store_category)
    TextView tv_store_category;
    @ViewInject(id = R.id.tv_store_category_label)
    TextView tv_store_category_label;
    @ViewInject(id = R.id.rl_store_management_category_settings)
    RelativeLayout rl_store_management_category_settings;
    @ViewInject(id = R.id.tv_store_management_category)
    TextView tv_store_management_category;
    @ViewInject(id = R.id.tv_store_management_category_label)
    TextView tv_store_management_category_label;
    @ViewInject(id = R.id.rl_store_open_time_settings)
    RelativeLayout rl_store_open_time_settings;
    @ViewInject(id = R.id.tv_store_open_time)
    TextView tv_store_open_time;
    @ViewInject(id = R.id.tv_store_open_time_label)
    TextView tv_store_open_time_label;
    @ViewInject(id = R.id.rl_store_delivery_scope_settings)
    RelativeLayout rl_store_delivery_scope_settings;
    @ViewInject(id = R.id.tv_store_delivery_scope)
    TextView tv_store_delivery_scope;
    @ViewInject(id = R.id.tv_store_delivery_scope_label)
    TextView tv_store_delivery_scope_label;
    @ViewInject(id = R.id.rl_store_payment_way_settings)
    RelativeLayout rl_store_payment_way_settings;
    @ViewInject(id = R.id.tv_store_payment_way)
    TextView tv_store_payment_way;
    @ViewInject(id = R.id.tv_store_payment_way_label)
    TextView tv_store_payment_way_label;
    @ViewInject(id = R.id.rl_store_send_conditions_settings)
    RelativeLayout rl_store_send_conditions_settings;
    @ViewInject(id = R.id.tv_store_send_conditions)
    TextView tv_store_send_conditions;
    @ViewInject(id = R.id.tv_store_send_conditions_label)
    TextView tv_store_send_conditions_label;
    @ViewInject(id = R.id.rl_store_description_settings)
    RelativeLayout rl_store_description_settings;
    @ViewInject(id = R.id.tv_store_description)
    TextView tv_store_description;
    @ViewInject(id = R.id.tv_store_description_label)
    TextView tv_store_description_label;
    @ViewInject(id = R.id.rl_store_regulation_settings)
    RelativeLayout rl_store_regulation_settings;
    @ViewInject(id = R.id.tv_store_regulation)
    TextView tv_store_regulation;
    @ViewInject(id = R.id.tv_store_regulation_label)
    TextView tv_store_regulation_label;

    /**
     * Pixel sizes read once in onCreate. setupViews gives the label one size and the value the
     * other, and swaps them between filled and empty rows.
     */
    private float mSettingNameSize;
    private float mSettingValueSize;
    /**
     * Both fields are replaced as a whole after each successful edit, so they hold the user info
     * last read from AccountManager rather than being changed in place.
     */
    private ShopInfo mShop;
    private StoreSettingStatus mSettingStatus;
    /**
     * Counts successful edits during this visit; finish only checks whether it is above zero.
     */
    private int mEditCount;

    private NumberFormat mNumberFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final UserInfo userInfo = AccountManager.getInstance().getUserInfo(this);
        mShop = userInfo.getShop();
        mSettingStatus = userInfo.getSettingStatus();

        // With no shop, or a delivery scope count of 0 or less, the screen closes before any view
        // is set up. mEditCount is still 0 then, so finish sets no result.
        if (mShop == null || mShop.getDeliveryScopeCount() <= 0) {
            finish();
            return;
        }

        // Default-locale format with zero fraction digits, so 3.0 prints as 3. Rounding uses the
        // format's default half-even mode, so 2.6 prints as 3 and 2.5 as 2.
        mNumberFormat = NumberFormat.getNumberInstance();
        mNumberFormat.setMinimumFractionDigits(0);
        mNumberFormat.setMaximumFractionDigits(0);

        Resources res = getResources();
        // getDimensionPixelSize returns whole pixels, which is why every setTextSize call below
        // passes COMPLEX_UNIT_PX.
        mSettingNameSize = res.getDimensionPixelSize(R.dimen.settings_desc_text_size);
        mSettingValueSize = res.getDimensionPixelSize(R.dimen.settings_label_text_size);

        setupViews();
    }

    private void setupViews() {

        // The user info may carry no setting status. A fresh default object keeps the is...Enabled
        // checks below from dereferencing null.
        if (mSettingStatus == null) {
            mSettingStatus = new StoreSettingStatus();
        }
        // The category row is filled from the shop's category but gets no click listener here, so
        // tapping it does nothing. A non-empty value marks the row selected and shows the label in
        // the name size. An empty one shows the prompt string with the two sizes swapped, and the
        // rows below follow the same pattern.
        if (!TextUtils.isEmpty(mShop.getCategory())) {
            rl_store_category_settings.setSelected(true);
            tv_store_category_label.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingNameSize);
            tv_store_category.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingValueSize);
            tv_store_category.setText(mShop.getCategory());
        } else {
            rl_store_category_settings.setSelected(false);
            tv_store_category_label.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingValueSize);
            tv_store_category.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingNameSize);
            tv_store_category.setText(R.string.store_category_desc);
        }

        rl_store_management_category_settings.setOnClickListener(this);
        // The management category row is filled the same way. In onClick its tap only records a
        // tracking event and opens no editor.
        if (!TextUtils.isEmpty(mShop.getManagementCategory())) {
            rl_store_management_category_settings.setSelected(true);
            tv_store_management_category_label.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingNameSize);
            tv_store_management_category.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingValueSize);
            tv_store_management_category.setText(mShop.getManagementCategory());
        } else {
            rl_store_management_category_settings.setSelected(false);
            tv_store_management_category_label.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingValueSize);
            tv_store_management_category.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingNameSize);
            tv_store_management_category.setText(R.string.store_management_category_desc);
        }

        rl_store_open_time_settings.setOnClickListener(this);
        // The open time, delivery scope, payment way, send conditions and regulation rows depend
        // on flags in the setting status, not on whether a shop field is empty.
        if (mSettingStatus.isOpenTimeEnabled()) {
            rl_store_open_time_settings.setSelected(true);
            tv_store_open_time_label.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingNameSize);
            tv_store_open_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingValueSize);
            tv_store_open_time.setText(mShop.getOpenTime());
        } else {
            rl_store_open_time_settings.setSelected(false);
            tv_store_open_time_label.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingValueSize);
            tv_store_open_time.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingNameSize);
            tv_store_open_time.setText(R.string.store_open_time_desc);
        }

        rl_store_delivery_scope_settings.setOnClickListener(this);
        if (mSettingStatus.isDeliveryScopeEnabled()) {
            rl_store_delivery_scope_settings.setSelected(true);
            tv_store_delivery_scope_label.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingNameSize);
            tv_store_delivery_scope.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingValueSize);

            // The distance is shown in km. A value of 0 or below shows the no-delivery text,
            // exactly 0.5 shows 500m, and anything else goes through mNumberFormat: 3.0 gives 3km,
            // 1.5 gives 2km and 0.7 gives 1km. The == test is reliable because 0.5 is exact in
            // binary.
            double distance = mShop.getDeliveryDistance();
            if (distance <= 0) {
                tv_store_delivery_scope.setText("不配送");
            } else if (distance == 0.5) {
                tv_store_delivery_scope.setText("500m");
            } else {
                tv_store_delivery_scope.setText(String.format("%1$skm", mNumberFormat.format(distance)));
            }
        } else {
            rl_store_delivery_scope_settings.setSelected(false);
            tv_store_delivery_scope_label.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingValueSize);
            tv_store_delivery_scope.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingNameSize);
            tv_store_delivery_scope.setText(R.string.store_delivery_scope_desc);
        }
        rl_store_payment_way_settings.setOnClickListener(this);
        if (mSettingStatus.isPaymentWayEnabled()) {
            rl_store_payment_way_settings.setSelected(true);
            tv_store_payment_way_label.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingNameSize);
            tv_store_payment_way.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingValueSize);
            // When the flag is enabled but no payment ways are stored, the row is still selected
            // yet shows the prompt text. Otherwise the shop's own formatted text is used.
            if (TextUtils.isEmpty(mShop.getPaymentWays())) {
                tv_store_payment_way.setText(R.string.store_payment_way_desc);
            } else {
                tv_store_payment_way.setText(mShop.getPaymentWayText());
            }
        } else {
            rl_store_payment_way_settings.setSelected(false);
            tv_store_payment_way_label.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingValueSize);
            tv_store_payment_way.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingNameSize);
            tv_store_payment_way.setText(R.string.store_payment_way_desc);
        }
        rl_store_send_conditions_settings.setOnClickListener(this);
        if (mSettingStatus.isSendConditionsEnabled()) {
            rl_store_send_conditions_settings.setSelected(true);
            tv_store_send_conditions_label.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingNameSize);
            tv_store_send_conditions.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingValueSize);

            // Built from two string flags where only "1" counts. Both set gives the door-delivery
            // text, two spaces, then the pick-up text; only pick-up gives the pick-up text alone.
            // With neither set the builder stays empty and the prompt string is shown, while the
            // row stays selected.
            StringBuilder sendConditions = new StringBuilder();
            if ("1".equals(mShop.getDeliveryToDoor())) {
                sendConditions.append("送货上门  ");
            }

            if ("1".equals(mShop.getPickUp())) {
                sendConditions.append("到店自提");
            }

            String text = sendConditions.toString();
            if (TextUtils.isEmpty(text)) {
                text = getString(R.string.store_send_conditions_desc);
            }

            tv_store_send_conditions.setText(text);
        } else {
            rl_store_send_conditions_settings.setSelected(false);
            tv_store_send_conditions_label.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingValueSize);
            tv_store_send_conditions.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingNameSize);
            tv_store_send_conditions.setText(R.string.store_send_conditions_desc);
        }

        rl_store_description_settings.setOnClickListener(this);
        // Only whether a description exists is shown, as a fixed literal; the description itself
        // never appears here.
        if (!TextUtils.isEmpty(mShop.getDescription())) {
            rl_store_description_settings.setSelected(true);
            tv_store_description_label.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingNameSize);
            tv_store_description.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingValueSize);
            tv_store_description.setText("已填写店铺公告");
        } else {
            rl_store_description_settings.setSelected(false);
            tv_store_description_label.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingValueSize);
            tv_store_description.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingNameSize);
            tv_store_description.setText(R.string.store_description_desc);
        }

        rl_store_regulation_settings.setOnClickListener(this);
        // An enabled regulation always shows the same fixed literal, whatever the shop holds.
        if (mSettingStatus.isRegulationEnabled()) {
            rl_store_regulation_settings.setSelected(true);
            tv_store_regulation_label.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingNameSize);
            tv_store_regulation.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingValueSize);
            tv_store_regulation.setText("全店通用");
        } else {
            rl_store_regulation_settings.setSelected(false);
            tv_store_regulation_label.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingValueSize);
            tv_store_regulation.setTextSize(TypedValue.COMPLEX_UNIT_PX, mSettingNameSize);
            tv_store_regulation.setText(R.string.store_regulation_desc);
        }
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.activity_store_optional_settings;
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id, so only rows given this activity as listener in setupViews
        // arrive here. Each editor is started for a result with its own request code.
        switch (v.getId()) {
            case R.id.rl_store_management_category_settings:
                zhugeTrack("点击经营类型");
                break;

            case R.id.rl_store_open_time_settings:
                zhugeTrack("点击营业时间");
                startActivityForResult(
                        new Intent(this, ManageTimeActivity.class), RC_EDIT_STORE_MANAGE_TIME);
                break;

            case R.id.rl_store_delivery_scope_settings:
                zhugeTrack("点击配送范围");
                startActivityForResult(
                        new Intent(this, CoverageAreaActivity.class), RC_EDIT_STORE_COVERAGE_AREA);
                break;

            // The payment way editor is a WebViewActivity given a title and the shop's payment
            // URL. The list refreshes only if that screen returns RESULT_OK.
            case R.id.rl_store_payment_way_settings:
                startActivityForResult(
                        new Intent(getApplicationContext(), WebViewActivity.class)
                                .putExtra("title", "支付方式")
                                .putExtra("url", mShop.getPaymentWayUrl()), RC_EDIT_STORE_PAYMENT_WAY);
                break;

            case R.id.rl_store_send_conditions_settings:
                startActivityForResult(
                        new Intent(this, FreightActivity.class), RC_EDIT_STORE_FREIGHT);
                break;

            case R.id.rl_store_description_settings:
                zhugeTrack("点击店铺公告");
                startActivityForResult(new Intent(this, StoreDescriptionSettingActivity.class), RC_EDIT_STORE_DESCRIPTION);
                break;

            case R.id.rl_store_regulation_settings:
                startActivityForResult(
                        new Intent(this, StoreServiceRegulationActivity.class), RC_EDIT_STORE_SERVICE_REGULATION);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed edits change nothing and do not count toward mEditCount.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case RC_EDIT_STORE_COVERAGE_AREA:
                case RC_EDIT_STORE_FREIGHT:
                case RC_EDIT_STORE_MANAGE_TIME:
                case RC_EDIT_STORE_SERVICE_REGULATION:
                case RC_EDIT_STORE_MANAGEMENT_CATEGORY:
                case RC_EDIT_STORE_PAYMENT_WAY:
                case RC_EDIT_STORE_DESCRIPTION:
                {
                    // Re-reading from AccountManager relies on the editor having stored its change
                    // there. The whole list is repainted, not only the edited row.
                    final UserInfo userInfo =
                            AccountManager.getInstance().getUserInfo(this);
                    mShop = userInfo.getShop();
                    mSettingStatus = userInfo.getSettingStatus();
                    // setOnClickListener replaces any earlier listener, so running setupViews
                    // again does not stack listeners.
                    setupViews();
                    mEditCount++;
                    break;
                }
            }
        }
    }

    /**
     * Overriding finish sends every exit that calls it through the edit check, including the
     * default back-press path and the early return in onCreate.
     */
    @Override
    public void finish() {
        // Tell the caller to refresh if any setting was edited here
        if (mEditCount > 0) {
            setResult(Activity.RESULT_OK);
        }
        super.finish();
    }
}
