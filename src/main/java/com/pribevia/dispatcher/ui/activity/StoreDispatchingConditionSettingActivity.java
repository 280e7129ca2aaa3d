/*
 * Edits whether a store offers delivery to the door and pickup in store, holding each as 0 or 1 in
 * switchStates. initViews loads both from the store and sets the switches, each toggle updates its
 * slot and refreshes the menu, and buildParams sends both values as logistics_switch and
 * selfpickup.
 */
package com.pribevia.dispatcher.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;

import butterknife.Bind;

import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.data.model.StoreInfo2;

import java.util.Map;

public class StoreDispatchingConditionSettingActivity extends BaseStoreSettingActivity {

    @Bind(R.id.switch_deliver_to_door)
    SwitchCompat mSwitchDeliverToDoor;
    @Bind(R.id.switch_pick_in_store)
    SwitchCompat mSwitchPickInStore;

    private StoreInfo2 storeInfo;

    /** 外卖配置 */
    int[] switchStates;

    private boolean changed;

    @Override
    boolean isSaveEnabled() {
        // True only after a switch has been toggled and while at least one option is on; for
        // example both off gives 0 + 0 = 0, so saving is blocked.
        return changed && switchStates[0] + switchStates[1] > 0;
    }

    @Override
    int getLayoutId() {
        return R.layout.activity_store_dispatching_condition_setting;
    }

    @Override
    Map<String, Object> buildParams(Map<String, Object> params) {
        params.put("logistics_switch", switchStates[0]);
        params.put("selfpickup", switchStates[1]);
        return params;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        storeInfo = getStore();
        switchStates = new int[2];
        // The logistics value comes from the store as a string and is parsed here, so a
        // non-numeric value throws NumberFormatException.
        switchStates[0] = Integer.parseInt(storeInfo.getLogisticsSwitch());
        switchStates[1] = storeInfo.getSelfPickup();
        mSwitchDeliverToDoor.setChecked(switchStates[0] == 1);
        mSwitchPickInStore.setChecked(switchStates[1] == 1);

        // Listeners are attached after the initial setChecked calls, so loading the stored state
        // does not set changed.
        mSwitchDeliverToDoor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                switchStates[0] = isChecked ? 1 : 0;
                changed = true;
                supportInvalidateOptionsMenu();
            }
        });

        mSwitchPickInStore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                switchStates[1] = isChecked ? 1 : 0;
                changed = true;
                supportInvalidateOptionsMenu();
            }
        });
    }
}
