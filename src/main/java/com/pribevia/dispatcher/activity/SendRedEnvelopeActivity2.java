/*
 * Shows two red packet forms, random and command, as tabs in a pager. The two fragments are
 * created once in onCreate and stored in mFragments in the same order as the tabs titles, and the
 * adapter reads both arrays by position. Each fragment writes its own note and red type into a
 * PayRedPacketRequest passed to applyToRequest, and also saves both values to the app session.
 */
package com.pribevia.dispatcher.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pribevia.dispatcher.GBLApplication;
import com.pribevia.dispatcher.R;
import com.pribevia.dispatcher.fragment.BaseRedEnvelopeFragment;
import com.pribevia.dispatcher.net.pojo.request.PayRedPacketRequest;
import com.pribevia.dispatcher.util.ToastUtils;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.d_2;

public class SendRedEnvelopeActivity2 extends com.pribevia.dispatcher.common.base.BaseActivity2 {

    private ScrollIndicatorView indicator;

    /**
     * Both fragments are created once and reused by the adapter, which returns the same instances
     * for every position.
     */
    private RandomRedFragment randomRedFragment;
    private CommandRedFragment commandRedFragment;
    private com.shizhefei.a.b_2[] mFragments;

    /**
     * The tab order must match the order of mFragments, because both are indexed by the same
     * position.
     */
    private String[] tabs = new String[]{"拼手气红包", "口令红包"};
    private d_2 mIndicatorViewPager;
    private LayoutInflater mInflater;


    /**
     * 初始化Fragment
     */
    private void initFragment() {
        randomRedFragment = new RandomRedFragment();
        commandRedFragment = new CommandRedFragment();
        mFragments = new com.shizhefei.a.b_2[]{randomRedFragment, commandRedFragment};
    }


    private void initPagerAndTab() {
        ViewPager pager = (ViewPager) findViewById(R.id.viewPager);
        // Uses the tab count as the offscreen limit, so both fragments stay alive and keep their
        // entered text while the user switches tabs.
        pager.setOffscreenPageLimit(tabs.length);
        indicator = (ScrollIndicatorView) findViewById(R.id.tab_indicator);
        indicator.setScrollBar(new com.shizhefei.view.indicator.a.a_2(this,
                getResources().getColor(R.color.colorPrimary), 5));
        indicator.setOnTransitionListener(new com.shizhefei.view.indicator.b.a_2()
                .a(this, R.color.colorPrimary, R.color.colorTextSecondary));
        mIndicatorViewPager = new d_2(indicator, pager);
        mIndicatorViewPager.a(new TabPagerAdapter(getSupportFragmentManager()));
    }


    @Override
    protected int getContentLayoutResId() {
        // The layout must contain the viewPager and tab_indicator ids that initPagerAndTab looks
        // up.
        return R.layout.activity_new_order_list;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mInflater must be set before the adapter is attached, because the tab view method uses
        // it.
        mInflater = LayoutInflater.from(getApplicationContext());
        initFragment();
        initPagerAndTab();
    }


    private class TabPagerAdapter extends d_2.a_2 {


        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int a() {
            return tabs.length;
        }

        @Override
        public int a(Object object) {
            return -2;
        }

        @Override
        public Fragment a(int position) {
            // Returns the shared instance created in initFragment, not a new fragment for each
            // call.
            return mFragments[position];
        }

        @Override
        public View a(int position, View convertView, ViewGroup container) {
            // An existing tab view is reused, and a new one is inflated only when none is given.
            // The layout's root must be a TextView for the cast below to work.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.order_list_tab, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(tabs[position % tabs.length]);
            textView.setPadding(20, 0, 20, 0);

            return convertView;
        }
    }


    /**
     * 拼手气红包
     */
    public static class RandomRedFragment extends BaseRedEnvelopeFragment {

        EditText etRedNote;

        @Override
        public int getLayoutResId() {
            return R.layout.fragment_send_random_red_envelope;
        }

        /**
         * A blank note falls back to the hint text. The request gets red type 1, and the same note
         * and type are saved to the session.
         */
        @Override
        public void applyToRequest(PayRedPacketRequest request) {
            String note;
            if (TextUtils.isEmpty(etRedNote.getText().toString().trim())) {
                note = etRedNote.getHint().toString();
            } else {
                note = etRedNote.getText().toString().trim();
            }
            request.setNote(note);
            request.setRedType(1);
            GBLApplication.getInstance().getAppSession().saveRedEnvelopeNote(note);
            GBLApplication.getInstance().getAppSession().saveRedType(1);
        }

        @Override
        public void bindViews() {
            // etRedNote is assigned only here, so applyToRequest depends on bindViews having run
            // first.
            etRedNote = (EditText) findViewById(R.id.et_red_note);
            etRedNote.setFilters(new InputFilter[]{wordLimitFilter});
        }

        /**
         * Limits the note to 20 UTF-16 chars, counting both existing and inserted text.
         */
        InputFilter wordLimitFilter = new InputFilter() {

            int MAX_WORDS = 20;

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // keep is the room left once the replaced range is removed. For example, with 18
                // chars and nothing selected, keep is 2.
                int keep = MAX_WORDS - (dest.length() - (dend - dstart));
                if (keep <= 0) {
                    ToastUtils.show(
                            getContext(),
                            String.format(
                                    getActivity().getString(R.string.red_envelope_description_word_limit),
                                    MAX_WORDS));
                    return "";
                } else if (keep >= end - start) {
                    // Returning null accepts the input as typed.
                    return null;
                } else {
                    ToastUtils.show(
                            getContext(),
                            String.format(
                                    getActivity().getString(R.string.red_envelope_description_word_limit),
                                    MAX_WORDS));
                    // The insert is cut to fit: typing "abc" with keep 2 and start 0 keeps "ab".
                    // keep becomes an absolute end index in source.
                    keep += start;
                    // Steps back one char if the cut would split a surrogate pair. If that leaves
                    // nothing, the whole insert is rejected.
                    if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                        --keep;
                        if (keep == start) {
                            return "";
                        }
                    }
                    return source.subSequence(start, keep);
                }

            }
        };

    }


    /**
     * 口令红包
     */
    public static class CommandRedFragment extends BaseRedEnvelopeFragment {

        EditText etCommand;


        @Override
        public int getLayoutResId() {
            return R.layout.fragment_send_command_red_envelope;
        }

        /**
         * Same flow as the random form, but with red type 3 and no length filter on the command
         * field.
         */
        @Override
        public void applyToRequest(PayRedPacketRequest request) {
            String note = "";
            if (TextUtils.isEmpty(etCommand.getText().toString().trim())) {
                note = etCommand.getHint().toString();
            } else {
                note = etCommand.getText().toString().trim();
            }
            request.setNote(note);
            request.setRedType(3);
            GBLApplication.getInstance().getAppSession().saveRedEnvelopeNote(note);
            GBLApplication.getInstance().getAppSession().saveRedType(3);
        }

        @Override
        public void bindViews() {
            etCommand = (EditText) findViewById(R.id.et_command);
        }
    }

}
