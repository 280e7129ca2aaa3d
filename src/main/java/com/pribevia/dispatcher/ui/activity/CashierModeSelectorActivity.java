/*
 * Shows the cashier payment modes as a single-choice list and returns the chosen one. The adapter
 * starts from the mode last stored in the current user's preferences. Tapping a row selects its
 * mode and invalidates the menu, so onPrepareOptionsMenu decides again whether finish is enabled.
 * Finish stores the selection as the new last mode, returns it under CASHIER_MODE with RESULT_OK
 * and closes with a custom transition.
 */
package com.pribevia.dispatcher.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.ModeOption;
import com.pribevia.dispatcher.prefs.AppPreferences;
import com.pribevia.dispatcher.ui.adapter.recyclerview.CashierModeAdapter;
import com.pribevia.dispatcher.ui.adapter.recyclerview.listener.OnItemClickListener;
import com.pribevia.dispatcher.ui.decoration.DividerItemDecoration2;

import java.util.ArrayList;

public class CashierModeSelectorActivity extends BaseActivity implements OnItemClickListener {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.rv_modes)
    RecyclerView mRvModes;

    private CashierModeAdapter modeAdapter;

    /**
     * Mode numbers 1 to 6 are the values returned to the caller. Mode 5 is added only when
     * isConnected() is true, so the list has five or six rows and row positions do not always
     * match mode numbers.
     */
    private ArrayList<ModeOption> buildModes() {
        ArrayList<ModeOption> modes = new ArrayList<>();
        modes.add(new ModeOption(1, R.drawable.ic_pay_wx, "微信扫码收银"));
        modes.add(new ModeOption(2, R.drawable.ic_pay_alipay, "支付宝扫码收银"));
        modes.add(new ModeOption(3, R.drawable.ic_pay_wx_qr, "二维码收银"));
        modes.add(new ModeOption(4, R.drawable.ic_pay_cash, "现金收银"));
        if (isConnected()) {
            modes.add(new ModeOption(5, R.drawable.ic_pay_card, "刷卡"));
        }
        modes.add(new ModeOption(6, R.drawable.ic_later_payment, "待支付（顾客离店时支付）"));
        return modes;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Selection is kept by mode number rather than position, which matters when mode 5 is
        // absent and the last row, mode 6, sits at position 4.
        ModeOption modeOption = modeAdapter.getItem(position);
        modeAdapter.setSelectedMode(modeOption.mode);
        supportInvalidateOptionsMenu();
    }

    @Override
    public void finish() {
        super.finish();
        // This must come after super.finish so the given animations replace the default exit
        // transition.
        overridePendingTransition(R.anim.cashier_mode_stay_orig_in, R.anim.cashier_mode_stay_orig_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashier_mode_selector);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        // The last stored mode seeds the adapter's initial selection.
        modeAdapter = new CashierModeAdapter(buildModes(), AppPreferences.getInstance().getCurrentUserPrefs().getLastCashierMode());
        modeAdapter.setListener(this);
        mRvModes.setHasFixedSize(true);
        DividerItemDecoration2 itemDecoration = new DividerItemDecoration2(this, true);
        mRvModes.addItemDecoration(itemDecoration);
        mRvModes.setLayoutManager(new LinearLayoutManager(this));
        mRvModes.setAdapter(modeAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_cashier_mode_selector, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_finish) {
            int selectedMode = modeAdapter.getSelectedMode();
            AppPreferences.getInstance().getCurrentUserPrefs().setLastCashierMode(selectedMode);
            setResult(RESULT_OK, new Intent().putExtra("CASHIER_MODE", selectedMode));
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.action_finish);
        // A selected mode of 0 or less counts as no selection and keeps finish disabled; this
        // check runs again after each supportInvalidateOptionsMenu call in onItemClick.
        item.setEnabled(modeAdapter.getSelectedMode() > 0);
        return super.onPrepareOptionsMenu(menu);
    }
}
