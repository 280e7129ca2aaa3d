/*
 * Lets the user enter a red packet count and a total amount for a chat group, keeps the send
 * button and the money display updated while typing, checks limits on click, and passes a
 * parameter map to the host SendRedPacketActivity. Subclasses supply the layout and extra
 * parameters. Order matters: onAttach stores the activity and group id, onCreateView inflates and
 * binds, and onViewCreated reads the group's member count before initViews uses it. The text
 * watchers write redCount and totalMoney, which validateInput and fillParams read later.
 */
package com.pribevia.dispatcher.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMClient;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.ui.activity.SendRedPacketActivity;
import com.pribevia.dispatcher.ui.widget.SimpleTextWatcher;
import com.pribevia.dispatcher.util.InputUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class BaseSendRedPacketFragment extends RealmFragment {
    @Bind(R.id.et_red_count)
    EditText mEtRedCount;
    @Bind(R.id.tv_group_member_count)
    TextView mTvGroupMemberCount;
    @Bind(R.id.label_total_money)
    TextView mLabelTotalMoney;
    @Bind(R.id.et_total_money)
    EditText mEtTotalMoney;
    @Bind(R.id.tv_total_money)
    TextView mTvTotalMoney;
    @Bind(R.id.tv_send_money)
    Button mTvSendMoney;
    protected SendRedPacketActivity activity;
    int redCount = 1;
    float totalMoney = 0;
    /**
     * One map lives as long as the fragment, so keys from an earlier send stay in it for the next
     * one unless they are overwritten.
     */
    private Map<String, Object> params = new HashMap<>();
    private long memberCount;
    private String groupId;

    /**
     * Empty or unparseable text, such as "abc" or a number past int range, gives 1. A typed "0"
     * still gives 0, which disables sending in onActionClick.
     */
    private int parseRedCount(Editable editable) {
        int result = 1;
        String s = editable.toString().trim();
        if (!TextUtils.isEmpty(s)) {
            try {
                result = Integer.valueOf(s);
            } catch (Exception ignore) {
            }
        }
        return result;
    }

    private void initViews() {
        mEtRedCount.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                redCount = parseRedCount(s);
                onActionClick();
            }
        });
        mEtTotalMoney.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                totalMoney = parseTotalMoney(s);
                onActionClick();
            }
        });
        mEtTotalMoney.setFilters(new InputFilter[]{amountFilter});

        mTvSendMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateInput()) {
                    sendRedPacket();
                }
            }
        });
        if (memberCount > 0) {
            mTvGroupMemberCount.setText(String.format(Locale.CHINA, "本群共%1$d人", memberCount));
        }
    }

    private void fillParams() {
        params.put("send_type", 2);
        params.put("amount", totalMoney);
        params.put("count", redCount);
    }

    /**
     * The subclass's keys go in first, then fillParams and pay_method are written. Any subclass
     * value under send_type, amount, count or pay_method is therefore replaced.
     */
    private void sendRedPacket() {
        InputUtils.hideKeyboard(getActivity());
        addExtraParams(params);
        fillParams();
        params.put("pay_method", 2);
        activity.sendRedPacket(params);
    }

    /**
     * Checks run in this order and only the first failure is toasted: empty amount, amount over
     * 200, empty count, count over 100, then the share per packet. For example, 0.5 over 100
     * packets is 0.005 each, below 0.0099, so it fails; 1.00 over 100 is 0.01 and passes.
     */
    private boolean validateInput() {
        boolean result = false;
        if (mEtTotalMoney.getText().toString().isEmpty()) {
            showToast("请输入红包金额");
        } else if (totalMoney > 200) {
            showToast("老板真土豪！但最多只能发200块哦!");
        } else if (mEtRedCount.getText().toString().isEmpty()) {
            showToast("请输入红包个数");
        } else if (redCount > 100) {
            showToast("老板真雨露均沾！但最多只能发100个哦!");
        } else if (totalMoney / (1f * redCount) < 0.0099) {
            showToast("老板，钱有点少根本不够分啊！");
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Falls back to 0 for empty or unparseable text such as "." so it counts as no money. It is
     * protected so subclasses can parse differently.
     */
    protected float parseTotalMoney(Editable editable) {
        float result = 0.0f;
        String s = editable.toString().trim();
        if (!TextUtils.isEmpty(s)) {
            try {
                result = Float.valueOf(s);
            } catch (Exception ignore) {
            }
        }
        return result;
    }

    public abstract int getLayoutId();

    public abstract void addExtraParams(Map<String, Object> params);

    public void onViewsReady() {
    }

    public void setSendEnabled(boolean enabled) {
        mTvSendMoney.setEnabled(enabled);
    }

    protected void onActionClick() {
        // Sending needs at least one packet and about one cent. The threshold sits just below
        // 0.01, so the float nearest 0.01, which is slightly under it, still enables the button.
        setSendEnabled(redCount > 0 && totalMoney >= 0.009999);
        mTvTotalMoney.setText(getString(R.string.fmt_money_rmb, totalMoney));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a SendRedPacketActivity; any other context makes this cast throw
        // ClassCastException.
        activity = (SendRedPacketActivity) context;
        groupId = activity.getGroupId();
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the groupId stored in onAttach, and must run before initViews, which reads
        // memberCount for the label.
        memberCount = EMClient.getInstance().groupManager().getGroup(groupId).getMemberCount();
        initViews();
        onViewsReady();
    }

    // A leading point becomes "0."; no more input once two decimal places exist
    private static InputFilter amountFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                   int dend) {
            if (dest.length() == 0 && source.equals(".")) {
                return "0.";
            }
            // Splits the existing text, not the incoming input, at the point. Once two characters
            // follow it, every nonempty insertion anywhere is dropped by returning "". For
            // example, "3.14" rejects another digit while "3.1" accepts one. Returning null keeps
            // the input as typed.
            String[] split = dest.toString().split("\\.");
            if (split.length > 1) {
                if (split[1].length() == 2) {
                    return "";
                }
            }
            return null;
        }
    };
}
